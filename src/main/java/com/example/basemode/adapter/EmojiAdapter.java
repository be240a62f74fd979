/*
 * Binds each EmojiEntity to one cell of item_emoji_layout by loading its emoji resource into the
 * cell's image view through ImageLoader.
 */
package com.example.basemode.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.EmojiEntity;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;

import java.util.List;

/**
 * 表情页适配器
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiEntity, BaseViewHolder> {

    public EmojiAdapter(@Nullable List<EmojiEntity> data) {
        super(R.layout.item_emoji_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, EmojiEntity item) {
        // Only the image is bound; this cell sets no text and registers no click handling.
        ImageView emoji_image = helper.getView(R.id.emoji_image);
        ImageLoader.loadImage(mContext, item.getEmojiRes(), emoji_image);
    }
}
