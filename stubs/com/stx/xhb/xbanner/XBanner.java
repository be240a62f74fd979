/* Replacement for the banner carousel: shows one page of its data at a time, turns to the next page
 * every autoplay period while autoplay runs, and reports a tap on a page. The app loads each page's image. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private final ImageView page;
    private List<? extends SimpleBannerInfo> data = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener listener;
    private int current;
    private int autoPlayTime = 5000;
    private boolean autoPlayAble = true;
    private boolean playing;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % Math.max(1, data.size()));
            postDelayed(this, autoPlayTime);
        }
    };

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setOnClickListener(v -> {
            if (listener != null && !data.isEmpty()) {
                listener.onItemClick(this, data.get(current), page, current);
            }
        });
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurrentItem() {
        return current;
    }

    private void show(int position) {
        current = position;
        if (adapter != null && !data.isEmpty()) {
            adapter.loadBanner(this, data.get(position), page, position);
        }
    }

    public void setAutoPalyTime(int millis) {
        autoPlayTime = millis;
    }

    public void setAutoPlayAble(boolean able) {
        autoPlayAble = able;
    }

    /** The pages are made on the next pass of the main looper, from the data the list then holds. */
    public void setBannerData(List<? extends SimpleBannerInfo> data) {
        this.data = data;
        post(() -> {
            show(0);
            startAutoPlay();
        });
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startAutoPlay() {
        if (autoPlayAble && !playing && data.size() > 1) {
            playing = true;
            postDelayed(turn, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turn);
    }
}
