/*
 * Frames a request as a ReqCannonHeader followed by an opaque byte body, on JCE tags 0 and 1, and
 * both tags are required when reading. writeTo and readFrom must keep those tag numbers in step.
 * readFrom decodes the header first, using a shared prototype instance to tell the reader which
 * struct type to build.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqCannon extends JceStruct implements Cloneable {
    public ReqCannonHeader header = null;

    /**
     * Raw payload bytes, which this class never decodes.
     */
    public byte body[] = null;

    public ReqCannon() {
    }

    public ReqCannonHeader getHeader() {
        return this.header;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        ReqCannon other = (ReqCannon) obj;

        return JceUtil.equals(this.header, other.header) && JceUtil.equals(this.body, other.body);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same header object and body array as the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(header, 0);
        _os.write(body, 1);
    }

    /**
     * Prototypes shared by every readFrom and created once: cache_header tells the reader which
     * struct to build for tag 0, and the one-byte body_init marks tag 1 as a byte array.
     */
    static ReqCannonHeader cache_header;
    static byte body_init[];

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_header) {
            cache_header = new ReqCannonHeader();
        }
        // The cast is needed because the struct overload of read returns the JceStruct base type.
        this.header = (ReqCannonHeader) _is.read(cache_header, 0, true);
        if (null == body_init) {
            body_init = new byte[1];
            body_init[0] = 0;
        }
        this.body = _is.read(body_init, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.header, true);
        _ds.displaySimple(this.body, false);
    }
}
