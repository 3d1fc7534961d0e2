/*
 * Launches the app with no DispatchServer running. It checks that the three tab buttons and the
 * list area are visible straight away, then waits for an alert titled with neterr_connect_title.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import android.view.View;

import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase
{
	@Test
	public void withoutServerShowsTabsThenConnectAlert()
	{
		launch(PHONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.goListView_btn).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.goRegView_btn).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.goSetView_btn).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.poiListXml).getVisibility());

		String title = main.getString(R.string.neterr_connect_title);
		// Searches every dialog shown so far, so an alert that appeared before the first check
		// still counts.
		waitFor("connect alert", () -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> title.equals(((ShadowAlertDialog) Shadow.extract(d)).getTitle().toString())));
	}
}
