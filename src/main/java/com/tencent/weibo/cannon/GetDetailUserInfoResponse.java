/*
 * Holds one user's detailed profile as a JCE struct with sixteen tagged fields. The fields run
 * from a return code and error string, through name, gender, summaries, birthday, registration
 * time, two locations, zodiac and occupation, to lists of company and school entries. writeTo
 * encodes each field under its own tag, 0 through 15, and readFrom decodes the same tags in the
 * same order, so the two methods must be changed together. Only ret at tag 0 is required on read;
 * every other tag may be absent. readFrom relies on static prototype objects, built once and
 * shared by all instances, to tell the input stream which struct or element type to decode at each
 * tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetDetailUserInfoResponse extends JceStruct implements Cloneable {
    /**
     * Status code at tag 0, the only tag readFrom marks as required.
     */
    public int ret = 0;

    public String errorstring = "";

    public String id = "";

    public String nickname = "";

    public int gender = 0;

    public String summary = "";

    public String vipSummary = "";

    /**
     * Nested struct at tag 7; stays null until a stream supplies it, and writeTo leaves the tag
     * out while it is null.
     */
    public Date birthday = null;

    /**
     * Written at tag 8 on every call, like ret and gender, since a primitive has no null case to
     * skip.
     */
    public long regTime = 0L;

    public String bgImageUrl = "";

    public Location currentLocation = null;

    public Location hometown = null;

    public String zodiac = "";

    public String occupation = "";

    /**
     * List at tag 14; while null, writeTo emits nothing for this tag.
     */
    public ArrayList<CompanyInfo> vtCompanyInfo = null;

    public ArrayList<SchoolInfo> vtSchoolInfo = null;

    /**
     * Compares all sixteen fields pairwise through JceUtil.equals, so nested structs and lists are
     * compared by that helper rather than by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        GetDetailUserInfoResponse other = (GetDetailUserInfoResponse) o;
        return (JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.errorstring, other.errorstring)
                && JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.nickname, other.nickname)
                && JceUtil.equals(this.gender, other.gender)
                && JceUtil.equals(this.summary, other.summary)
                && JceUtil.equals(this.vipSummary, other.vipSummary)
                && JceUtil.equals(this.birthday, other.birthday)
                && JceUtil.equals(this.regTime, other.regTime)
                && JceUtil.equals(this.bgImageUrl, other.bgImageUrl)
                && JceUtil.equals(this.currentLocation, other.currentLocation)
                && JceUtil.equals(this.hometown, other.hometown)
                && JceUtil.equals(this.zodiac, other.zodiac)
                && JceUtil.equals(this.occupation, other.occupation)
                && JceUtil.equals(this.vtCompanyInfo, other.vtCompanyInfo)
                && JceUtil.equals(this.vtSchoolInfo, other.vtSchoolInfo));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone gives a shallow copy, so the copy shares the same Date, Location and list
     * instances as the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * The primitives ret, gender and regTime are written on every call; each reference field is
     * written only when non-null, so a null field drops its tag from the output. The tags here
     * must match those in readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != errorstring) {
            _os.write(errorstring, 1);
        }
        if (null != id) {
            _os.write(id, 2);
        }
        if (null != nickname) {
            _os.write(nickname, 3);
        }
        _os.write(gender, 4);
        if (null != summary) {
            _os.write(summary, 5);
        }
        if (null != vipSummary) {
            _os.write(vipSummary, 6);
        }
        if (null != birthday) {
            _os.write(birthday, 7);
        }
        _os.write(regTime, 8);
        if (null != bgImageUrl) {
            _os.write(bgImageUrl, 9);
        }
        if (null != currentLocation) {
            _os.write(currentLocation, 10);
        }
        if (null != hometown) {
            _os.write(hometown, 11);
        }
        if (null != zodiac) {
            _os.write(zodiac, 12);
        }
        if (null != occupation) {
            _os.write(occupation, 13);
        }
        if (null != vtCompanyInfo) {
            _os.write(vtCompanyInfo, 14);
        }
        if (null != vtSchoolInfo) {
            _os.write(vtSchoolInfo, 15);
        }
    }

    /**
     * Static prototypes shared by all instances and created lazily by readFrom; they only show the
     * stream what type to build at a tag and are never stored in the instance fields.
     */
    static Date cache_birthday;

    static ArrayList<CompanyInfo> cache_vtCompanyInfo;

    static ArrayList<SchoolInfo> cache_vtSchoolInfo;

    static Location cache_currentLocation;

    static Location cache_hometown;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        this.id = _is.readString(2, false);
        this.nickname = _is.readString(3, false);
        // Optional primitive: the current gender value is passed in as the fallback the stream
        // uses when tag 4 is missing.
        this.gender = _is.read(this.gender, 4, false);
        this.summary = _is.readString(5, false);
        this.vipSummary = _is.readString(6, false);
        // Built only on the first call, then reused by every later readFrom in any instance.
        if (null == cache_birthday) {
            cache_birthday = new Date();
        }
        // The read returns the general struct type, so it is cast back to Date.
        this.birthday = (Date)_is.read(cache_birthday, 7, false);
        this.regTime = _is.read(this.regTime, 8, false);
        this.bgImageUrl = _is.readString(9, false);
        if (null == cache_currentLocation) {
            cache_currentLocation = new Location();
        }
        this.currentLocation = (Location)_is.read(
                cache_currentLocation, 10, false);
        if (null == cache_hometown) {
            cache_hometown = new Location();
        }
        this.hometown = (Location)_is.read(cache_hometown, 11, false);
        this.zodiac = _is.readString(12, false);
        this.occupation = _is.readString(13, false);
        // A one-element list whose single CompanyInfo tells the stream which type to build for
        // each entry at tag 14.
        if (null == cache_vtCompanyInfo) {
            cache_vtCompanyInfo = new ArrayList<CompanyInfo>();
            CompanyInfo var_CompanyInfo = new CompanyInfo();
            cache_vtCompanyInfo.add(var_CompanyInfo);
        }
        this.vtCompanyInfo = _is.read(
                cache_vtCompanyInfo, 14, false);
        if (null == cache_vtSchoolInfo) {
            cache_vtSchoolInfo = new ArrayList<SchoolInfo>();
            SchoolInfo var_SchoolInfo = new SchoolInfo();
            cache_vtSchoolInfo.add(var_SchoolInfo);
        }
        this.vtSchoolInfo = _is.read(cache_vtSchoolInfo,
                15, false);
    }

    /**
     * Appends every field with its name at the given indent level, giving a labelled dump for
     * debugging.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.id, "id");
        _ds.display(this.nickname, "nickname");
        _ds.display(this.gender, "gender");
        _ds.display(this.summary, "summary");
        _ds.display(this.vipSummary, "vipSummary");
        _ds.display(this.birthday, "birthday");
        _ds.display(this.regTime, "regTime");
        _ds.display(this.bgImageUrl, "bgImageUrl");
        _ds.display(this.currentLocation, "currentLocation");
        _ds.display(this.hometown, "hometown");
        _ds.display(this.zodiac, "zodiac");
        _ds.display(this.occupation, "occupation");
        _ds.display(this.vtCompanyInfo, "vtCompanyInfo");
        _ds.display(this.vtSchoolInfo, "vtSchoolInfo");
    }

    /**
     * Values only, in tag order; the flag is true for every field but vtSchoolInfo, so a separator
     * follows each value except the last.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.nickname, true);
        _ds.displaySimple(this.gender, true);
        _ds.displaySimple(this.summary, true);
        _ds.displaySimple(this.vipSummary, true);
        _ds.displaySimple(this.birthday, true);
        _ds.displaySimple(this.regTime, true);
        _ds.displaySimple(this.bgImageUrl, true);
        _ds.displaySimple(this.currentLocation, true);
        _ds.displaySimple(this.hometown, true);
        _ds.displaySimple(this.zodiac, true);
        _ds.displaySimple(this.occupation, true);
        _ds.displaySimple(this.vtCompanyInfo, true);
        _ds.displaySimple(this.vtSchoolInfo, false);
    }
}
