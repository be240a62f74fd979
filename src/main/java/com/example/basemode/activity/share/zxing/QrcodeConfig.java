/*
 * Groups every option the drawer reads into three nested objects: frame for the finder blocks,
 * label for the centre icon and text, and code for the content, error level, size, colours,
 * gradient, module shape and margin. The fields are public and the drawer reads them directly on
 * each encode, so a change takes effect at the next encode. With the defaults, start and end
 * colours are both black, so modules come out in one solid colour, and logoStyle 0 draws no icon.
 */
package com.example.basemode.activity.share.zxing;

import android.graphics.Bitmap;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.Serializable;

/**
 * @describe 二维码配置
 */
public class QrcodeConfig {

    /**
     * 外框配置
     */
    public FrameConfig frame;
    /**
     * 标签配置
     */
    public LabelConfig label;
    /**
     * 二维码样式配置
     */
    public CodeStyle code;

    /**
     * All three groups are created here, so the drawer reads config.frame, config.label and
     * config.code without null checks. Their bitmap and text fields still start null.
     */
    public QrcodeConfig() {
        frame = new FrameConfig();
        label = new LabelConfig();
        code = new CodeStyle();
    }

    /**
     * 外框配置
     */
    public static class FrameConfig implements Serializable {
        /**
         * 码眼颜色
         */
        public int cornerColor = 0xff000000;
        /**
         * 码眼边框宽度
         */
        public int cornerWidth = 0;
        /**
         * 码眼内部颜色
         */
        public int cornerInnerColor = 0xff000000;
        /**
         * 码眼内部宽度
         */
        public int cornerInnerWidth = 0;
        /**
         * 码眼形状
         */
        public ShapeDrawer cornerShape;

        /**
         * The shape starts as ShapeDrawer(0, 0). Before every finder draw, the drawer overwrites
         * its border style with cornerWidth and its shape type with cornerInnerWidth.
         */
        public FrameConfig() {
            cornerShape = new ShapeDrawer(0, 0);
        }
    }

    /**
     * 标签配置
     */
    public static class LabelConfig implements Serializable {
        /**
         * 图标
         */
        public Bitmap icon;
        /**
         * 二维码中间图标尺寸
         */
        public int logoSize = 50;
        /**
         * 二维码中间图标样式 - 默认无，1正常，2带白底，3圆角
         */
        public int logoStyle = 0;
        /**
         * 标签文案
         */
        public String labelText;
        /**
         * 标签文案颜色
         */
        public int labelColor = 0xFF000000;
        /**
         * 标签文案字号-默认24
         */
        public int labelSize = 24;
    }

    /**
     * 二维码样式配置
     */
    public static class CodeStyle implements Serializable {
        /**
         * 二维码背景
         */
        public Bitmap logo;
        /**
         * 二维码背景色-默认纯白
         */
        public int background = 0xFFFFFFFF;
        /**
         * 二维码内容
         */
        public String text;
        /**
         * 二维码纠错级别 l\M\Q\H
         */
        public ErrorCorrectionLevel errorLevel = ErrorCorrectionLevel.H;
        /**
         * 二维码起始颜色-默认纯黑
         */
        public int colorStart = 0XFF000000;
        /**
         * 二维码渐变方式- 0纯色，1径向渐变，2横向线性渐变，3竖向线性渐变，4斜向线性渐变-左上至右下，5斜向线性渐变-右上至左下
         */
        public int gradientType = 0;
        /**
         * 期望宽度, 可精确
         */
        public int width = 300;
        /**
         * 期望高度, 可精确
         */
        public int height = 300;
        /**
         * 空白码点颜色
         */
        public int dotColor = 0;
        /**
         * 二维码终止颜色-默认纯黑
         */
        public int colorEnd = 0XFF000000;
        /**
         * 二维码码点样式- 0：方形码点，1：圆形码点，2：圆角方形码点，3：自定义形状（仅限正方形图标）
         */
        public int shapeStyle = 0;
        /**
         * 码点样式改为自定义图片形状生效
         */
        public Bitmap dotImage;
        /**
         * 码点是否带边框样式
         */
        public boolean circular;

        /**
         * 二维码四周留白
         */
        public int margin;
    }
}
