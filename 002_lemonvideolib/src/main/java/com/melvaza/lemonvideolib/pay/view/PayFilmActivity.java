/*
 * Pays for a single movie. A button click requests an order for movieId from the Pay/ForApp
 * endpoint, sending the stored user id and chargemethod 13. The order string parsed by
 * MovieJsonDao.analyOrder is kept in payInfo and passed to the Alipay PayTask on a background
 * thread. The raw result returns to the main thread through mHandler as SDK_PAY_FLAG. Status 9000
 * closes the screen, and it also reports RESULT_OK with "is"=true when the caller passed a
 * PAY_FROM value other than 10.
 */
package com.melvaza.lemonvideolib.pay.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.pay.utils.PayResult;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayFilmActivity extends BaseActivity {
	private Button lemon_pay_one_but;
	private static final String TAG = "PayOneActivity";
	private String payInfo = "";
	private String movieId;// 电影id
	private static final int SDK_PAY_FLAG = 1;
	private TextView tv_top_back_title;
	private LinearLayout ll_top_back_id;
	/**
	 * Filled from the PAY_FROM extra, default 10; the value 10 means the screen finishes without
	 * setting a result.
	 */
	private int resultCode = 10;
	  /**
	   * Created with the no-argument constructor during activity construction, so messages are
	   * handled on the main thread, where finish and toasts are allowed.
	   */
	  private Handler mHandler = new Handler() {
		  @Override
		  public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case SDK_PAY_FLAG: {
	                	PromptManager.stopProgressDialog();
	                    PayResult payResult = new PayResult((String) msg.obj);
	                    String resultInfo = payResult.getResult();
	                    String resultStatus = payResult.getResultStatus();
	                    // 判断resultStatus 为“9000”则代表支付成功
	                    if (TextUtils.equals(resultStatus, "9000")) {
	                    	// -1 equals Activity.RESULT_OK, so only callers that passed a PAY_FROM
	                    	// other than 10 receive the "is" flag.
	                    	if(resultCode != 10){
	                    		Intent intent = new Intent();
	                    		intent.putExtra("is", true);
	                    		setResult(-1, intent);
	                    	}
	                    	finish();
	                        PromptManager.showToast(getContext(), "支付成功");
	                    } else {
	                        // “8000”代表支付结果还在等待确认
	                        if (TextUtils.equals(resultStatus, "8000")) {
	                            PromptManager.showToast(getContext(), "支付结果确认中");
	                        }
	                    }
	                    break;
	                }
	                default:
	                    break;
	            }
	        }
	  };
	        
	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_film_one;
	}

	@Override
	protected void setupViews() {
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		lemon_pay_one_but = (Button) findViewById(R.id.lemon_pay_one_but_siren);
		lemon_pay_one_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOrderToDay();
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			movieId = intent.getStringExtra("PAY_MOVIE_ID");
			// Without the extras, movieId stays null and resultCode keeps 10.
			resultCode = intent.getIntExtra("PAY_FROM", 10);
		}
		tv_top_back_title.setText(R.string.lemon_pay);
	}

	@Override
	protected void initialized() {
		ll_top_back_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取订单
	 */
	private void getOrderToDay() {
		RequestParams params = HttpUtils.getParams(getContext(),
				"http://api.videoapp.example/v2/Media/Pay/ForApp");
		// The user id is read from preferences under USERID; movieId comes from the launching
		// intent.
		params.addBodyParameter("userId", PreferenceUtils.getString(getContext(), "USERID"));
		params.addBodyParameter("chargemethod", "13");
		params.addBodyParameter("videoId", movieId);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Both branches show the same pay-error toast.
				if (ex instanceof HttpException) { // 网络错误
					HttpException httpEx = (HttpException) ex;
					int responseCode = httpEx.getCode();
					PromptManager.showToast(getContext(),
							getString(R.string.lemon_pay_error));
				} else { // 其他错误
					PromptManager.showToast(getContext(),
							getString(R.string.lemon_pay_error));
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				LogUtils.i(TAG, result);
				try {
					// If the order string is blank, no payment starts and no message is shown.
					payInfo = MovieJsonDao.analyOrder(result);
					if (!StringUtils.isBlank(payInfo)) {
						// PayTask.pay blocks until the payment flow ends, so it runs off the main
						// thread.
						new Thread(payRunnable).start();
					}
				} catch (JSONException e) {
					PromptManager.showLongToast(getContext(),
							getString(R.string.lemon_pay_error));
				}

			}
		});
	}
	
	/**
	 * 支付任务：把服务器返回的订单交给支付SDK，结果发给 mHandler
	 */
	Runnable payRunnable = new Runnable() {

		@Override
		public void run() {
			// The SDK's raw result string is sent as the message object, and handleMessage wraps
			// it in PayResult on the main thread.
			mHandler.obtainMessage(SDK_PAY_FLAG, new PayTask(PayFilmActivity.this).pay(payInfo, true)).sendToTarget();
		}
	};
	
}
