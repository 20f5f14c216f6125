/*
 * Defines a fixed set of request error constants in the style of an enum. Each constant pairs a
 * name with an integer code, from 20 for ReqPwdChange through 0 for ReqOK down to -999 for
 * ReqNotice. The private constructor registers each constant in a static table by its index, and
 * toString returns the name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class HeadError implements Serializable {

	/**
	 * Must stay declared before the constants, because static initializers run in text order and
	 * each constructor writes into this array; its 21 slots match indexes 0 to 20.
	 */
	private static HeadError[] __values = new HeadError[21];

	public static final HeadError ReqPwdChange = new HeadError(0,
			20, "ReqPwdChange");
	public static final HeadError ReqInvalidRequestId = new HeadError(1,
			15, "ReqInvalidRequestId");
	public static final HeadError ReqForceToUpgrade = new HeadError(2,
			10, "ReqForceToUpgrade");
	public static final HeadError ReqInvalidClient = new HeadError(3,
			6, "ReqInvalidClient");
	public static final HeadError ReqServiceNotAvailable = new HeadError(4,
			5, "ReqServiceNotAvailable");
	public static final HeadError ReqDisallowed = new HeadError(5,
			4, "ReqDisallowed");
	public static final HeadError ReqNeedVerificationCode = new HeadError(6,
			3, "ReqNeedVerificationCode");
	public static final HeadError ReqAccountNotRegistered = new HeadError(7,
			2, "ReqAccountNotRegistered");
	public static final HeadError ReqNeedRelogin = new HeadError(8,
			1, "ReqNeedRelogin");
	public static final HeadError ReqOK = new HeadError(9, 0, "ReqOK");
	public static final HeadError ReqInvalidVersion = new HeadError(10,
			-1, "ReqInvalidVersion");
	public static final HeadError ReqInvalidLicence = new HeadError(11,
			-2, "ReqInvalidLicence");
	public static final HeadError ReqWupPackageError = new HeadError(12,
			-3, "ReqWupPackageError");
	public static final HeadError ReqJceDecodeError = new HeadError(13,
			-4, "ReqJceDecodeError");
	public static final HeadError ReqServerAbnormal = new HeadError(14,
			-5, "ReqServerAbnormal");
	public static final HeadError ReqSidEmptyError = new HeadError(15,
			-7, "ReqSidEmptyError");
	public static final HeadError ReqNeedLoginError = new HeadError(16,
			-8, "ReqNeedLoginError");
	public static final HeadError ReqBodyJceDecodeError = new HeadError(17,
			-12, "ReqBodyJceDecodeError");
	public static final HeadError ReqCmdIdError = new HeadError(18,
			-13, "ReqCmdIdError");
	public static final HeadError ReqJceVersionError = new HeadError(19,
			-14, "ReqJceVersionError");
	public static final HeadError ReqNotice = new HeadError(20, -999,
			"ReqNotice");

	public String toString() {
		return this.__T;
	}

	/**
	 * index is the slot in __values and value is the code; for example, ReqNotice goes to slot 20
	 * with code -999, and each index is used once.
	 */
	private HeadError(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private int __value;
	private String __T = new String();
}
