/*
 * Runs a video search screen: with no keyword it loads a grid of hot words, and with one it loads
 * keyword results page by page into a pull-to-refresh list. setupViews reads the intent's type,
 * charge method and name and picks the first request, and initialized wires the buttons, the grid,
 * the list and the end-of-list listener. Both requests share mType and chargeMethod. Paging runs
 * on currentPage, hasMore and pull, and sousuo decides which panel an empty or failed result
 * shows. Only one of four panels is shown at a time, chosen by the show*Page methods, and the
 * loading animation started in hideErrorPage is stopped in each request's onFinished.
 */
package com.melvaza.lemonvideolib.movie.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;
import com.melvaza.lemonvideolib.customization.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.customization.view.CustomMovieActivity;
import com.melvaza.lemonvideolib.play.adapter.ReSouAdapter;
import com.melvaza.lemonvideolib.play.adapter.SearchGVAdapter;
import com.melvaza.lemonvideolib.play.bean.SearchReSouBean;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    public static final String TAG = "SearchActivity";

    /**
     * Sent as the type parameter of both requests; it stays "0" unless the intent carries a type,
     * and incoming types "1" and "2" are also mapped to "0".
     */
    private String mType = "0";
    /**
     * Sent as vipLevel; it becomes "2" only when the intent says so, otherwise the stored VIPLEVEL
     * preference, and stays "0" when the intent has no type.
     */
    private String chargeMethod = "0";

    /**
     * Hot words backing the grid; newResou replaces the whole list, and grid clicks index into
     * this field, so it must stay the list the adapter holds.
     */
    private List<SearchReSouBean> mList = new ArrayList<SearchReSouBean>();
    /**
     * All keyword results loaded so far across pages, backing the result list; it is cleared only
     * when a request is not a next-page load.
     */
    private List<SearchByNameBean> mData = new ArrayList<SearchByNameBean>();
    /**
     * Only the page most recently parsed, appended to mData after each successful request.
     */
    private List<SearchByNameBean> mData2 = new ArrayList<SearchByNameBean>();

    private SearchGVAdapter mSearchContentAdapter;
    private ReSouAdapter mAdapter;

    /**
     * Set once a keyword search starts; an empty or unparsable result then shows the empty panel
     * instead of the hot words, and onFinished closes the progress dialog.
     */
    private boolean sousuo = false;

    private Button lemon_search_search_button;
    private LinearLayout lemon_error;
    private LinearLayout lemon_sousuo_ll_resou;
    private PullToRefreshListView lemon_search_content_proress_listview;
    private ListView lemon_sousuo_ll_lv;
    private GridView lemon_sousuo_ll_gv;
    private LinearLayout lemon_search_sousuo_back;
    private LinearLayout lemon_resou_sousuo;
    private LinearLayout lemon_search_search_listview_ll;
    private EditText lemon_sousuo_ll_resou_ed;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;

    /**
     * One-based page index sent to the server; a new search resets it to 1 and reaching the list
     * end adds one.
     */
    private int currentPage = 1;

    /**
     * Cleared when a page is empty or shorter than the page size, after which reaching the list
     * end only shows a bottom-of-list toast.
     */
    private boolean hasMore = true;

    private String mName;

    private AnimationDrawable animationDrawable;

    /**
     * True for next-page loads so onSuccess appends to mData; a new search sets it false so the
     * old results are dropped first.
     */
    private boolean pull = false;

    private RelativeLayout lemon_sousuo_ll_list;
    private Button lemon_sousuo_ll_bt;

    private String mJibie;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_search;
    }

    @Override
    protected void setupViews() {

        lemon_search_sousuo_back = (LinearLayout) findViewById(R.id.lemon_search_sousuo_back);
        lemon_resou_sousuo = (LinearLayout) findViewById(R.id.lemon_resou_sousuo);
        lemon_search_search_listview_ll = (LinearLayout) findViewById(R.id.lemon_search_search_listview_ll);
        lemon_sousuo_ll_resou_ed = (EditText) findViewById(R.id.lemon_sousuo_ll_resou_ed);
        lemon_sousuo_ll_resou = (LinearLayout) findViewById(R.id.lemon_sousuo_ll_resou);
        lemon_sousuo_ll_gv = (GridView) findViewById(R.id.lemon_sousuo_ll_gv);
        // The view under this id is the pull-to-refresh wrapper; the inner ListView it exposes
        // gets the adapter and the item clicks.
        lemon_search_content_proress_listview = (PullToRefreshListView) findViewById(R.id.lemon_sousuo_ll_lv);
        lemon_sousuo_ll_lv = lemon_search_content_proress_listview.getRefreshableView();
        lemon_search_search_button = (Button) findViewById(R.id.lemon_search_search_button);
        lemon_sousuo_ll_bt = (Button) findViewById(R.id.lemon_sousuo_ll_bt);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_sousuo_ll_list = (RelativeLayout) findViewById(R.id.lemon_sousuo_ll_list);
        lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        // Throws ClassCastException unless the image's background is an AnimationDrawable.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground(); // 获取用于显示的资源集合

        mSearchContentAdapter = new SearchGVAdapter(getContext(), mList);

        lemon_sousuo_ll_gv.setAdapter(mSearchContentAdapter);

        mAdapter = new ReSouAdapter(this, mData);

        lemon_sousuo_ll_lv.setAdapter(mAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The charge method and type mapping are applied only when a type extra is present.
            if (StringUtils.isNotBlank(bundle.getString("type"))) {
                mType = bundle.getString("type");

                chargeMethod = bundle.getString("chargeMethod");
                // Any value other than "2", null included, falls back to the stored VIP level.
                if (StringUtils.isNotBlank(chargeMethod) && "2".equals(chargeMethod)) {
                    chargeMethod = "2";
                } else {
                    chargeMethod = PreferenceUtils.getString(getContext(), "VIPLEVEL");
                }

                if ("4".equals(mType) || "5".equals(mType) || "6".equals(mType) || "8".equals(mType) || "9".equals(mType)) {
                    mAdapter.isAnimation();
                } else if ("1".equals(mType) || "2".equals(mType)) {
                    mType = "0";
                }
            }

            // The name is put into the box and read back trimmed, so a name of only spaces trims
            // to blank and loads the hot words instead.
            lemon_sousuo_ll_resou_ed.setText(bundle.getString("name"));

            // Hides the hot-word and error panels and starts the loading animation, which the
            // request's onFinished stops.
            hideErrorPage();
            mName = lemon_sousuo_ll_resou_ed.getText().toString().trim();
            if (StringUtils.isNotBlank(mName)) {
                sousuo = true;
                newData();
            } else {
                newResou();
            }
        }
    }

    @Override
    protected void initialized() {
        mJibie = PreferenceUtils.getString(getContext(), "VIPLEVEL");

        // Loads the next page: with a page size of 20, page 1 returning 20 items keeps hasMore
        // true and page 2 is requested with pull set so results append; a page of 7 would already
        // have cleared hasMore.
        lemon_search_content_proress_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (hasMore) {
                    currentPage++;
                    if (mData2 != null) {
                        mData2.clear();
                    }
                    pull = true;
                    newData();
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_search_content_dibu));
                }
            }
        });

        lemon_search_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.toOrder(SearchActivity.this);

            }
        });

        lemon_search_sousuo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts a fresh search from the typed text, resetting paging so page 1 replaces the old
        // results; a blank box only shows a toast and sends nothing.
        lemon_resou_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mName = lemon_sousuo_ll_resou_ed.getText().toString().trim();
                if (StringUtils.isNotBlank(mName)) {
                    // This dialog is closed in onFinished because sousuo is set just below.
                    PromptManager.startProgressDialog(SearchActivity.this, getString(R.string.lemon_search_content_add));
                    sousuo = true;
                    pull = false;
                    currentPage = 1;
                    hasMore = true;
                    newData();
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_get_neirong_null));
                }

            }
        });

        // Picking a hot word fills the box and starts a fresh page-1 search with the same reset as
        // the search button, but without a progress dialog.
        lemon_sousuo_ll_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchReSouBean bean = mList.get(position);
                if (bean != null) {
                    lemon_sousuo_ll_resou_ed.setText(bean.getKeyword());
                    mName = bean.getKeyword();
                    sousuo = true;
                    pull = false;
                    currentPage = 1;
                    hasMore = true;
                    newData();
                }
            }
        });

        lemon_sousuo_ll_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list header
                SearchByNameBean bean = mData.get(position - 1);
                if (bean != null) {
                    PlayUtils.playUtils(SearchActivity.this, bean.getVideoTypeId(), bean.getVideoId(),bean.getVideoSources());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });

        // A missing USERID, or the literal text "null", sends the user to PromptManager.toOrder;
        // any other value opens CustomMovieActivity.
        lemon_sousuo_ll_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PreferenceUtils.getString(getContext(), "USERID");
                if (userId == null || userId.equals("null")) {
                    PromptManager.toOrder(SearchActivity.this);
                } else {
                    startActivity(CustomMovieActivity.class);
                }

            }
        });

    }

    /**
     * Sets the list to pull from the end on every request so paging is enabled again after a new
     * search; onSuccess switches it to manual-only once the last page arrives.
     */
    private void newData() {
        lemon_search_content_proress_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.app.example//Media/Videos/KeywordSearch");
        params.addQueryStringParameter("keyWord", mName);
        params.addQueryStringParameter("type", mType);
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
        params.addQueryStringParameter("vipLevel", chargeMethod);

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.d(TAG, result);
                try {
                    // A new search empties mData before parsing, so if parsing then fails the old
                    // results are already gone.
                    if (!pull) {
                        mData.clear();
                    }
                    mData2 = ApiJsonDao.analySearchByName(getContext(), result);
                    // A non-empty page shows the results panel, ends paging when short, appends,
                    // and hands the whole accumulated list back to the adapter.
                    if (mData2 != null && mData2.size() != 0) {
                        showOKPage();
                        if (mData2.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMore = false;
                            lemon_search_content_proress_listview.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                        }
                        mData.addAll(mData2);

                        mAdapter.setDataList(getContext(), mData);
                    } else {
                        // An empty page ends paging; the empty or hot-word panel is shown only
                        // when nothing has been loaded, so an empty later page leaves the earlier
                        // results on screen.
                        hasMore = false;
                        lemon_search_content_proress_listview.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);

                        if (mData == null || mData.size() == 0) {
                            if (sousuo) {
                                showKongPage();
                            } else {
                                showresuPage();
                            }

                        }
                    }

                } catch (JSONException e) {
                    // On unparsable JSON the panel follows sousuo, as for an empty first page.
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                    if (sousuo) {
                        showKongPage();
                    } else {
                        showresuPage();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure shows the error panel; the network toast is shown only for
                // HttpException.
                showErrorPage();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs after whichever outcome fired: stops the animation, closes the dialog for
            // keyword searches and ends the refresh state so the next end-of-list load can start.
            @Override
            public void onFinished() {

                stopAnim();
                if (sousuo) {
                    PromptManager.stopProgressDialog();
                }
                lemon_search_content_proress_listview.onRefreshComplete();

            }
        });

    }

    /**
     * 热搜
     */
    private void newResou() {
        // The loading animation started here is stopped in this request's onFinished.
        hideErrorPage();
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.app.example//Media/Videos/HotWords");

        params.addParameter("type", mType);
        // Asks the server for 20 hot words.
        params.addParameter("count", "20");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(TAG, result);
                try {
                    // The hot-word panel is shown before parsing, so it stays visible even if the
                    // JSON fails to parse.
                    showresuPage();

                    // A null parse result leaves the previous list and adapter contents unchanged.
                    mList = MovieJsonDao.jsonToHOTWORDS(result);
                    if (mList != null) {
                        mSearchContentAdapter.setList(getContext(), mList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d(TAG, "");
                // Every failure shows the error panel; the network toast is shown only for
                // HttpException.
                showErrorPage();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.d(TAG, "");
            }

            @Override
            public void onFinished() {
                stopAnim();
                LogUtils.d(TAG, "");
            }
        });

    }

    /**
     * Error state: the error panel alone is visible.
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_search_search_listview_ll.setVisibility(View.GONE);
        lemon_sousuo_ll_resou.setVisibility(View.GONE);
        lemon_sousuo_ll_list.setVisibility(View.GONE);

    }

    /**
     * Results state: only the result list panel is visible.
     */
    public void showOKPage() {
        lemon_sousuo_ll_list.setVisibility(View.VISIBLE);
        lemon_sousuo_ll_resou.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        lemon_search_search_listview_ll.setVisibility(View.GONE);

    }

    /**
     * Empty-search state: shows the panel used when a keyword search finds nothing and hides the
     * others.
     */
    public void showKongPage() {
        lemon_error.setVisibility(View.GONE);
        lemon_search_search_listview_ll.setVisibility(View.VISIBLE);
        lemon_sousuo_ll_resou.setVisibility(View.GONE);
        lemon_sousuo_ll_list.setVisibility(View.GONE);
    }

    /**
     * Hot-word state: only the hot-word grid panel is visible.
     */
    public void showresuPage() {

        lemon_error.setVisibility(View.GONE);
        lemon_search_search_listview_ll.setVisibility(View.GONE);
        lemon_sousuo_ll_resou.setVisibility(View.VISIBLE);
        lemon_sousuo_ll_list.setVisibility(View.GONE);
    }

    /**
     * Replaces the search box with the animation container until stopAnim swaps them back.
     */
    private void startAnim() {
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        lemon_sousuo_ll_resou_ed.setVisibility(View.GONE);
        animationDrawable.start();
    }

    /**
     * This runs from onFinished, after the page chosen in onSuccess or onError, and leaves the
     * panels as that page set them.
     */
    private void stopAnim() {
        // Restores the search box that startAnim hid.
        lemon_sousuo_ll_resou_ed.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    /**
     * Hides only the hot-word and error panels; the results and empty panels keep their visibility
     * until a show*Page method runs.
     */
    public void hideErrorPage() {
        lemon_sousuo_ll_resou.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }
}
