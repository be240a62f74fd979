/*
 * Shows the signed-in user's own popularity ranking, with avatar, nickname, popularity value and a
 * content line. initView sends the "/play/stranking" request through RetrofitClient with this
 * activity as the callback and tag 1. onResult stores the returned own ranking and message and
 * hands them to showOwnRank, which fills the views. The rank text opens a SentimentRankDialog,
 * held in a field so onDestroy can dismiss it. The tip text opens a SentimentTipDialog, which is
 * not kept.
 */
package com.example.basemode.activity.sentiment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.dialog.SentimentRankDialog;
import com.example.basemode.dialog.SentimentTipDialog;
import com.example.basemode.event.SentimentMessageEvent;
import com.example.basemode.entity.SentimentRankBean;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;
import com.mirenor.mclibrary.views.RoundImageView;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the user's own popularity rank once in initView; a SentimentMessageEvent can replace the content
 * text while the page is open.
 */
public class SentimentActivity extends BaseActivity {

    private ImageView backIcon;
    private RoundImageView avatarImage;
    private TextView rankText, nameText, valueText, contentText;
    /**
     * Null until a 200 response with data arrives; showOwnRank treats null as a failed load.
     */
    private SentimentRankBean.OwnRank ownRank;
    /**
     * Content text from the same response. It is only shown by showOwnRank, so a later
     * SentimentMessageEvent can overwrite what it put on screen.
     */
    private String message;

    /**
     * Holds only the most recently created dialog; each tap on the rank text replaces the
     * reference.
     */
    private SentimentRankDialog rankDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sentiment;
    }

    @Override
    public void initView() {
        StatusBarHelper.with(this)
                .statusBarColor("#ffffff")
                .init();

        backIcon = findViewById(R.id.iv_sentiment_back);
        rankText = findViewById(R.id.tv_sentiment_rank);
        avatarImage = findViewById(R.id.iv_user_avatar);
        nameText = findViewById(R.id.tv_user_name);
        valueText = findViewById(R.id.tv_sentiment_value);
        contentText = findViewById(R.id.tv_sentiment_content);


        // The request is asynchronous; the views are filled later from onResult, not here.
        requestSentimentRank();
    }

    /**
     * 请求人气排名，结果回调到 onResult
     */
    private void requestSentimentRank() {
        // Two silent guards: the HTTP controller must allow this path, and an SDK uid must exist.
        // If either fails, nothing is sent, no toast appears and the views keep their layout
        // defaults.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/stranking")) {
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }
        // One parameter map feeds both the request config handed to getApi and the request body,
        // so both describe the same call.
        Map<String, Object> params = ApiParams.buildParams("/play/stranking");
        ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody body = ApiParams.toRequestBody(params);
        Observable<BaseModel<SentimentRankBean>> observable = RetrofitClient.getApi(config).getSentimentRank(body);
        // Tag 1 is passed, but onResult does not check the tag, since this is the only request the
        // page makes.
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportPopularityRankingPageShow();
                rankDialog = new SentimentRankDialog(SentimentActivity.this);
                rankDialog.show();
            }
        });
        findViewById(R.id.tv_sentiment_tip).setOnClickListener(v -> new SentimentTipDialog(this).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Still null if the rank text was never tapped.
        if (rankDialog != null) {
            rankDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSentimentEvent(SentimentMessageEvent event) {
        if (event == null) {
            return;
        }

        // An empty message is ignored, so whatever text the view already shows stays.
        if (!TextUtils.isEmpty(event.getMessage())) {
            contentText.setText(event.getMessage());
        }
    }

    /**
     * 显示自己的人气排名信息
     */
    private void showOwnRank() {
        // Reached when the response data has no own-ranking object; the user gets a toast and the
        // views are left unchanged.
        if (ownRank == null) {
            showToast("获取人气失败，请稍后再试");
            return;
        }

        if (!TextUtils.isEmpty(ownRank.getIcon())) {
            ImageLoader.loadImageNoAnimate(this, ownRank.getIcon(), avatarImage);
        }
        if (!TextUtils.isEmpty(ownRank.getNickName())) {
            nameText.setText(ownRank.getNickName());
        }
        // A popularity of zero or less leaves the value text at its layout default instead of
        // showing "0".
        if (ownRank.getSentiment() > 0) {
            valueText.setText(String.valueOf(ownRank.getSentiment()));
        }
        if (!TextUtils.isEmpty(ownRank.getNickName())) {
            nameText.setText(ownRank.getNickName());
        }
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        BaseModel model = (BaseModel) result;
        // A null result or any code other than 200 is dropped without feedback; the success flag
        // is not consulted.
        if (model != null && model.code == 200) {
            Object data = model.data;
            if (data == null) {
                return;
            }
            // The cast assumes every successful result here carries a SentimentRankBean, which
            // holds while the tag-1 rank request is the only one issued.
            ownRank = ((SentimentRankBean) data).getOwnRanking();
            message = ((SentimentRankBean) data).getMessage();
            showOwnRank();
        }
    }
}
