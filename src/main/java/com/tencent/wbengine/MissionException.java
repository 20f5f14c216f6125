package com.tencent.wbengine;

public class MissionException extends Exception {
	private int errorCode = 0;
	
	public MissionException(int code) {
		errorCode = code;
	}
}
