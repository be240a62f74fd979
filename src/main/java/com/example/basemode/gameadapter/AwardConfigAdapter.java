/*
 * Binds reward tiers to rows that show the level name and the money amount converted to yuan;
 * AwardConfigDialog supplies the list.
 */
package com.example.basemode.gameadapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.AnswerRewardsEntity;
import com.grouphd.qmhbq.R;

import java.util.List;

public class AwardConfigAdapter extends BaseQuickAdapter<AnswerRewardsEntity.AnswerReward, BaseViewHolder> {

    /**
     * These fields are overwritten on each bind and refer to the views of the row bound most
     * recently.
     */
    public TextView levelView;

    public TextView moneyView;

    public AwardConfigAdapter(@Nullable List<AnswerRewardsEntity.AnswerReward> data) {
        super(R.layout.item_award_config_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerRewardsEntity.AnswerReward item) {
        levelView = helper.getView(R.id.tv_item_award_level);
        moneyView = helper.getView(R.id.tv_item_award);
        try {
            levelView.setText(item.getLevelName());
            // The amount is divided by 100 before 元 is appended; with an integer amount the
            // remainder is dropped, so 250 shows as 2元.
            moneyView.setText((item.getMoney() / 100) + "元");
        } catch (Exception e) {
        }
    }
}
