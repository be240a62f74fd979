/*
 * Picks one of two texts by the agreementType extra and reports a page view for whichever is
 * shown; the other hooks are empty because nothing is loaded or clicked here.
 */
package com.example.basemode.activity;

import android.widget.TextView;

import com.example.basemode.base.BaseActivity;
import com.example.netkreport.activation.EventReporter;
import com.grouphd.qmhbq.R;

/**
 * Shows the user agreement (agreementType 1) or the privacy policy (agreementType 2).
 */
public class AgreementDetailsActivity extends BaseActivity {

    @Override
    public void initView() {
        TextView title = findViewById(R.id.tv_agreement_title);
        TextView content = findViewById(R.id.tv_agreement_content);
        // A missing extra defaults to 1, and any value but 2, say 3, shows the user agreement.
        if (getIntent().getIntExtra("agreementType", 1) == 2) {
            title.setText(R.string.privacy_policy_title);
            content.setText(R.string.privacy_policy);
            EventReporter.reportPrivacyPolicyPageShow();
        } else {
            title.setText(R.string.user_agreement_title);
            content.setText(R.string.user_agreement);
            EventReporter.reportUserAgreementPageShow();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_details;
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
    }
}
