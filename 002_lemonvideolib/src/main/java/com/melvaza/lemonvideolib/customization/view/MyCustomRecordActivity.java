/*
 * Shows the user's custom video records as two pull-to-refresh lists, personal videos and order
 * progress, switched by a segment bar. Each list has its own fetch method that sends a paged GET
 * request and, on success, either replaces or extends an accumulated list before handing it to
 * that list's adapter. Refresh, reaching the last row and onStart set the page counter, the
 * hasMore flag and the shared pull flag before calling the fetch, because the fetch reads them
 * when it builds the request. A frame animation shows while loading, and an error layout replaces
 * the content on failure. onDestroy cancels both pending requests.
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
import com.melvaza.lemonvideolib.customization.adapter.ListFragmentAdapter;
import com.melvaza.lemonvideolib.customization.adapter.ProgressFragmentAdapter;
import com.melvaza.lemonvideolib.customization.bean.ListFragmentBean;
import com.melvaza.lemonvideolib.customization.bean.ProgressFragmentBean;
import com.melvaza.lemonvideolib.customization.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.customization.myview.SegementView;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Keeps two parallel sets of state, one per list: the personal list uses currentPage, hasMoreList,
 * mData1, mLsit1 and mRequest1, and the progress list uses currentPage2, hasMoreProgress, mData2,
 * mLsit2 and mRequest2. Only pull, the loading animation and the error layout are shared between
 * them.
 */
public class MyCustomRecordActivity extends BaseActivity {
    private SegementView lemon_SegementView_top;
    private TextView lemon_discharged_weishen;
    private TextView lemon_discharged_wancheng;
    private TextView tv_top_back_title;
    private RelativeLayout lemon_search_content_list_listview_rl;
    private RelativeLayout lemon_search_content_list_listview_rl2;
    private Button lemon_search_content_list_button;
    private PullToRefreshListView lemon_search_content_list_listview;
    private PullToRefreshListView lemon_search_content_proress_listview;
    /**
     * Holds only the page parsed from the latest personal-videos response. It is null until the
     * first parse and whenever the parser returns null.
     */
    private List<ListFragmentBean> mData1;
    /**
     * Personal videos gathered across pages; the adapter and item clicks read this list. Only a
     * successful response to a refresh-type request clears it.
     */
    private List<ListFragmentBean> mLsit1 = new ArrayList<ListFragmentBean>();
    /**
     * Progress rows gathered across pages for the progress adapter. Like mLsit1, only a
     * refresh-type success clears it.
     */
    private List<ProgressFragmentBean> mLsit2 = new ArrayList<ProgressFragmentBean>();
    private List<ProgressFragmentBean> mData2;
    private ListFragmentAdapter mListFragmentAdapter;
    /**
     * One-based page numbers sent as currentPage. Refresh resets them to 1, reaching the last row
     * adds 1, and a failed next page takes that 1 back.
     */
    private int currentPage = 1;
    /**
     * Same one-based paging as currentPage, but for the progress list only.
     */
    private int currentPage2 = 1;
    private LinearLayout lemon_search_content_list_listview_ll;
    private LinearLayout lemon_search_content_list_listview_ll2;
    private Button lemon_search_content_list_button2;
    private Button lemon_search_content_list_button4;
    private Button lemon_search_content_proress_button;
    private ProgressFragmentAdapter mProressFragmentAdapter;
    /**
     * Becomes false once a page comes back shorter than AppConstant.PAGESIZE or parses to null.
     * While it is false, reaching the last row only shows a toast. A personal-list refresh and
     * onStart set it back to true.
     */
    private boolean hasMoreList = true;
    /**
     * Same rule as hasMoreList for the progress list. Only the progress list's own refresh sets it
     * back to true.
     */
    private boolean hasMoreProgress = true;
    /**
     * Shared by both lists and read when a request is sent. True makes that request's successful
     * response clear the accumulated list before adding its page; false appends. Whichever list
     * last refreshed, reached its last row, or ran onStart sets it.
     */
    private boolean pull = true;
    private ListView mListView1;
    private ListView mListView2;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;
    private AnimationDrawable animationDrawable;
    private LinearLayout ll_top_back_id;
    private LinearLayout lemon_fragment_proress_list;
    private LinearLayout lemon_fragment_proress_proress;
    private LinearLayout lemon_error;
    private LinearLayout lemon_SegementView_top_rl;
    private int shuju = 0;
    /**
     * Counts successful progress responses, starting from 1. The first success raises it to 2 and
     * leaves the animation running; the second raises it to 3, passes the check and stops it.
     */
    private int stop = 1;
    /**
     * Handles of the latest request for each list, kept so onDestroy can cancel them. Each new
     * fetch overwrites the previous handle.
     */
    private Callback.Cancelable mRequest1;
    private Callback.Cancelable mRequest2;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_my_custom_record;
    }

    /**
     * Looks up the views, wires the buttons and item clicks, attaches the adapters and shows the
     * personal panel. It then starts the loading animation and requests the first page of both
     * lists.
     */
    @Override
    protected void setupViews() {
        lemon_SegementView_top = (SegementView) findViewById(R.id.lemon_SegementView_top);
        lemon_discharged_weishen = (TextView) findViewById(R.id.lemon_discharged_weishen);
        lemon_discharged_wancheng = (TextView) findViewById(R.id.lemon_discharged_wancheng);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        tv_top_back_title.setText(getString(R.string.lemon_records_custom));

        lemon_search_content_list_listview_rl = (RelativeLayout) findViewById(R.id.lemon_search_content_list_listview_rl);
        lemon_search_content_list_listview_rl2 = (RelativeLayout) findViewById(R.id.lemon_search_content_list_listview_rl2);
        lemon_search_content_list_button = (Button)findViewById(R.id.lemon_search_content_list_button);
        lemon_search_content_list_listview = (PullToRefreshListView) findViewById(R.id.lemon_search_content_list_listview);
        lemon_search_content_proress_listview = (PullToRefreshListView) findViewById(R.id.lemon_search_content_proress_listview);
        lemon_search_content_list_listview_ll = (LinearLayout) findViewById(R.id.lemon_search_content_list_listview_ll);
        lemon_search_content_list_listview_ll2 = (LinearLayout) findViewById(R.id.lemon_search_content_list_listview_ll2);
        lemon_search_content_list_button2 = (Button)findViewById(R.id.lemon_search_content_list_button2);
        lemon_fragment_proress_list = (LinearLayout) findViewById(R.id.lemon_fragment_proress_list);
        lemon_fragment_proress_proress = (LinearLayout) findViewById(R.id.lemon_fragment_proress_proress);
        lemon_search_content_proress_button = (Button) findViewById(R.id.lemon_search_content_proress_button);
        lemon_search_content_list_button4 = (Button) findViewById(R.id.lemon_search_content_list_button4);
        ll_top_back_id = (LinearLayout)findViewById(R.id.ll_top_back_id);
        lemon_SegementView_top_rl = (LinearLayout)findViewById(R.id.lemon_SegementView_top_rl);

        lemon_donghua_ll = (LinearLayout)findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView)findViewById(R.id.lemon_iv_load_anim);

        // The loading image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException. startAnim and stopAnim drive it.
        animationDrawable= (AnimationDrawable) lemon_iv_load_anim.getBackground();

        lemon_error = (LinearLayout)findViewById(R.id.lemon_error);

        // The back area simply finishes this activity.
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCustomRecordActivity.this.finish();
            }
        });
        // All four order buttons behave the same way: they log the same analytics event and hand
        // off to PromptManager.toOrder.
        lemon_search_content_proress_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_record_toOrder");
                PromptManager.toOrder(MyCustomRecordActivity.this);
            }
        });
        lemon_search_content_list_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_record_toOrder");
                PromptManager.toOrder(MyCustomRecordActivity.this);
            }
        });
        lemon_search_content_list_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_record_toOrder");
                PromptManager.toOrder(MyCustomRecordActivity.this);
            }
        });
        lemon_search_content_list_button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_record_toOrder");
                PromptManager.toOrder(MyCustomRecordActivity.this);
            }
        });
        // getRefreshableView returns the inner ListView, which takes the adapter and item clicks.
        // The pull wrapper keeps the refresh and paging gestures.
        mListView1 = lemon_search_content_list_listview.getRefreshableView();
        mListView2 = lemon_search_content_proress_listview.getRefreshableView();


        // mData1 and mData2 are still null here. Rows appear only once a response calls
        // setDataList with the accumulated list.
        mListFragmentAdapter = new ListFragmentAdapter(mData1, getContext());
        mProressFragmentAdapter = new ProgressFragmentAdapter(mData2,this);

        // Matches the selected case in initialized: personal panel shown, progress panel hidden.
        lemon_fragment_proress_list.setVisibility(View.VISIBLE);
        lemon_fragment_proress_proress.setVisibility(View.GONE);

        mListView1.setAdapter(mListFragmentAdapter);
        mListView2.setAdapter(mProressFragmentAdapter);
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked position is one more than its index in mLsit1, so position 1 reads
                // mLsit1.get(0).
                ListFragmentBean listFragmentBean = mLsit1.get(position - 1);
                bundle.putString("DETAIL_MOVIE_ID", listFragmentBean.getId());
                bundle.putBoolean("IS_CUSTOMIZED", true);
                // Type "1" opens the movie detail page and "2" the series detail page, each with
                // the id and IS_CUSTOMIZED set to true. Types "15", "16", "0" and any other value
                // open nothing.
                if (listFragmentBean.getVideoTypeId().equals("1")) {
                    startActivity(MovieDetailActivity.class, bundle);
                } else if (listFragmentBean.getVideoTypeId().equals("2")) {
                    startActivity(SerialsDetailActivity.class, bundle);
                } else if (listFragmentBean.getVideoTypeId().equals("15") || listFragmentBean.getVideoTypeId().equals("16") || listFragmentBean.getVideoTypeId().equals("0")) {

                }
            }
        });
        // Enters the loading state before both requests are sent. The first successful newData1
        // response, or the second progress success, ends it.
        hideErrorPage();
        newData1();
        newData2();
    }


    /**
     * Requests page currentPage2 of the order-progress list and merges it into mLsit2. It sends
     * userId, the page number and the page size, but no vipLevel.
     */
    private void newData2() {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.videoservice.example/v2//Media/Videos/VideoExpectProgress");
        params.addQueryStringParameter("userId", PreferenceUtils.getString(getContext(), "USERID"));
        params.addQueryStringParameter("currentPage", currentPage2 + "");
        // The same constant is later compared with the returned row count to decide whether more
        // pages exist.
        params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
        // Copies pull at send time, so a refresh or scroll made while this request is in flight
        // can't change how its response is merged.
        final boolean clear2 = pull;
        mRequest2 = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    stop++;
                    if(stop>2){
                        stopAnim();
                    }
                    LogUtils.d("View2", s);
                    mData2 = ApiJsonDao.GETORDERPROGRESSINFO(s);
                    // A refresh-type response empties the gathered rows first. If the parse then
                    // yields null, the empty placeholder ll2 replaces the list container rl2.
                    if (clear2) {
                        if (mLsit2 != null) {
                            mLsit2.clear();
                        }
                        if (mData2 == null) {
                            lemon_search_content_list_listview_rl2.setVisibility(View.GONE);
                            lemon_search_content_list_listview_ll2.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (mData2 == null&& mLsit2==null) {
                            lemon_search_content_list_listview_rl2.setVisibility(View.GONE);
                            lemon_search_content_list_listview_ll2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mData2 != null) {
                        // A page shorter than pageSize is treated as the last one: paging stops
                        // and the mode drops pull-up, leaving only pull-down refresh. For example,
                        // with a page size of 10, a reply of 7 rows ends paging. Exactly 10 rows
                        // keep it on, and the next page, which may be empty, decides.
                        if (mData2.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMoreProgress = false;
                            lemon_search_content_proress_listview
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // Even an empty page is appended, so the size check below counts every row
                        // gathered since the last refresh.
                        mLsit2.addAll(mData2);
                        if (mLsit2.size() > 0) {
                            lemon_search_content_list_listview_rl2.setVisibility(View
                                    .VISIBLE);
                            lemon_search_content_list_listview_ll2.setVisibility(View.GONE);
                            mProressFragmentAdapter.setDataList(MyCustomRecordActivity.this, mLsit2);
                        } else {
                            lemon_search_content_list_listview_rl2.setVisibility(View.GONE);
                            lemon_search_content_list_listview_ll2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null parse also ends paging for this list, and the rows already shown
                        // stay.
                        hasMoreProgress = false;
                        lemon_search_content_proress_listview
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (JSONException e) {
                    // Unparsable JSON swaps in the placeholder only for a refresh. A failed next
                    // page keeps the rows already on screen.
                    if (clear2) {
                        lemon_search_content_list_listview_rl2.setVisibility(View.GONE);
                        lemon_search_content_list_listview_ll2.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any failure shows the error page; the network toast appears only for HTTP
                // errors. A failed next page is asked for again at the next end of the list.
                if (!clear2) {
                    currentPage2--;
                }
                showErrorPage();
                if (throwable instanceof HttpException) {
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished follows both success and error, so the pull header is released in
                // every case. Without this call it would keep showing its refreshing state.
                lemon_search_content_proress_listview.onRefreshComplete();
            }
        });
    }


    /**
     * Wires the segment bar, then installs refresh and last-row listeners on both lists.
     */
    @Override
    protected void initialized() {
        lemon_SegementView_top.setOnSegementSelectedListener(new SegementView.OnSegementSelectedListener() {
            @Override
            public void onSelected(boolean select) {
                // When select is true, the personal panel shows and its label takes the highlight
                // colour. When false, the progress panel shows and the two label colours swap.
                if(select){
                    lemon_discharged_weishen.setTextColor(getResources().getColor(R.color.lemon_set_text_color));
                    lemon_discharged_wancheng.setTextColor(getResources().getColor(R.color.lemon_record_tv));
                    lemon_fragment_proress_list.setVisibility(View.VISIBLE);
                    lemon_fragment_proress_proress.setVisibility(View.GONE);
                }else{
                    lemon_discharged_weishen.setTextColor(getResources().getColor(R.color.lemon_record_tv));
                    lemon_discharged_wancheng.setTextColor(getResources().getColor(R.color.lemon_set_text_color));
                    lemon_fragment_proress_list.setVisibility(View.GONE);
                    lemon_fragment_proress_proress.setVisibility(View.VISIBLE);
                }
            }
        });
        initView1();
        initView2();
}

    /**
     * Installs the progress list's paging listeners. Each listener sets pull, currentPage2 and
     * hasMoreProgress before calling newData2.
     */
    private void initView2() {
        lemon_search_content_proress_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds the current date and time in abbreviated form as the header's
                // last-updated text.
                String label = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                pull = true;
                hasMoreProgress = true;
                // BOTH turns pull-up loading back on, which an earlier short page may have
                // switched off.
                lemon_search_content_proress_listview.setMode(PullToRefreshBase.Mode.BOTH);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                currentPage2 =1;
                if (mData2 != null) {
                    mData2.clear();
                }
                newData2();
            }
        });
        lemon_search_content_proress_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Marks the next request as an append. Requests already in flight keep the value
                // they copied when sent.
                pull = false;
                if (hasMoreProgress) {
                    currentPage2++;

                    // mData2 is reassigned from the new response anyway, so this only empties the
                    // previous page in the meantime.
                    if (mData2 != null) {
                        mData2.clear();
                    }
                    newData2();
                } else {
                    // With no more pages, reaching the end only tells the user that the bottom has
                    // been reached.
                    PromptManager.showToast(getContext(),getString(R.string.lemon_search_content_dibu));
                }
            }
        });
    }

    /**
     * Resets the personal list to page 1 and requests it again each time the activity starts, for
     * example on return from a detail page. The progress list is not reloaded here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pull = true;
        currentPage = 1;
        hasMoreList = true;
        lemon_search_content_list_listview.setMode(PullToRefreshBase.Mode.BOTH);
        if (mData1 != null) {
            mData1.clear();
        }
        newData1();
    }

    /**
     * Does for the personal list what initView2 does for progress, driving newData1 through
     * currentPage and hasMoreList.
     */
    private void initView1() {
        lemon_search_content_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pull = true;
                currentPage = 1;
                hasMoreList = true;
                lemon_search_content_list_listview.setMode(PullToRefreshBase.Mode.BOTH);
                if (mData1 != null) {
                    mData1.clear();
                }
                newData1();
            }

        });
        lemon_search_content_list_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                pull = false;
                if (hasMoreList) {
                    currentPage++;

                    if (mData1 != null) {
                        mData1.clear();
                    }
                    newData1();
                } else {
                    PromptManager.showToast(getContext(),getString(R.string.lemon_search_content_dibu));
                }
            }
        });
    }

    /**
     * Requests page currentPage of the personal list and merges it into mLsit1 by the same rules
     * newData2 uses. It also sends vipLevel, passing "1" as the default argument to the preference
     * lookup.
     */
    private void newData1() {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.videoservice.example/v2//Media/Movies/PersonalMovies");
        params.addQueryStringParameter("userId", PreferenceUtils.getString(getContext(), "USERID"));
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
        params.addQueryStringParameter("vipLevel", PreferenceUtils.getString(getContext(), "VIPLEVEL", "1"));

        // Copied at send time for the same reason as clear2 in newData2.
        final boolean clear1 = pull;
        mRequest1 = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                try {
                    // Every success of this list calls stopAnim before parsing. Even unparsable
                    // JSON therefore ends the animation and restores the segment bar.
                    stopAnim();
                    LogUtils.d("View1", s);
                    mData1 = ApiJsonDao.GetPersonalVideos(MyCustomRecordActivity.this, s);
                    if (clear1) {
                        if (mLsit1 != null) {
                            mLsit1.clear();
                        }
                        if (mData1 == null) {
                            lemon_search_content_list_listview_rl.setVisibility(View.GONE);
                            lemon_search_content_list_listview_ll.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (mData1 == null&& mLsit1 ==null) {
                            lemon_search_content_list_listview_rl.setVisibility(View.GONE);
                            lemon_search_content_list_listview_ll.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mData1 != null) {
                        // Same last-page rule as the progress list: fewer rows than pageSize stops
                        // paging and leaves only pull-down refresh.
                        if (mData1.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMoreList = false;
                            lemon_search_content_list_listview
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mLsit1.addAll(mData1);
                        // The list replaces the placeholder only when at least one item has
                        // accumulated; otherwise the placeholder is shown.
                        if (mLsit1.size()>0) {
                            lemon_search_content_list_listview_rl.setVisibility(View
                                    .VISIBLE);
                            lemon_search_content_list_listview_ll.setVisibility(View.GONE);
                            mListFragmentAdapter.setDataList(getContext(), mLsit1);
                        } else {
                            lemon_search_content_list_listview_rl.setVisibility(View.GONE);
                            lemon_search_content_list_listview_ll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hasMoreList = false;
                        lemon_search_content_list_listview
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (JSONException e) {
                    // As with progress, a parse failure swaps in the placeholder only when the
                    // request was a refresh.
                    if (clear1) {
                        lemon_search_content_list_listview_rl.setVisibility(View.GONE);
                        lemon_search_content_list_listview_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Takes back the increment made by onLastItemVisible for this list.
                if (!clear1) {
                    currentPage--;
                }
                showErrorPage();
                if (throwable instanceof HttpException) {
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(),getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.d("View1", "3");
            }

            @Override
            public void onFinished() {
                LogUtils.d("View1", "4");
                // Releases the personal list's pull header after success or error alike.
                lemon_search_content_list_listview.onRefreshComplete();
            }
        });
    }

    /**
     * Shows the animation container and starts the frames. Only hideErrorPage calls it.
     */
    private void startAnim(){
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * Ends the loading state: the segment bar shows, and the error layout and animation hide.
     * Because either list's success calls it, it also clears an error page left by an earlier
     * failure.
     */
    private void stopAnim(){
        lemon_SegementView_top_rl.setVisibility(View.VISIBLE);
        lemon_error.setVisibility(View.GONE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if(animationDrawable!=null) {
            animationDrawable.stop();
        }
    }

    /**错误页显示*/
    public void showErrorPage(){
        // Hides the animation and the segment bar so only the error layout shows. The next
        // successful response (stopAnim) or hideErrorPage hides it again.
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        lemon_SegementView_top_rl.setVisibility(View.GONE);
    }

    /**错误页隐藏*/
    public void hideErrorPage(){
        // Puts the screen into its loading state: segment bar and error hidden while the animation
        // runs, until stopAnim.
        lemon_SegementView_top_rl.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

    /**
     * Cancels whichever request handles are still held, before super.onDestroy, so their responses
     * are not merged into the views of a finished activity.
     */
    @Override
    protected void onDestroy() {
        if (mRequest1 != null) {
            mRequest1.cancel();
        }
        if (mRequest2 != null) {
            mRequest2.cancel();
        }
        super.onDestroy();
    }


}
