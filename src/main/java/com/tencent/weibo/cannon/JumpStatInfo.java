/*
 * Holds one jump statistics record and converts it to and from the JCE binary format, where each
 * field has a fixed numeric tag: type 0, action 1, from 2, time 3, params 4. writeTo and readFrom
 * must agree on every tag. readFrom requires tags 0 to 3 and treats tag 4 as optional, which
 * matches writeTo leaving params out when it is null. display and displaySimple write the same
 * fields, in tag order, into a caller's StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class JumpStatInfo extends JceStruct
        implements Cloneable {

    public byte type = 0;

    public String action = "";

    public String from = "";

    public long time = 0L;

    public String params = "";

    public JumpStatInfo()
    {
    }

    /**
     * Returns true only when all five fields match under JceUtil.equals, and false for a null
     * argument. The argument is cast without a type check, so callers must pass a JumpStatInfo.
     */
    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            JumpStatInfo jumpstatinfo = (JumpStatInfo)obj;
            if(JceUtil.equals(type, jumpstatinfo.type) && JceUtil.equals(action, jumpstatinfo.action) && JceUtil.equals(from, jumpstatinfo.from) && JceUtil.equals(time, jumpstatinfo.time) && JceUtil.equals(params, jumpstatinfo.params))
                flag = true;
        }
        return flag;
    }

    /**
     * Creates, throws and catches an exception only to print its stack trace, then returns 0, so
     * every instance gets the same hash code.
     */
    public int hashCode()
    {
        int i;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        i = 0;
        return i;
    }

    /**
     * Delegates to super.clone(). If that throws CloneNotSupportedException, the assertion fails
     * when assertions are enabled; otherwise the method returns null.
     */
    public Object clone()
    {
        Object obj = null;
        Object copy;
        try
        {
            copy = super.clone();
            obj = copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(type, 0);
        jceoutputstream.write(action, 1);
        jceoutputstream.write(from, 2);
        jceoutputstream.write(time, 3);
        // params is the only field written conditionally. When it is null, tag 4 is absent from
        // the stream.
        if(params != null)
            jceoutputstream.write(params, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current field value is passed only to select the byte overload of read. The true
        // flag makes tag 0 mandatory.
        type = jceinputstream.read(type, 0, true);
        action = jceinputstream.readString(1, true);
        from = jceinputstream.readString(2, true);
        time = jceinputstream.read(time, 3, true);
        // The false flag makes tag 4 optional, so data written while params was null still
        // decodes.
        params = jceinputstream.readString(4, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(type, "type");
        jcedisplayer.display(action, "action");
        jcedisplayer.display(from, "from");
        jcedisplayer.display(time, "time");
        jcedisplayer.display(params, "params");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Every field except the last passes true; a new field added at the end must flip params
        // to true and pass false itself.
        jcedisplayer.displaySimple(type, true);
        jcedisplayer.displaySimple(action, true);
        jcedisplayer.displaySimple(from, true);
        jcedisplayer.displaySimple(time, true);
        jcedisplayer.displaySimple(params, false);
    }
}
