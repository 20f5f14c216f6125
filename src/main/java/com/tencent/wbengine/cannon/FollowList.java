package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a follow or fan list.
 */
public class FollowList implements Serializable {
    public ArrayList<SimpleAccount> refAccountList;
    public int hasMore;
    public int total;
}
