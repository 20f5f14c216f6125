/*
 * Paged request with a navigation int and a page size, both required. It also carries an optional
 * reference message ID and int time at tags 2 and 3, which readFrom leaves unchanged when absent.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousKeptMsgRequest extends JceStruct {

    public int navigation = 0;
    public int pageSize = 0;
    public long refMsgId = 0;
    public int refTime = 0;

    public GetAnonymousKeptMsgRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.navigation, 0);
        _os.write(this.pageSize, 1);
        // Both reference fields are written even when 0, so an unset cursor and a zero cursor
        // encode identically.
        _os.write(this.refMsgId, 2);
        _os.write(this.refTime, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.navigation = _is.read(this.navigation, 0, true);
        this.pageSize = _is.read(this.pageSize, 1, true);
        this.refMsgId = _is.read(this.refMsgId, 2, false);
        this.refTime = _is.read(this.refTime, 3, false);
    }
}
