package com.tencent.WBlog.adapter;

import java.io.Serializable;

/**
 * One country row. toString yields pinYin, not the display name strName.
 */
public final class MyInfoCountrySelectAdapter$CPCItemEntity implements Serializable {
    public char cChar;
    public String code;
    public boolean isFirst;
    public boolean isSelect;
    public String pinYin;
    public String strName;

    @Override
    public String toString() {
        return this.pinYin;
    }
}
