/*
 * Drives each viewer that the home menu opens, under Robolectric and against the picture server's
 * data, and checks what it shows and how it pages. Each test gets a home activity from Harness,
 * taps a numbered menu button and casts the activity that comes back. It then reads the outcome
 * through Robolectric shadows: the video URI, the last HTML loaded into a WebView, toasts, started
 * intents and recorded canvas drawing. Paging is also checked through
 * RenravelActivity.getHistoryPage, keyed by the button's number as a string, which holds the page
 * last reached. Given a key and a value, Harness.home makes the app start a further activity at
 * launch, which Harness.started reads back.
 */
package com.renravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import aawidget.com.iml.widget.Lockscreen;
import ajoke.com.iml.joke.JokeMainActivity;
import bpaint.com.iml.paint.Painter;

import com.renravel.dsp.DspActivity;
import com.renravel.dsp.DspNewsActivity;
import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.cocos2dx.gif.GifHtmlActivity;
import org.cocos2dx.picture.PictureActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import picserver.PicServer;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
	/**
	 * Base URL of the short-video files; expected URIs append the category folder and clip name,
	 * as in v6/v1.mp4.
	 */
	static final String STB = "http://picserver.example/stb/";

	/**
	 * First child of the window's content frame, which is the root of what the activity set as
	 * content; the lockscreen and joke tests expect an ImageView and a TextView there.
	 */
	static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Returns the HTML last passed to loadDataWithBaseURL on the viewer's WebView, so assertions
	 * check the page markup, including the gif's src, and not rendering.
	 */
	static String gif(GifHtmlActivity gif) {
		return shadowOf((WebView) gif.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void shortVideoPlaysPageAndSwipes() throws Exception {
		DspActivity dsp = (DspActivity) Harness.tap(Harness.home(), 6);
		VideoView video = (VideoView) dsp.findViewById(R.id.videoView);
		assertEquals(STB + "v6/v1.mp4", shadowOf(video).getVideoURIString());
		// Swiping from 300 to 100 goes to the next clip: v1 becomes v2, and the history for button
		// 6 records page 2.
		Harness.swipe(video, 300, 100);
		assertEquals(STB + "v6/v2.mp4", shadowOf(video).getVideoURIString());
		assertEquals("2", RenravelActivity.getHistoryPage("6"));
		// Two more such swipes from v2 land back on v1, so paging wraps after the last clip in the
		// data.
		Harness.swipe(video, 300, 100);
		Harness.swipe(video, 300, 100);
		assertEquals(STB + "v6/v1.mp4", shadowOf(video).getVideoURIString());
		// A swipe the other way on the first clip leaves v1 playing.
		Harness.swipe(video, 100, 300);
		assertEquals(STB + "v6/v1.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void videoNewsListsLabelsAndPlaysTappedClip() throws Exception {
		DspNewsActivity news = (DspNewsActivity) Harness.tap(Harness.home(), 7);
		VideoView video = (VideoView) news.findViewById(R.id.videoView);
		// Only the pattern is checked, since the opening clip may be any of v1 to v10.
		assertTrue(shadowOf(video).getVideoURIString().matches(STB + "v7/v([1-9]|10)\\.mp4"));
		final ListView list = (ListView) news.findViewById(R.id.listView);
		// The adapter is set later than the activity opens, so the test polls until it exists
		// before counting the ten items.
		Harness.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(10, list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			// Items are the clip name, an underscore and the label; clicking v4's item must play
			// v4.mp4 and show the label without the prefix.
			if (list.getItemAtPosition(i).equals("v4_      猫咪")) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		assertEquals(STB + "v7/v4.mp4", shadowOf(video).getVideoURIString());
		assertEquals("      猫咪", ((TextView) news.findViewById(R.id.font)).getText().toString());
	}

	@Test
	public void videoNewsFailedFetchToasts() throws Exception {
		RenravelActivity home = Harness.home();
		// With this file gone the server answers 404, and opening the news viewer must show the
		// network-error toast ending in -1.
		new File(PicServer.root, "access/getNewsFont.php").delete();
		Harness.tap(home, 7);
		Harness.toast("gif网络不通，请检测网络，再重启应用:-1");
	}

	@Test
	public void thumbnailsOpenTheirPageInTheViewer() throws Exception {
		RenravelActivity home = Harness.home();
		// Buttons 2 and 9 open a strip of two thumbnails; clicking the second must start the
		// matching full viewer at page 2.
		int[] categories = { 2, 9 };
		Class<?>[] viewers = { PictureActivity.class, GifHtmlActivity.class };
		for (int i = 0; i < 2; i++) {
			ViewGroup little = (ViewGroup) Harness.tap(home, categories[i]).findViewById(R.id.little_list);
			assertEquals(2, little.getChildCount());
			// The second thumbnail's image must have loaded before it is clicked.
			Harness.loaded((ImageView) little.getChildAt(1));
			little.getChildAt(1).performClick();
			Intent intent = Harness.started();
			assertEquals(viewers[i].getName(), intent.getComponent().getClassName());
			assertEquals("2", intent.getStringExtra("picturePage"));
		}
	}

	@Test
	public void gifViewerShowsPageGifAndPages() throws Exception {
		GifHtmlActivity gif = (GifHtmlActivity) Harness.tap(Harness.home(), 3);
		// Page 1 of category 3 embeds p1.gif from the res path; next goes to p2, records page 2
		// and shows NO 2, and the next step returns to p1, so this category holds two pages and
		// wraps.
		assertTrue(gif(gif).contains("src=\"http://picserver.example/res/p3/p1.gif\""));
		gif.next(null);
		assertTrue(gif(gif).contains("p3/p2.gif"));
		assertEquals("NO 2", ((TextView) gif.findViewById(R.id.text_page)).getText().toString());
		assertEquals("2", RenravelActivity.getHistoryPage("3"));
		gif.next(null);
		assertTrue(gif(gif).contains("p3/p1.gif"));
	}

	@Test
	public void gifViewerBackStopsAtFirstPage() throws Exception {
		GifHtmlActivity gif = (GifHtmlActivity) Harness.tap(Harness.home(), 3);
		// Going back from the first page only toasts and keeps p1 loaded.
		gif.last(null);
		assertEquals("已经是第一张图片", ShadowToast.getTextOfLatestToast());
		assertTrue(gif(gif).contains("p3/p1.gif"));
	}

	@Test
	public void lockscreenShowsPictureAndSwipeCloses() throws Exception {
		// With suoping set to 1 the lockscreen starts at launch; button 13 then opens a Lockscreen
		// from the menu too.
		RenravelActivity home = Harness.home("suoping", "1");
		assertEquals(Lockscreen.class.getName(), Harness.started().getComponent().getClassName());
		Lockscreen lock = (Lockscreen) Harness.tap(home, 13);
		Harness.loaded((ImageView) content(lock));
		// The swipe goes across the decor view, not the image, and must finish the activity.
		Harness.swipe(lock.getWindow().getDecorView(), 300, 100);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void painterDrawsLineAlongFinger() throws Exception {
		RenravelActivity home = Harness.home("huahua", "1");
		// The painter that started at launch is the one drawn on; button 14 only confirms that the
		// menu also leads to a Painter.
		Painter painter = (Painter) Harness.open(Harness.started());
		assertTrue(Harness.tap(home, 14) instanceof Painter);
		Harness.loaded(painter.paint_view);
		// A down at 10 and a move to 200 must give one red path with two points, the start and the
		// move.
		painter.paint_view.dispatchTouchEvent(Harness.touch(MotionEvent.ACTION_DOWN, 10));
		painter.paint_view.dispatchTouchEvent(Harness.touch(MotionEvent.ACTION_MOVE, 200));
		// Robolectric's shadow canvas records the paths drawn, not pixels, so the bitmap only
		// gives the view a target.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		painter.paint_view.draw(canvas);
		assertEquals(Color.RED, shadowOf(canvas).getDrawnPathPaint(0).getColor());
		assertEquals(2, shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints().size());
	}

	@Test
	public void jokeShowsTextAndTapShowsNext() throws Exception {
		RenravelActivity home = Harness.home("zhenggu", "1");
		JokeMainActivity joke = (JokeMainActivity) Harness.open(Harness.started());
		TextView text = (TextView) content(joke);
		// The first joke shows, a tap shows the second, and the history for button 15 moves to
		// page 2.
		Harness.shows(text, "今天上班路上，同事说他终于学会了早起。");
		text.performClick();
		Harness.shows(text, "老师问：你为什么迟到？学生说：因为铃响得太早了。");
		assertEquals("2", RenravelActivity.getHistoryPage("15"));
		assertTrue(Harness.tap(home, 15) instanceof JokeMainActivity);
	}
}
