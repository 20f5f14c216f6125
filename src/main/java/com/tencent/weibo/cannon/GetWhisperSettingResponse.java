/*
 * Response holding a user's whisper settings plus three strings, with all five fields under JCE
 * tags 0 to 4 and required on read. The WhisperSetting struct is decoded through a static template
 * that is made on the first readFrom and then reused.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperSettingResponse extends JceStruct {
    static WhisperSetting settingTemplate;
    public int ret = 0;
    public WhisperSetting setting = null;
    public String pwd = "";
    public String inviteCode = "";
    public String fieldCode = "";

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.setting, 1);
        stream.write(this.pwd, 2);
        stream.write(this.inviteCode, 3);
        stream.write(this.fieldCode, 4);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        if (settingTemplate == null) {
            settingTemplate = new WhisperSetting();
        }

        // The template only names the struct type; the decoded result is cast to WhisperSetting.
        this.setting = (WhisperSetting) stream.read(settingTemplate, 1, true);
        this.pwd = stream.readString(2, true);
        this.inviteCode = stream.readString(3, true);
        this.fieldCode = stream.readString(4, true);
    }

    public String toString() {
        // The labels invitecode and filedcode differ from the field names inviteCode and
        // fieldCode.
        return "GetWhisperSettingResponse{ret=" + this.ret + ", setting=" + this.setting + ", pwd=\'" + this.pwd + '\'' + ", invitecode=\'" + this.inviteCode + '\'' + ", filedcode=\'" + this.fieldCode + '\'' + '}';
    }
}
