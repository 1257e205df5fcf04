/*
 * Stores and reads back one user access token string in a private SharedPreferences file, using
 * one editor opened at construction.
 */
package com.ValbeRen.Khawatr.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private static final String PREF_NAME = "AndroidDealsBaliPrefrence";

	private static final String USER_ACCESS_TOKEN = "UserAccessToken";


	SharedPreferences pref;

	SharedPreferences.Editor editor;

	Context _context;

	int PRIVATE_MODE = Context.MODE_PRIVATE;

	public AppPreferences(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}
	public void setUserToken(String UserToken){
		editor.putString(USER_ACCESS_TOKEN, UserToken);
		// commit writes to disk synchronously before returning.
		editor.commit();
	}
	public String getUserToken(){
		// Returns an empty string when no token has been saved.
		return pref.getString(USER_ACCESS_TOKEN, "");
	}
}
