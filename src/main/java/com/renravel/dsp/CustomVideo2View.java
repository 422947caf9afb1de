/*
 * A plain VideoView subclass; its two-argument constructor is the one layout inflation calls.
 */
package com.renravel.dsp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the dsp layouts.
 */
public class CustomVideo2View extends VideoView {
	public CustomVideo2View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
