/*
 * Serializes a work entry to and from the Jce tagged format, where writeTo and readFrom must use
 * the same tag for each field. All four reads pass true for required, so a stream missing any of
 * these tags fails to decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Work entry, the counterpart of SchoolInfo: years at tags 0 and 1, company and department
 * names at tags 2 and 3.
 */
public final class CompanyInfo extends JceStruct implements Cloneable
{
    public short startYear = 0;
    public short endYear = 0;
    public String comName = "";
    public String depName = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.startYear, 0);
        _os.write(this.endYear, 1);
        _os.write(this.comName, 2);
        _os.write(this.depName, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        // Passing the field selects the short overload of read.
        this.startYear = _is.read(this.startYear, 0, true);
        this.endYear = _is.read(this.endYear, 1, true);
        this.comName = _is.readString(2, true);
        this.depName = _is.readString(3, true);
    }
}
