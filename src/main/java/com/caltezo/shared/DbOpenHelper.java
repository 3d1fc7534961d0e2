/*
 * Wraps a SQLiteOpenHelper for the app's database file: the constructor only builds the helper,
 * open() creates the file and runs the creation SQL in onCreate on first use, then fills mDB, and
 * close() closes the helper. mDB stays null until open() has been called.
 */
package com.caltezo.shared;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper
{
	private static final String DATABASE_NAME = "caltezo.db";
	private static final int DATABASE_VERSION = 1;

	public SQLiteDatabase mDB;
	private DatabaseHelper mDBHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(DataBases.CreateDB._CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}

	public DbOpenHelper(Context context)
	{
		mDBHelper = new DatabaseHelper(context);
	}

	public void open()
	{
		mDB = mDBHelper.getWritableDatabase();
	}

	public void close()
	{
		mDBHelper.close();
	}
}
