/*
 * Reads the next screen mode from a broadcast, maps it to an activity class, and launches that
 * class through a PendingIntent only when a class was chosen.
 */
package com.caltezo.sylator;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltezo.manager.QPTCMgr;

public class QBaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
    	// A null mode makes the switch on the enum throw a NullPointerException.
    	QPTCMgr.SCREEN_MODE NextScreenMode = (QPTCMgr.SCREEN_MODE)intent.getExtras().getSerializable(QPTCMgr.TAG_RECEIVER_NEXT);
    	
    	Class<?> ActivityModule = null;
    	switch(NextScreenMode) {
    	default:
    		break;
    	}
    	
    	if (ActivityModule != null) startActivity(context, ActivityModule);
    	

	}

	private void startActivity(Context context, Class<?>ActivityModule) {
        Intent i = new Intent(context, ActivityModule);
        // Request code 0 and no flags; send() fires the intent at once, and a cancelled
        // PendingIntent is only logged.
        PendingIntent sender = PendingIntent.getActivity(context, 0, i, 0);
        try {
            sender.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
	}

}
