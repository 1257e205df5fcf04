/*
 * Runs one background job whose three phases are handed to an OnExcuteTaskListener, with taskId
 * passed along so one listener can tell several tasks apart. setListener must be called before
 * execute, because doInBackground calls the listener directly. A progress dialog showing
 * loadMessage appears before the job only when the device is online and the dialog was requested.
 * onPostExecute dismisses the dialog before handing the result back.
 */
package com.ValbeRen.Khawatr.customasyntask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.ValbeRen.Khawatr.R;
import com.ValbeRen.Khawatr.util.Alerts;
import com.ValbeRen.Khawatr.util.Connectivity;

public class CustomAsynTask extends AsyncTask<String, String, String> {
	private boolean mIsProgressDialogShow = true;
	private OnExcuteTaskListener mListener;
	private ProgressDialog mProgressDialog;
	private Activity mContext;
	private TextView mProgTitle;

	String taskId;
	String loadMessage;
	boolean isInternetConnected;

	public CustomAsynTask(Activity con, String id, String loadMessage,
			boolean isProgressDialogShow) {
		this.mContext = con;
		this.taskId = id;
		this.loadMessage = loadMessage;
		this.mIsProgressDialogShow = isProgressDialogShow;
	}

	/**
	 * Holds the listener calls back to.
	 */
	public final void setListener(OnExcuteTaskListener listener) {
		mListener = listener;
	}

	@Override
	protected final void onPreExecute() {
		// When offline, no dialog is shown and onPreExecuteConcluded is not called. An alert
		// appears instead, yet the background step still runs, with isInternetConnected false.
		if (Connectivity.isConnected(mContext)) {
			try {
				if (mContext instanceof Activity) {
					if (mIsProgressDialogShow) {
						mProgressDialog = new ProgressDialog(mContext);
						mProgressDialog.show();
						// setContentView comes after show() so that the custom progress_dialog
						// layout replaces the view the ProgressDialog builds when it is first
						// shown.
						mProgressDialog
								.setContentView(R.layout.progress_dialog);
						mProgTitle = (TextView) mProgressDialog
								.findViewById(R.id.tv_progressbar_loading);
						mProgTitle.setText(loadMessage);
						mProgressDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						// Not cancellable, so the dialog stays up until onPostExecute dismisses
						// it.
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
					// isInternetConnected becomes true only here, so without a listener it stays
					// false even when connected.
					if (mListener != null) {
						isInternetConnected = true;
						mListener.onPreExecuteConcluded();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			if (mContext instanceof Activity) {
				isInternetConnected = false;
				Alerts.showInternetAlert(mContext);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Runs on a worker thread, so the listener's doInBackground must not touch views. Its
		// return value becomes the result passed to onPostExecute.
		return mListener.doInBackground(taskId, isInternetConnected);
	}

	@Override
	protected final void onPostExecute(final String result) {
		if (mProgressDialog != null) {
			try {
				// The dialog is closed before the listener runs, and clearing the field keeps it
				// from being dismissed twice.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (mListener != null)

			{
				// Exceptions from the listener are caught and printed here rather than propagating
				// out of onPostExecute.
				mListener.onPostExecuteConcluded(result, taskId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The calls come in this order: onPreExecuteConcluded on the UI thread, only when online;
	 * doInBackground on a worker thread; onPostExecuteConcluded back on the UI thread.
	 */
	public interface OnExcuteTaskListener {

		public void onPreExecuteConcluded();

		public String doInBackground(String taskId, boolean isInternetConnected);

		public void onPostExecuteConcluded(String result, String taskId);
	}
}
