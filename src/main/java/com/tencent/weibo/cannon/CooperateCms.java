/*
 * Encodes one app-center entry in the Jce tagged format, with tags 0 to 4 in field order. Reading
 * requires tags 0 to 3 but not url at tag 4, so an entry without a url still decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One partner app of the app center: its element id, picture, title, Android package and web page.
 */
public final class CooperateCms extends JceStruct implements Cloneable
{
    public int elementid = 0;
    public String picUrl = "";
    public String title = "";
    public String androidPackage = "";
    public String url = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.elementid, 0);
        _os.write(this.picUrl, 1);
        _os.write(this.title, 2);
        _os.write(this.androidPackage, 3);
        _os.write(this.url, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        this.elementid = _is.read(this.elementid, 0, true);
        this.picUrl = _is.readString(1, true);
        this.title = _is.readString(2, true);
        this.androidPackage = _is.readString(3, true);
        // writeTo always writes url, so an entry encoded here always carries tag 4.
        this.url = _is.readString(4, false);
    }
}
