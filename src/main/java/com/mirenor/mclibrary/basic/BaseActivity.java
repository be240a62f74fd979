/*
 * Base activity that gives subclasses a reused toast, a reused icon toast, a loading dialog and a
 * double-click guard. The loading dialog is built in onCreate, shown by showLoading, hidden by
 * dismissLoading and dismissed again in onDestroy, so the show and dismiss helpers rely on
 * onCreate having run first.
 */
package com.mirenor.mclibrary.basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirenor.mclibrary.dialog.LoadingDialog;
import com.mirenor.mclibrary.views.IconToast;
import com.mirenor.mclibrary.views.SimpleToast;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one timestamp is shared by every activity built on this class, and a click in one
     * screen counts against the next click in another.
     */
    private static long lastClickTime;//防连点关键代码
    public LoadingDialog loadingDialog;
    private SimpleToast toast;
    private IconToast progressDialog;

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = SimpleToast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    // 设置显示提示框
    public void showProgressDialog(int type) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new IconToast(this, type);
        progressDialog.show();
    }

    protected final void dismissLoading() {
        try {
            // Dismissal is skipped while the activity is finishing, and any exception from the
            // dialog is only printed.
            if (loadingDialog != null && !isFinishing()) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取是否是快速点击, 500毫秒
    public boolean isFastClick() {
        // A call within 500 ms of the previous one counts as fast: with the last call at 1000 ms,
        // a call at 1300 gives 300 and returns true, one at 1900 gives 600 and returns false.
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= 500L) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        // The timestamp moves on every call, fast or not, so clicks kept closer than 500 ms apart
        // all stay fast.
        lastClickTime = currentTime;
        if (isAllowClick) {
            showProgressDialog(3);
        }
        return isAllowClick;
    }

    public void showLoading() {
        try {
            if (loadingDialog != null && !isFinishing()) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            loadingDialog.setMessage("请稍候");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog cannot be built, the activity finishes rather than running with a null
            // loadingDialog.
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
