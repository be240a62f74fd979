/*
 * Reports page visibility to subclasses through onFragmentVisible and onFragmentInvisible. The
 * reports are driven by setUserVisibleHint and guarded by the viewCreated flag, so no callback
 * fires before the view exists. The root view is inflated from getLayoutId only while rootView is
 * null, and later onCreateView calls return that same instance.
 */
package com.example.basemode.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirenor.mclibrary.interfaces.BaseView;

import java.util.Objects;

public abstract class LazyFragment extends BaseFragment implements BaseView {

    //fragment视图是否创建
    private boolean viewCreated = false;

    /**
     * 打开另外个Activity
     *
     * @param context 上下文
     * @param cls     另外Activity的名字
     */
    public void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);

        // rootView comes from BaseFragment; when it is already set, the earlier view is returned
        // instead of inflating again.
        if (rootView == null) {
            //填充视图
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A page the pager made visible before its view existed is reported visible once the view is
     * set up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so hint changes are not reported again until onCreateView runs.
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hint changes that arrive without a view are not reported here; onViewCreated reports a
        // visible page.
        if (isVisibleToUser) {
            if (viewCreated) {
                onFragmentVisible();
            }
        } else {
            // Invisibility is reported only while the view exists, so a page hidden after its view
            // was destroyed gets no onFragmentInvisible.
            if (viewCreated) {
                onFragmentInvisible();
            }
        }
    }


    /**
     * fragment不可见
     */
    protected abstract void onFragmentInvisible();

    /**
     * fragment可见
     */
    protected abstract void onFragmentVisible();
}
