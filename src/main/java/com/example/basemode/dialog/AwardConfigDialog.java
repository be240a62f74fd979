/*
 * Shows a full-screen dialog that lists answer rewards fetched from the server and cannot be
 * cancelled with back or outside taps. The constructor runs init, which inflates the layout,
 * styles the window, binds the views and sends the rewards request. The network layer later calls
 * onResult with tag 1, which passes the list to showRewards to fill the RecyclerView through
 * AwardConfigAdapter. Only the close icon closes the dialog, and show and dismiss do nothing once
 * the owning activity is finishing.
 */
package com.example.basemode.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.gameadapter.AwardConfigAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.entity.AnswerRewardsEntity;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AwardConfigDialog extends Dialog implements ResultCallback {

    private Activity activity;

    private RecyclerView recyclerView;

    /**
     * Last reward list received; it stays null until a response with code 200 and a non-null list
     * arrives.
     */
    private List<AnswerRewardsEntity.AnswerReward> answerRewards;

    /**
     * 获取问答奖励
     */
    private void requestAwards() {
        // No request is sent when the HTTP gate rejects this path or no SDK user id is set yet, so
        // the list stays empty.
        if (!EventInit.getInstance().getHttpCar().
                checkHttpAction("/play/answer/rewards")) {
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }

        String url = "/play/answer/rewards";
        // The same merged map feeds both the request config and the request body built below.
        Map<String, Object> map = ApiParams.mergeParams(url, new HashMap<String, Object>());
            /**
             * 获取请求参数
             */
            ApiConfig config = ApiParams.toRequestConfig(map);
            /**
             * 获取请求参数体
             */
            RequestBody body = ApiParams.toRequestBody(map);
            /**
             * 封装请求对象
             */
            Observable<BaseModel<AnswerRewardsEntity>> observable =
                    RetrofitClient.getApi(config).getAnswerRewards(body);
            /**
             * 发送请求
             */
            RetrofitClient.getInstance().request(observable,this,1);
    }

    public AwardConfigDialog(Activity context) {
        super(context);
        activity = context;
        init();
    }

    private void initViews() {
        requestAwards();
        recyclerView = findViewById(R.id.rv_award_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        findViewById(R.id.iv_history_rank_close).setOnClickListener(v ->
        {
            dismiss();
        });

    }

    private void setupWindow() {
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // The divider is found by name at runtime because it has no public id constant; when no
        // such view exists the null check skips it.
        View titleDivider = findViewById(getContext().getResources().getIdentifier(
                "android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
        Window window = getWindow();
        // A transparent background, zero decor padding and MATCH_PARENT size let the layout draw
        // the whole screen, and setCancelable(false) keeps it open on back presses and outside
        // taps.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        setContentView(R.layout.dialog_game_award_config);
        setupWindow();
        initViews();
    }

    @Override
    public void dismiss() {
        // Calls made while the activity is gone or finishing, for example from a late click or
        // callback, do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        // Tag 1 matches the request sent by requestAwards; a null model, a code other than 200 or
        // a null reward list leaves the dialog unchanged.
        if (requestTag == 1) {
            BaseModel<AnswerRewardsEntity> model = (BaseModel<AnswerRewardsEntity>) result;
            if (model != null && model.code == 200) {
                answerRewards = model.data.getAnswerRewards();
                if(answerRewards != null){
                    showRewards(answerRewards);
                }
            }
        }
    }


    /**
     * 显示奖励列表
     */
    private void showRewards(List<AnswerRewardsEntity.AnswerReward> rankings) {
        if (rankings == null) {
            return;
        }
        // A new adapter is set on each call; any exception while building or attaching it is
        // swallowed and the list keeps its previous content.
        try {
            AwardConfigAdapter adapter = new AwardConfigAdapter(rankings);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
        }
    }
}
