package com.tencent.WBlog.adapter;

import com.tencent.WBlog.model.PrivateMsgPageItem;

/**
 * Callback for a row picked in the list, given with its position.
 */
public interface PrivateMsgItemListener {
    /**
     * 列表中的子项被选择
     * @param privateMsgPageItem 选中的子项
     * @param position 选中的子项位置
     */
    void onItemSelected(PrivateMsgPageItem privateMsgPageItem, int position);
}
