/*
 * Serializable profile record for one user: identity, display fields, location and hometown, and
 * optional lists of companies, schools and tags, each held in a nested type. Strings default to
 * empty, while nested objects and lists default to null. Readers must therefore null-check
 * birthday, location, hometown, company, school and tags.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonRspQueryUserInfoEntity implements Serializable{
    public String id = "";
    public String nickName = "";
    public int gender = 0;
    public String faceUrl = "";
    public String personal = "";
    public byte isWbStar = 0;   // 是否为微博名人
    public byte auth = 0;
    public byte isVip = 0; // 是否为vip
    public Birthday birthday = null;
    public long regTime = 0;
    public String bgImageUrl = "";
    public Location location = null;
    public Location hometown = null;
    public String occupation = "";
    public ArrayList<CompanyInfo> company = null;
    public ArrayList<SchoolInfo> school = null;
    public ArrayList<TagInfo> tags = null;
    public String certificationInfo = "";

    /**
     * Holds nation, province and city alongside separate name fields. UserInfoJsonBuilder writes
     * only the nation, province and city keys when sending a location.
     */
    public static class Location implements Serializable{
        public String nation = "";
        public String province = "";
        public String city = "";
        public String provinceName = "";
        public String cityName = "";
        public String countryName = "";
    }

    public static class Birthday implements Serializable{
        public int day;
        public int month;
        public String star;
        public int year;
    }

    public static class CompanyInfo implements Serializable{
        public short startYear = 0;
        public short endYear = 0;
        public String comName = "";
        public String depName = "";
        public byte index = 0;

        /**
         * Equality looks only at index, so two entries with index 2 but different comName or years
         * compare equal. ArrayList contains, indexOf and remove on the company list therefore
         * match by index alone.
         */
        @Override
        public boolean equals(Object o) {
            CompanyInfo info = (CompanyInfo)o;
            return index == info.index;
        }
    }

    public static class SchoolInfo implements Serializable{
        public short year = 0;
        public String school = "";
        public String department = "";
        public String background = "";
        public String schoolId = "";
        public String departmentId = "";
        public byte index = 0;

        @Override
        public boolean equals(Object o) {
            SchoolInfo info = (SchoolInfo)o;
            return index == info.index;
        }
    }

    public static class TagInfo implements Serializable{
        public byte category = 0;
        public String content = "";
        public long count = 0;
        public String id = "";
        public byte status = 0;
    }

}
