package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.movie.view.SearchActivity;
import com.melvaza.lemonvideolib.movie.view.VipActivity;

import org.junit.Test;

import cn.com.video.venvy.param.JjVideoView;

/**
 * The search of the 001 category list finds films by keyword and shows them alone; a result opens its detail page,
 * where a film without sources in its detail plays what the server resolves for it.
 */
public class SearchTest extends MovieScreensBase {

    @Test
    public void searchFromTheListFindsAFilmByKeywordAndOpensIt() {
        Bundle extras = new Bundle();
        extras.putString("MOVIE_NAME", "7");
        VipActivity list = launch(VipActivity.class, extras);
        list.findViewById(R.id.ll_top_rig_id).performClick();
        final SearchActivity s = (SearchActivity) next(list);

        ((EditText) s.findViewById(R.id.lemon_sousuo_ll_resou_ed)).setText("迷雾");
        s.findViewById(R.id.lemon_resou_sousuo).performClick();
        final ListView results = ((PullToRefreshListView) s.findViewById(R.id.lemon_sousuo_ll_lv)).getRefreshableView();
        waitFor(() -> texts(results).contains("迷雾车站"));
        assertFalse(texts(results).contains("长河落日"));
        waitFor(() -> s.findViewById(R.id.lemon_donghua_ll).getVisibility() == View.GONE);
        assertEquals(View.GONE, s.findViewById(R.id.lemon_sousuo_ll_resou).getVisibility()); // no hot words over the results

        results.performItemClick(null, 1, 1); // the list's header is row 0
        MovieDetailActivity film = (MovieDetailActivity) next(s);
        final JjVideoView player = (JjVideoView) film.findViewById(R.id.video);
        waitFor(player::isPlaying);
        assertEquals("http://media.lemon.example/video/105.mp4", player.getVideoPath());
    }
}
