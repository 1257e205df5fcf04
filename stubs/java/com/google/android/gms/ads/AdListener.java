/*
 * Stand-in for the AdMob ad listener; InterstitialAd calls onAdClosed when a shown ad closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
