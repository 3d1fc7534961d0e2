/*
 * Loads a fixed set of raw sounds into a SoundPool and plays them by the SOUND_* ids. init must
 * run before play: it releases any earlier pool, builds a new one with up to 4 streams on the
 * music stream, and maps each id to the sample ID that load returns. play looks the id up and
 * plays that sample once at the music stream's current volume. ouload unloads every sample and
 * drops the map, and release frees the pool itself.
 */
package com.caltezo.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.sylator.R;

import java.util.Collection;
import java.util.HashMap;

//use SoundPool

public class QSoundMgr
{
    public static final String TAG 					= "SoundManager";
	public static final int SOUND_ORDER1 			= 1;
	public static final int SOUND_ORDER2 			= 2;
	public static final int SOUND_ORDER3 			= 3;
	public static final int SOUND_ORDER4 			= 4;
	public static final int SOUND_GPS 				= 5;
	public static final int SOUND_COUNTING 			= 6;
	public static final int SOUND_DONE 				= 7;
	
	public static final int SOUND_KEY 				= 8;
	public static final int SOUND_LOGIN 			= 9;
	public static final int SOUND_MSG 				= 10;
	
	public static final int SOUND_AUTOORDER_FAIL 	= 11;
	
	/**
	 * Flat pairs: an even index holds a SOUND_* id and the next index holds its raw resource, so
	 * 22 entries make 11 sounds.
	 */
	int soundRes[] = {SOUND_ORDER1, 		R.raw.sound_order1,
					  SOUND_ORDER2, 		R.raw.sound_order2,
					  SOUND_ORDER3,  		R.raw.sound_order3,
					  SOUND_ORDER4,			R.raw.sound_order4,
					  SOUND_GPS,			R.raw.sound_gps,
					  SOUND_COUNTING,		R.raw.sound_counting,
					  SOUND_DONE,			R.raw.sound_done,
					  SOUND_KEY, 			R.raw.sound_key,
					  SOUND_LOGIN, 			R.raw.sound_login,
					  SOUND_MSG, 			R.raw.sound_msg,
					  SOUND_AUTOORDER_FAIL, R.raw.sound_autoorder_fail};
	
    private final int SOUNDPOOL_STREAMS 			= 4;
    private Context m_Context 						= null;
    private SoundPool m_SoundPool 					= null;
    private HashMap<Integer, Integer> m_SoundPoolMap;

    public QSoundMgr() {}

    public void init(Context context) {
        m_Context = context;

        //Init
        Log.v(TAG, "[SoundManager] Init");
        release();

        // Arguments are the maximum simultaneous streams, the audio stream type and a source
        // quality of 0.
        m_SoundPool = new SoundPool(SOUNDPOOL_STREAMS, AudioManager.STREAM_MUSIC, 0);
        m_SoundPoolMap = new HashMap<Integer, Integer>();

		// lets load the sounds.
		for (int i = 0; i < (soundRes.length >> 1) ; i++) {			
        m_SoundPoolMap.put(soundRes[i*2], 
        		m_SoundPool.load(m_Context, soundRes[(i*2)+1], 1));
			Log.v(TAG, "[SoundManager] Load: " + soundRes[i*2] + " ID: " + m_SoundPoolMap.get(soundRes[i*2]));
		}

		Log.v(TAG, "[SoundManager] Init Finished");
    }

    public void play(int sound) 
    {
        if (null != m_SoundPool) 
        {
            Log.d(TAG, "Playing Sound " + sound);

            int rate = 1;
            int priority = 1;
            AudioManager mgr = (AudioManager)m_Context.getSystemService(Context.AUDIO_SERVICE);
            int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

            Integer soundID = m_SoundPoolMap.get(sound);

            // An id with no loaded sample is ignored without a sound.
            if (soundID != null)
            {
            	m_SoundPool.setLoop(soundID, 0);
            	// A loop value of 0 plays once; priority and rate are both 1.
            	m_SoundPool.play(soundID, volume, volume, priority, 0, rate);
            }
        }
    }
    
    public void ouload()
    {
        if(m_SoundPoolMap != null)
        {
        	Collection<Integer> ids = m_SoundPoolMap.values();
        	for (Integer i : ids)
        	{
        	    m_SoundPool.unload(i);
        	    Log.d(TAG, "[SoundManager] Destroy Sound Id " + i);
        	}
        	// Nulling the map makes a second call do nothing.
        	m_SoundPoolMap = null;
        }
    }
    
    public void release() {
        //Dispose
        if (m_SoundPool != null)
        {
            Log.d(TAG, "Closing SoundPool");
            // Releasing the pool also frees every sample still loaded in it.
            m_SoundPool.release();
            m_SoundPool = null;
            Log.d(TAG, "SoundPool Closed");
        }
    }
}
