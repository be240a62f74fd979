/*
 * Lists the user's past withdrawals in a vertical RecyclerView backed by histories. initView sets
 * up the list and sends one history request with tag 1. onResult appends the returned records and
 * notifies WithDrawHistoryAdapter.
 */
package com.example.basemode.activity.withdraw;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.withdraw.WithDrawHistoryAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.entity.WithDrawHistory;
import com.example.basemode.config.UserManager;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WithDrawHistoryActivity extends BaseActivity {
    private ImageView backView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView contentList;
    private WithDrawHistoryAdapter historyAdapter;

    /**
     * Rows are only ever appended and nothing here clears them, so each successful response adds
     * to what is already shown.
     */
    private List<WithDrawHistory> histories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_darw_history;
    }

    @Override
    public void initView() {
        backView = findViewById(R.id.iv_withdraw_back);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        contentList = findViewById(R.id.recycler_content_list);
        refreshLayout.d_5(false);
        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new WithDrawHistoryAdapter(histories);
        contentList.setAdapter(historyAdapter);
        StatusBarHelper.with(this)
                .statusBarColor("#ffffff")
                .init();
        requestHistory();
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener passed to a sends no new request, because its b callback only calls a_9
        // with 1000. The records shown therefore all come from the request made in initView.
        refreshLayout.a(new com.scwang.smartrefresh.layout.e.c_2() {
            @Override
            public void b(RefreshLayout refreshlayout) {
                refreshLayout.a_9(1000);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        BaseModel baseModel = (BaseModel) result;
        // A null response or a code other than 200 is dropped without a message. A 200 with null
        // data still notifies the adapter, which redraws the rows unchanged.
        if (null == baseModel || baseModel.code != 200) {
            return;
        }
        if (null != baseModel.data) {
            // The unchecked cast relies on the call in requestHistory being typed
            // BaseModel<List<WithDrawHistory>>.
            histories.addAll((Collection<WithDrawHistory>) baseModel.data);
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void requestHistory() {
        // When checkHttpAction refuses this path, only a log line is written and the list stays
        // empty.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/withdrawal/withdrawalhis")) {
            Logger.logError("BaseActivity", "提现记录被服务器限制了？/play/withdrawal/withdrawalhis");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        UserInfo info = UserManager.getInstance().getUserInfo();
        // Without user info, code and openid are left out and the request is still sent.
        if (null != info) {
            params.put("code", info.getCode());
            params.put("openid", info.getOpenid());
        }
        // The path and params are merged once, and the merged map yields both the ApiConfig used
        // to build the API and the request body.
        Map<String, Object> finalParams = ApiParams.mergeParams("/play/withdrawal/withdrawalhis", params);
        ApiConfig config = ApiParams.toRequestConfig(finalParams);
        RequestBody body = ApiParams.toRequestBody(finalParams);

        Observable<BaseModel<List<WithDrawHistory>>> call = RetrofitClient
                .getApi(config).
                        getWithdrawHistory(body);
        RetrofitClient.getInstance().request(call, this, 1);
    }
}
