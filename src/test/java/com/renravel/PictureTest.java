/*
 * Runs PictureActivity as opened from home button 1: paging by buttons, swipes and next(), the
 * caption and big view, toasts on failed loads, the wallpaper only after a picture has loaded, and
 * saving and sharing the shown picture. Failures come from renaming or deleting files under
 * PicServer.root, which each test owns.
 */
package com.renravel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.picture.PictureActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import picserver.PicServer;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	static PictureActivity viewer() throws Exception {
		PictureActivity pic = (PictureActivity) Harness.tap(Harness.home(), 1);
		// Waits for the main picture so later steps see a loaded page.
		Harness.loaded((ImageView) pic.findViewById(R.id.img_show));
		return pic;
	}

	@Test
	public void viewerShowsPageCaptionAndPages() throws Exception {
		PictureActivity pic = viewer();
		assertEquals("NO 1", pic.text_page.getText().toString());
		Harness.shows(pic.text_font, "第一张：清晨的湖面");
		assertEquals(18f, pic.text_font.getTextSize(), 0.01);
		pic.findViewById(R.id.btn_last).performClick();
		assertEquals("已经是第一张图片", ShadowToast.getTextOfLatestToast());
		pic.findViewById(R.id.btn_next).performClick();
		Harness.shows(pic.text_page, "NO 2");
		// A right-to-left swipe of 200 px turns forward, from 2 to 3.
		Harness.swipe(pic.getWindow().getDecorView(), 300, 100);
		Harness.shows(pic.text_page, "NO 3");
		pic.next();
		// next() from page 3 wraps to 1, so the category has three pages.
		Harness.shows(pic.text_page, "NO 1");
		Harness.swipe(pic.getWindow().getDecorView(), 100, 100);
		// A tap, the same x twice, opens the big view; a second tap closes it.
		assertTrue(pic.is_big);
		assertEquals(View.VISIBLE, pic.findViewById(R.id.big_pic_relative).getVisibility());
		Harness.swipe(pic.getWindow().getDecorView(), 100, 100);
		assertEquals(View.GONE, pic.findViewById(R.id.big_pic_relative).getVisibility());
	}

	@Test
	public void failedLoadsToastKeepThePageAndWallpaperWaitsForPicture() throws Exception {
		RenravelActivity home = Harness.home();
		File p1 = new File(PicServer.root, "res/p1/p1.jpg");
		File p2 = new File(PicServer.root, "res/p1/p2.jpg");
		File kept = new File(PicServer.root, "kept.jpg");
		p1.renameTo(kept);
		// With page 1's file moved away, the viewer's first load fails.
		PictureActivity pic = (PictureActivity) Harness.tap(home, 1);
		Harness.toast("网络异常，请检查网络");
		pic.onWall(null);
		// onWall before any picture has loaded only yields a toast asking the user to wait.
		Harness.toast("请等待加载");

		kept.renameTo(p1);
		pic.next();
		Harness.shows(pic.text_page, "NO 1");
		pic.onWall(null);
		Harness.toast("设壁纸成功");
		// The shadow WallpaperManager keeps the bitmap set as the system wallpaper.
		assertNotNull(shadowOf(WallpaperManager.getInstance(pic)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// page 2 fails after a second tap has moved on to page 3
		p2.delete();
		pic.next();
		// The pause lets page 2's request start before the second next() moves on.
		Thread.sleep(200);
		pic.next();
		Harness.shows(pic.text_page, "NO 3");
		// a failed step back stays on page 3
		pic.last();
		Harness.toast("网络异常，请检查网络");
		// Wrapping from 3 to 1 proves the failed step back had left the viewer on page 3.
		pic.next();
		Harness.shows(pic.text_page, "NO 1");
	}

	@Test
	public void saveWritesPictureUnderSavePath() throws Exception {
		viewer().onSave(null);
		File saved = new File(Common.save_sdpath, "p1.jpg");
		// The saved file is named after the URL's last segment and holds the served bytes
		// unchanged.
		Harness.toast("图片已保存到" + saved.getPath());
		assertArrayEquals(Files.readAllBytes(new File(PicServer.root, "res/p1/p1.jpg").toPath()),
				Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void shareOpensChooserWithSavedPicture() throws Exception {
		viewer().topRight(null);
		Intent chooser = Harness.started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream is a file URI for a file that exists on disk.
		assertTrue(new File(stream.getPath()).isFile());
	}
}
