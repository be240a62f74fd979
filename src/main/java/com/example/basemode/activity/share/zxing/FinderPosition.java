/*
 * Tags a module by the finder block it lies in: top-left, bottom-left, top-right, or none. Each
 * tag gives the corner index that is passed to the shape drawer, and says whether the block is
 * drawn as a finder.
 */
package com.example.basemode.activity.share.zxing;

/**
 * @name: FinderPosition
 * @describe 码眼位置
 */
public enum FinderPosition {
    /**
     * 左上角
     */
    LT {
        @Override
        public int getCornerType() {
            return 0;
        }
    },
    /**
     * 左下角
     */
    LD {
        @Override
        public int getCornerType() {
            return 2;
        }
    },
    /**
     * 右上角
     */
    RT {
        @Override
        public int getCornerType() {
            return 1;
        }
    },
    /**
     * 其他
     */
    NONE {
        @Override
        public boolean isDrawable() {
            return false;
        }
    };

    /**
     * Only NONE overrides this to false. The drawer sends cells tagged true to the finder painter
     * and lets the rest go through the normal module shapes.
     */
    public boolean isDrawable() {
        return true;
    }

    public int getCornerType() {
        return 0;
    }
}
