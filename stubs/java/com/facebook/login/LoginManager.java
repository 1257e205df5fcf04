/*
 * Stand-in for the Facebook SDK's LoginManager. No Facebook login page can be reached here:
 * logInWithReadPermissions starts an ACTION_LOGIN Intent for result, carrying the permissions
 * asked for in EXTRA_PERMISSIONS. Whoever plays the login page answers through the activity's
 * onActivityResult with REQUEST_CODE:
 * - RESULT_CANCELED: the callback's onCancel.
 * - no data, or EXTRA_ERROR set: onError with that message.
 * - else onSuccess, with the token in EXTRA_TOKEN (it becomes the current AccessToken) and the
 *   permissions asked for and not listed in EXTRA_GRANTED as the recently denied ones.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {
	public static final int REQUEST_CODE = 0xFB;
	public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_TOKEN = "access_token";
	public static final String EXTRA_GRANTED = "granted_permissions";
	public static final String EXTRA_ERROR = "error";

	private static LoginManager instance;
	private volatile List<String> askedPermissions = new ArrayList<String>();

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else if (data == null || data.hasExtra(EXTRA_ERROR)) {
					callback.onError(new FacebookException(data == null ? "no answer" : data.getStringExtra(EXTRA_ERROR)));
				} else {
					AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN));
					AccessToken.setCurrentAccessToken(token);
					Set<String> denied = new HashSet<String>(askedPermissions);
					List<String> granted = data.getStringArrayListExtra(EXTRA_GRANTED);
					if (granted != null) {
						denied.removeAll(granted);
					}
					callback.onSuccess(new LoginResult(token, denied));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		askedPermissions = new ArrayList<String>(permissions);
		Intent intent = new Intent(ACTION_LOGIN);
		intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
