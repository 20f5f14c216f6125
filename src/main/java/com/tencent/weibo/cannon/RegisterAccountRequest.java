/*
 * Request struct holding a numeric uin, a nick name, an account id and a gender byte. The setters
 * fill these fields, and writeTo then serializes them under tags 0 to 3. readFrom decodes the same
 * tags in the same order and treats the account id as the only optional field. equals compares all
 * four fields through JceUtil, and the display methods print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegisterAccountRequest extends JceStruct implements Cloneable {
    public long uin = 0L;
    public String nickName = "";
    public String accountId = "";
    public byte gender = 0;
    public void setUin(long l) {
        uin = l;
    }

    public void setNickName(String s) {
        nickName = s;
    }

    public void setAccountId(String s) {
        accountId = s;
    }

    public void setGender(byte genderValue) {
        gender = genderValue;
    }

    public boolean equals(Object obj) {
    	boolean flag;
    	RegisterAccountRequest registeraccountrequest;
    	if(obj == null) {
    		flag = false;
    	} else {
    		registeraccountrequest = (RegisterAccountRequest) obj;
    		flag = JceUtil.equals(uin, registeraccountrequest.uin) && JceUtil.equals(nickName, registeraccountrequest.nickName) && JceUtil.equals(accountId, registeraccountrequest.accountId) && JceUtil.equals(gender, registeraccountrequest.gender);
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
        jceoutputstream.write(uin, 0);
        jceoutputstream.write(nickName, 1);
        // A null accountId is left out of the stream instead of being written. readFrom accepts
        // this because it reads tag 2 as optional.
        if (accountId != null) {
            jceoutputstream.write(accountId, 2);
        }
        jceoutputstream.write(gender, 3);
    }

    public void readFrom(JceInputStream jceinputstream) {
        uin = jceinputstream.read(uin, 0, true);
        nickName = jceinputstream.readString(1, true);
        // This read is optional, so a stream without tag 2 still decodes. The null check in
        // writeTo and this flag must change together.
        accountId = jceinputstream.readString(2, false);
        gender = jceinputstream.read(gender, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(uin, "uin");
        jcedisplayer.display(nickName, "nickName");
        jcedisplayer.display(accountId, "accountId");
        jcedisplayer.display(gender, "gender");
    }

    /**
     * Prints the four values without names, in tag order. The trailing flag is true for each field
     * except gender, which is the last one written.
     */
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(uin, true);
        jcedisplayer.displaySimple(nickName, true);
        jcedisplayer.displaySimple(accountId, true);
        jcedisplayer.displaySimple(gender, false);
    }
}
