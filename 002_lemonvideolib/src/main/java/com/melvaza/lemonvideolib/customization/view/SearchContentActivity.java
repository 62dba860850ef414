/*
 * Shows a paged list of videos whose names match the "name" extra, lets the user tick entries and
 * order them, or go on to a confirmation screen with the same extras. setupViews finds the views,
 * then getData reads the extras, shows the loading animation and requests page one; initialized
 * wires the buttons, row clicks and paging listeners. newData fetches one page and, depending on
 * pull, replaces or extends mList, which backs the adapter created in initialized, so that adapter
 * must exist before the first response arrives. addData turns the adapter's shared selection map
 * into a JSON body, posts it and opens the record screen when the reply reports a positive count.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.adapter.SearchContentAdapter;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;
import com.melvaza.lemonvideolib.customization.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchContentActivity extends BaseActivity {

    private static final String TAG = "SearchContentActivity";
    /**
     * Static handle to the live instance, set in setupViews; onDestroy clears it only while it
     * still points at this instance, so a newer instance keeps its entry.
     */
    public static SearchContentActivity activity;
    private PullToRefreshListView lemon_search_content_listview;
    private ListView listview;
    private Button lemon_search_content_button;
    private Button lemon_search_content_button2;
    private TextView tv_top_compile_function;
    private LinearLayout ll_tv_top_compile_back;
    private TextView tv_top_compile_title;
    private RelativeLayout lemon_search_rl_jiemian;

    private SearchContentAdapter mRecordAdapter;
    /**
     * mList holds every loaded page and is what the adapter shows; list holds only the most
     * recently parsed page.
     */
    private ArrayList<SearchByNameBean> mList = new ArrayList<SearchByNameBean>();
    private List<SearchByNameBean> list = new ArrayList<SearchByNameBean>();

    /**
     * Cleared on each order; since each selected entry overwrites both keys, it ends up holding
     * only the last selected video's id and type.
     */
    private Map<String, String> mData = new HashMap<String, String>();
    private int currentPage = 1;//当前页数默认为1
    /**
     * Comma-separated quoted video ids built up by addData, e.g. ids A and B give "A","B" with
     * quotes; reset to empty when the order request finishes.
     */
    private String json1 = new String();

    private String name;
    private String type;
    private String description;
    private String userid;
    /**
     * Cleared when a page comes back shorter than the page size or unparsable, which stops scroll
     * loading until a pull-down refresh sets it again.
     */
    private boolean hasMore = true;// 是否还有更多数据可加载
    /**
     * True for page one or a refresh, where the result replaces mList; false for scroll loading,
     * where it is appended and a failed request rolls currentPage back.
     */
    private boolean pull = true;//是否是下拉刷新

    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;
    private AnimationDrawable animationDrawable;
    private LinearLayout lemon_error;
    private Bundle mBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_search_content;
    }

    @Override
    protected void setupViews() {
        activity=this;

        lemon_search_content_listview = (PullToRefreshListView) findViewById(R.id.lemon_search_content_listview);
        lemon_search_content_button = (Button) findViewById(R.id.lemon_search_content_button);
        lemon_search_content_button2 = (Button) findViewById(R.id.lemon_search_content_button2);
        tv_top_compile_function = (TextView) findViewById(R.id.tv_top_compile_function);
        tv_top_compile_title = (TextView) findViewById(R.id.tv_top_compile_title);
        ll_tv_top_compile_back = (LinearLayout) findViewById(R.id.ll_tv_top_compile_back);
        lemon_search_rl_jiemian = (RelativeLayout) findViewById(R.id.lemon_search_rl_jiemian);
        // The inner ListView is where the adapter and row click listener attach; the pull wrapper
        // only handles refresh gestures.
        listview = lemon_search_content_listview.getRefreshableView();

        lemon_donghua_ll = (LinearLayout) SearchContentActivity.this.findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) SearchContentActivity.this.findViewById(R.id.lemon_iv_load_anim);
        // The cast requires the layout to give this ImageView an animation-list background.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        lemon_error = (LinearLayout) SearchContentActivity.this.findViewById(R.id.lemon_error);

        getData();
    }

    private void getData() {

        //接收传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // Without extras, name, type and description stay null and the search still runs with a
        // null movie name.
        if (bundle != null) {
            name = (String) bundle.get("name");
            type = (String) bundle.get("VideoTypeId");
            description = (String) bundle.get("Description");

            userid = PreferenceUtils.getString(getContext(), "USERID");

            mBundle = bundle;

        }

        // Hides content and error views and starts the animation; the request's onFinished stops
        // it and shows the content again.
        hideErrorPage();
        newData();
    }

    @Override
    protected void initialized() {
        tv_top_compile_title.setText(getString(R.string.lemon_search_content_movies_title_content));
        tv_top_compile_function.setVisibility(View.GONE);
        ll_tv_top_compile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lemon_search_content_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PreferenceUtils.getString(getContext(), "USERID");
                // Both a missing value and the literal text "null" count as not logged in and lead
                // to the login prompt instead of ordering.
                if (userId == null || userId.equals("null")) {
                    PromptManager.whetherToLogIn(getContext());
                } else {
                    addData();
                }
            }
        });

        lemon_search_content_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转确认定制页面
                noData();
            }
        });

        mRecordAdapter = new SearchContentAdapter(mList, getApplicationContext());
        listview.setAdapter(mRecordAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder comes from the row's tag; the checkbox state is stored under the row
                // id, which addData later uses as an index into mList, so the adapter's ids must
                // equal list positions.
                SearchContentAdapter.ViewHolder holder = (SearchContentAdapter.ViewHolder) view.getTag();
                holder.lemon_item_ll_search_Record_iv_xuanze.toggle();
                SearchContentAdapter.getIsSelected().put((int) id, holder.lemon_item_ll_search_Record_iv_xuanze.isChecked());
            }
        });

        // 下拉刷新
        lemon_search_content_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh restarts at page one and re-enables pulling from both ends in case a
                // short page had limited it to pull-from-start.
                currentPage = 1;
                hasMore = true;
                lemon_search_content_listview.setMode(PullToRefreshBase.Mode.BOTH);
                pull = true;
                if (list != null)
                    list.clear();
                newData();
            }
        });

        // 滚动到最下面，上拉加载
        lemon_search_content_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore) {
                    // Asks for the next page; if the request fails, onError subtracts one again so
                    // the next scroll retries this page.
                    currentPage++; //滚动到底部的时候，页数++。
                    if (list != null)
                        list.clear();
                    pull = false;
                    newData();
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_search_content_dibu));
                }
            }
        });

    }

    /**
     * 根据名字搜索视频，返回可定制的视频
     */
    private void newData() {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.videoservice.example/v2//Media/Movies/SearchByName");
        params.addQueryStringParameter("movieName", name);// 视频名称
        // The page number is sent as text; pageSize is the same constant later used to detect the
        // last page.
        params.addQueryStringParameter("currentPage", currentPage + "");//页数
        params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);//页面大小
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d(TAG, s);
                try {
                    // A null result is handled as the end of the data, the same as a short page.
                    list = ApiJsonDao.analySearchByName(SearchContentActivity.this, s);
                    if (list != null) {
                        // On a refresh, earlier pages are dropped before adding the new one; when
                        // loading more, the page is appended.
                        if (pull) {
                            if (mList != null)
                                mList.clear();
                        }

                        LogUtils.d(TAG, s);

                        // A short page means no more data: with a page size of 10, a reply of 7
                        // items clears hasMore and removes pull-up loading.
                        if (list.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMore = false;
                            lemon_search_content_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        mList.addAll(list);

                        mRecordAdapter.setDataList(getContext(), mList);
                    } else {
                        hasMore = false;
                        lemon_search_content_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                } catch (JSONException e) {
                    // A parse failure only shows a toast; hasMore and currentPage are left as they
                    // were.
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The error page is shown for any failure, but the network toast appears only for
                // HTTP errors.
                showErrorPage();
                if (!pull) {
                    currentPage--;
                }
                if (throwable instanceof HttpException) {
                    HttpException ex = (HttpException) throwable;
                    int resultCode = ex.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the animation always stops, the content
                // container becomes visible and the refresh indicator is released.
                stopAnim();
                lemon_search_content_listview.onRefreshComplete();
            }
        });

    }

    /**
     * 有数据
     */
    private void addData() {
        // The selection map is static on the adapter, so it holds whatever rows were toggled on
        // this list, keyed by row id.
        HashMap<Integer, Boolean> isSelected = SearchContentAdapter.getIsSelected();
        mData.clear();
        Iterator iter = isSelected.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            Boolean val = (Boolean) entry.getValue();
            if (val) {
                // 如果为true则表示该条目被选中。
                SearchByNameBean bean = mList.get(key);
                mData.put("Key", bean.getVideoId());
                mData.put("Value", bean.getVideoTypeId());
                // The first selected id starts the string; later ones are prefixed with a comma so
                // the result fits inside a JSON array.
                if (json1 != null && !json1.equals("")) {
                    json1 += ",\"" + bean.getVideoId() + "\"";
                } else {
                    json1 = "\"" + bean.getVideoId() + "\"";
                }
            }
        }

        RequestParams params = HttpUtils.getParams(getContext(), "http://api.videoservice.example/v2//Media/Videos/OrderVideos");

        // With nothing selected, only a toast is shown and no request is sent.
        if (json1.length() == 0) {
            PromptManager.showToast(this, "您没有选中任何影片哦");
        } else {
            String json = "{\"Videos\":[";
            userid = PreferenceUtils.getString(getContext(), "USERID");
            // Name, description and user id are escaped with JSONObject.quote; String.valueOf
            // turns a null into the text "null". With ids A and B the body becomes
            // {"Videos":["A","B"],"UserId":"u","Name":"n","Description":"d"} with quoted values.
            json += json1 + "],\"UserId\":" + JSONObject.quote(String.valueOf(userid))
                    + ",\"Name\":" + JSONObject.quote(String.valueOf(name))
                    + ",\"Description\":" + JSONObject.quote(String.valueOf(description)) + "}";
            LogUtils.d(TAG, json);
            PromptManager.startProgressDialog(this, getString(R.string.lemon_records_my_custom_dingzhi));
            params.setBodyContent(json);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    PromptManager.stopProgressDialog();

                    try {
                        if (!StringUtils.isBlank(s)) {
                            JSONObject o = new JSONObject(s);
                            // getString throws when a key is missing; that exception, like a
                            // non-numeric Data value, ends in the catch below without any message
                            // to the user.
                            String data = o.getString("Data");
                            String ReturnMsg = o.getString("ReturnMsg");
                            if (data != null) {
                                // A positive Data value counts as success and replaces this screen
                                // with the custom record list; zero or less shows the server's
                                // ReturnMsg.
                                if (Integer.parseInt(data) > 0) {
                                    startActivity(MyCustomRecordActivity.class);
                                    finish();
                                } else {
                                    PromptManager.showToast(SearchContentActivity.this, ReturnMsg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    PromptManager.stopProgressDialog();
                    showErrorPage();
                    if (throwable instanceof HttpException) {
                        HttpException ex = (HttpException) throwable;
                        int resultCode = ex.getCode();
                        PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // Resetting here, after either success or error, keeps ids from one order
                    // attempt out of the next.
                    json1 = "";
                }
            });
        }
    }

    /**
     * 没有数据
     */
    private void noData() {
        // Passes the launching extras on unchanged; mBundle stays null when the screen was opened
        // without extras.
        startActivity(ConfirmAgainActivity.class, mBundle);

    }

    /**
     * 开启动画
     */
    private void startAnim() {

        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * 停止動畫
     */
    private void stopAnim() {
        // Shows the main content again, which hideErrorPage hid while loading.
        lemon_search_rl_jiemian.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Leaves the content container as it is and hides the loading animation view, which stays
     * hidden when onFinished later calls stopAnim.
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        tv_top_compile_function.setVisibility(View.GONE);
    }

    /**
     * Used before a request starts: hides content and error views, then shows and starts the
     * loading animation.
     */
    public void hideErrorPage() {
        lemon_search_rl_jiemian.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the static handle if no newer instance has replaced it.
        if (activity == this) {
            activity = null;
        }
    }

}
