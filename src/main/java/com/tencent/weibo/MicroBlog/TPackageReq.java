/*
 * Request with eighteen fields, including sid, the uin, service_type and cfrom bytes, client_ip,
 * app_id, a byte array vEnc, qua as both a string and a nested TQUA, and a nested TExtAppScene,
 * encoded under JCE tags 0 to 17. Tags 0 to 8 are written without condition and read as required.
 * Tags 9 to 17 are read as optional, and writeTo skips the nullable ones among them. readFrom
 * lazily creates three static template objects whose static types pick the byte-array and
 * nested-struct overloads of read. equals and the display methods follow the same tag order.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings("unused")
public final class TPackageReq extends JceStruct implements Cloneable {

        public String sid = "";
        public long uin = 0L;
        public byte service_type = 0;
        public byte cfrom = 0;
        public String client_ip = "";
        public long app_id = 0L;
        public byte bAx = 0;
        /**
         * Tag 7. It starts null and gets its value from readFrom through the byte[] overload
         * chosen by cacheVEnc.
         */
        public byte[] vEnc = null;
        public long extfrom = 0L;
        public String qua = "";
        public String accid = "";
        /**
         * Tag 11, a nested struct. When null, writeTo leaves it out of the stream, and it is read
         * as optional.
         */
        public TQUA qua_t = null;
        public String licence = "";
        public String lang = "";
        public int region = 0;
        public int rtt = 0;
        public String terminal = "";
        /**
         * Tag 17, the last field. It is skipped in writeTo when null and read as optional.
         */
        public TExtAppScene appScene = null;

        public TPackageReq() {
        }

        /**
         * Compares all eighteen fields in tag order through JceUtil.equals. The byte array and the
         * two nested structs use the matching overloads of that call, and the method stops at the
         * first mismatch.
         */
        @Override
        public boolean equals(Object obj) {
                if (null == obj) {
                        return false;
                }
                TPackageReq other = (TPackageReq)obj;
                if (!(JceUtil.equals(this.sid, other.sid))) {
                        return false;
                }
                if (!(JceUtil.equals(this.uin, other.uin))) {
                        return false;
                }
                if (!(JceUtil.equals(this.service_type, other.service_type))) {
                        return false;
                }
                if (!(JceUtil.equals(this.cfrom, other.cfrom))) {
                        return false;
                }
                if (!(JceUtil.equals(this.client_ip, other.client_ip))) {
                        return false;
                }
                if (!(JceUtil.equals(this.app_id, other.app_id))) {
                        return false;
                }
                if (!(JceUtil.equals(this.bAx, other.bAx))) {
                        return false;
                }
                if (!(JceUtil.equals(this.vEnc, other.vEnc))) {
                        return false;
                }
                if (!(JceUtil.equals(this.extfrom, other.extfrom))) {
                        return false;
                }
                if (!(JceUtil.equals(this.qua, other.qua))) {
                        return false;
                }
                if (!(JceUtil.equals(this.accid, other.accid))) {
                        return false;
                }
                if (!(JceUtil.equals(this.qua_t, other.qua_t))) {
                        return false;
                }
                if (!(JceUtil.equals(this.licence, other.licence))) {
                        return false;
                }
                if (!(JceUtil.equals(this.lang, other.lang))) {
                        return false;
                }
                if (!(JceUtil.equals(this.region, other.region))) {
                        return false;
                }
                if (!(JceUtil.equals(this.rtt, other.rtt))) {
                        return false;
                }
                if (!(JceUtil.equals(this.terminal, other.terminal))) {
                        return false;
                }
                if (!(JceUtil.equals(this.appScene, other.appScene))) {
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
         * Shallow Object.clone: the clone shares the same vEnc array and the same qua_t and
         * appScene objects. Changing their contents through either copy shows up in both.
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
         * Tags 0 to 8 are written without condition. Among tags 9 to 17, the strings and structs
         * are written only when non-null. The tag numbers must match readFrom.
         */
        public void writeTo(JceOutputStream _os) {
                _os.write(this.sid, 0);
                _os.write(this.uin, 1);
                _os.write(this.service_type, 2);
                _os.write(this.cfrom, 3);
                _os.write(this.client_ip, 4);
                _os.write(this.app_id, 5);
                _os.write(this.bAx, 6);
                _os.write(this.vEnc, 7);
                _os.write(this.extfrom, 8);
                if (null != this.qua) {
                        _os.write(this.qua, 9);
                }
                if (null != this.accid) {
                        _os.write(this.accid, 10);
                }
                if (null != this.qua_t) {
                        _os.write(this.qua_t, 11);
                }
                if (null != this.licence) {
                        _os.write(this.licence, 12);
                }
                if (null != this.lang) {
                        _os.write(this.lang, 13);
                }
                // region and rtt are primitives, so they have no null case and are always written,
                // even though readFrom treats them as optional.
                _os.write(this.region, 14);
                _os.write(this.rtt, 15);
                if (null != this.terminal) {
                        _os.write(this.terminal, 16);
                }
                if (null != this.appScene) {
                        _os.write(this.appScene, 17);
                }
        }

        /**
         * Reads tags 0 to 17 in ascending order: 0 to 8 as required and 9 onward as optional. The
         * three cache checks run before the reads that need them.
         */
        public void readFrom(JceInputStream _is) {
                this.sid = _is.readString(0, true);
                this.uin = _is.read(this.uin, 1, true);
                this.service_type = _is.read(this.service_type, 2, true);
                this.cfrom = _is.read(this.cfrom, 3, true);
                this.client_ip = _is.readString(4, true);
                this.app_id = _is.read(this.app_id, 5, true);
                this.bAx = _is.read(this.bAx, 6, true);
                // The one-element array only gives the read call the static type byte[], which
                // selects the array overload. It is created on the first readFrom and then reused.
                if (null == cacheVEnc) {
                        cacheVEnc = new byte[1];
                        cacheVEnc[0] = 0;
                }
                // The value read for tag 7 becomes vEnc; cacheVEnc is passed only as the type
                // argument.
                this.vEnc = _is.read(cacheVEnc, 7, true);
                this.extfrom = _is.read(this.extfrom, 8, true);
                this.qua = _is.readString(9, false);
                this.accid = _is.readString(10, false);
                // A TQUA instance selects the JceStruct overload of read. The result comes back as
                // a JceStruct and is cast to TQUA.
                if (null == cacheQuaT) {
                        cacheQuaT = new TQUA();
                }
                this.qua_t = ((TQUA) _is.read(cacheQuaT, 11, false));
                this.licence = _is.readString(12, false);
                this.lang = _is.readString(13, false);
                this.region = _is.read(this.region, 14, false);
                this.rtt = _is.read(this.rtt, 15, false);
                this.terminal = _is.readString(16, false);
                // Same pattern for the TExtAppScene at tag 17: lazy creation of the template, then
                // a cast of the result.
                if (null == cacheAppScene) {
                        cacheAppScene = new TExtAppScene();
                }
                this.appScene = ((TExtAppScene) _is.read(cacheAppScene, 17, false));
        }

        public void display(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.display(this.sid, "sid");
                _ds.display(this.uin, "uin");
                _ds.display(this.service_type, "service_type");
                _ds.display(this.cfrom, "cfrom");
                _ds.display(this.client_ip, "client_ip");
                _ds.display(this.app_id, "app_id");
                _ds.display(this.bAx, "bAx");
                _ds.display(this.vEnc, "vEnc");
                _ds.display(this.extfrom, "extfrom");
                _ds.display(this.qua, "qua");
                _ds.display(this.accid, "accid");
                _ds.display(this.qua_t, "qua_t");
                _ds.display(this.licence, "licence");
                _ds.display(this.lang, "lang");
                _ds.display(this.region, "region");
                _ds.display(this.rtt, "rtt");
                _ds.display(this.terminal, "terminal");
                _ds.display(this.appScene, "appScene");
        }

        /**
         * Every field but appScene passes true to mark that another follows. The final field
         * passes false.
         */
        public void displaySimple(StringBuilder _os, int _level) {
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.displaySimple(this.sid, true);
                _ds.displaySimple(this.uin, true);
                _ds.displaySimple(this.service_type, true);
                _ds.displaySimple(this.cfrom, true);
                _ds.displaySimple(this.client_ip, true);
                _ds.displaySimple(this.app_id, true);
                _ds.displaySimple(this.bAx, true);
                _ds.displaySimple(this.vEnc, true);
                _ds.displaySimple(this.extfrom, true);
                _ds.displaySimple(this.qua, true);
                _ds.displaySimple(this.accid, true);
                _ds.displaySimple(this.qua_t, true);
                _ds.displaySimple(this.licence, true);
                _ds.displaySimple(this.lang, true);
                _ds.displaySimple(this.region, true);
                _ds.displaySimple(this.rtt, true);
                _ds.displaySimple(this.terminal, true);
                _ds.displaySimple(this.appScene, false);
        }

        /**
         * Static, so one template of each kind is shared by every TPackageReq. Each is created by
         * the first readFrom that finds it null.
         */
        static byte[] cacheVEnc;
        static TQUA cacheQuaT;
        static TExtAppScene cacheAppScene;
}
