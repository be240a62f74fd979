/*
 * Base fragment that gives subclasses a reused toast, a loading dialog and a one-second
 * double-click guard, while subclasses supply the BaseView hooks. The loading dialog is built in
 * onCreate from the host activity and hidden again in onStop through dismissLoading.
 */
package com.mirenor.mclibrary.basic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirenor.mclibrary.dialog.LoadingDialog;
import com.mirenor.mclibrary.interfaces.BaseView;
import com.mirenor.mclibrary.views.SimpleToast;

public abstract class BaseFragment extends Fragment implements BaseView, View.OnClickListener {
    /**
     * Static and separate from BaseActivity's field, so all fragments share one timestamp but do
     * not share it with activities.
     */
    private static long lastClickTime;//防连点关键代码
    SimpleToast toast;
    private LoadingDialog loadingDialog = null;

    protected <T extends View> T findView(int id, View view) {
        return view.findViewById(id);
    }

    protected void dismissLoading() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取是否是快速点击
    protected boolean isFastClick() {
        boolean isAllowClick;
        long currentTime = System.currentTimeMillis();
        // The window here is 1000 ms: with the last call at 2000, a call at 2800 gives 800 and
        // returns true, and the timestamp becomes 2800 whatever the result.
        if (currentTime - lastClickTime < 1000) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (loadingDialog == null) {
                // getActivity() returns the host here because a fragment's onCreate runs after it
                // is attached.
                loadingDialog = new LoadingDialog(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            dismissLoading();
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = SimpleToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
