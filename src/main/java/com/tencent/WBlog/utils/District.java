/*
 * Holds a district's name and code; toString shows the separate text field.
 */
package com.tencent.WBlog.utils;

public final class District {

	public String name;
	
	public String code;
	
	@Override
	public String toString() {
		return text;
	}

	public String text;

}
