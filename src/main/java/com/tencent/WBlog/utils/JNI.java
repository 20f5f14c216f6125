package com.tencent.WBlog.utils;

public class JNI {
    public static native String GetUcs2Pinyin(char gb_char);

    public static native String GetUcs2Pinyin(char gb_char, int buf_len);

    static {
        try {
            System.loadLibrary("pingyin");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
