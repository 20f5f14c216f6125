/*
 * Holds the reply to a picture upload as a JCE struct: an int result code, a picture URL, an error
 * string and a list of history head strings. writeTo encodes these under tags 0 to 3, and readFrom
 * decodes the same tags, so the two must keep identical tag numbers for peers to exchange
 * messages. display and displaySimple print the same fields in the same order for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UploadPicResponse extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and built lazily on the first readFrom. Its single empty string is
     * the element-type template that stream.read needs to decode tag 3 as a list of strings.
     */
    static ArrayList<String> historyHeadListCache;
    public int ret = 0;
    public String picURL = "";
    public String errorstring = "";
    public ArrayList<String> historyHeadList = null;

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadPicResponse response = (UploadPicResponse)other;
            return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.picURL, response.picURL) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.historyHeadList, response.historyHeadList);
        }
    }

    public final int hashCode() {
        try {
            throw new java.lang.Exception("Need define key first!");
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    /**
     * Tags 0 and 1 are always written. Tags 2 and 3 are skipped when null, which matches readFrom
     * treating them as optional.
     */
    public final void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.picURL, 1);
        if(this.errorstring != null) {
            stream.write(this.errorstring, 2);
        }

        if(this.historyHeadList != null) {
            stream.write(this.historyHeadList, 3);
        }

    }

    public final void readFrom(JceInputStream stream) {
        // Tags 0 and 1 are required. An absent optional string at tag 2 comes back null, and
        // writeTo then skips it again.
        this.ret = stream.read(this.ret, 0, true);
        this.picURL = stream.readString(1, true);
        this.errorstring = stream.readString(2, false);
        if(historyHeadListCache == null) {
            historyHeadListCache = new ArrayList();
            historyHeadListCache.add("");
        }

        this.historyHeadList = (ArrayList)stream.read(historyHeadListCache, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.picURL, "picURL");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.historyHeadList, "historyHeadList");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // The flag is true for every field but the last; keep false on whichever field is printed
        // last.
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.picURL, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.historyHeadList, false);
    }
}
