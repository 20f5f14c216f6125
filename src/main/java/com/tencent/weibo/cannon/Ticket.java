/*
 * Holds a type byte and a byte array value. They are written under tags 0 and 1 and read back from
 * the same tags as required fields. A static one-element array, created on the first read, is
 * handed to the stream as a sample of the array type to decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Ticket extends JceStruct implements Cloneable{

	public byte type = 0;

	/**
	 * Shared by every Ticket and built lazily in readFrom. It serves only as a type sample; the
	 * array that the stream returns is what lands in value.
	 */
	static byte[] cache_value;
	public byte[] value = null;

	public Ticket() {
		super();
	}

	/**
	 * The array is kept by reference, so any later change the caller makes to it shows through
	 * value.
	 */
	public Ticket(byte type, byte[] value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		Ticket other = (Ticket)o;
		return JceUtil.equals(type, other.type)&&JceUtil.equals(value, other.value);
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
		_os.write(type, 0);
		_os.write(value, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, true);
		if ( null == cache_value) {
			cache_value = new byte[1];
			cache_value[0] = 0;
		}
		this.value = _is.read(cache_value, 1, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.value, "value");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.value, false);
	}
	
}
