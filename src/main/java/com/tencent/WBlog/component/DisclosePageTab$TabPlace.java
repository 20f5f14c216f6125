package com.tencent.WBlog.component;

/**
 * Which tab DisclosePageTab shows as selected; Left on creation.
 */
public enum DisclosePageTab$TabPlace
{
    Left,
    Right;
}
