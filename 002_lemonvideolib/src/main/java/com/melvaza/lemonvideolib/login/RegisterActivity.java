/*
 * Runs a phone-number sign-up screen. The send button checks the number, creates a code on the
 * device, asks the SMS endpoint to text it, and starts a 60-second countdown. The register button
 * checks the agreement toggle, the phone format and the password rules. It also checks that the
 * typed code equals the generated one and that the number is still the one the code was sent to,
 * then calls the register endpoint. The fields number and mVerification carry state from sms to
 * onClick, so registration is refused until a code has been requested in this activity. When the
 * response yields a user id, the phone is saved under "MOBILE" and the screen closes.
 */
package com.melvaza.lemonvideolib.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.user.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.RandomSecquenceCreator;
import com.melvaza.lemonvideolib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_top_back_id;// 顶部返回
	private TextView tv_top_back_title;// 顶部标题
	private EditText lemon_register_activity_ed_phone; // 手机号
	private EditText lemon_register_activity_ed_verification;// 验证码
	private Button lemon_register_activity_bt_send_out;// 发送验证码
	private EditText lemon_register_activity_ed_password;// 密码
	private Button lemon_register_activity_bt_register;
	private ImageView lemon_register_activity_im_register;
	private TextView lemon_register_activity_tv_register;
	private LinearLayout lemon_register_activity_ll_register;
	/**
	 * Starts true, so the agreement check passes until the image is tapped; each tap flips it and
	 * swaps the checkbox drawable to match.
	 */
	private boolean agreed = true;
	/**
	 * Generated code followed by the phone it was sent to, set in sms, so onClick can tell whether
	 * the phone field changed after the code was requested.
	 */
	private String mVerification;
	/**
	 * The generated code alone; it stays null until sms runs, which makes the register check fail
	 * before any code is requested.
	 */
	private String number;
	private TimeCount time;

	@Override
	protected int getLayoutId() {
		return R.layout.register_activity;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching the send button after the activity is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void setupViews() {
		ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		lemon_register_activity_ed_phone = (EditText) findViewById(R.id.lemon_register_activity_ed_phone);
		lemon_register_activity_ed_verification = (EditText) findViewById(R.id.lemon_register_activity_ed_verification);
		lemon_register_activity_bt_send_out = (Button) findViewById(R.id.lemon_register_activity_bt_send_out);
		lemon_register_activity_ed_password = (EditText) findViewById(R.id.lemon_register_activity_ed_password);
		lemon_register_activity_bt_register = (Button) findViewById(R.id.lemon_register_activity_bt_register);
		lemon_register_activity_im_register = (ImageView) findViewById(R.id.lemon_register_activity_im_register);
		lemon_register_activity_tv_register = (TextView) findViewById(R.id.lemon_register_activity_tv_register);
		lemon_register_activity_ll_register = (LinearLayout) findViewById(R.id.lemon_register_activity_ll_register);
		// One timer is shared by every send; 60000 ms total with a tick every 1000 ms.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void initialized() {
		tv_top_back_title.setText("注册");
		lemon_register_activity_bt_register.setText("注册");
		ll_top_back_id.setOnClickListener(this);
		lemon_register_activity_bt_send_out.setOnClickListener(this);
		lemon_register_activity_bt_register.setOnClickListener(this);
		lemon_register_activity_im_register.setOnClickListener(this);
		lemon_register_activity_ll_register.setOnClickListener(this);
		lemon_register_activity_tv_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three fields are read on every click, even for back, so the branches share the
		// trimmed values; phone is final because the register callback saves it.
		final String phone = lemon_register_activity_ed_phone.getText().toString()
				.trim();// 手机号
		String verification = lemon_register_activity_ed_verification.getText()
				.toString().trim();// 验证码
		String password = lemon_register_activity_ed_password.getText()
				.toString().trim();// 密码
		if (v.getId() == R.id.ll_top_back_id) {
			finish();
		} else if (v.getId() == R.id.lemon_register_activity_bt_send_out) {
			if (StringUtils.isBlank(phone)) {
				PromptManager.showToast(getContext(), "手机号不能为空");
				return;
			}
			// Only blankness is checked here; sms checks the mobile format itself.
			sms(this, phone);
		} else if (v.getId() == R.id.lemon_register_activity_bt_register) {
			if (!agreed) {
				PromptManager.showToast(getContext(), "请同意乐享的服务协议");
				return;
			}
			if (StringUtils.isBlank(phone) || phone.length() < 11
					|| !StringUtils.isMobileNO(phone)) {
				PromptManager.showToast(getContext(), "手机号为空或格式不符合要求");
				return;
			}
			// Both stored values must exist, meaning sms ran in this activity, and the typed code
			// must match the generated code exactly.
			if (StringUtils.isBlank(mVerification) || StringUtils.isBlank(number)
					|| StringUtils.isBlank(verification)
					|| !verification.equals(number)) {
				PromptManager.showToast(getContext(), "验证码为空或填写错误");
				return;
			}
			// 验证码对应的手机号必须与当前输入一致
			if (!mVerification.equals(verification + phone)) {
				PromptManager.showToast(getContext(), "手机号发生改变,请重新获取验证码");
				return;
			}
			if (StringUtils.isBlank(password)
					|| !StringUtils.isPassword(password)) {
				PromptManager.showToast(getContext(), "密码不能为空并且要包含数字和字母");
				return;
			}
			PromptManager.startProgressDialog(this,"请稍后...");
			RequestParams params = HttpUtils.getParams(getContext(),
					"http://api.videoapp.example/v2//Media/Users/Register");
			params.addBodyParameter("mobile", phone);
			params.addBodyParameter("password", password);
			params.addBodyParameter("smsCode", verification);
			// The request is asynchronous, so the callbacks run after onClick returns and the
			// progress dialog stays up until one of them stops it.
			x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					PromptManager.stopProgressDialog();
					PromptManager.showToast(getContext(),"网络异常，请稍后重试");
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					try {
						PromptManager.stopProgressDialog();
						// A non-null value from ApiJsonDao.analy counts as success; the server's
						// ReturnMsg is shown in both cases.
						String userId = ApiJsonDao.analy(result.toString());
						JSONObject obj = new JSONObject(result.toString());
						PromptManager.showToast(getContext(),
								obj.getString("ReturnMsg"));
						if (null != userId) {
							PreferenceUtils2.putString(getContext(), "MOBILE", phone);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		} else if (v.getId() == R.id.lemon_register_activity_tv_register) {
			startActivity(AgreementActivity.class);
		} else if (v.getId() == R.id.lemon_register_activity_im_register) {
			if (agreed) {
				lemon_register_activity_im_register
						.setImageResource(R.drawable.lemon_xuanzekuang);
				agreed = !agreed;
			} else {
				lemon_register_activity_im_register
						.setImageResource(R.drawable.lemon_xuanzhong);
				agreed = !agreed;
			}
		}
	}

	/**
	 * 计算时间
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			lemon_register_activity_bt_send_out.setText("获取验证码");
			// Makes the button usable again after onTick disabled it.
			lemon_register_activity_bt_send_out.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on each tick blocks new code requests while the countdown runs.
			lemon_register_activity_bt_send_out.setClickable(false);
			// Integer division gives whole seconds left, e.g. 42500 ms shows 42秒.
			lemon_register_activity_bt_send_out.setText(millisUntilFinished
					/ 1000 + "秒");
		}

	}

	/**
	 * The dialog is shown before validation, so the format-failure branch must stop it itself.
	 */
	public void sms(final Context context, String phone) {
		PromptManager.startProgressDialog(context,"请稍后...");

		if (!StringUtils.isMobileNO(phone)) {
			PromptManager.showToast(getContext(), "手机号为空或格式不符合要求");
			PromptManager.stopProgressDialog();
			return;
		}
		
		RequestParams params = HttpUtils.getParams(context,
				"http://api.videoapp.example/v2//Media/Users/SmsCode");
		// The code is stored before the request is sent, so even a failed send replaces any
		// earlier code and the earlier SMS no longer passes.
		number = RandomSecquenceCreator.getId(5);
		mVerification = number + phone;
		String msg = "" + number
				+ "(验证码)请填写该验证码，本验证码15分钟内使用有效。【乐享】"; 
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("msg", msg);
		
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				PromptManager.showToast(context, "发送失败");
				PromptManager.stopProgressDialog();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				PromptManager.stopProgressDialog();
				JSONObject obj = null;
				try {
					obj = new JSONObject(result.toString());
					// The string "false" in Data means the server refused; its ReturnMsg is shown
					// and the countdown does not start.
					if ("false".equals(obj.getString("Data"))) {
						PromptManager.showToast(context,
								obj.getString("ReturnMsg"));
					} else {
						PromptManager.showToast(context, "已请求验证码，请留意短信");
						time.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
