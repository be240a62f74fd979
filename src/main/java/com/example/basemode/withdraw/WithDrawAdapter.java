/*
 * Binds withdrawal options to rows that show an amount and an optional tip, and styles each row by
 * its status and checked flag. Each convert call sets every view state in both branches, so a
 * recycled row does not keep another item's look.
 */
package com.example.basemode.withdraw;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.WithDraw;
import com.grouphd.qmhbq.R;

import java.util.List;

public class WithDrawAdapter extends BaseQuickAdapter<WithDraw.WithDrawal, BaseViewHolder> {

    public WithDrawAdapter(@Nullable List<WithDraw.WithDrawal> data) {
        super(R.layout.item_with_draw_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDraw.WithDrawal item) {
        TextView bgView = helper.getView(R.id.tv_withdraw_bg);
        TextView tipView = helper.getView(R.id.tv_withdraw_tip);
        // The amount is divided by 100 as a float, so 250 shows as "2.5" and 1000 as "10.0".
        bgView.setText(String.valueOf(item.getMoney() / 100f));
        // The prompt text takes priority over the countdown text; when both are empty the tip view
        // is hidden.
        if (!TextUtils.isEmpty(item.getPromptInfo())) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(item.getPromptInfo());
        } else if (!TextUtils.isEmpty(item.getCountDownTime())) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(item.getCountDownTime());
        } else {
            tipView.setVisibility(View.GONE);
        }

        // Status 1 is the only enabled state; any other status disables both views and switches to
        // the alternate colours and background.
        if (item.getStatus() == 1) {
            bgView.setEnabled(true);
            tipView.setEnabled(true);
            tipView.setTextColor(Color.parseColor("#9B5821"));
            bgView.setTextColor(Color.parseColor("#303231"));
            bgView.setBackgroundResource(R.drawable.shape_withdraw_rect_bg);
        } else {
            bgView.setEnabled(false);
            tipView.setEnabled(false);
            tipView.setTextColor(Color.parseColor("#ffffff"));
            bgView.setTextColor(Color.parseColor("#AFADAE"));
            bgView.setBackgroundResource(R.drawable.shape_forme_ededed_bg);
        }

        // The selected state follows isChecked regardless of enabled, so a disabled option can
        // still show as selected.
        if (item.isChecked()) {
            bgView.setSelected(true);
        } else {
            bgView.setSelected(false);
        }
    }
}
