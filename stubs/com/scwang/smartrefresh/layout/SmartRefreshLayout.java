/* Replacement for the refresh layout, under the obfuscated names the app calls: a frame around its
 * content; pulled down from the top by more than 60 dp it shows the app-wide default header and calls
 * its refresh listener (a(c_2)), until a_9(delay) finishes the refresh. d_5 switches loading more. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.e.c_2;

/**
 * Unlike the library's layout, nothing moves while the user pulls: only a release more than 60 dp
 * below the touch-down adds the default header and starts the refresh, and the footer is made but
 * never shown, so load-more never runs.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    protected RefreshHeader header;
    protected RefreshFooter footer;
    protected int[] primaryColorIds;
    protected float headerInsetStart;
    protected boolean loadMoreEnabled = true;
    private c_2 refreshListener;
    private float downY;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(context, this);
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public RefreshLayout a(int primaryColorId, int accentColorId) {
        // Only stored: the library applies these colours to its header and footer, but nothing
        // here reads them.
        primaryColorIds = new int[]{primaryColorId, accentColorId};
        return this;
    }

    @Override
    public RefreshLayout a(float headerInsetStartDp) {
        headerInsetStart = headerInsetStartDp;
        return this;
    }

    public RefreshLayout d_5(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public RefreshLayout a(c_2 listener) {
        refreshListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Finishes the refresh after the given delay in ms. */
    public RefreshLayout a_9(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            if (header != null) {
                removeView(header.getView());
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() > downY
                && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            if (header != null) {
                addView(header.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            }
            if (refreshListener != null) {
                refreshListener.b(this);
            } else {
                a_9(1000);
            }
        }
        return true;
    }
}
