/*
 * Opens the second movie column's "more" page and checks its title, a first page of 30 videos and,
 * after a pull-up at the end, the rest of the column. Thirty-five copies are added to that
 * column's VideoIds, so the last video listed is the copy 9034.
 */
package com.melvaza.lemonvideolib.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;

import org.junit.Test;

/** A column's "more" lists that column's videos, 30 a page, the next page on pull up. */
public class ColumnMoreTest extends AppTestBase {

	@Test
	public void moreListsTheColumnPageByPage() {
		// Copies of video 101 get ids 9000 to 9034 and are added to the catalogue and to the
		// second column's VideoIds.
		Steps.copies(server, 101, 35, "长片", server.state().getAsJsonArray("columns").get(1).getAsJsonObject().getAsJsonArray("VideoIds"));
		Activity page = fromHome(R.id.ll_movie_id);
		waitFor(() -> ((GridView) page.findViewById(R.id.gridview_special_column_2)).getAdapter().getCount() > 0);
		page.findViewById(R.id.video_special_column_more_2).performClick();
		Activity more = next(page);
		PullToRefreshGridView ptr = (PullToRefreshGridView) more.findViewById(R.id.pull_refresh_gridview);
		final GridView grid = ptr.getRefreshableView();
		waitFor(() -> grid.getCount() == 30);
		assertEquals("经典回顾", ((TextView) more.findViewById(R.id.tv_top_back_title)).getText().toString());

		grid.setSelection(29);
		settle(100);
		Steps.drag(ptr, -600);
		// Thirty-nine in all: the column's own videos plus the 35 copies.
		waitFor(() -> grid.getCount() == 39);
		// A null view is enough for the click listener; position 38 is the last copy, id 9034.
		grid.performItemClick(null, 38, 38);
		assertEquals("MovieDetailActivity 9034", Steps.opened(more));
	}
}
