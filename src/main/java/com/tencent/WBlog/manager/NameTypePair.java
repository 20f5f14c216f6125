/*
 * Mutable holder pairing a name string with a one-byte type code.
 */
package com.tencent.WBlog.manager;

public class NameTypePair {
	
	public NameTypePair(String name, byte type) {
		this.name = name;
		this.type = type;
	}

	public String name;
	public byte type;
	
}
