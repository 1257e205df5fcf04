/*
 * Binds a list of FacebookData rows to list_item views: it loads each picture with Picasso,
 * mirrors the favourite flag in a checkbox and lets the user share a picture. Views are recycled
 * through ViewHolder, so every bind resets the checkbox and reattaches all three click listeners
 * for the current position. A checkbox click writes the new flag through
 * DatabaseHandler.updateUserInfo. In favourites mode an uncheck reloads the list from
 * getAllUserFvrtInfo, then either redraws or tells the Activity the list is empty. Sharing saves
 * the shown bitmap as a PNG in Downloads and sends its file URI through an ACTION_SEND chooser.
 */
package com.ValbeRen.Khawatr.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ValbeRen.Khawatr.R;
import com.ValbeRen.Khawatr.callback.OnListEmpty;
import com.ValbeRen.Khawatr.models.FacebookData;
import com.ValbeRen.Khawatr.sqlite.DatabaseHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Adapter over FacebookData rows. The hosting Activity must implement OnListEmpty, because the
 * constructor casts it. When isFvrtList is set, the adapter shows favourites only, so unchecking a row
 * removes it from the list.
 */
public class CustomAdapter extends BaseAdapter {
	Activity activity;
	List<FacebookData> facebookDataList;
	/**
	 * Static, so all adapter instances share one inflater, and each constructor call replaces it
	 * with one taken from the latest Activity.
	 */
	private static LayoutInflater inflater = null;
	OnListEmpty onListEmpty;
	DatabaseHandler db;
	boolean isFvrtList;

	public CustomAdapter(Activity a, List<FacebookData> facebookDataList,DatabaseHandler db,boolean isFvrtList) {
		activity = a;
		onListEmpty=(OnListEmpty)activity;
		this.facebookDataList = facebookDataList;
		this.db = db;
		this.isFvrtList = isFvrtList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return facebookDataList.size();
	}

	public Object getItem(int position) {
		return facebookDataList.get(position);
	}

	public long getItemId(int position) {
		// Ids are plain positions, so the same row gets a different id once the list is reloaded
		// and shifts.
		return position;
	}
	
	/**
	 * Caches a row's three child views on the view's tag, so a recycled view skips the
	 * findViewById lookups.
	 */
	public static class ViewHolder {

		public ImageView image;
		public CheckBox chkFvrt;
		public ImageView imgShare;
		
		
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		final ViewHolder holder;
		
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_item, null);

			holder = new ViewHolder();

			holder.image = (ImageView) vi.findViewById(R.id.img_view);
			holder.chkFvrt = (CheckBox) vi.findViewById(R.id.img_fvrt);
			holder.imgShare = (ImageView) vi.findViewById(R.id.img_share);
			
			vi.setTag(holder);

		} else {

			holder = (ViewHolder) vi.getTag();
		}

		
		showImage(facebookDataList.get(position).getPicture(), holder.image);

		// The checkbox must be set on every bind, because a recycled view keeps the previous row's
		// state. A null flag, or any value other than "1" (case ignored), shows as unchecked.
		if (facebookDataList.get(position).getFvrtID() != null
				&& facebookDataList.get(position).getFvrtID()
						.equalsIgnoreCase("1")) {
			holder.chkFvrt.setChecked(true);
		} else {
			holder.chkFvrt.setChecked(false);
		}

		
		// Listeners are replaced on every bind so that they use this row's position and holder. By
		// the time onClick runs, isChecked already reports the toggled state.
		holder.chkFvrt.setOnClickListener(new View.OnClickListener() {

			
			
			public void onClick(View view) {
				if(holder.chkFvrt.isChecked()){
					FacebookData facebookData = facebookDataList.get(position);
					facebookData.setFvrtID("1");
					db.updateUserInfo(facebookData);
				}else{
					FacebookData facebookData = facebookDataList.get(position);
					facebookData.setFvrtID("0");
					db.updateUserInfo(facebookData);
					// Reloading from the database makes the row just unflagged drop out of the
					// favourites list. An empty result goes to the Activity instead of a redraw.
					if(isFvrtList){
						facebookDataList = db.getAllUserFvrtInfo();
						if (facebookDataList.size() > 0) {
							notifyDataSetChanged();
						} else {
							onListEmpty.setEmptyList();
						}
					}
				}
			}
		});
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A null URI, returned when the drawable is not a BitmapDrawable or saving failed,
				// makes the tap do nothing.
				Uri bmpUri = getLocalBitmapUri(holder.image);

				if(bmpUri != null){
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					shareIntent.setType("image/*");
					activity.startActivity(Intent.createChooser(shareIntent, "Share Image")); 
				}
			}
		});
		
		holder.imgShare.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Shares the picture the same way as tapping it.
				holder.image.performClick();
			}
		});
		return vi;
	}

	public Uri getLocalBitmapUri(ImageView imageView) {
		// Extract Bitmap from ImageView drawable
		if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		// Store image in the public Downloads directory
		Uri bmpUri = null;
		try {
		    // The millisecond timestamp gives each share its own file, so earlier shares are not
		    // overwritten.
		    File file =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
		    file.getParentFile().mkdirs();
		    FileOutputStream out = new FileOutputStream(file);
		    // PNG is lossless, so the quality value 90 has no effect on the output.
		    bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
		    out.close();
		    bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
		    e.printStackTrace();
		}
		return bmpUri;
	}
		  
	private void showImage(String url, final ImageView imgView) {
		// A null or empty URL skips Picasso and shows no_img at once. Otherwise the placeholder
		// shows while loading, and on failure both the error drawable and onError end on no_img.
		if (url != null && !url.equalsIgnoreCase("")) {
			try {
				Picasso.with(activity)
						.load(url)
						.placeholder(R.drawable.loading_image)
						.error(R.drawable.no_img)
						.into(imgView, new Callback() {

							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {
								imgView.setImageResource(R.drawable.no_img);
							}
						});
			} catch (Exception ex) {
				ex.printStackTrace();
				// An exception thrown while building the request leaves the same no_img fallback
				// as a load failure.
				imgView.setImageResource(R.drawable.no_img);
			}
		} else {
			imgView.setImageResource(R.drawable.no_img);
		}
	}
}
