/*
 * Activity that, when created, only shows the stb_activity_main layout and adds nothing else.
 */
package com.example.xx;

import android.app.Activity;
import android.os.Bundle;

import com.renravel.mnlm.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stb_activity_main);
	}
}
