/*
 * Binds each answer option to a row inflated from item_qa_game_answer and shows only the option's
 * content text; BaseQuickAdapter inflates and recycles the rows and calls convert for each one.
 */
package com.example.basemode.gameadapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.entity.QuestionEntity;
import com.grouphd.qmhbq.R;

import java.util.List;

public class AnswerOptionAdapter extends BaseQuickAdapter<QuestionEntity.answer, BaseViewHolder> {

    public AnswerOptionAdapter(@Nullable List<QuestionEntity.answer> data) {
        super(R.layout.item_qa_game_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionEntity.answer item) {
        TextView content = helper.getView(R.id.rv_qa_game_answer_item);
        content.setText(item.getContent());
    }
}
