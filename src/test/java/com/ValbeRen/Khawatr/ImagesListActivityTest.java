package com.ValbeRen.Khawatr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValbeRen.Khawatr.models.FacebookData;
import com.ValbeRen.Khawatr.sqlite.DatabaseHandler;
import com.ValbeRen.Khawatr.util.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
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
			assertEquals(40, waitForBitmapWidth(activity, 0, 40));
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
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertMessage(start("T"), "جار التحميل ... يرجى الانتظار");
		assertEquals(0, db.getAllUserInfo().size());

		cache("cached", "2016-03-05", "0");
		assertEquals(1, shownRows(start("T")));
		assertEquals("cached", db.getAllUserInfo().get(0).getId());
	}

	ImagesListActivity start(String token) {
		new AppPreferences(app).setUserToken(token);
		return Robolectric.buildActivity(ImagesListActivity.class).setup().get();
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
		final ListView list = activity.findViewById(R.id.lst_images);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > position - list.getFirstVisiblePosition();
			}
		});
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Waits until the row's picture is a bitmap of the given width, and returns that width. */
	static int waitForBitmapWidth(ImagesListActivity activity, int position, final int width) throws Exception {
		final ImageView image = row(activity, position).findViewById(R.id.img_view);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Drawable drawable = image.getDrawable();
				return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width;
			}
		});
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	/** Runs the main looper until the condition holds; Picasso loads on threads of its own. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}
}
