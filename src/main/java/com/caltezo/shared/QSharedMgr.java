/*
 * Wraps one private SharedPreferences file for typed reads and writes by key. setContext must run
 * before any get or set, because the store is null until then. The store is static, so every
 * instance shares the last file set. Each setter opens an editor, puts one value and commits it at
 * once.
 */
package com.caltezo.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class QSharedMgr
{
	private static final String PREFS_NAME 	= "YegiPrefs";  // 데이터 저장소 

	/**
	 * Static: once any instance calls setContext, all instances read and write through it.
	 */
	private static SharedPreferences m_SharedData 	= null; // 데이터 저장 객체

	public final String KEY_AUTO				= "AUTO";
	public final String KEY_CALL				= "CALL";
	public final String KEY_SUDONG_RADIUS		= "SUDONG_RADIUS";
	public final String KEY_AUTO_RADIUS			= "AUTO_RADIUS";
	public final String KEY_REORDER_VIEW		= "REORDER_VIEW";
	public final String KEY_OUTSIDER_ORDER		= "OUTSIDER_ORDER";
	public final String KEY_SOUND_ORDER_AUTO	= "SOUND_ORDER_AUTO";
	public final String KEY_SOUND_ORDER_SUDONG	= "SOUND_ORDER_SUDONG";
	
	public final String KEY_ORDER_TEXT_SIZE		= "ORDER_TEXT_SIZE";
	public final String KEY_ORDER_COLOR			= "ORDER_COLOR";
	public final String KEY_ORDER_SORT			= "ORDER_SORT";
	public final String KEY_ORDER_DISTANCE_VIEW	= "ORDER_DISTANCE_VIEW";
	public final String KEY_ORDER_DMEMO_VIEW	= "ORDER_DMEMO_VIEW";
	

	public QSharedMgr() {}

	public void setContext(Context context)
	{
		m_SharedData = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String Key, String DefValue)
	{
		// Returns DefValue when the key is absent; a key stored under another type makes
		// SharedPreferences throw ClassCastException.
		return m_SharedData.getString(Key, DefValue);
	}

	public int getInt(String Key, int DefValue)
	{
		return m_SharedData.getInt(Key, DefValue);
	}

	public boolean getBoolean(String Key, boolean DefValue)
	{
		return m_SharedData.getBoolean(Key, DefValue);
	}

	public void setString(String Key, String Value)
	{
		SharedPreferences.Editor prefs = m_SharedData.edit();
		prefs.putString(Key, Value);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		prefs.commit();
	}

	public void setInt(String Key, int Value)
	{
		SharedPreferences.Editor prefs = m_SharedData.edit();
		prefs.putInt(Key, Value);
		prefs.commit();
	}

	public void setBoolean(String Key, boolean Value)
	{
		SharedPreferences.Editor prefs = m_SharedData.edit();
		prefs.putBoolean(Key, Value);
		prefs.commit();
	}

	public void commit()
	{
		// Commits an editor with no changes; the setters already commit their own values.
		m_SharedData.edit().commit();
	}
}
