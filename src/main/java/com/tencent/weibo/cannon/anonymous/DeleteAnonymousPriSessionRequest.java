/*
 * Request listing session ID strings as a required list at tag 0. sessionId starts null and
 * writeTo has no null check, so fill it before encoding.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DeleteAnonymousPriSessionRequest extends JceStruct {

    public ArrayList<String> sessionId = null;

    public DeleteAnonymousPriSessionRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sessionId, 0);
    }

    /**
     * Shared prototype list, created the first time readFrom runs. Its lone empty string fixes the
     * element type the stream decodes for tag 0.
     */
    static ArrayList<String> cache_sessionId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == DeleteAnonymousPriSessionRequest.cache_sessionId) {
            DeleteAnonymousPriSessionRequest.cache_sessionId = new ArrayList<String>();
            String _tmp_cache_item = "";
            DeleteAnonymousPriSessionRequest.cache_sessionId.add(_tmp_cache_item);
        }
        this.sessionId = _is.read(DeleteAnonymousPriSessionRequest.cache_sessionId, 0, true);
    }
}
