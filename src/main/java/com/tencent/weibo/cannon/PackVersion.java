/*
 * Enum-like class with four fixed constants, each carrying an integer value and a display text
 * that toString returns.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class PackVersion implements Serializable {
    /**
     * Declared before the constants so the array already exists when each constructor stores
     * itself at its index; placing it after them would make those stores fail.
     */
    private static PackVersion[] values = new PackVersion[4];
    public static final PackVersion PACKVERSION0 = new PackVersion(0, 0, "PACKVERSION0");
    public static final PackVersion PACKVERSION1 = new PackVersion(1, 1, "PACKVERSION1");
    public static final PackVersion PACKVERSION2 = new PackVersion(2, 2, "PACKVERSION2");
    public static final PackVersion PACKVERSION3 = new PackVersion(3, 3, "PACKVERSION3");
    private String text = new String();
    private int value = 0;

    private PackVersion(int index, int value, String text) {
        this.text = text;
        this.value = value;
        values[index] = this;
    }

    public String toString() {
        return this.text;
    }
}
