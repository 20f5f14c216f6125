/*
 * Collects four strings and a byte, set through setters or public fields, and encodes them as JCE
 * tags 0 to 4. writeTo emits them in tag order and skips tag 3 only when accountId is null.
 * readFrom requires tags 0, 1, 2 and 4 and reads tag 3 as optional. The constructor gives empty
 * strings and 0, so a fresh instance writes all five tags. equals compares every field, and
 * display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTRegisterRequest extends JceStruct implements Cloneable
{

    public HMTRegisterRequest()
    {
        mobileNumber = "";
        nickName = "";
        password = "";
        accountId = "";
        gender = 0;
    }

    public void setMobileNumber(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    /**
     * The parameter is a byte, matching the byte that is read and written at tag 4.
     */
    public void setGender(byte gender)
    {
        this.gender = gender;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        HMTRegisterRequest request = (HMTRegisterRequest)obj;
        return JceUtil.equals(mobileNumber, request.mobileNumber) && JceUtil.equals(nickName, request.nickName) && JceUtil.equals(password, request.password) && JceUtil.equals(accountId, request.accountId) && JceUtil.equals(gender, request.gender);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(mobileNumber, 0);
        stream.write(nickName, 1);
        stream.write(password, 2);
        // accountId is the only string guarded against null; a null value is left out of the
        // stream, which readFrom accepts because tag 3 is optional.
        if(accountId != null)
            stream.write(accountId, 3);
        stream.write(gender, 4);
    }

    public void readFrom(JceInputStream stream)
    {
        mobileNumber = stream.readString(0, true);
        nickName = stream.readString(1, true);
        password = stream.readString(2, true);
        accountId = stream.readString(3, false);
        // gender passes its current value as a type hint so the byte overload is used; because tag
        // 4 is required, it must be present in the stream.
        gender = stream.read(gender, 4, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(mobileNumber, "mobileNumber");
        displayer.display(nickName, "nickName");
        displayer.display(password, "password");
        displayer.display(accountId, "accountId");
        displayer.display(gender, "gender");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(mobileNumber, true);
        displayer.displaySimple(nickName, true);
        displayer.displaySimple(password, true);
        displayer.displaySimple(accountId, true);
        // gender, the last field, passes false so nothing trails it.
        displayer.displaySimple(gender, false);
    }

    public String mobileNumber;
    public String nickName;
    public String password;
    public String accountId;
    public byte gender;
}
