/*
 * Loading dialog that back can cancel but a touch outside cannot, with one message line set
 * through setMessage.
 */
package com.mirenor.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mirenor.mclibrary.R;

public class LoadingDialog extends Dialog {
    public Context context;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.picture_alert_dialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.DialogWindowStyle);

    }

    public void setMessage(String message) {
        // loadingText is bound only in onCreate, which runs on the first show, so call this after
        // show(), as BaseActivity.showLoading does.
        loadingText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingText = findViewById(R.id.tv_loading);
    }
}
