package com.tencent.WBlog.utils;

public class NotificationUtils {

    public static enum PostMsgStatus {
        Sending, Failed, Success
    };
}
