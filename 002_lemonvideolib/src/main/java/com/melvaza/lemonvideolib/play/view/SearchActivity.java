/*
 * Runs the search screen: before a search it shows hot keywords and recent search history, and
 * after a search it shows a paged list of keyword results. setupViews binds views and adapters,
 * then reads the intent extras. A non-blank "name" extra starts a search through newData;
 * otherwise newResou loads hot words and history. Both methods send xUtils GET requests whose
 * callbacks pick the visible panel through the show* methods. The fields currentPage, hasMore,
 * pull and sousuo carry paging and page-choice state between the listeners and those callbacks.
 * Back, from the button or the key, returns from results to the hot-word view before it ever
 * finishes the activity.
 */
package com.melvaza.lemonvideolib.play.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.db.SqliteDBHandler;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;
import com.melvaza.lemonvideolib.customization.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.customization.view.CustomMovieActivity;
import com.melvaza.lemonvideolib.play.adapter.ReSouAdapter;
import com.melvaza.lemonvideolib.play.adapter.SearchGVAdapter;
import com.melvaza.lemonvideolib.play.adapter.SearchRecordAdapter;
import com.melvaza.lemonvideolib.play.bean.SearchReSouBean;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

	/**
	 * Log tag under which both requests log the raw response body.
	 */
	public static final String TAG = "SearchActivity";
	/** 返回 **/
	private LinearLayout lemon_search_sousuo_back;
	/** 点击重新搜索 **/
	private LinearLayout lemon_resou_sousuo;
	/** 顶部搜索 **/
	private LinearLayout lemon_search_search_listview_ll;
	/** 输入框 **/
	private EditText lemon_sousuo_ll_resou_ed;
	/** 热搜 **/
	private LinearLayout lemon_sousuo_ll_resou;
	/**
	 * Grid of hot keywords bound to mList through mSearchContentAdapter; tapping one fills the
	 * input box and searches for it.
	 */
	private GridView lemon_sousuo_ll_gv;
	
	/**
	 * Grid of past searches bound to mSearchRecord; tapping one searches for it again.
	 */
	private GridView lemon_record_ll_gv;
	
	/**
	 * Starts as "0" and is replaced by a non-blank intent "type"; the values "1" and "2" are
	 * folded back to "0".
	 */
	private String mType="0";
	private String chargeMethod="3";
	/**
	 * Hot keyword beans; newResou replaces the whole list with the parsed response and hands the
	 * new list to the adapter.
	 */
	private List<SearchReSouBean> mList = new ArrayList<SearchReSouBean>();
	/**
	 * Results gathered across all loaded pages; the result adapter displays this list, and the
	 * item click looks up entries in it.
	 */
	private List<SearchByNameBean> mData = new ArrayList<SearchByNameBean>();
	/**
	 * Holds only the latest page parsed in newData before it is appended to mData.
	 */
	private List<SearchByNameBean> mData2 = new ArrayList<SearchByNameBean>();
	private SearchGVAdapter mSearchContentAdapter;
	private ListView lemon_sousuo_ll_lv;
	private ReSouAdapter mAdapter;
	
	/**
	 * 判断是否搜索
	 * 
	 * true 为已经搜索
	 * false 为没有搜索
	 * 
	 * */
	private boolean sousuo = false;
	/** 搜索 **/
	private Button lemon_search_search_button;
	/** 获得数据失败 **/
	private LinearLayout lemon_error;
	/**
	 * Pull-to-refresh wrapper; newData switches its mode between end-loading and manual-only to
	 * turn paging on and off.
	 */
	private PullToRefreshListView lemon_search_content_proress_listview;
	/**
	 * Stays true until a page returns fewer than PAGESIZE items or none; each new search that is
	 * not a page load sets it back to true.
	 */
	private boolean hasMore = true;
	/** 页码默认从1开始 **/
	private int currentPage = 1;
	/**
	 * Keyword of the current search; it is sent as keyWord and written to history on every
	 * request, page loads included.
	 */
	private String mName;
	/**
	 * True only while a next-page request is pending; the last-item listener sets it, newData
	 * reads it to append rather than restart, and onFinished clears it.
	 */
	private boolean pull = false;
	/**搜索listview的button给出提示让用户去购买**/
	private Button lemon_sousuo_ll_bt;
	/**
	 * Container of the result list; back handling checks whether it is visible to decide between
	 * going back to hot words and finishing.
	 */
	private RelativeLayout lemon_sousuo_ll_list;
	/**
	 * VIP level read from preferences in initialized, with "1" as the default.
	 */
	private String mJibie;
	private SearchRecordAdapter mSearchRecordAdapter;
	/**
	 * 动画
	 */
	private ImageView lemon_iv_load_anim;
	/**删除历史记录**/
	private ImageView lemon_search_record_iv_shanchu;
	/**
	 * Expand arrow; clicking it reloads history with xiaLaNumber instead of noXiaLaNumber and then
	 * hides itself.
	 */
	private ImageView lemon_search_record_iv_xiala;
	/**
	 * Scroll view hosting the hot-word and history panels; only showresuPage makes it visible.
	 */
	private ScrollView lemon_search_sousuo_sv;
	private LinearLayout lemon_donghua_ll;
	private LinearLayout lemon_sousuo_search_record_ll_lishi;
	/**
	 * Frame animation taken from the loading image's background; startAnim starts it, and the
	 * onFinished of both requests stops it through stopAnim.
	 */
	private AnimationDrawable animationDrawable;
	private DataBaseDao dataBaseDao;
	/**
	 * History strings; newResou and the expand arrow each reassign this list from the database.
	 */
	private List<String> mSearchRecord = new ArrayList<String>();
	/**
	 * Passed as a string to getSearchRecord when the history list is expanded.
	 */
	private static final String xiaLaNumber="20";
	/**
	 * Passed as a string to getSearchRecord by default; newResou compares the result size with 6,
	 * the same value, to decide whether to show the expand arrow.
	 */
	private static final String noXiaLaNumber="6";
	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_search;
	}

	@Override
	protected void setupViews() {
		lemon_search_sousuo_back = (LinearLayout) findViewById(R.id.lemon_search_sousuo_back);
		lemon_search_record_iv_shanchu = (ImageView) findViewById(R.id.lemon_search_record_iv_shanchu);
		lemon_search_record_iv_xiala = (ImageView) findViewById(R.id.lemon_search_record_iv_xiala);
		lemon_search_sousuo_sv = (ScrollView) findViewById(R.id.lemon_search_sousuo_sv);
		lemon_sousuo_search_record_ll_lishi = (LinearLayout) findViewById(R.id.lemon_sousuo_search_record_ll_lishi);
		lemon_resou_sousuo = (LinearLayout) findViewById(R.id.lemon_resou_sousuo);
		lemon_search_search_listview_ll = (LinearLayout) findViewById(R.id.lemon_search_search_listview_ll);
		lemon_sousuo_ll_resou_ed = (EditText) findViewById(R.id.lemon_sousuo_ll_resou_ed);
		lemon_sousuo_ll_resou = (LinearLayout) findViewById(R.id.lemon_sousuo_ll_resou);
		lemon_sousuo_ll_gv = (GridView) findViewById(R.id.lemon_sousuo_ll_gv);
		lemon_record_ll_gv = (GridView) findViewById(R.id.lemon_record_ll_gv);
		lemon_search_content_proress_listview = (PullToRefreshListView) findViewById(R.id.lemon_sousuo_ll_lv);
		// The real ListView inside the pull-to-refresh wrapper; the result adapter and the item
		// click are attached here.
		lemon_sousuo_ll_lv = lemon_search_content_proress_listview
				.getRefreshableView();
		lemon_search_search_button = (Button) findViewById(R.id.lemon_search_search_button);
		lemon_sousuo_ll_bt = (Button) findViewById(R.id.lemon_sousuo_ll_bt);
		lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
		lemon_sousuo_ll_list = (RelativeLayout) findViewById(R.id.lemon_sousuo_ll_list);
		dataBaseDao = new DataBaseDao(getContext());
		 /**动画**/
		lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
		lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
		 // The image background must be an AnimationDrawable, because this cast throws
		 // ClassCastException otherwise.
		 animationDrawable = (AnimationDrawable) lemon_iv_load_anim
				.getBackground();

		mSearchContentAdapter = new SearchGVAdapter(getContext(), mList);
		lemon_sousuo_ll_gv.setAdapter(mSearchContentAdapter);
		
		mAdapter = new ReSouAdapter(this, mData);
		lemon_sousuo_ll_lv.setAdapter(mAdapter);
		
		mSearchRecordAdapter = new SearchRecordAdapter(this, mSearchRecord);
		lemon_record_ll_gv.setAdapter(mSearchRecordAdapter);
		
		// The extras decide the first content: a non-blank "name" searches at once, anything else
		// loads hot words, and with no extras neither request runs.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if(StringUtils.isNotBlank(bundle.getString("type"))){
					mType = bundle.getString("type");
					// Types 4, 5, 6, 8 and 9 call the adapter's isAnimation before any results
					// load.
					if("4".equals(mType) || "5".equals(mType) || "6".equals(mType) || "8".equals(mType) || "9".equals(mType)){
						mAdapter.isAnimation();
					}else if("1".equals(mType)||"2".equals(mType)){
						mType = "0";
					}	
				}
				lemon_sousuo_ll_resou_ed.setText(bundle.getString("name"));	
				/**如果调用此页面，隐藏error页面**/
				hideErrorPage();
				// The name is trimmed, so a name of only spaces counts as blank and leads to
				// newResou rather than a search.
				mName =lemon_sousuo_ll_resou_ed.getText().toString().trim();
				if(StringUtils.isNotBlank(mName)){
					sousuo = true;
					newData();
				}else{
					newResou();
				}
			}
		}
	}

	@Override
	protected void initialized() {
		// Read once here, after setupViews has bound the views.
		mJibie = PreferenceUtils.getString(getContext(), "VIPLEVEL", "1");
		//listview加载
		lemon_search_content_proress_listview
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// hasMore turns false after a short or empty page; until a new search resets it,
						// reaching the bottom only shows a toast.
						if (hasMore) {
							// For example, if page 1 returned a full PAGESIZE of items, hasMore is
							// still true, so reaching the bottom requests page 2 with pull set and
							// the new items are appended to mData.
							currentPage++;
							//清除掉，防止数据重复
							if (mData2 != null) {
								// mData2 is only the per-page buffer, so clearing it leaves the
								// results already shown untouched.
								mData2.clear(); 
							}
							pull = true;
							newData();
						} else {
							PromptManager
									.showToast(
											getContext(),
											getString(R.string.lemon_search_content_dibu));
						}

					}
				});
		//生成订单
		lemon_search_search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs an analytics event first, then opens the order flow.
				MobclickAgent.onEvent(mContext, "click_search_toOrder");
				PromptManager.toOrder(SearchActivity.this);
			}
		});
		//返回
		lemon_search_sousuo_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // When results are visible, back reloads hot words and history and shows the
				 // pre-search page instead of finishing.
				 int visibility = lemon_sousuo_ll_list.getVisibility();
				 if(visibility == View.VISIBLE){
					 newResou();
					 // startAnim hides the input box while loading; newResou's onFinished shows it
					 // again through stopAnim.
					 startAnim();
					 showresuPage();
				 }else{
					finish(); 
				 }
				
			}
		});
		//重新搜索
		lemon_resou_sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank input only shows a toast and sends no request.
				mName = lemon_sousuo_ll_resou_ed.getText().toString()
						.trim();
				if (StringUtils.isNotBlank(mName)) {
					// The dialog is dismissed in newData's onFinished, which stops it only when
					// sousuo is true, so sousuo must be set before newData runs.
					PromptManager.startProgressDialog(SearchActivity.this,
							getString(R.string.lemon_search_content_add));
					sousuo = true;
					newData();
				} else {
					PromptManager
							.showToast(
									getContext(),
									getString(R.string.lemon_get_neirong_null));
				}
			}
		});
		//搜索热词按钮
		lemon_sousuo_ll_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchReSouBean bean = mList.get(position);
						if (bean != null) {
							// The event name carries the tapped position; for example, position 3
							// sends "click_search_sou3".
							MobclickAgent.onEvent(mContext, "click_search_sou" + position);
							lemon_sousuo_ll_resou_ed.setText(bean.getKeyword());
							mName = bean.getKeyword();
							sousuo = true;
							newData();
						}
					}
				});
		//显示搜索历史记录
		lemon_record_ll_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = mSearchRecord.get(position);
				if (name != null) {
					lemon_sousuo_ll_resou_ed.setText(name);
					mName = name;
					sousuo = true;
					newData();
				}
			}
		});
		
		//点击搜索listview控制跳转
		lemon_sousuo_ll_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions are one higher than mData indexes: position 1 maps to
						// mData index 0.
						SearchByNameBean bean = mData.get(position-1);
						if (bean != null) {
								// 跳转接口
								PlayUtils.playUtils(SearchActivity.this, bean.getVideoTypeId(),
									bean.getVideoId());
							
						} else
							PromptManager.showToast(getContext(),
									getString(R.string.lemon_video_msg));
					}
				});
		//定制影片当未登陆时拦截跳转
		lemon_sousuo_ll_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing user id, or the literal string "null", sends the user to the order
				// flow; any other id opens the custom movie screen.
				String userId = PreferenceUtils.getString(getContext(), "USERID");
				if(userId==null || userId.equals("null")){
					PromptManager.toOrder(SearchActivity.this);
				}else{
					startActivity(CustomMovieActivity.class);
				}
			}
		});
		/**搜索完毕关闭输入法和回车**/
		lemon_sousuo_ll_resou_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
	            
	            @Override  
	            public boolean onEditorAction(TextView v, int actionId,  
	                    KeyEvent event) {  
	                // Only the search action is handled, and every path returns false, so the
	                // editor's default handling still runs.
	                if(actionId == EditorInfo.IME_ACTION_SEARCH){  
	                    mName = lemon_sousuo_ll_resou_ed.getText().toString().trim();
	                    if (StringUtils.isBlank(mName)) {
	                    	PromptManager.showToast(getContext(),
	                    			getString(R.string.lemon_get_neirong_null));
	                    	return false;
	                    }
	    				PromptManager.startProgressDialog(SearchActivity.this,
								getString(R.string.lemon_search_content_add));
	    				sousuo = true;
	    				// Hides the soft keyboard before the request, so the results are not
	    				// covered by it.
	    				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
	    				if (imm.isActive()) {    
	    					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);    
	    				}   
	                    newData();
	                }  
	                return false; 
	            }  
	    });  
		/**删除历史记录**/
		lemon_search_record_iv_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the stored history and hides the history panel.
				SqliteDBHandler.deleteSearchRecord();
				lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
			}
		});
		/**下拉**/
		lemon_search_record_iv_xiala.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the longer history list; when the query returns nothing, the panel is
				// hidden instead.
				lemon_search_record_iv_xiala.setVisibility(View.GONE);
				mSearchRecord = dataBaseDao.getSearchRecord(xiaLaNumber);
				if(mSearchRecord!=null && mSearchRecord.size()>0){
					mSearchRecordAdapter.setList(getContext(), mSearchRecord);
					lemon_sousuo_search_record_ll_lishi.setVisibility(View.VISIBLE);
				}else{
					lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
				}
				
			}
		});
		
	}
	/**
	 * 
	 * 加载用户搜索后的listview数据
	 * 
	 * */
	private void newData() {
		// 新的搜索（不是滑到底加载下一页）从第一页重新开始
		if (!pull) {
			currentPage = 1;
			hasMore = true;
		}
		// Each request first sets end-loading back on, undoing a MANUAL_REFRESH_ONLY mode left by
		// an earlier short page.
		lemon_search_content_proress_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// keyWord, currentPage and pageSize go in the query string.
		RequestParams params = HttpUtils.getParams(getContext(), "http://api.video.example/v2//Media/Videos/KeywordSearch");
		params.addQueryStringParameter("keyWord", mName);
		params.addQueryStringParameter("currentPage", currentPage + "");
		params.addQueryStringParameter("pageSize", AppConstant.PAGESIZE);
		//搜索完毕后存入数据库
		dataBaseDao.addSearchRecord(mName);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, result);
				try {
					// A fresh search drops the old results; a page load keeps them so the new page
					// is appended.
					if (!pull) {
						mData.clear();
					}
					mData2 = ApiJsonDao.analySearchByName(SearchActivity.this,
							result);
					if (mData2 != null && mData2.size() != 0) {
						showOKPage();
						// A short page ends paging: for example, with a PAGESIZE of "10", a page
						// of 7 items sets hasMore to false and disables end-loading, while 10
						// items keep paging on. PAGESIZE must parse as an int.
						if (mData2.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
							hasMore = false;
							lemon_search_content_proress_listview
									.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
						}
						mData.addAll(mData2);
						mAdapter.setDataList(getContext(), mData);
					} else {
						// An empty page stops paging. The panel changes only when nothing has been
						// gathered yet: the empty-result page if a search was requested, otherwise
						// the hot-word page.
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
					// A parse failure shows a toast and then picks the same fallback page as an
					// empty result, even if earlier pages were shown.
					PromptManager.showLongToast(getContext(),
							getString(R.string.lemon_error1));
					if (sousuo) {
						showKongPage();
					} else {
						showresuPage();
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Any failure shows the error page; the network toast appears only for an
				// HttpException.
				showErrorPage();
				if (throwable instanceof HttpException) {
					HttpException httpEx = (HttpException) throwable;
					httpEx.getCode();
					PromptManager.showToast(getContext(),
							getString(R.string.lemon_net_error));
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success or error, so cleanup happens here: stop
				// the animation, close the dialog if a search opened one, end the refresh state
				// and clear pull.
				stopAnim();
				if (sousuo) {
					PromptManager.stopProgressDialog();
				}
				lemon_search_content_proress_listview.onRefreshComplete();
				pull = false;
			}

		});

	}

	/**
	 * 
	 * 加载用户搜索前的热搜热词数据
	 * 
	 * */
	private void newResou() {
		// Starts the loading animation, which this request's onFinished stops.
		hideErrorPage();
		mSearchRecord = dataBaseDao.getSearchRecord(noXiaLaNumber);
		if(mSearchRecord!=null && mSearchRecord.size()>0){
			mSearchRecordAdapter.setList(getContext(), mSearchRecord);
			lemon_sousuo_search_record_ll_lishi.setVisibility(View.VISIBLE);
			
			// The expand arrow appears only when a full 6 entries came back, since only then can
			// more exist.
			if(mSearchRecord.size()<6){
				lemon_search_record_iv_xiala.setVisibility(View.GONE);
			}else{
				lemon_search_record_iv_xiala.setVisibility(View.VISIBLE);
			}
		}else{
			lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
		}
		RequestParams params = HttpUtils.getParams(getContext(), "http://api.video.example/v2//Media/Videos/HotWords");
		// Asks for 20 hot words of type "0".
		params.addParameter("type", "0");
		params.addParameter("count", "20");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, result);
				try {
					// The pre-search page is shown before parsing, so it still appears if parsing
					// throws.
					showresuPage();
					// The item click reads mList, so the field and the adapter must be given the
					// same new list.
					mList = MovieJsonDao.jsonToHOTWORDS(result);
					if (mList != null) {
						mSearchContentAdapter.setList(getContext(), mList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// These callbacks log an empty message under TAG.
				LogUtils.d(TAG, "");
				// Hides every panel except the error view, history included.
				showErrorPage();
				if (throwable instanceof HttpException) {
					HttpException httpEx = (HttpException) throwable;
					httpEx.getCode();
					PromptManager.showToast(getContext(),
							getString(R.string.lemon_net_error));
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				LogUtils.d(TAG, "");
			}

			@Override
			public void onFinished() {
				// Shows the input box and hot panel again and stops the animation started before
				// the request.
				stopAnim();
				LogUtils.d(TAG, "");
			}
		});
	}

	/**
	 * Error state: only the error view stays visible.
	 */
	public void showErrorPage() {
		lemon_error.setVisibility(View.VISIBLE);
		lemon_search_search_listview_ll.setVisibility(View.GONE);
		lemon_sousuo_ll_resou.setVisibility(View.GONE);
		lemon_sousuo_ll_list.setVisibility(View.GONE);
		lemon_search_sousuo_sv.setVisibility(View.GONE);
		lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
	}

	/**
	 * Result state: only the result list container is visible.
	 */
	public void showOKPage() {
		lemon_sousuo_ll_list.setVisibility(View.VISIBLE);
		lemon_sousuo_ll_resou.setVisibility(View.GONE);
		lemon_error.setVisibility(View.GONE);
		lemon_search_sousuo_sv.setVisibility(View.GONE);
		lemon_search_search_listview_ll.setVisibility(View.GONE);
		lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
	}

	/**
	 * Hot-keyword panel only; the result list, error view, scroll view and history are hidden.
	 */
	public void showView() {
		lemon_sousuo_ll_resou.setVisibility(View.VISIBLE);
		lemon_sousuo_ll_list.setVisibility(View.GONE);
		lemon_error.setVisibility(View.GONE);
		lemon_search_sousuo_sv.setVisibility(View.GONE);
		lemon_search_search_listview_ll.setVisibility(View.GONE);
		lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
	}

	/**
	 * 
	 * 搜索完毕显示的界面
	 * 
	 * */
	public void showKongPage() {
		// Shown when a search returns nothing or fails to parse: only the top search panel with
		// its order button is visible.
		lemon_search_search_listview_ll.setVisibility(View.VISIBLE);
		lemon_error.setVisibility(View.GONE);
		lemon_sousuo_ll_resou.setVisibility(View.GONE);
		lemon_sousuo_ll_list.setVisibility(View.GONE);
		lemon_search_sousuo_sv.setVisibility(View.GONE);
		lemon_sousuo_search_record_ll_lishi.setVisibility(View.GONE);
	}

	/**
	 * 
	 * 显示用户未搜索前的界面
	 * 
	 * */
	public void showresuPage() {
		// The history panel is only turned on when records exist; otherwise its current visibility
		// is kept.
		lemon_sousuo_ll_resou.setVisibility(View.VISIBLE);
		if(mSearchRecord!=null && mSearchRecord.size()>0){
			lemon_sousuo_search_record_ll_lishi.setVisibility(View.VISIBLE);
		}
		lemon_search_sousuo_sv.setVisibility(View.VISIBLE);
		lemon_error.setVisibility(View.GONE);
		lemon_search_search_listview_ll.setVisibility(View.GONE);
		lemon_sousuo_ll_list.setVisibility(View.GONE);
		
	}
	/**
	 * 
	 * 
	 * 动画初始化
	 * 
	 * */
	
	private void startAnim() {
		// While the animation runs, it takes the place of the input box.
		lemon_donghua_ll.setVisibility(View.VISIBLE);
		lemon_sousuo_ll_resou_ed.setVisibility(View.GONE);
		animationDrawable.start();
	}
	private void stopAnim() {
		// Shows the input box and hot-keyword panel again no matter which page the request chose.
		lemon_sousuo_ll_resou_ed.setVisibility(View.VISIBLE);
		lemon_sousuo_ll_resou.setVisibility(View.VISIBLE);
		lemon_donghua_ll.setVisibility(View.GONE);
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * Hides the hot and error panels and starts the loading animation; callers must follow with a
	 * request whose onFinished stops it.
	 */
	public void hideErrorPage() {
		lemon_sousuo_ll_resou.setVisibility(View.GONE);
		lemon_error.setVisibility(View.GONE);
		startAnim();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键或者返回键
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            int visibility = lemon_sousuo_ll_list.getVisibility();
            if(visibility == View.VISIBLE){
            	newResou();
				startAnim();
				showresuPage();
            	return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	protected void onDestroy() {
		// Adds nothing beyond the base class.
		super.onDestroy();
	}
}
