/*
 * Stand-in for the Facebook SDK's CallbackManager: it hands an activity result to the handler
 * registered for its request code (com.facebook.login.LoginManager registers the login's).
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

	public interface ResultHandler {
		void onActivityResult(int resultCode, Intent data);
	}

	public void registerHandler(int requestCode, ResultHandler handler) {
		handlers.put(requestCode, handler);
	}

	/**
	 * Returns false when no handler is registered for requestCode.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = handlers.get(requestCode);
		if (handler == null) {
			return false;
		}
		handler.onActivityResult(resultCode, data);
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
