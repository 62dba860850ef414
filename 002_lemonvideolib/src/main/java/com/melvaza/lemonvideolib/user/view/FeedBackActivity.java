/*
 * A screen for sending feedback, optionally tied to a title passed in the intent extra
 * MOVIES_NAME. With that extra, setup fetches preset options, shows a loading animation until the
 * request ends, and lets the user tick options in the list; without it the list is hidden and only
 * free text is sent. On submit, the content is assembled from the title prefix, the typed text and
 * the ticked options, then screened for a few substrings. It is posted with the stored user id,
 * and a positive number in the reply closes the screen.
 */
package com.melvaza.lemonvideolib.user.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.user.adapter.FeedBackAdapter;
import com.melvaza.lemonvideolib.user.dao.ApiJsonDao;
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

public class FeedBackActivity extends BaseActivity {
	private Button lemon_search_fankui_button;
	private EditText lemon_search_fankui_ed;
	private LinearLayout ll_top_back_id;
	private TextView tv_top_back_title;
	private  ListView lemon_search_fankui_listview;
	private FeedBackAdapter adapter;
	/**
	 * getdata replaces this list with the parsed options, and the submit handler indexes into it
	 * using the keys stored in the selection map.
	 */
	private  List<String> mList =new ArrayList<String>();
	/**
	 * The content being assembled for submission; the submit handler rebuilds it from scratch on
	 * each tap.
	 */
	private String mTrim;
	private ImageView lemon_iv_load_anim;
	private LinearLayout lemon_donghua_ll;
	private AnimationDrawable animationDrawable;
	private   ScrollView  lemon_search_sv_ed;
	private   LinearLayout lemon_error;
    /**
     * The title from the intent. When it is non-blank, the screen uses option mode and prefixes
     * the content with the title followed by a colon.
     */
    private String mFeedback;
	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_feed_back;
	}
	@Override
	protected void setupViews() {
		lemon_search_fankui_button = (Button) findViewById(R.id.lemon_search_fankui_button);
		lemon_search_fankui_ed = (EditText) findViewById(R.id.lemon_search_fankui_ed);
		ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		tv_top_back_title= (TextView) findViewById(R.id.tv_top_back_title);
		lemon_search_fankui_listview= (ListView) findViewById(R.id.lemon_search_fankui_listview);
		lemon_donghua_ll= (LinearLayout) findViewById(R.id.lemon_donghua_ll);
		lemon_iv_load_anim=  (ImageView) findViewById(R.id.lemon_iv_load_anim);
 		lemon_search_sv_ed= (ScrollView) findViewById(R.id.lemon_search_sv_ed);
		lemon_error= (LinearLayout) findViewById(R.id.lemon_error);
		// The load image's background must be an AnimationDrawable, or this cast throws during
		// setup.
		animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
	    mFeedback = getIntent().getStringExtra("MOVIES_NAME");
		adapter=new FeedBackAdapter(mList,getContext());
		lemon_search_fankui_listview.setAdapter(adapter);
		// getdata runs only in option mode and only after the adapter is attached, so the fetched
		// options have a list to fill.
		if (!StringUtils.isBlank(mFeedback)){
			tv_top_back_title.setText("反馈");
			mTrim = mFeedback +":";
			getdata();
		}else{
		tv_top_back_title.setText("意见反馈");
		lemon_search_fankui_listview.setVisibility(View.GONE);
		}
	}
	@Override
	protected void initialized() {
		lemon_search_fankui_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped row's checkbox and stores its new state in the adapter's
				// selection map under the row id; the submit handler later uses that id as an
				// index into mList.
				FeedBackAdapter.ViewHolder holder = (FeedBackAdapter.ViewHolder) view.getTag();
				holder.lemon_search_content_movies_tv_xuanze.toggle();
				FeedBackAdapter.getIsSelected().put((int)id, holder.lemon_search_content_movies_tv_xuanze.isChecked());
			}
		});

		ll_top_back_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//提交事件
		lemon_search_fankui_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt on every tap so a rejected earlier attempt leaves nothing behind. For
				// example, title "Movie" and text "lags" give "Movie:lags".
				mTrim = StringUtils.isNotBlank(mFeedback) ? mFeedback + ":" : null;
				if (mTrim!=null && !mTrim.equals("null")){
					mTrim += lemon_search_fankui_ed.getText().toString().trim();
				}else{
					mTrim=lemon_search_fankui_ed.getText().toString().trim();
				}
				 // Each ticked option is appended with a trailing comma. With options [A, B] and
				 // only key 1 ticked, "Movie:lags" becomes "Movie:lagsB,". Options are appended in
				 // the HashMap's iteration order, not necessarily in list order.
				 HashMap<Integer, Boolean> isSelected = adapter.getIsSelected();
				Iterator iter = isSelected.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					Integer key = (Integer) entry.getKey();
					Boolean val = (Boolean) entry.getValue();
					if (val){
						String s = mList.get(key);
						mTrim +=s +",";
					}
				}

			// Content containing http, script or img anywhere, even inside ordinary words, is
			// refused and the pending content is reset to the bare prefix. The match is
			// case-sensitive.
			if (mTrim.contains("http")||mTrim.contains("script")||mTrim.contains("img")){
					PromptManager.showToast(getContext(), "您输入字符包含敏感特殊字符,请正确输入");
					if (StringUtils.isNotBlank(mFeedback)){
						mTrim = mFeedback +":";
					}else{
						mTrim="";
					}
			}else {
				// Content that is the literal text "null" is refused along with blank content.
				if (!StringUtils.isBlank(mTrim)&&!mTrim.equals("null")){
				PromptManager.startProgressDialog(FeedBackActivity.this,"提交中...");
				RequestParams params = HttpUtils.getParams(getContext(),
						"http://api.video-service.example/v2/Media/Users/Feedback");
					// JSONObject.quote escapes the user id and the content, so quotes or
					// backslashes in the typed text keep the JSON body well-formed.
					String data = "{\"UserId\":"+ JSONObject.quote(String.valueOf(PreferenceUtils.getString(getContext(), "USERID"))) +"," +
							"\"Content\":"+ JSONObject.quote(mTrim)+"}";
					params.setBodyContent(data);
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						PromptManager.stopProgressDialog();
						try {
							String data = ApiJsonDao.analy(result);
							// The reply's Data is parsed as an integer. Only a value above zero
							// closes the screen with thanks; otherwise just the dialog closes.
							if (Integer.parseInt(data) > 0) {
								PromptManager.showToast(getContext(), "感谢您留下宝贵意见!");
								finish();
							}
						} catch (JSONException e) {
							LogUtils.d("","");
						}
					}
					@Override
					public void onError(Throwable throwable, boolean b) {
						PromptManager.stopProgressDialog();
						if (throwable instanceof HttpException) { // 网络错误
							HttpException httpEx = (HttpException) throwable;
							httpEx.getCode();
						}
						// This toast is shown for every error, whatever the exception type.
						PromptManager.showToast(getContext(),getString(R.string.lemon_net_error));
					}
					@Override
					public void onCancelled(Callback.CancelledException e) {
						LogUtils.d("d","");
					}
					@Override
					public void onFinished() {
						LogUtils.d("d","");
					}

				});
				}else{
					PromptManager.showToast(getContext(),  getString(R.string.lemon_resoubang_fankui_kong));
				}

			}
			}
		});


	}



	/**
	 * Loads the preset options. hideErrorPage hides the content and starts the animation first,
	 * and then the callbacks either fill the adapter or show the error page.
	 */
	public  void getdata(){
		RequestParams params = HttpUtils.getParams(getContext(),
				"http://api.video-service.example/v2//Media/Users/FeedbackOptions");
		hideErrorPage();
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d("111", result);
				try {
					// If the parser returns null, the adapter is not updated and keeps its
					// previous data.
					mList = ApiJsonDao.feedbackoptions(result);
					if (mList!=null){
						try {
							adapter.setDataList(getContext(), mList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				showErrorPage();
				// Unlike submit errors, this toast appears only for HttpException; other failures
				// show just the error page.
				if (throwable instanceof HttpException) { // 网络错误
					HttpException httpEx = (HttpException) throwable;
					httpEx.getCode();
					PromptManager.showToast(getContext(),getString(R.string.lemon_net_error));
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
				// stopAnim always makes the content visible, so this check must come after it to
				// hide the content again when onError has shown the error page.
				stopAnim();
				if (lemon_error.getVisibility() == View.VISIBLE) {
					lemon_search_sv_ed.setVisibility(View.GONE);
				}
			}

		});
	}
	
	
	/**
	 * 启动动画
	 */
	private void startAnim() {
		// Hides nothing else, so callers must hide the content and error views themselves, as
		// hideErrorPage does.
		lemon_donghua_ll.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	/**
	 * 停止动画
	 */
	private void stopAnim() {
		// Stopping always reveals the content, even after a failure; getdata's onFinished corrects
		// that case.
		lemon_search_sv_ed.setVisibility(View.VISIBLE);
		lemon_donghua_ll.setVisibility(View.GONE);
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * Hides the loading area without stopping the animation drawable itself.
	 */
	public void showErrorPage() {
		lemon_error.setVisibility(View.VISIBLE);
		lemon_donghua_ll.setVisibility(View.GONE);
		lemon_search_sv_ed.setVisibility(View.GONE);
	}

	/**
	 * Hides both content and error page before the animation starts, so only the loading view
	 * shows while a fetch runs.
	 */
	public void hideErrorPage() {
		lemon_search_sv_ed.setVisibility( View.GONE);
		lemon_error.setVisibility( View.GONE);
		startAnim();
	}

}
