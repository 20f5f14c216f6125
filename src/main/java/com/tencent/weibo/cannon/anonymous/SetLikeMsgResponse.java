/*
 * Holds a status, error text, an int likeCount and an iLike byte under tags 0 to 3. All four are
 * always written, but only ret and errorstring are required when reading; the two like values are
 * optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetLikeMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int likeCount = 0;
    public byte iLike = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.likeCount, 2);
        _os.write(this.iLike, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.likeCount = _is.read(this.likeCount, 2, false);
        this.iLike = _is.read(this.iLike, 3, false);
    }

}
