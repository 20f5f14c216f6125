/*
 * Wraps one integer type code and writes or reads it as the required field under tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSplashToggleRequest extends JceStruct implements Cloneable {
    /**
     * Starts at 0, which is the value writeTo sends if nothing sets it.
     */
    public int dwType = 0;

    /**
     * Equality depends on dwType alone, compared through JceUtil.equals.
     */
    public boolean equals(Object other) {
        boolean result;
        if (other == null)
        {
            result = false;
        } else {
            GetSplashToggleRequest o = (GetSplashToggleRequest)other;
            result = JceUtil.equals(this.dwType, o.dwType);
        }
        return result;
    }

    /**
     * Prints a stack trace and returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.dwType, 0);
    }

    /**
     * Throws from the stream if tag 0 is missing; the current dwType only tells the stream to read
     * an int.
     */
    public void readFrom(JceInputStream _is)
    {
        this.dwType = _is.read(this.dwType, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dwType, "dwType");
    }

    /**
     * With a single field there is nothing after it, so the separator flag is false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.dwType, false);
    }
}
