/*
 * Presents a full-screen confirmation with two buttons: one closes the dialog, and the other
 * forwards its click to a listener the caller supplies through setGiveListener. Back presses and
 * outside taps are disabled, and show and dismiss are skipped while the owning activity is
 * finishing.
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

import com.grouphd.qmhbq.R;

public class GoBackDialog extends Dialog {

    /**
     * Set by setGiveListener; the give button calls it without a null check, so it must be set
     * before that button can be tapped.
     */
    private View.OnClickListener clickListener;

    private Activity activity;

    public GoBackDialog(Activity context) {
        super(context);
        activity = context;
        init();
    }

    private void setupWindow() {
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        View titleDivider = findViewById(getContext().getResources().getIdentifier(
                "android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        // setContentView runs first because setupWindow and bindButtons both look their views up
        // in the inflated layout.
        setContentView(R.layout.dialog_game_goback);
        setupWindow();
        bindButtons();
    }

    @Override
    public void dismiss() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }

    private void bindButtons() {
        findViewById(R.id.tv_game_go_back_again).setOnClickListener(v -> {
            dismiss();
        });
        // This button does not dismiss the dialog itself; closing it is left to the listener.
        findViewById(R.id.tv_game_go_back_give).setOnClickListener(v -> {
            clickListener.onClick(v);
        });
    }


    public void setGiveListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

}
