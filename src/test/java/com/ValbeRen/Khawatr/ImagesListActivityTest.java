package com.ValbeRen.Khawatr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValbeRen.Khawatr.customasyntask.CustomAsynTask;
import com.ValbeRen.Khawatr.models.FacebookData;
import com.ValbeRen.Khawatr.sqlite.DatabaseHandler;
import com.ValbeRen.Khawatr.util.AppPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import graph.GraphServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The list screen as the app starts it, fetching from the Graph stand-in on this machine. The
 * stand-in is shared by the tests of one sandbox, since Constant.fbPageURL is read once there.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesListActivityTest {
	static final File PICTURES;
	static final int PORT;
	static HttpServer server;

	static {
		try {
			PICTURES = Files.createTempDirectory("pictures").toFile();
			server = GraphServer.start(0, PICTURES);
			PORT = server.getAddress().getPort();
			System.setProperty("fbPageURL", "http://127.0.0.1:" + PORT + "/khawatr/");
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	Context app;
	DatabaseHandler db;

	@Before
	public void setUp() throws IOException {
		app = RuntimeEnvironment.getApplication();
		db = new DatabaseHandler(app);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (File file : PICTURES.listFiles()) {
			file.delete();
		}
		if (server == null) {
			server = GraphServer.start(PORT, PICTURES);
		}
	}

	@Test
	public void fetchStoresPostsAndShowsThemNewestFirst() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		picture("old.png", 30, 1457173230L);
		picture("new.png", 40, now);
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
		try {
			ImagesListActivity activity = start("T");
			List<FacebookData> rows = db.getAllUserInfo();
			assertEquals(2, rows.size());
			assertEquals("khawatr_new.png", rows.get(0).getId());
			assertEquals("2016-03-05", rows.get(1).getCreatedTime());
			assertEquals(1457173230, rows.get(1).getSortingId());
			assertEquals(now, rows.get(0).getSortingId());

			ListView list = activity.findViewById(R.id.lst_images);
			assertEquals(View.VISIBLE, list.getVisibility());
			assertEquals("khawatr_new.png", ((FacebookData) list.getAdapter().getItem(0)).getId());
			ImageView image = row(activity, 0).findViewById(R.id.img_view);
			waitFor(() -> bitmap(image) != null && bitmap(image).getWidth() == 40);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void emptyTokenGoesBackToLoginAndKeepsCache() throws Exception {
		picture("new.png", 40, System.currentTimeMillis() / 1000);
		cache("cached", "2016-03-05", "0");
		ImagesListActivity activity = start("");
		assertEquals("", new AppPreferences(app).getUserToken());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals("cached", db.getAllUserInfo().get(0).getId());
		assertEquals(1, db.getAllUserInfo().size());
	}

	@Test
	public void standInDownShowsMessageThenCachedRows() throws Exception {
		server.stop(0);
		server = null;
		ImagesListActivity activity = start("T");
		assertMessage(activity, "لم يتم اضافة خواطر اليوم ، سيتم الاضافة قريبا.");

		cache("cached", "2016-03-05", "0");
		assertEquals(1, shownRows(start("T")));
	}

	@Test
	public void offlineShowsCacheWithoutFetching() throws Exception {
		picture("new.png", 40, System.currentTimeMillis() / 1000);
		assertMessage(startOffline(), "جار التحميل ... يرجى الانتظار");
		assertEquals(0, db.getAllUserInfo().size());

		cache("cached", "2016-03-05", "0");
		assertEquals(1, shownRows(startOffline()));
		assertEquals("cached", db.getAllUserInfo().get(0).getId());
	}

	@Test
	public void tabsShowTheirRowsAndHighlightTheTappedTab() throws Exception {
		cache("today", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "0");
		cache("favourite", "2016-03-05", "1");
		cache("plain", "2016-03-04", null);
		ImagesListActivity activity = startOffline();
		assertEquals(3, shownRows(activity));

		assertEquals(Arrays.asList("today"), tab(activity, R.id.ll_latest_pics));
		assertEquals(Arrays.asList("favourite"), tab(activity, R.id.ll_fvrt_pics));
		assertEquals(3, tab(activity, R.id.ll_all_pics).size());

		db.deleteUserInfo();
		activity.findViewById(R.id.ll_latest_pics).performClick();
		assertMessage(activity, "لم يتم اضافة خواطر اليوم ، سيتم الاضافة قريبا.");
		activity.findViewById(R.id.ll_fvrt_pics).performClick();
		assertMessage(activity, "لم يتم اضافة خواطر مفضلة.");
		activity.findViewById(R.id.ll_all_pics).performClick();
		assertMessage(activity, "No Pics");
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
		}
	}

	@Test
	public void fetchKeepsFavourites() throws Exception {
		picture("new.png", 40, System.currentTimeMillis() / 1000);
		cache("khawatr_new.png", "2016-03-05", "1");
		cache("older", "2016-03-04", "1");
		cache("plain", "2016-03-03", "0");
		start("T");
		assertEquals(2, db.getAllUserFvrtInfo().size());
		assertEquals(2, db.getAllUserInfo().size());
	}

	@Test
	public void favouritesAreStoredAndUncheckingEmptiesTheFavouritesTab() throws Exception {
		cache("first", "2016-03-05", null);
		cache("second", "2016-03-04", null);
		ImagesListActivity activity = startOffline();
		row(activity, 0).findViewById(R.id.img_fvrt).performClick();
		row(activity, 1).findViewById(R.id.img_fvrt).performClick();
		assertEquals(2, db.getAllUserFvrtInfo().size());
		row(activity, 1).findViewById(R.id.img_fvrt).performClick();
		assertEquals("0", db.getAllUserInfo().get(1).getFvrtID());
		row(activity, 1).findViewById(R.id.img_fvrt).performClick();

		activity.findViewById(R.id.ll_fvrt_pics).performClick();
		row(activity, 0).findViewById(R.id.img_fvrt).performClick();
		assertEquals(1, shownRows(activity));
		assertEquals("second", db.getAllUserFvrtInfo().get(0).getId());
		row(activity, 0).findViewById(R.id.img_fvrt).performClick();
		assertMessage(activity, "لم يتم تعيين خواطر مفضلة.");
		assertEquals(0, db.getAllUserFvrtInfo().size());
	}

	@Test
	public void pictureAndShareIconShareThePictureAsPng() throws Exception {
		cache("cached", "2016-03-05", "0");
		ImagesListActivity activity = startOffline();
		for (int view : new int[] { R.id.img_view, R.id.img_share }) {
			row(activity, 0).findViewById(view).performClick();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/*", send.getType());
			File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), shared.getParentFile());
			assertEquals(64, ImageIO.read(shared).getWidth());
		}
	}

	@Test
	public void rateOpensTheStorePage() {
		ImagesListActivity activity = startOffline();
		activity.findViewById(R.id.rate).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.ValbeRen.Khawatr", rate.getDataString());
	}

	@Test
	public void adsLoadAndBackShowsALoadedInterstitialThenFinishes() {
		ImagesListActivity activity = startOffline();
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
		back(activity);
		assertTrue(activity.isFinishing());
		assertTrue("a closed ad asks for a new one", activity.mInterstitialAd.isLoaded());

		final int[] closed = { 0 };
		AdListener counting = new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0]++;
			}
		};
		activity = startOffline();
		activity.mInterstitialAd.setAdListener(counting);
		back(activity);
		assertEquals(1, closed[0]);
		assertTrue(activity.isFinishing());

		activity = startOffline();
		activity.mInterstitialAd = new InterstitialAd(activity);
		activity.mInterstitialAd.setAdListener(counting);
		back(activity);
		assertEquals(1, closed[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void taskStartedOfflineShowsInternetAlertThatOkDismisses() {
		ImagesListActivity activity = startOffline();
		CustomAsynTask task = new CustomAsynTask(activity, "getPagesImages", "loading....", true);
		task.setListener(activity);
		task.execute();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("We could not reach the server. Please try again later.",
				((TextView) alert.findViewById(R.id.txt_message)).getText().toString());
		alert.findViewById(R.id.btn_yes).performClick();
		assertFalse(alert.isShowing());
	}

	@Test
	public void missingOrFailedPictureShowsNoImg() throws Exception {
		cache("empty", "2016-03-05", "0");
		FacebookData missing = new FacebookData();
		missing.setId("missing");
		missing.setPicture("http://127.0.0.1:" + PORT + "/pictures/missing.png");
		missing.setCreatedTime("2016-03-04");
		db.addUserInfo(missing);
		ImagesListActivity activity = startOffline();
		for (int position = 0; position < 2; position++) {
			ImageView image = row(activity, position).findViewById(R.id.img_view);
			waitFor(() -> bitmap(image) != null && bitmap(image).getPixel(1, 1) == 0xFFC62828);
		}
	}

	ImagesListActivity start(String token) {
		new AppPreferences(app).setUserToken(token);
		return Robolectric.buildActivity(ImagesListActivity.class).setup().get();
	}

	ImagesListActivity startOffline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		return start("T");
	}

	/** Taps a tab, checks that it alone is highlighted, and returns the ids it shows. */
	static List<String> tab(ImagesListActivity activity, int tab) {
		activity.findViewById(tab).performClick();
		List<String> ids = new ArrayList<String>();
		for (int id : new int[] { R.id.ll_all_pics, R.id.ll_latest_pics, R.id.ll_fvrt_pics }) {
			int colour = ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
			assertEquals(Color.parseColor(id == tab ? "#01A9DB" : "#2a2a2a"), colour);
		}
		ListView list = activity.findViewById(R.id.lst_images);
		for (int i = 0, rows = shownRows(activity); i < rows; i++) {
			ids.add(((FacebookData) list.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	static void back(ImagesListActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Writes a PNG of the given width into the stand-in's folder, created at the given time. */
	static void picture(String name, int width, long createdSeconds) throws IOException {
		File file = new File(PICTURES, name);
		ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		file.setLastModified(createdSeconds * 1000);
	}

	void cache(String id, String createdTime, String fvrtId) {
		FacebookData row = new FacebookData();
		row.setId(id);
		row.setPicture("");
		row.setCreatedTime(createdTime);
		row.setFvrtID(fvrtId);
		db.addUserInfo(row);
	}

	static void assertMessage(ImagesListActivity activity, String message) {
		TextView tvMessage = activity.findViewById(R.id.tv_message);
		assertEquals(View.VISIBLE, tvMessage.getVisibility());
		assertEquals(message, tvMessage.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.lst_images).getVisibility());
	}

	static int shownRows(ImagesListActivity activity) {
		ListView list = activity.findViewById(R.id.lst_images);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_message).getVisibility());
		return list.getAdapter().getCount();
	}

	/** The row view at a position, once the list has laid it out. */
	static View row(ImagesListActivity activity, int position) throws Exception {
		ListView list = activity.findViewById(R.id.lst_images);
		list.setSelection(position);
		waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The bitmap that an ImageView shows, or null. */
	static Bitmap bitmap(ImageView image) {
		Drawable drawable = image.getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** Runs the main looper until the condition holds; Picasso loads on threads of its own. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("still not so after 5 s");
	}
}
