/*
 * Request struct naming an account and a tag to rename from oldTagName to theNewTagName. The three
 * values are serialized as required strings under tags 0, 1 and 2. writeTo and readFrom walk the
 * tags in the same ascending order. equals checks all three fields with JceUtil, and the display
 * methods print them in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RenameImageTagRequest extends JceStruct implements Cloneable {
    public String accountId = "";
    public String oldTagName = "";
    public String theNewTagName = "";

    /**
     * Compares the fields in tag order; the && chain stops at the first field that differs.
     */
    public boolean equals(Object obj) {
        boolean flag;
        RenameImageTagRequest renameimagetagrequest;
        if(obj == null) {
            flag = false;
        } else {
            renameimagetagrequest = (RenameImageTagRequest) obj;
            flag = JceUtil.equals(accountId, renameimagetagrequest.accountId) && JceUtil.equals(oldTagName, renameimagetagrequest.oldTagName) && JceUtil.equals(theNewTagName, renameimagetagrequest.theNewTagName);
        }
        return flag;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // All three strings are written without null checks, matching the required reads in
        // readFrom.
        jceoutputstream.write(accountId, 0);
        jceoutputstream.write(oldTagName, 1);
        jceoutputstream.write(theNewTagName, 2);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Each readString call names its tag and marks it as required. Reordering the fields means
        // changing these tags and the ones in writeTo together.
        accountId = jceinputstream.readString(0, true);
        oldTagName = jceinputstream.readString(1, true);
        theNewTagName = jceinputstream.readString(2, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(accountId, "accountId");
        jcedisplayer.display(oldTagName, "oldTagName");
        jcedisplayer.display(theNewTagName, "theNewTagName");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(accountId, true);
        jcedisplayer.displaySimple(oldTagName, true);
        jcedisplayer.displaySimple(theNewTagName, false);
    }
}
