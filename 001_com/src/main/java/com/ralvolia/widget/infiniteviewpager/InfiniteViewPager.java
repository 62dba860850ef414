package com.ralvolia.widget.infiniteviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for an {@link InfinitePagerAdapter}: when the adapter gets its items it moves to a
 * middle page, so it can be swiped both ways, and it can turn to the next page on a timer.
 */
public class InfiniteViewPager extends ViewPager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mAutoScrollTime = 5000L;
    private boolean mAutoScroll;
    private PagerAdapter mObservedAdapter;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            mHandler.postDelayed(this, mAutoScrollTime);
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            moveToStart();
        }
    };

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        moveToStart();
    }

    private void moveToStart() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter && adapter.getCount() > 1) {
            setCurrentItem(((InfinitePagerAdapter) adapter).getStartPosition(), false);
        }
    }

    private void showNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (adapter instanceof InfinitePagerAdapter) {
            // past the last repeat: jump back to the middle page showing the same item
            InfinitePagerAdapter infinite = (InfinitePagerAdapter) adapter;
            setCurrentItem(infinite.getStartPosition() + infinite.getRealPosition(next), false);
        } else {
            setCurrentItem(0, false);
        }
    }

    /** @param time the interval between pages, in milliseconds */
    public void setAutoScrollTime(long time) {
        mAutoScrollTime = time;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mAutoScrollTime);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    /** The timer waits while the user holds the pager. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mScrollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoScroll) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mAutoScrollTime);
        }
        return super.dispatchTouchEvent(ev);
    }
}
