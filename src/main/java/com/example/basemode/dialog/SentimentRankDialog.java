/*
 * Shows a full-screen dialog with a paged sentiment ranking list and the user's own rank.
 * Construction sets the layout, configures the window and binds the views, and binding sends the
 * ranking request with this dialog as the ResultCallback. onResult stores the returned list in
 * rankings and renders the current page, ten entries per page. The up and down labels shift page
 * and re-render from that same stored list. The own-rank avatar, name and value come from the same
 * response, and its message is then posted on the default EventBus.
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

import com.example.basemode.sentiment.SentimentRankAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.entity.SentimentRankBean;
import com.example.basemode.event.SentimentMessageEvent;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.views.RoundImageView;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/*喜爱度排名*/
public class SentimentRankDialog extends Dialog implements ResultCallback {

    private RecyclerView recyclerView;

    /**
     * Full ranking list from the last successful response, kept so page clicks can re-slice it
     * without a new request; null until onResult sets it.
     */
    private List<SentimentRankBean.Rank> rankings;

    /**
     * One-based page number; the clicks move it freely and populateList clamps it into
     * 1..pageCount, but only when the list is non-empty.
     */
    private int page = 1;

    private TextView pageTipText;

    private TextView upPageText;

    private TextView downPageText;

    private RoundImageView avatarView;

    private TextView nameText;

    private TextView sentimentText;
    /**
     * Owning activity, consulted by show and dismiss and used as the context for image loading and
     * the layout manager.
     */
    private Activity activity;

    public SentimentRankDialog(Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    /**
     * setContentView must come first, since setupWindow and bindViews both look up views inside
     * the inflated layout.
     */
    private void init() {
        setContentView(R.layout.dialog_sentiment_rank);
        setupWindow();
        bindViews();
    }

    @Override
    public void dismiss() {
        // Skips the dismiss when the activity is null or finishing, so a late close does not act
        // on a window whose activity is going away.
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Skips showing when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    private void bindViews() {
        // The request is sent before the views below are found; onResult writes to recyclerView,
        // pageTipText, avatarView, nameText and sentimentText, so those must be assigned by the
        // time it runs.
        requestRank();
        recyclerView = findViewById(R.id.rv_sentiment_rank);
        sentimentText = findViewById(R.id.tv_enter_sentiment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        pageTipText = findViewById(R.id.tv_sentiment_page_tip);
        findViewById(R.id.iv_sentiment_rank_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        upPageText = findViewById(R.id.tv_sentiment_rank_up_page);
        upPageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May drop page to zero or below; populateList raises it back to 1 when rankings
                // is non-empty and does nothing while rankings is still null.
                page--;
                populateList(rankings);
            }
        });
        downPageText = findViewById(R.id.tv_sentiment_rank_down_page);
        downPageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Can exceed the page count; populateList lowers it to the last page, so pressing
                // down on the last page re-renders that same page.
                page++;
                populateList(rankings);
            }
        });
        avatarView = findViewById(R.id.iv_enter_sentiment_avatar);
        nameText = findViewById(R.id.tv_enter_sentiment_name);
    }

    private void setupWindow() {
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // Looks up the platform title divider by name at runtime and hides it when the theme has
        // one; the null check covers themes without it.
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With both set false, back presses and outside touches do not close the dialog; the close
        // icon's listener calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void requestRank() {
        // Returns without sending when the HTTP action check rejects this path or no SDK uid is
        // set; rankings then stays null and the list stays empty.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/stranking")) {
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }
        // The same parameter map feeds both the request config and the request body.
        Map<String, Object> map = ApiParams.buildParams("/play/stranking");
        ApiConfig config = ApiParams.toRequestConfig(map);
        RequestBody body = ApiParams.toRequestBody(map);
        Observable<BaseModel<SentimentRankBean>> call = RetrofitClient.getApi(config).getSentimentRank(body);
        // Request type 1 is the tag that onResult matches on.
        RetrofitClient.getInstance().request(call, this, 1);
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        // Only tag 1 is handled; the response is used when it is non-null with code 200 and
        // non-null data, and any other case leaves the views untouched.
        if (requestTag == 1) {
            BaseModel<SentimentRankBean> baseModel = (BaseModel<SentimentRankBean>) result;
            if (baseModel != null && baseModel.code == 200) {
                if (baseModel.data == null) {
                    return;
                }
                // Stored before rendering so the page buttons can work on it later; a null list
                // skips rendering, but the own rank below is still processed.
                rankings = baseModel.data.getStRankings();
                if (rankings != null) {
                    populateList(rankings);
                }
                // Own-rank views and the SentimentMessageEvent are only set when ownRank is present;
                // otherwise the method returns early.
                SentimentRankBean.OwnRank ownRank = baseModel.data.getOwnRanking();
                if (ownRank == null) {
                    return;
                }
                ImageLoader.loadImage(activity, ownRank.getIcon(), avatarView);
                nameText.setText(ownRank.getNickName());
                // Concatenation turns the value into a String, so setText receives text whatever
                // type the getter returns.
                sentimentText.setText(ownRank.getSentiment() + "");

                String message = baseModel.data.getMessage();

                // Posts the message from the response as a SentimentMessageEvent, and only after the
                // own-rank views are filled.
                EventBus.getDefault().post(new SentimentMessageEvent(message));
            }
        }
    }

    /**
     * Slices ten entries for the current page; the page count rounds up, so 25 entries give 25 /
     * 10 + 1 = 3 pages and 30 give exactly 3.
     */
    private void populateList(List<SentimentRankBean.Rank> rankBeans) {
        if (rankBeans != null && rankBeans.size() > 0) {
            int pageCount;
            if (rankBeans.size() % 10 == 0) {
                pageCount = rankBeans.size() / 10;
            } else {
                pageCount = rankBeans.size() / 10 + 1;
            }
            if (page < 1) {
                page = 1;
            }
            if (page > pageCount) {
                page = pageCount;
            }
            // Shows, for example, 2/3 for page 2 of 3.
            pageTipText.setText(page + "/" + pageCount);
            // Zero-based index of the page's first entry: page 3 gives 20.
            int startIndex = page * 10 - 10;
            List<SentimentRankBean.Rank> subList;
            try {
                // Full pages take ten entries and the last partial page takes the remainder: for
                // 25 entries page 2 starts at 10, below 25 - 5 = 20, so it takes 10..20, while
                // page 3 starts at 20, not below 20, so it takes 20..25; for 30 entries the
                // remainder is 0 and every page takes ten.
                if (startIndex < rankBeans.size() - rankBeans.size() % 10) {
                    subList = rankBeans.subList(startIndex, startIndex + 10);
                } else {
                    subList = rankBeans.subList(startIndex, rankBeans.size() % 10 + startIndex);
                }
                // A new adapter is built over a subList view of the stored list on every page
                // change; if slicing throws, the catch leaves the previous adapter in place.
                SentimentRankAdapter adapter = new SentimentRankAdapter(subList);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {

            }
        }
    }
}
