/*
 * Builds a bare PullToRefreshListView in an empty activity with three strings, attaches a click
 * listener that reads data.get(position - 1), and clicks the laid-out row showing "b". The click
 * must yield "b", and the list must report exactly one header, the offset every list screen relies
 * on.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every list screen's click handler reads its data as list.get(position - 1): the pull-to-refresh
 * list must put exactly one row before the data.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	@Test
	public void clickedRowMinusOneIsItsDataIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView ptr = new PullToRefreshListView(activity, null);
		activity.setContentView(ptr);
		final List<String> data = Arrays.asList("a", "b", "c");
		ListView list = ptr.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
		final List<String> clicked = new ArrayList<String>();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked.add(data.get(position - 1));
			}
		});
		// Runs pending layout so the rows exist as children.
		shadowOf(Looper.getMainLooper()).idle();

		View rowB = null;
		// The row is found by its text, not by index, so the test assumes nothing about where the
		// header sits.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof TextView && "b".equals(((TextView) child).getText().toString())) {
				rowB = child;
			}
		}
		assertNotNull("row b is laid out", rowB);
		// The position counts the header, so "b" is at position 2 and data index 1.
		int position = list.getPositionForView(rowB);
		list.performItemClick(rowB, position, list.getItemIdAtPosition(position));

		assertEquals(Arrays.asList("b"), clicked);
		// A second header would shift every screen's clicks by one row.
		assertEquals(1, list.getHeaderViewsCount());
	}
}
