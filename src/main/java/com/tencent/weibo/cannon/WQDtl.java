/*
 * Holds detailed information keyed by a long WQid: a byte type, a name, two int counts, a URL, an
 * intro, a Pubilc string, a label list, a long GrtTime, a founder name and a manager list. writeTo
 * emits all twelve fields under JCE tags 0 to 11 with no null checks, and readFrom reads every tag
 * as required. The two string lists are decoded through lazily created static templates. display
 * and displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WQDtl extends JceStruct implements Cloneable {
    /**
     * Static templates, each holding one empty string, that tell the JCE reader the element type
     * for tags 8 and 11; every instance shares them.
     */
    static ArrayList<String> cache_LableList;
    static ArrayList<String> cache_Manager;
    public long WQid;
    public String Founder;
    public long GrtTime;
    public String Intro;
    public ArrayList<String> LableList;
    public ArrayList<String> Manager;
    public String Name;
    public int Number;
    public String Pubilc;
    public int Total;
    public byte Type;
    public String Url;

    /**
     * Strings start empty and numbers at zero, while LableList and Manager start null until
     * readFrom replaces both with decoded lists.
     */
    public WQDtl() {
        this.WQid = 0;
        this.Type = (byte) 0;
        this.Name = "";
        this.Number = 0;
        this.Total = 0;
        this.Url = "";
        this.Intro = "";
        this.Pubilc = "";
        this.LableList = null;
        this.GrtTime = 0;
        this.Founder = "";
        this.Manager = null;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        WQDtl wQDtl = (WQDtl) obj;
        return JceUtil.equals(this.WQid, wQDtl.WQid) && JceUtil.equals(this.Type, wQDtl.Type) && JceUtil.equals(this.Name, wQDtl.Name) && JceUtil.equals(this.Number, wQDtl.Number) && JceUtil.equals(this.Total, wQDtl.Total) && JceUtil.equals(this.Url, wQDtl.Url) && JceUtil.equals(this.Intro, wQDtl.Intro) && JceUtil.equals(this.Pubilc, wQDtl.Pubilc) && JceUtil.equals(this.LableList, wQDtl.LableList) && JceUtil.equals(this.GrtTime, wQDtl.GrtTime) && JceUtil.equals(this.Founder, wQDtl.Founder) && JceUtil.equals(this.Manager, wQDtl.Manager);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares LableList and Manager with the original, so adding to one
     * object's list changes the other's.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * A reader matches fields by tag number, not by line order; readFrom uses the same tags 0 to
     * 11, so changing a tag here needs the same change there.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.WQid, 0);
        jceOutputStream.write(this.Type, 1);
        jceOutputStream.write(this.Name, 2);
        jceOutputStream.write(this.Number, 3);
        jceOutputStream.write(this.Total, 4);
        jceOutputStream.write(this.Url, 5);
        jceOutputStream.write(this.Intro, 6);
        jceOutputStream.write(this.Pubilc, 7);
        jceOutputStream.write(this.LableList, 8);
        jceOutputStream.write(this.GrtTime, 9);
        jceOutputStream.write(this.Founder, 10);
        jceOutputStream.write(this.Manager, 11);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.WQid = jceInputStream.read(this.WQid, 0, true);
        this.Type = jceInputStream.read(this.Type, 1, true);
        this.Name = jceInputStream.readString(2, true);
        this.Number = jceInputStream.read(this.Number, 3, true);
        this.Total = jceInputStream.read(this.Total, 4, true);
        this.Url = jceInputStream.readString(5, true);
        this.Intro = jceInputStream.readString(6, true);
        this.Pubilc = jceInputStream.readString(7, true);
        // One empty string is enough for the reader to infer String elements for tag 8; the
        // template is built once and reused by later calls.
        if (cache_LableList == null) {
            cache_LableList = new ArrayList();
            cache_LableList.add("");
        }
        this.LableList = (ArrayList) jceInputStream.read(cache_LableList, 8, true);
        this.GrtTime = jceInputStream.read(this.GrtTime, 9, true);
        this.Founder = jceInputStream.readString(10, true);
        // The manager list at tag 11 uses the same pattern as the label template.
        if (cache_Manager == null) {
            cache_Manager = new ArrayList();
            cache_Manager.add("");
        }
        this.Manager = (ArrayList) jceInputStream.read(cache_Manager, 11, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.WQid, "WQid");
        jceDisplayer.display(this.Type, "Type");
        jceDisplayer.display(this.Name, "Name");
        jceDisplayer.display(this.Number, "Number");
        jceDisplayer.display(this.Total, "Total");
        jceDisplayer.display(this.Url, "Url");
        jceDisplayer.display(this.Intro, "Intro");
        jceDisplayer.display(this.Pubilc, "Pubilc");
        jceDisplayer.display(this.LableList, "LableList");
        jceDisplayer.display(this.GrtTime, "GrtTime");
        jceDisplayer.display(this.Founder, "Founder");
        jceDisplayer.display(this.Manager, "Manager");
    }

    /**
     * Every field except Manager passes true, so the final field is the one that ends the
     * separated list.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.WQid, true);
        jceDisplayer.displaySimple(this.Type, true);
        jceDisplayer.displaySimple(this.Name, true);
        jceDisplayer.displaySimple(this.Number, true);
        jceDisplayer.displaySimple(this.Total, true);
        jceDisplayer.displaySimple(this.Url, true);
        jceDisplayer.displaySimple(this.Intro, true);
        jceDisplayer.displaySimple(this.Pubilc, true);
        jceDisplayer.displaySimple(this.LableList, true);
        jceDisplayer.displaySimple(this.GrtTime, true);
        jceDisplayer.displaySimple(this.Founder, true);
        jceDisplayer.displaySimple(this.Manager, false);
    }
}
