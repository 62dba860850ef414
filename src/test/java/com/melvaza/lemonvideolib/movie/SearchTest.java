package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.movie.view.SearchActivity;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;

import java.util.List;

/** K3: the search of the 001 category list finds films by keyword. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchFromTheListFindsAFilmByKeyword() {
        PreferenceUtils.putString(app, "VIPLEVEL", "1");
        Bundle extras = new Bundle();
        extras.putString("MOVIE_NAME", "7");
        VipActivity list = launch(VipActivity.class, extras);
        list.findViewById(R.id.ll_top_rig_id).performClick();
        final SearchActivity s = (SearchActivity) next(list);
        settle(500);

        ((EditText) s.findViewById(R.id.lemon_sousuo_ll_resou_ed)).setText("迷雾");
        s.findViewById(R.id.lemon_resou_sousuo).performClick();
        final ListView results = ((PullToRefreshListView) s.findViewById(R.id.lemon_sousuo_ll_lv)).getRefreshableView();
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 1);
        settle(200);
        List<String> shown = texts(results);
        assertTrue(shown.contains("迷雾车站"));
        assertFalse(shown.contains("长河落日"));
    }
}
