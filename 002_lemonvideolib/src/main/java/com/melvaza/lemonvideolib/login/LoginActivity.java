/*
 * Logs a user in with phone and password and caches the returned profile in preferences. onStart
 * prefills both fields from values written by earlier logins or by ForgetActivity. The login
 * button or the keyboard's done action calls toLogin, which validates the input and sends the
 * credentials. When a User comes back, toLogin writes its fields to PreferenceUtils (the phone to
 * PreferenceUtils2) before closing. The register and forgot-password links only start their
 * activities.
 */
package com.melvaza.lemonvideolib.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.User;
import com.melvaza.lemonvideolib.common.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.DES;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.RandomSecquenceCreator;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView lemon_login_activity_fanhui;
    private EditText lemon_login_activity_ed_shoujihao;
    private EditText lemon_login_activity_ed_mima;
    private Button lemon_login_activity_bt_dengru;
    private TextView lemon_login_activity_tv_zhuce;
    private TextView lemon_login_activity_tv_wangji;
    @Override
    protected int getLayoutId() {
        setStatusBar = false;
        return R.layout.login_activity;
    }
    @Override
    protected void setupViews() {
        lemon_login_activity_fanhui = (ImageView) findViewById(R.id.lemon_login_activity_fanhui);
        lemon_login_activity_ed_shoujihao = (EditText) findViewById(R.id.lemon_login_activity_ed_shoujihao);
        lemon_login_activity_ed_mima = (EditText) findViewById(R.id.lemon_login_activity_ed_mima);
        lemon_login_activity_bt_dengru = (Button) findViewById(R.id.lemon_login_activity_bt_dengru);
        lemon_login_activity_tv_zhuce = (TextView) findViewById(R.id.lemon_login_activity_tv_zhuce);
        lemon_login_activity_tv_wangji = (TextView) findViewById(R.id.lemon_login_activity_tv_wangji);
    }
    @Override
    protected void initialized() {
        // Focus starts on the phone field so typing begins there.
        lemon_login_activity_ed_shoujihao.setFocusable(true);
        lemon_login_activity_ed_shoujihao.setFocusableInTouchMode(true);
        lemon_login_activity_ed_shoujihao.requestFocus();
        lemon_login_activity_fanhui.setOnClickListener(this);
        lemon_login_activity_bt_dengru.setOnClickListener(this);
        lemon_login_activity_tv_zhuce.setOnClickListener(this);
        lemon_login_activity_tv_wangji.setOnClickListener(this);
        lemon_login_activity_ed_mima.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //输入法完成键触发登录
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //处理事件
                    toLogin();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after toLogin.
                return false;
            }
        });
    }
    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible again. Returning from ForgetActivity
        // after a reset therefore shows the newly saved phone, while the password comes from the
        // last successful login.
        super.onStart();
        String mobile = PreferenceUtils2.getString(getContext(), "MOBILE");
        String passwod = PreferenceUtils.getString(getContext(), "password");
        if(StringUtils.isNotBlank(mobile)){
            lemon_login_activity_ed_shoujihao.setText(mobile);
        }
        if(StringUtils.isNotBlank(passwod)){
            lemon_login_activity_ed_mima.setText(passwod);
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lemon_login_activity_fanhui){
            finish();
        }else if(v.getId() == R.id.lemon_login_activity_bt_dengru){//登入
            toLogin();
        }else if(v.getId() == R.id.lemon_login_activity_tv_zhuce){//注册
            Intent intent2 = new Intent(this, RegisterActivity.class);
            startActivity(intent2);
        }else if(v.getId() == R.id.lemon_login_activity_tv_wangji){//忘记密码
            Intent intent3 = new Intent(this, ForgetActivity.class);
            startActivity(intent3);
        }
    }
    private void toLogin(){
        String mobile = lemon_login_activity_ed_shoujihao.getText().toString().trim();
        // nickName holds the password field's text. It is sent as password and, after a successful
        // login, saved under the "password" key.
        String nickName = lemon_login_activity_ed_mima.getText().toString().trim();
        // A blank phone or password gives one combined toast. Only when both are filled does the
        // phone go on to the isMobileNO format check.
        if (!StringUtils.isBlank(mobile)&&!StringUtils.isBlank(nickName)){
            if (!StringUtils.isMobileNO(mobile)) {
                PromptManager.showToast(getContext(),"手机号为空或格式不符合要求");
                return;
            }
            PromptManager.startProgressDialog(this,"请稍后...");
            RequestParams params = HttpUtils.getParams(getContext(), "http://api.video.example/v2//Media/Users/Login");
            params.addBodyParameter("mobile",mobile);
            params.addBodyParameter("password",nickName);
            // Credentials go out as body parameters of a GET. The progress dialog is closed in
            // onSuccess or onError.
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    PromptManager.stopProgressDialog();
                    try {
                        User user = ApiJsonDao.analyUserLogin(result.toString());
                        JSONObject obj = new JSONObject(result.toString());
                        // The server's ReturnMsg toast is shown whether or not a User was parsed.
                        // A null user leaves the screen open with the fields kept.
                        PromptManager.showToast(getContext(),obj.getString("ReturnMsg"));
                        if(null != user){
                            PreferenceUtils.putString(getContext(), "Address", user.getAddress());
                            PreferenceUtils.putString(getContext(), "BirthDay", user.getBirthDay());
                            PreferenceUtils.putString(getContext(), "HeadImgUrl", user.getHeadImgUrl());
                            PreferenceUtils.putString(getContext(), "RealName", user.getRealName());
                            PreferenceUtils.putString(getContext(), "USERID", user.getId());
                            PreferenceUtils.putString(getContext(), "VIPLEVEL", user.getVipLevel());
                            // The phone goes to PreferenceUtils2, as in ForgetActivity, while the
                            // rest of the profile and the password go to PreferenceUtils.
                            PreferenceUtils2.putString(getContext(), "MOBILE", user.getMobile());
                            PreferenceUtils.putString(getContext(), "password", nickName);
                            String userNickName = user.getNickName();
                            // A blank nickname from the server is replaced with a fixed prefix
                            // plus RandomSecquenceCreator.getId(5) before it is stored.
                            if (StringUtils.isBlank(userNickName)) {
                                userNickName = "檬娃"+RandomSecquenceCreator.getId(5);
                            }
                            PreferenceUtils.putString(getContext(), "NICKNAME", userNickName);
                            PreferenceUtils.putString(getContext(), "EXPIRATIONTIME", user.getExpirationTime());
                            Map<String, String> map = user.getChargeMethods();
                            // Charge-method entries under keys 9 to 12 are stored DES-encrypted
                            // under the same keys, and only when the map is present.
                            if(user.getChargeMethods()!=null){
                                PreferenceUtils.putString(getContext(), "9", DES.encrypt(map.get("9"), "YOUR_DES_KEY"));
                                PreferenceUtils.putString(getContext(), "10", DES.encrypt(map.get("10"), "YOUR_DES_KEY"));
                                PreferenceUtils.putString(getContext(),"11", DES.encrypt(map.get("11"), "YOUR_DES_KEY"));
                                PreferenceUtils.putString(getContext(),"12", DES.encrypt(map.get("12"), "YOUR_DES_KEY"));
                            }
                            // The screen closes only after every profile value has been written.
                            finishRgToLeft();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply shows the login-failure toast; this second stop
                        // repeats the one at the top of onSuccess.
                        PromptManager.stopProgressDialog();
                        PromptManager.showToast(getContext(),"登录失败");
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
            PromptManager.showToast(getContext(),"账号或密码不能为空");
        }
    }
}
