/*
 * Static helpers that convert lists and Jce structs to and from the strings and byte arrays stored
 * in the database. Null and empty input is handled explicitly on each side.
 */
package com.tencent.weibo.core.db;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;

import java.util.ArrayList;
import java.util.List;

public class JceCodec {
    
    /**
     * Splits a ';'-separated string into a list; null for null or empty input.
     */
    public static ArrayList<String> splitList(String list) {
        ArrayList<String> ret = null;
        if(list != null && list.length() > 0) {
            ret = new ArrayList<String>();
            // String.split drops trailing empty pieces: "a;b;;" gives [a, b], while "a;;b" keeps
            // the empty string in the middle.
            String[] array = list.split(";");
            for(String s : array) {
                ret.add(s);
            }
        }
        return ret;
    }
    
    /**
     * Joins a list into a ';'-separated string.
     */
    public static String joinList(ArrayList<String> list) {
        // ["a","b"] becomes "a;b"; a null or empty list yields "", which splitList maps back to
        // null, and a null element is written as "null".
        StringBuffer sb = new StringBuffer();
        if(list != null) {
            int len = list.size();
            for(int i = 0; i < len; i++) {
                String s = list.get(i);
                if(i < (len-1)) {
                    sb.append(s + ";");
                } else {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

    public static byte[] encodeList(List<? extends JceStruct> list) {
        byte[] ret = null;
        // A null or empty list encodes to null rather than to an empty array.
        if(list != null && list.size() > 0) {
            ret = JceUtils.encodeList(list);
        }
        return ret;
    }

    public static List<? extends JceStruct> decodeList(byte[] buff, Class<? extends JceStruct> rspClz) {
        List<? extends  JceStruct> ret = null;
        if(buff != null && buff.length > 0) {
            ret = JceUtils.decodeList(buff, rspClz);
        } else {
            // Null or empty bytes decode to a new empty list, so a stored null comes back as an
            // empty list.
            ret = new ArrayList<JceStruct>();
        }
        return ret;
    }
    
    public static byte[] encodeStruct(JceStruct struct) {
        byte[] ret = null;
        if(struct != null) {
            ret = JceUtils.encodeStruct(struct);
        }
        return ret;
    }
    
    public static JceStruct decodeStruct(byte[] buff, Class<? extends JceStruct> rspClz) {
        JceStruct ret = null;
        try {
            if(buff != null && buff.length > 0) {
                ret = JceUtils.decodeStruct(buff, rspClz);
            } else {
                // Empty input yields a default instance from the no-argument constructor instead
                // of null.
                ret = rspClz.newInstance();
            }
        } catch (IllegalAccessException e) {
            // Every failure is printed and null is returned.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
