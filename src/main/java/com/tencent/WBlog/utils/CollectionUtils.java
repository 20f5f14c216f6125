package com.tencent.WBlog.utils;

import java.util.Collection;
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
}
