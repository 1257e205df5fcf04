/*
 * Stand-in for the AdMob banner, an ad service that is not rebuilt here: a view inflated from the
 * layout that shows the word "Ad" once an ad is asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
	}
}
