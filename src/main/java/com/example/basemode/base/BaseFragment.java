package com.example.basemode.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.netkreport.http.ResultCallback;

/**
 * Base of the main screen's tabs: the library fragment plus the root view its subclass inflates
 * and the server callback; once the view exists the init hooks run in BaseActivity's order.
 */
public abstract class BaseFragment extends com.mirenor.mclibrary.basic.BaseFragment implements ResultCallback {

    /**
     * Set by the subclass when it inflates its layout.
     */
    protected View rootView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The hooks run after super, with the view already there, in the order view, listener,
        // data.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }
}
