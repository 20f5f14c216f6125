/* Stand-in for the messaging-app SDK (share and sign-in through another app): the other app is reported as not installed. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        public int getType() {
            return 4;
        }
    }
}
