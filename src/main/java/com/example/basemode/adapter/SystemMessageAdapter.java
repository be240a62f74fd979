/*
 * Binds each SystemMessageEntity to a row of item_system_message_layout by copying its time, title
 * and content into three text views, with no image or click handling.
 */
package com.example.basemode.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.SystemMessageEntity;
import com.grouphd.qmhbq.R;

import java.util.List;

/**
 * 系统消息适配器
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageEntity, BaseViewHolder> {


    /**
     * Every row inflates item_system_message_layout.
     */
    public SystemMessageAdapter(@Nullable List<SystemMessageEntity> data) {
        super(R.layout.item_system_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity item) {
        helper.setText(R.id.tv_system_message_time, item.getTime());
        helper.setText(R.id.tv_system_message_title, item.getTitle());
        helper.setText(R.id.tv_system_message_content, item.getContent());
    }
}
