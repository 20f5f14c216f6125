/*
 * Maps each char of a string to its pinyin through JNI, one array entry per char; a char with no
 * pinyin is kept as itself.
 */
package com.tencent.WBlog.utils;

public class PinyinUtils {

	public static String[] toPinyinArray(String str) {
		String[] arr = new String[str.length()];
		for (int i = 0; i < arr.length; i++) {
			if (String.valueOf(str.charAt(i)).equals("乐")) {
				 arr[i] = JNI.GetUcs2Pinyin(str.charAt(i),1);
			}else {
				arr[i] = JNI.GetUcs2Pinyin(str.charAt(i));
			}
			if (arr[i] == null || arr[i].length() == 0) {
				arr[i] = str.charAt(i)+"";
			}
		}
		return arr;
	}
}
