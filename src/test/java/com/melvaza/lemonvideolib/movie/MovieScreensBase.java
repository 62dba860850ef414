package com.melvaza.lemonvideolib.movie;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;

import org.junit.Before;

/**
 * For the 001 screens (category list, search, Venvy and PPTV detail pages, "More" grid): the detail
 * pages load only over WiFi, so the device is on WiFi; the home page's banners open them.
 */
public abstract class MovieScreensBase extends AppTestBase {

    @Before
    public void onWifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Opens the home page, turns its banner to the one captioned so, taps it; returns the screen it opens. */
    protected static Activity openHomeBanner(String caption) {
        MainActivity home = launch(MainActivity.class, null);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        for (int turn = 0; turn < 20; turn++) {
            settle(50);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                TextView title = (TextView) page.findViewById(R.id.lemon_tv_title1);
                if (page.getLeft() == pager.getScrollX() && caption.equals(title.getText().toString())) {
                    page.findViewById(R.id.item_tag).performClick();
                    return next(home);
                }
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
        fail("no banner " + caption);
        return null;
    }

    /** The grid of a 001 category list (movie.view.VipActivity). */
    protected static GridView listGrid(Activity list) {
        return ((PullToRefreshGridView) list.findViewById(R.id.lemon_pull_refresh_grid)).getRefreshableView();
    }

    protected static View findText(View v, String text) {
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
