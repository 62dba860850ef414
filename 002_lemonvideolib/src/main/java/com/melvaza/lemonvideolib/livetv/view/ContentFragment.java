/*
 * Shows the live channels of one category, picked by bid, in a list. On each resume it takes the
 * channel list held in ChannelMainActivity.channellist, fetching it from ThinkoEnvironment when
 * absent. It then requests the category's TV entries over HTTP, with bid as the type parameter,
 * and lets LiveJsonDao keep the channels found in both. Tapping a row opens LemonVideoActivity
 * with that Channel, asking for confirmation first on mobile data.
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
import com.starschina.sdk.player.ThinkoEnvironment;
import com.starschina.types.DChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lint is silenced for the argument constructor; bid is also kept in the fragment's arguments,
 * so a fragment the system recreates through the empty constructor gets it back in onAttach.
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends Fragment {

	private static final String TAG = ContentFragment.class.getSimpleName();
	private ListView listVideo;
	/**
	 * Reused across requests; isUpLive clears it before each new parse so that resumes do not
	 * stack duplicate rows.
	 */
	private ArrayList<Channel> resultList = new ArrayList<Channel>();
	private LiveAdapter mAdapter;
	private Context context;
	private int bid;
	private boolean isParam = true;

	public ContentFragment() {
	}

	/**
	 * Also storing bid in the arguments is what lets onAttach restore it.
	 */
	public ContentFragment(int bid) {
		super();
		this.bid = bid;
		Bundle args = new Bundle();
		args.putInt("bid", bid);
		setArguments(args);
	}

	public static Fragment instance(int bid) {

		ContentFragment fragment = new ContentFragment(bid);
		return fragment;
	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with no parent, hence the InflateParams suppression; the pager attaches the
		// view.
		return inflater.inflate(R.layout.lemon_activity_list_main, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listVideo = (ListView) view.findViewById(R.id.list);
		listVideo.setVisibility(View.GONE);
		// context was set in onAttach, which runs before the view is created.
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
			// Runs on every resume, so coming back from playback reloads the list; any exception
			// from the chain is reported with a toast about package-name verification.
			getChannellist();
		} catch (Exception e) {
			PromptManager.showToast(context, "包名需要认证！");
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires arguments, which only the int constructor sets.
		bid = getArguments().getInt("bid");
		context = getActivity();
	}

	/**
	 * 是否网络：无网络，提示；
	 * 有网络，有wifi情况，则跳转；无wifi情况，提示，确认，取消
	 * @param position
	 */
	protected void isNet(final int position) {
		if (NetUtil.isNetWorkConnected(context)) {
			// On Wi-Fi playback starts at once; otherwise the same intent is sent only after the
			// dialog's confirm button.
			if (NetUtil.isWifi(context)) {
				Intent intent = new Intent();
				intent.putExtra("channel", mAdapter.getItem(position));
				intent.setClass(context, LemonVideoActivity.class);
				startActivity(intent);
			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// Not cancelable, so the user must choose confirm or cancel, and cancel just
				// closes the dialog.
				builder.setCancelable(false);
				builder.setTitle(R.string.lemon_livetv_name).setMessage("您当前用的是手机流量，确认播放?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
	private void getAllChannels() {
		ThinkoEnvironment.getChannelList(new ThinkoEnvironment.OnGetChannelsListener() {

			@Override
			public void getChannelList(ArrayList<DChannel> channellist) {
				ChannelMainActivity.channellist = channellist;
				// Calls back into getChannellist, which now finds the stored list and goes on to
				// isUpLive.
				getChannellist();
			}
		});
	}
	private void getChannellist() {
		if (ChannelMainActivity.channellist != null) {
			isUpLive(ChannelMainActivity.channellist);
		}else {
			getAllChannels();
		}
	}
	protected void isUpLive(List<DChannel> channellist) {
		if (resultList != null) {
			resultList.clear();
		}
		getTVs(channellist);
	}
	private void getTVs(final List<DChannel> channellist) {
		RequestParams params = HttpUtils.getParams(getActivity().getApplication(), "http://api.livetv.example/v2//Media/TVs");
		// The category id becomes the type query value; for example, bid 2 sends type=2.
		params.addQueryStringParameter("type", bid + "");
		LogUtils.i(TAG, "----------getTVs-------");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.i(TAG, "返回:" + result);
				// 解析json数据
				try {
					LiveJsonDao.analyLiveData(resultList, channellist, result) ;
					// With no matches the list stays hidden and the adapter keeps its previous
					// data, but the loading animation still stops.
					if (resultList.size() > 0) {
						mAdapter.setData(resultList);
						listVideo.setVisibility(View.VISIBLE);
					}
					ChannelMainActivity.stopAnim();
				} catch (JSONException e) {
					PromptManager.showToast(context, "获取失败");
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {

				// Stopping the animation here keeps the shared loading view from staying visible
				// after a failed request.
				ChannelMainActivity.stopAnim();
				LogUtils.i(TAG, "错误:" + throwable.getMessage());
				PromptManager.showToast(context, "请求失败!");
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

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
