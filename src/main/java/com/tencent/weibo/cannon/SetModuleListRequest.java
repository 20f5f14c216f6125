/*
 * Packs a uin and three lists of ModIndex entries into a JCE struct in tag order 0 to 3: uin,
 * vtNewModList, vtAddModList and vtDelModList. writeTo emits each field unconditionally and
 * readFrom treats every tag as required, so a decodable message carries all three lists. Each list
 * has its own static one-element template, created on first decode and shared by all instances,
 * that tells the reader the element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SetModuleListRequest extends JceStruct implements Cloneable {
    /**
     * Templates for decoding the three lists; each gets one default ModIndex so the reader knows
     * to decode ModIndex structs.
     */
    static ArrayList<ModIndex> cache_vtAddModList;
    static ArrayList<ModIndex> cache_vtDelModList;
    static ArrayList<ModIndex> cache_vtNewModList;
    public long uin = 0;
    public ArrayList<ModIndex> vtAddModList = null;
    public ArrayList<ModIndex> vtDelModList = null;
    public ArrayList<ModIndex> vtNewModList = null;

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetModuleListRequest setmodulelistrequest = (SetModuleListRequest) o;
            // All four fields must match, with the lists compared through JceUtil.equals.
            if (JceUtil.equals(this.uin, setmodulelistrequest.uin) && JceUtil.equals(this.vtNewModList, setmodulelistrequest.vtNewModList) && JceUtil.equals(this.vtAddModList, setmodulelistrequest.vtAddModList) && JceUtil.equals(this.vtDelModList, setmodulelistrequest.vtDelModList)) {
                equals = true;
            }
        }
        return equals;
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
        try {
            // Shallow copy: the clone shares the three lists with the original, so editing a list
            // through one shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.uin, 0);
        jceoutputstream.write(this.vtNewModList, 1);
        jceoutputstream.write(this.vtAddModList, 2);
        jceoutputstream.write(this.vtDelModList, 3);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Reads run in tag order 0 to 3, matching writeTo; every read here is required, so a
        // stream missing any field fails to decode.
        this.uin = jceinputstream.read(this.uin, 0, true);
        // Template built once per class; the same check repeats for each list below.
        if (cache_vtNewModList == null) {
            cache_vtNewModList = new ArrayList();
            cache_vtNewModList.add(new ModIndex());
        }
        this.vtNewModList = (ArrayList) jceinputstream.read(cache_vtNewModList, 1, true);
        if (cache_vtAddModList == null) {
            cache_vtAddModList = new ArrayList();
            cache_vtAddModList.add(new ModIndex());
        }
        this.vtAddModList = (ArrayList) jceinputstream.read(cache_vtAddModList, 2, true);
        if (cache_vtDelModList == null) {
            cache_vtDelModList = new ArrayList();
            cache_vtDelModList.add(new ModIndex());
        }
        this.vtDelModList = (ArrayList) jceinputstream.read(cache_vtDelModList, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.uin, "uin");
        jcedisplayer.display(this.vtNewModList, "vtNewModList");
        jcedisplayer.display(this.vtAddModList, "vtAddModList");
        jcedisplayer.display(this.vtDelModList, "vtDelModList");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(this.uin, true);
        jcedisplayer.displaySimple(this.vtNewModList, true);
        jcedisplayer.displaySimple(this.vtAddModList, true);
        jcedisplayer.displaySimple(this.vtDelModList, false);
    }
}
