/*
 * Holds a home-timeline page that fastjson decodes into HomeMsgListEntity, plus the MsgItem list
 * built from its messages, referenced messages and referenced accounts. parseInfo decodes and
 * converts in one step. parse repeats only the conversion, working from whatever mEntity currently
 * holds.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;
import com.tencent.weibo.cannon.Msg;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonRspHomeMyTLEntity extends
        JsonRspBaseEntity {
    public HomeMsgListEntity mEntity;
    public ArrayList<MsgItem> mList;

    public JsonRspHomeMyTLEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        mEntity = jsonObject.getObject(key, HomeMsgListEntity.class);
        // With no entity or no msgList, mList is not assigned, so on a fresh object it stays null.
        if (mEntity != null && mEntity.msgList != null) {
            mList = MsgItemConverter.buildMsgItems(
                    mEntity.msgList, mEntity.refMsgList,
                    mEntity.refAccountList);
        }
    }

    public void parse() {
        if (mEntity != null && mEntity.msgList != null) {
            mList = MsgItemConverter.buildMsgItems(
                    mEntity.msgList, mEntity.refMsgList,
                    mEntity.refAccountList);
        }
    }

    /**
     * Field names must match the JSON keys, because fastjson binds public fields by name.
     */
    public static class HomeMsgListEntity implements Serializable {
        public byte hasGapEnd;
        public byte hasMore;
        public ArrayList<Msg> msgList;
        public ArrayList<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
        public ArrayList<Msg> refMsgList;
    }

}
