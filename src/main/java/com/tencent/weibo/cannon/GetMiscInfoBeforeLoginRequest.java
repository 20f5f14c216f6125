package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks, before login, for what lies around the encoded lbsData at tag 0.
 */
public final class GetMiscInfoBeforeLoginRequest extends JceStruct implements Cloneable
{
    public byte[] lbsData = null;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lbsData, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.lbsData = _is.read(new byte[0], 0, true);
    }
}
