package com.tencent.WBlog.component;

/**
 * 定义左右按钮的位置
 **/
public enum MicroBlogHeaderLight$PositionType {
    /**
     * NONE hides the buttons with GONE; the others keep their space using INVISIBLE.
     */
    NONE, //无左右键
    ONLY_LEFT, //只有左键
    ONLY_RIGHT, //只有右键
    BOTH // 左右都有
}
