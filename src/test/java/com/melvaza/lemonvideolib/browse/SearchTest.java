/*
 * Tests the search screen opened from the home page. A hot word or a typed keyword lists the
 * server's matches under a one-row header, and back returns from the results to the history view.
 * History shows the newest six words, with an arrow to show more and a trash button to clear them.
 * A new search after paging must replace the earlier results, and the order buttons send a
 * logged-out user to log in. Each test starts with the screen open and the hot words loaded,
 * because their answer switches views that a search would otherwise race with.
 */
package com.melvaza.lemonvideolib.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search from the home page: hot words, keyword results, the local history, the order buttons. */
public class SearchTest extends AppTestBase {

	/**
	 * The screen, its result list and its history grid, set up again before each test.
	 */
	private Activity s;
	private ListView results;
	private GridView history;

	@Before
	public void openSearch() {
		s = fromHome(R.id.lemon_search);
		results = ((PullToRefreshListView) s.findViewById(R.id.lemon_sousuo_ll_lv)).getRefreshableView();
		history = (GridView) s.findViewById(R.id.lemon_record_ll_gv);
		hotWordsLoaded();
	}

	/** The hot words' answer re-shows the hot-word view, so a search waits for it. */
	private void hotWordsLoaded() {
		// The loading view is gone once the hot words have arrived.
		waitFor(() -> s.findViewById(R.id.lemon_donghua_ll).getVisibility() == View.GONE);
	}

	private void search(String word) {
		((EditText) s.findViewById(R.id.lemon_sousuo_ll_resou_ed)).setText(word);
		s.findViewById(R.id.lemon_resou_sousuo).performClick();
	}

	private boolean listed(String name) {
		// True only while the result panel is shown and one of its rows has this name.
		return s.findViewById(R.id.lemon_sousuo_ll_list).getVisibility() == View.VISIBLE && texts(results).contains(name);
	}

	@Test
	public void hotWordAndKeywordListTheServersMatchesAndBackLeavesResultsFirst() {
		final GridView hot = (GridView) s.findViewById(R.id.lemon_sousuo_ll_gv);
		// Ten hot words from the server.
		waitFor(() -> hot.getCount() == 10);
		hot.performItemClick(hot.getChildAt(1), 1, 1);
		waitFor(() -> listed("青石巷"));
		// Position 1 is the first result after the header.
		results.performItemClick(null, 1, 0);
		assertEquals("SerialsDetailActivity 301", Steps.opened(s));

		search("星");
		waitFor(() -> listed("星际信标"));
		assertTrue(texts(results).contains("星河往事"));
		assertFalse(texts(results).contains("青石巷"));

		// Back is consumed while results are shown and returns to history instead of finishing the
		// screen.
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Newest first: the typed keyword, then the hot word searched before it.
		waitFor(() -> texts(history).equals(Arrays.asList("星", "青石巷")));
		assertEquals(View.GONE, s.findViewById(R.id.lemon_sousuo_ll_list).getVisibility());
		s.findViewById(R.id.lemon_search_sousuo_back).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void historyShowsTheLastSixTheArrowUpToTwentyAndTrashClearsIt() {
		String[] words = {"长河", "星", "笑", "迷雾", "青石", "代号", "月", "雨"};
		String[] found = {"长河落日", "星际信标", "笑傲厨房", "迷雾车站", "青石巷", "代号零点", "月光小镇", "雨巷来信"};
		// Each search is waited on, so its word is recorded before the next one starts.
		for (int i = 0; i < words.length; i++) {
			search(words[i]);
			final String f = found[i];
			waitFor(() -> listed(f));
		}
		s.findViewById(R.id.lemon_search_sousuo_back).performClick();
		hotWordsLoaded();
		// Only the last six searches, newest first; the two oldest stay hidden.
		waitFor(() -> texts(history).equals(Arrays.asList("雨", "月", "代号", "青石", "迷雾", "笑")));
		s.findViewById(R.id.lemon_search_record_iv_xiala).performClick();
		// The arrow reveals all eight recorded words.
		waitFor(() -> texts(history).size() == 8);

		s.findViewById(R.id.lemon_search_record_iv_shanchu).performClick();
		// The trash button hides the whole history section.
		assertEquals(View.GONE, s.findViewById(R.id.lemon_sousuo_search_record_ll_lishi).getVisibility());
		// Blank input is refused with a toast and is not recorded, as the single-word history
		// below shows.
		search("  ");
		assertEquals(s.getString(R.string.lemon_get_neirong_null), ShadowToast.getTextOfLatestToast());
		search("迷雾");
		waitFor(() -> listed("迷雾车站"));
		s.findViewById(R.id.lemon_search_sousuo_back).performClick();
		waitFor(() -> texts(history).equals(Arrays.asList("迷雾")));
	}

	@Test
	public void aNewSearchAfterPagingListsOnlyItsOwnMatches() {
		Steps.copies(server, 501, 35, "机甲", null);
		search("机甲");
		// Thirty results plus the header.
		waitFor(() -> results.getCount() == 1 + 30);
		flingToEnd(results);
		// Thirty-six matches: the 35 copies plus the one seeded match.
		waitFor(() -> results.getCount() == 1 + 36);

		search("迷雾");
		waitFor(() -> listed("迷雾车站"));
		// Header plus one row: the new search replaces the paged results instead of adding to
		// them.
		assertEquals(1 + 1, results.getCount());
	}

	@Test
	public void orderButtonsAskALoggedOutUserToLogInFirst() {
		search("没有这部片");
		// A search with no match shows the empty-result panel with its own order button.
		waitFor(() -> s.findViewById(R.id.lemon_search_search_listview_ll).getVisibility() == View.VISIBLE);
		s.findViewById(R.id.lemon_search_search_button).performClick();
		assertTrue(shadowOf(s).getNextStartedActivity().getComponent().getClassName().endsWith("LoginPromptActivity"));

		search("迷雾");
		waitFor(() -> listed("迷雾车站"));
		s.findViewById(R.id.lemon_sousuo_ll_bt).performClick();
		assertTrue(shadowOf(s).getNextStartedActivity().getComponent().getClassName().endsWith("LoginPromptActivity"));
		// Setting USERID is enough for the same button to open the order form instead of the
		// log-in prompt.
		PreferenceUtils.putString(app, "USERID", "1");
		s.findViewById(R.id.lemon_sousuo_ll_bt).performClick();
		assertTrue(shadowOf(s).getNextStartedActivity().getComponent().getClassName().endsWith("CustomMovieActivity"));
	}
}
