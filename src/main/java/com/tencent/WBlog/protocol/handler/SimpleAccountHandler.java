/*
 * Stores a per-user flag from the account lookup, keyed by the current user's uin string, taken
 * from the first returned account only.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetSimpleAccountResponse;

public class SimpleAccountHandler extends BaseProtocolHandler {

    public SimpleAccountHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    @Override
    public void handleResponse(ProtocolResult result) {
        GetSimpleAccountResponse response = (GetSimpleAccountResponse)result.jceBody;

        // A failed call or nonzero ret returns early, so the stored flag keeps its old value
        // rather than being cleared.
        if (!result.isSuccess() || response.ret != 0) {
            return;
        }

        MicroblogAppInterface ma = MicroblogAppInterface.getInstance();
        String uin = ma.getUinString();

        // A null or empty list stores false; otherwise, for example, bitmap 6 (binary 110) stores
        // false and bitmap 7 stores true.
        if (response.accountList != null && response.accountList.size() > 0) {
            // 取帐户位图的最低位
            if ((response.accountList.get(0).bitmap & 1L) == 1L) {
                ma.getPreferenceStore().setDeleteVip(uin, true);
            } else {
                ma.getPreferenceStore().setDeleteVip(uin, false);
            }

        } else {
            ma.getPreferenceStore().setDeleteVip(uin, false);
        }
    }
}
