/*
 * Encodes six request fields, topicId, topicName, pageSize, pageFlag, refMsgId and refMsgTime, as
 * JCE tags 0 to 5. writeTo and readFrom share that tag order, and every read is optional. equals
 * and the two display methods compare or print the same six fields in the same order.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetNewTopicMsgListRequest extends JceStruct implements Cloneable {
    public long topicId = 0;
    public String topicName = "";
    public int pageSize = 0;
    public byte pageFlag = 0;
    public long refMsgId = 0;
    public int refMsgTime = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetNewTopicMsgListRequest other = (GetNewTopicMsgListRequest) obj;
            // Six pairwise JceUtil.equals checks in tag order; any mismatch or a null argument
            // gives false.
            if (JceUtil.equals(this.topicId, other.topicId) && JceUtil.equals(this.topicName, other.topicName) && JceUtil.equals(this.pageSize, other.pageSize) && JceUtil.equals(this.pageFlag, other.pageFlag) && JceUtil.equals(this.refMsgId, other.refMsgId) && JceUtil.equals(this.refMsgTime, other.refMsgTime)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // Thrown only to be caught at once: the handler prints a stack trace and returns 0 for
            // every instance.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy through Object.clone; apart from topicName, all fields are primitives.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.topicId, 0);
        // A null topicName is not written, and the optional read of tag 1 accepts the missing tag.
        if (this.topicName != null) {
            _os.write(this.topicName, 1);
        }
        _os.write(this.pageSize, 2);
        _os.write(this.pageFlag, 3);
        _os.write(this.refMsgId, 4);
        _os.write(this.refMsgTime, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag here is optional; each numeric read passes its current field value as the
        // default, so a fresh instance starts from 0 for topicId, pageSize and the rest.
        this.topicId = _is.read(this.topicId, 0, false);
        this.topicName = _is.readString(1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.pageFlag = _is.read(this.pageFlag, 3, false);
        this.refMsgId = _is.read(this.refMsgId, 4, false);
        this.refMsgTime = _is.read(this.refMsgTime, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.topicId, "topicId");
        _ds.display(this.topicName, "topicName");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.pageFlag, "pageFlag");
        _ds.display(this.refMsgId, "refMsgId");
        _ds.display(this.refMsgTime, "refMsgTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.topicId, true);
        _ds.displaySimple(this.topicName, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.pageFlag, true);
        _ds.displaySimple(this.refMsgId, true);
        // Only the final field passes false to displaySimple.
        _ds.displaySimple(this.refMsgTime, false);
    }
}
