/*
 * Describes a named section as JCE tags 0, 1 and 2: a numeric id, a name and a list of
 * ModOfSection entries. Unlike the response classes, all three tags are required on decode and
 * written unconditionally. A static one-element template list tells the stream how to decode the
 * elements of tag 2. That list is shared by every instance and built lazily on the first readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Section extends JceStruct implements Cloneable {
    /**
     * Holds a single blank ModOfSection only to describe the element type; the decoded entries go
     * into modList.
     */
    static ArrayList<ModOfSection> cache_modList;
    public ArrayList<ModOfSection> modList;
    public String sectionName;
    public int sectionId;

    public Section() {
        this.sectionId = 0;
        this.sectionName = "";
        // modList begins null, so an instance built here has no list until readFrom or the caller
        // sets one.
        this.modList = null;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Section section = (Section) obj;
        if (JceUtil.equals(this.sectionId, section.sectionId) && JceUtil.equals(this.sectionName, section.sectionName) && JceUtil.equals(this.modList, section.modList)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sectionId, 0);
        jceOutputStream.write(this.sectionName, 1);
        // Tag order matches readFrom: id, then name, then list.
        jceOutputStream.write(this.modList, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are required, so a message missing any of them fails to decode instead of
        // falling back to the constructor defaults.
        this.sectionId = jceInputStream.read(this.sectionId, 0, true);
        this.sectionName = jceInputStream.readString(1, true);
        // This is lazy, once-only setup of the shared template.
        if (cache_modList == null) {
            cache_modList = new ArrayList<>();
            cache_modList.add(new ModOfSection());
        }
        this.modList = (ArrayList) jceInputStream.read(cache_modList, 2, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sectionId, "sectionId");
        jceDisplayer.display(this.sectionName, "sectionName");
        jceDisplayer.display(this.modList, "modList");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.sectionId, true);
        jceDisplayer.displaySimple(this.sectionName, true);
        jceDisplayer.displaySimple(this.modList, false);
    }
}
