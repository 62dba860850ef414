/*
 * Shows the common-problems page, a static layout with a title and a back row that closes the
 * screen.
 */
package com.melvaza.lemonvideolib.user.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;

/**
 * 常见问题
 */
public class ProblemActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_problem;
    }

    @Override
    protected void setupViews() {
        LinearLayout ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        // The title comes from a string resource, and the page body comes only from the layout.
        tv_top_back_title.setText(getString(R.string.lemon_records_my_custom_problem));
    }

    @Override
    protected void initialized() {

    }
}
