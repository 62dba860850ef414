package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.pptv.view.MoreActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;

import java.util.List;

/** K6: a tile of the "More" grid opens the category list of its kind (MOVIE_ACTION). */
public class MoreGridTest extends AppTestBase {

    @Test
    public void tvTileOpensTheSeriesList() {
        PreferenceUtils.putString(app, "VIPLEVEL", "1");
        MoreActivity more = launch(MoreActivity.class, null);
        GridView tiles = (GridView) more.findViewById(R.id.lemon_more_type_id);
        assertEquals(8, tiles.getAdapter().getCount());
        tiles.performItemClick(null, 1, 1);

        Activity opened = next(more);
        assertTrue(opened instanceof VipActivity);
        assertEquals(app.getString(R.string.lemon_tv), ((TextView) opened.findViewById(R.id.tv_top_compile_title)).getText().toString());
        final GridView grid = ((PullToRefreshGridView) opened.findViewById(R.id.lemon_pull_refresh_grid)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3);
        settle(200);
        List<String> shown = texts(opened.getWindow().getDecorView());
        assertTrue(shown.contains("青石巷"));
        assertFalse(shown.contains("长河落日"));
    }
}
