/*
 * Stacks a content view above a stretch view in a vertical LinearLayout and opens or closes the
 * stretch view by animating its layout height. mOpened flips as soon as an open or close starts,
 * so isStretchViewOpened reports where the panel is heading, and each new animation cancels any
 * running one. When an animation ends without being cancelled, the height returns to WRAP_CONTENT,
 * a closed view becomes GONE, and the listener is told.
 */
package com.melvaza.lemonvideolib.play.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可展开的面板：上面是一直显示的内容 View，下面是可展开/收起的 View（开始时收起）。
 * 展开、收起时以高度动画完成，结束后回调 {@link OnStretchListener#onStretchFinished(boolean)}。
 * 两个 setter 可以用同一个 View 反复调用，不会重复添加。
 */
public class StretchPanel extends LinearLayout {

	public interface OnStretchListener {
		void onStretchFinished(boolean isOpened);
	}

	private static final long DURATION = 300L;

	private View mContentView;
	private View mStretchView;
	private boolean mOpened;
	private ValueAnimator mAnimator;
	private OnStretchListener mListener;

	public StretchPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 一直显示的部分，放在最上面 */
	public void setContentView(View view) {
		if (view == mContentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = view;
		if (view != null) {
			// addView throws if the view still has a parent, so it is first removed from any
			// earlier parent.
			detach(view);
			// Index 0 keeps the content view above the stretch view whichever setter runs first.
			addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** 可展开的部分，放在内容 View 下面 */
	public void setStretchView(View view) {
		if (view == mStretchView) {
			return;
		}
		if (mStretchView != null) {
			removeView(mStretchView);
		}
		mStretchView = view;
		if (view != null) {
			detach(view);
			// A view set while the panel is open shows at once, without animation.
			view.setVisibility(mOpened ? View.VISIBLE : View.GONE);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public void setOnStretchListener(OnStretchListener listener) {
		mListener = listener;
	}

	public boolean isStretchViewOpened() {
		return mOpened;
	}

	public void openStretchView() {
		if (mOpened || mStretchView == null) {
			return;
		}
		mOpened = true;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Measured before it is shown, with the exact inner width once the panel has been laid out
		// and an unspecified width otherwise; the unspecified height gives the full natural
		// height, which becomes the animation's end value.
		mStretchView.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Height 0 is set before the view turns VISIBLE, so its full size never shows for a frame
		// before the animation starts.
		setStretchHeight(0);
		mStretchView.setVisibility(View.VISIBLE);
		animateHeight(0, mStretchView.getMeasuredHeight(), true);
	}

	public void closeStretchView() {
		if (!mOpened || mStretchView == null) {
			return;
		}
		mOpened = false;
		// Starts from the height now on screen, so closing in the middle of an open shrinks from
		// wherever the opening had reached.
		animateHeight(mStretchView.getHeight(), 0, false);
	}

	private void setStretchHeight(int height) {
		ViewGroup.LayoutParams lp = mStretchView.getLayoutParams();
		lp.height = height;
		mStretchView.setLayoutParams(lp);
	}

	private void animateHeight(int from, int to, final boolean opening) {
		if (mAnimator != null) {
			// Cancelling runs the old animation's cancel and end callbacks, and its mCancelled
			// flag stops that end from finishing the old transition.
			mAnimator.cancel();
		}
		final View target = mStretchView;
		mAnimator = ValueAnimator.ofInt(from, to);
		mAnimator.setDuration(DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setStretchHeight((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean mCancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				mCancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Skips finishing when the stretch view was replaced during the animation.
				if (mCancelled || target != mStretchView) {
					return;
				}
				if (opening) {
					// Back to WRAP_CONTENT so later content changes resize the view instead of
					// keeping the last animated pixel height.
					setStretchHeight(LayoutParams.WRAP_CONTENT);
				} else {
					target.setVisibility(View.GONE);
					setStretchHeight(LayoutParams.WRAP_CONTENT);
				}
				if (mListener != null) {
					mListener.onStretchFinished(opening);
				}
			}
		});
		mAnimator.start();
	}
}
