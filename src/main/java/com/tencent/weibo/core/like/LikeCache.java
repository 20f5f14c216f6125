/*
 * Keeps like results in memory, keyed by message id plus image URL, and returns them as encoded
 * LikeData structs. storeLikeData fills the map from a six-element response array, and getLikeData
 * encodes the entry for a key, or a placeholder with msgId -1 when no entry exists.
 */
package com.tencent.weibo.core.like;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.local.LikeData;

import java.util.HashMap;

public class LikeCache implements Typed {
    /**
     * Later results with the same key replace earlier ones.
     */
    private HashMap<String, LikeData> likeMap = new HashMap<String, LikeData>();

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The array order is msgId, likeCount, iLike, ret, errStr, url. Any other length is ignored,
     * and a wrong type or a null number makes the cast or unboxing throw, so that entry is
     * silently skipped.
     */
    public void storeLikeData(Object[] response) {
        if (response == null || response.length != 6) {
            return;
        }
        try {
            LikeData likeData = new LikeData();
            likeData.msgId = (Long)response[0];
            likeData.likeCount = (Integer)response[1];
            likeData.iLike = (Boolean)response[2];
            likeData.ret = (Integer)response[3];
            likeData.errStr = (String)response[4];
            likeData.url = WBlogUtils.stripImageSizeSuffix((String)response[5]);
            // The key concatenates msgId and the stripped url, for example 123 and "abc" give
            // "123abc".
            likeMap.put(likeData.msgId + likeData.url, likeData);
        } catch (Exception e) {

        }
    }

    /**
     * Callers must build the same msgId-plus-url key; a miss yields an encoded LikeData with msgId
     * -1.
     */
    public byte[] getLikeData(String key) {
        LikeData likeData = likeMap.get(key);
        if (likeData == null) {
            likeData = new LikeData();
            likeData.msgId = -1;
        }
        return JceUtils.encodeStruct(likeData);
    }
}
