/*
 * Holds the reply to sending a private message: a status, error text, the message id, a Msg, a
 * list of referenced accounts, a session id and an isShield byte, under tags 0 to 6. ret and
 * errorstring are required on read and the rest are optional. writeTo null-checks msg, the account
 * list and sessionId.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class SendAnonymousPrivateMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public long msgId = 0;
    public Msg msg = null;
    public ArrayList<SimpleAccount> refAccInfoList = null;
    public String sessionId = "";
    public byte isShield = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.msgId, 2);
        if (this.msg != null) {
            _os.write(this.msg, 3);
        }
        if (this.refAccInfoList != null) {
            _os.write(this.refAccInfoList, 4);
        }
        if (this.sessionId != null) {
            _os.write(this.sessionId, 5);
        }
        // isShield is a byte and is written even when 0, after the optional tags before it.
        _os.write(this.isShield, 6);
    }

    /**
     * Built on the first readFrom and shared across instances. cache_msg is the sample for tag 3,
     * and cache_refAccInfoList holds one SimpleAccount so list entries decode as that type.
     */
    static Msg cache_msg = null;
    static ArrayList<SimpleAccount> cache_refAccInfoList = null;

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.msgId = _is.read(this.msgId, 2, false);
        if (cache_msg == null) {
            cache_msg = new Msg();
        }
        this.msg = (Msg) _is.read(cache_msg, 3, false);
        if (cache_refAccInfoList == null) {
            cache_refAccInfoList = new ArrayList<SimpleAccount>();
            cache_refAccInfoList.add(new SimpleAccount());
        }
        this.refAccInfoList = _is.read(cache_refAccInfoList, 4, false);
        this.sessionId = _is.readString(5, false);
        this.isShield = _is.read(this.isShield, 6, false);
    }

}
