/*
 * Wraps a PlazaUnit with the id, type and name of its group. plazaUnit and groupName start
 * non-null, and toString prints all four fields.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.PlazaUnit;

public class PlazaLayoutData {
    public PlazaUnit plazaUnit = new PlazaUnit();
    /**
     * A byte holds -128 to 127, so larger group ids wrap when stored here.
     */
    public byte groupId;//分组id
    public byte groupType;//分组类型
    public String groupName = "";//分组名称

    @Override
    public String toString() {
        return "PlazaLayoutData{" +
                "plazaUnit=" + plazaUnit +
                ", groupId=" + groupId +
                ", groupType=" + groupType +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
