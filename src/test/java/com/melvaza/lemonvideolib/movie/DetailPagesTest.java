/*
 * Tests four detail pages of the movie package against the test server. openMovie launches
 * MovieDetailActivity with nothing but DETAIL_MOVIE_ID. One test likes a comment and checks both
 * the count shown and the server comment's Supporters. One opens film 999 and expects the
 * lemon_unshelve_tip dialog. One empties MediaSite so that opening the source fails, restores it
 * while the page is stopped, and expects playback after restart. One opens an anime from
 * VipActivity's type-5 list and follows PPTVSdkMgr's play URL from episode to episode.
 */
package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.video.venvy.param.JjVideoView;
import com.pplive.sdk.PPTVSdkMgr;

/**
 * The 001 detail pages: on the Venvy page a comment can be liked; an anime of the category list
 * opens the PPTV page, which lists its episodes and plays the one chosen; a film gone shows the notice;
 * a film whose source the server resolves, failing to open, plays when the user leaves and comes back.
 */
public class DetailPagesTest extends MovieScreensBase {

    private static MovieDetailActivity openMovie(String id) {
        Bundle extras = new Bundle();
        extras.putString("DETAIL_MOVIE_ID", id);
        return launch(MovieDetailActivity.class, extras);
    }

    @Test
    public void aCommentIsLikedOnTheVenvyPage() {
        // USERID is set before the page opens, so the like is made as user "2", the id that
        // Supporters must then contain.
        PreferenceUtils.putString(app, "USERID", "2");
        MovieDetailActivity a = openMovie("101");
        final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
        waitFor(() -> talks.getChildCount() > 1);

        View row = null;
        // Only rows laid out as children are searched, and the last one whose content starts with
        // the text wins.
        for (int i = 0; i < talks.getChildCount(); i++) {
            TextView content = (TextView) talks.getChildAt(i).findViewById(R.id.lemon_talk_content_tv);
            if (content.getText().toString().startsWith("画面太震撼了")) row = talks.getChildAt(i);
        }
        assertNotNull(row);
        final TextView count = (TextView) row.findViewById(R.id.lemon_zan_number_tv);
        // The like count is shown in brackets and must go from (1) to (2).
        assertEquals("(1)", count.getText().toString());
        row.findViewById(R.id.lemon_zan_ll).performClick();
        waitFor(() -> "(2)".equals(count.getText().toString()));

        boolean liked = false;
        for (JsonElement c : server.state().getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("Id").getAsInt() == 1) {
                // Supporters is matched as JSON text on the quoted "2", so the user id must be
                // stored as a string.
                liked = c.getAsJsonObject().getAsJsonArray("Supporters").toString().contains("\"2\"");
            }
        }
        assertTrue(liked);
    }

    @Test
    public void aFilmTakenDownShowsTheNotice() {
        openMovie("999");
        // The notice comes only after the server has answered, so the test polls for a showing
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(app.getString(R.string.lemon_unshelve_tip)));
    }

    @Test
    public void aResolvedFilmThatFailedToOpenPlaysWhenTheUserLeavesAndComesBack() {
        JsonObject config = server.state().getAsJsonObject("config");
        String site = config.get("MediaSite").getAsString();
        config.addProperty("MediaSite", ""); // the source MovieAnalysis gives has no host
        // A controller is built here, not through launch, so the test can stop and restart this
        // same page later.
        ActivityController<MovieDetailActivity> c = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(app, MovieDetailActivity.class).putExtra("DETAIL_MOVIE_ID", "105")).setup();
        final MovieDetailActivity a = c.get();
        final View error = a.findViewById(R.id.lemon_play_error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // The source is restored only while the page is stopped, so it must retry on its way back.
        c.pause().stop(); // the home key
        config.addProperty("MediaSite", site);
        // Restart then resume is the return path, and the page must play the resolved source.
        c.restart().resume();
        final JjVideoView player = (JjVideoView) a.findViewById(R.id.video);
        waitFor(player::isPlaying);
        assertEquals("http://media.lemon.example/video/105.mp4", player.getVideoPath());
    }

    @Test
    public void anAnimeOfTheListPlaysTheChosenEpisodeOnThePptvPage() {
        Bundle extras = new Bundle();
        extras.putString("MOVIE_NAME_TYPE", "5"); // as the "More" grid's anime tile opens the list
        VipActivity list = launch(VipActivity.class, extras);
        final GridView grid = listGrid(list);
        waitFor(() -> texts(grid).contains("萤火虫山谷"));
        grid.performItemClick(null, 3, 3); // the filter header takes the first row (3 columns)

        VideoDetailActivity a = (VideoDetailActivity) next(list);
        final GridView episodes = (GridView) a.findViewById(R.id.lemon_gridview);
        // The wait needs both the episode adapter and episode 1's URL, so the page must start
        // episode 1 by itself.
        waitFor(() -> episodes.getAdapter() != null && "http://media.lemon.example/video/602/1.mp4".equals(PPTVSdkMgr.getInstance().getPlayUrl()));
        assertEquals(4, episodes.getAdapter().getCount());

        // Of the 4 episodes, position 2 is episode 3.
        episodes.performItemClick(null, 2, 2);
        waitFor(() -> "http://media.lemon.example/video/602/3.mp4".equals(PPTVSdkMgr.getInstance().getPlayUrl()));
        assertTrue(PPTVSdkMgr.getInstance().isPlaying());
    }
}
