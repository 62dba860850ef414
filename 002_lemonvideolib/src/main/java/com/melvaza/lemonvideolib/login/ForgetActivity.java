/*
 * Lets a user set a new password after proving control of a phone number. The send button runs
 * sms(), which makes a code on the device, stores it in number and, joined with the phone, in
 * mVerification, asks the server to text it, and on acceptance starts the 60-second TimeCount that
 * locks the button. The confirm button checks the typed code and the phone against those two
 * fields before sending the new password. When the server reports success, the phone is saved
 * under MOBILE, where LoginActivity reads it back, and the screen closes; onDestroy cancels the
 * timer.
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
import com.melvaza.lemonvideolib.customization.dao.ApiJsonDao;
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

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_top_back_id;
    private TextView tv_top_back_title;
    private EditText lemon_register_activity_ed_phone;
    private EditText lemon_register_activity_ed_verification;
    private EditText lemon_register_activity_ed_password;
    Button lemon_register_activity_bt_send_out;//发送验证码
    private Button lemon_register_activity_bt_register;
    private ImageView lemon_register_activity_im_register;
    private LinearLayout lemon_register_activity_ll_register;
    private TextView lemon_register_activity_tv_register;
    private TextView lemon_register_activity_tv_password;

    /**
     * Holds the code followed by the phone it was sent to, so a later edit of the phone field can
     * be detected; it stays null until sms() passes its phone check.
     */
    private String mVerification; //验证
    private TimeCount time;//计时器
    /**
     * Holds the bare code from the last sms() call. Both this field and mVerification are set
     * before the server answers, so they stay set even when sending fails, and each new request
     * overwrites them.
     */
    private String number;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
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
        lemon_register_activity_ll_register = (LinearLayout) findViewById(R.id.lemon_register_activity_ll_register);
        lemon_register_activity_tv_register = (TextView) findViewById(R.id.lemon_register_activity_tv_register);
        lemon_register_activity_tv_password = (TextView) findViewById(R.id.lemon_register_activity_tv_password);
        //初始化验证码计时器，总时间为60秒，每一秒响应一次
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initialized() {
        // The register layout is reused here: the title, button text and password label are
        // changed, and the register row is hidden.
        tv_top_back_title.setText("忘记密码");
        lemon_register_activity_bt_register.setText("确认");
        lemon_register_activity_tv_password.setText("新密码");
        lemon_register_activity_ll_register.setVisibility(View.GONE);
        ll_top_back_id.setOnClickListener(this);
        lemon_register_activity_bt_send_out.setOnClickListener(this);
        lemon_register_activity_bt_register.setOnClickListener(this);
        lemon_register_activity_im_register.setOnClickListener(this);
        lemon_register_activity_tv_register.setOnClickListener(this);
    }
    public void onClick(View v) {
        // The three fields are read again and trimmed on every click, so leading or trailing
        // spaces never reach the checks or the request.
        String phone = lemon_register_activity_ed_phone.getText().toString().trim();
        String verification = lemon_register_activity_ed_verification.getText().toString().trim();
        String password = lemon_register_activity_ed_password.getText().toString().trim();
        if (v.getId() == R.id.ll_top_back_id) {
            finish();
        }else if(v.getId() == R.id.lemon_register_activity_bt_send_out) {//发送验证
            if (StringUtils.isBlank(phone)){
                PromptManager.showToast(getContext(),"手机号不能为空");
            }else{
                sms(ForgetActivity.this,phone);//发送验证码
            }
        }else if (v.getId() == R.id.lemon_register_activity_bt_register) {//进行请求
            // Checks nest from phone to code to password, and only the first failing check shows
            // its toast.
            if(!StringUtils.isBlank(phone)&&phone.length()>=11&&StringUtils.isMobileNO(phone)) {
                // The typed code must equal number. Because number and mVerification must be
                // non-blank, confirm gives the code error until a code has been generated.
                if(!StringUtils.isBlank(mVerification)&&!StringUtils.isBlank(number)&&!StringUtils.isBlank(verification)&& verification.equals(number)){
                    // Since verification already equals number, this fails only when the phone
                    // changed after sending. For example, code 12345 sent to phone A gives
                    // "12345A"; editing the field to B makes the right side "12345B", so the user
                    // is told to request a new code.
                    if(mVerification.equals(verification+phone)){
                        if(!StringUtils.isBlank(password)&&StringUtils.isPassword(password)){
                            PromptManager.startProgressDialog(this,"请稍后...");
                            // Phone, new password and code go out as body parameters of a GET
                            // through xUtils. The progress dialog opened above is closed in
                            // onSuccess or onError.
                            RequestParams params = HttpUtils.getParams(getContext(), "http://api.video.example/v2//Media/Users/ModifyPassword");
                            params.addBodyParameter("mobile",phone);
                            params.addBodyParameter("newpwd",password);
                            params.addBodyParameter("smsCode",verification);
                            x.http().get(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    PromptManager.stopProgressDialog();
                                    try {
                                        String analy = ApiJsonDao.analy(result.toString());
                                        JSONObject obj = new JSONObject(result.toString());
                                        PromptManager.showToast(getContext(),obj.getString("ReturnMsg"));
                                        // The phone is saved and the screen closed only when
                                        // ApiJsonDao.analy returns "true". Otherwise the server's
                                        // ReturnMsg toast is the only feedback and the form stays
                                        // filled.
                                        if("true".equals(analy)){
                                            // Storing under MOBILE in PreferenceUtils2 lets
                                            // LoginActivity.onStart prefill the phone field.
                                            PreferenceUtils2.putString(getContext(),"MOBILE",phone);
                                            finish();
                                        }
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                        PromptManager.showToast(getContext(),"修改失败,请稍后再试");
                                    }
                                }
                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    PromptManager.stopProgressDialog();
                                    PromptManager.showToast(getContext(),"网络异常，请稍后重试");
                                }
                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                }
                                @Override
                                public void onFinished() {
                                }
                            });
                        }else{
                            PromptManager.showToast(getContext(),"密码不能为空并且要包含数字和字母");
                        }
                    }else{
                        PromptManager.showToast(getContext(),"手机号发生改变,请重新获取验证码");
                    }
                }else{
                    PromptManager.showToast(getContext(),"验证码为空或填写错误");
                }
            }else{
                PromptManager.showToast(getContext(),"手机号为空或格式不符合要求");
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick or onFinish calls that would otherwise touch the button
        // of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    //定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and re-enables the button once the full 60 seconds run out.
            lemon_register_activity_bt_send_out.setText("获取验证码");
            lemon_register_activity_bt_send_out.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // The button is disabled again on every tick. The seconds shown use integer division,
            // so 59400 ms left shows 59.
            lemon_register_activity_bt_send_out.setClickable(false);
            lemon_register_activity_bt_send_out.setText(millisUntilFinished /1000+"秒");
        }
    }

    public void sms( final Context context,String phone){
        // The dialog opens before the phone check, so the invalid branch must stop it itself
        // before returning.
        PromptManager.startProgressDialog(context,"请稍后...");
        if (!StringUtils.isMobileNO(phone)){
            PromptManager.showToast(getContext(),"手机号为空或格式不符合要求");
            PromptManager.stopProgressDialog();
            return;
        }
        // The code is made on the device and embedded in the SMS text; the server is only asked to
        // deliver msg. Confirm later compares against this local copy.
        number = RandomSecquenceCreator.getId(5);
        mVerification = number+phone;
        String msg = number+"(验证码)请填写该验证码，本验证码15分钟内使用有效。【示例影视】";
        RequestParams params = HttpUtils.getParams(context, "http://api.video.example/v2//Media/Users/SmsCode");
        params.addBodyParameter("mobile",phone);
        params.addBodyParameter("msg",msg);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PromptManager.stopProgressDialog();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result.toString());
                    // A Data value equal to the string "false" means the send was refused. Any
                    // other value counts as success and starts the countdown, so the button locks
                    // only after an accepted request.
                    boolean bool = "false".equals(obj.getString("Data"));
                    if(bool){
                        PromptManager.showToast(context,obj.getString("ReturnMsg"));
                    } else{
                        PromptManager.showToast(context,"已请求验证码，请留意短信");
                        time.start();//开始计时
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged: no toast is shown and the timer is not
                    // started, so the button stays usable.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PromptManager.showToast(context,"发送失败,请稍后再试");
                PromptManager.stopProgressDialog();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
