/*
 * Two-int struct, version and clientType, stored at JCE tags 0 and 1 and read back with both
 * marked required. TPackageReq nests it as qua_t under its tag 11, reading it through a TQUA
 * template. equals compares both ints, and display and displaySimple print them in tag order.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings("unused")
public final class TQUA extends JceStruct implements Cloneable {

        public int version = 0;
        public int clientType = 0;

        public TQUA() {
        }

        /**
         * Returns false on a differing version before it checks clientType. The argument is cast
         * without a type check.
         */
        @Override
        public boolean equals(Object obj) {
                if (null == obj) {
                        return false;
                }
                TQUA other = (TQUA)obj;
                if (!(JceUtil.equals(this.version, other.version))) {
                        return false;
                }
                if (!(JceUtil.equals(this.clientType, other.clientType))) {
                        return false;
                }
                return true;
        }

        /**
         * Prints a stack trace and returns 0 for every instance, so equal instances share a hash
         * code.
         */
        @Override
        public int hashCode() {
                try {
                        throw new Exception("Need define key first!");
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return 0;
        }

        /**
         * Both fields are primitive ints, so the shallow Object.clone copy is fully independent of
         * the original.
         */
        @Override
        public Object clone() {
                Object o = null;
                try {
                        o = super.clone();
                } catch (CloneNotSupportedException e) {
                        assert (false);
                }
                return o;
        }

        /**
         * version goes to tag 0 and clientType to tag 1. readFrom uses the same numbers, and both
         * must stay unchanged for stored or sent data to decode.
         */
        public void writeTo(JceOutputStream _os) {
                _os.write(this.version, 0);
                _os.write(this.clientType, 1);
        }

        /**
         * The current field values select the int overload. Both reads are marked required.
         */
        public void readFrom(JceInputStream _is) {
                this.version = _is.read(this.version, 0, true);
                this.clientType = _is.read(this.clientType, 1, true);
        }

        public void display(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.display(this.version, "version");
                _ds.display(this.clientType, "clientType");
        }

        /**
         * version passes true because clientType follows; clientType passes false as the last
         * field.
         */
        public void displaySimple(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.displaySimple(this.version, true);
                _ds.displaySimple(this.clientType, false);
        }
}
