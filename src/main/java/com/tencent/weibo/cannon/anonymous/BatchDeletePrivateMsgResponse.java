/*
 * Batch-delete reply. ret and errorstring are required on read, while successCount and the
 * successID list are optional. writeTo omits tag 3 when successID is null, which matches readFrom
 * treating that tag as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BatchDeletePrivateMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int successCount = 0;
    public ArrayList<String> successID = null;

    public BatchDeletePrivateMsgResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.successCount, 2);
        if (null != this.successID)
            _os.write(this.successID, 3);
    }

    /**
     * Static sample list created lazily on the first readFrom and reused by every instance
     * afterwards. Its one empty string marks the element type the stream should build for tag 3.
     */
    static ArrayList<String> cache_successID;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.successCount = _is.read(this.successCount, 2, false);
        if (null == BatchDeletePrivateMsgResponse.cache_successID) {
            BatchDeletePrivateMsgResponse.cache_successID = new ArrayList<String>();
            String _tmp_cache_item = "";
            BatchDeletePrivateMsgResponse.cache_successID.add(_tmp_cache_item);
        }
        this.successID = _is.read(BatchDeletePrivateMsgResponse.cache_successID, 3, false);
    }
}
