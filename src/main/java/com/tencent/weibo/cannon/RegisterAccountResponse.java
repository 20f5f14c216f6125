/*
 * Response struct for account registration. It carries a required result code and error string,
 * then an optional account id, suggested ids, a list of SimpleAccount entries, a nick name and a
 * needGovCert byte. writeTo emits tags 0 to 6 in order and skips the optional reference fields
 * when they are null. readFrom decodes the same tags and marks only tags 0 and 1 as required. The
 * two static cache lists are prototypes shared by every instance; they tell the decoder the
 * element types of the list fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RegisterAccountResponse extends JceStruct implements Cloneable {
    static ArrayList<String> cache_suggestId;
    static ArrayList<SimpleAccount> cache_userList;
    public int ret = 0;
    public String errorstring = "";
    public String accoutId = "";
    public ArrayList<String> suggestId = null;
    public ArrayList<SimpleAccount> userList = null;
    public String nickName = "";
    public byte needGovCert = 0;

    public boolean equals(Object obj) {
        boolean flag;
        RegisterAccountResponse registeraccountresponse;
        if(obj == null) {
            flag = false;
        } else {
            registeraccountresponse = (RegisterAccountResponse) obj;
            flag = JceUtil.equals(ret, registeraccountresponse.ret) && JceUtil.equals(errorstring, registeraccountresponse.errorstring) && JceUtil.equals(accoutId, registeraccountresponse.accoutId) && JceUtil.equals(suggestId, registeraccountresponse.suggestId) && JceUtil.equals(userList, registeraccountresponse.userList) && JceUtil.equals(nickName, registeraccountresponse.nickName) && JceUtil.equals(needGovCert, registeraccountresponse.needGovCert);       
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
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(errorstring, 1);
        // Null optional fields are left out of the stream. readFrom reads tags 2 to 5 as optional,
        // so a message without them still decodes.
        if(accoutId != null) {
            jceoutputstream.write(accoutId, 2);
        }
        if(suggestId != null) {
            jceoutputstream.write(suggestId, 3);
        }
        if(userList != null) {
            jceoutputstream.write(userList, 4);
        }
        if(nickName != null) {
            jceoutputstream.write(nickName, 5);
        }
        // needGovCert is a primitive, so it is written every time. readFrom still reads tag 6 as
        // optional and passes the current value as its fallback.
        jceoutputstream.write(needGovCert, 6);
    }

    public void readFrom(JceInputStream jceinputstream) {
        ret = jceinputstream.read(ret, 0, true);
        errorstring = jceinputstream.readString(1, true);
        accoutId = jceinputstream.readString(2, false);
        // Creates the String list prototype on the first decode and reuses it afterwards. Its
        // single empty-string element serves only as the sample that gives the element type.
        if(cache_suggestId == null) {
            cache_suggestId = new ArrayList<>();
            cache_suggestId.add("");
        }
        // The raw ArrayList cast relies on the stream returning a list whose elements match the
        // prototype's type.
        suggestId = (ArrayList) jceinputstream.read(cache_suggestId, 3, false);
        if(cache_userList == null) {
            // Same pattern for tag 4, with an empty SimpleAccount as the sample element that tells
            // the decoder to build SimpleAccount structs.
            cache_userList = new ArrayList<>();
            SimpleAccount simpleaccount = new SimpleAccount();
            cache_userList.add(simpleaccount);
        }
        userList = (ArrayList) jceinputstream.read(cache_userList, 4, false);
        nickName = jceinputstream.readString(5, false);
        needGovCert = jceinputstream.read(needGovCert, 6, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(errorstring, "errorstring");
        jcedisplayer.display(accoutId, "accoutId");
        jcedisplayer.display(suggestId, "suggestId");
        jcedisplayer.display(userList, "userList");
        jcedisplayer.display(nickName, "nickName");
        jcedisplayer.display(needGovCert, "needGovCert");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(errorstring, true);
        jcedisplayer.displaySimple(accoutId, true);
        jcedisplayer.displaySimple(suggestId, true);
        jcedisplayer.displaySimple(userList, true);
        jcedisplayer.displaySimple(nickName, true);
        jcedisplayer.displaySimple(needGovCert, false);
    }
}
