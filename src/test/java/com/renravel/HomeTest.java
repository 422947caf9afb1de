/*
 * Exercises the home menu built from the served data: labels, backgrounds and visibility, where
 * each tap leads, the game URL, the series sub-menu and back key, the remembered page, and the
 * audit and fake modes switched on through channel values passed to Harness.home.
 */
package com.renravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renravel.Harness.tb;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import aawidget.com.iml.widget.Lockscreen;
import ajoke.com.iml.joke.JokeMainActivity;
import bpaint.com.iml.paint.Painter;

import com.renravel.dsp.DspActivity;
import com.renravel.dsp.DspNewsActivity;
import com.renravel.little.LittleImageActivity;
import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;

import java.util.concurrent.Callable;

import org.cocos2dx.gif.GifHtmlActivity;
import org.cocos2dx.picture.PictureActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void menuNamesButtonsFromData() throws Exception {
		RenravelActivity home = Harness.home();
		// Labels come from the served data; tb4 carries a "敬请期待" label with the stb_button_bg3
		// background, and tb10 exists but is INVISIBLE.
		assertEquals("缩略图", tb(home, 2).getText().toString());
		assertEquals("敬请期待", tb(home, 4).getText().toString());
		assertEquals(R.drawable.stb_button_bg3, shadowOf(tb(home, 4).getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, tb(home, 10).getVisibility());
		// One banner view is added with the unchanged channel; the audit test shows an empty
		// container when switch is "0".
		assertEquals(1, home.bannerContainer.getChildCount());
	}

	@Test
	public void tapRoutesByTypeAndLittle() throws Exception {
		RenravelActivity home = Harness.home();
		// Entry n - 1 names the activity button n must start; null marks buttons this loop does
		// not check.
		Class<?>[] viewers = { PictureActivity.class, LittleImageActivity.class, GifHtmlActivity.class, null, null,
				DspActivity.class, DspNewsActivity.class, null, LittleImageActivity.class, null, null, null,
				Lockscreen.class, Painter.class, JokeMainActivity.class };
		for (int n = 1; n <= 15; n++) {
			if (viewers[n - 1] != null) {
				tb(home, n).performClick();
				// started() takes each intent, so every button is checked against its own start.
				assertEquals(viewers[n - 1].getName(), Harness.started().getComponent().getClassName());
			}
		}
		tb(home, 4).performClick();
		// Buttons 4 and 8 start nothing and toast instead, with texts differing only in the
		// trailing full stop.
		assertEquals("敬请期待。", ShadowToast.getTextOfLatestToast());
		tb(home, 8).performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameUrlOpensAfterViewer() throws Exception {
		// A game_url in the channel makes the first tap also start a VIEW intent for that URL.
		RenravelActivity home = Harness.home("game_url", "http://picserver.example/game.html");
		tb(home, 1).performClick();
		Intent browser = Harness.started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://picserver.example/game.html", browser.getDataString());
		// The browser intent is handed out first, then the viewer.
		assertEquals(PictureActivity.class.getName(), Harness.started().getComponent().getClassName());
	}

	@Test
	public void seriesOpensItsMenuAndBackReturnsToTop() throws Exception {
		RenravelActivity serie = (RenravelActivity) Harness.tap(Harness.home(), 5);
		// Button 5 switches the menu to series "p5/", which Server.serieData reads as entry "5".
		assertEquals("p5/", Common.serie);
		assertEquals("山川", tb(serie, 1).getText().toString());
		assertEquals(R.drawable.stb_button_bg2, shadowOf(tb(serie, 1).getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, tb(serie, 3).getVisibility());

		serie.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back inside a series starts the top-level menu.
		RenravelActivity top = (RenravelActivity) Harness.open(Harness.started());
		assertEquals("美图", tb(top, 1).getText().toString());
		top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the quit dialog moves the task to the back.
		assertTrue(shadowOf(top).isTaskMovedToBack());
	}

	@Test
	public void viewerPageIsRememberedOnReopen() throws Exception {
		RenravelActivity home = Harness.home();
		PictureActivity pic = (PictureActivity) Harness.tap(home, 1);
		// Turning to page 2 saves it, so the next open of button 1 passes "2" as picturePage.
		pic.next();
		Harness.shows(pic.text_page, "NO 2");
		tb(home, 1).performClick();
		assertEquals("2", Harness.started().getStringExtra("picturePage"));
	}

	@Test
	public void auditModeUsesAuditDataWithoutAdsOrPageMemory() throws Exception {
		RenravelActivity home = Harness.home("switch", "0");
		// switch "0" selects the audit data, whose first label and hidden button 2 differ from the
		// normal menu.
		assertEquals("壁纸", tb(home, 1).getText().toString());
		assertEquals(View.INVISIBLE, tb(home, 2).getVisibility());
		assertEquals(0, home.bannerContainer.getChildCount());
		assertTrue(Common.picture_url.startsWith("http://picserver.example/auditServer/res/"));
		RenravelActivity.savePage("1", "2");
		// In audit mode savePage leaves the stored page at "1".
		assertEquals("1", RenravelActivity.getHistoryPage("1"));
	}

	@Test
	public void fakeModeShowsItsButtonsAndData() throws Exception {
		final RenravelActivity home = Harness.home("fake", "demo");
		assertEquals(View.VISIBLE, home.fake_linear.getVisibility());
		// f4's image shows that the fake data has loaded before f1 is tapped.
		Harness.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageButton) home.findViewById(R.id.f4)).getDrawable() != null;
			}
		});
		home.findViewById(R.id.f1).performClick();
		Intent intent = Harness.started();
		assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
		// The fake data gives this category a single page.
		assertEquals("1", intent.getStringExtra("picturePage_amount"));
		assertTrue(Common.picture_url.startsWith("http://picserver.example/fake/demo/"));
	}
}
