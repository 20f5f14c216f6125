/*
 * Package-private holder for a list of recommended accounts and a list of recommendation
 * description items.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.RecommendDescItem;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

public class RecommendResult {
	ArrayList<SimpleAccount> accounts;
	List<RecommendDescItem> recommendDescItems;
}
