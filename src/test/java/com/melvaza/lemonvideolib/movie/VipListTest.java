package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;

import java.util.List;

/** K2: the VIP ("一元") list of the 001 version shows only the paid films. */
public class VipListTest extends AppTestBase {

    @Test
    public void vipListShowsOnlyPaidFilms() {
        PreferenceUtils.putString(app, "VIPLEVEL", "1");
        Bundle extras = new Bundle();
        extras.putString("MOVIE_NAME", "MOVIE_PARAM_VIP");
        extras.putString("MOVIE_NAME_TYPE", "1");
        final VipActivity a = launch(VipActivity.class, extras);
        final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.lemon_pull_refresh_grid)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3);
        settle(300);
        List<String> shown = texts(a.getWindow().getDecorView());
        System.out.println("SHOWN " + shown);
        assertTrue(shown.contains("星际信标"));
        assertFalse(shown.contains("长河落日"));
    }
}
