/*
 * Checks the registration tab's phone and voice buttons. A call button starts ACTION_CALL with a
 * tel: URI when the number has at least eight characters, and shows only a toast for a shorter
 * one. The voice button asks for speech recognition; the test feeds back two results and picks the
 * second from the list dialog. It then expects that text in the customer name field and a 4103
 * customer search that leaves one match.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.caltezo.manager.QAppMgr;
import com.sylator.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneVoiceTest extends AppTestBase
{
	void signInToRegTab() throws Exception
	{
		launchSignedIn();
		main.findViewById(R.id.goRegView_btn).performClick();
	}

	@Test
	public void callButtonsCallNumbersOfEightOrMoreCharacters() throws Exception
	{
		signInToRegTab();
		((EditText) main.findViewById(R.id.cu_tel_edt)).setText("01012341234");
		main.findViewById(R.id.cu_tel1_btn).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01012341234", call.getDataString());

		((EditText) main.findViewById(R.id.dest_tel2_edt)).setText("1234567");
		main.findViewById(R.id.dest_tel2_btn).performClick();
		// Seven characters is below the limit, so no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("전화번호 형식이 아닙니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceButtonFillsTheChosenResultAndSearches() throws Exception
	{
		signInToRegTab();
		main.findViewById(R.id.cu_voicesearch_btn).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

		ArrayList<String> heard = new ArrayList<>(Arrays.asList("대한 상사", "대한상사"));
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		// Item 1 is the second heard text, the one without a space.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("대한상사", ((EditText) main.findViewById(R.id.cu_name_edt)).getText().toString());
		started(DlgCuFind.class);
		assertTrue(server.received().contains(4103));
		assertEquals(1, QAppMgr.getInstance().m_Data.ListCuInfo.size());
	}
}
