/*
 * Shows a short toast through one static call; the private constructor keeps the class from being
 * instantiated.
 */
package com.caltezo.usercontrol;

import android.content.Context;
import android.widget.Toast;

public class QUserToast {
	private QUserToast() {

	}

	public static void showToast(final Context CTX, final String MSG) {
		Toast.makeText(CTX, MSG, Toast.LENGTH_SHORT).show();
	}
}
