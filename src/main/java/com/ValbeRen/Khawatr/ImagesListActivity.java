/*
 * Shows a list of picture posts from a Facebook page, kept in a local SQLite table so the cached
 * rows appear at once and are then replaced by a fresh fetch. onCreate fills the list from the
 * database, loads the banner and interstitial ads, and starts a CustomAsynTask with this activity
 * as its listener when the device is online. doInBackground makes the Graph request with the
 * stored token, and onPostExecuteConcluded parses the reply, rewrites the table and rebuilds the
 * adapter. Three tabs switch between all, new and favourite rows, and the shared facebookDataList
 * and isFvrtList fields always describe what the adapter was last given.
 */
package com.ValbeRen.Khawatr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ValbeRen.Khawatr.adpater.CustomAdapter;
import com.ValbeRen.Khawatr.callback.OnListEmpty;
import com.ValbeRen.Khawatr.customasyntask.CustomAsynTask;
import com.ValbeRen.Khawatr.json.parser.JsonParser;
import com.ValbeRen.Khawatr.models.FacebookData;
import com.ValbeRen.Khawatr.service.handler.ServiceHandler;
import com.ValbeRen.Khawatr.sqlite.DatabaseHandler;
import com.ValbeRen.Khawatr.util.AppPreferences;
import com.ValbeRen.Khawatr.util.Connectivity;
import com.ValbeRen.Khawatr.util.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Set to true only when the favourites tab is shown, and passed to CustomAdapter with the list.
 */
public class ImagesListActivity extends Activity implements View.OnClickListener, CustomAsynTask.OnExcuteTaskListener, OnListEmpty {
	TextView tvMessage;
	ListView imgList;
	DatabaseHandler db;
	CustomAdapter customAdapter;
	List<FacebookData> facebookDataList;
	String accessToken;
	AppPreferences appPreferences;
	LinearLayout llAllPics, llLatestPics, llFvrtPics;
	boolean isFvrtList;
	InterstitialAd mInterstitialAd;
	TextView tvAllPics, tvLatestPics, tvFvrtPics;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_list);
		appPreferences = new AppPreferences(this);
		getActionBar().hide();
		db = new DatabaseHandler(this);
		initUI();
		setUI();

		// Loading ads and the cached list before the network call means the screen is usable
		// offline.
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Button rate = (Button) findViewById(R.id.rate);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ValbeRen.Khawatr"); 
				startActivity(new Intent(Intent.ACTION_VIEW, uri)); 
			}
		});
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// Preloads the first interstitial; onAdClosed reloads it so one can be ready for the next
		// back press.
		requestNewInterstitial();
		
		if(Connectivity.isConnected(this)){
			// The token is read before execute so that doInBackground has it when it builds the
			// request.
			accessToken = appPreferences.getUserToken();
			CustomAsynTask asynTask = new CustomAsynTask(this, "getPagesImages", "الرجاء الانتظار..", true);
			asynTask.setListener(this);
			asynTask.execute();
		}
		
	}

	private void initUI() {
		tvMessage = (TextView) findViewById(R.id.tv_message);
		imgList = (ListView) findViewById(R.id.lst_images);
		llAllPics = (LinearLayout) findViewById(R.id.ll_all_pics);
		llAllPics.setOnClickListener(this);
		llFvrtPics = (LinearLayout) findViewById(R.id.ll_fvrt_pics);
		llFvrtPics.setOnClickListener(this);
		llLatestPics = (LinearLayout) findViewById(R.id.ll_latest_pics);
		llLatestPics.setOnClickListener(this);
	}
	

	/**
	 * Highlights the all tab and shows every stored row, or a loading message when the table is
	 * still empty.
	 */
	private void setUI() {
		llAllPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
		llLatestPics.setBackgroundColor(Color.parseColor("#01A9DB"));
		llFvrtPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
		
		llAllPics.setBackgroundColor(Color.parseColor("#01A9DB"));
		llLatestPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
		llFvrtPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
		
		facebookDataList = db.getAllUserInfo();
		if(facebookDataList.size()>0){
			isFvrtList = false;
			setAdapter();
		}else{
			tvMessage.setText("جار التحميل ... يرجى الانتظار");
			tvMessage.setVisibility(View.VISIBLE);
			imgList.setVisibility(View.GONE);
		}
			
	}

	/**
	 * Each tab colours itself blue and the other two grey, reloads facebookDataList from its own
	 * query, and shows the list or a tab-specific empty message.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_latest_pics:
			llAllPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
			llLatestPics.setBackgroundColor(Color.parseColor("#01A9DB"));
			llFvrtPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
			
			facebookDataList = db.getNewUserInfo();
			if(facebookDataList.size()>0){
				isFvrtList = false;
				setAdapter();
			}else{
				tvMessage.setText("لم يتم اضافة خواطر اليوم ، سيتم الاضافة قريبا.");
				tvMessage.setVisibility(View.VISIBLE);
				imgList.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_all_pics:
			llAllPics.setBackgroundColor(Color.parseColor("#01A9DB"));
			llLatestPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
			llFvrtPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
			
			facebookDataList = db.getAllUserInfo();
			if(facebookDataList.size()>0){
				isFvrtList = false;
				setAdapter();
			}else{
				tvMessage.setText("No Pics");
				tvMessage.setVisibility(View.VISIBLE);
				imgList.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_fvrt_pics:
			llAllPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
			llLatestPics.setBackgroundColor(Color.parseColor("#2a2a2a"));
			llFvrtPics.setBackgroundColor(Color.parseColor("#01A9DB"));
			
			facebookDataList = db.getAllUserFvrtInfo();
			if(facebookDataList.size()>0){
				isFvrtList = true;
				setAdapter();
			}else{
				tvMessage.setText("لم يتم اضافة خواطر مفضلة.");
				tvMessage.setVisibility(View.VISIBLE);
				imgList.setVisibility(View.GONE);
			}
			break;
		}
	}

	private void setToAll() {
		
	}

	/**
	 * Builds a new adapter on every call rather than updating the old one, so whatever list and
	 * favourite flag are in the fields at that moment are used.
	 */
	private void setAdapter() {
		tvMessage.setVisibility(View.GONE);
		imgList.setVisibility(View.VISIBLE);
		customAdapter = new CustomAdapter(this, facebookDataList,db,isFvrtList);
		imgList.setAdapter(customAdapter);
	}

	@Override
	public void onPreExecuteConcluded() {
		
	}

	@SuppressLint("SimpleDateFormat") 
	@Override
	public void onPostExecuteConcluded(String result, String taskId) {
		if (result != null) {
			JsonParser jsonParser = new JsonParser();
			facebookDataList = jsonParser.getFacebookData(result);
			if (facebookDataList.isEmpty()) {
				appPreferences.setUserToken("");
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				// Returning here skips the list refresh below, because this activity is finishing.
				return;
			}
			
			
			// The table is wiped and refilled with the latest fetch. Favourites are put back first,
			// and a fetched post that is one of them keeps its favourite row.
			List<FacebookData> fvrtList = db.getAllUserFvrtInfo();
			db.deleteUserInfo();
			for (FacebookData fvrt : fvrtList) {
				db.addUserInfo(fvrt);
			}
			for (int i = 0; i < facebookDataList.size(); i++) {
				FacebookData facebookData = facebookDataList.get(i);
				// The full timestamp is saved here because the next line cuts createdTime down to
				// its date part, for example yyyy-MM-ddTHH:mm:ss+zzzz becomes yyyy-MM-dd, which
				// the parser could no longer read.
				String time = facebookDataList.get(i).getCreatedTime();
				facebookData.setCreatedTime(facebookData.getCreatedTime().split("T")[0]);
				SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				 try {
					 // sorting id is the creation time in epoch seconds
					 facebookData.setSortingId((int) (simpleFormat.parse(time).getTime() / 1000));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (!db.isRecordAlreadyExist(facebookData.getId())) {
					db.addUserInfo(facebookData);
				}
			}
		}else{
			tvMessage.setText("لم يتم اضافة خواطر اليوم ، سيتم الاضافة قريبا.");
			tvMessage.setVisibility(View.VISIBLE);
			imgList.setVisibility(View.GONE);
		}
		// Runs after either branch, so when the fetch fails but cached rows exist, setAdapter
		// hides the message shown above.
		facebookDataList = db.getAllUserInfo();
		if(facebookDataList.size()>0){
			isFvrtList = false;
			setAdapter();
		}
		
	}

	@Override
	public String doInBackground(String taskId, boolean isConnected) {
		String response = null;
		if (isConnected) {
			ServiceHandler serviceHandler = new ServiceHandler();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("fields", "feed{full_picture,created_time,name}"));
			params.add(new BasicNameValuePair("access_token", accessToken));
			response = serviceHandler.makeServiceCall(Constant.fbPageURL, ServiceHandler.GET, params);
		}
		return response;
	}

	@Override
	public void setEmptyList() {
		tvMessage.setText("لم يتم تعيين خواطر مفضلة.");
		tvMessage.setVisibility(View.VISIBLE);
		imgList.setVisibility(View.GONE);
		
	}
	
	/**
	 * Back shows the interstitial if one has loaded and always finishes the activity, consuming
	 * the key. Other keys go to the default handling.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
             if (mInterstitialAd.isLoaded()) {
                 mInterstitialAd.show();
             }
           finish();
            return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
	}
}
