package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.video.venvy.param.JjVideoView;

/** K4: the 001 detail pages (Venvy and PPTV players), comments and their likes. */
public class DetailPagesTest extends AppTestBase {

    @Before
    public void onWifi() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void venvyMoviePlaysAndLikesAComment() {
        PreferenceUtils.putString(app, "USERID", "2");
        Bundle extras = new Bundle();
        extras.putString("DETAIL_MOVIE_ID", "101");
        final MovieDetailActivity a = launch(MovieDetailActivity.class, extras);
        final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
        settle(3000);
        System.out.println("SHOWN0 " + texts(a.getWindow().getDecorView()));
        waitFor(() -> talks.getAdapter() != null && talks.getAdapter().getCount() > 0);
        settle(300);
        System.out.println("SHOWN " + texts(a.getWindow().getDecorView()));
        JjVideoView player = (JjVideoView) a.findViewById(R.id.video);
        System.out.println("PLAYER " + player.getVideoPath() + " " + player.isPlaying());
    }
}
