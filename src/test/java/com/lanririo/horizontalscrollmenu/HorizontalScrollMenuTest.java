/*
 * Robolectric test of HorizontalScrollMenu's selection callback. An anonymous BaseAdapter supplies
 * three Groups and records each onPageChanged call as "position,isByClick,type". After setAdapter
 * the record must be empty with the first item selected. A click on the third item must produce
 * exactly one entry and move the selection there.
 */
package com.lanririo.horizontalscrollmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter row reloads the category list with the item the user taps: the menu must report that
 * item's position (as a choice by the user, type 1), and nothing for the first item it starts on.
 */
@RunWith(RobolectricTestRunner.class)
public class HorizontalScrollMenuTest {

	private static Groups group(String id, String name) {
		Groups g = new Groups();
		g.setId(id);
		g.setGroupName(name);
		g.setType("gerens");
		return g;
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose text equals name. It
	 * returns null when there is none, so a missing label shows up as a NullPointerException in
	 * the assertions.
	 */
	private static TextView item(View root, String name) {
		if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = item(((ViewGroup) root).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void tappedItemIsReportedChosen() {
		final List<Groups> groups = new ArrayList<Groups>();
		groups.add(group("0", "全部"));
		groups.add(group("5", "动作"));
		groups.add(group("7", "喜剧"));
		final List<String> reported = new ArrayList<String>();
		BaseAdapter adapter = new BaseAdapter() {
			@Override
			public List<View> getContentViews() {
				// Returns null because the assertions look only at the menu's item views.
				return null;
			}

			@Override
			public List<Groups> getMenuItems() {
				return groups;
			}

			@Override
			public void onPageChanged(int position, boolean isByClick, int type) {
				reported.add(position + "," + isByClick + "," + type);
			}
		};
		HorizontalScrollMenu menu = new HorizontalScrollMenu(RuntimeEnvironment.getApplication(), null);
		menu.setSwiped(false);
		menu.setConView(false, false);
		menu.setAdapter(adapter, 15f, 7, 4);

		assertTrue(reported.isEmpty());
		assertTrue(item(menu, "全部").isSelected());

		item(menu, "喜剧").performClick();

		assertEquals(1, reported.size());
		// Position 2 is 喜剧's index in groups (0 全部, 1 动作, 2 喜剧), not its id "7". true marks a
		// click and 1 is the type.
		assertEquals("2,true,1", reported.get(0));
		assertTrue(item(menu, "喜剧").isSelected());
		assertFalse(item(menu, "全部").isSelected());
	}
}
