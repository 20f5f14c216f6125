/*
 * Serializable holder of an STTplMsg and its list of TplMsgItem entries.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.STTplMsg;

import java.io.Serializable;
import java.util.List;

public class TplMsg implements Serializable {
    public STTplMsg mTplMsg;
    public List<TplMsgItem> mMsgItemList;
}
