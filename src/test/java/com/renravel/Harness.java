/*
 * Drives the app inside Robolectric against a local picture server. serve() points the server at a
 * fresh copy of its data, launch() and home() start the app, and tap() or open() build the
 * activities it starts. The app works on background threads that post to the main looper, so every
 * wait goes through until(), which sleeps and idles that looper in turns. started() hands out each
 * started intent only once.
 */
package com.renravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.tools.MResource;
import com.renravelServer.Server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import picserver.PicServer;

/**
 * Runs the app from its launcher against the picture server replacement, as a user would.
 */
public class Harness {
	/**
	 * PicServer is started once; later serve calls only move its root.
	 */
	static boolean serving = false;

	/**
	 * Serves a copy of the replacement's data whose channel takes the given key and value pairs;
	 * null serves nothing at all.
	 */
	public static void serve(String... channel) throws Exception {
		if (!serving) {
			PicServer.start();
			serving = true;
		}
		// Each call gets a new temp directory, so edits never reach the source data or the next
		// test.
		File copy = Files.createTempDirectory("picserver").toFile();
		PicServer.root = copy;
		// A null channel leaves the root empty, so every request finds nothing; Java passes an
		// empty array, not null, when no arguments are given, and that serves the data unchanged.
		if (channel != null) {
			copy(new File("stubs/picserver/data"), copy);
			File file = new File(copy, "channel/1_official.json");
			JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			// Pairs run key then value: ("switch", "0") sets "switch":"0", replacing any existing
			// value, so the count must be even.
			for (int i = 0; i < channel.length; i += 2) {
				json.put(channel[i], channel[i + 1]);
			}
			Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
		}
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				copy(new File(from, name), new File(to, name));
			}
		} else {
			Files.copy(from.toPath(), to.toPath());
		}
	}

	/**
	 * Starts the manifest's launcher activity, with the app's statics as at a fresh start.
	 */
	public static Activity launch() throws Exception {
		// A null Server.instance makes getInstance build a new Server, so no picture data or
		// success flags carry over from an earlier test.
		Server.instance = null;
		Server.is_open_game_url = false;
		Common.serie = "";
		Common.isFirst = false;
		return open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renravel.mnlm"));
	}

	/**
	 * Launches and follows the app into its home menu.
	 */
	public static RenravelActivity home(String... channel) throws Exception {
		serve(channel);
		launch();
		// Waits for the launcher to start its next activity and builds it, taking that to be the
		// home menu.
		return (RenravelActivity) open(started());
	}

	/**
	 * The home menu's button N.
	 */
	public static Button tb(Activity home, int n) {
		return (Button) home.findViewById(MResource.getIdByName("id", "tb" + n));
	}

	/**
	 * Taps the home menu's button N and opens what it starts.
	 */
	public static Activity tap(RenravelActivity home, int n) throws Exception {
		tb(home, n).performClick();
		return open(started());
	}

	/**
	 * Builds and shows the activity that the intent names.
	 */
	public static Activity open(Intent intent) throws Exception {
		// Needs an explicit component; setup() takes the activity through create, start, resume
		// and visible.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * The latest activity that the app has started and not yet handed out, waiting for its threads.
	 */
	public static Intent started() throws Exception {
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes what it returns, so repeated calls walk through
				// every started activity.
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * A touch of the given action at x.
	 */
	public static MotionEvent touch(int action, float x) {
		// downTime and eventTime are 0 and y is fixed at 100; only x matters to the swipes.
		return MotionEvent.obtain(0, 0, action, x, 100, 0);
	}

	/**
	 * A horizontal swipe on the view from x1 to x2; the same x twice is a tap.
	 */
	public static void swipe(View view, float x1, float x2) {
		// No ACTION_MOVE is sent; swipe(v, 300, 100) is a 200 px move to the left.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x1));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x2));
	}

	/**
	 * Waits until the view's text reads text.
	 */
	public static void shows(final TextView view, final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	/**
	 * Waits until the image view has a picture.
	 */
	public static void loaded(final ImageView view) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() != null;
			}
		});
	}

	/**
	 * Waits until the latest toast reads text.
	 */
	public static void toast(final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Idles the main looper, letting the app's threads post, until done holds; 30 s at most.
	 */
	public static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// done is checked before any idling, so a condition that already holds returns at once;
		// otherwise the 20 ms sleep gives background threads time and idle() runs what they
		// posted.
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
