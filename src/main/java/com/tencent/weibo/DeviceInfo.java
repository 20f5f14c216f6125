/*
 * Static, lazily filled cache of device and build facts used to identify the client. Each getter
 * fills its field on first use and reuses it while it is non-empty. Initializers that need a
 * Context go through appInterface, so setAppInterface has to run before getDeviceKey,
 * getVersionCode, getVersionName or getChannel. getFullInfo combines the model, channel, build
 * number, OS version and the DisplayConfig screen size into one user-agent string and caches it.
 */
package com.tencent.weibo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.UserAgentBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import oicq.wlogin_sdk.tools.util;

public class DeviceInfo
{
    /**
     * 应用程序Tag
     */
    static String appTag;
    static String deviceModel;
    static String deviceKey;
    static String versionName;
    static String channel;
    static String osVersion;
    /**
     * -1 means not yet read. A missing package stores 0, which is then kept and not re-read.
     */
    static int versionCode = -1;
    /**
     * Built once by getFullInfo and reused for the rest of the process.
     */
    static String cachedInfo;
    
    
    private static MicroblogAppInterface appInterface;
    
    public static void setAppInterface(MicroblogAppInterface appInterface) {
        DeviceInfo.appInterface = appInterface;
        
        // isReleaseBuild always returns true, so this always clears util.LOGCAT_OUT.
        if (DeviceInfo.isReleaseBuild()) {
            util.LOGCAT_OUT = false;
        }
    }

    /**
     * Fixed build-type answers: debug is false and release is true.
     */
    public static final boolean isDebugBuild() {
        return false;
    }
    
    public static final boolean isReleaseBuild() {
        return true;
    }
    
    public static final String getFullInfo() 
    {
        String bizCode = "";
        // The string is built only while the cache is empty, so the screen size it holds is
        // whatever DisplayConfig had at the first call. Before DisplayConfig.init that size is
        // 0x0, and it stays cached that way.
        if (TextUtils.isEmpty(cachedInfo)) {
            // getEnvironment returns the channel, so bizCode holds the channel.
            bizCode = getEnvironment();
            UserAgentBuilder builder = new UserAgentBuilder();
            builder.setModel(getModel());
            builder.setAppKey("613");
            builder.setDeviceId(getBuildNo());
            builder.setChannel(bizCode);
            builder.setPlatform("NA");
            // setLanguage receives the OS version string, for example android4.4.
            builder.setLanguage(getOsVersion());
            builder.setScreenWidth(DisplayConfig.getScreenWidth());
            builder.setScreenHeight(DisplayConfig.getScreenHeight());
            //每次拿的时候才去构建
            cachedInfo = builder.buildUserAgent();
        }
        return cachedInfo;
    }
    
    public static final String getEnvironment() {
        String bizCode = "";
        // 构建环境：0 - DEV，1 - P，2 - 渠道号
        switch (2) {
        case 0:
            bizCode = "DEV";
            break;
        case 1:
            bizCode = "P";
            break;
        case 2:
        	bizCode = getChannel();
        	break;
        default:
            bizCode = "p";
            break;
        }
        return bizCode;
    }
    
    private static String getBuildNo() {
        String buildNo = "18";
        // The literal never contains BuildNo, so this returns "18"; only a value containing that
        // text would become "0000".
        if (buildNo.contains("BuildNo")) {
            buildNo = "0000";
        }
        return buildNo;
    }
    
    public static String getModel()
    {
        // If Build.MODEL is null, deviceModel stays null and initModel runs again on every call.
        if (TextUtils.isEmpty(deviceModel)) {
            initModel();
        }
        return deviceModel;
    }
    
    public static int getVersionCode() {
        if (versionCode == -1) {
            initVersionCode();
        }
        return versionCode;
    }
    
    public static String getVersionName()
    {
        if (TextUtils.isEmpty(versionName)) {
            initVersionName();
        }
        return versionName;
    }
    
    public static String getChannel() 
    {
        // An empty channel, including a "0" that initChannel maps to empty, is read again from
        // assets on every call.
        if ( TextUtils.isEmpty(channel) ) {
            initChannel();
        }
        return channel;
    }
    
    public static String getOsVersion()					  //得到操作系统
    {
        if (TextUtils.isEmpty(osVersion)) {
            initOsVersion();
        }
        return osVersion;
    }
    
    /**
     * 设备标识：IMEI&UUID&mac&NA
     */
    public static String getDeviceKey()
    {
        if (TextUtils.isEmpty(deviceKey)) {
            initDeviceKey();
        }
        return deviceKey;
    }
    
    private static void initDeviceKey() 
    {
        String tmDevice = "";
        String androidId = "";

        TelephonyManager tm = (TelephonyManager) appInterface.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns a null device id into the text null instead of throwing.
        tmDevice = "" + tm.getDeviceId();
        String tmSerial;
        tmSerial = "sim";
        // The same concatenation turns a null ANDROID_ID into the text null.
        androidId = "" + android.provider.Settings.Secure.getString(appInterface.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The UUID's high half is the hash of the ANDROID_ID string, and its low half puts the
        // device id hash above the hash of the fixed word sim. The same inputs therefore always
        // give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        
        String uuid = deviceUuid.toString();
        
        String macAddr = null;
        // If the Wi-Fi info cannot be read, macAddr stays null and StringBuffer appends it as
        // null.
        try {
            WifiManager wifi = (WifiManager) appInterface.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddr = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        deviceKey = new StringBuffer()
                        .append(tmDevice)
                        .append("&")
                        .append(uuid)
                        .append("&")
                        .append(macAddr)
                        .append("&NA")
                        .toString();
    }
    
    private static void initModel() 
    {
        String model = Build.MODEL;
        if (model != null) {
        	/* 过滤空白和分隔字符 */
            char[] chars = model.toCharArray();
            StringBuffer sb = new StringBuffer();
            // Drops every character at or below space, which covers space and control characters,
            // and also / _ & | -. For example, "Nexus 5-X/A" becomes "Nexus5XA".
            for (int i = 0; i < chars.length; i++) {
            	if (chars[i] > 32 
        					&& chars[i] != '/' 
        					&& chars[i] != '_'
        					&& chars[i] != '&'
        					&& chars[i] != '|'
        					&& chars[i] != '-') {
        				sb.append(chars[i]);
        			}
            }
            // If every character was filtered out, the raw model is kept.
            if (sb.length() > 0) {
            	model = sb.toString();
            }
            
            // For example, a 25-character model keeps its first 20 characters.
            if (model.length() > 20) model = model.substring(0, 20);
        }
        deviceModel = model;
    }
    
    private static void initVersionCode()
    {
        String packageName = appInterface.getPackageName();
        try {
            versionCode = appInterface.getPackageManager().getPackageInfo(packageName,
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }
    
    private static void initVersionName()
    {
        String packageName = appInterface.getPackageName();
        try {
            versionName = appInterface.getPackageManager().getPackageInfo(packageName,
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "NA";
        }
    }
    
    private static void initChannel() 
    {
        BufferedReader reader = null;
        InputStream is = null;
        AssetManager asset = appInterface.getAssets();
        StringBuffer sb = new StringBuffer();
        try {
            is = asset.open("channel_group.ini");
            reader = new BufferedReader(new InputStreamReader(is));
            // Only the first line is read, and the text after = is kept only when the line splits
            // into exactly two parts. For example, key=42 gives 42, while a=b=c, a line without =,
            // a missing file or an IOException leave the channel empty.
            String line = reader.readLine();
            if (line != null) {
                String[] str = line.split("=");
                if (str != null && str.length == 2) {
                    sb.append(str[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader and the stream are closed in separate try blocks, so a failure closing
            // one does not skip the other.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A value of "0" is treated as no channel and stored as empty.
        if ( "0".equals(sb.toString())) {//channel_group.ini 不为0才可以
            channel = "";
        } else {
            channel = sb.toString();
        }
    }
    
    private static void initOsVersion()
    {
        StringBuffer sb = new StringBuffer();
        String sysVersion = Build.VERSION.RELEASE;
        // For example, release 4.4 gives android4.4, and a null release gives ADR.
        if (sysVersion != null) {
            sb.append("android");
            sb.append(sysVersion);
        } else {
            sb.append("ADR");
        }
        osVersion = sb.toString();
    }
    
    public static final int getPid() {
        return android.os.Process.myPid();
    }

    public static final String getAppTag()
    {
        // The tag is a fixed constant, assigned on first use.
        if (TextUtils.isEmpty(appTag)) {
            appTag = "AMB_613";
        }
        return appTag;
    }
    
}
