/*
 * Request carrying a list of account ID strings as required tag 0. accountID starts null and
 * writeTo has no null guard, so set it before encoding.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BatchDeletePrivateMsgRequest extends JceStruct {

    public ArrayList<String> accountID = null;

    public BatchDeletePrivateMsgRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.accountID, 0);
    }

    /**
     * Sample list shared by every instance and built once, on the first readFrom. Its single
     * empty-string element tells the stream to decode tag 0 as a list of strings.
     */
    static ArrayList<String> cache_accountID;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == BatchDeletePrivateMsgRequest.cache_accountID) {
            BatchDeletePrivateMsgRequest.cache_accountID = new ArrayList<String>();
            String _tmp_cache_item = "";
            BatchDeletePrivateMsgRequest.cache_accountID.add(_tmp_cache_item);
        }
        this.accountID = _is.read(BatchDeletePrivateMsgRequest.cache_accountID, 0, true);
    }
}
