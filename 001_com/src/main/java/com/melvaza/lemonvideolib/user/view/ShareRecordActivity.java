/*
 * Lists a signed-in user's bought videos or watch history in a pull-to-refresh list that pages
 * through a remote service; the "video_type" intent extra picks which. setupViews starts the
 * loading animation and calls getType, which builds the matching adapter and asks for page 1. Each
 * reply lands in mData or mData2 and is then either swapped in for, or appended to, mList or
 * mList2, depending on PULL. Pulling down resets to page 1, and reaching the last row asks for the
 * next page until a short page clears hasMore. For watch history, an edit mode lets rows be ticked
 * in RecordAdapter's shared selection map, and deleteWatch sends the ticked ids and then reloads
 * page 1.
 */
package com.melvaza.lemonvideolib.user.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.user.adapter.PurchaseAdapter;
import com.melvaza.lemonvideolib.user.adapter.RecordAdapter;
import com.melvaza.lemonvideolib.user.bean.PurchaseBean;
import com.melvaza.lemonvideolib.user.bean.ShareBean;
import com.melvaza.lemonvideolib.user.bean.WatchRecordBean;
import com.melvaza.lemonvideolib.user.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The back, edit, select-all and delete buttons are handled here through onClick, while list taps,
 * pull-down and end-of-list events go to anonymous listeners set in initialized.
 */
public class ShareRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ShareRecordActivity";
    private PullToRefreshListView mShare_record_listview;
    /**
     * Every row shown in "video" mode, accumulated across pages, whereas mData only ever holds the
     * most recent page parsed from the server.
     */
    private List<PurchaseBean> mList = new ArrayList<>();
    private List<PurchaseBean> mData = new ArrayList<>();
    private String mDelete1;
    private List<PurchaseBean> delete1 = new ArrayList<>();    //存放删除对象
    /**
     * The same pair for "watch" mode; deleteWatch indexes mList2 by the keys of RecordAdapter's
     * selection map, so the row order here has to match what the adapter shows.
     */
    private List<WatchRecordBean> mList2 = new ArrayList<>();
    private List<WatchRecordBean> mData2 = new ArrayList<>();
    private String mDelete2;
    private List<WatchRecordBean> delete2 = new ArrayList<>();    //存放删除对象
    private List<ShareBean> mList3 = new ArrayList<>();
    private List<ShareBean> mData3 = new ArrayList<>();
    private String mDelete3;
    private List<ShareBean> delete3 = new ArrayList<>();    //存放删除对象
    private PurchaseAdapter mAdapter1;
    private RecordAdapter mAdapter2;
    private String mType;
    private ListView mActualListView;
    private String mUserID;
    /**
     * 1-based page number sent as currentPage; it is reset to 1 on pull-down and after a delete,
     * and bumped by one for each end-of-list load.
     */
    private int currentPage = 1;
    /**
     * Cleared once a page comes back empty or shorter than AppConstant.PAGESIZE; while it is
     * false, reaching the last row only shows a toast.
     */
    private boolean hasMore = true;
    private Button lemon_share_record_bt_Select;
    private Button lemon_share_record_bt_delete;
    /**
     * True while browsing, when taps open playback; false in edit mode, where taps toggle a row's
     * tick instead.
     */
    private boolean display = true;
    /**
     * True when the select button will tick every row on its next press; it flips on each press
     * and is forced back to true whenever a non-empty watch page arrives.
     */
    private boolean xuanze = true;
    private LinearLayout lemon_share_record_bt_ll;
    /**
     * Chooses how the next reply is merged: true clears the shown list and replaces it, false
     * appends the page to it.
     */
    private boolean PULL = false;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;
    private AnimationDrawable animationDrawable;
    private LinearLayout lemon_error;
    private LinearLayout ll_tv_top_compile_back;
    private TextView tv_top_compile_title;
    private TextView tv_top_compile_function;
    private LinearLayout lemon_share_record_listview_ll2;
    private LinearLayout lemon_share_record_listview_ll;
    private TextView lemon_share_record_er_tv;
    private RecordAdapter.ViewHolder holder;
    /**
     * Passed to RecordAdapter.setDataList with each watch reply; it is true for the first load and
     * for the reload after a delete, false for pull-down and paging.
     */
    private Boolean mIS = true;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_share_record;
    }

    @Override
    protected void setupViews() {
        tv_top_compile_title = (TextView) findViewById(R.id.tv_top_compile_title);
        ll_tv_top_compile_back = (LinearLayout) findViewById(R.id.ll_tv_top_compile_back);
        tv_top_compile_function = (TextView) findViewById(R.id.tv_top_compile_function);
        lemon_share_record_er_tv = (TextView) findViewById(R.id.lemon_share_record_er_tv);
        lemon_share_record_bt_ll = (LinearLayout) findViewById(R.id.lemon_share_record_bt_ll);
        lemon_share_record_listview_ll2 = (LinearLayout) findViewById(R.id.lemon_share_record_listview_ll2);
        lemon_share_record_listview_ll = (LinearLayout) findViewById(R.id.lemon_share_record_listview_ll);
        mShare_record_listview = (PullToRefreshListView) findViewById(R.id.lemon_share_record_listview);
        mActualListView = mShare_record_listview.getRefreshableView();
        tv_top_compile_function.setText("编辑");
        lemon_share_record_bt_Select = (Button) findViewById(R.id.lemon_share_record_bt_Select);
        lemon_share_record_bt_delete = (Button) findViewById(R.id.lemon_share_record_bt_delete);
        lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        // The drawable is fetched before hideErrorPage because startAnim, which hideErrorPage
        // calls, starts it; getType then fires the first request while the animation runs.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        hideErrorPage();
        getType();
    }

    @Override
    protected void initialized() {
        ll_tv_top_compile_back.setOnClickListener(this);
        lemon_share_record_bt_Select.setOnClickListener(this);
        lemon_share_record_bt_delete.setOnClickListener(this);
        tv_top_compile_function.setOnClickListener(this);
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // In edit mode only the watch list reacts: the tick box in the row's ViewHolder
               // flips and its state is stored under the row id, the same key deleteWatch later
               // uses as an index into mList2.
               if (!display) {
                    if (mType != null) {
                        if (mType.equals("video")) {
                        } else if (mType.equals("watch")) {
                            holder = (RecordAdapter.ViewHolder) view.getTag();
                            holder.lemon_item_ll_watch_Record_iv_xuanze.toggle();
                            // 这里是保存选择状态
                            RecordAdapter.getIsSelected().put((int) id, holder.lemon_item_ll_watch_Record_iv_xuanze.isChecked());
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    if (!mType.equals("video")) {
                        if (mType.equals("watch")) {
                            // The list position is one ahead of mList2, so position 1 opens
                            // mList2.get(0); playback needs the bean's type id, video id and
                            // sources.
                            WatchRecordBean bean = mList2.get(position - 1);
                            if (bean != null) {
                                PlayUtils.playUtils(ShareRecordActivity.this, bean.getVideoTypeId(), bean.getVideoId(), bean.getVideoSources());
                            } else {
                                PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                            }
                        } else if (mType.equals("share")) {
                        }

                    }
                }
            }
        });
        mShare_record_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header with the current date and time before reloading.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resets paging so that page 1 replaces the list: PULL makes the reply clear mList
                // or mList2, and hasMore with Mode.BOTH re-enables loading more from the bottom.
                PULL = true;
                hasMore = true;
                mShare_record_listview.setMode(PullToRefreshBase.Mode.BOTH);
                currentPage = 1;
                if (mType != null) {
                    if (mType.equals("video")) {
                        if (mData != null) mData.clear();
                        newPurchase();
                    } else if (mType.equals("watch")) {
                        if (mData2 != null) mData2.clear();
                        mIS = false;
                        newWatchRecord();
                    }
                }
            }
        });
        mShare_record_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With no more pages, the bottom pull is switched off so only pull-down refresh
                // remains, and no request is made.
                if (!hasMore) {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_search_content_dibu));
                    mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;

                }
                // PULL false makes the reply append; for example, after page 2 the next visit to
                // the last row requests page 3 and adds its rows below the existing ones.
                PULL = false;
                currentPage++;
                if (mType != null) {
                    if (mType.equals("video")) {
                        if (mData != null) mData.clear();
                        newPurchase();
                    } else if (mType.equals("watch")) {
                        if (mData2 != null) mData2.clear();
                        mIS = false;
                        newWatchRecord();
                    }

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_tv_top_compile_back) {
            this.finish();
        } else if (id == R.id.tv_top_compile_function) {
            //编辑
            if (display) {
                // Entering edit mode shows the select/delete bar and relabels the button; only the
                // watch adapter is switched to show tick boxes.
                lemon_share_record_bt_ll.setVisibility(View.VISIBLE);
                tv_top_compile_function.setText("取消");
                if (mType != null) {
                    if (mType.equals("watch")) {
                        mAdapter2.setEdit(true);
                    }

                }
                display = !display;
            } else {
                // Leaving edit mode restores the label, hides the bar and turns tick boxes off in
                // the adapter for the current mode.
                tv_top_compile_function.setText("编辑");
                if (mType != null) {
                    if (mType.equals("video")) {
                        mAdapter1.setEdit(false);
                    } else if (mType.equals("watch")) {
                        mAdapter2.setEdit(false);
                    }
                }
                lemon_share_record_bt_ll.setVisibility(View.GONE);
                display = !display;
            }
        } else if (id == R.id.lemon_share_record_bt_Select) {
            //选择
            if (mType != null) {
                // Ticks or unticks rows 0 to size-1 of the shown list in the adapter's shared
                // selection map, then redraws; with 3 rows, for example, keys 0, 1 and 2 all
                // become true and the button then reads as unselect-all.
                if (xuanze) {
                    xuanze = !xuanze;
                    lemon_share_record_bt_Select.setText(getString(R.string.lemon_search_content_quanbuxuan));
                    if (mType.equals("video")) {
                        for (int i = 0; i < mList.size(); i++) {
                            PurchaseAdapter.getIsSelected().put(i, true);
                        }
                        mAdapter1.notifyDataSetChanged();
                    } else if (mType.equals("watch")) {
                        for (int i = 0; i < mList2.size(); i++) {
                            RecordAdapter.getIsSelected().put(i, true);
                        }
                        mAdapter2.notifyDataSetChanged();
                    }
                } else {
                    xuanze = !xuanze;
                    lemon_share_record_bt_Select.setText(getString(R.string.lemon_search_content_quanxuan));
                    if (mType.equals("video")) {
                        for (int i = 0; i < mList.size(); i++) {
                            PurchaseAdapter.getIsSelected().put(i, false);
                        }
                        mAdapter1.notifyDataSetChanged();
                    } else if (mType.equals("watch")) {
                        for (int i = 0; i < mList2.size(); i++) {
                            RecordAdapter.getIsSelected().put(i, false);
                        }
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            }
        } else if (id == R.id.lemon_share_record_bt_delete) {
            //删除
            PromptManager.startProgressDialog(this, getString(R.string.lemon_search_content_delete));
            // The progress dialog opened above is closed by deleteWatch, either on an empty
            // selection or when its request finishes.
            if (mType != null) {
                if (mType.equals("watch")) {
                    deleteWatch();
                }
            }


        }
    }

    /**
     * 删除观看记录
     */
    private void deleteWatch() {
        // Collects every ticked row of mList2 into delete2 and builds a JSON array of their ids as
        // the request body; with keys 0 and 2 ticked and ids 12 and 34, dd becomes 12","34 and the
        // body becomes ["12","34"].
        if (delete2 != null) delete2.clear();
        HashMap<Integer, Boolean> isSelected = RecordAdapter.getIsSelected();
        mDelete2 = "[\"";
        String dd = "";
        Iterator iter = isSelected.entrySet().iterator();
        while (iter.hasNext()) {
            // Entries come in HashMap order, so the order of ids in the body follows the map
            // rather than the list.
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            Boolean val = (Boolean) entry.getValue();
            if (val) {
                if (mList2 == null) return;
                WatchRecordBean bean = mList2.get(key);
                delete2.add(bean);
                if (dd.equals("")) {
                    dd = bean.getId() + "\"";
                } else {
                    dd = dd + ",\"" + bean.getId() + "\"";
                }
            }
        }
        // When nothing is ticked, a toast is shown, the dialog is closed and no request is sent.
        if ((delete2.size() == 0)) {
            PromptManager.showToast(mContext, "无选中视频");
            PromptManager.stopProgressDialog();
            return;
        }
        mDelete2 = mDelete2 + dd + "]";
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example//Media/Videos/DeletePersonalHistories");
        // The id array is sent as the raw POST body.
        params.setBodyContent(mDelete2);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The parsed reply is read as a count, and only a positive number triggers a
                    // replace-mode reload of page 1 so that removed rows disappear; zero leaves
                    // the list as it is.
                    String data = ApiJsonDao.analy(result);
                    if (data != null) {
                        if (Integer.parseInt(data) > 0) {
                            PULL = true;
                            hasMore = true;
                            mShare_record_listview.setMode(PullToRefreshBase.Mode.BOTH);
                            currentPage = 1;
                            if (mType != null) {
                                if (mType.equals("video")) {
                                    if (mData != null) mData.clear();
                                    newPurchase();
                                } else if (mType.equals("watch")) {
                                    if (mData2 != null) mData2.clear();
                                    mIS = true;
                                    newWatchRecord();
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.d(TAG, "" + e);
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.d(TAG, "" + throwable);
                PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.d("", "");
            }

            @Override
            public void onFinished() {
                LogUtils.d("", "");
                // Closes the dialog opened in onClick whether the request succeeded, failed or was
                // cancelled.
                PromptManager.stopProgressDialog();
            }
        });
    }


    public void getType() {
        // Expects the intent to carry extras; "video_type" selects the mode, and the user id
        // stored under "USERID" in preferences is sent with every list request.
        Bundle bundle = getIntent().getExtras();
        mType = bundle.getString("video_type");
        mUserID = PreferenceUtils.getString(getContext(), "USERID");
        if (mType != null) {
            if (mType.equals("video")) {
                // Purchase mode hides the edit button, so edit, select-all and delete are not
                // reached in this mode.
                tv_top_compile_title.setText(getString(R.string.lemon_buy_video_recording));
                lemon_share_record_er_tv.setText(getString(R.string.lemon_buy_video_er_recording));
                mAdapter1 = new PurchaseAdapter(mList, getContext());
                mActualListView.setAdapter(mAdapter1);
                tv_top_compile_function.setVisibility(View.GONE);
                newPurchase();
            } else if (mType.equals("watch")) {
                tv_top_compile_title.setText(getString(R.string.lemon_watch_the_record));
                mAdapter2 = new RecordAdapter(mList2, getContext());
                lemon_share_record_er_tv.setText(getString(R.string.lemon_watch_the_er_record));
                mActualListView.setAdapter(mAdapter2);
                mIS = true;
                newWatchRecord();
            }
        }

    }

    private void newPurchase() {
        // Requests one page of bought videos for mUserID; the reply is handled like
        // newWatchRecord's, except that the select button is not reset.
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example//Media/Users/PersonalBoughtHistories");
        params.addQueryStringParameter("userId", mUserID);
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    mData = ApiJsonDao.GETPERSONALBUYHISTORYVIDEOS(result);
                    // A replace load clears mList first, so an empty page shows the empty layout;
                    // an append load that returns nothing keeps the existing rows on screen and
                    // shows the empty layout only when there were none.
                    if (PULL) {
                        if (mList != null)
                            mList.clear();
                        if (mData != null && mData.size() != 0) {
                            shuju();
                        } else {
                            kongbai();
                        }
                    } else {
                        if (mData != null && mData.size() != 0) {
                            shuju();
                        } else if (mList != null && mList.size() != 0) {
                        } else {
                            kongbai();
                        }
                    }
                    if (mData != null && mData.size() > 0) {
                        // A page shorter than PAGESIZE is taken as the last one; with a page size
                        // of 10, for example, a reply of 7 rows is appended and further bottom
                        // loads are turned off.
                        if (mData.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMore = false;
                            mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mList.addAll(mData);
                        mAdapter1.setDataList(getContext(), mList);
                    } else {
                        hasMore = false;
                        mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (JSONException e) {
                    LogUtils.d("", "");
                    kongbai();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any failure shows the error page, and a toast is added only for HTTP errors.
                showErrorPage();
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after either success or error, ending both the first-load animation and any
                // pull-to-refresh spinner.
                stopAnim();
                mShare_record_listview.onRefreshComplete();
            }
        });
    }

    private void newWatchRecord() {
        // Requests one page of watch history, with the mac parameter sent empty.
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example//Media/Videos/PersonalWatchHistories");
        params.addQueryStringParameter("userId", mUserID);
        params.addQueryStringParameter("mac", "");
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    mData2 = ApiJsonDao.GETPERSONALWATCHHISTORYVIDEOS(result);
                    if (PULL) {
                        if (mList2 != null)
                            mList2.clear();
                        if (mData2 != null && mData2.size() != 0) {
                            shuju();
                        } else {
                            kongbai();
                        }
                    } else {
                        if (mData2 != null && mData2.size() != 0) {
                            shuju();
                        } else if (mList2 != null && mList2.size() != 0) {
                        } else {
                            kongbai();
                        }
                    }
                    if (mData2 != null && mData2.size() > 0) {
                        // A non-empty page puts the select button back into its select-all state
                        // before the rows are appended.
                        xuanze = true;
                        lemon_share_record_bt_Select.setText(getString(R.string.lemon_search_content_quanxuan));
                        if (mData2.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMore = false;
                            mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mList2.addAll(mData2);
                        mAdapter2.setDataList(getContext(), mList2, mIS);
                    } else {
                        hasMore = false;
                        mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (JSONException e) {
                    kongbai();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showErrorPage();
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Also closes any open progress dialog, then ends the loading animation and the
                // refresh spinner.
                PromptManager.stopProgressDialog();
                stopAnim();
                mShare_record_listview.onRefreshComplete();
            }
        });
    }


    /**
     * Empty state: hides the list and the edit button and shows the empty-message layout whose
     * text getType set.
     */
    private void kongbai() {
        lemon_share_record_listview_ll.setVisibility(View.GONE);
        tv_top_compile_function.setVisibility(View.GONE);
        lemon_share_record_listview_ll2.setVisibility(View.VISIBLE);
    }

    /**
     * Data state: shows the list and hides the empty layout; the edit button comes back only
     * outside "video" mode.
     */
    private void shuju() {
        lemon_share_record_listview_ll.setVisibility(View.VISIBLE);
        if (!mType.equals("video")) {
            tv_top_compile_function.setVisibility(View.VISIBLE);
        }
        lemon_share_record_listview_ll2.setVisibility(View.GONE);
    }

    /**
     * 开启动画
     */
    private void startAnim() {
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * 关闭动画
     */
    private void stopAnim() {
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

    }

    /**
     * Shown on request errors; hides the list and the loading animation but leaves the empty
     * layout as it was.
     */
    public void showErrorPage() {
        //没网络
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        lemon_share_record_listview_ll.setVisibility(View.GONE);
    }

    /**
     * Called from setupViews before the first request; hides the list and the error page and
     * starts the loading animation until a reply arrives.
     */
    public void hideErrorPage() {
        //数据
        lemon_share_record_listview_ll.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

}
