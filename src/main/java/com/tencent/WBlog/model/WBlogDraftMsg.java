/*
 * Holds an unsent message draft: its text, optional location and photo, and the author, id and
 * content of both the message it answers and the root message. Drafts can only be made through the
 * nested Builder, because the constructor is private. Builder.getDraftMsg checks that the fields
 * its created type requires are present, then copies the reply and root fields into the new draft.
 * After creation the created type stays fixed, while changeType can move the current type.
 * Location and photo are each a flag that callers toggle next to their stored values.
 */
package com.tencent.WBlog.model;

import android.os.Bundle;

import java.util.Date;

public class WBlogDraftMsg {

	/**
	 * Stays 0 until setId is called; toString prints it as is.
	 */
	private long mId = 0;
	private WBlogMsgType mCreatedType = null;
	private WBlogMsgType mCurrentType = null;
	private Date mCreatedDate = null;
	private Date mModifiedDate = null;
	private String mMsgContent = null;

	/**
	 * These values mean something only while mHasLocation is true. removeLocation clears the flag
	 * but leaves the numbers in place.
	 */
	private double mLongitude = 0.0f;
	private double mLatitude = 0.0f;
	private double mAltitude = 0.0f;
	private boolean mHasLocation = false;

	/**
	 * The flag is separate from the stored path and URL. addPhoto sets it without a path, and
	 * removePhoto clears it and the URL but keeps mPhotoFilePath.
	 */
	private boolean mHasPhoto = false;
	private String mPhotoFilePath = null;
	private String mPhotoUrl = null;

	//the message this one is replying to
	private String mCommentUserName = null;
	private String mCommentNick = null;
	private String mCommentMsgContent = null;
	private long mCommentUin = 0;
	private long mCommentMsgId = 0;
	//the root message
	private String mRootUserName = null;
	private String mRootNick = null;
	private String mRootMsgContent = null;
	private long mRootUin = 0;
	private long mRootMsgId = 0;
	
	/**
	 * Sets only the created type; mCurrentType stays null until changeType runs, which the Builder
	 * does right after construction.
	 */
	private WBlogDraftMsg(WBlogMsgType createdType) {
		mCreatedType = createdType;
	}

	public void addPhoto() {
		mHasPhoto = true;
	}

	public void changeType(WBlogMsgType currentType) {
		mCurrentType = currentType;
	}

	public String getCommentMsgContent() {
		return mCommentMsgContent;
	}

	public long getCommentMsgId() {
		return mCommentMsgId;
	}

	public String getCommentNick() {
		return mCommentNick;
	}

	public long getCommentUin() {
		return mCommentUin;
	}

	public String getCommentUserName() {
		return mCommentUserName;
	}

	public Date getCreatedDate() {
		return mCreatedDate;
	}

	public WBlogMsgType getCreatedType() {
		return mCreatedType;
	}

	public WBlogMsgType getCurrentType() {
		return mCurrentType;
	}

	public long getId() {
		return mId;
	}

	/**
	 * Always puts "HasLocation" and adds the three coordinates only when the flag is set. For
	 * example, after removeLocation the bundle holds just HasLocation=false. The key names match
	 * those read by setLocation(Bundle).
	 */
	public Bundle getLocation() {
		Bundle loc = new Bundle();
		loc.putBoolean("HasLocation", mHasLocation);
		if (mHasLocation) {
			loc.putDouble("Longitude", mLongitude);
			loc.putDouble("Latitude", mLatitude);
			loc.putDouble("Altitude", mAltitude);
		}
		return loc;
	}

	public Date getModifiedDate() {
		return mModifiedDate;
	}

	public String getMsgContent() {
		return mMsgContent;
	}

	public String getPhotoFilePath() {
		return mPhotoFilePath;
	}

	public String getPhotoUrl() {
		return mPhotoUrl;
	}

	public String getRootMsgContent() {
		return mRootMsgContent;
	}

	public long getRootMsgId() {
		return mRootMsgId;
	}

	/**
	 * Unlike the other getters this never returns null; an unset root nick, which the Builder
	 * passes through when none was given, comes back as "".
	 */
	public String getRootNick() {
		if (mRootNick == null) {
			return "";
		} else {
			return mRootNick;
		}
	}

	public long getRootUin() {
		return mRootUin;
	}

	public String getRootUserName() {
		return mRootUserName;
	}

	public boolean hasLocation() {
		return mHasLocation;
	}

	public boolean hasPhoto() {
		return mHasPhoto;
	}

	public void removeLocation() {
		mHasLocation = false;
	}

	public void removePhoto() {
		mHasPhoto = false;
		mPhotoUrl = null;
	}

	public void setCommentMsgContent(String commentMsgContent) {
		mCommentMsgContent = commentMsgContent;
	}

	public void setCommentMsgId(long commentMsgId) {
		mCommentMsgId = commentMsgId;
	}

	public void setCommentNick(String commentNick) {
		mCommentNick = commentNick;
	}

	public void setCommentUin(long commentUin) {
		mCommentUin = commentUin;
	}

	public void setCommentUserName(String commentUserName) {
		mCommentUserName = commentUserName;
	}

	public void setCreatedDate(Date createdDate) {
		mCreatedDate = createdDate;
	}

	public void setId(long id) {
		mId = id;
	}

	public void setLocation(double longitude, double latitude, double altitude) {
		mHasLocation = true;
		mLongitude = longitude;
		mLatitude = latitude;
		mAltitude = altitude;
	}

	/**
	 * Marks the location as present even when the bundle lacks the coordinate keys. A missing key
	 * falls back to the current field, so a bundle from getLocation with HasLocation=false turns
	 * the flag on and keeps the old coordinates.
	 */
	public void setLocation(Bundle location) {
		mHasLocation = true;
		mLongitude = location.getDouble("Longitude", mLongitude);
		mLatitude = location.getDouble("Latitude", mLatitude);
		mAltitude = location.getDouble("Altitude", mAltitude);
	}

	public void setModifiedDate(Date modifiedDate) {
		mModifiedDate = modifiedDate;
	}

	public void setMsgContent(String msgContent) {
		mMsgContent = msgContent;
	}

	public void setPhotoFilePath(String photoFilePath) {
		mPhotoFilePath = photoFilePath;
	}

	public void setPhotoUrl(String photoUrl) {
		mPhotoUrl = photoUrl;
	}

	public void setRootMsgContent(String rootMsgContent) {
		mRootMsgContent = rootMsgContent;
	}

	public void setRootMsgId(long rootMsgId) {
		mRootMsgId = rootMsgId;
	}

	public void setRootNick(String rootNick) {
		mRootNick = rootNick;
	}

	public void setRootUin(long rootUin) {
		mRootUin = rootUin;
	}

	public void setRootUserName(String rootUserName) {
		mRootUserName = rootUserName;
	}

	@Override
	public String toString() {
		// The root content is appended only for a nonzero root id, so a draft built without
		// setRootId never shows it.
		String str = "WBlogDraftMsg:";
		str += "mId = " + mId;
		str += ", mCreatedType = " + mCreatedType;
		str += ", mCurrentType = " + mCurrentType;
		str += ", mCreatedDate = " + mCreatedDate;
		str += ", mModifiedDate = " + mModifiedDate;
		if (mHasLocation) {
			str += ", has Location(" + mLongitude + ", " + mLatitude + ", "
					+ mAltitude + "),";
		} else {
			str += ", has not Location";
		}
		if (mHasPhoto) {
			str += ", has photo";
		} else {
			str += ", has not photo";
		}
		if (0 != mRootMsgId) {
			str += ", original message content:" + mRootMsgContent;
		}
		str += ", message content:" + mMsgContent;
		return str;
	}

	/**
	 * Gathers the reply and root linkage before a draft exists. The created type is fixed in the
	 * constructor and decides which of these fields getDraftMsg requires.
	 */
	public static class Builder {
		private WBlogMsgType mCreatedType = null;
		private String mRootMsgContent = null;
		private String mCommentUserName = null;
		private String mCommentNick = null;
		private long mCommentMsgId = 0;
		private long mCommentUin = 0;
		private String mRootNick = null;
		 private long mRootId = 0;
		
		public Builder(WBlogMsgType createdType) {
			mCreatedType = createdType;
			mCommentMsgId = 0;
			mCommentUin = 0;
			mRootId = 0;
		}


		// returns null when the fields required by the created type are missing
		public WBlogDraftMsg getDraftMsg() {
			WBlogDraftMsg draftMsg = null;
			// Switching on a null created type throws NullPointerException. NULLMSG and MENTION
			// reach the default branch and yield null.
			switch (mCreatedType) {
			case ORIGINAL:
				draftMsg = new WBlogDraftMsg(mCreatedType);
				break;
			// A rebroadcast needs a nonzero reply message id and root content, while a comment
			// needs a nonzero root id and root content. For example, COMMENT with root id 0
			// returns null even when the content is set.
			case REBROADCAST:
				if (0 != mCommentMsgId && null!=mRootMsgContent) {
					draftMsg = new WBlogDraftMsg(mCreatedType);
				} else {
					draftMsg=null;
				}
				break;
			case COMMENT: 
				if (0 != mRootId && null!=mRootMsgContent) {
					draftMsg = new WBlogDraftMsg(mCreatedType);
				} else {
					draftMsg=null;
				}
				break;
			case WHISPERS:
				draftMsg = new WBlogDraftMsg(mCreatedType);
				break;
			// A reply is checked only for the replied user's name and nick, not for any id.
			case REPLY:
				if (null != mCommentUserName && null != mCommentNick) {
					draftMsg = new WBlogDraftMsg(mCreatedType);
				}else {
					draftMsg=null;
				}
				break;
			default:
				draftMsg=null;
				break;
			}
			// Copies every builder field whatever the type, so fields a type does not require
			// still carry their 0 or null defaults or any value set earlier.
			if (null!=draftMsg) {
				draftMsg.changeType(mCreatedType);
				draftMsg.setCommentUin(mCommentUin);
				draftMsg.setCommentUserName(mCommentUserName);
				draftMsg.setCommentNick(mCommentNick);
				draftMsg.setCommentMsgId(mCommentMsgId);
				draftMsg.setRootMsgContent(mRootMsgContent);
				draftMsg.setRootNick(mRootNick);
				draftMsg.setRootMsgId(mRootId);		
			}
			return draftMsg;
		}
		public void setCommentMsgId(long commentMsgId) {
			mCommentMsgId = commentMsgId;
		}

		public void setCommentNick(String commentNick) {
			mCommentNick = commentNick;
		}

		public void setCommentUin(long commentUin) {
			mCommentUin = commentUin;
		}

		public void setCommentUserName(String commentUserName) {
			mCommentUserName = commentUserName;
		}

		public void setRootId(long rootId) {
			mRootId = rootId;
		}

		public void setRootMsgContent(String rootMsgContent) {
			mRootMsgContent = rootMsgContent;
		}

		public void setRootNick(String rootNick) {
			mRootNick = rootNick;
		}

	}

}
