/*
 * Holds a recommended-timeline page as RecMsgInfoEntity, plus the MsgItem list converted from it.
 * parseInfo falls back to an empty list when there is nothing to convert. parse2MsgList rebuilds
 * mList from the current mEntity only when it has at least one message.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;
import com.tencent.weibo.cannon.Msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonRspHomeRecTLEntity extends JsonRspBaseEntity {
    public RecMsgInfoEntity mEntity;
    public List<MsgItem> mList;

    public JsonRspHomeRecTLEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        mEntity = jsonObject.getObject(key, RecMsgInfoEntity.class);
        if (mEntity != null && mEntity.msgList != null) {
            mList = MsgItemConverter.buildMsgItems(
                    mEntity.msgList, mEntity.refMsgList,
                    mEntity.refAccountList);
        } else {
            // An empty list instead of null means a response with no msgList can be iterated
            // without a null check.
            mList = new ArrayList<>();
        }
    }

    public void parse2MsgList() {
        // Unlike parseInfo, an empty or missing msgList here keeps the previous mList. For
        // example, a list of 3 items survives a page with 0 messages.
        if (mEntity != null && mEntity.msgList != null
                && mEntity.msgList.size() > 0) {
            mList = MsgItemConverter.buildMsgItems(
                    mEntity.msgList, mEntity.refMsgList,
                    mEntity.refAccountList);
        }
    }

    public static final class RecMsgInfoEntity implements Serializable{
        public int hasMore;
        public int first;
        public int last;
        public ArrayList<Msg> msgList;
        public ArrayList<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
        public ArrayList<Msg> refMsgList;

    }

}
