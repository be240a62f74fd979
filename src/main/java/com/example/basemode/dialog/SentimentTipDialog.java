/*
 * Shows a full-screen explanatory dialog with the screen behind dimmed; back presses and outside
 * touches do not close it, and its close icon calls dismiss. The constructor inflates the layout,
 * configures the window and binds the close icon, in that order. show and dismiss do nothing once
 * the owning activity is null or finishing.
 */
package com.example.basemode.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.grouphd.qmhbq.R;

/*游戏喜爱度说明*/
public class SentimentTipDialog extends Dialog {

    private Activity activity;

    public SentimentTipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog();
    }

    private void bindCloseListener() {
        findViewById(R.id.iv_sentiment_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupWindow() {
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // Hides the platform title divider when the theme provides one, found by name at runtime.
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the content behind the window to 80 percent; setAttributes pushes the changed
        // parameters to the window.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * setContentView precedes the other steps because both look up views in the inflated layout.
     */
    private void initDialog() {
        setContentView(R.layout.dialog_sentiment_tip);
        setupWindow();
        bindCloseListener();
    }

    @Override
    public void dismiss() {
        // Skips dismissal when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Skips showing when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }
}
