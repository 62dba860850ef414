/*
 * Login prompt screen with three exits. The login button hands off to PromptManager.toLogIn and
 * closes this screen, while the cancel button and the top back bar only close it. All listeners
 * and the title are set in setupViews, which is why initialized is empty.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.PromptManager;

public class LoginPromptActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_login_prompt;
    }

    @Override
    protected void setupViews() {

        Button lemong_dingzhi_denglu = (Button) findViewById(R.id.lemong_dingzhi_denglu);
        Button lemong_dingzhi_denglu_quxaio = (Button) findViewById(R.id.lemong_dingzhi_ui_denglu_quxiaoo);

        lemong_dingzhi_denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs right after the login request, so this prompt is not left on the
                // back stack behind the login flow.
                PromptManager.toLogIn(LoginPromptActivity.this);
                finish();
            }
        });

        lemong_dingzhi_denglu_quxaio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);

        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        // The top bar title comes from a string resource, not from a value passed in by the
        // caller.
        tv_top_back_title.setText(R.string.lemon_dingzhi_tishi);
    }

    @Override
    protected void initialized() {

    }

}
