/*
 * Shows a full-screen dialog whose text is rule content fetched from the server as an HTML string.
 * The constructor sends the request first and then runs init, which inflates the layout, styles
 * the window and looks up ruleView. The response comes back through onResult with tag 0, which
 * renders the HTML into ruleView. Only the close icon closes the dialog, and show and dismiss are
 * skipped once the owning activity is finishing.
 */
package com.example.basemode.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.model.BaseModel;
import com.example.basemode.views.floating.util.StringCheck;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RuleDialog extends Dialog implements ResultCallback {

    private Activity activity;

    /**
     * Holds the rendered rule text; it is assigned in initViews, so it exists only after init has
     * run.
     */
    private TextView ruleView;

    /**
     * 获取答题规则
     */
    private void requestRule() {
        // Nothing is requested when the HTTP gate rejects /play/rule or no SDK user id is set, and
        // the rule text stays as the layout defines it.
        if (!EventInit.getInstance().getHttpCar().
                checkHttpAction("/play/rule")) {
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }

        String url = "/play/rule";
        Map<String, Object> param = new HashMap<>();
        // Type is sent as "1"; the tag 0 passed on the send below is the value onResult checks.
        param.put("type","1");
        Map<String, Object> map= ApiParams.mergeParams(url,param);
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
            Observable<BaseModel<String>> observable =
                    RetrofitClient.getApi(config).getRule(body);
            /**
             * 发送请求
             */
            RetrofitClient.getInstance().request(observable,this,0);
    }

    public RuleDialog(Activity context) {
        super(context);
        activity = context;
        requestRule();
        init();
    }

    private void initViews() {
        ruleView = findViewById(R.id.tv_game_rulle);
        findViewById(R.id.iv_history_rank_close).setOnClickListener(v -> {
            dismiss();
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
        // Back presses and outside taps cannot close the dialog; only the close icon calls
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        setContentView(R.layout.dialog_game_rule);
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

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        if (requestTag == 0) {
            BaseModel<String> model = (BaseModel<String>) result;
            // The text is replaced only when the code is 200 and StringCheck.isEmptyOrNull does
            // not reject the content; Html.fromHtml turns the markup into styled text for the
            // TextView.
            if (model != null && model.code == 200) {
                String content = model.data;
                if (!StringCheck.isEmptyOrNull(content)) {
                    ruleView.setText(Html.fromHtml(content));
                }
            }
        }
    }
}
