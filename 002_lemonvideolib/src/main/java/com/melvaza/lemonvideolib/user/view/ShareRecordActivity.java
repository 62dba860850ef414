/*
 * Shows a signed-in user's favourite videos ("video") or watch history ("watch") in a
 * pull-to-refresh list, chosen by the intent extra "video_type". Each load first reads the local
 * SQLite cache and only calls the server when the cache holds fewer rows than currentPage*30.
 * Server pages are written back to the cache and appended to the list, or they replace it when
 * PULL is set. Edit mode lets rows be ticked through the adapters' static selection maps and
 * deleted on the server, then locally, and the list is reloaded. currentPage, mNumber, PULL and
 * hasMore are shared by every load path and must be set before getPurchase, getWatchRecord,
 * newPurchase or newWatchRecord run.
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
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.db.SqliteDBHandler;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.user.adapter.PurchaseAdapter;
import com.melvaza.lemonvideolib.user.adapter.RecordAdapter;
import com.melvaza.lemonvideolib.user.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.umeng.analytics.MobclickAgent;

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
 * 分享记录ShareRecordActivity 观看记录
 */
public class ShareRecordActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "ShareRecordActivity";
	private PullToRefreshListView mShare_record_listview;		//listview
	private LinearLayout lemon_share_record_bt_ll;				//底部全选 删除布局
	private LinearLayout lemon_share_record_listview_ll2;		//什么都的页面
	private LinearLayout lemon_share_record_listview_ll;		//listview的布局
	/**
	 * Favourites on screen in "video" mode; getPurchase replaces it with cached rows, and
	 * newPurchase appends server pages to it or clears it first on a refresh.
	 */
	private List<CollectMovie> mList = new ArrayList<CollectMovie>();			//收藏数据
	/**
	 * Last page parsed from the favourites response; newPurchase compares its size with 30 to
	 * decide whether more pages exist.
	 */
	private List<CollectMovie> mData = new ArrayList<CollectMovie>();			//分页后的收藏数据
	/**
	 * JSON array body sent to the favourites delete endpoint, built in deleteVideo from the
	 * selected beans' getB1() values.
	 */
	private String mDelete1;
	/**
	 * Beans picked for deletion; they are removed from the local cache only after the server
	 * confirms.
	 */
	private List<CollectMovie> delete1=new ArrayList<CollectMovie>();			//收藏里的删除数据

	/**
	 * Watch history rows, filled the same way as mList but by getWatchRecord and newWatchRecord.
	 */
	private List<MoviesLog> mList2 = new ArrayList<MoviesLog>();			//观看数据
	private List<MoviesLog> mData2 = new ArrayList<MoviesLog>();			//分页后观看数据
	private String mDelete2;
	private List<MoviesLog> delete2=new ArrayList<MoviesLog>();				//观看里的删除数据
	
	private PurchaseAdapter mAdapter1;		//收藏数据适配器
	private RecordAdapter mAdapter2;		//观看数据适配器
	/**
	 * Read from the "video_type" extra; "video", "watch" and "share" are the values tested, and
	 * the "share" branches do nothing.
	 */
	private String mType;					//传过来的是哪个页面的type
	private ListView mActualListView;		//真正的listview
	private String mUserID;					//用户ID
	/**
	 * 1-based page index; it is reset to 1 on refresh and after deletes, and incremented when the
	 * last item comes into view.
	 */
	private int currentPage = 1;			//加载数据是第几页
	/**
	 * Cleared when a page comes back with fewer than 30 rows or empty; while false, scrolling to
	 * the end only shows a toast.
	 */
	private boolean hasMore = true;				//是否能在加载数据
	private Button lemon_share_record_bt_Select;	//全选按钮
	private Button lemon_share_record_bt_delete;	//删除按钮
	/**
	 * True while not in edit mode; item clicks then play the video instead of toggling the row's
	 * checkbox.
	 */
	private boolean display=true;			//点击编辑按钮
	/**
	 * True means the next press of the select-all button ticks every row; the press flips it and
	 * the button label.
	 */
	private boolean xuanze=true;			//点击全选按钮
	/**
	 * True means the next server response replaces the list (refresh, delete); false means it is
	 * appended (load more).
	 */
	private boolean PULL = false;			//上拉下拉刷新
	private TextView tv_top_compile_title; 		// 标题栏:标题
	private LinearLayout ll_tv_top_compile_back; 	// 标题栏:返回
	private TextView tv_top_compile_function; 	// 标题栏:编辑
	private LinearLayout lemon_error ; //网络不好的情况下布局
	private ImageView lemon_iv_load_anim;	// 动画
	private LinearLayout lemon_donghua_ll;//动画布局
	private AnimationDrawable animationDrawable;	// 动画的图片
	private TextView lemon_share_record_er_tv;		 	//没有数据时提示语
	private PurchaseAdapter.ViewHolder holder1;						//收藏的适配器中的ViewHolder
	private RecordAdapter.ViewHolder holder;					//观看的适配器中的ViewHolder
	private String mJibie;							//用户级别
	/**
	 * Passed to RecordAdapter.setDataList; it is true for the first load and after a delete, and
	 * false on refresh and load more.
	 */
	private Boolean mIS = true;
	/**
	 * Row count expected in the cache for the current page, set to currentPage*30 by getPurchase
	 * and getWatchRecord.
	 */
	private int mNumber;
	private DataBaseDao dataBaseDao;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_share_record;
	}

	@Override
	protected void setupViews() {
		dataBaseDao = new DataBaseDao(this);
		tv_top_compile_title=(TextView) findViewById(R.id.tv_top_compile_title);
		ll_tv_top_compile_back=(LinearLayout) findViewById(R.id.ll_tv_top_compile_back);
		tv_top_compile_function=(TextView) findViewById(R.id.tv_top_compile_function);
		lemon_share_record_er_tv=(TextView) findViewById(R.id.lemon_share_record_er_tv);
		lemon_share_record_bt_ll=(LinearLayout) findViewById(R.id.lemon_share_record_bt_ll);
		lemon_share_record_listview_ll2=(LinearLayout) findViewById(R.id.lemon_share_record_listview_ll2);
		lemon_share_record_listview_ll=(LinearLayout) findViewById(R.id.lemon_share_record_listview_ll);
		mShare_record_listview=(PullToRefreshListView) findViewById(R.id.lemon_share_record_listview);
		mActualListView = mShare_record_listview.getRefreshableView();
		tv_top_compile_function.setText("编辑");
		lemon_share_record_bt_Select=(Button) findViewById(R.id.lemon_share_record_bt_Select);
		lemon_share_record_bt_delete=(Button) findViewById(R.id.lemon_share_record_bt_delete);
		lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
		lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
		// The loading ImageView's background must be an AnimationDrawable, or this cast fails.
		animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
		lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
		// Hides the list and the error layout and starts the loading animation, which stays on
		// until a load path calls stopAnim.
		hideErrorPage();
		// Reads the mode and runs the first load, so mType and the matching adapter exist before
		// any click or refresh handler runs.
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
				// In edit mode a tap only toggles the row's checkbox and records the new state in
				// the adapter's static selection map.
				if(!display){
					if(mType!=null){
						if(mType.equals("video")){
							holder1 = (PurchaseAdapter.ViewHolder) view.getTag();
							holder1.lemon_item_ll_collection_Record_iv_xuanze.toggle();
							// The row id, cast to int, becomes the selection key; deleteVideo
							// later uses these keys as indexes into mList.
							PurchaseAdapter.getIsSelected().put((int) id, holder1.lemon_item_ll_collection_Record_iv_xuanze.isChecked() );
						}else if(mType.equals("watch")){
							holder = (RecordAdapter.ViewHolder) view.getTag();
							holder.lemon_item_ll_watch_Record_iv_xuanze.toggle();
							RecordAdapter.getIsSelected().put((int) id, holder.lemon_item_ll_watch_Record_iv_xuanze.isChecked() );
						}else if(mType.equals("share")){
							
						}
					}
				}else{	
					Bundle bundle = new Bundle();
					if(mType.equals("video")){
						//友盟统计
						MobclickAgent.onEvent(mContext, "click_collection_watch");
						// The click position is one ahead of the mList index, so position-1 picks
						// the tapped bean.
						CollectMovie bean = mList.get(position-1);
						if(bean != null){
							PlayUtils.playUtils(ShareRecordActivity.this, bean.getMovieType(), bean.getMovieId());
						}else{
							PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
						}
						
					}else if(mType.equals("watch")){
						//友盟统计
						MobclickAgent.onEvent(mContext, "click_play_watch");
						MoviesLog bean = mList2.get(position-1);
						if(bean != null){
							// Watch history also hands the stored watch time and serial point to
							// PlayUtils, unlike the favourites branch.
							PlayUtils.playUtils(ShareRecordActivity.this, bean.getMovieType(), bean.getMovieId(), bean.getWatchTime(), bean.getSerialsPoint());
						}else{
							PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
						}
						
					}else if(mType.equals("share")){
						
					}
				}
			}
		});
		
		// 下拉刷新上拉刷新
		mShare_record_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Builds the "last updated" text from the current time, with date and time in
				// abbreviated form.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A refresh restarts paging: replace mode, more pages allowed, both pull
				// directions on, page 1.
				PULL = true;
				hasMore=true;
				mShare_record_listview.setMode(PullToRefreshBase.Mode.BOTH);
				currentPage=1;
				if(mType!=null){
					if(mType.equals("video")){
						if (mData != null) {
							mData.clear();
						}
						getPurchase();
						// Cache check: on page 1 mNumber is 30, so 30 or more cached rows are
						// shown directly and the spinner closes after one second; fewer rows go to
						// the server.
						if(mList.size() >= mNumber){
							shuju();
							stopAnim();
							mAdapter1.setDataList(ShareRecordActivity.this,
									mList);
							mShare_record_listview.postDelayed(new Runnable(){   
							    @Override
							    public void run() {
							    	mShare_record_listview.onRefreshComplete();
							    }    
							}   , 1000); 
							if(mList.size() < mNumber){
								hasMore = false;
								mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
						}else{
							// The cache is short, so the cached favourites are handed to
							// deleteCollectMovice before newPurchase refills the list from the
							// server.
							SqliteDBHandler.deleteCollectMovice(mList);
							newPurchase();
						}
						
					}else if(mType.equals("watch")){
						if (mData2 != null) {
							mData2.clear();
						}
						// Refresh and load more both set mIS false before handing the list to
						// RecordAdapter.
						mIS = false;
						getWatchRecord();
						if(mList2.size() >= mNumber){
							stopAnim();
							mAdapter2.setDataList(ShareRecordActivity.this,
									mList2, mIS);
							mShare_record_listview.postDelayed(new Runnable(){   
							    @Override
							    public void run() {
							    	mShare_record_listview.onRefreshComplete();
							    }    
							}   , 1000);
						}else{
							newWatchRecord();
						}
					}
				}
			}
		});
		
		//上拉加载更多
		mShare_record_listview
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Once no more pages exist, the footer loader is turned off, leaving only
						// pull-from-start refresh.
						if (!hasMore) {
							PromptManager
									.showToast(
											getContext(),
											getString(R.string.lemon_search_content_dibu));
							mShare_record_listview
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							return;
						}
						PULL = false;
						// Example: going from page 1 to 2 makes getPurchase or getWatchRecord
						// expect 60 cached rows; with fewer, the server is asked for page 2 in
						// append mode.
						currentPage++;
						if(mType!=null){
							if(mType.equals("video")){
								if (mData != null) {
									mData.clear();
								}
								getPurchase();
								if(mList.size() >= mNumber){
									shuju();
									stopAnim();
									mAdapter1.setDataList(ShareRecordActivity.this,
											mList);
									mShare_record_listview.onRefreshComplete();
									if(mList.size() < mNumber){
										hasMore = false;
									}
								}else{
									newPurchase();
								}
								
							}else if(mType.equals("watch")){
								if (mData2 != null) {
									mData2.clear();
								}
								mIS = false;
								getWatchRecord();
								if(mList2.size() >= mNumber){
									shuju();
									mAdapter2.setDataList(ShareRecordActivity.this,
											mList2, mIS);
									mShare_record_listview.onRefreshComplete();
									stopAnim();
									if(mList2.size() < mNumber){
										hasMore = false;
									}
								}else{
									newWatchRecord();
								}
							}
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		// One handler serves the back button, the edit/cancel title button, select-all and delete,
		// told apart by view id.
		int id = v.getId();
		if (id == R.id.ll_tv_top_compile_back) {   //返回
			finish();
		} else if (id == R.id.tv_top_compile_function) {			//编辑
			// Entering edit mode shows the bottom select/delete bar and switches the adapter to
			// edit view; leaving it reverses both.
			if(display){
				lemon_share_record_bt_ll.setVisibility(View.VISIBLE);
				tv_top_compile_function.setText("取消");
				if(mType!=null){
					if(mType.equals("video")){
						mAdapter1.setEdit(true);
					}else if(mType.equals("watch")){
						mAdapter2.setEdit(true);
					}
				}
				display=!display;
			}else{
				tv_top_compile_function.setText("编辑");
				if(mType!=null){
					if(mType.equals("video")){
						mAdapter1.setEdit(false);
					}else if(mType.equals("watch")){
						mAdapter2.setEdit(false);
					}
				}
				lemon_share_record_bt_ll.setVisibility(View.GONE);
				display=!display;
			}
		} else if (id == R.id.lemon_share_record_bt_Select) {			//全选
			if(mType!=null){
				// Writes the same value for keys 0 to size-1 of the current list, then redraws so
				// the checkboxes match.
				if(xuanze){
					xuanze=!xuanze;
					lemon_share_record_bt_Select.setText(getString(R.string.lemon_search_content_quanbuxuan));
					if(mType.equals("video")){
						for(int i=0; i<mList.size();i++){
							PurchaseAdapter.getIsSelected().put(i, true);
						}
						mAdapter1.notifyDataSetChanged();
					}else if(mType.equals("watch")){
						for(int i=0; i<mList2.size();i++){
							RecordAdapter.getIsSelected().put(i, true);
						}
						mAdapter2.notifyDataSetChanged();
					}
				}else{
					xuanze=!xuanze;
					lemon_share_record_bt_Select.setText(getString(R.string.lemon_search_content_quanxuan));
					if(mType.equals("video")){
						for(int i=0; i<mList.size();i++){
							PurchaseAdapter.getIsSelected().put(i, false);
						}
						mAdapter1.notifyDataSetChanged();
					}else if(mType.equals("watch")){
						for(int i=0; i<mList2.size();i++){
							RecordAdapter.getIsSelected().put(i, false);
						}
						mAdapter2.notifyDataSetChanged();
					}
				}
			}
		} else if (id == R.id.lemon_share_record_bt_delete) {	//删除
			// The dialog is closed by the request callbacks or by the no-selection exit in
			// deleteVideo or deleteWatch.
			PromptManager.startProgressDialog(this, getString(R.string.lemon_search_content_delete));
			if(mType!=null){
				if(mType.equals("video")){
					deleteVideo();
				}else if(mType.equals("watch")){
					deleteWatch();
				}
			}
		}
	}
	/*************************************收藏**********************************************************/
	/**
	 * 删除收藏视频
	 */
	private void  deleteVideo(){
		// Clears beans left from an earlier delete so only the current selection is sent and
		// removed.
		if(delete1!=null){
			delete1.clear();
		}
		HashMap<Integer,Boolean> isSelected = PurchaseAdapter.getIsSelected();
		String dd ="";
		Iterator iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry entry = (Map.Entry) iter.next();
		    Integer key = (Integer) entry.getKey();
		    Boolean val = (Boolean) entry.getValue();
		    // Only ticked entries count; a key is a row index into mList.
		    if(val){
		    	if(mList==null){
		    		return;
		    	}
		    	CollectMovie bean = mList.get(key);
		    	delete1.add(bean);
		    	// Builds the array text one quoted value at a time; ticked rows with B1 values a
		    	// and b give ["a","b" here, and the closing bracket is added below.
		    	if(dd.equals("")){
		    		dd = "[\"" + bean.getB1() + "\"";
		    	} else {
		    		dd = dd + ",\"" + bean.getB1() + "\"";
		    	}
		    }
		    
		}
		// With nothing ticked, no request is sent; a toast shows and the progress dialog is
		// closed.
		if(delete1.size() == 0){
			PromptManager.showToast(mContext, "无选中视频");
			PromptManager.stopProgressDialog();
			return;
		}
		mDelete1 = dd + "]";
		
		RequestParams params = HttpUtils.getParams(
				getContext(), "http://api.videoservice.example/v2//Media/Videos/DeleteFavorites");
		// The selected ids go as the raw POST body, not as form fields.
		params.setBodyContent(mDelete1);
		x.http().post(params, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				PromptManager.stopProgressDialog();
				try {
					String data = ApiJsonDao.analy(result);
					if(data == null){
						
					}else{
						// The favourites delete counts as done only when the parsed data equals
						// "true"; any other value or null leaves the list unchanged.
						if(data.equals("true")){
							// Removes the deleted beans from the cache, then reloads page 1 from
							// it so the list no longer shows them.
							SqliteDBHandler.deleteCollectMovice(delete1);
							PULL = true;
							hasMore=true;
							mShare_record_listview.setMode(PullToRefreshBase.Mode.BOTH);
							currentPage=1;
							if(mType!=null){
								if(mType.equals("video")){
									if (mData != null) {
										mData.clear();
									}
									getPurchase();
									// After a delete, any cached rows are enough to redraw; only
									// an empty cache triggers a server reload.
									if(mList.size() > 0){
										shuju();
										stopAnim();
										mAdapter1.setDataList(ShareRecordActivity.this,
												mList);
										mShare_record_listview.onRefreshComplete();
										if(mList.size() < mNumber){
											hasMore = false;
											mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										}
									}else{
										newPurchase();
									}
									
								}else if(mType.equals("watch")){
									if (mData2 != null) {
										mData2.clear();
									}
									mIS = true;
									getWatchRecord();
									if(mList2.size() > 0){
										mAdapter2.setDataList(ShareRecordActivity.this,
												mList2, mIS);
										mShare_record_listview.onRefreshComplete();
										stopAnim();
										
									}else{
										newWatchRecord();
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					LogUtils.d("", "");
					PromptManager.showToast(mContext, "删除失败");
				}
				
			}
			
			@Override
			public void onFinished() {
				LogUtils.d("", "");
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.d("", "");
				PromptManager.stopProgressDialog();
				PromptManager.showToast(mContext, "删除失败");
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtils.d("", "");
				
			}
		});
	}
	
	
	/*************************************观看**********************************************************/
	/**
	 * 删除播放记录
	 */
	private void  deleteWatch(){
		if(delete2!=null){
			delete2.clear();
		}
		HashMap<Integer,Boolean> isSelected = RecordAdapter.getIsSelected();
		String dd ="";
		Iterator iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry entry = (Map.Entry) iter.next();
		    Integer key = (Integer) entry.getKey();
		    Boolean val = (Boolean) entry.getValue();
		    if(val){
		    	if(mList2==null){
		    		return;
		    	}
		    	MoviesLog bean = mList2.get(key);
		    	delete2.add(bean);
		    	if(dd.equals("")){
		    		dd = "[\"" + bean.getB1() + "\"";
		    	} else {
		    		dd = dd + ",\"" + bean.getB1() + "\"";
		    	}
		    }
		    
		}
		if(delete2.size() == 0){
			PromptManager.showToast(mContext, "无选中视频");
			PromptManager.stopProgressDialog();
			return;
		}
		mDelete2 = dd + "]";
		RequestParams params = HttpUtils.getParams(
				getContext(), "http://api.videoservice.example/v2//Media/Videos/DeletePersonalHistories");
		
		params.setBodyContent(mDelete2);
		x.http().post(params, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				PromptManager.stopProgressDialog();
				try {
					String data=  ApiJsonDao.analy(result);
					if(data==null){
						
					}else{
						// Watch history deletion succeeds when the parsed data is a number above
						// zero, unlike the "true" check for favourites.
						if(Integer.parseInt(data)>0){
							// Local rows are removed only after the server reports deletions, then
							// the list is reloaded from the cache as in deleteVideo.
							SqliteDBHandler.deleteMoviesLogByMovieId(delete2);
							PULL = true;
							hasMore=true;
							mShare_record_listview.setMode(PullToRefreshBase.Mode.BOTH);
							currentPage=1;
							if(mType!=null){
								if(mType.equals("video")){
									if (mData != null) {
										mData.clear();
									}
									getPurchase();
									if(mList.size() > 0){
										shuju();
										stopAnim();
										mAdapter1.setDataList(ShareRecordActivity.this,
												mList);
										mShare_record_listview.onRefreshComplete();
										if(mList.size() < mNumber){
											hasMore = false;
											mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										}
									}else{
										newPurchase();
									}
									
								}else if(mType.equals("watch")){
									if (mData2 != null) {
										mData2.clear();
									}
									mIS = true;
									getWatchRecord();
									if(mList2.size() > 0){
										mAdapter2.setDataList(ShareRecordActivity.this,
												mList2, mIS);
										mShare_record_listview.onRefreshComplete();
										stopAnim();
										
									}else{
										newWatchRecord();
									}
									
								}
							}
						}
					}
				} catch (JSONException e) {
					LogUtils.d("", "");
					PromptManager.showToast(mContext, "删除失败");
				}
				
			}
			
			@Override
			public void onFinished() {
				LogUtils.d("", "");
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.d("", "");
				PromptManager.stopProgressDialog();
				PromptManager.showToast(mContext, "删除失败");
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtils.d("", "");
				
			}
		});
	}


	/**
	 * 从哪个页面过来
	 */
	public void getType(){
		// Loads the VIP level and user id from preferences and sets up the title, empty-page text,
		// adapter and first page for the chosen mode.
		mJibie = PreferenceUtils.getString(getContext(), "VIPLEVEL", "1");
		Bundle bundle = getIntent().getExtras();
		mType = bundle.getString("video_type");
		mUserID=PreferenceUtils.getString(getContext(), "USERID");
		if(mType!=null){
			if(mType.equals("video")){												//收藏
				tv_top_compile_title.setText(getString(R.string.lemon_buy_video_recording));
				lemon_share_record_er_tv.setText(getString(R.string.lemon_buy_video_er_recording));
				mAdapter1 = new PurchaseAdapter(mList,getContext());
				mActualListView.setAdapter(mAdapter1);
				getPurchase();
				// First load: currentPage is 1, so mNumber is 30; 30 or more cached rows are shown
				// at once, fewer start a server request.
				if(mList.size() >= mNumber){
					shuju();
					stopAnim();
					mAdapter1.setDataList(ShareRecordActivity.this,
							mList);
					mShare_record_listview.onRefreshComplete();
					if(mList.size() < mNumber){
						hasMore = false;
						mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					// With a short cache, the favourites list is passed to deleteCollectMovice and
					// emptied so newPurchase starts from a blank list.
					SqliteDBHandler.deleteCollectMovice(mList);
					mList.clear();
					newPurchase();
				}
			}else if(mType.equals("watch")){										//观看
				tv_top_compile_title.setText(getString(R.string.lemon_watch_the_record));
				mAdapter2 = new RecordAdapter(mList2,getContext());
				lemon_share_record_er_tv.setText(getString(R.string.lemon_watch_the_er_record));
				mActualListView.setAdapter(mAdapter2);
				mIS =true;
				getWatchRecord();
				if(mList2.size() >= mNumber){
					shuju();
					stopAnim();
					mAdapter2.setDataList(ShareRecordActivity.this,
							mList2, mIS);
					mShare_record_listview.onRefreshComplete();
					if(mList2.size() < mNumber){
						hasMore = false;
						mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					mList2.clear();
					newWatchRecord();
				}
			}
		}
	}
	
	/**
	 * 收藏的参数
	 */
	private void newPurchase(){
		// Requests one favourites page with userId, pageSize and currentPage as query parameters;
		// the response fills or extends mList.
		RequestParams params = HttpUtils.getParams(
				getContext(), "http://api.videoservice.example/v2//Media/Videos/Favorites");
		params.addQueryStringParameter("userId", mUserID);
		params.addQueryStringParameter("mac", "");
		params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
		params.addQueryStringParameter("currentPage", currentPage + "");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any failure shows the error layout; the network-error toast appears only for
				// HttpException.
				showErrorPage();
				if (ex instanceof HttpException) { // 网络错误
					HttpException httpEx = (HttpException) ex;
					httpEx.getCode();
					PromptManager.showToast(getContext(),
							ShareRecordActivity.this.getString(R.string.lemon_net_error));
				}
			}

			@Override
			public void onFinished() {
				// Runs after success or failure, so the loading animation and the refresh spinner
				// always close.
				stopAnim();
				mShare_record_listview.onRefreshComplete();
			}

			@Override
			public void onSuccess(String result) {
				try {
					mData = ApiJsonDao
							.getPersonalBuyHistoryVideos(ShareRecordActivity.this.getContext(), result);
					// In replace mode the list is cleared first, and an empty response shows the
					// empty page instead of the list.
					if (PULL) {
						if (mList != null) {
							mList.clear();
						}
						if (mData == null || mData.size() == 0) {
							kongbai();
						}else{
							shuju();
						}

					} else {
						// In append mode an empty page keeps current rows and shows the empty page
						// only when nothing at all is loaded.
						if (mData != null && mData.size() != 0) {
							shuju();
						}else{
							if(mList==null||mList.size()==0){
								kongbai();
							}
						}
					}
					if (mData != null
							&& 0 < mData.size()) {
						// A page with fewer than 30 rows is treated as the last one, for example
						// 12 rows stops further loading.
						if (mData.size() < 30) {
							hasMore = false;
							mShare_record_listview
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// New rows go into the local cache before being appended, so the next
						// cache check can count them.
						DataBaseDao.addCollectMovices(mData);
						mList.addAll(mData);
						mAdapter1.setDataList(ShareRecordActivity.this.getContext(), mList);
					} else {
						hasMore = false;
						mShare_record_listview
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					LogUtils.d("", "");
					kongbai();
				}
			}
		});
	}

	/**
	 * 观看的参数
	 */
	private void newWatchRecord(){
		// Same flow as newPurchase for watch history, and it also closes the progress dialog on
		// success or error.
		RequestParams params = HttpUtils.getParams(
				getContext(), "http://api.videoservice.example/v2//Media/Videos/PersonalWatchHistories");
		params.addQueryStringParameter("userId",mUserID);
		params.addQueryStringParameter("currentPage", currentPage+"");
		params.addQueryStringParameter("mac", "");
		params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				PromptManager.stopProgressDialog();
				showErrorPage();
				if (ex instanceof HttpException) { // 网络错误
					HttpException httpEx = (HttpException) ex;
					httpEx.getCode();
					PromptManager.showToast(getContext(),
							ShareRecordActivity.this.getString(R.string.lemon_net_error));
				}
			}

			@Override
			public void onFinished() {
				stopAnim();
				mShare_record_listview.onRefreshComplete();
			}

			@Override
			public void onSuccess(String result) {
				PromptManager.stopProgressDialog();
				try {
					mData2 = ApiJsonDao
							.getPersonalWatchHistoryVideos(ShareRecordActivity.this.getContext(), result);
					if(PULL){
						if (mList2 != null) {
							mList2.clear();
						}
						if(mData2 == null || mData2.size() == 0){
							kongbai();
						}else{
							shuju();
						}
					}else{
						if (mData2 != null && mData2.size() != 0) {
							shuju();
						}else{
							if (mList2 == null || mList2.size() == 0) {
								kongbai();
							}
						}
					}
					
					if (mData2 != null
							&& 0 < mData2.size()) {
						// Fresh rows arrive unticked, so the select-all button goes back to its
						// "select all" state.
						xuanze=true;
						lemon_share_record_bt_Select.setText(getString(R.string.lemon_search_content_quanxuan));
						if (mData2.size() < 30) {
							hasMore =false;
							mShare_record_listview
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// Caches the page through the DataBaseDao instance, while newPurchase uses
						// a static DataBaseDao call.
						dataBaseDao.addMovieLogs(mData2);
						mList2.addAll(mData2);
						mAdapter2.setDataList(ShareRecordActivity.this.getContext(), mList2, mIS);
					}else{
						hasMore =false;
						mShare_record_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					kongbai();
				}
			}
		});
	}
	
	/*************************************从数据库取数据**********************************************************/
	/**
	 * 从数据库获取观看数据
	 */
	private void getWatchRecord(){
		// Asks the cache for the current user's history using currentPage*30 as the expected row
		// count, e.g. 90 on page 3.
		mNumber = currentPage*30;
		mList2 = SqliteDBHandler.getMoviesLogByMovieId(PreferenceUtils.getString(getContext(), "USERID"), mNumber);
	}
	
	/**
	 * 从数据库获取收藏数据
	 */
	private void getPurchase(){
		// Same as getWatchRecord but for favourites; callers compare mList.size() with mNumber to
		// choose cache or server.
		mNumber = currentPage*30;
		mList = SqliteDBHandler.getCollectMovice(PreferenceUtils.getString(getContext(), "USERID"), mNumber);
	}
	
	/**
	 * 什么都没有显示的页面
	 */
	private void kongbai(){
		// Empty state: hides the list and the edit button, so edit mode cannot be entered with no
		// rows.
		lemon_share_record_listview_ll.setVisibility(View.GONE);
		tv_top_compile_function.setVisibility(View.GONE);
		lemon_share_record_listview_ll2.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示listView数据
	 */
	private void shuju(){
		// Shows the list and hides the empty layout; the edit button is made visible again only
		// outside "video" mode.
		lemon_share_record_listview_ll.setVisibility(View.VISIBLE);
		if(!mType.equals("video")){
			tv_top_compile_function.setVisibility(View.VISIBLE);
		}
		lemon_share_record_listview_ll2.setVisibility(View.GONE);
		
	}
	
	/**
	 * 开始动画
	 */
	private void startAnim() {
		// Shows the loading overlay and starts the frame animation taken from the ImageView
		// background.
		lemon_donghua_ll.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	/**
	 * 停止动画
	 */
	private void stopAnim() {
		// Hides the overlay first; the animation is stopped only if one was found during setup.
		lemon_donghua_ll.setVisibility(View.GONE);
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}
	
	/**
	 * 网络错误
	 */
	public void showErrorPage() {
		// Hides the loading overlay and the list, leaving only the error layout visible.
		lemon_error.setVisibility(View.VISIBLE);
		lemon_donghua_ll.setVisibility(View.GONE);
		lemon_share_record_listview_ll.setVisibility(View.GONE);
	}

	/**
	 * 动画所在布局消失
	 */
	public void hideErrorPage() {
		// Resets to the loading state: list and error layout hidden, animation running until the
		// first load finishes.
		lemon_share_record_listview_ll.setVisibility(View.GONE);
		lemon_error.setVisibility(View.GONE);
		startAnim();
	}
}
