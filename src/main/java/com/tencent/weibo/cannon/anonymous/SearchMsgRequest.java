/*
 * Carries a keyword, a page size, a page number and an optional type string under tags 0 to 3.
 * Only type is null-checked before writing and read as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchMsgRequest extends JceStruct {
    public String keyword = "";
    public int pSize = 0;
    public int pNo = 0;
    public String type = "";

    public void writeTo(JceOutputStream _os) {
        // pSize and pNo are plain ints with no range check here. A fresh object sends 0 for both.
        _os.write(this.keyword, 0);
        _os.write(this.pSize, 1);
        _os.write(this.pNo, 2);
        if (this.type != null) {
            _os.write(this.type, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.keyword = _is.readString(0, true);
        this.pSize = _is.read(this.pSize, 1, true);
        this.pNo = _is.read(this.pNo, 2, true);
        this.type = _is.readString(3, false);
    }

}
