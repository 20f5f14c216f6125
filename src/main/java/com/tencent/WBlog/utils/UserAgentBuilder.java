/*
 * Gathers device and app fields through setters and joins them into one user-agent string. The
 * setters may run in any order, but buildUserAgent calls buildSignature, which needs a non-empty
 * appKey.
 */
package com.tencent.WBlog.utils;

import android.text.TextUtils;

public final class UserAgentBuilder {
    /** 设备型号 */
    private String model;
    /** AMB参数 */
    private String appKey;
    private String deviceId;
    /** AMB需要的分发渠道 */
    private String channel;
    /** 设备平台 */
    private String platform;
    private String language;
    /** 设备参数，比如1920*1080:1920/16 x 1080/16 x 14 */
    private int screenWidth;
    private int screenHeight;

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * The order is AMB_ and appKey, optionally _channel, then /signature&NA/signature&language&,
     * the screen part, then &model&platform&NA&V3. Unset strings print as "null". The screen
     * values are integer-divided and run together: 1080 by 1920 gives 67 and 120, then 14, so the
     * screen part reads "6712014".
     */
    public String buildUserAgent() {
        final String signature = buildSignature();
        StringBuffer sb = new StringBuffer();
        sb.append("AMB_");
        sb.append(appKey);
        if (!TextUtils.isEmpty(channel)) {
            sb.append("_");
            sb.append(channel);
        }
        sb.append("/");
        sb.append(signature);
        sb.append("&");
        sb.append("NA");
        sb.append("/");
        sb.append(signature);
        sb.append("&");
        sb.append(language);
        sb.append("&");
        sb.append(screenWidth / 16);
        sb.append(screenHeight / 16);
        sb.append("14");
        sb.append("&");
        sb.append(model);
        sb.append("&");
        sb.append(platform);
        sb.append("&");
        sb.append("NA");
        sb.append("&");
        sb.append("V3");
        return sb.toString();
    }

    /**
     * {protocol_ver}{ amb_first _letter}{ UTDID}
     */
    private String buildSignature() {
        StringBuffer sb = new StringBuffer();
        sb.append("0");
        // Takes the first character of appKey, so an empty appKey throws and a null one throws
        // NullPointerException. appKey "Axyz" with deviceId "D1" gives "0AD1".
        sb.append(appKey.subSequence(0, 1));
        sb.append(deviceId);
        return sb.toString();
    }
}
