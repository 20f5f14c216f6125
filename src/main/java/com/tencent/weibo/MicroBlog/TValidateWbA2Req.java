/*
 * Request holding an app id, the sWbA2 string, the uin, a client IP and a client type, encoded
 * under JCE tags 0 to 4. writeTo writes all five fields without condition. readFrom reads them in
 * the same order with mixed required flags: tags 0, 1 and 3 are required, tags 2 and 4 optional.
 * equals and the two display methods walk the fields in tag order.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings("unused")
public final class TValidateWbA2Req extends JceStruct implements Cloneable {

        public long iAppId = 0L;
        public String sWbA2 = "";
        public long uin = 0L;
        public String sClientIP = "";
        public int dwClientType = 0;

        public TValidateWbA2Req() {
        }

        /**
         * Compares the five fields in tag order through JceUtil.equals and stops at the first
         * mismatch. The argument is cast without a type check.
         */
        @Override
        public boolean equals(Object obj) {
                if (null == obj) {
                        return false;
                }
                TValidateWbA2Req other = (TValidateWbA2Req)obj;
                if (!(JceUtil.equals(this.iAppId, other.iAppId))) {
                        return false;
                }
                if (!(JceUtil.equals(this.sWbA2, other.sWbA2))) {
                        return false;
                }
                if (!(JceUtil.equals(this.uin, other.uin))) {
                        return false;
                }
                if (!(JceUtil.equals(this.sClientIP, other.sClientIP))) {
                        return false;
                }
                if (!(JceUtil.equals(this.dwClientType, other.dwClientType))) {
                        return false;
                }
                return true;
        }

        /**
         * Prints a stack trace and returns 0 for every instance.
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
         * Shallow copy; the fields are primitives and immutable Strings, so the clone and the
         * original do not share mutable state.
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
         * There are no null checks, unlike the conditional writes in TGenWbA2Req and TPackageReq.
         * Tags 0 to 4 must match the ones readFrom uses.
         */
        public void writeTo(JceOutputStream _os) {
                _os.write(this.iAppId, 0);
                _os.write(this.sWbA2, 1);
                _os.write(this.uin, 2);
                _os.write(this.sClientIP, 3);
                _os.write(this.dwClientType, 4);
        }

        public void readFrom(JceInputStream _is) {
                this.iAppId = _is.read(this.iAppId, 0, true);
                this.sWbA2 = _is.readString(1, true);
                // uin at tag 2 is read as optional, while sClientIP at tag 3 right after it is
                // required. A payload may omit the uin but not the client IP.
                this.uin = _is.read(this.uin, 2, false);
                this.sClientIP = _is.readString(3, true);
                // dwClientType at tag 4 is optional, so a payload ending at tag 3 still decodes.
                this.dwClientType = _is.read(this.dwClientType, 4, false);
        }

        public void display(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.display(this.iAppId, "iAppId");
                _ds.display(this.sWbA2, "sWbA2");
                _ds.display(this.uin, "uin");
                _ds.display(this.sClientIP, "sClientIP");
                _ds.display(this.dwClientType, "dwClientType");
        }

        /**
         * Only dwClientType, the final field, passes false to end the simple listing.
         */
        public void displaySimple(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.displaySimple(this.iAppId, true);
                _ds.displaySimple(this.sWbA2, true);
                _ds.displaySimple(this.uin, true);
                _ds.displaySimple(this.sClientIP, true);
                _ds.displaySimple(this.dwClientType, false);
        }
}
