/*
 * Handles sign-in and routing to the other account screens. setupViews binds the widgets and sets
 * the title, and initialized sends all four taps to onClick. onClick either finishes, opens
 * RegisterActivity or ForgetActivity, or submits the login. A login sends the mobile number and
 * password, toasts the server's ReturnMsg, and opens MainActivity with user extras when
 * ApiJsonDao.analy returns a non-null status.
 */
package com.melvaza.lemonvideolib.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.application.BaseApplication;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_top_back_id;
    private EditText lemon_login_activity_ed_shoujihao;
    private EditText lemon_login_activity_ed_mima;
    private Button lemon_login_activity_bt_dengru;
    private TextView lemon_login_activity_tv_zhuce;
    private TextView lemon_login_activity_tv_wangji;
    private TextView tv_top_back_title;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void setupViews() {
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        lemon_login_activity_ed_shoujihao = (EditText) findViewById(R.id.lemon_login_activity_ed_shoujihao);
        lemon_login_activity_ed_mima = (EditText) findViewById(R.id.lemon_login_activity_ed_mima);
        lemon_login_activity_bt_dengru = (Button) findViewById(R.id.lemon_login_activity_bt_dengru);
        lemon_login_activity_tv_zhuce = (TextView) findViewById(R.id.lemon_login_activity_tv_zhuce);
        lemon_login_activity_tv_wangji = (TextView) findViewById(R.id.lemon_login_activity_tv_wangji);

        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        tv_top_back_title.setText("登录");

    }

    @Override
    protected void initialized() {
        ll_top_back_id.setOnClickListener(this);
        lemon_login_activity_bt_dengru.setOnClickListener(this);
        lemon_login_activity_tv_zhuce.setOnClickListener(this);
        lemon_login_activity_tv_wangji.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_top_back_id) {
            finish();

        } else if (v.getId() == R.id.lemon_login_activity_bt_dengru) {
            final String mobile = lemon_login_activity_ed_shoujihao.getText().toString().trim();
            // Holds the text of the password field and is sent as the password parameter.
            final String nickName = lemon_login_activity_ed_mima.getText().toString().trim();
            //登录判断

            if( StringUtils.isBlank(mobile)||
                    StringUtils.isBlank(nickName)){
                PromptManager.showToast(getContext(),"账号或密码不能为空");
                return;
            }



            // Opened before the request and closed in onFinished, which runs once the request ends
            // on any path.
            PromptManager.startProgressDialog(this,"请稍后...");

            // Body parameters use the server's names, mobile and password.
            RequestParams params = HttpUtils.getParams(getContext(), "http://api.example//Media/Users/Login");
            params.addBodyParameter("mobile",mobile);
            params.addBodyParameter("password",nickName);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {

                        String  analy = ApiJsonDao.analy(result.toString());
                        JSONObject obj = new JSONObject(result.toString());
                        PromptManager.showToast(getContext(), obj.getString("ReturnMsg"));
                        // Any non-null status counts as success here, while ForgetActivity needs
                        // exactly "true". The ReturnMsg toast above shows first either way.
                        if(null!=analy){
                            Intent intent =new Intent(LoginActivity.this,MainActivity.class);
                            //传给MainActivity的参数
                            intent.putExtra("SecretKey", "YOUR_SECRET_KEY");
                            intent.putExtra("AppKey","YOUR_APP_KEY");
                            intent.putExtra("Mobile","" + mobile);
                            // NickName carries the mobile number, because this screen has no
                            // nickname input.
                            intent.putExtra("NickName",mobile);
                            intent.putExtra("HeadImgUrl", "http://img3.imgtn.bdimg.com/it/u=1183223528,3058066243&fm=21&gp=0.jpg");
                            startActivity(intent);
                            // Runs after startActivity, so MainActivity has already been requested
                            // when the application instance's onTerminate is called.
                            BaseApplication.getInstance().onTerminate();


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON or lacks ReturnMsg ends here, with the
                        // generic failure toast and no navigation.
                        PromptManager.showToast(getContext(), "登录失败");
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    PromptManager.showToast(getContext(), "登录失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    PromptManager.stopProgressDialog();

                }
            });


        } else if (v.getId() == R.id.lemon_login_activity_tv_zhuce) {
            //注册
            Intent registerIntent =new Intent(this,RegisterActivity.class);
            // Both screens are pushed on top of this one, so finishing either returns here.
            startActivity(registerIntent);
        } else if (v.getId() == R.id.lemon_login_activity_tv_wangji) {
            //忘记密码
            Intent forgetIntent =new Intent(this,ForgetActivity.class);
            startActivity(forgetIntent);
        }
    }
}
