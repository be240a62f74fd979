/* Replacement for the refresh layout's classic footer, under the obfuscated names the app uses:
 * r = the "refreshing" text shown by every footer, b(int) = setFinishDuration. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public static String r = "正在加载...";
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    public int finishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        setText(r);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public ClassicsFooter b(int duration) {
        finishDuration = duration;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
