/*
 * Fetches the system notices once, when the screen's data step runs, and shows them through an
 * adapter backed by the notices list; there is nothing to click and nothing to send.
 */
package com.example.basemode.activity.chat;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.adapter.SystemMessageAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.entity.SystemMessageEntity;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.xyz.event.EventInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The system group: the server's notices.
 */
public class ChatSystemMessageActivity extends BaseActivity {

    /**
     * The adapter is built on this same list, so adding to it and notifying is enough to show new
     * notices.
     */
    private final List<SystemMessageEntity> notices = new ArrayList<>();

    private SystemMessageAdapter adapter;

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_chat_title)).setText("系统消息");
        RecyclerView list = findViewById(R.id.rv_chat_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(notices);
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without an allowed path or an SDK user id the request is never made and the list stays
        // empty.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/sysMsgs")
                || TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }
        Map<String, Object> params = ApiParams.buildParams("/play/hb/sysMsgs");
        ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody body = ApiParams.toRequestBody(params);
        Observable<BaseModel<List<SystemMessageEntity>>> observable = RetrofitClient.getApi(config).getSystemMessages(body);
        // Tag 1 is passed, but onResult treats every reply the same way.
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        BaseModel<List<SystemMessageEntity>> model = (BaseModel<List<SystemMessageEntity>>) result;
        // A failed or empty reply leaves the list as it was; a good one is appended and the whole
        // list refreshed.
        if (model != null && model.code == 200 && model.data != null) {
            notices.addAll(model.data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_message;
    }
}
