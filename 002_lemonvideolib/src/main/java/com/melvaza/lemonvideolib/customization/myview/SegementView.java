/*
 * Draws a pill outline across the whole view and fills the same rounded shape clipped to the
 * selected half. mFirstSelected is the only state: the touch handler writes it and onDraw reads
 * it, linked by invalidate(). The listener hears only real changes of side.
 */
package com.melvaza.lemonvideolib.customization.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两段式切换：左段、右段各占一半，选中的一段填色。点哪一段就选中哪一段，
 * 选中变化时回调 onSelected(true) 表示左段（第一段），false 表示右段。开始时选中左段。
 * 段上的文字由布局里叠在上面的 TextView 显示。
 */
public class SegementView extends View {

	public interface OnSegementSelectedListener {
		void onSelected(boolean select);
	}

	/**
	 * Outline colour; the fill uses FILL instead.
	 */
	private static final int COLOR = 0xFFF5A623;
	/** 选中段的底色：浅色，让布局里选中段的橙色文字看得清 */
	private static final int FILL = 0xFFFFF3E0;

	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	/**
	 * Starts on the left without calling the listener, so a newly set listener gets no initial
	 * callback.
	 */
	private boolean mFirstSelected = true;
	private OnSegementSelectedListener mListener;

	public SegementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mFillPaint.setColor(FILL);
		mBorderPaint.setColor(COLOR);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// A one-dp stroke, for example 3 px on a screen with density 3.0.
		mBorderPaint.setStrokeWidth(density);
	}

	public void setOnSegementSelectedListener(OnSegementSelectedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Claiming the down event is what makes the matching up event reach this view.
				return true;
			case MotionEvent.ACTION_UP:
				// Decided at lift-off by position alone. On a 200 px wide view, x = 99.9 picks
				// left and x = 100 picks right, wherever the press began.
				boolean first = event.getX() < getWidth() / 2f;
				if (first != mFirstSelected) {
					mFirstSelected = first;
					invalidate();
					if (mListener != null) {
						mListener.onSelected(first);
					}
				}
				// Runs on every lift, even when the side did not change, so click listeners and
				// accessibility still see the tap.
				performClick();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke keeps the centred outline inside the bounds instead of half
		// clipped.
		float half = mBorderPaint.getStrokeWidth() / 2f;
		float radius = getHeight() / 2f;
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
		// save/restore limit the half-width clip to the fill, so later drawing on this canvas is
		// not cut.
		canvas.save();
		if (mFirstSelected) {
			canvas.clipRect(0, 0, getWidth() / 2f, getHeight());
		} else {
			canvas.clipRect(getWidth() / 2f, 0, getWidth(), getHeight());
		}
		canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
		canvas.restore();
	}
}
