/*
 * Defines a fixed set of fourteen message-category constants, each holding a slot index in the
 * private __values table, a numeric value and the display name that toString returns.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class MsgType implements Serializable {

    /**
     * Must stay declared before the constants: static initializers run in textual order, and each
     * constructor stores itself into this array, which would still be null otherwise.
     */
    private static MsgType[] __values = new MsgType[14];
    public static final MsgType TimelineMsg = new MsgType(0, 0, "TimelineMsg");
    public static final MsgType MyselfMsg = new MsgType(1, 1, "MyselfMsg");
    public static final MsgType AtMeMsg = new MsgType(2, 2, "AtMeMsg");
    public static final MsgType RecvPrivateMsg = new MsgType(3, 3,
            "RecvPrivateMsg");
    public static final MsgType SentPrivateMsg = new MsgType(4, 4,
            "SentPrivateMsg");
    /**
     * From here the value runs ahead of the index: OriginalMsg sits at index 5 with value 6 and
     * WeiQuanMsg at index 12 with value 14, so no constant has value 5 or 13.
     */
    public static final MsgType OriginalMsg = new MsgType(5, 6, "OriginalMsg");
    public static final MsgType ForwardMsg = new MsgType(6, 7, "ForwardMsg");
    public static final MsgType Replymsg = new MsgType(7, 8, "Replymsg");
    public static final MsgType AtMeOfMyFollowing = new MsgType(8, 9,
            "AtMeOfMyFollowing");
    public static final MsgType AtMeOfVIP = new MsgType(9, 10, "AtMeOfVIP");
    public static final MsgType Grouped = new MsgType(10, 11, "Grouped");
    public static final MsgType ILikePhoto = new MsgType(11, 12, "ILikePhoto");
    public static final MsgType WeiQuanMsg = new MsgType(12, 14, "WeiQuanMsg");
    public static final MsgType TodayLastYear = new MsgType(13, 15,
            "TodayLastYear");

    private int __value;
    private String __T = new String();

    /**
     * Index only chooses the slot in __values, while _value is the number stored in __value.
     */
    private MsgType(int index, int _value, String _T) {
        this.__T = _T;
        this.__value = _value;
        MsgType.__values[index] = this;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}
