/*
 * Touch-tracking view that records points from drags and taps into a list, draws every stored
 * Point, and passes the current point to an optional callback. onTouch builds a Point for each
 * move, and for an up event when no move came after the down. It skips storing a point equal to
 * the last one, redraws, then calls the callback. Tracking is switched on or off through
 * setIs_touch.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener {

	private static final String TAG = "DrawView";
	List<Point> points = new ArrayList<Point>();
	Paint paint = new Paint();
	String is_touch = "";
	private OnTouchEvent onTouchEvent;


	public void setCallBack(OnTouchEvent onTouchEvent) {
		this.onTouchEvent = onTouchEvent;
	}
	public String is_touch() {
		return is_touch;
	}
	public void setIs_touch(String is_touch) {
		this.is_touch = is_touch;
		// Only the exact string "true" enables tracking; any other value removes the listener, and
		// null throws.
		if(is_touch.equals("true")){
			this.setOnTouchListener(DrawView.this);
		}else{
			this.setOnTouchListener(null);
		}
	}

	private boolean shouldClick = true;
	public DrawView(Context context) {
		super(context);
		// Track touches of the whole screen
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		// Tracking starts enabled even though is_touch is still empty.
		this.setOnTouchListener(this);

		paint.setAntiAlias(true);
	}

	int col_mode = 0;
	public static int pointflag = 0,friendflag = 0;
	public Point point;

	public void forceRedraw() {
		invalidate();
		System.gc();
	}

	@Override
	public void onDraw(Canvas canvas) {
		for (Point point: points) {
			point.draw(canvas);
			Log.d(TAG,"pointcount: "+points.size());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		pointflag = 0;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			shouldClick = false;
			pointflag = 0;
			Log.d(TAG, "onTouch222: " + event.getX() + "" + event.getY());
			point = new Point(event.getX(), event.getY());
			forceRedraw();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			shouldClick = true;

			Log.d(TAG, "onTouch111: " + event.getX() + "" + event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// shouldClick stays true only if no move came between down and up, so a tap adds one
			// point and a drag adds points only from its moves.
			if(shouldClick){

				Log.d(TAG, "onTouch: "+event.getX()+""+event.getY());
				pointflag = 0;
				point = new Point(event.getX(),event.getY());
				forceRedraw();
				shouldClick= false;
			}
		}else{
			// Other actions, such as cancel, return false and record nothing.
			System.gc();
			return false;
		}
		System.gc();


		// point is a field, so on a down event it still holds the previous touch. The duplicate
		// check keeps it out of the list, but the callback still receives it again.
		if (point != null) {
			if(points.size() > 0) {
				// A point is added unless it repeats the last one.
				if(points.get(points.size() - 1).getX() != point.getX() || points.get(points.size() - 1).getY() != point.getY()) {
					points.add(point);
					forceRedraw();
				}
			}else {
				points.add(point);
				forceRedraw();
			}
			if(onTouchEvent!=null){
				onTouchEvent.onTouchCall(point);
			}
			Log.d(TAG, "point: " + point.toString());
		}
		return true;
	}


	/**
	 * Calling run() executes the runnable on the calling thread, which sleeps for x milliseconds
	 * before TimeGap returns.
	 */
	public void TimeGap(final int x) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(x);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});

		thread.run();

	}

	public interface OnTouchEvent{
		void onTouchCall(Point point);
	}
}
