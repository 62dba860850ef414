/*
 * Shows a pay screen for one movie and starts a payment order for it when the user taps the pay
 * button. setupViews reads the movie id and an origin code from the launching Intent. A tap sends
 * the user id, a fixed charge method and the movie id to the order endpoint. A successful reply is
 * parsed into a trade number, which is handed to the third-party pay screen before this screen and
 * the movie detail screen are closed. A Handler reads payment status strings and, on success,
 * returns a result only to callers that supplied an origin code other than 10.
 */
package com.melvaza.lemonvideolib.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.pay.utils.PayResult;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayFilmActivity extends BaseActivity {
	private static final String TAG = "PayOneActivity";
	private Button lemon_pay_one_but;
	private String payInfo = "";
	private static final int SDK_PAY_FLAG = 1;
	private LinearLayout ll_top_back_id;
	private TextView tv_top_back_title;
	/**
	 * Origin code from the PAY_FROM extra, defaulting to 10; only a value other than 10 makes the
	 * handler return RESULT_OK to the caller.
	 */
	private int resultCode=10;
	/**
	 * Set only in setupViews from the PAY_MOVIE_ID extra, then sent as videoId and forwarded as
	 * DETAIL_MOVIE_ID.
	 */
	private String movieId;
	
	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_film_one;
	}

	@Override
	protected void setupViews() {
		tv_top_back_title = (TextView)findViewById(R.id.tv_top_back_title);
		ll_top_back_id = (LinearLayout)findViewById(R.id.ll_top_back_id);
		lemon_pay_one_but = (Button) findViewById(R.id.lemon_pay_one_but_siren);
		lemon_pay_one_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getOrderToDay();
			}
		});
		Intent intent = getIntent();
		if(intent!=null){
			movieId = intent.getStringExtra("PAY_MOVIE_ID");
			// Without a PAY_FROM extra resultCode stays 10, so a successful payment finishes
			// silently without setting a result.
			resultCode = intent.getIntExtra("PAY_FROM", 10);
		}
		tv_top_back_title.setText(R.string.lemon_pay);
	}

	@Override
	protected void initialized() {
		ll_top_back_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	private void getOrderToDay() {
		RequestParams params = HttpUtils.getParams(getContext(), "http://video.example/Media/Pay/ForThirdPart");
		params.addBodyParameter("userId", PreferenceUtils.getString(getContext(), "USERID"));
		// Every order request sends the same fixed charge method code 13.
		params.addBodyParameter("chargemethod", "13");
		params.addBodyParameter("videoId", movieId);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Only HTTP errors show a toast to the user; any other Throwable is ignored here.
				if(ex instanceof HttpException){
		        	 HttpException httpEx = (HttpException) ex;
		             httpEx.getCode();
		             PromptManager.showToast(getContext(), getString(R.string.lemon_pay_error));
		        }
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				LogUtils.i(TAG, result);
				try{
					// When analyOrder yields a blank trade number, nothing happens and the screen
					// stays open with no message.
					payInfo = MovieJsonDao.analyOrder(result);
					if(!StringUtils.isBlank(payInfo)){
						Bundle bundle = new Bundle();
						bundle.putString("OUT_TRADE_NO", payInfo);
						bundle.putString("DETAIL_MOVIE_ID",movieId);
						bundle.putBoolean("IS_CUSTOMIZED",true);
						// The trade number, the movie id and the IS_CUSTOMIZED flag travel to the
						// third-party pay action in one bundle.
						startActivity("PAY_ACTION_THIRDPARTY", bundle);
						// The detail screen is closed through its static reference, then this one
						// is closed, so Back does not return to either.
						MovieDetailActivity.activity.finish();
						finish();
					}
				}catch (Exception e) {
					// Any exception from parsing, launching or closing screens ends here as a long
					// failure toast.
					PromptManager.showLongToast(getContext(), "启动支付页面失败");
				}
			}
			
		});
	}
	
	/**
	 * this may be used to handle result to update UI.
	 */
    private Handler mHandler = new Handler() {
        // msg.obj must be the raw result string that PayResult parses; only SDK_PAY_FLAG messages
        // are handled.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
            	PromptManager.stopProgressDialog();
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                	// For example, PAY_FROM 11 returns RESULT_OK with "is" set to true, while a
                	// missing extra only finishes.
                	if(resultCode!=10) {
                    	 Intent intent = new Intent();
                		   intent.putExtra("is", true);
                		   setResult(Activity.RESULT_OK,intent);
                	}
                	finish();
                   PromptManager.showToast(getContext(), "支付成功");
                } else {
                	// Status 8000 shows a pending notice; any other status only dismisses the
                	// progress dialog.
                	if(TextUtils.equals(resultStatus, "8000")) {
                        PromptManager.showToast(getContext(), "支付结果确认中");
                    }
                }
                break;
            }
            default:
                break;
            }
        };
    };
	
}
