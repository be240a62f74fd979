/*
 * Binds each ChatGroupEntity to one row of the group list. The row's adapter position picks a
 * fixed head image and whether the red-packet tag shows. The message type picks how the
 * last-message preview is built, and the unread count drives a badge. BaseQuickAdapter calls
 * convert for each row it binds, so values set here replace what a reused row showed before.
 */
package com.example.basemode.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.ChatGroupEntity;
import com.example.basemode.utils.spans.ColoredText;
import com.example.basemode.views.floating.util.StringCheck;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;

import java.util.List;

/**
 * 群列表适配器
 */
public class ChatGroupAdapter extends BaseQuickAdapter<ChatGroupEntity, BaseViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter as its backing data, and every row inflates
     * item_chat_gout_layout.
     */
    public ChatGroupAdapter(@Nullable List<ChatGroupEntity> data) {
        super(R.layout.item_chat_gout_layout, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ChatGroupEntity item) {
        // The adapter position, not a field of the item, decides the icon below. Only positions 0,
        // 1 and 2 set an icon, and position 0 alone shows the red-packet tag.
        int adapterPosition = helper.getAdapterPosition();
        ImageView iv_chat_grou_headimage = helper.getView(R.id.im_chat_grou_headimage);
        TextView tv_chat_group_name = helper.getView(R.id.tv_chat_group_name);
        TextView tv_chat_group_messag_content = helper.getView(R.id.tv_chat_group_messag_content);
        TextView tv_chat_group_read_package = helper.getView(R.id.tv_chat_group_read_package);
        TextView tv_unread_num = helper.getView(R.id.tv_unread_num);


        tv_chat_group_name.setText(item.getGroupName());
        switch (adapterPosition) {
            case 0:
                ImageLoader.loadImage(mContext, R.drawable.icon_family_group_headimg, iv_chat_grou_headimage);
                tv_chat_group_read_package.setVisibility(View.VISIBLE);
                break;
            case 1:
                ImageLoader.loadImage(mContext, R.drawable.icon_with_region_headimg, iv_chat_grou_headimage);
                tv_chat_group_read_package.setVisibility(View.GONE);
                break;
            case 2:
                ImageLoader.loadImage(mContext, R.drawable.icon_system_mesage_headimg, iv_chat_grou_headimage);
                tv_chat_group_read_package.setVisibility(View.GONE);
                break;
        }


        String lastMessageUserName = item.getLastMessageUserName();
        String lastMessageContent = item.getLastMessageContent();
        // Null or empty name and content become empty strings, so the plain concatenations below
        // do not print "null". For example, a missing name with content "hi" shows just "hi".
        if (StringCheck.isEmptyOrNull(lastMessageUserName))
            lastMessageUserName = "";
        if (StringCheck.isEmptyOrNull(lastMessageContent))
            lastMessageContent = "";
        // Type codes 1 to 5 choose the preview. Text shows the name followed by the content, while
        // emoji, image and help messages show the name followed by a bracketed placeholder instead
        // of the content.
        switch (item.getMessageType()) {
            case 1://文本消息
                tv_chat_group_messag_content.setText(lastMessageUserName + lastMessageContent);
                break;
            case 2://表情消息
                tv_chat_group_messag_content.setText(lastMessageUserName + "[表情]");
                break;
            case 3://图片消息
                tv_chat_group_messag_content.setText(lastMessageUserName + "[图片]");
                break;
            case 4://发红包
                // The red-packet preview is a styled span built by ColoredText from a fixed
                // mention prefix, the sender name and a placeholder, with a foreground colour set
                // between the appends.
                ColoredText.Builder builder = ColoredText.of("有人@你");
                builder.setForegroundColor(Color.parseColor("#EE5655"));
                builder.append(item.getLastMessageUserName());
                builder.setForegroundColor(Color.parseColor("#ABABAB"));
                builder.append("[红包]");
                builder.setForegroundColor(Color.parseColor("#EE5655"));
                tv_chat_group_messag_content.setText(builder.build());
                break;
            case 5://求助消息
                tv_chat_group_messag_content.setText(lastMessageUserName + "[主线任务卡]");
                break;
        }
        int item_unread_num = item.getUnreadMessage();
        // Counts above 99 are capped, so 150 unread shows "99". Zero or a negative count hides the
        // badge.
        if (item_unread_num > 0) {
            tv_unread_num.setVisibility(View.VISIBLE);
            tv_unread_num.setText(item_unread_num > 99 ? 99 + "" : (item_unread_num + ""));
        } else {
            tv_unread_num.setVisibility(View.GONE);
        }
    }
}
