/*
 * Runs sign-up. setupViews binds the registration layout and builds a 60-second countdown, and
 * initialized sets the titles and sends every tap to onClick. Registration needs, in order, an SMS
 * code from sms (which starts the countdown only when the server accepts), the agreement toggle
 * switched on, and then phone, code and password sent to the server. The agreed flag, flipped by
 * the image tap, gates the register button. TimeCount and the sms callback share the send-out
 * button and lock it while the countdown runs; a non-null status from ApiJsonDao.analy opens
 * LoginActivity.
 */
package com.melvaza.lemonvideolib.login;

import android.content.Context;
import android.content.Intent;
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
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_top_back_id;
    private TextView tv_top_back_title;
    private EditText lemon_register_activity_ed_phone;
    private EditText lemon_register_activity_ed_verification;
    private Button lemon_register_activity_bt_send_out;
    private EditText lemon_register_activity_ed_password;
    private Button lemon_register_activity_bt_register;
    private ImageView lemon_register_activity_im_register;
    private TextView lemon_register_activity_tv_register;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void setupViews() {
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);

        lemon_register_activity_ed_phone = (EditText)findViewById(R.id.lemon_register_activity_ed_phone);
        lemon_register_activity_ed_verification = (EditText)findViewById(R.id.lemon_register_activity_ed_verification);
        lemon_register_activity_bt_send_out = (Button)findViewById(R.id.lemon_register_activity_bt_send_out);
        lemon_register_activity_ed_password = (EditText)findViewById(R.id.lemon_register_activity_ed_password);
        lemon_register_activity_bt_register = (Button)findViewById(R.id.lemon_register_activity_bt_register);
        lemon_register_activity_im_register = (ImageView) findViewById(R.id.lemon_register_activity_im_register);
        lemon_register_activity_tv_register = (TextView) findViewById(R.id.lemon_register_activity_tv_register);

        // 60000 ms in 1000 ms steps. sms calls start on it without a null check, so it must be
        // built before any code request returns.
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
        lemon_register_activity_tv_register.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // All inputs are read up front for every tap, and trimming makes input of only spaces
        // count as blank.
        String phone = lemon_register_activity_ed_phone.getText().toString().trim();
        String verification = lemon_register_activity_ed_verification.getText().toString().trim();
        String password = lemon_register_activity_ed_password.getText().toString().trim();
        if (v.getId() == R.id.ll_top_back_id) {
            finish();

        } else if (v.getId() == R.id.lemon_register_activity_bt_send_out) {
            //短信验证
            if(StringUtils.isBlank(phone)){
                PromptManager.showToast(getContext(),"手机号不能为空");
            }else
            {
                // Passing this makes the activity the context for the dialog and toasts inside
                // sms.
                sms(this,phone);
            }



        } else if (v.getId() == R.id.lemon_register_activity_bt_register) {
            //确认注册
            if (!agreed) {
                // The agreement check runs first and returns early, so while agreed is false no
                // field message appears and no request is sent.
                PromptManager.showToast(getContext(),"请同意示例应用的服务协议");
                return;
            }

            if(StringUtils.isBlank(phone)){
                // Only the first blank field, in the order phone, code, password, is reported.
                PromptManager.showToast(getContext(),"手机号不能为空");
            }else if(StringUtils.isBlank(verification)){
                PromptManager.showToast(getContext(),"验证码不能为空");
            }else if(StringUtils.isBlank(password)){
                PromptManager.showToast(getContext(),"密码不能为空");
            }else
            {

                // Closed in onFinished, which the library calls once the request ends on any path.
                PromptManager.startProgressDialog(RegisterActivity.this,"请稍后...");

                // Body parameters use the server's names mobile, password and smsCode.
                RequestParams params = HttpUtils.getParams(getContext(), "http://api.example//Media/Users/Register");
                params.addBodyParameter("mobile",phone);
                params.addBodyParameter("password",password);
                params.addBodyParameter("smsCode",verification);

                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            String analy = ApiJsonDao.analy(result.toString());
                            JSONObject obj = new JSONObject(result.toString());

                            // The server message shows before the status check, so failures show
                            // it too. A missing ReturnMsg throws and skips navigation.
                            PromptManager.showToast(getContext(), obj.getString("ReturnMsg"));

                            // Any non-null status opens LoginActivity. This screen is not
                            // finished, so it stays on the back stack.
                            if(null!=analy){
                                Intent intent =new Intent(RegisterActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            // A malformed body is only logged with no toast, though onFinished
                            // still closes the dialog.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        PromptManager.showToast(getContext(), "注册失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        PromptManager.stopProgressDialog();

                    }
                });

            }





        } else if (v.getId() == R.id.lemon_register_activity_im_register) {
            // Each tap flips agreed and swaps the image to match. From false, one tap shows
            // lemon_xuanzhong and sets true, and a second tap shows lemon_xuanzekuang and sets
            // false.
            if (agreed) {
                lemon_register_activity_im_register.setImageResource(R.drawable.lemon_xuanzekuang);
                agreed = !agreed;
            } else {

                lemon_register_activity_im_register.setImageResource(R.drawable.lemon_xuanzhong);
                agreed = !agreed;
            }
        } else if (v.getId() == R.id.lemon_register_activity_tv_register) {
            //注册协议
        }
    }

    /**
     * Starts false, so registering is refused until the image has been tapped once.
     */
    private boolean agreed = false;//代表是否同意注册本服务


    /**
     * Built in setupViews, started in the sms callback and cancelled in onDestroy.
     */
    private TimeCount time;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            lemon_register_activity_bt_send_out.setText("获取验证码");
            // Unlocks the button and restores its label once the sixty seconds are up.
            lemon_register_activity_bt_send_out.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            lemon_register_activity_bt_send_out.setClickable(false);
            // Integer division floors the remaining time, so 42750 ms shows as "42秒". Clickability
            // is cleared on each tick to keep the button locked.
            lemon_register_activity_bt_send_out.setText((millisUntilFinished / 1000) + "秒");
        }
    }


    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops ticks that would otherwise update the button after the activity is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    //发送短信验证码
    public void sms(final Context context, final String phone){
        PromptManager.startProgressDialog(context,"请稍后...");
        RequestParams params = HttpUtils.getParams(context, "http://api.example//Media/Users/SmsCode");
        params.addBodyParameter("mobile",phone);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                JSONObject obj = null;
                try {
                    obj = new JSONObject(result.toString());
                    // Only an exact "false" in Data counts as a refusal; any other value starts
                    // the countdown. A missing Data key throws and leaves the button unlocked.
                    if ("false".equals(obj.getString("Data"))) {
                        PromptManager.showToast(context, obj.getString("ReturnMsg"));
                    } else {

                            // The timer starts here rather than on the tap, so a refused or failed
                            // request leaves the button free to retry at once.
                            time.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request leaves the countdown unstarted, so the user can try again right
                // away.
                PromptManager.showToast(context, "发送失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();

            }
        });

    }



}
