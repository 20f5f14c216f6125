/*
 * Defines five named ad description node kinds as a hand-built enumeration. Each constant stores a
 * numeric value and its name, and registers itself in a static array at its index. For every
 * constant the index equals the value, from 0 to 4, so each of the five array slots is filled
 * exactly once. toString returns the stored name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class EnAdDescNodeType implements Serializable {
    // Must be initialized before the constants below, whose constructors register into it.
    private static EnAdDescNodeType[] __values = new EnAdDescNodeType[5];
    public static final EnAdDescNodeType EN_ADDESC_ENTER_NODE = new EnAdDescNodeType(4, 4, "EN_ADDESC_ENTER_NODE");
    public static final EnAdDescNodeType EN_ADDESC_IMG_NODE = new EnAdDescNodeType(2, 2, "EN_ADDESC_IMG_NODE");
    public static final EnAdDescNodeType EN_ADDESC_LINK_NODE = new EnAdDescNodeType(3, 3, "EN_ADDESC_LINK_NODE");
    public static final EnAdDescNodeType EN_ADDESC_TXT_NODE = new EnAdDescNodeType(1, 1, "EN_ADDESC_TXT_NODE");
    public static final EnAdDescNodeType EN_ADDESC_UNKOWN_NODE = new EnAdDescNodeType(0, 0, "EN_ADDESC_UNKOWN_NODE");
    /**
     * The empty default is replaced in every constructor call by the name passed in.
     */
    private String __T = new String();
    private int __value;

    private EnAdDescNodeType(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        // Writing at index fills the slot for that constant. An index of 5 or more would throw
        // ArrayIndexOutOfBoundsException during class initialization.
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
