/*
 * Account-deletion screen. Checking the notice box enables the logout button, and tapping that
 * button while the box is checked shows a tips overlay. In the overlay, cancel hides it again and
 * confirm shows a toast and finishes the page.
 */
package com.example.basemode.activity.logout;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.basemode.base.BaseActivity;
import com.grouphd.qmhbq.R;

public class LogoutActivity extends BaseActivity {

    private LinearLayout backLayout;

    private TextView logoutButton;

    private ImageView noticeCheck;

    private RelativeLayout tipsLayout;

    private RelativeLayout homepageLayout;

    private TextView cancelButton;

    private TextView confirmButton;

    private void showLogoutTips() {

        // The overlay stays until cancel hides it or confirm closes the page.
        tipsLayout.setVisibility(View.VISIBLE);
        // 拦截点击，避免穿透到下层
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Flips the checkbox, then copies its new state onto the logout button: selected, enabled and
     * white text when checked; unselected, disabled and grey text when not.
     */
    private void toggleNoticeCheck() {
        noticeCheck.setSelected(!noticeCheck.isSelected());

        if (noticeCheck.isSelected()) {
            logoutButton.setSelected(true);
            logoutButton.setEnabled(true);
            logoutButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            logoutButton.setSelected(false);
            logoutButton.setEnabled(false);
            logoutButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void initView() {
        backLayout = findViewById(R.id.ll_back);
        logoutButton = findViewById(R.id.tv_logout);
        noticeCheck = findViewById(R.id.iv_logout_notice);
        tipsLayout = findViewById(R.id.rl_logout_tips);
        homepageLayout = findViewById(R.id.rl_logout_homepage);
        cancelButton = findViewById(R.id.tv_logout_cancle);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(View.GONE);
            }
        });
        confirmButton = findViewById(R.id.tv_logout_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("您已申请注销，请等待处理");
                finish();
            }
        });
        // Starts with the grey text of the unchecked state.
        logoutButton.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips appear only while the checkbox is selected, whatever the button's own
                // state.
                if (noticeCheck.isSelected()) {
                    showLogoutTips();
                }
            }
        });
        noticeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNoticeCheck();
            }
        });
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }
}
