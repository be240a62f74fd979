/*
 * Binds each MessageEntity to a chat row that holds a right-hand layout for the user's own
 * messages and a left-hand layout for other players, showing one and hiding the other. Within the
 * chosen side, the message type (1 text, 2 emoji, 3 image, 4 red packet, 5 help request) decides
 * which child views are visible and what they show. Emoji messages are resolved in setEmojiImage
 * by matching the content string against ChatMessageHelper's emoji list. Red-packet and help
 * blocks on the left register child clicks with BaseQuickAdapter.
 */
package com.example.basemode.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.EmojiEntity;
import com.example.basemode.entity.MessageEntity;
import com.example.basemode.utils.ChatMessageHelper;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.utils.Logger;

import java.util.List;

/**
 * 群聊适配器
 */
public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * Every message, whatever its side or type, uses the single item_message_content_layout, and
     * convert switches parts of it on and off.
     */
    public MessageAdapter(@Nullable List<MessageEntity> data) {
        super(R.layout.item_message_content_layout, data);
    }

    /**
     * All views are looked up first, then name and avatar are written. Rows are recycled, so each
     * branch sets the visibility of the views it may have shown in an earlier binding.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        //右侧自己
        LinearLayout ll_right_message_div = helper.getView(R.id.lly_right_message_div);
        ImageView im_right_message_user_headimage = helper.getView(R.id.im_right_message_user_headimage);
        LinearLayout ll_right_message_content_div = helper.getView(R.id.lly_right_message_content_div);
        TextView tv_right_message_user_name = helper.getView(R.id.tv_right_message_user_name);
        TextView tv_right_message_content = helper.getView(R.id.tv_right_message_content);
        ImageView im_right_message_emoji = helper.getView(R.id.im_right_message_emoji);
        ImageView im_right_message_image = helper.getView(R.id.im_right_message_image);
        //左侧用户
        LinearLayout ll_left_message_div = helper.getView(R.id.lly_left_message_div);
        ImageView im_left_message_user_headimage = helper.getView(R.id.im_left_message_user_headimage);
        LinearLayout ll_left_message_content_div = helper.getView(R.id.lly_left_message_content_div);
        TextView tv_left_message_user_name = helper.getView(R.id.tv_left_message_user_name);
        TextView tv_left_message_content = helper.getView(R.id.tv_left_message_content);
        ImageView im_left_message_emoji = helper.getView(R.id.im_left_message_emoji);
        ImageView im_left_message_image = helper.getView(R.id.im_left_message_image);
        //红包
        RelativeLayout rel_left_message_red_div = helper.getView(R.id.lly_left_message_red_div);
        TextView tv_left_message_red = helper.getView(R.id.tv_left_message_red);
        ImageView im_red_package_bg = helper.getView(R.id.im_red_package_bg);
        //求助
        RelativeLayout rel_left_message_task_div = helper.getView(R.id.rel_left_message_task_div);
        ImageView im_left_message_task_user_head = helper.getView(R.id.im_left_message_task_user_head);
        TextView tv_left_message_task_user_name = helper.getView(R.id.tv_left_message_task_user_name);

        // Name and avatar go to both sides unconditionally; only the visibility set below decides
        // which copy the user sees.
        tv_right_message_user_name.setText(item.getNickName());
        tv_left_message_user_name.setText(item.getNickName());

        ImageLoader.loadImage(mContext, item.getUserIcon(), im_right_message_user_headimage);
        ImageLoader.loadImage(mContext, item.getUserIcon(), im_left_message_user_headimage);

        //是否是自己发送的信息 0 左侧用户，1 右侧 自己
        if (item.getSelfOrOther() == 1) {
            // Reached only when getSelfOrOther() is 1. Any other value, not just 0, takes the
            // left-hand branch.
            ll_left_message_div.setVisibility(View.GONE);
            ll_right_message_div.setVisibility(View.VISIBLE);
            switch (item.getType()) {
                //文本消息
                case 1:
                    ll_right_message_content_div.setVisibility(View.VISIBLE);
                    tv_right_message_content.setVisibility(View.VISIBLE);
                    im_right_message_emoji.setVisibility(View.GONE);
                    im_right_message_image.setVisibility(View.GONE);
                    tv_right_message_content.setText(item.getContent());
                    break;
                //表情消息
                case 2:
                    ll_right_message_content_div.setVisibility(View.VISIBLE);
                    tv_right_message_content.setVisibility(View.GONE);
                    im_right_message_emoji.setVisibility(View.VISIBLE);
                    im_right_message_image.setVisibility(View.GONE);
                    setEmojiImage(item, im_right_message_emoji);
                    break;
                //图片消息
                case 3:
                    // Images bypass the bubble: the content div is hidden and the content string
                    // is used as the image address, loaded without an animation.
                    ll_right_message_content_div.setVisibility(View.GONE);
                    im_right_message_image.setVisibility(View.VISIBLE);
                    Logger.logError("图片地址==", item.getContent());
                    ImageLoader.loadImageNoAnimate(mContext, item.getContent(), im_right_message_image);
                    break;
                //红包
                case 4:
                    // The right side has no red-packet or help views, so for types 4 and 5 the
                    // content div and image view are hidden and no message body is shown.
                    ll_right_message_content_div.setVisibility(View.GONE);
                    im_right_message_image.setVisibility(View.GONE);
                    break;
                //求助
                case 5:
                    ll_right_message_content_div.setVisibility(View.GONE);
                    im_right_message_image.setVisibility(View.GONE);
                    break;
            }
        }
        //是别人发送的信息
        else {
            // Every left-hand case sets the visibility of the content div, image, red-packet block
            // and help block. This way a recycled row does not keep a block from its previous
            // message.
            ll_left_message_div.setVisibility(View.VISIBLE);
            ll_right_message_div.setVisibility(View.GONE);
            switch (item.getType()) {
                //文本消息
                case 1:
                    ll_left_message_content_div.setVisibility(View.VISIBLE);
                    tv_left_message_content.setVisibility(View.VISIBLE);
                    im_left_message_emoji.setVisibility(View.GONE);
                    im_left_message_image.setVisibility(View.GONE);
                    rel_left_message_red_div.setVisibility(View.GONE);
                    rel_left_message_task_div.setVisibility(View.GONE);
                    tv_left_message_content.setText(item.getContent());
                    break;
                //表情消息
                case 2:
                    ll_left_message_content_div.setVisibility(View.VISIBLE);
                    tv_left_message_content.setVisibility(View.GONE);
                    im_left_message_emoji.setVisibility(View.VISIBLE);
                    im_left_message_image.setVisibility(View.GONE);
                    rel_left_message_red_div.setVisibility(View.GONE);
                    rel_left_message_task_div.setVisibility(View.GONE);
                    setEmojiImage(item, im_left_message_emoji);
                    break;
                //图片消息
                case 3:
                    ll_left_message_content_div.setVisibility(View.GONE);
                    im_left_message_image.setVisibility(View.VISIBLE);
                    rel_left_message_red_div.setVisibility(View.GONE);
                    rel_left_message_task_div.setVisibility(View.GONE);
                    Logger.logError("图片地址==", item.getContent());
                    ImageLoader.loadImageNoAnimate(mContext, item.getContent(), im_left_message_image);

                    break;
                //红包
                case 4:
                    ll_left_message_content_div.setVisibility(View.GONE);
                    im_left_message_image.setVisibility(View.GONE);
                    rel_left_message_red_div.setVisibility(View.VISIBLE);
                    rel_left_message_task_div.setVisibility(View.GONE);
                    // Registers the red-packet block with BaseQuickAdapter so a tap on it reaches
                    // the adapter's item-child click listener for this row.
                    helper.addOnClickListener(R.id.lly_left_message_red_div);
                    // A read packet shows the received background and hides the caption. An unread
                    // packet shows the unopened background and uses the message content as its
                    // caption.
                    if (item.isRead()) {
                        im_red_package_bg.setImageResource(R.drawable.icon_received_red);
                        tv_left_message_red.setVisibility(View.GONE);
                    } else {
                        im_red_package_bg.setImageResource(R.drawable.icon_message_red_package_bg);
                        tv_left_message_red.setVisibility(View.VISIBLE);
                        tv_left_message_red.setText(item.getContent());
                    }

                    break;
                //求助
                case 5:
                    ll_left_message_content_div.setVisibility(View.GONE);
                    im_left_message_image.setVisibility(View.GONE);
                    rel_left_message_red_div.setVisibility(View.GONE);
                    rel_left_message_task_div.setVisibility(View.VISIBLE);
                    // The help block is clickable like the red packet. It shows the sender's
                    // avatar again and a caption built from the nickname, so "Ann" gives
                    // 来自玩家Ann的求助.
                    helper.addOnClickListener(R.id.rel_left_message_task_div);
                    ImageLoader.loadImage(mContext, item.getUserIcon(), im_left_message_task_user_head);
                    tv_left_message_task_user_name.setText("来自玩家" + item.getNickName() + "的求助");
                    break;
            }
        }

    }


    /**
     * Scans the emoji list and loads the resource of the first entry whose emoji string equals the
     * message content, stopping at that hit. With no match, the view keeps whatever image it
     * already had.
     */
    private void setEmojiImage(MessageEntity item, ImageView emojiImageView) {
        for (EmojiEntity entity : ChatMessageHelper.getEmojiList()) {
            if (entity.getEmojiStr().equals(item.getContent())) {
                ImageLoader.loadImage(mContext, entity.getEmojiRes(), emojiImageView);
                break;
            }
        }
    }
}
