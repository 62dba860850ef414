/*
 * Shows a paged, pull-to-refresh list of special albums with a banner image taken from the first
 * album, and opens the details screen for a tapped album or the banner. newData fetches one page
 * of 10 using currentPage. The PULL flag, set by the refresh and last-item listeners before each
 * call, tells onSuccess whether to replace mData and reload the banner or to append to mData.
 * mList holds the latest parsed page and decides whether more pages are requested, while mData is
 * what the adapter shows and what clicks index into.
 */
package com.melvaza.lemonvideolib.characteristic.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.special.adapter.SpecialAdapter;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.special.dao.SpecialJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 特色专辑主页面
 */
public class SpecialActivity extends BaseActivity {

    private PullToRefreshListView lemon_activity_special_listview;

    private SpecialAdapter mSpecialDetailsAdapter;
    /**
     * At first this is the list handed to the adapter. After each successful load it is replaced
     * by the page just parsed, and the last-item listener checks its size.
     */
    private List<SpecialBean> mList = new ArrayList<SpecialBean>();
    /**
     * The accumulated rows shown by the adapter; both click listeners read their SpecialBean from
     * it.
     */
    private List<SpecialBean> mData = new ArrayList<SpecialBean>();

    /**
     * One-based page number sent with each request. Refresh resets it to 1 and load-more
     * increments it; a failed load-more steps it back.
     */
    private int currentPage = 1;
    private ImageView lemon_special_feature_iv_tupian;
    private TextView tv_top_back_title;// 标题
    private LinearLayout ll_top_back_id;// 返回
    private ImageView lemon_iv_load_anim;
    private ListView lemon_soecial_ll_lv;
    private LinearLayout lemon_donghua_ll;
    private AnimationDrawable animationDrawable;
    // 请求的方法（上拉或者下拉）
    private boolean PULL = true;
    private LinearLayout lemon_error;
    private ImageOptions options;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_special_main;
    }

    @Override
    protected void setupViews() {
        lemon_activity_special_listview = (PullToRefreshListView) findViewById(R.id.lemon_activity_special_listview);
        lemon_soecial_ll_lv = lemon_activity_special_listview.getRefreshableView();
        lemon_special_feature_iv_tupian = (ImageView) findViewById(R.id.lemon_special_feature_lv_iv_tupian);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        // 设置标题
        tv_top_back_title.setText(getString(R.string.lemon_special));
        hideErrorPage();
        // Without a connection no request is made, and the error layout replaces the animation
        // that hideErrorPage just started.
        if (NetUtil.isNetWorkConnected(getContext())) {
            newData();
        } else {
            showErrorPage();
        }
    }

    @Override
    protected void initialized() {

        // 列表适配器
        mSpecialDetailsAdapter = new SpecialAdapter(getContext(), mList);
        lemon_soecial_ll_lv.setAdapter(mSpecialDetailsAdapter);

        // 下拉
        lemon_activity_special_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 下拉标记
                PULL = true;
                currentPage = 1;
                newData();
            }
        });
        // 上拉监听
        lemon_activity_special_listview
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // 如果当前item数小于每次显示item数的情况下，禁止上拉
                        if (mList == null || mList.size() < 10) {
                            PromptManager.showToast(getContext(), getString(R.string.lemon_search_content_dibu));
                            lemon_activity_special_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            return;
                        } else {
                            // 上拉标记
                            PULL = false;
                            currentPage++;
                            newData();
                        }
                    }
                });
        lemon_activity_special_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mData != null) {
                    // The data row at click position 1 maps to mData index 0, so position is
                    // shifted down by one before the lookup.
                    SpecialBean specialBean = mData.get(position - 1);
                    // CHARACTER_ID and CHARACTER_TYPE are the keys SpecialDetailsActivity reads.
                    // The type slot carries getDuration(), which that screen sends on as
                    // videoTypeId.
                    Bundle bundle = new Bundle();
                    bundle.putString("CHARACTER_ID", specialBean.getId());// 获取特色活动id
                    bundle.putString("CHARACTER_TYPE", specialBean.getDuration());
                    startActivity(SpecialDetailsActivity.class, bundle);
                }
            }
        });
        lemon_special_feature_iv_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null || mData.isEmpty()) {
                    return;
                }
                // The banner stands for the first album in mData, the same one whose picture
                // onSuccess loaded into it.
                SpecialBean specialBean = mData.get(0);
                Bundle bundle = new Bundle();
                bundle.putString("CHARACTER_ID", specialBean.getId());// 获取特色活动id
                bundle.putString("CHARACTER_TYPE", specialBean.getDuration());
                startActivity("SPECIAL_DTAILS", bundle);
            }
        });
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void newData() {
        RequestParams params = HttpUtils.getParams(getContext(),
                "http://api.example/v2//Media/Videos/SpecialGroups");
        params.addBodyParameter("currentPage", currentPage + "");
        // The 10 here must match the threshold in onLastItemVisible, which treats a shorter page
        // as the last one.
        params.addBodyParameter("pageSize", "10");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // 全部放到数组中
                    mList = SpecialJsonDao.analyMainSpecialDate(SpecialActivity.this, result);
                    // An empty or null page returns without touching mData or the adapter,
                    // although mList now holds that empty result.
                    if (mList == null || mList.size() <= 0)
                        return;
                    // Refresh and the first load replace the rows and reload the banner from the
                    // first album. Load-more appends the new page to the rows already shown.
                    if (PULL) {
                        // 清空数据
                        mData.clear();
                        mData = mList;
                        SpecialBean bean = mData.get(0);
                        options = new ImageOptions.Builder()
                                .setLoadingDrawableId(R.drawable.lemon_def_tv)
                                .setFailureDrawableId(R.drawable.lemon_def_tv)
                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                .setUseMemCache(true)
                                .setCircular(false)
                                .setIgnoreGif(false)
                                .build();

                        ImageUtils.showImage(lemon_special_feature_iv_tupian, bean.getPicturePath(), options);
                    } else {
                        mData.addAll(mList);
                    }
                    // The adapter is given the whole of mData each time, so both the replace and
                    // the append paths end here.
                    mSpecialDetailsAdapter.setDate(mData);

                } catch (JSONException e) {
                    // A parse failure while loading more steps currentPage back, so the next
                    // scroll to the end asks for the same page again. For example, a failed page 3
                    // leaves currentPage at 2, and the retry increments it back to 3. Page 1 is
                    // never decremented.
                    if (!PULL && currentPage > 1) {
                        currentPage--;
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This is the same rollback as for a parse failure. Both branches below show the
                // same network-error toast, whether or not the error is an HttpException.
                if (!PULL && currentPage > 1) {
                    currentPage--;
                }
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    PromptManager.showToast(SpecialActivity.this.getContext(), getString(R.string.lemon_net_error));
                } else { // 其他错误
                    PromptManager.showToast(SpecialActivity.this.getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so in each case
                // the refresh indicator is cleared and the list replaces the loading animation.
                lemon_activity_special_listview.onRefreshComplete();
                stopAnim();
            }
        });
    }

    /**
     * Shows the list and hides the animation layout. The null check covers a loading image that
     * has no background drawable.
     */
    private void stopAnim() {
        lemon_activity_special_listview.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 设置错误页面
     */
    public void showErrorPage() {
        // Hides both the animation layout and the list, so only the error layout is left visible.
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        lemon_activity_special_listview.setVisibility(View.GONE);
    }

    /**
     * 隐藏错误页面，显示加载动画
     */
    public void hideErrorPage() {
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

    /**
     * 动画开始，隐藏错误页面
     */
    public void startAnim() {
        // Needs animationDrawable, which setupViews assigns before calling hideErrorPage; unlike
        // stopAnim, this method does not check it for null.
        lemon_activity_special_listview.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }
}
