/*
 * A fixed set of client kinds in the typesafe-enum style: each constant has a name, which toString
 * returns, and a number one higher than its slot, and the private constructor records each
 * constant in a shared static array at that slot, so only these twelve instances can exist.
 */
package com.tencent.weibo.MicroBlog;

import java.io.Serializable;

public final class ClientType implements Serializable {

	/**
	 * Sized for exactly twelve constants at indices 0 to 11, and it must stay declared above them,
	 * because static initializers run in textual order and each constructor writes into this
	 * array; a thirteenth constant needs a larger array or it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static ClientType[] __values = new ClientType[12];

	public static final ClientType Client_IOS			= new ClientType(0,1,"Client_IOS");		//cient type iphone(0x1)
	public static final ClientType Client_Android		= new ClientType(1,2,"Client_Android");		//android(0x2)
	public static final ClientType Client_Symbian		= new ClientType(2,3,"Client_Symbian");		//non-touchscreen symbian（0x3）
	public static final ClientType Client_KJava			= new ClientType(3,4,"Client_KJava");		//other(0x4)
	public static final ClientType Client_Blackberry	= new ClientType(4,5,"Client_Blackberry");		//blackberry(0x5)
	public static final ClientType Client_WP7			= new ClientType(5,6,"Client_WP7");		//wp7(0x6)
	public static final ClientType Client_Bada			= new ClientType(6,7,"Client_Bada");		//bada(0x7)
	public static final ClientType Client_IPad			= new ClientType(7,8,"Client_IPad");		//cient type ipad(0x8)
	public static final ClientType Client_APad			= new ClientType(8,9,"Client_APad");		//cient type apad(0x9)
	public static final ClientType Client_SymbianV3		= new ClientType(9,10,"Client_SymbianV3");		//Symbian_V3（0xA）
	public static final ClientType Client_HTML			= new ClientType(10,11,"Client_HTML");		//html（0xB）
	public static final ClientType Client_WP8		        = new ClientType(11,12,"Client_WP8");		//wp8（0xC）

	public String toString() {
		return __T;
	}

	/**
	 * The index picks the array slot and the value is stored separately; for every constant shown,
	 * value equals index plus one, for example Client_WP8 takes slot 11 and value 12.
	 */
	private ClientType(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private String	__T = new String();
	private int		__value;
}
