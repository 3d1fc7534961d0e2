/*
 * Names a SQLite table and its columns, and builds the statement that creates it; _ID comes from
 * BaseColumns.
 */
package com.caltezo.shared;

import android.provider.BaseColumns;

public final class DataBases
{
	public static final class CreateDB implements BaseColumns
	{
		public static final String _TABLENAME 	= "tbColSet";
		public static final String No 			= "No";
		public static final String Type 		= "Type";
		public static final String Name 		= "Name";
		/**
		 * Yields "create table tbColSet(_id integer primary key autoincrement, No integer not
		 * null, Name text not null, Type integer not null) ;".
		 */
		public static final String _CREATE  	= "create table "
													+ _TABLENAME +"("
													+ _ID +" integer primary key autoincrement, "
													+ No +" integer not null, "
													+ Name +" text not null, "
													+ Type + " integer not null) ;";
	}
}
