/*
 * Describes a video by its total size, two digest strings and an int flag, encoding them under
 * tags 1 to 4 with no tag 0. Every field is written unconditionally and read as required, so both
 * sides must carry all four tags.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PreUploadAnonymousVideoRequest extends JceStruct {
    public long totalSize = 0;
    public String md5 = "";
    public String sha = "";
    public int flag = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.totalSize, 1);
        _os.write(this.md5, 2);
        _os.write(this.sha, 3);
        _os.write(this.flag, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.totalSize = _is.read(this.totalSize, 1, true);
        this.md5 = _is.readString(2, true);
        this.sha = _is.readString(3, true);
        this.flag = _is.read(this.flag, 4, true);
    }

}
