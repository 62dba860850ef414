/*
 * A vertical LinearLayout holding a start indicator, the refreshable view (weight 1) and an end
 * indicator. onInterceptTouchEvent watches moves and takes over the gesture once tryStartPull sees
 * a move beyond the touch slop toward an end the mode permits and the subclass reports as reached.
 * onTouchEvent then stretches the indicator through pullTo, and on release either starts
 * refreshing or resets. State moves RESET → PULL_TO_REFRESH ↔ RELEASE_TO_REFRESH → REFRESHING, and
 * blocks new pulls until onRefreshComplete. The mode starts from getDefaultMode and can be
 * replaced by a ptrMode attribute.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的基类：上面是开始端提示条，中间是可刷新的 View，下面是结束端提示条。
 * 在可刷新 View 到顶（或到底）时继续拉动，拉过触发距离后松手即进入刷新状态并回调监听，
 * 直到调用 {@link #onRefreshComplete()}。
 * <p>
 * 模式可在布局里用 ptrMode 属性给出（pullFromStart / pullFromEnd / both / manualOnly，或其数值 1-4），
 * 也可用 {@link #setMode(Mode)} 设置。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拉动距离与手指移动距离之比的倒数 */
	private static final float FRICTION = 2.0f;

	/**
	 * mIntValue is used only to match numeric ptrMode values.
	 */
	public static enum Mode {
		/** 只能下拉（从开始端） */
		PULL_FROM_START(0x1),
		/** 只能上拉（从结束端） */
		PULL_FROM_END(0x2),
		/** 两端都可拉 */
		BOTH(0x3),
		/** 不能拉 */
		MANUAL_REFRESH_ONLY(0x4);

		private final int mIntValue;

		Mode(int intValue) {
			mIntValue = intValue;
		}

		/**
		 * MANUAL_REFRESH_ONLY permits neither end, which makes isPullToRefreshEnabled false, so
		 * touches pass through untouched.
		 */
		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}

		/** 布局属性值：名字或数值；无法识别时返回 null */
		static Mode fromAttribute(String value) {
			if (value == null) {
				return null;
			}
			if ("pullFromStart".equals(value)) {
				return PULL_FROM_START;
			}
			if ("pullFromEnd".equals(value)) {
				return PULL_FROM_END;
			}
			if ("both".equals(value)) {
				return BOTH;
			}
			if ("manualOnly".equals(value)) {
				return MANUAL_REFRESH_ONLY;
			}
			try {
				// Integer.decode also accepts hex such as "0x3". A number that matches no mode,
				// such as 5, returns null.
				int intValue = Integer.decode(value);
				for (Mode mode : values()) {
					if (mode.mIntValue == intValue) {
						return mode;
					}
				}
			} catch (NumberFormatException e) {
				// 不是数值
			}
			return null;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private final int mRefreshDistance;

	private Mode mMode;
	private State mState = State.RESET;
	/** 当前（或最近一次）拉动是否从开始端 */
	private boolean mPullFromStart;
	private boolean mIsBeingDragged;
	private float mInitialY;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The threshold applies to the indicator's height. Because of FRICTION it takes 120 dp of
		// finger travel to reach it.
		mRefreshDistance = Math.round(60 * getResources().getDisplayMetrics().density);

		// If several ptrMode attributes are present, the last recognised one wins. Unrecognised
		// values keep the default.
		mMode = getDefaultMode();
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("ptrMode".equals(attrs.getAttributeName(i))) {
					Mode mode = Mode.fromAttribute(attrs.getAttributeValue(i));
					if (mode != null) {
						mMode = mode;
					}
				}
			}
		}

		// 布局里的 android:* 属性也交给内部 View（如分割线、列数），但 id 和可见性只属于外层
		mRefreshableView = createRefreshableView(context, attrs);
		// The inner view received the same attrs as this view, so its id is cleared and it is
		// forced visible, leaving both to the outer view.
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mHeaderLayout.setVisibility(View.GONE);
		mFooterLayout.setVisibility(View.GONE);

		// Must run after mRefreshableView is assigned, because the list subclass inserts the
		// indicator into the list itself.
		addStartIndicator(mHeaderLayout);
		// Calls super.addView because this class's own addView forwards children into the
		// refreshable view. Height 0 with weight 1 lets the view fill the space left by the
		// indicators.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 建立可刷新的 View */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的 View 是否已到开始端（可下拉） */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新的 View 是否已到结束端（可上拉） */
	protected abstract boolean isReadyForPullEnd();

	/** 没有 ptrMode 属性时的模式 */
	protected Mode getDefaultMode() {
		return Mode.PULL_FROM_START;
	}

	/** 放置开始端提示条；默认放在可刷新 View 上面 */
	protected void addStartIndicator(View indicator) {
		super.addView(indicator, -1,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 布局里写在本 View 里面的子 View 交给可刷新的 View（ScrollView 的内容）
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Routes children from the layout into the inner view; the inner parts are added with
		// super.addView so they bypass this method.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		// Only one listener kind is kept at a time; setting either one clears the other.
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** 同时设置两端提示条的文字 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return mLoadingLayoutProxy;
	}

	/** 结束刷新，收起提示条 */
	public final void onRefreshComplete() {
		// Does nothing unless a refresh is in progress.
		if (mState == State.REFRESHING) {
			reset();
		}
	}

	private boolean isPullToRefreshEnabled() {
		return mMode.permitsPullFromStart() || mMode.permitsPullFromEnd();
	}

	/** 手指已移动 diff（向下为正），判断是否开始拉动 */
	private boolean tryStartPull(float diff) {
		// A running refresh blocks any new pull.
		if (mState == State.REFRESHING) {
			return false;
		}
		// A positive diff (finger moving down) selects the start end and a negative one the end
		// end. If neither condition holds, mIsBeingDragged keeps its earlier value, which is what
		// the method returns.
		if (diff > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPullFromStart = true;
			mIsBeingDragged = true;
		} else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPullFromStart = false;
			mIsBeingDragged = true;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		final int action = event.getActionMasked();
		// Ends a gesture that was never taken over and clears the flag.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		// Once a drag has started, every later event is intercepted.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				tryStartPull(event.getY() - mInitialY);
				break;
			default:
				break;
		}
		// Returning true on a move takes the gesture from the child, which receives CANCEL, and
		// the following events go to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// 子 View 没有接下这次触摸：到了能拉的一端就由本 View 处理
				if (mState != State.REFRESHING && (isReadyForPullStart() || isReadyForPullEnd())) {
					mInitialY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				// Moves may arrive here before a drag has started, so tryStartPull is checked
				// again with the distance from mInitialY.
				if (mIsBeingDragged || tryStartPull(event.getY() - mInitialY)) {
					pullTo(event.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// Releasing at or past the threshold starts a refresh; any shorter pull
					// collapses both indicators.
					if (mState == State.RELEASE_TO_REFRESH) {
						startRefreshing();
					} else {
						reset();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	/** 拉动中：提示条随手指伸开 */
	private void pullTo(float y) {
		// Distance is measured toward the pull direction. Moving back past the starting point
		// gives a negative diff, which max clamps to height 0.
		float diff = mPullFromStart ? y - mInitialY : mInitialY - y;
		// For example, 150 px of travel gives round(150 / 2) = 75 px. At density 2 the threshold
		// is 120 px, so the state is PULL_TO_REFRESH.
		int distance = Math.max(0, Math.round(diff / FRICTION));
		LoadingLayout indicator = mPullFromStart ? mHeaderLayout : mFooterLayout;
		boolean reached = distance >= mRefreshDistance;
		mState = reached ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
		indicator.pulling(reached);
		// Sets the indicator's height directly from the pull, so the bar grows under the finger.
		ViewGroup.LayoutParams lp = indicator.getLayoutParams();
		lp.height = distance;
		indicator.setLayoutParams(lp);
		indicator.setVisibility(View.VISIBLE);
	}

	/** 进入刷新状态并回调监听 */
	private void startRefreshing() {
		mState = State.REFRESHING;
		LoadingLayout indicator = mPullFromStart ? mHeaderLayout : mFooterLayout;
		ViewGroup.LayoutParams lp = indicator.getLayoutParams();
		// WRAP_CONTENT switches the indicator from the pulled height to its natural height for the
		// whole refresh.
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		indicator.setLayoutParams(lp);
		indicator.refreshing();
		indicator.setVisibility(View.VISIBLE);

		// At most one of the two listeners is non-null, because each setter clears the other.
		// OnRefreshListener2 is told which end was pulled.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mPullFromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void reset() {
		mState = State.RESET;
		mIsBeingDragged = false;
		// Both indicators are reset and hidden, whichever end was pulled.
		for (LoadingLayout indicator : new LoadingLayout[] { mHeaderLayout, mFooterLayout }) {
			indicator.reset();
			indicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends each setter to both indicators. As with LoadingLayout's own setters, text changes
	 * appear at the next state change.
	 */
	private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mHeaderLayout.setPullLabel(pullLabel);
			mFooterLayout.setPullLabel(pullLabel);
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mHeaderLayout.setRefreshingLabel(refreshingLabel);
			mFooterLayout.setRefreshingLabel(refreshingLabel);
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mHeaderLayout.setReleaseLabel(releaseLabel);
			mFooterLayout.setReleaseLabel(releaseLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence text) {
			mHeaderLayout.setLastUpdatedLabel(text);
			mFooterLayout.setLastUpdatedLabel(text);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			mHeaderLayout.setLoadingDrawable(drawable);
			mFooterLayout.setLoadingDrawable(drawable);
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			mHeaderLayout.setTextTypeface(tf);
			mFooterLayout.setTextTypeface(tf);
		}
	};
}
