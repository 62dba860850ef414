package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;

import java.util.List;

/** K2: the VIP ("一元") list of the 001 version shows only paid films, narrowed by the genre filter. */
public class VipListTest extends AppTestBase {

    @Test
    public void vipListShowsPaidFilmsOfTheChosenGenre() {
        PreferenceUtils.putString(app, "VIPLEVEL", "1");
        Bundle extras = new Bundle();
        extras.putString("MOVIE_NAME", "MOVIE_PARAM_VIP");
        extras.putString("MOVIE_NAME_TYPE", "1");
        final VipActivity a = launch(VipActivity.class, extras);
        final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.lemon_pull_refresh_grid)).getRefreshableView();
        waitFor(() -> texts(grid).contains("迷雾车站"));
        List<String> shown = texts(grid);
        assertTrue(shown.contains("星际信标"));
        assertFalse(shown.contains("长河落日"));

        findText(a.findViewById(R.id.lemon_hsm_container), "科幻").performClick();
        waitFor(() -> !texts(grid).contains("迷雾车站"));
        shown = texts(grid);
        assertTrue(shown.contains("星际信标"));
        assertFalse(shown.contains("长河落日"));
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
