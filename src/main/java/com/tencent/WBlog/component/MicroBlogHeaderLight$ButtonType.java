package com.tencent.WBlog.component;

/**
 * 定义按钮类型
 **/
public enum MicroBlogHeaderLight$ButtonType {
    /**
     * Every value other than BUTTON, NULL included, takes the image-button path.
     */
    IMAGEBUTTON, BUTTON, NULL
}
