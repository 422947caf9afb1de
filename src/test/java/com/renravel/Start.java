/*
 * Gets the home activity from Harness, then walks menu buttons 1 to 15 and prints each visible
 * one's label, prefixed with its number, so the output lists the menu as launched.
 */
package com.renravel;

import android.view.View;
import android.widget.Button;

import com.renravel.main.RenravelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -q test -Dtest=Start): under Robolectric, serves the picture server replacement's
 * data, launches the app from its launcher into the home menu and prints the menu's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		RenravelActivity home = Harness.home();
		for (int i = 1; i <= 15; i++) {
			Button tb = Harness.tb(home, i);
			// Buttons left invisible or gone are skipped, so printed numbers can have gaps.
			if (tb.getVisibility() == View.VISIBLE) {
				System.out.println("tb" + i + ": " + tb.getText());
			}
		}
	}
}
