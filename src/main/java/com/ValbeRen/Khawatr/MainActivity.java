/*
 * Logs the user in with Facebook and, once read permissions are granted, saves the access token
 * through AppPreferences and opens ImagesListActivity. onCreate must initialise the SDK and create
 * the CallbackManager before the button is used. onActivityResult hands the login result to that
 * manager, which calls the callback registered in loginWithFacebook.
 */
package com.ValbeRen.Khawatr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ValbeRen.Khawatr.util.AppPreferences;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class MainActivity extends Activity implements View.OnClickListener {

	Button btnFBLogin;
	/**
	 * Shared between the registered callback and onActivityResult; without forwarding results to
	 * it the callback would never run.
	 */
	private CallbackManager callbackManager;
	AccessToken accessToken;
	AppPreferences appPreferences;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appPreferences = new AppPreferences(this);
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		getActionBar().hide();
		initUI();
	}

	private void initUI() {
		btnFBLogin = (Button) findViewById(R.id.btn_fb_login);
		btnFBLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fb_login:
			loginWithFacebook();
			break;
		}
	}

	/**
	 * Registers the result callback before starting the login so the callback is in place when the
	 * result comes back.
	 */
	private void loginWithFacebook() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						accessToken = loginResult.getAccessToken();
						// If email was declined, login is asked again for email alone and the
						// token is not yet saved, so the user stays on this screen.
						if (loginResult.getRecentlyDeniedPermissions().contains("email")) {
							LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("email"));
						} else {
							// The saved token is the one ImagesListActivity sends with its feed
							// request.
							appPreferences.setUserToken(AccessToken.getCurrentAccessToken().getToken());
							Intent intent = new Intent(MainActivity.this, ImagesListActivity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onCancel() {
						System.out.println("onCancle");
					}

					@Override
					public void onError(FacebookException exception) {
						System.out.println("onError");
					}
				});
				LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("public_profile", "email"));
			}
		});
		thread.start();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
