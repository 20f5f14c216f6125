/*
 * Stores UserInfoSample records in the SQLite table user_info_sample and reads the newest one back
 * for a wid. It also converts between UserInfoSample, Account and SimpleAccount. saveSample only
 * inserts and never deletes, so a wid can build up several rows, and getSample resolves this by
 * taking the row with the highest _id. The picture album list is written as one ":::"-joined
 * string and split again when read.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.wbengine.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Account;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSampleDao {
	private WeiboDbHelper dbHelper;
	
	public UserInfoSampleDao(MicroblogAppInterface app) {
		dbHelper = WeiboDbHelper.getInstance(app.getApplicationContext());
	}
	
	/**
	 * Returns 1 when a row was inserted without throwing, and 0 for a null sample or when building
	 * or inserting the row throws. Earlier rows for the same wid are kept.
	 */
	public int saveSample(UserInfoSample sample) {
		int rowNum = 0;
		if (sample != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put("wid", sample.weiboId);
				contentValues.put("nick_name", sample.nickName);
				contentValues.put("face_url", sample.faceUrl);
				contentValues.put("sumary", sample.summary);
				contentValues.put("listen_cnt", sample.listenCount);
				contentValues.put("listener_cnt", sample.listenerCount);
				contentValues.put("like_cnt", sample.likeCount);
				contentValues.put("broadcast_cnt", sample.broadcastCount);
				contentValues.put("ori_cnt", sample.oriCount);
				contentValues.put("comment_cnt", sample.commentCount);
				contentValues.put("msg_keep_cnt", sample.msgKeepCount);
				contentValues.put("isMemVip", sample.isMemVip);
				contentValues.put("memVipLev", sample.memVipLevel);
				contentValues.put("integralLevel", sample.integralLevel);
				contentValues.put("gender", sample.gender);
				contentValues.put("country", sample.country);
				contentValues.put("provice", sample.province);
				contentValues.put("city", sample.city);
				contentValues.put("district", sample.district);
				contentValues.put("topic_keep_cnt", sample.topicKeepCount);
				contentValues.put("isVip", sample.isVip);
				contentValues.put("isAuth", sample.isAuth);
				contentValues.put("isWbStar", sample.isWbStar);
				// A null album is stored as an empty string, so the column never receives null
				// from this method.
				String album = "";
				if (sample.picAlbum != null) {
					album = this.joinPicAlbum(sample.picAlbum);
				}
				contentValues.put("pic_ablum", album);
				contentValues.put("microblog_img_cnt", sample.microblogImgCount);
				db.insert("user_info_sample", null, contentValues);
				rowNum = 1;	
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return rowNum;
	}
	
	/** Joins the album entries with ":::" as separator. */
	private String joinPicAlbum(List<String> group) {
		// For example, ["a","b","c"] becomes "a:::b:::c", and an empty list yields "". An entry
		// that itself contains ":::" will be split into several entries when read back.
		String result = "";
		for (int i = 0; i < group.size(); i++) {
			if (i != group.size() - 1) {
				result += group.get(i) + ":::";
			} else {
				result += group.get(i); 
			}
		}
		return result;
	}
	
	/**
	 * Inverse of joinPicAlbum via String.split. An empty stored string gives a one-element list
	 * holding "", and trailing empty entries are dropped. For example, "a:::" gives ["a"].
	 */
	private List<String> splitPicAlbum(String loci) {
		List<String> album = new ArrayList<String>();
		String[] group = loci.split(":::");
		if (group != null) {
			for (int i = 0; i < group.length; i++) {
				album.add(group[i]);
			}
		}
		return album;
	}
	/**
	 * Returns the row with the highest _id for userId, or null when none exists or a read throws.
	 * Exceptions are printed, not rethrown.
	 */
	public UserInfoSample getSample(String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String wid = userId;
		Cursor cursor = null;
		UserInfoSample sample = null;
		try {
			String sql = "select * from user_info_sample where wid = ? order by _id DESC limit 1;";
			cursor = db.rawQuery(sql, new String [] {wid});
			if (cursor != null && cursor.moveToNext()) {
				// The row's _id is carried into rowId so callers can identify the exact row that
				// was read.
				int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
				// postFix holds the index of whichever column is read next and is reused for the
				// first few reads.
				int postFix = cursor.getColumnIndex("nick_name");
				String nickName = cursor.getString(postFix);
				postFix = cursor.getColumnIndex("face_url");
				String faceUrl = cursor.getString(postFix);
				postFix = cursor.getColumnIndex("sumary");
				String summary = cursor.getString(postFix);
				postFix = cursor.getColumnIndex("listen_cnt");
				int listenCount = cursor.getInt(postFix);
				int listenerCount = cursor.getInt(cursor.getColumnIndex("listener_cnt"));
				long likeCount = cursor.getLong(cursor.getColumnIndex("like_cnt"));
				int broadcastCount = cursor.getInt(cursor.getColumnIndex("broadcast_cnt"));
				int oriCount = cursor.getInt(cursor.getColumnIndex("ori_cnt"));
				long commentCount = cursor.getLong(cursor.getColumnIndex("comment_cnt"));
				long msgKeepCount = cursor.getLong(cursor.getColumnIndex("msg_keep_cnt"));
				long topicKeepCount = cursor.getLong(cursor.getColumnIndex("topic_keep_cnt"));
				int isMemVip = cursor.getInt(cursor.getColumnIndex("isMemVip"));
				int memberVipLevel = cursor.getInt(cursor.getColumnIndex("memVipLev"));
				int integralLevel = cursor.getInt(cursor.getColumnIndex("integralLevel"));
				int gender = cursor.getInt(cursor.getColumnIndex("gender"));
				String country = cursor.getString(cursor.getColumnIndex("country"));
				String province = cursor.getString(cursor.getColumnIndex("provice"));
				String city = cursor.getString(cursor.getColumnIndex("city"));
				String district = cursor.getString(cursor.getColumnIndex("district"));
				int microblogImgAmount = cursor.getInt(cursor.getColumnIndex("microblog_img_cnt"));
				int isVip =  cursor.getInt(cursor.getColumnIndex("isVip"));
				int isAuth = cursor.getInt(cursor.getColumnIndex("isAuth"));
				int isWbStar = cursor.getInt(cursor.getColumnIndex("isWbStar"));
				String loci = cursor.getString(cursor.getColumnIndex("pic_ablum"));
				// Rows written by saveSample always hold a string here, "" at least, so this split
				// has input.
				List<String> picAlbum = this.splitPicAlbum(loci);
				sample = new UserInfoSample();
				sample.rowId = rowId;
				// weiboId is taken from the argument rather than read from the wid column. The
				// query matched on that same value.
				sample.weiboId = userId;
				sample.nickName = nickName;
				sample.summary = summary;
				sample.faceUrl = faceUrl;
				sample.listenCount = listenCount;
				sample.listenerCount = listenerCount;
				sample.likeCount = likeCount;
				sample.broadcastCount = broadcastCount;
				sample.oriCount = oriCount;
				sample.commentCount = commentCount;
				sample.msgKeepCount = msgKeepCount;
				sample.topicKeepCount = topicKeepCount;
				sample.picAlbum = picAlbum;
				sample.isMemVip = isMemVip;
				sample.memVipLevel = memberVipLevel;
				sample.integralLevel = integralLevel;
				sample.gender = gender;
				sample.country = country;
				sample.province = province;
				sample.city = city;
				sample.district = district;
				sample.microblogImgCount = microblogImgAmount;
				sample.isVip = (byte) isVip;
				sample.isWbStar = (byte) isWbStar;
				sample.isAuth = (byte) isAuth;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		} 
		return sample;
	}
	

	/**
	 * Copies the count, membership, location and flag fields of an Account into a new sample.
	 * Returns null for a null account. rowId and picAlbum are left unset.
	 */
	public static final UserInfoSample fromAccount(Account accountInfo) {
		UserInfoSample sample = null;
		if (accountInfo != null) {
			sample = new UserInfoSample();
			sample.weiboId = accountInfo.id;
			sample.nickName = accountInfo.nickName;
			sample.faceUrl = accountInfo.faceUrl;
			sample.summary = accountInfo.summary;
			sample.listenCount = accountInfo.followingAmount;
			sample.listenerCount = accountInfo.followerAmount;
			sample.likeCount = accountInfo.praiseNum;
			sample.broadcastCount = accountInfo.postAmount;
			sample.oriCount = accountInfo.oriPostAmount;
			sample.commentCount = accountInfo.commentAmount;
			sample.msgKeepCount = accountInfo.keptMsgAmount;
			sample.topicKeepCount = accountInfo.keptTopicAmount;
			sample.isMemVip = accountInfo.isValidMemberVip;
			sample.memVipLevel = accountInfo.memberVipLevel;
			sample.integralLevel = accountInfo.integralLevel;
			sample.gender = accountInfo.gender;
			sample.country = accountInfo.country;
			sample.province = accountInfo.province;
			sample.city = accountInfo.city;
			sample.district = accountInfo.district;
			sample.microblogImgCount = accountInfo.microImgAmount;
			sample.isVip = accountInfo.isVIP;
			sample.isAuth = accountInfo.auth;
			sample.isWbStar = accountInfo.isWbStar;
		}
		return sample;
	}
	
	
	/**
	 * Reverse of fromAccount. isMemVip is narrowed to a byte, so 1 stays 1 but a value above 127
	 * would wrap. Account fields that have no sample counterpart keep the defaults of a new
	 * Account.
	 */
	public static final Account toAccount(UserInfoSample sample) {
		Account info = null;
		if (sample != null) {
			info = new Account();
			info.id = sample.weiboId;
			info.nickName = sample.nickName;
			info.summary = sample.summary;
			info.faceUrl = sample.faceUrl;
			info.followingAmount = sample.listenCount;
			info.followerAmount = sample.listenerCount;
			info.praiseNum = sample.likeCount;
			info.postAmount = sample.broadcastCount;
			info.oriPostAmount = sample.oriCount;
			info.commentAmount = sample.commentCount;
			info.keptMsgAmount = sample.msgKeepCount;
			info.keptTopicAmount = sample.topicKeepCount;
			info.isValidMemberVip = (byte) sample.isMemVip;
			info.memberVipLevel = sample.memVipLevel;
			info.integralLevel = sample.integralLevel;
			info.gender = sample.gender;
			info.country = sample.country;
			info.province = sample.province;
			info.city = sample.city;
			info.district = sample.district;
			info.microImgAmount = sample.microblogImgCount;
			info.isVIP = sample.isVip;
			info.auth = sample.isAuth;
			info.isWbStar = sample.isWbStar;
		}
		return info;
	}
	
	/**
	 * SimpleAccount supplies only a subset. likeCount, commentCount, the kept counts, the
	 * membership levels and the location fields keep their defaults of 0 or null.
	 */
	public static final UserInfoSample fromSimpleAccount(SimpleAccount accountInfo) {
		UserInfoSample sample = null;
		if (accountInfo != null) {
			sample = new UserInfoSample();
			sample.weiboId = accountInfo.id;
			sample.nickName = accountInfo.nickName;
			sample.faceUrl = accountInfo.faceUrl;
			sample.summary = accountInfo.personal;
			sample.listenCount = accountInfo.followingTotal;
			sample.listenerCount = accountInfo.followerTotal;
			sample.broadcastCount = accountInfo.messageTotal;
			sample.oriCount = accountInfo.oriPostAmount;
			sample.microblogImgCount = accountInfo.microImgAmount;
			sample.gender = accountInfo.gender;
			sample.isVip = accountInfo.isVIP;
			sample.isAuth = accountInfo.auth;
			sample.isWbStar = accountInfo.isWbStar;
		}
		return sample;
	}
	
	/**
	 * Builds a new Account from a SimpleAccount. Unlike the sample conversions, it also carries
	 * chineseId, the follow and block relations, isPrivateMsg as bChatable, and certificationInfo
	 * as vipSummary.
	 */
	public static final Account simpleAccountToAccount(SimpleAccount info) {
		Account account = null;
		if (info != null) {
			account = new Account();
			account.id = info.id;
			account.chineseId = info.chineseId; 
			account.nickName = info.nickName;
			account.summary = info.personal;
			account.faceUrl = info.faceUrl;
			account.followingAmount = info.followingTotal;
			account.followerAmount = info.followerTotal;
			account.postAmount = info.messageTotal;
			account.isFollower = info.isFollower;
			account.isFollowing = info.isFollowing;
			account.isBlack = info.isBlock;
			account.oriPostAmount = info.oriPostAmount;
			account.microImgAmount = info.microImgAmount;
			account.gender = info.gender;
			account.isVIP = info.isVIP;
			account.auth = info.auth;
			account.isWbStar = info.isWbStar;
			account.bChatable = info.isPrivateMsg;
			account.vipSummary = info.certificationInfo;
		}
		return account;
	}


	/**
	 * Uses the same field mapping as simpleAccountToAccount, but overwrites those fields on the
	 * given Account. Other fields keep their values. The same Account instance is returned,
	 * unchanged if either argument is null.
	 */
	public static final Account copySimpleAccountInto(Account account, SimpleAccount info) {
		if (account != null && info != null) {
			account.id = info.id;
			account.chineseId = info.chineseId; 
			account.nickName = info.nickName;
			account.summary = info.personal;
			account.faceUrl = info.faceUrl;
			account.followingAmount = info.followingTotal;
			account.followerAmount = info.followerTotal;
			account.postAmount = info.messageTotal;
			account.isFollower = info.isFollower;
			account.isFollowing = info.isFollowing;
			account.isBlack = info.isBlock;
			account.oriPostAmount = info.oriPostAmount;
			account.microImgAmount = info.microImgAmount;
			account.gender = info.gender;
			account.isVIP = info.isVIP;
			account.auth = info.auth;
			account.isWbStar = info.isWbStar;
			account.bChatable = info.isPrivateMsg;
			account.vipSummary = info.certificationInfo;
		}
		
		return account;
	}
}
