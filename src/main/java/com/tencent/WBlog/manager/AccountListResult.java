/*
 * Mutable holder pairing one page of accounts with a flag for whether more pages follow; the
 * constructor keeps the list reference it is given.
 */
package com.tencent.WBlog.manager;

import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public class AccountListResult {
	
	public AccountListResult(ArrayList<SimpleAccount> accounts, boolean hasMore) {
		this.accounts = accounts;
		this.hasMore = hasMore;
	}
	
	public ArrayList<SimpleAccount> accounts;
	public boolean hasMore;

}
