/*
 * Decides device treatment by matching the lower-cased Build.MODEL against two fixed substring
 * lists. One list grants preferred treatment and the other withholds permission. Each check walks
 * its list and stops at the first entry contained in the model name. isEnhancedDevice combines the
 * preferred check with an SDK level of at least 11 from DisplayConfig.
 */
package com.tencent.WBlog.utils;

import android.os.Build;

import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;

public class DeviceModelChecker {

	/**
	 * Matched as substrings, so a short entry such as "i91" also matches "gt-i9100g" and
	 * "gt-i9108".
	 */
	private static ArrayList<String> preferredModels = new ArrayList<String>();
	/**
	 * Checked independently of preferredModels, so a model can match both lists. For example,
	 * "vivo s7i(t)" is preferred, but it also contains "vivo", so isModelAllowed returns false for
	 * it.
	 */
	private static ArrayList<String> excludedModels = new ArrayList<String>();

	
	static {
		preferredModels.add("galaxy nexus");
        preferredModels.add("gt-i9508");
        preferredModels.add("vivo s7i(t)");
        preferredModels.add("mi 2s");
        preferredModels.add("mi 2sc");
        preferredModels.add("2013023");
        preferredModels.add("coolpad 7295a");
        preferredModels.add("gt-i9082i");
        preferredModels.add("mi 3");
        preferredModels.add("sm-n9002");
        preferredModels.add("htc 802w");
        preferredModels.add("lenovo s720");
        preferredModels.add("sch-i889");
        preferredModels.add("2013022");
        preferredModels.add("gt-i9100g");
        preferredModels.add("gt-i9108");
        preferredModels.add("gt-i9105");
        preferredModels.add("i91");
        preferredModels.add("gt-i9500");
        preferredModels.add("i959");
        preferredModels.add("n7100");
        preferredModels.add("n71");
        preferredModels.add("n7108");
        preferredModels.add("i93");
        preferredModels.add("gt-s7568");
        preferredModels.add("u9500");
        preferredModels.add("u9508");
        preferredModels.add("u9200");
        preferredModels.add("hwu9200");
        
	}

	static {
		excludedModels.add("xt788");
		excludedModels.add("xt910");
		excludedModels.add("xt928");
		excludedModels.add("mt917");
		excludedModels.add("lenovo a60");
		excludedModels.add("c8813");
		excludedModels.add("c8815");
		excludedModels.add("y300");
		excludedModels.add("d920");
		excludedModels.add("vivo");
		
		excludedModels.add("g510");
		excludedModels.add("g610");
		excludedModels.add("y320");
		excludedModels.add("5890");
		excludedModels.add("u90");
		excludedModels.add("eg939");
		excludedModels.add("n909");
		excludedModels.add("n919");
		excludedModels.add("a706");
		excludedModels.add("e912s");
		excludedModels.add("a770e");
		excludedModels.add("mi-one c1");
		excludedModels.add("n91");
		excludedModels.add("x907");
		excludedModels.add("y321");
		excludedModels.add("v956");
		excludedModels.add("n980");
		excludedModels.add("c966e");
		excludedModels.add("c966e");
		excludedModels.add("g610");
		excludedModels.add("5216s");
		excludedModels.add("5218s");
		excludedModels.add("u86");
		
		excludedModels.add("a750e");
		excludedModels.add("a820e");
	}
	
	/**
	 * Starts from true, so a null model or a model matching no entry is allowed. Any single
	 * substring hit turns the result false.
	 */
	public static boolean isModelAllowed() {
		boolean result = true;
		String myModel = Build.MODEL;
		if (myModel != null) {
			for (String model : excludedModels) {
				// The model is lower-cased on every pass because all entries are stored in lower
				// case. A model "XT910" becomes "xt910" and matches.
				if (myModel.toLowerCase().contains(model)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Both conditions must hold: an SDK level of 10 fails even on a preferred model.
	 */
	public static boolean isEnhancedDevice() {

		return (DisplayConfig.getSdkVersion() >= 11
				&& isModelPreferred());

	}

	/**
	 * Starts from false, so a null model is never preferred. The first matching entry decides the
	 * result.
	 */
	public static boolean isModelPreferred() {
		boolean result = false;
		String myModel = Build.MODEL;
		if (myModel != null) {
            for (String model : preferredModels) {
                if (myModel.toLowerCase().contains(model)) {
                    result = true;
                    break;
                }
            }
		}
        return result;
	}

}
