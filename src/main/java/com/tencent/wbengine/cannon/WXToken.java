/*
 * Serializable token record whose strings start empty and whose numeric fields start at 0.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class WXToken implements Serializable
{
	public String sWbA2 = "";
	public String sWbA2Key = "";
	public long iA2ExpiredTime = 0;
	public String sWbSkey = "";
	public long uin = 0;
	
	public WXToken()
	{
		
	};
}
