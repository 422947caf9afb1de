/*
 * Shows the category's page picture full screen and lets a finger draw on it. PaintView keeps
 * every stroke in one Path that grows with each touch and paints it red, 8 px wide. The picture
 * arrives later from ButtonBg's thread, but drawing works at once.
 */
package bpaint.com.iml.paint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renravel.main.Common;
import com.renravel.tools.ButtonBg;

/**
 * A moving finger draws a coloured line over the picture of the category and page.
 */
public class Painter extends Activity {

	public PaintView paint_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		paint_view = new PaintView(this);
		paint_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(paint_view);

		Intent intent = getIntent();
		ButtonBg.setButtonBg(paint_view, String.format(Common.picture_url,
				intent.getStringExtra("pictureType"), intent.getStringExtra("picturePage") + ".jpg"));
	}

	public class PaintView extends ImageView {
		public Path path = new Path();
		Paint paint = new Paint();

		public PaintView(Context context) {
			super(context);
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(8);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Drawn after super.onDraw so the strokes sit above the bitmap; coordinates are view
			// pixels, so they do not follow the CENTER_CROP scaling.
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// moveTo starts a new stroke without clearing the path, so earlier strokes stay;
				// nothing is redrawn until the first move, and returning true on the press is what
				// brings the moves here.
				path.moveTo(event.getX(), event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				path.lineTo(event.getX(), event.getY());
				invalidate();
			}
			return true;
		}
	}
}
