/*
 * Shows one-button Android alert dialogs through static helpers. Each overload builds the dialog
 * with AlertDialog.Builder, pairs a fixed positive-button label with the caller's click handler,
 * and shows it at once.
 */
package com.caltezo.usercontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class QUserAlert {
	/***********************************************
		Private, final constant values
	***********************************************/
	private final static String POSITIVE_BUTTON_TEXT = "확인"; 


	/***********************************************
		Constructors
	***********************************************/
	private QUserAlert() {

	}
	
	/**
	 * Title and message are resource ids. The dialog keeps the builder's default cancelability, so
	 * a back press can close it without HANDLER running.
	 */
	public static void showAlert(final Context CTX, final int TITLE_ID, 
			final int MESSAGE_ID, final DialogInterface.OnClickListener HANDLER) {
		new AlertDialog.Builder(CTX)
		.setTitle(TITLE_ID)
		.setMessage(MESSAGE_ID)
		.setPositiveButton(POSITIVE_BUTTON_TEXT, HANDLER)
		.create()
		.show();
	}
	
	/**
	 * This is the only overload that sets cancelable to false, so the user must press the button
	 * to close it.
	 */
	public static void showAlert(final Context CTX, final CharSequence TITLE, 
			final CharSequence MSG, final DialogInterface.OnClickListener HANDLER) {
		new AlertDialog.Builder(CTX)
		.setTitle(TITLE)
		.setMessage(MSG)
		.setPositiveButton(POSITIVE_BUTTON_TEXT, HANDLER)
		.setCancelable(false)
		.create()
		.show();
	}
	
	/**
	 * The same as the first overload, with an icon resource added.
	 */
	public static void showAlert(final Context CTX, final int TITLE_ID, 
			final int MESSAGE_ID, final int ICON_ID, final DialogInterface.OnClickListener HANDLER) {
		new AlertDialog.Builder(CTX)
		.setTitle(TITLE_ID)
		.setMessage(MESSAGE_ID)
		.setIcon(ICON_ID)
		.setPositiveButton(POSITIVE_BUTTON_TEXT, HANDLER)
		.create()
		.show();
	}

}
