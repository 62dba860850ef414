package com.ralvolia.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * An adapter whose pages repeat without end in both directions. Subclasses give the real items
 * through {@link #getItemCount()} and {@link #getView(int, View, ViewGroup)}; page {@code p} of the
 * pager shows real item {@code p % getItemCount()}. With 0 or 1 items nothing repeats.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    /** How many times the real items are repeated. */
    private static final int LOOPS = 100;

    /** Pages removed from the pager, handed back to getView as convertView. */
    private final ArrayList<View> mRecycled = new ArrayList<View>();

    /**
     * @param position the real item index, 0 .. getItemCount()-1
     * @param convertView a page to reuse, or null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /** @return the number of real items */
    public abstract int getItemCount();

    @Override
    public int getCount() {
        int count = getItemCount();
        return count <= 1 ? count : count * LOOPS;
    }

    /** The real item index shown on the given page. */
    int getRealPosition(int position) {
        int count = getItemCount();
        return count == 0 ? 0 : position % count;
    }

    /** A page in the middle showing the first real item, so the pager can go both ways. */
    int getStartPosition() {
        int count = getItemCount();
        return count <= 1 ? 0 : count * (LOOPS / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
        View view = getView(getRealPosition(position), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt when the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
