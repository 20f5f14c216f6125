/*
 * Plain holder for one city's name, code and districts; toString shows the name.
 */
package com.tencent.WBlog.utils;

import java.util.List;

public final class City {
	
	public String name;
	
	public String code;
	
	@Override
	public String toString() {
		return name;
	}
	
	public List<District> districts;
}
