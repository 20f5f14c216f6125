/*
 * Holds the answer to a video pre-upload: a status, optional error text, an exists value, a server
 * string and port, a check key and a vid, under tags 0 to 6. Only errorstring is null-checked on
 * write and read as optional. Every other tag is written unconditionally and read as required, so
 * a reply must carry tags 0 and 2 to 6.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PreUploadAnonymousVideoResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int exists = 0;
    public String server = "";
    public int port = 0;
    public String checkkey = "";
    public String vid = "";

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorstring != null) {
            _os.write(this.errorstring, 1);
        }
        _os.write(this.exists, 2);
        _os.write(this.server, 3);
        _os.write(this.port, 4);
        _os.write(this.checkkey, 5);
        _os.write(this.vid, 6);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        this.exists = _is.read(this.exists, 2, true);
        this.server = _is.readString(3, true);
        this.port = _is.read(this.port, 4, true);
        this.checkkey = _is.readString(5, true);
        this.vid = _is.readString(6, true);
    }

}
