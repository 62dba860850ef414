/*
 * Draws a centred row of short lines, one per real item of the attached pager's adapter, and
 * highlights the line for the current page. setViewPager attaches it as the pager's page-change
 * listener and as a data observer of the adapter the pager holds at that moment. Adapter changes
 * trigger a new layout and a redraw. Page events redraw the view and are passed on to the optional
 * mListener. Count and current index are read fresh from the pager on each measure and draw, so
 * the view keeps no page state of its own.
 */
package com.ralvolia.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ralvolia.widget.infiniteviewpager.InfinitePagerAdapter;

/**
 * Draws one short line per real item of the pager's adapter, the current one highlighted. For an
 * {@link InfinitePagerAdapter} the real items are counted, not the repeated pages.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    /**
     * The same white with alpha 0x88, so unselected lines show through partly.
     */
    private static final int COLOR_UNSELECTED = 0x88FFFFFF;

    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line and gap lengths in pixels, set once from dp values in the constructor.
     */
    private final float mLineWidth;
    private final float mGapWidth;

    private ViewPager mViewPager;
    private PagerAdapter mObservedAdapter;
    private ViewPager.OnPageChangeListener mListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            LinePageIndicator.this.notifyDataSetChanged();
        }
    };

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        float strokeWidth = 2 * density;
        mPaintSelected.setColor(COLOR_SELECTED);
        mPaintSelected.setStrokeWidth(strokeWidth);
        mPaintUnselected.setColor(COLOR_UNSELECTED);
        mPaintUnselected.setStrokeWidth(strokeWidth);
    }

    /** The number of real items, 0 without a pager or adapter. */
    private int getRealCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // The infinite adapter's getCount is the repeated page count (items × 100), so its real
        // item count is used here.
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getItemCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        // Maps a repeated page back to a real index. With 3 items, start page 150 gives 0 and page
        // 152 gives 2. For a plain adapter the current item is already below count, so nothing
        // changes.
        int current = mViewPager.getCurrentItem() % count;
        float totalWidth = count * mLineWidth + (count - 1) * mGapWidth;
        // Centres the row inside the padding. With 3 lines of 24 px and 8 px gaps, the total is 88
        // px; in a 200 px view without padding, left = 56.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * (mLineWidth + mGapWidth);
            canvas.drawLine(start, y, start + mLineWidth, y, i == current ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getRealCount();
        // max(0, count - 1) keeps an empty adapter from adding a negative gap, so count 0 measures
        // to the padding alone.
        int wantedWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * mLineWidth + Math.max(0, count - 1) * mGapWidth);
        // Only as tall as one stroke plus padding.
        int wantedHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + mPaintSelected.getStrokeWidth());
        // resolveSize lets an EXACTLY spec from the parent win and caps the wanted size under
        // AT_MOST.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Re-attaching the same pager would add this listener a second time, so it returns early.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // Stops listening to the old adapter so its changes no longer reach this view.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mObserver);
            mObservedAdapter = null;
        }
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            mObservedAdapter = view.getAdapter();
            if (mObservedAdapter != null) {
                mObservedAdapter.registerDataSetObserver(mObserver);
            }
        }
        // The item count may differ for the new pager, so size and drawing are redone.
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            // Moves the pager itself; the redraw after it also runs when no pager is attached.
            mViewPager.setCurrentItem(item);
        }
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // A new count changes the wanted width, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Redraws first so the highlight moves, then forwards the event.
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
