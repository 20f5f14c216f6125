/*
 * Plain field holder for the cached summary of one user that UserInfoSampleDao writes to and reads
 * from user_info_sample.
 */
package com.tencent.WBlog.cache;

import java.util.List;

public class UserInfoSample {
	/**
	 * Filled by UserInfoSampleDao.getSample from the row's _id column.
	 */
	public int rowId;
	public String weiboId;
	
	public String nickName;
	public String summary;
	public String faceUrl; 
	
	public int listenCount;
	public int listenerCount;
	public long likeCount;
	public int broadcastCount;
	public int oriCount;
	public long commentCount;
	public long msgKeepCount;
	public long topicKeepCount;
	
	/**
	 * Stored as a single string joined with ":::".
	 */
	public List<String> picAlbum;

	public int isMemVip; //是否是有效会员
	public int memVipLevel; // 微博会员等级
	public int integralLevel; // 微博积分等级
	
	public int gender;
	public String country;
	public String province;
	public String city;
	public String district;
	public int microblogImgCount;
	
	public byte isVip;
	public byte isAuth;
	public byte isWbStar;
}
