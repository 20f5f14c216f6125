/*
 * Holds a province's name, code and cities; toString shows the separate label field.
 */
package com.tencent.WBlog.utils;

import java.util.List;

public final class Province {
	
	public String name;
	
	public String code;
	
	@Override
	public String toString() {
		return label;
	}

	public String label;
	
	public List<City> cities;
}
