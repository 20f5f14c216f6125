/*
 * Records one pending shield request so that PrivateMsgSettingCallback can look it up by sequence
 * number in mForbidReq and read the shieldState that was asked for.
 */
package com.tencent.WBlog.activity;

class PrivateMsgSettingForbidRequest
{

    final PrivateMsgSettingActivity activity;
    String accountId;
    byte shieldState;
    long timestamp;
    byte type;

    public PrivateMsgSettingForbidRequest(PrivateMsgSettingActivity privatemsgsettingactivity, byte byte0, String s, long l, byte byte1)
    {
        super();
        activity = privatemsgsettingactivity;
        type = byte0;
        accountId = s;
        timestamp = l;
        shieldState = byte1;
    }
}
