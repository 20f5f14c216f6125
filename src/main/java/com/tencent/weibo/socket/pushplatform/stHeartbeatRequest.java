/*
 * Adds no fields, so it carries only the inherited header defaults.
 */
package com.tencent.weibo.socket.pushplatform;

public class stHeartbeatRequest extends stBasePushMessage{

}
