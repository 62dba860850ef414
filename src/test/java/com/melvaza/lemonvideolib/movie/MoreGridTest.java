package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.pptv.view.MoreActivity;
import com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity;
import com.pplive.sdk.PPTVSdkMgr;

import org.junit.Test;

/**
 * The home banner whose AndroidCode is MORE_ACTION opens the "More" grid; its sport tile opens the
 * category list of sport videos (MOVIE_ACTION), and a video of it plays on the PPTV detail page.
 */
public class MoreGridTest extends MovieScreensBase {

    @Test
    public void sportTileListsSportVideosAndOnePlaysOnThePptvPage() {
        Activity more = openHomeBanner("体育 动漫 综艺 搞笑");
        assertTrue(more instanceof MoreActivity);
        GridView tiles = (GridView) more.findViewById(R.id.lemon_more_type_id);
        tiles.performItemClick(null, 5, 5);

        Activity list = next(more);
        assertTrue(list instanceof VipActivity);
        assertEquals(app.getString(R.string.lemon_sport), ((TextView) list.findViewById(R.id.tv_top_compile_title)).getText().toString());
        final GridView grid = listGrid(list);
        waitFor(() -> texts(grid).contains("城市篮球联赛决赛"));
        assertTrue(texts(grid).contains("马拉松赛道直击"));
        assertFalse(texts(grid).contains("长河落日"));

        grid.performItemClick(null, 2, 2); // the filter header takes the first row (2 columns)
        assertTrue(next(list) instanceof VideoDetailActivity);
        waitFor(() -> "http://media.lemon.example/video/603.mp4".equals(PPTVSdkMgr.getInstance().getPlayUrl()));
        assertTrue(PPTVSdkMgr.getInstance().isPlaying());
    }
}
