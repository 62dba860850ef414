/*
 * Shows the channel list for one category, identified by bid. On every resume it takes the channel
 * table from ChannelMainActivity.channellist, fetching and storing it first if it is null. It then
 * requests the category's TV list over HTTP and merges the reply with that table into resultList
 * through LiveJsonDao. Finally it fills the adapter, reveals the list and stops the shared
 * spinner. Tapping a row opens LemonVideoActivity with that item, after a confirmation dialog when
 * the connection is not Wi-Fi.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.adapter.LiveAdapter;
import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.melvaza.lemonvideolib.livetv.dao.LiveJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.starschina.media.ThinkoEnvironment;
import com.starschina.types.DChannel;

import java.util.ArrayList;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 央视/卫视/地方台/CIBN Fragment
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends Fragment {
    private static final String TAG = ContentFragment.class.getSimpleName();
    private ListView listVideo;
    private LiveAdapter mAdapter;
    private Context context;
    /**
     * Category number sent as the "type" query parameter, and restored from the arguments in
     * onAttach.
     */
    private int bid;
    private boolean isParam = true;
    /**
     * Reused across reloads; isUpLive clears it before each request so repeated resumes do not
     * pile up duplicate rows.
     */
    private ArrayList<Channel> resultList = new ArrayList<>();

    public ContentFragment() {
    }

    /**
     * Non-default constructor; the ValidFragment suppression above silences the lint check for it.
     * bid is also kept in the arguments, so a fragment the system recreates through the empty
     * constructor gets it back in onAttach.
     */
    public ContentFragment(int bid) {
        this.bid = bid;
        Bundle args = new Bundle();
        args.putInt("bid", bid);
        setArguments(args);
    }

    public static Fragment instance(int bid) {
        ContentFragment fragment = new ContentFragment(bid);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent is why the InflateParams warning is suppressed, and it means
        // the root's XML layout params are not applied.
        return inflater.inflate(R.layout.lemon_activity_list_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listVideo = (ListView) view.findViewById(R.id.list);
        // The list stays hidden until getTVs returns at least one row.
        listVideo.setVisibility(View.GONE);
        // context is assigned in onAttach, which runs before onViewCreated, so the adapter
        // receives the hosting activity.
        mAdapter = new LiveAdapter(context);
        listVideo.setAdapter(mAdapter);
        listVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isNet(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "------------onResume--------" + bid);
        try {
            // Only exceptions thrown synchronously are caught here; failures inside the later
            // callbacks are not.
            getChannellist();
        } catch (Exception e) {
            PromptManager.showToast(context, "包名需要认证！");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needs the arguments Bundle, which only the bid constructor sets.
        bid = getArguments().getInt("bid");
        context = getActivity();
    }

    /**
     * On Wi-Fi playback starts at once. On other networks a non-cancelable dialog forces a choice,
     * where the negative button just dismisses. position is final so the dialog's callback can
     * read it.
     */
    protected void isNet(final int position) {
        if (NetUtil.isNetWorkConnected(context)) {
            if (NetUtil.isWifi(context)) {
                Intent intent = new Intent();
                intent.putExtra("channel", mAdapter.getItem(position));
                intent.setClass(context, LemonVideoActivity.class);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(R.string.lemon_livetv_name).setMessage("您当前用的是手机流量，确认播放?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("channel", mAdapter.getItem(position));
                        intent.setClass(context, LemonVideoActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();

            }
        } else {
            PromptManager.showToast(context, "请检查您的网络");
        }

    }

    /**
     * 获取影视所有直播频道
     */
    private void getAllChannels() {
        // Stores the fetched table in the shared static and re-enters getChannellist, which then
        // takes the cached branch.
        ThinkoEnvironment.getChannelList(new ThinkoEnvironment.OnGetChannelsListener() {
            @Override
            public void getChannelList(DChannel[] list) {
                ChannelMainActivity.channellist = list;
                getChannellist();
            }
        });
    }

    /**
     * 使用已加载的频道表，没有时先获取
     */
    private void getChannellist() {
        // Only null is tested, so an empty table still goes on to request the TV list.
        if (ChannelMainActivity.channellist != null) {
            isUpLive(ChannelMainActivity.channellist);
        } else {
            getAllChannels();
        }
    }

    protected void isUpLive(DChannel[] channellist) {
        if (resultList != null) {
            resultList.clear();
        }
        getTVs(channellist);
    }

    /**
     * 获取电视直播频道
     */
    private void getTVs(final DChannel[] channellist) {
        RequestParams params = HttpUtils.getParams(getActivity().getApplication(), "http://video.livetv.example/Media/TVs");
        // For example, bid 2 becomes the query "type=2".
        params.addQueryStringParameter("type", bid + "");
        LogUtils.i(TAG, "----------getTVs-------");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "返回:" + result);
                try {
                    // LiveJsonDao appends rows to resultList from the JSON reply using the channel
                    // table, and throws JSONException on unparsable text.
                    LiveJsonDao.analyLiveData(resultList, channellist, result);
                    if (resultList.size() > 0) {
                        mAdapter.setData(resultList);
                        listVideo.setVisibility(View.VISIBLE);
                    }
                        // Runs whether or not rows arrived, so an empty category ends with the
                        // spinner gone and the list still hidden.
                        ChannelMainActivity.stopAnim();
                } catch (JSONException e) {
                    PromptManager.showToast(context, "获取失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A failed request also stops the shared spinner before showing the error toast.
                ChannelMainActivity.stopAnim();
                LogUtils.i(TAG, "错误:" + throwable.getMessage());
                PromptManager.showToast(context, "请求失败!");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isParam = true;
    }

}
