/*
 * About screen that shows the current version name and routes taps to back, update content, update
 * check and agreement actions. The update-content and agreement rows open the same
 * UpdateContentActivity, told apart only by the boolean passed.
 */
package com.ch.spim.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ch.spim.BuildConfig;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ralmerex.imkit.support.update.UpdateUtil;

public class AboutAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app, R.color.color_main);
        ((TextView) findViewById(R.id.tv_current_version)).setText("当前版本" + BuildConfig.VERSION_NAME);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_update_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false here and true on the agreement row below pick which content
                // UpdateContentActivity shows.
                UpdateContentActivity.toUpdatContent(AboutAppActivity.this, false);
            }
        });
        findViewById(R.id.ll_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for a new version on demand from this screen.
                UpdateUtil.checkUpdateN(AboutAppActivity.this, true, true);
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateContentActivity.toUpdatContent(AboutAppActivity.this, true);
            }
        });
    }

}
