package com.example.basemode.withdraw;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.WithDrawHistory;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.util.DateUtils;

import java.util.List;

/**
 * Binds one past withdrawal with its amount, time and status message.
 */
public class WithDrawHistoryAdapter extends BaseQuickAdapter<WithDrawHistory, BaseViewHolder> {


    public WithDrawHistoryAdapter(@Nullable List<WithDrawHistory> data) {
        super(R.layout.item_with_draw_history_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawHistory item) {
        TextView moneyView = helper.getView(R.id.tv_withdraw_money);
        TextView timeView = helper.getView(R.id.tv_withdraw_time);
        TextView statusView = helper.getView(R.id.tv_withdraw_status);

        // Each field shows its value, and a zero or empty field shows nothing rather than what the
        // recycled view last showed.
        // The amount is in fen, so 250 shows as "2.5元".
        moneyView.setText(item.getWithdrawalNum() > 0 ? (item.getWithdrawalNum() / 100f) + "元" : "");
        timeView.setText(item.getTs() > 0 ? DateUtils.formatDateTime(item.getTs()) : "");
        statusView.setText(item.getMessage());

    }
}
