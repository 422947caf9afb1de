/*
 * Checks start-up. With data served the app reaches the home menu, sets a downloaded background
 * and fills its labels. With nothing served it toasts its progress and the failure, starts
 * nothing, and still asks before quitting. A separate example activity inflates a layout
 * containing main_layout.
 */
package com.renravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchLoadsDataIntoHomeMenu() throws Exception {
		final RenravelActivity home = Harness.home();
		Harness.until(new Callable<Boolean>() {
			public Boolean call() {
				// The background arrives from its own thread, so the test waits for it before
				// checking the labels.
				return home.main_layout.getBackground() != null;
			}
		});
		assertEquals("美图", Harness.tb(home, 1).getText().toString());
		assertEquals("刷图宝", ((TextView) home.findViewById(R.id.fake_game_name)).getText().toString());
	}

	@Test
	public void launchWithoutServerFailsAndBackAsksToQuit() throws Exception {
		// The cast passes null itself, which serve treats as serving nothing.
		Harness.serve((String[]) null);
		Activity main = Harness.launch();
		Harness.toast("初始化  1/3");
		Harness.toast("初始化失败，请检测网络，并重新进入");
		// No activity was started after the failure, so the home menu never opened.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void exampleActivityShowsMainLayout() {
		Activity activity = Robolectric.setupActivity(com.example.xx.MainActivity.class);
		assertNotNull(activity.findViewById(R.id.main_layout));
	}
}
