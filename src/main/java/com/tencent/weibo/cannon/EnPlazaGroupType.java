/*
 * Two-constant enumeration of plaza group types, with vertical at 0 and horizontal at 1. It is
 * built like EnAdDescNodeType: each constructor stores its value and name and fills its own slot
 * in the size-two array.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class EnPlazaGroupType implements Serializable {
    // Must be initialized before the constants below, whose constructors register into it.
    private static EnPlazaGroupType[] __values = new EnPlazaGroupType[2];
    public static final EnPlazaGroupType EN_GROUP_TYPE_HORIZONTAL = new EnPlazaGroupType(1, 1, "EN_GROUP_TYPE_HORIZONTAL");
    public static final EnPlazaGroupType EN_GROUP_TYPE_VERTICAL = new EnPlazaGroupType(0, 0, "EN_GROUP_TYPE_VERTICAL");
    private String __T = new String();
    private int __value;

    private EnPlazaGroupType(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Returns the constant's name, for example EN_GROUP_TYPE_VERTICAL, not its number.
     */
    public String toString() {
        return this.__T;
    }
}
