/*
 * Sorts the current connection into one code. getNetworkType asks ConnectivityManager for the
 * active network and returns the Wi-Fi code directly. Any other available link goes to
 * getCarrierNetType, which combines the carrier group from getCarrierType with isProxySet: the WAP
 * code when a default proxy host exists, the NET code otherwise. getNetworkName and isWifi both
 * call getNetworkType, so each call queries the system again rather than reusing a stored code.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;

/**
 * Sorts the active connection into one NETWORK_TYPE_* code. networkAvailable is only updated as a
 * side effect of getNetworkType.
 */
public class NetworkUtils {
    public static boolean proxyEnabled = false;

    /**
     * Starts as true, so isNetworkAvailable reports a connection until the first classification
     * call has run, even if there is none.
     */
    private static boolean networkAvailable = true;
    
    public static final int NETWORK_TYPE_NONE = -1;

    public static final int NETWORK_TYPE_WIFI = 0;

    public static final int NETWORK_TYPE_CMWAP = 1;

    public static final int NETWORK_TYPE_CMNET = 2;

    public static final int NETWORK_TYPE_UNIWAP = 3;

    public static final int NETWORK_TYPE_UNINET = 4;

    public static final int NETWORK_TYPE_3GWAP = 5;

    public static final int NETWORK_TYPE_3GNET = 6;

    public static final int NETWORK_TYPE_CTWAP = 7;

    public static final int NETWORK_TYPE_CTNET = 8;

    public static final int CARRIER_TYPE_MOBILE = 0;

    public static final int CARRIER_TYPE_UNICOM = 1;

    public static final int CARRIER_TYPE_TELECOM = 2;
    
    /**
     * Only reached for an available link that is not Wi-Fi. The CARRIER_TYPE_UNICOM group also
     * splits on radio type: GPRS or EDGE give UNIWAP/UNINET, and UMTS, HSDPA or HSPA give
     * 3GWAP/3GNET. Any other radio type breaks out to NETWORK_TYPE_NONE, and so does an
     * unrecognised carrier.
     */
    private static int getCarrierNetType(Context context) {
		boolean isProxySet = isProxySet();
		int carriertype = getCarrierType(context);
		switch (carriertype) {
		case CARRIER_TYPE_MOBILE:
			return isProxySet ? NETWORK_TYPE_CMWAP : NETWORK_TYPE_CMNET;
		case CARRIER_TYPE_UNICOM:
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int netType = tm.getNetworkType();
			switch (netType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return isProxySet ? NETWORK_TYPE_UNIWAP : NETWORK_TYPE_UNINET;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return isProxySet ? NETWORK_TYPE_3GWAP : NETWORK_TYPE_3GNET;
			default:
				break;
			}
			break;
		case CARRIER_TYPE_TELECOM:
			return isProxySet ? NETWORK_TYPE_CTWAP : NETWORK_TYPE_CTNET;
		default:
			break;
		}
		return NETWORK_TYPE_NONE;
	}

	/**
	 * Compares the operator string from TelephonyManager.getNetworkOperator exactly against the
	 * listed codes. A null or empty string, or an unlisted code, returns -1, which matches no
	 * CARRIER_TYPE_* constant and no case in getCarrierNetType.
	 */
	public static int getCarrierType(Context context) {
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operatorStr = tMgr.getNetworkOperator();
		if (!TextUtils.isEmpty(operatorStr)) {
			// china mobile
			if (operatorStr.equals("46000") || operatorStr.equals("46002")
					|| operatorStr.equals("46007")) {
				return CARRIER_TYPE_MOBILE;
			}
			// china unicom
			if (operatorStr.equals("46001")) {
				return CARRIER_TYPE_UNICOM;
			}
			// china telecom
			if (operatorStr.equals("46003")) {
				return CARRIER_TYPE_TELECOM;
			}
		}
		return -1;
	}
    
    /**
     * Any non-empty default proxy host counts as proxied; a null or empty host counts as none.
     */
    public static boolean isProxySet() {
    	String proxyAddr = Proxy.getDefaultHost();
        if (!TextUtils.isEmpty(proxyAddr)) 
            return true;
        else
            return false;
    }

	/**
	 * A NETWORK_TYPE_NONE result does not always come with networkAvailable false. An available
	 * mobile link on an unlisted carrier or radio type returns NONE while setting the flag true. A
	 * missing ConnectivityManager, no active network, or an unavailable one sets the flag false.
	 */
	public  static int getNetworkType(Context context){
		int retNetType=NETWORK_TYPE_NONE;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
		{
			retNetType=NETWORK_TYPE_NONE;
			networkAvailable = false;
			return retNetType;
		}
		NetworkInfo active = cm.getActiveNetworkInfo();
		if (active != null && active.isAvailable())
		{
			networkAvailable = true;
			if (active.getType() == ConnectivityManager.TYPE_WIFI)
				retNetType= NETWORK_TYPE_WIFI;
			else
				retNetType=getCarrierNetType(context);
		}else{
			retNetType=NETWORK_TYPE_NONE;
			networkAvailable = false;
		}
		return retNetType;
	
	}
    
    /**
     * Goes through getNetworkType, so it also refreshes networkAvailable.
     */
    public static final boolean isWifi() {
    	return getNetworkType(MicroblogAppInterface.getInstance().getApplicationContext()) == NETWORK_TYPE_WIFI;
    }
    
    public static String getNetworkName(Context context)
	{
    	// "NA" is kept for NETWORK_TYPE_NONE and for any code not listed below.
    	String netType = "NA";
		switch (getNetworkType(context))
		{
			case NETWORK_TYPE_WIFI:
				netType="wifi";
				break;
			case NETWORK_TYPE_CMWAP:
				netType = "cmwap";
				break;
			case NETWORK_TYPE_CMNET:
				netType = "cmnet";
				break;
			case NETWORK_TYPE_UNIWAP:
				netType = "uniwap";
				break;
			case NETWORK_TYPE_UNINET:
				netType = "uninet";
				break;
			case NETWORK_TYPE_3GWAP:
				netType = "3gwap";
				break;
			case NETWORK_TYPE_3GNET:
				netType = "3gnet";
				break;
			case NETWORK_TYPE_CTWAP:
				netType = "ctwap";
				break;
			case NETWORK_TYPE_CTNET:
				netType = "ctnet";
				break;
			default:
			}

		return netType;
	}
    
    /**
     * Reads the stored flag without querying the system, so it is only as fresh as the last
     * getNetworkType call, whether made directly or through isWifi or getNetworkName.
     */
    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }
    
    /**
     * The context is ignored; this returns the flag cached by the last getNetworkType call.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable();
    }
}
