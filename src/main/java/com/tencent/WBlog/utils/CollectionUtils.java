package com.tencent.WBlog.utils;

import android.text.TextUtils;

import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
	
	/**
	 * 返回集合的Size，如果数据为 null，返回 0
	 */
	public static int size(Collection<?> col) {
		if(col != null)
			return col.size();
		
		return 0;
	}
	
	/**
	 * Null and empty both give false.
	 */
	public static boolean isNotEmpty(Collection<?> col) {
		return col != null && col.size() > 0;
	}
	
	/**
	 * Same rule for maps: null or empty gives false.
	 */
	public static boolean isMapNotEmpty(Map<?, ?> map) {
		return map != null && map.size() > 0;
	}

	/**
	 * An account is valid once it holds a uin or a wbid.
	 */
	public static boolean isValid(AccountInfo account) {
		return account != null && (account.uin != 0 || !TextUtils.isEmpty(account.wbid));
	}

	/**
	 * Drops later repeats of equal elements in place; the first of each stays where it was.
	 */
	public static void removeDuplicates(List list) {
		LinkedHashSet kept = new LinkedHashSet(list);
		list.clear();
		list.addAll(kept);
	}
}
