/*
 * Share sheet with four modes held in shareType: 1 shares an image to a WeChat chat, 2 to WeChat
 * Moments, 3 saves a QR code to the album, 4 copies the invite link. Each mode button sets
 * shareType, highlights itself and switches which views are visible. Confirm runs shareOrSave for
 * the current mode and then closes the page. createQrCode draws codes from the user's code URL and
 * stores each bitmap in qrBitmap. That bitmap is shared by the banner overlay and QR mode, and
 * onDestroy recycles it. The banner overlay is built in a posted runnable, after layout.
 */
package com.example.basemode.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.example.basemode.activity.share.zxing.QrcodeConfig;
import com.example.basemode.activity.share.zxing.QrcodeDrawer;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.config.UserManager;
import com.example.basemode.utils.DensityUtils;
import com.example.basemode.utils.WeChatShare;
import com.example.netkreport.activation.EventReporter;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * qrCodeView is not in the layout; addQrCodeOverlay creates it or finds it by its tag.
     */
    private ImageView wechatButton, friendsButton, qrcodeButton, linkButton, qrcodeImage, qrCodeView;
    private TextView cloneLinkText, cancelText, confirmText, linkText;
    private LinearLayout linkLayout;
    private RelativeLayout rootLayout, shareImageLayout;
    private ImageView topImage;

    /**
     * Starts at 1, so confirming without choosing a mode shares to a WeChat chat.
     */
    private int shareType = 1;
    /**
     * Holds the last bitmap from createQrCode. Once the banner overlay exists, QR mode reuses that
     * bitmap rather than drawing a new 260dp code.
     */
    private Bitmap qrBitmap = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.rl_root);
        topImage = findViewById(R.id.iv_share_top);
        // Posted so the banner image has been laid out; addQrCodeOverlay needs its real left, top,
        // width and height.
        topImage.post(new Runnable() {
            @Override
            public void run() {
                addQrCodeOverlay();
            }
        });

        wechatButton = findViewById(R.id.iv_share_wechat);
        friendsButton = findViewById(R.id.iv_share_pyq);
        qrcodeButton = findViewById(R.id.iv_share_qrcode);
        linkButton = findViewById(R.id.iv_share_link);
        cloneLinkText = findViewById(R.id.tv_clone_link);
        cancelText = findViewById(R.id.tv_share_cancel);
        confirmText = findViewById(R.id.tv_share_confirm);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        linkLayout = findViewById(R.id.ll_link);
        linkText = findViewById(R.id.tv_link);
        shareImageLayout = findViewById(R.id.rl_share_img);

        StatusBarHelper.with(this)
                .statusBarColor("#88000000")
                .init();
    }

    @Override
    public void initData() {

    }

    /**
     * 设置监听事件
     */
    @Override
    public void initListener() {
        wechatButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cloneLinkText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick reports as too quick are dropped, which guards against double
        // shares or saves.
        if (isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_share_wechat:
                selectWechatMode();
                break;
            case R.id.iv_share_pyq:
                selectMomentsMode();
                break;
            case R.id.iv_share_qrcode:
                selectQrcodeMode();
                break;
            case R.id.iv_share_link:
                selectLinkMode();
                break;
            case R.id.tv_clone_link:
                // Copies whatever linkText holds. It is only filled by selectLinkMode, so before
                // that mode is chosen this copies the layout's text.
                ClipboardUtils.copyText(linkText.getText().toString().trim());
                showToast("复制成功");
                break;
            case R.id.tv_share_cancel:
                EventReporter.reportCancelShareClick();
                finish();
                break;
            case R.id.tv_share_confirm:
                // The page closes straight after the action, whatever the outcome; only the toasts
                // report success or failure.
                shareOrSave();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycling is skipped when no code was drawn or the bitmap is already recycled.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    /**
     * 执行分享和保存二维码操作
     */
    private void shareOrSave() {
        // Any shareType other than 1 to 4 does nothing here, and the page still closes.
        if (shareType == 1) {
            //分享微信好友操作
            shareImageLayout.buildDrawingCache();
            WeChatShare.shareImage(this, shareImageLayout.getDrawingCache(), WeChatShare.sessionScene);
            EventReporter.reportShareClick("share_from_wx");
        } else if (shareType == 2) {
            //分享朋友圈操作
            shareImageLayout.buildDrawingCache();
            WeChatShare.shareImage(this, shareImageLayout.getDrawingCache(), WeChatShare.timelineScene);
            EventReporter.reportShareClick("share_from_wxfriends");
        } else if (shareType == 3) {
            //下载二维码到本地相册操作
            qrcodeImage.buildDrawingCache();
            // save2Album returns null on failure, which selects the failure toast. The analytics
            // event is reported either way.
            if (ImageUtils.save2Album(qrcodeImage.getDrawingCache(), Bitmap.CompressFormat.PNG, true) != null) {
                showToast("保存成功");
            } else {
                showToast("保存失败");
            }
            EventReporter.reportShareClick("share_from_qrcode");
        } else if (shareType == 4) {
            //复制分享链接操作
            ClipboardUtils.copyText(linkText.getText().toString().trim());
            showToast("复制成功");
            EventReporter.reportShareClick("share_from_copy");
        }
    }

    /**
     * 选择分享微信好友模式
     */
    private void selectWechatMode() {
        shareType = 1;
        resetModeBackgrounds();
        wechatButton.setBackground(getResources().getDrawable(R.drawable.shape_share_middle_bg));
        confirmText.setText("分享朋友");
        // The QR overlay may still be null if the posted addQrCodeOverlay has not run yet.
        if (qrCodeView != null) qrCodeView.setVisibility(View.VISIBLE);
        topImage.setVisibility(View.VISIBLE);
        qrcodeImage.setVisibility(View.GONE);
        linkLayout.setVisibility(View.GONE);
    }

    /**
     * 分享朋友圈模式
     */
    private void selectMomentsMode() {
        shareType = 2;
        resetModeBackgrounds();
        friendsButton.setBackground(getResources().getDrawable(R.drawable.shape_share_middle_bg));
        confirmText.setText("分享朋友");
        if (qrCodeView != null) qrCodeView.setVisibility(View.VISIBLE);
        topImage.setVisibility(View.VISIBLE);
        qrcodeImage.setVisibility(View.GONE);
        linkLayout.setVisibility(View.GONE);
    }

    /**
     * 二维码分享模式
     */
    private void selectQrcodeMode() {
        shareType = 3;
        resetModeBackgrounds();
        qrcodeButton.setBackground(getResources().getDrawable(R.drawable.shape_share_middle_bg));
        confirmText.setText("保存二维码");
        if (qrBitmap != null) {
            qrcodeImage.setImageBitmap(qrBitmap);
        } else {
            // Only reached before the overlay has drawn a code. At a density of 3, 260dp gives a
            // 780 by 780 pixel code.
            createQrCode(qrcodeImage, DensityUtils.dp2px(this, 260), DensityUtils.dp2px(this, 260));
        }
        // INVISIBLE rather than GONE keeps the banner and overlay taking up space, so the layout
        // does not shift while the QR image is shown.
        if (qrCodeView != null) qrCodeView.setVisibility(View.INVISIBLE);
        topImage.setVisibility(View.INVISIBLE);
        qrcodeImage.setVisibility(View.VISIBLE);
        linkLayout.setVisibility(View.GONE);
    }

    /**
     * 复制链接模式
     */
    private void selectLinkMode() {
        shareType = 4;
        resetModeBackgrounds();
        linkButton.setBackground(getResources().getDrawable(R.drawable.shape_share_middle_bg));
        confirmText.setText("复制链接");

        // A null code URL shows an empty link rather than the text "null".
        linkText.setText((UserManager.getInstance().getCodeUrl() != null)
                ? UserManager.getInstance().getCodeUrl() : "");
        if (qrCodeView != null) qrCodeView.setVisibility(View.INVISIBLE);
        topImage.setVisibility(View.INVISIBLE);
        qrcodeImage.setVisibility(View.GONE);
        linkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 清空按钮背景样式
     */
    private void resetModeBackgrounds() {
        // All four backgrounds are cleared; each select method then highlights only its own
        // button.
        wechatButton.setBackground(null);
        friendsButton.setBackground(null);
        qrcodeButton.setBackground(null);
        linkButton.setBackground(null);
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && shareType != 0) {
        }
    }

    private void createQrCode(final ImageView iv, int width, int height) {
        QrcodeDrawer drawer = new QrcodeDrawer();
        QrcodeConfig config = new QrcodeConfig();
        // Without a code URL, the QR code encodes a fixed fallback address instead.
        config.code.text = UserManager.getInstance().getCodeUrl() != null
                ? UserManager.getInstance().getCodeUrl() : "http://www.baidu.com/";
        config.frame.cornerInnerWidth = 2;
        config.frame.cornerWidth = 2;
        config.frame.cornerColor = Color.parseColor("#F97007");
        config.frame.cornerInnerColor = Color.parseColor("#F97007");

        // Size comes from the caller: the overlay box for the banner, or 260dp for QR mode.
        config.code.width = width;
        config.code.height = height;
        config.code.colorEnd = Color.parseColor("#F8BF1C");
        config.code.colorStart = Color.parseColor("#E80302");
        config.code.gradientType = 4;
        config.code.shapeStyle = 1;

        config.label.icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        config.label.logoStyle = 1;
        config.label.logoSize = 50;

        // Each call overwrites qrBitmap, so it always refers to the most recently drawn code.
        Bitmap qrcode = drawer.encode(config);
        iv.setImageBitmap(qrcode);
        qrBitmap = qrcode;
    }

    /**
     * 附加动态生成的二维码图片
     */
    private void addQrCodeOverlay() {
        // The tag lookup stops a second overlay from being added if this runs again, and it
        // re-binds qrCodeView to the existing view.
        qrCodeView = rootLayout.findViewWithTag("qrCode");
        if (qrCodeView != null) {
            return;
        }

        // The box is set by fractions of the banner, then grown 15 px up and to the left. For a
        // banner at left 0, top 0, sized 1000 by 600: x = 700 - 15 = 685 and y = 469.8 - 15 =
        // 454.8. Width is 255.1 + 15, truncated to 270, and height is 110.04 + 15, truncated to
        // 125.
        float x = topImage.getLeft() + topImage.getWidth() * 0.7f - 15;
        float y = topImage.getTop() + topImage.getHeight() * 0.783f - 15;
        float width = topImage.getWidth() * 0.2551f + 15;
        float height = topImage.getHeight() * 0.1834f + 15;
        qrCodeView = new ImageView(this);
        qrCodeView.setTag("qrCode");
        qrCodeView.setBackgroundColor(Color.parseColor("#ffffff"));
        qrCodeView.setX(x);
        qrCodeView.setY(y);
        // The float size is truncated to whole pixels, both for the code and for the layout params
        // below, so the two match.
        createQrCode(qrCodeView, (int) width, (int) height);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, (int) height);
        // Added inside shareImageLayout, so its drawing cache in shareOrSave includes the code.
        shareImageLayout.addView(qrCodeView, lp);
    }
}
