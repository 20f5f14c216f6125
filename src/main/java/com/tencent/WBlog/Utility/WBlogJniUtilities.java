/*
 * Turns a numeric message-source code into a localized label followed by a separator, for display.
 * getFrom covers codes 1 to 22, and getDwFrom covers 1 to 16 plus 1001 to 1006. Every other code
 * maps to the unknown label.
 */
package com.tencent.WBlog.Utility;

import android.content.Context;

import com.tencent.WBlog.R;

public class WBlogJniUtilities {
	/**
	 * Builds the label for a source code. Codes 1 to 15 end with a middle dot, while 16 to 22 end
	 * with a full stop.
	 */
	public static String getFrom(Context context, int cFrom) {
		String strFrom = "";

		// Example: cFrom 7 yields the android label plus a middle dot, and 0 or 23 fall through to
		// the unknown label.
		switch (cFrom) {
		case 1:
			strFrom = context.getString(R.string.from_qq) + "·";
			break;
		case 2:
			strFrom = context.getString(R.string.from_sms) + "·";
			break;
		case 3:
			strFrom = context.getString(R.string.from_web) + "·";
			break;
		case 4:
			strFrom = context.getString(R.string.from_wap) + "·";
			break;
		case 5:
			strFrom = context.getString(R.string.from_mms) + "·";
			break;
		case 6:
			strFrom = context.getString(R.string.from_iphone) + "·";
			break;
		case 7:
			strFrom = context.getString(R.string.from_android) + "·";
			break;
		case 8:
			strFrom = context.getString(R.string.from_s60) + "·";
			break;
		case 9:
			strFrom = context.getString(R.string.from_kjava) + "·";
			break;
		case 10:
			strFrom = context.getString(R.string.from_mtk) + "·";
			break;
		case 11:
			strFrom = context.getString(R.string.from_qzoneShuoShuo) + "·";
			break;
		case 12:
			strFrom = context.getString(R.string.from_QQpinyin) + "·";
			break;
		case 13:
			strFrom = context.getString(R.string.from_securityCenter) + "·";
			break;
		case 14:
			strFrom = context.getString(R.string.from_webReview) + "·";
			break;
		case 15:
			strFrom = context.getString(R.string.from_QQwubi) + "·";
			break;
		case 16:
			// From code 16 on, the separator is a full stop, and code 17 reuses the same web label
			// as code 3.
			strFrom = context.getString(R.string.from_qzoneLog) + ".";
			break;
		case 17:
			strFrom = context.getString(R.string.from_web) + ".";
			break;
		case 18:
			strFrom = context.getString(R.string.from_mobilephone) + ".";
			break;
		case 19:
			strFrom = context.getString(R.string.from_thirdParty) + ".";
			break;
		case 20:
			strFrom = context.getString(R.string.from_others) + ".";
			break;
		case 21:
			strFrom = context.getString(R.string.from_soso) + ".";
			break;
		case 22:
			strFrom = context.getString(R.string.from_qzone) + ".";
			break;
		// The default keeps the middle dot, so an unknown source is formatted like codes 1 to 15.
		default:
			strFrom = context.getString(R.string.from_unknown) + "·";
		}

		return strFrom;
	}
	
	/**
     * 获取消息来源，整理成用户可读的样子
     * 
     * @return 消息来源
     */
	public static String getDwFrom(Context context, long dwPubfrom) {
		String strFrom = "";
		// Codes of 10000 or more skip the switch and get the unknown label, so the int cast only
		// ever sees values below 10000. Negative codes still enter the switch and fall to the
		// default.
		if (dwPubfrom < 10000) {
			switch ((int) dwPubfrom) {
			case 1:
				strFrom = context.getString(R.string.from_qq) + "·";
				break;
			case 2:
				strFrom = context.getString(R.string.from_sms) + "·";
				break;
			case 3:
				strFrom = context.getString(R.string.from_web) + "·";
				break;
			case 4:
				strFrom = context.getString(R.string.from_wap) + "·";
				break;
			case 5:
				strFrom = context.getString(R.string.from_mms) + "·";
				break;
			case 6:
				strFrom = context.getString(R.string.from_iphone) + "·";
				break;
			case 7:
				strFrom = context.getString(R.string.from_android) + "·";
				break;
			case 8:
				strFrom = context.getString(R.string.from_s60) + "·";
				break;
			case 9:
				strFrom = context.getString(R.string.from_kjava) + "·";
				break;
			case 10:
				strFrom = context.getString(R.string.from_mtk) + "·";
				break;
			case 11:
				strFrom = context.getString(R.string.from_qzoneShuoShuo) + "·";
				break;
			case 12:
				strFrom = context.getString(R.string.from_QQpinyin) + "·";
				break;
			case 13:
				strFrom = context.getString(R.string.from_securityCenter) + "·";
				break;
			case 14:
				strFrom = context.getString(R.string.from_webReview) + "·";
				break;
			case 15:
				strFrom = context.getString(R.string.from_QQwubi) + "·";
				break;
			// Unlike getFrom, code 16 ends with a middle dot here. Codes 17 to 22 have no case in
			// this switch, so they map to unknown.
			case 16:
				strFrom = context.getString(R.string.from_qzoneLog) + "·";
				break;
			// Codes 1001 and 1006 both map to the same label.
			case 1001:
				strFrom = context.getString(R.string.from_qzone) + "·";
				break;
			case 1002:
				strFrom = context.getString(R.string.from_signature) + "·";
				break;
			case 1003:
				strFrom = context.getString(R.string.from_emailReader) + "·";
				break;
			case 1004:
				strFrom = context.getString(R.string.from_TMClient) + "·";
				break;
			case 1005:
				strFrom = context.getString(R.string.from_share) + "·";
				break;
			case 1006:
				strFrom = context.getString(R.string.from_qzone) + "·";
				break;
			// Example: dwPubfrom 500 is below 10000 but matches no case, so it gets the unknown
			// label.
			default:
				strFrom = context.getString(R.string.from_unknown) + "·";
			}
		} else {
			strFrom = context.getString(R.string.from_unknown) + "·";
		}
		return strFrom;
	}
}
