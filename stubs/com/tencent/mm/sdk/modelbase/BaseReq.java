/* Stand-in for the messaging-app SDK (share and sign-in through another app): the other app is reported as not installed. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
