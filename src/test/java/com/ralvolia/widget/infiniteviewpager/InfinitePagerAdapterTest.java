/*
 * Builds an InfiniteViewPager with an empty adapter and starts auto-scroll, then adds three items
 * and notifies. It checks that the current page leaves at least three pages of room in each
 * direction, and that pages before and after it show the items cyclically.
 */
package com.ralvolia.widget.infiniteviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The banner pager is set up empty, gets its items later, and then must go round both ways:
 * every page shows real item (page % count).
 */
@RunWith(RobolectricTestRunner.class)
public class InfinitePagerAdapterTest {

	/** A banner adapter as the screens write one: getView indexes its list directly. */
	static class Labels extends InfinitePagerAdapter {
		/**
		 * The field is filled after setAdapter, so the adapter has to work both while the list is
		 * empty and after it grows.
		 */
		List<String> items = new ArrayList<String>();

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			TextView view = convertView != null ? (TextView) convertView : new TextView(container.getContext());
			view.setText(items.get(position));
			return view;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}

	/**
	 * Creates the page, reads its text and destroys it again, so reading a page does not leave
	 * extra children in the pager.
	 */
	private static String shown(Labels adapter, ViewGroup pager, int page) {
		TextView view = (TextView) adapter.instantiateItem(pager, page);
		String text = view.getText().toString();
		adapter.destroyItem(pager, page, view);
		return text;
	}

	@Test
	public void pagesWrapAroundBothWays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InfiniteViewPager pager = new InfiniteViewPager(activity, null);
		activity.setContentView(pager);
		Labels adapter = new Labels();
		pager.setAdapter(adapter);
		// Auto-scroll is started while the adapter is empty, and the looper is then run, so the
		// empty state has to get through it.
		pager.startAutoScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, adapter.getCount());

		adapter.items.addAll(Arrays.asList("a", "b", "c"));
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();

		int start = pager.getCurrentItem();
		// At least three pages behind the current one leave room to wrap back through a full cycle
		// of a, b and c.
		assertTrue("room to go back", start >= 3);
		assertTrue("room to go on", adapter.getCount() - start > 3);
		assertEquals("a", shown(adapter, pager, start));
		// Since page start shows "a", start is a multiple of 3, so start - 1 gives index 2, which
		// is "c", and start + 4 gives index 1, which is "b".
		assertEquals("c", shown(adapter, pager, start - 1));
		assertEquals("b", shown(adapter, pager, start - 2));
		assertEquals("a", shown(adapter, pager, start + 3));
		assertEquals("b", shown(adapter, pager, start + 4));
	}
}
