package com.ValbeRen.Khawatr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ValbeRen.Khawatr.util.AppPreferences;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsLoginButton() throws Exception {
		Activity activity = Start.launch();
		assertTrue(activity instanceof MainActivity);
		assertTrue(activity.findViewById(R.id.btn_fb_login).isShown());
	}

	@Test
	public void loginWithEmailGrantedStoresTokenAndOpensList() throws Exception {
		MainActivity activity = (MainActivity) Start.launch();
		Intent login = tapLogin(activity);
		assertEquals(Arrays.asList("public_profile", "email"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));

		answer(activity, login, "T1", "public_profile", "email");
		assertEquals("T1", new AppPreferences(activity).getUserToken());
		assertEquals(ImagesListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginWithEmailDeclinedAsksForEmailAgain() throws Exception {
		MainActivity activity = (MainActivity) Start.launch();
		answer(activity, tapLogin(activity), "T2", "public_profile");
		IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Arrays.asList("email"), again.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
		assertEquals("", new AppPreferences(activity).getUserToken());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelOrErrorKeepsLoginScreen() throws Exception {
		MainActivity activity = (MainActivity) Start.launch();
		shadowOf(activity).receiveResult(tapLogin(activity), Activity.RESULT_CANCELED, null);
		Intent error = new Intent().putExtra(LoginManager.EXTRA_ERROR, "network");
		shadowOf(activity).receiveResult(tapLogin(activity), Activity.RESULT_OK, error);
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			assertEquals(LoginManager.ACTION_LOGIN, started.getAction());
		}
		assertEquals("", new AppPreferences(activity).getUserToken());
		assertFalse(activity.isFinishing());
	}

	/** Taps the login button and waits for the login Intent, which a background thread starts. */
	private static Intent tapLogin(MainActivity activity) throws InterruptedException {
		activity.findViewById(R.id.btn_fb_login).performClick();
		for (int i = 0; i < 500; i++) {
			IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			if (started != null) {
				assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
				return started.intent;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no login started");
	}

	/** Plays the login page answering with a token and the permissions the user granted. */
	private static void answer(MainActivity activity, Intent login, String token, String... granted) {
		Intent data = new Intent().putExtra(LoginManager.EXTRA_TOKEN, token)
				.putStringArrayListExtra(LoginManager.EXTRA_GRANTED, new ArrayList<String>(Arrays.asList(granted)));
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, data);
	}
}
