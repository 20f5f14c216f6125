/*
 * Serializable account summary with counters and relationship flags. It is a separate type from
 * com.tencent.weibo.cannon.SimpleAccount, which the list responses use. Every field has a non-null
 * default, so strings read as empty and counts and flags as 0 until set.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

/**
 * 用户信息的简单描述
 */
public class SimpleAccount implements Serializable
{
	public String id = "";
	public String chineseId = "";
	public String nickName = "";
	public byte isVIP = 0;
	public byte gender = 0;
	public String faceUrl = "";
	public int followerTotal = 0;
	public int followingTotal = 0;
	public String personal = "";			// 个人描述
	public byte isWbStar = 0;
	public byte auth = 0;
	public String certificationInfo = "";
	public int messageTotal = 0;
	public int oriPostAmount = 0;
	public int microImgAmount = 0;
	public byte isFollower = 0;
	public byte isFollowing = 0;
	public byte isBlock = 0;				// 我屏蔽这个人
	public byte isPrivateMsg = 0;			// 收不收私信
}
