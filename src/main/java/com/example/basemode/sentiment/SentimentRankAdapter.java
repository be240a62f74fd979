/*
 * Binds sentiment ranking entries to rows that show a position, avatar, nickname and score. Only
 * rank 1 gets the top badge image in place of the number; every other rank shows the number as
 * text. The row views are looked up again on each convert call, and no exception is caught, so a
 * failing getter reaches the caller.
 */
package com.example.basemode.sentiment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.SentimentRankBean;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;

import java.util.List;

public class SentimentRankAdapter extends BaseQuickAdapter<SentimentRankBean.Rank, BaseViewHolder> {

    /**
     * These fields are overwritten on each bind and refer to the views of the last row bound.
     */
    public TextView rankView;

    public ImageView rankImage;

    public ImageView avatarImage;

    public TextView nameView;

    public TextView scoreView;

    public SentimentRankAdapter(@Nullable List<SentimentRankBean.Rank> data) {
        super(R.layout.item_enter_sentiment_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SentimentRankBean.Rank item) {
        rankView = helper.getView(R.id.tv_enter_sentiment_rank);
        rankImage = helper.getView(R.id.iv_enter_sentiment_rank);
        avatarImage = helper.getView(R.id.iv_enter_sentiment_avatar);
        nameView = helper.getView(R.id.tv_enter_sentiment_name);
        scoreView = helper.getView(R.id.tv_enter_sentiment);

        if (item.getRankingNum() == 1) {
            rankView.setVisibility(View.GONE);
            rankImage.setImageResource(R.drawable.ic_sentiment_top);
            rankImage.setVisibility(View.VISIBLE);
        } else {
            rankView.setVisibility(View.VISIBLE);
            rankImage.setVisibility(View.GONE);
        }
        // The text is set even for rank 1, whose number view is hidden.
        rankView.setText(item.getRankingNum() + "");
        ImageLoader.loadImage(mContext, item.getIcon(), avatarImage);
        nameView.setText(item.getNickName() + "");
        scoreView.setText(item.getSentiment() + "");
    }
}
