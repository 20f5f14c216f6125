/*
 * Serializable page of accounts with an account id, a total, a page time and a hasMore flag.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;
import java.util.ArrayList;

public class LikeList implements Serializable
{
	public ArrayList<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
	public int accountId;
	public int total;
	public int pageTime;
	public int hasMore;
}
