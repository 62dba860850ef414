package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.video.venvy.param.JjVideoView;

import com.pplive.sdk.PPTVSdkMgr;

/**
 * K4: the 001 detail pages: the Venvy player plays the film and a comment can be liked; the PPTV
 * page lists a serial's episodes and plays the one chosen; a film gone shows the notice.
 */
public class DetailPagesTest extends AppTestBase {

    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static MovieDetailActivity openMovie(String id) {
        Bundle extras = new Bundle();
        extras.putString("DETAIL_MOVIE_ID", id);
        return launch(MovieDetailActivity.class, extras);
    }

    @Test
    public void venvyMoviePlaysAndACommentIsLiked() {
        PreferenceUtils.putString(app, "USERID", "2");
        MovieDetailActivity a = openMovie("101");
        final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
        waitFor(() -> talks.getChildCount() > 1);

        JjVideoView player = (JjVideoView) a.findViewById(R.id.video);
        assertTrue(player.isPlaying());
        assertEquals("http://media.lemon.example/video/101.mp4", player.getVideoPath());

        View row = null;
        for (int i = 0; i < talks.getChildCount(); i++) {
            TextView content = (TextView) talks.getChildAt(i).findViewById(R.id.lemon_talk_content_tv);
            if (content.getText().toString().startsWith("画面太震撼了")) row = talks.getChildAt(i);
        }
        assertNotNull(row);
        final TextView count = (TextView) row.findViewById(R.id.lemon_zan_number_tv);
        assertEquals("(1)", count.getText().toString());
        row.findViewById(R.id.lemon_zan_ll).performClick();
        waitFor(() -> "(2)".equals(count.getText().toString()));

        boolean liked = false;
        for (JsonElement c : server.state().getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("Id").getAsInt() == 1) {
                liked = c.getAsJsonObject().getAsJsonArray("Supporters").toString().contains("\"2\"");
            }
        }
        assertTrue(liked);
    }

    @Test
    public void aFilmTakenDownShowsTheNotice() {
        openMovie("999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(app.getString(R.string.lemon_unshelve_tip)));
    }

    @Test
    public void pptvSerialPlaysTheChosenEpisode() {
        Bundle extras = new Bundle();
        extras.putString("DETAIL_MOVIE_ID", "301");
        extras.putString("VIDEO_TYPE", "5");
        VideoDetailActivity a = launch(VideoDetailActivity.class, extras);
        final GridView episodes = (GridView) a.findViewById(R.id.lemon_gridview);
        waitFor(() -> episodes.getAdapter() != null && "http://media.lemon.example/video/301/1.mp4".equals(PPTVSdkMgr.getInstance().getPlayUrl()));
        assertEquals(12, episodes.getAdapter().getCount());

        episodes.performItemClick(null, 2, 2);
        waitFor(() -> "http://media.lemon.example/video/301/3.mp4".equals(PPTVSdkMgr.getInstance().getPlayUrl()));
        assertTrue(PPTVSdkMgr.getInstance().isPlaying());
    }
}
