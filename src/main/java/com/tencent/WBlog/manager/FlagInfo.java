package com.tencent.WBlog.manager;

/**
 * One forbid-room request: the session it names and the flag and room type that were sent.
 */
class FlagInfo {
    final String sessionKey;
    final String sessionId;
    final byte forbidFlag;
    final byte roomType;

    FlagInfo(String sessionKey, String sessionId, byte forbidFlag, byte roomType) {
        this.sessionKey = sessionKey;
        this.sessionId = sessionId;
        this.forbidFlag = forbidFlag;
        this.roomType = roomType;
    }
}
