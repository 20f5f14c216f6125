/*
 * Encodes a date as three shorts in the Jce tagged format: year, month and day at tags 0 to 2, all
 * required when read. Nothing checks ranges, so any short value passes in both directions.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A calendar date: year, month and day at tags 0 to 2.
 */
public final class Date extends JceStruct implements Cloneable
{
    public short year = 0;
    public short month = 0;
    public short day = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.year, 0);
        _os.write(this.month, 1);
        _os.write(this.day, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.year = _is.read(this.year, 0, true);
        this.month = _is.read(this.month, 1, true);
        this.day = _is.read(this.day, 2, true);
    }
}
