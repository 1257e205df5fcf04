/*
 * Shows a modal, untitled alert over the given activity saying the server could not be reached;
 * its one OK button is the only way to close it, since the dialog is not cancelable.
 */
package com.ValbeRen.Khawatr.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ValbeRen.Khawatr.R;

public class Alerts {

	public static void showInternetAlert(final Activity activity) {
		final Dialog confirmDialog = new Dialog(activity);
		// Must run before setContentView, or Android throws when the feature is requested.
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.internet_alert); // layout for
																// dialog
		confirmDialog.setCancelable(false);

		// A transparent window background leaves only the internet_alert layout visible, without
		// the default dialog frame.
		confirmDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		WindowManager.LayoutParams wmlp = confirmDialog.getWindow()
				.getAttributes();
		// Centers the dialog, spans the full width and sizes its height to the content.
		wmlp.gravity = Gravity.CENTER;
		wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		TextView txt_message = (TextView) confirmDialog
				.findViewById(R.id.txt_message);
		Button btnYes = (Button) confirmDialog.findViewById(R.id.btn_yes);
		txt_message
				.setText("We could not reach the server. Please try again later.");
		btnYes.setText("OK");
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

		confirmDialog.show();

	}
}
