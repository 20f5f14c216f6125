/*
 * Starts a local account login and answers it asynchronously through LocalLoginListener.
 * handleAsync remembers the request, installs the listener as the storage callback and calls
 * storage.login, sending no reply itself. The listener later builds the response from the stored
 * request, using extractPicReason to parse the picture-prompt buffer.
 */
package com.tencent.weibo.core.handler;

import android.text.TextUtils;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.Md5Digest;
import com.tencent.weibo.cannon.local.LocalLoginRequest;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.LoginCallback;
import com.tencent.weibo.remote.FromAppRequest;

import java.io.UnsupportedEncodingException;

import oicq.wlogin_sdk.tools.util;

public class LocalLoginHandler extends BaseHandler {
    private LoginCallback loginListener;
    /**
     * Read by LocalLoginListener when the login result arrives, so a second call before that
     * result replaces the request the result is answered for.
     */
    FromAppRequest request;

    public LocalLoginHandler(WeiboService service) {
        super(service);
        loginListener = new LocalLoginListener(this);
    }

    @Override
    public int getCmdId() {
        return 10004;
    }

    @Override
    public void handleAsync(FromAppRequest request, CannonListener listener) {
        this.request = request;
        // The callback is installed before login is called, so the result reaches this handler's
        // listener.
        getService().storage.setCallback(loginListener);   // 设置callback
        LocalLoginRequest req = (LocalLoginRequest) JceUtils.decodeStruct(request.payload, LocalLoginRequest.class);
        String psw = req.psw;
        try {
            String dpsw = "";
            if (!TextUtils.isEmpty(psw)) {
                // A non-empty password's ISO-8859-1 bytes go through Md5Digest.hexDecode; an empty
                // or null one is passed to login as an empty string.
                dpsw = Md5Digest.hexDecode(psw.getBytes("ISO-8859-1"));
            }
            getService().storage.login(req.account, dpsw, req.mustUseA1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从账号密码验证的结果中，提取出图片验证原因字段
     */
    public String extractPicReason(String account, byte[] GetPicturePrompt) {
        // The buffer holds a 4-byte pair count, then for each pair a 1-byte key length, the key, a
        // 4-byte value length and the value. For example, count 1, key length 10, "pic_reason",
        // value length 3, "abc" returns "abc". A buffer of 3 bytes or fewer, truncation before the
        // key is found, or no matching key yields null.
        String pic_reason = null;
        if (GetPicturePrompt != null && GetPicturePrompt.length > 3) {
            int ofst = 0;
            int key_value_size = util.buf_to_int32(GetPicturePrompt, ofst);
            ofst += 4;
            for (int i = 0; i < key_value_size; i++) {
                // 读取key，格式为 : 数据长度 + 数据
                if (GetPicturePrompt.length < ofst + 1)
                    return pic_reason;
                int key_size = util.buf_to_int8(GetPicturePrompt, ofst);
                ofst += 1;
                if (GetPicturePrompt.length < ofst + key_size)
                    return pic_reason;
                String key_data = new String(GetPicturePrompt, ofst, key_size);
                ofst += key_size;
                // 读取value，格式为 : 数据长度 + 数据
                if (GetPicturePrompt.length < ofst + 4)
                    return pic_reason;
                int value_size = util.buf_to_int32(GetPicturePrompt, ofst);
                ofst += 4;
                if (GetPicturePrompt.length < ofst + value_size)
                    return pic_reason;
                String value = new String(GetPicturePrompt, ofst, value_size);
                ofst += value_size;
                // 处理key / value组合
                util.LOGI("key_data:" + key_data + " value:" + value);
                // Only the first pic_reason key counts; later pairs are not read.
                if (key_data.equals("pic_reason")) {
                    pic_reason = value;
                    break;
                }
            }
        }
        return pic_reason;
    }
}
