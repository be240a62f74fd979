/*
 * Shows a pushed message on its own page and lets the user close it or go on to LoginActivity.
 * initView sets a white status bar, binds the two views and wires their clicks. initListener then
 * reads the "push_msg" extra into the message text and marks the page as opened in PushManager.
 * initListener uses msgText, which is assigned in initView, so initView must run first.
 */
package com.example.basemode.activity.push;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.basemode.activity.logout.LoginActivity;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.config.PushManager;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;

public class PushActivity extends BaseActivity {

    private ImageView closeIcon;
    private TextView msgText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_push;
    }

    @Override
    public void initView() {
        StatusBarHelper.with(this)
                .statusBarColor("#FFFFFF")
                .init();

        // 初始化UI控件
        closeIcon = findViewById(R.id.iv_push_cloase);
        msgText = findViewById(R.id.tv_push_msg);
        // 界面上所有控件的点击事件
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the message area opens LoginActivity with a fade transition. The finish() after
        // startActivity removes this page, so Back from the login page does not return here.
        findViewById(R.id.lly_push_div).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logError(LoginActivity.class.getSimpleName(), "启动LoginActivity1111");

                Intent goAuth = new Intent(PushActivity.this, LoginActivity.class);
                startActivity(goAuth);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        Intent intent = getIntent();
        // With no launching intent there is no message to show, and the page is not marked as
        // opened either.
        if (intent == null) {
            return;
        }

        String pushMsg = intent.getStringExtra("push_msg");
        // A missing or empty extra leaves the layout's default text in place.
        if (!TextUtils.isEmpty(pushMsg)) {
            msgText.setText(pushMsg);
        }

        // This runs whenever an intent exists, even if it carried no message; only a null intent
        // skips it.
        PushManager.getInstance().markPageOpened();
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {

    }
}
