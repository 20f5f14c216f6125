/*
 * Plain holder pairing a TplCell owner with an int kind and its text.
 */
package com.tencent.WBlog.component.templet;

class CellInfo
{
	final TplCell owner;
	int kind;
	String text;

	public CellInfo(TplCell owner, int kind, String text)
	{
		this.owner = owner;
		this.kind = kind;
		this.text = text;
	}
}
