/*
 * Holds a response with a result code, an error text, the uin, the sWbA2, sWbA2Key and sWbSkey
 * strings and an expiry time, and converts it to and from JCE tagged binary form. writeTo writes
 * the seven fields under tags 0 to 6 in declaration order. readFrom reads the same tags back, each
 * one marked required, so anything writeTo produces decodes field for field. equals, display and
 * displaySimple walk the fields in that same tag order.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings("unused")
public final class TFreshenWbA2Rsp extends JceStruct implements Cloneable {

        /**
         * Tag 0. Like every field of this struct, it is written without condition and read with
         * the required flag set to true.
         */
        public int iResult = 0;
        public String sError = "";
        public long uin = 0L;
        public String sWbA2 = "";
        public String sWbA2Key = "";
        public long iA2ExpiredTime = 0L;
        public String sWbSkey = "";

        public long getUin() {
                return uin;
        }

        public String getSWbA2() {
                return sWbA2;
        }

        public String getSWbA2Key() {
                return sWbA2Key;
        }

        public TFreshenWbA2Rsp() {
        }

        /**
         * Compares the seven fields in tag order through JceUtil.equals and returns false at the
         * first difference. The argument is cast directly to this type, with no instanceof check.
         */
        @Override
        public boolean equals(Object obj) {
                if (null == obj) {
                        return false;
                }
                TFreshenWbA2Rsp other = (TFreshenWbA2Rsp)obj;
                if (!(JceUtil.equals(this.iResult, other.iResult))) {
                        return false;
                }
                if (!(JceUtil.equals(this.sError, other.sError))) {
                        return false;
                }
                if (!(JceUtil.equals(this.uin, other.uin))) {
                        return false;
                }
                if (!(JceUtil.equals(this.sWbA2, other.sWbA2))) {
                        return false;
                }
                if (!(JceUtil.equals(this.sWbA2Key, other.sWbA2Key))) {
                        return false;
                }
                if (!(JceUtil.equals(this.iA2ExpiredTime, other.iA2ExpiredTime))) {
                        return false;
                }
                if (!(JceUtil.equals(this.sWbSkey, other.sWbSkey))) {
                        return false;
                }
                return true;
        }

        /**
         * Creates and catches an exception only to print its stack trace, then returns the
         * constant 0. Every instance therefore gets the same hash code, which keeps equal objects
         * consistent with equals.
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
         * Object.clone makes a shallow copy, so the String fields are shared with the original.
         * Strings are immutable, so the two copies cannot affect each other. The catch does not
         * run in practice because the class implements Cloneable.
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
         * The tag numbers here must stay identical to those in readFrom. Renumbering a field would
         * make data written under the old number decode into a different field or fail.
         */
        public void writeTo(JceOutputStream _os) {
                _os.write(this.iResult, 0);
                _os.write(this.sError, 1);
                _os.write(this.uin, 2);
                _os.write(this.sWbA2, 3);
                _os.write(this.sWbA2Key, 4);
                _os.write(this.iA2ExpiredTime, 5);
                _os.write(this.sWbSkey, 6);
        }

        /**
         * Reads in ascending tag order, matching writeTo. The primitive overloads take the current
         * field value, which selects the int or long variant. The strings go through readString.
         */
        public void readFrom(JceInputStream _is) {
                this.iResult = _is.read(this.iResult, 0, true);
                this.sError = _is.readString(1, true);
                this.uin = _is.read(this.uin, 2, true);
                this.sWbA2 = _is.readString(3, true);
                this.sWbA2Key = _is.readString(4, true);
                this.iA2ExpiredTime = _is.read(this.iA2ExpiredTime, 5, true);
                this.sWbSkey = _is.readString(6, true);
        }

        public void display(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.display(this.iResult, "iResult");
                _ds.display(this.sError, "sError");
                _ds.display(this.uin, "uin");
                _ds.display(this.sWbA2, "sWbA2");
                _ds.display(this.sWbA2Key, "sWbA2Key");
                _ds.display(this.iA2ExpiredTime, "iA2ExpiredTime");
                _ds.display(this.sWbSkey, "sWbSkey");
        }

        /**
         * The boolean after each value tells the displayer whether another field follows. Only the
         * final field, sWbSkey, passes false.
         */
        public void displaySimple(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.displaySimple(this.iResult, true);
                _ds.displaySimple(this.sError, true);
                _ds.displaySimple(this.uin, true);
                _ds.displaySimple(this.sWbA2, true);
                _ds.displaySimple(this.sWbA2Key, true);
                _ds.displaySimple(this.iA2ExpiredTime, true);
                _ds.displaySimple(this.sWbSkey, false);
        }
}
