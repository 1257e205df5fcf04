/*
 * Stand-in for the Facebook SDK's entry point, which is not served from a package registry here.
 * Sign-in runs through com.facebook.login.LoginManager; nothing needs initializing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static void sdkInitialize(Context applicationContext) {
	}
}
