package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.pptv.view.MoreActivity;

import org.junit.Test;

import cn.com.video.venvy.param.JjVideoView;

/**
 * The home banner whose AndroidCode is MOVIE_ACTION opens the VIP ("一元") list of the 001 version:
 * only paid films, narrowed by the genre filter; a film of it opens the Venvy detail page and plays.
 */
public class VipListTest extends MovieScreensBase {

    @Test
    public void vipBannerListsPaidFilmsOfTheChosenGenreAndPlaysOne() {
        final Activity list = openHomeBanner("会员大片 一元观看");
        assertTrue(list instanceof VipActivity);
        final GridView grid = listGrid(list);
        waitFor(() -> texts(grid).contains("迷雾车站"));
        assertFalse(texts(grid).contains("长河落日"));

        findText(list.findViewById(R.id.lemon_hsm_container), "科幻").performClick();
        waitFor(() -> !texts(grid).contains("迷雾车站"));
        assertTrue(texts(grid).contains("星际信标"));

        grid.performItemClick(null, 3, 3); // the filter header takes the first row (3 columns)
        final MovieDetailActivity film = (MovieDetailActivity) next(list);
        final JjVideoView player = (JjVideoView) film.findViewById(R.id.video);
        waitFor(player::isPlaying);
        assertEquals("http://media.lemon.example/video/102.mp4", player.getVideoPath());
    }

    @Test
    public void funnyListFilteredToAGroupWithoutFunnyVideosShowsOnlyItsFilters() {
        Activity more = openHomeBanner("体育 动漫 综艺 搞笑");
        assertTrue(more instanceof MoreActivity);
        ((GridView) more.findViewById(R.id.lemon_more_type_id)).performItemClick(null, 7, 7);
        final Activity list = next(more);
        final GridView grid = listGrid(list);
        waitFor(() -> texts(grid).contains("办公室冷笑话"));

        findText(grid, "暑期合家欢").performClick();
        waitFor(() -> !texts(list.getWindow().getDecorView()).contains("办公室冷笑话"));
        assertEquals(View.GONE, list.findViewById(R.id.lemon_error).getVisibility());
        assertTrue(texts(grid).contains("暑期合家欢"));
        assertEquals(2, grid.getCount()); // the filter header row alone (2 columns)
    }
}
