/*
 * Pairs a description string with a float weight and serializes them through JCE. Here the tags
 * start at 1 rather than 0. readFrom must use the same numbers, 1 and 2, that writeTo writes, and
 * it reads each one as a required field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Tag extends JceStruct implements Cloneable{

	public String description = "";

	public float weight = 0f;

	public Tag() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		Tag other = (Tag)o;
		return JceUtil.equals(description, other.description)&&JceUtil.equals(weight, other.weight);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		// Both fields are written under tags 1 and 2, and no field uses tag 0. A stream that holds
		// the description at tag 0 would therefore not decode into this struct.
		_os.write(description, 1);
		_os.write(weight, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.description = _is.readString(1, true);
		this.weight = _is.read(this.weight, 2, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.description, "description");
		_ds.display(this.weight, "weight");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.description, true);
		// weight is the last field, and it is the only one given false.
		_ds.displaySimple(this.weight, false);
	}
	
}
