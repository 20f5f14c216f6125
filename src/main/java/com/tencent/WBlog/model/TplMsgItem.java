/*
 * Ties an STTplMsgItem to a referenced account and its TextCell list; Java serialization succeeds
 * only if those field types are serializable too.
 */
package com.tencent.WBlog.model;

import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STTplMsgItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TplMsgItem implements Serializable {
    public STTplMsgItem msgItem;
    public STPrivateMsgAccountInfo refAccount;
    public ArrayList<TextCell> textCellList;
}
