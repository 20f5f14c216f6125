/*
 * Holds a page of photo messages as PhotoMsgInfoEntity, plus the MsgItem list converted from its
 * messages, referenced messages and referenced accounts.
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

public class JsonRspUserPhoto extends JsonRspBaseEntity {
    public PhotoMsgInfoEntity mEntity;
    public List<MsgItem> mList;

    public JsonRspUserPhoto(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        mEntity = jsonObject.getObject(key, PhotoMsgInfoEntity.class);
        // Without an entity or msgList, mList is not assigned and stays null on a fresh object.
        // The recommended timeline, by contrast, falls back to an empty list.
        if (mEntity != null && mEntity.msgList != null) {
            mList = MsgItemConverter.buildMsgItems(
                    mEntity.msgList, mEntity.refMsgList,
                    mEntity.refAccountList);
        }
    }

    public static final class PhotoMsgInfoEntity implements Serializable{
        public int hasMore;
        public ArrayList<Msg> msgList;
        public ArrayList<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
        public ArrayList<Msg> refMsgList;
    }

}
