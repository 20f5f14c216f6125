/*
 * Carries a parent account id and tweet id, a cType byte, and a root account id and tweet id under
 * tags 0 to 4. The parent pair and cType are required on read, and the root pair is optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetMsgLikeRequest extends JceStruct {
    public String sParentAccountId = "";
    public long ddwParentTweetId = 0;
    public byte cType = 0;
    public String sRootAccountId = "";
    public long ddwRootTweetId = 0;

    public void writeTo(JceOutputStream _os) {
        if (this.sParentAccountId != null) {
            _os.write(this.sParentAccountId, 0);
        }
        _os.write(this.ddwParentTweetId, 1);
        _os.write(this.cType, 2);
        // The root account id is skipped when null, while the root tweet id is always written
        // under tag 4, which readFrom reads as optional.
        if (this.sRootAccountId != null) {
            _os.write(this.sRootAccountId, 3);
        }
        _os.write(this.ddwRootTweetId, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.sParentAccountId = _is.readString(0, true);
        this.ddwParentTweetId = _is.read(this.ddwParentTweetId, 1, true);
        this.cType = _is.read(this.cType, 2, true);
        this.sRootAccountId = _is.readString(3, false);
        this.ddwRootTweetId = _is.read(this.ddwRootTweetId, 4, false);
    }

}
