/*
 * Binds ranking entries to rows that show a position, avatar, nickname, score and reward.
 * HistoryRankDialog creates one adapter per page, each holding a ten-row slice. Each bind looks up
 * the six views, picks either a medal image or a numeric rank, loads the avatar through
 * ImageLoader and converts the reward; an exception stops the rest of that row's binding.
 */
package com.example.basemode.gameadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.GetRankListEntity;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<GetRankListEntity.AnswerRanking, BaseViewHolder> {

    /**
     * These fields are overwritten on each bind and refer to the last row bound.
     */
    public TextView rankView;

    public ImageView rankImage;

    public ImageView avatarImage;

    public TextView nameView;

    public TextView scoreView;

    public TextView bonusView;

    public RankListAdapter(@Nullable List<GetRankListEntity.AnswerRanking> data) {
        super(R.layout.item_enter_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRankListEntity.AnswerRanking item) {
        rankView = helper.getView(R.id.tv_enter_item_real_rank);
        rankImage = helper.getView(R.id.iv_enter_item_real_rank);
        avatarImage = helper.getView(R.id.iv_enter_item_real_photo);
        nameView = helper.getView(R.id.tv_enter_item_real_family);
        scoreView = helper.getView(R.id.tv_enter_item_real_score);
        bonusView = helper.getView(R.id.tv_enter_item_real_bonus);
        try {
            // Ranks 1 to 3 show a medal; every other rank shows its number.
            if (item.getRankingNum() >= 1 && item.getRankingNum() <= 3) {
                rankView.setVisibility(View.GONE);
                if (item.getRankingNum() == 1) {
                    rankImage.setImageResource(R.drawable.ic_game_rank_1);
                }
                if (item.getRankingNum() == 2) {
                    rankImage.setImageResource(R.drawable.ic_game_rank_2);
                }
                if (item.getRankingNum() == 3) {
                    rankImage.setImageResource(R.drawable.ic_game_rank_3);
                }
                rankImage.setVisibility(View.VISIBLE);
            } else {
                rankView.setVisibility(View.VISIBLE);
                rankImage.setVisibility(View.GONE);
            }
            // The number is written even when the medal hides its view, so the text is already
            // correct if the row is recycled for a lower rank.
            rankView.setText(item.getRankingNum() + "");

            ImageLoader.loadImage(mContext, item.getIcon(), avatarImage);
            nameView.setText(item.getNickName() + "");
            scoreView.setText(item.getIntegralNum() + "");
            // The reward's string form is parsed as an int and divided by 100 with integer
            // division, so "1550" gives 15. A non-integer or null value throws
            // NumberFormatException, and the catch skips the bonus text.
            int bonus = Integer.parseInt(item.getRewardMoney()+"") / 100;
            bonusView.setText(bonus + "");
        } catch (Exception e) {
        }
    }
}
