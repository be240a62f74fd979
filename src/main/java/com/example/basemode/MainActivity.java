package com.example.basemode;

import com.example.basemode.base.BaseActivity;
import com.grouphd.qmhbq.R;

/**
 * The main screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResult(Object o, boolean b, int i) {
    }
}
