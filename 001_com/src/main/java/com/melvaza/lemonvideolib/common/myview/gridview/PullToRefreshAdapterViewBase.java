/*
 * Adds end-of-content checks and a last-item callback for AbsListView-based refreshable views. The
 * constructor registers this object as the inner list's scroll listener, so setting another
 * OnScrollListener on the inner list replaces it and stops the callback. onScroll records whether
 * the end is near, and onScrollStateChanged fires the listener when scrolling comes to rest.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表类（ListView、GridView）的下拉刷新：到顶/到底的判断，以及滑到最后一项时的回调。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private boolean mLastItemVisible;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mRefreshableView is already built by the superclass constructor at this point.
		mRefreshableView.setOnScrollListener(this);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/** 交给内部列表 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnLastItemVisibleListener != null) {
			// Counts the end as near one item early: with 20 items, first visible 12 and 7
			// visible, 12 + 7 = 19 >= 19 is true. The flag is updated only while a listener is
			// set.
			mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		// Fires each time scrolling comes to rest while the flag is set, so it can be called
		// several times at the same end.
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null && mLastItemVisible) {
			mOnLastItemVisibleListener.onLastItemVisible();
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		// A missing or empty adapter counts as being at both ends, so pulling is allowed.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// ListView 的第 0 行是高度为 0 的提示条行，回到顶部时它可能不在子 View 里
		int startRow = mRefreshableView instanceof ListView ? 1 : 0;
		if (mRefreshableView.getFirstVisiblePosition() <= startRow) {
			View first = mRefreshableView.getChildAt(0);
			if (first != null) {
				// The top end is reached only when the first child's top is at or below the top
				// padding, meaning nothing is hidden above it.
				return first.getTop() >= mRefreshableView.getPaddingTop();
			}
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastItemPosition = mRefreshableView.getCount() - 1;
		int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
		// Passes when the last visible position is within one of the final one: with 10 items, a
		// last visible position of 8 passes. The child's index is relative to the first visible
		// position.
		if (lastVisiblePosition >= lastItemPosition - 1) {
			View last = mRefreshableView.getChildAt(lastVisiblePosition - mRefreshableView.getFirstVisiblePosition());
			if (last != null) {
				return last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
			}
		}
		return false;
	}
}
