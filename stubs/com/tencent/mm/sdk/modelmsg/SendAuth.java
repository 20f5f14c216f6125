/* Stand-in for the messaging-app SDK (share and sign-in through another app): the other app is reported as not installed. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
