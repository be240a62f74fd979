/*
 * Shows a full-screen dialog of ranking entries that are fetched once from the server and paged
 * locally, ten rows at a time. The constructor inflates the layout and styles the window. In
 * initViews it sends the ranking request and wires the close, previous and next controls. The
 * response arrives in onResult with tag 1 and is kept in rankings. Each page change calls
 * showPage, which clamps the shared page counter, updates the page tip and sets a new
 * RankListAdapter for that slice.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.gameadapter.RankListAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.entity.GetRankListEntity;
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

public class HistoryRankDialog extends Dialog implements ResultCallback {

    private Activity activity;

    private RecyclerView recyclerView;

    private TextView nextPageView;

    private TextView prevPageView;

    private TextView pageTipView;

    /**
     * One-based current page, shared by the paging buttons and showPage; the buttons move it first
     * and showPage then clamps it into range.
     */
    private int page = 1;

    /**
     * Full list from the last successful response. It is null until then, so page clicks before it
     * arrives only shift page, and the first showPage call clamps it.
     */
    private List<GetRankListEntity.AnswerRanking> rankings;

    /**
     * 获取历史排行
     */
    private void requestRanking() {
        if (!EventInit.getInstance().getHttpCar().
                checkHttpAction("/play/answer/listRanking")) {
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }

        String url = "/play/answer/listRanking";
        Map<String, Object> param = new HashMap<>();
        // Type is sent as "2" and merged with the path by mergeParams.
        param.put("type", "2");
        Map<String, Object> map = ApiParams.mergeParams(url, param);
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
            Observable<BaseModel<GetRankListEntity>> observable =
                    RetrofitClient.getApi(config).getRankList(body);
            /**
             * 发送请求
             */
            RetrofitClient.getInstance().request(observable,this,1);
    }

    public HistoryRankDialog(Activity context) {
        super(context);
        activity = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_game_history_rank);
        setupWindow();
        initViews();
    }

    @Override
    public void dismiss() {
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

    private void initViews() {
        requestRanking();
        recyclerView = findViewById(R.id.rv_history_rank);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        pageTipView = findViewById(R.id.tv_history_page_tip);
        findViewById(R.id.iv_history_rank_close).setOnClickListener(v -> {
            dismiss();
        });

        prevPageView = findViewById(R.id.tv_history_rank_up_page);
        prevPageView.setOnClickListener(v -> {
            page = page - 1;
            showPage(rankings);
        });

        nextPageView = findViewById(R.id.tv_history_rank_down_page);
        nextPageView.setOnClickListener(v -> {
            page = page + 1;
            showPage(rankings);
        });
    }

    private void setupWindow() {
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        View titleDivider = findViewById(getContext().getResources().getIdentifier(
                "android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        if (requestTag == 1) {
            BaseModel<GetRankListEntity> model = (BaseModel<GetRankListEntity>) result;
            if (model != null && model.code == 200) {
                // A null model, a code other than 200 or a null list leaves the previous page on
                // screen.
                rankings = model.data.getAnswerRanking();
                if(rankings != null){
                    showPage(rankings);
                }
            }
        }
    }

    /**
     * 处理分页
     */
    private void showPage(List<GetRankListEntity.AnswerRanking> rankings) {
        if (rankings == null) {
            return;
        }
        // maxPage is the list size divided by ten, rounded up: 23 rows give 3 pages and 20 rows
        // give 2.
        int maxPage = 0;
        if (rankings.size() % 10 == 0) {
            maxPage = rankings.size() / 10;
        } else {
            maxPage = rankings.size() / 10 + 1;
        }
        // The lower clamp runs before the upper one. With an empty list maxPage is 0, so page ends
        // at 0, the tip reads 0/0 and start is -10; subList then throws and the catch leaves the
        // old adapter in place.
        if (page < 1) {
            page = 1;
        }
        if (page > maxPage) {
            page = maxPage;
        }
        pageTipView.setText(page + "/" + maxPage);
        int start = (page - 1) * 10;
        try {
            List<GetRankListEntity.AnswerRanking> newList;
            // A page that starts before the last partial block takes a full ten rows, and the tail
            // takes only size % 10. With 23 rows, page 2 is subList(10, 20) and page 3 is
            // subList(20, 23); with 20 rows both pages take full blocks.
            if (start < rankings.size() - rankings.size() % 10) {
                newList = rankings.subList(start, start + 10);
            } else {
                newList = rankings.subList(start, start + rankings.size() % 10);
            }
            // Each page gets a fresh adapter instead of updating the existing one.
            RankListAdapter adapter = new RankListAdapter(newList);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
        }
    }
}
