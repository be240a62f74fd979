/*
 * Update prompt with a title, a content text and submit and cancel buttons, all bound in onCreate
 * from the strings given to the constructor. Submit runs the listener and dismisses; cancel either
 * dismisses or, when exitOnCancel is set, hands the owner activity to AppManager.finish. A null
 * listener turns exitOnCancel on, which also changes the cancel button's label.
 */
package com.mirenor.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirenor.mclibrary.R;
import com.mirenor.mclibrary.app.AppManager;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private Button submitButton;
    private Button cancelButton;
    private String title;
    private String content;
    private Context context;
    private OnSubmitListener listener;
    // 取消按下之后是否退出程序
    private boolean exitOnCancel;

    public UpdateDialog(Context context, String title, String content, OnSubmitListener onSubmitListener) {
        super(context, R.style.CommonDialog);
        this.content = content;
        this.context = context;
        this.listener = onSubmitListener;
        this.title = title;
        // Without a listener, submit can only dismiss, so cancel defaults to exit mode;
        // setExitOnCancel can change this before the first show.
        if (onSubmitListener == null) {
            this.setExitOnCancel(true);
        }
    }

    public void setExitOnCancel(boolean flag) {
        exitOnCancel = flag;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_submit) {
            if (listener != null) {
                listener.onSubmit();
            }
            dismiss();
        }
        if (v.getId() == R.id.btn_dialog_cancel) {
            // In exit mode the dialog is not dismissed here; AppManager.finish is relied on to
            // tear it down with the app.
            if (exitOnCancel) {
                AppManager.getInstance().finish(getOwnerActivity());
            } else {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        getWindow().setGravity(Gravity.CENTER);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_dialog_content);
        contentText.setText(content);
        submitButton = findViewById(R.id.btn_dialog_submit);
        cancelButton = findViewById(R.id.btn_dialog_cancel);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleText.setText(title);
        // The label is set once here, so changing exitOnCancel after the first show changes what
        // cancel does but not its text.
        if (exitOnCancel) cancelButton.setText("暂时退出");
        else cancelButton.setText("取消");
        // Back presses and outside touches cannot dismiss the dialog, leaving the two buttons as
        // the only way out.
        this.setCancelable(false);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public interface OnSubmitListener {
        void onSubmit();
    }

}
