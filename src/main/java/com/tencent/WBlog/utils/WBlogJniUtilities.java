/*
 * Turns the numeric source code carried by a message into a localized label from the app's string
 * resources. Both methods switch on the code and fall back to from_unknown for any value they
 * don't list. getDwFrom takes a long and also knows codes 1001 to 1006, while getFrom takes an int
 * and knows codes 17 to 22 instead.
 */
package com.tencent.WBlog.utils;

import android.content.Context;

import com.tencent.WBlog.R;

public class WBlogJniUtilities {
	/**
	 * Codes at or above 10000 skip the switch, so the narrowing cast to int only sees values below
	 * 10000 and cannot wrap. Negative codes pass the check and reach the default. Example: 1004
	 * gives from_TMClient and 10001 gives from_unknown.
	 */
	public static String getDwFrom(Context context, long dwFrom) {
		String ret;
		if (dwFrom < 10000) {
			switch ((int)dwFrom) {
			case 1:
				ret = context.getString(R.string.from_qq);
				break;
			case 2:
				ret = context.getString(R.string.from_sms);
				break;
			case 3:
				ret = context.getString(R.string.from_web);
				break;
			case 4:
				ret = context.getString(R.string.from_wap);
				break;
			case 5:
				ret = context.getString(R.string.from_mms);
				break;
			case 6:
				ret = context.getString(R.string.from_iphone);
				break;
			case 7:
				ret = context.getString(R.string.from_android);
				break;
			case 8:
				ret = context.getString(R.string.from_s60);
				break;
			case 9:
				ret = context.getString(R.string.from_kjava);
				break;
			case 10:
				ret = context.getString(R.string.from_mtk);
				break;
			case 11:
				ret = context.getString(R.string.from_qzoneShuoShuo);
				break;
			case 12:
				ret = context.getString(R.string.from_QQpinyin);
				break;
			case 13:
				ret = context.getString(R.string.from_securityCenter);
				break;
			case 14:
				ret = context.getString(R.string.from_webReview);
				break;
			case 15:
				ret = context.getString(R.string.from_QQwubi);
				break;
			case 16:
				ret = context.getString(R.string.from_qzoneLog);
				break;
			// Codes 1001 and 1006 both resolve to the same from_qzone label.
			case 1001:
				ret = context.getString(R.string.from_qzone);
				break;
			case 1002:
				ret = context.getString(R.string.from_signature);
				break;
			case 1003:
				ret = context.getString(R.string.from_emailReader);
				break;
			case 1004:
				ret = context.getString(R.string.from_TMClient);
				break;
			case 1005:
				ret = context.getString(R.string.from_share);
				break;
			case 1006:
				ret = context.getString(R.string.from_qzone);
				break;
			// Any code from 17 to 1000, or from 1007 to 9999, ends here, as does any code below 1.
			default:
				ret = context.getString(R.string.from_unknown);
				break;
			}
		}
		else {
			ret = context.getString(R.string.from_unknown);
		}

		return ret;
	}

	/**
	 * Codes 1 to 16 map as in getDwFrom, but there is no range check and codes 1001 to 1006 are
	 * not known. A value such as 1001 therefore returns from_unknown here.
	 */
	public static String getFrom(Context context, int from) {
		String ret;
		
		switch (from) {
		case 1:
			ret = context.getString(R.string.from_qq);
			break;
		case 2:
			ret = context.getString(R.string.from_sms);
			break;
		case 3:
			ret = context.getString(R.string.from_web);
			break;
		case 4:
			ret = context.getString(R.string.from_wap);
			break;
		case 5:
			ret = context.getString(R.string.from_mms);
			break;
		case 6:
			ret = context.getString(R.string.from_iphone);
			break;
		case 7:
			ret = context.getString(R.string.from_android);
			break;
		case 8:
			ret = context.getString(R.string.from_s60);
			break;
		case 9:
			ret = context.getString(R.string.from_kjava);
			break;
		case 10:
			ret = context.getString(R.string.from_mtk);
			break;
		case 11:
			ret = context.getString(R.string.from_qzoneShuoShuo);
			break;
		case 12:
			ret = context.getString(R.string.from_QQpinyin);
			break;
		case 13:
			ret = context.getString(R.string.from_securityCenter);
			break;
		case 14:
			ret = context.getString(R.string.from_webReview);
			break;
		case 15:
			ret = context.getString(R.string.from_QQwubi);
			break;
		case 16:
			ret = context.getString(R.string.from_qzoneLog);
			break;
		// Code 17 reuses the from_web label of code 3, and code 22 reuses from_qzone.
		case 17:
			ret = context.getString(R.string.from_web);
			break;
		case 18:
			ret = context.getString(R.string.from_mobilephone);
			break;
		case 19:
			ret = context.getString(R.string.from_thirdParty);            
			break;
		case 20:
			ret = context.getString(R.string.from_others);
			break;
		case 21:
			ret = context.getString(R.string.from_soso);               
			break;            
		case 22:
			ret = context.getString(R.string.from_qzone);
			break;
		default:
			ret = context.getString(R.string.from_unknown);
			break;
		}
		
		return ret;
	}
	
}
