/*
 * Binds each ReceiveRedPackageUserEntity to a row of item_receive_red_user_layout listing one
 * receiver of a red packet. The avatar is loaded through ImageLoader, then the nickname, receive
 * time and coin amount are written as text.
 */
package com.example.basemode.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.ReceiveRedPackageUserEntity;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;

import java.util.List;

public class RedPackageUserAdapter extends BaseQuickAdapter<ReceiveRedPackageUserEntity, BaseViewHolder> {

    public RedPackageUserAdapter(@Nullable List<ReceiveRedPackageUserEntity> data) {
        super(R.layout.item_receive_red_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveRedPackageUserEntity item) {
        ImageView iv_red_packae_user_head = helper.getView(R.id.im_user_head_image);
        ImageLoader.loadImage(mContext, item.getUserIcon(), iv_red_packae_user_head);
        // Values go straight to setText with no formatting or empty checks, so the row shows
        // exactly what the entity holds.
        helper.setText(R.id.tv_user_nike_name, item.getNickName());
        helper.setText(R.id.tv_receive_time, item.getTime());
        helper.setText(R.id.tv_red_money, item.getCoin());
    }
}
