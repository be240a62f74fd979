/*
 * Application subclass that, on start, publishes itself through AppContext, creates a directory on
 * mounted external storage, registers default header and footer builders for SmartRefreshLayout,
 * and calls MmkvInitializer.init. AppContext is set first so the later steps can already use the
 * static context.
 */
package com.mirenor.mclibrary.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.mirenor.mclibrary.R;
import com.mirenor.mclibrary.utils.MmkvInitializer;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.vi.daemon.guard.GuardApplication;

import java.io.File;

@SuppressLint("StaticFieldLeak")
public class App extends GuardApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the other steps because AppContext.getContext fails until an
        // application has been set.
        AppContext.setApplication(this);
        createAppDir();
        initSmartRefresh();

        MmkvInitializer.init(this);

    }

    private void createAppDir() {
        String state = Environment.getExternalStorageState();
        // When storage is not mounted nothing is created and no error is reported; the result of
        // mkdirs is not checked, so the directory may still be absent afterwards.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdDir = Environment.getExternalStorageDirectory();
            String cacheRootPath = sdDir + "/hongbao";
            File cacheRootDir = new File(cacheRootPath);
            if (!cacheRootDir.exists()) {
                cacheRootDir.mkdirs();
            }
        }
    }

    /**
     * The creators are registered statically on SmartRefreshLayout, so they serve every layout in
     * the process that does not set its own header or footer.
     */
    private void initSmartRefresh() {

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.a(R.color.color_999999, R.color.color_333333);//全局设置主题颜色
                layout.a(-10.0F);

                // A new MaterialHeader is built on each call, so layouts never share a header
                // view.
                return new MaterialHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setSpinnerStyle(SpinnerStyle.Translate);//平移样式

                ClassicsFooter.r = "";//修改提示语

                footer.b(100);

                // Likewise a fresh footer is returned per call.
                return footer;
            }
        });
    }
}
