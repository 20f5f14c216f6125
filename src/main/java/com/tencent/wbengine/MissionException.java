/*
 * Unchecked exception holding an integer error code set at construction.
 */
package com.tencent.wbengine;

public class MissionException extends RuntimeException {
	private int errorCode = 0;
	
	public MissionException(int code) {
		errorCode = code;
	}
}
