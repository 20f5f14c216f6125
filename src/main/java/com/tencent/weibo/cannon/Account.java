/*
 * Serializable user profile for the JCE stream format. Each public field has a fixed tag from 1 to
 * 54, and the same tag is used by writeTo and readFrom; equals compares every field, and display
 * and displaySimple print every field. writeTo sends fields in ascending tag order and leaves out
 * reference fields that are null. readFrom treats tags 1 to 23 as required and all later tags as
 * optional, and uses the static cache_ fields as type templates for the list and struct fields. A
 * new field needs a new tag and an entry in all five of these methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Account extends JceStruct implements Cloneable {

	public Account() {
	}

	public String getId() {
		return id;
	}
	
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	
	/**
	 * Stores the caller's list reference itself, so later changes to that list also show up in
	 * this record and in what writeTo sends.
	 */
	public void setHistoryHeadUrlList(ArrayList<String> historyHeadUrlList) {
		this.historyHeadUrlList = historyHeadUrlList;
	}
	
	/**
	 * The fields from id to postAmount (tags 1 to 23) must be present in every decoded input,
	 * because readFrom reads them as required.
	 */
	public String id = "";

	public String nickName = "";

	public byte isVIP = 0;

	public byte isVerifyCharName = 0;

	public byte isForbbiden = 0;

	public byte isBindMobile = 0;

	public byte isAssistant = 0;

	public int gender = 0;

	public String country = "";

	public String province = "";

	public String city = "";

	public String district = "";

	/**
	 * The birth fields and age are shorts on the wire; nothing in this class checks that they form
	 * a real date or agree with each other.
	 */
	public short birthYear = 0;

	public short birthMonth = 0;

	public short birthDate = 0;

	public short age = 0;

	public String summary = "";

	public String faceUrl = "";

	public byte isFollower = 0;

	public byte isFollowing = 0;

	public int followerAmount = 0;

	public int followingAmount = 0;

	public int postAmount = 0;
	
	/**
	 * vipSummary starts the optional part at tag 24: writeTo leaves it out when it is null, and
	 * readFrom accepts input without it.
	 */
	public String vipSummary = "";

	public byte isBlack = 0;

	public byte isShield = 0;

	/**
	 * 点赞数
	 */
	public long praiseNum = 0L;

	/**
	 * Null by default, so a new Account writes no tag 28; readFrom replaces this reference with
	 * whatever the stream returns for that tag.
	 */
	public ArrayList<String> historyHeadUrlList = null;

	/**
	 * Nested struct under tag 29, which writeTo leaves out while this field is null.
	 */
	public Tag tag = null;

	/**
	 * bChatable through oriPostAmount (tags 30 to 34) are optional primitives: writeTo always
	 * sends them, and readFrom accepts input that lacks them.
	 */
	public byte bChatable = 0;

	public int clientType = 0;

	public byte accountType = 0;

	/**
	 * 晒图(发图)的数量
	 */
	public int photoSharedNum = 0;

	/**
	 * 原创微博数
	 */
	public int oriPostAmount = 0;

	/**
	 * 家乡地址
	 */
	public String hometownCountry = "";

	public String hometownProvince = "";

	public String hometownCity = "";

	public String hometownDistrict = "";

	/**
	 * chineseId is the last optional string (tag 39), and writeTo checks it for null before
	 * writing it like the other hometown strings.
	 */
	public String chineseId = "";

	public byte isLeaguer = 0;

	public byte isYearLeaguer = 0;

	public int integralLevel = 0;

	public int memberVipLevel = 0;

	public byte isValidMemberVip = 0;

	/**
	 * 评论总数
	 */
	public long commentAmount = 0L;

	public int worldCupIcon = 0;

	/**
	 * 是否是特别关注
	 */
	public byte isSpecialFollow = 0;

	/**
	 * 收藏的微博总数
	 */
	public long keptMsgAmount = 0L;

	/**
	 * 关注的话题总数
	 */
	public long keptTopicAmount = 0L;

	/**
	 * The list under tag 50 follows the same rule as historyHeadUrlList: a null value means the
	 * tag is left out of the output.
	 */
	public ArrayList<Integer> vtGroupId = null;

	public byte isPraiseAvatar = 0;

	public int microImgAmount = 0;

    public byte isWbStar = 0;
    
    /**
     * auth has the highest tag, 54, so a new field would take tag 55 and should be read as
     * optional.
     */
    public byte auth = 0;

	/**
	 * Compares the same fields that writeTo sends, in the same order, each through JceUtil.equals;
	 * a null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		Account t = (Account) o;
		return (JceUtil.equals(this.id, t.id)
				&& JceUtil.equals(this.nickName, t.nickName)
				&& JceUtil.equals(this.isVIP, t.isVIP)
				&& JceUtil.equals(this.isVerifyCharName, t.isVerifyCharName)
				&& JceUtil.equals(this.isForbbiden, t.isForbbiden)
				&& JceUtil.equals(this.isBindMobile, t.isBindMobile)
				&& JceUtil.equals(this.isAssistant, t.isAssistant)
				&& JceUtil.equals(this.gender, t.gender)
				&& JceUtil.equals(this.country, t.country)
				&& JceUtil.equals(this.province, t.province)
				&& JceUtil.equals(this.city, t.city)
				&& JceUtil.equals(this.district, t.district)
				&& JceUtil.equals(this.birthYear, t.birthYear)
				&& JceUtil.equals(this.birthMonth, t.birthMonth)
				&& JceUtil.equals(this.birthDate, t.birthDate)
				&& JceUtil.equals(this.age, t.age)
				&& JceUtil.equals(this.summary, t.summary)
				&& JceUtil.equals(this.faceUrl, t.faceUrl)
				&& JceUtil.equals(this.isFollower, t.isFollower)
				&& JceUtil.equals(this.isFollowing, t.isFollowing)
				&& JceUtil.equals(this.followerAmount, t.followerAmount)
				&& JceUtil.equals(this.followingAmount, t.followingAmount)
				&& JceUtil.equals(this.postAmount, t.postAmount)
				&& JceUtil.equals(this.vipSummary, t.vipSummary)
				&& JceUtil.equals(this.isBlack, t.isBlack)
				&& JceUtil.equals(this.isShield, t.isShield)
				&& JceUtil.equals(this.praiseNum, t.praiseNum)
				&& JceUtil.equals(this.historyHeadUrlList, t.historyHeadUrlList)
				&& JceUtil.equals(this.tag, t.tag)
				&& JceUtil.equals(this.bChatable, t.bChatable)
				&& JceUtil.equals(this.clientType, t.clientType)
				&& JceUtil.equals(this.accountType, t.accountType)
				&& JceUtil.equals(this.photoSharedNum, t.photoSharedNum)
				&& JceUtil.equals(this.oriPostAmount, t.oriPostAmount)
				&& JceUtil.equals(this.hometownCountry, t.hometownCountry)
				&& JceUtil.equals(this.hometownProvince, t.hometownProvince)
				&& JceUtil.equals(this.hometownCity, t.hometownCity)
				&& JceUtil.equals(this.hometownDistrict, t.hometownDistrict)
				&& JceUtil.equals(this.chineseId, t.chineseId)
				&& JceUtil.equals(this.isLeaguer, t.isLeaguer)
				&& JceUtil.equals(this.isYearLeaguer, t.isYearLeaguer)
				&& JceUtil.equals(this.integralLevel, t.integralLevel)
				&& JceUtil.equals(this.memberVipLevel, t.memberVipLevel)
				&& JceUtil.equals(this.isValidMemberVip, t.isValidMemberVip)
				&& JceUtil.equals(this.commentAmount, t.commentAmount)
				&& JceUtil.equals(this.worldCupIcon, t.worldCupIcon)
				&& JceUtil.equals(this.isSpecialFollow, t.isSpecialFollow)
				&& JceUtil.equals(this.keptMsgAmount, t.keptMsgAmount)
				&& JceUtil.equals(this.keptTopicAmount, t.keptTopicAmount)
				&& JceUtil.equals(this.vtGroupId, t.vtGroupId)
				&& JceUtil.equals(this.isPraiseAvatar, t.isPraiseAvatar)
				&& JceUtil.equals(this.microImgAmount, t.microImgAmount)
				&& JceUtil.equals(this.isWbStar, t.isWbStar)
                && JceUtil.equals(this.auth, t.auth));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the result of super.clone; if cloning is refused and assertions are off, the catch
	 * block returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * Tag numbers and field types here must match readFrom one for one, or records written by one
	 * side cannot be decoded by the other.
	 */
	public void writeTo(JceOutputStream _os) {
		// Tags 1 to 23 are written with no null check, so id, nickName and the other required
		// strings must be set, since readFrom requires these tags.
		_os.write(this.id, 1);
		_os.write(this.nickName, 2);
		_os.write(this.isVIP, 3);
		_os.write(this.isVerifyCharName, 4);
		_os.write(this.isForbbiden, 5);
		_os.write(this.isBindMobile, 6);
		_os.write(this.isAssistant, 7);
		_os.write(this.gender, 8);
		_os.write(this.country, 9);
		_os.write(this.province, 10);
		_os.write(this.city, 11);
		_os.write(this.district, 12);
		_os.write(this.birthYear, 13);
		_os.write(this.birthMonth, 14);
		_os.write(this.birthDate, 15);
		_os.write(this.age, 16);
		_os.write(this.summary, 17);
		_os.write(this.faceUrl, 18);
		_os.write(this.isFollower, 19);
		_os.write(this.isFollowing, 20);
		_os.write(this.followerAmount, 21);
		_os.write(this.followingAmount, 22);
		_os.write(this.postAmount, 23);
		// From tag 24 onward, reference fields that are null are left out of the output; readFrom
		// tolerates this because it reads those tags as optional.
		if (null != this.vipSummary) {
			_os.write(this.vipSummary, 24);
		}
		_os.write(this.isBlack, 25);
		_os.write(this.isShield, 26);
		_os.write(this.praiseNum, 27);
		if (null != this.historyHeadUrlList) {
			_os.write(this.historyHeadUrlList, 28);
		}
		if (null != this.tag) {
			_os.write(this.tag, 29);
		}
		_os.write(this.bChatable, 30);
		_os.write(this.clientType, 31);
		_os.write(this.accountType, 32);
		_os.write(this.photoSharedNum, 33);
		_os.write(this.oriPostAmount, 34);
		if (null != this.hometownCountry) {
			_os.write(this.hometownCountry, 35);
		}
		if (null != this.hometownProvince) {
			_os.write(this.hometownProvince, 36);
		}
		if (null != this.hometownCity) {
			_os.write(this.hometownCity, 37);
		}
		if (null != this.hometownDistrict) {
			_os.write(this.hometownDistrict, 38);
		}
		if (null != this.chineseId) {
			_os.write(this.chineseId, 39);
		}
		_os.write(this.isLeaguer, 40);
		_os.write(this.isYearLeaguer, 41);
		_os.write(this.integralLevel, 42);
		_os.write(this.memberVipLevel, 43);
		_os.write(this.isValidMemberVip, 44);
		_os.write(this.commentAmount, 45);
		_os.write(this.worldCupIcon, 46);
		_os.write(this.isSpecialFollow, 47);
		_os.write(this.keptMsgAmount, 48);
		_os.write(this.keptTopicAmount, 49);
		if (null != this.vtGroupId) {
			_os.write(this.vtGroupId, 50);
		}
		_os.write(this.isPraiseAvatar, 51);
		_os.write(this.microImgAmount, 52);
		_os.write(this.isWbStar, 53);
        _os.write(this.auth, 54);

	}

	/**
	 * Shared prototypes for tags 28, 29 and 50 that tell the stream what to build. They belong to
	 * the class rather than to any instance, are built on first use in readFrom, and are not
	 * changed after that within this class.
	 */
	static volatile ArrayList<String> cache_historyHeadUrlList;
	static Tag cache_tag;
	static ArrayList<Integer> cache_vtGroupId;

	/**
	 * Decodes in ascending tag order to match writeTo. Required reads (true) reject input that
	 * lacks the tag. Optional primitive reads pass the current field value as the default, so a
	 * missing tag 25 leaves isBlack as it was.
	 */
	public void readFrom(JceInputStream _is) {
		this.id = _is.readString(1, true);
		this.nickName = _is.readString(2, true);
		this.isVIP = _is.read(this.isVIP, 3, true);
		this.isVerifyCharName = _is.read(this.isVerifyCharName, 4, true);
		this.isForbbiden = _is.read(this.isForbbiden, 5, true);
		this.isBindMobile = _is.read(this.isBindMobile, 6, true);
		this.isAssistant = _is.read(this.isAssistant, 7, true);
		this.gender = _is.read(this.gender, 8, true);
		this.country = _is.readString(9, true);
		this.province = _is.readString(10, true);
		this.city = _is.readString(11, true);
		this.district = _is.readString(12, true);
		this.birthYear = _is.read(this.birthYear, 13, true);
		this.birthMonth = _is.read(this.birthMonth, 14, true);
		this.birthDate = _is.read(this.birthDate, 15, true);
		this.age = _is.read(this.age, 16, true);
		this.summary = _is.readString(17, true);
		this.faceUrl = _is.readString(18, true);
		this.isFollower = _is.read(this.isFollower, 19, true);
		this.isFollowing = _is.read(this.isFollowing, 20, true);
		this.followerAmount = _is.read(this.followerAmount, 21, true);
		this.followingAmount = _is.read(this.followingAmount, 22, true);
		this.postAmount = _is.read(this.postAmount, 23, true);
		this.vipSummary = _is.readString(24, false);
		this.isBlack = _is.read(this.isBlack, 25, false);
		this.isShield = _is.read(this.isShield, 26, false);
		this.praiseNum = _is.read(this.praiseNum, 27, false);
		// The prototype list holds one empty String, which gives the stream an element to use as
		// the template for the list's element type; only the element's type matters, not its
		// content.
		if (null == cache_historyHeadUrlList) {
			ArrayList<String> sampleList = new ArrayList<String>();
			String emptyUrl = "";
			sampleList.add(emptyUrl);
			cache_historyHeadUrlList = sampleList;
		}
		// The list the stream returns replaces historyHeadUrlList outright; it is not merged with
		// any list the record already holds.
		this.historyHeadUrlList = _is.read(
				cache_historyHeadUrlList, 28, false);
		// A blank Tag serves the same purpose as the list prototype: it is the template for the
		// struct under tag 29.
		if (null == cache_tag) {
			cache_tag = new Tag();
		}
		this.tag = (Tag) _is.read(cache_tag, 29, false);
		this.bChatable = _is.read(this.bChatable, 30, false);
		this.clientType = _is.read(this.clientType, 31, false);
		this.accountType = _is.read(this.accountType, 32, false);
		this.photoSharedNum = _is.read(this.photoSharedNum, 33, false);
		this.oriPostAmount = _is.read(this.oriPostAmount, 34, false);
		this.hometownCountry = _is.readString(35, false);
		this.hometownProvince = _is.readString(36, false);
		this.hometownCity = _is.readString(37, false);
		this.hometownDistrict = _is.readString(38, false);
		this.chineseId = _is.readString(39, false);
		this.isLeaguer = _is.read(this.isLeaguer, 40, false);
		this.isYearLeaguer = _is.read(this.isYearLeaguer, 41, false);
		this.integralLevel = _is.read(this.integralLevel, 42, false);
		this.memberVipLevel = _is.read(this.memberVipLevel, 43, false);
		this.isValidMemberVip = _is.read(this.isValidMemberVip, 44, false);
		this.commentAmount = _is.read(this.commentAmount, 45, false);
		this.worldCupIcon = _is.read(this.worldCupIcon, 46, false);
		this.isSpecialFollow = _is.read(this.isSpecialFollow, 47, false);
		this.keptMsgAmount = _is.read(this.keptMsgAmount, 48, false);
		this.keptTopicAmount = _is.read(this.keptTopicAmount, 49, false);
		// The single Integer 0 only gives the stream the element type for the list under tag 50;
		// it is not a value copied into the record.
		if (null == cache_vtGroupId) {
			cache_vtGroupId = new ArrayList<Integer>();
			int defaultGroupId = 0;
			cache_vtGroupId.add(defaultGroupId);
		}
		this.vtGroupId = _is.read(cache_vtGroupId, 50,
				false);
		this.isPraiseAvatar = _is.read(this.isPraiseAvatar, 51, false);
		this.microImgAmount = _is.read(this.microImgAmount, 52, false);
		this.isWbStar = _is.read(this.isWbStar, 53, false);
        this.auth = _is.read(this.auth, 54, false);
	}

	/**
	 * Prints every field with its name through JceDisplayer at the given indent level, in tag
	 * order, for debugging output.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.nickName, "nickName");
		_ds.display(this.isVIP, "isVIP");
		_ds.display(this.isVerifyCharName, "isVerifyCharName");
		_ds.display(this.isForbbiden, "isForbbiden");
		_ds.display(this.isBindMobile, "isBindMobile");
		_ds.display(this.isAssistant, "isAssistant");
		_ds.display(this.gender, "gender");
		_ds.display(this.country, "country");
		_ds.display(this.province, "province");
		_ds.display(this.city, "city");
		_ds.display(this.district, "district");
		_ds.display(this.birthYear, "birthYear");
		_ds.display(this.birthMonth, "birthMonth");
		_ds.display(this.birthDate, "birthDate");
		_ds.display(this.age, "age");
		_ds.display(this.summary, "summary");
		_ds.display(this.faceUrl, "faceUrl");
		_ds.display(this.isFollower, "isFollower");
		_ds.display(this.isFollowing, "isFollowing");
		_ds.display(this.followerAmount, "followerAmount");
		_ds.display(this.followingAmount, "followingAmount");
		_ds.display(this.postAmount, "postAmount");
		_ds.display(this.vipSummary, "vipSummary");
		_ds.display(this.isBlack, "isBlack");
		_ds.display(this.isShield, "isShield");
		_ds.display(this.praiseNum, "praiseNum");
		_ds.display(this.historyHeadUrlList, "historyHeadUrlList");
		_ds.display(this.tag, "tag");
		_ds.display(this.bChatable, "bChatable");
		_ds.display(this.clientType, "clientType");
		_ds.display(this.accountType, "accountType");
		_ds.display(this.photoSharedNum, "photoSharedNum");
		_ds.display(this.oriPostAmount, "oriPostAmount");
		_ds.display(this.hometownCountry, "hometownCountry");
		_ds.display(this.hometownProvince, "hometownProvince");
		_ds.display(this.hometownCity, "hometownCity");
		_ds.display(this.hometownDistrict, "hometownDistrict");
		_ds.display(this.chineseId, "chineseId");
		_ds.display(this.isLeaguer, "isLeaguer");
		_ds.display(this.isYearLeaguer, "isYearLeaguer");
		_ds.display(this.integralLevel, "integralLevel");
		_ds.display(this.memberVipLevel, "memberVipLevel");
		_ds.display(this.isValidMemberVip, "isValidMemberVip");
		_ds.display(this.commentAmount, "commentAmount");
		_ds.display(this.worldCupIcon, "worldCupIcon");
		_ds.display(this.isSpecialFollow, "isSpecialFollow");
		_ds.display(this.keptMsgAmount, "keptMsgAmount");
		_ds.display(this.keptTopicAmount, "keptTopicAmount");
		_ds.display(this.vtGroupId, "vtGroupId");
		_ds.display(this.isPraiseAvatar, "isPraiseAvatar");
		_ds.display(this.microImgAmount, "microImgAmount");
		_ds.display(this.isWbStar, "isWbStar");
		_ds.display(this.auth, "auth");
	}
	
	/**
	 * Compact form of display that prints values without names. Every call passes true except the
	 * last, so the separator flag is off only after auth.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.nickName, true);
		_ds.displaySimple(this.isVIP, true);
		_ds.displaySimple(this.isVerifyCharName, true);
		_ds.displaySimple(this.isForbbiden, true);
		_ds.displaySimple(this.isBindMobile, true);
		_ds.displaySimple(this.isAssistant, true);
		_ds.displaySimple(this.gender, true);
		_ds.displaySimple(this.country, true);
		_ds.displaySimple(this.province, true);
		_ds.displaySimple(this.city, true);
		_ds.displaySimple(this.district, true);
		_ds.displaySimple(this.birthYear, true);
		_ds.displaySimple(this.birthMonth, true);
		_ds.displaySimple(this.birthDate, true);
		_ds.displaySimple(this.age, true);
		_ds.displaySimple(this.summary, true);
		_ds.displaySimple(this.faceUrl, true);
		_ds.displaySimple(this.isFollower, true);
		_ds.displaySimple(this.isFollowing, true);
		_ds.displaySimple(this.followerAmount, true);
		_ds.displaySimple(this.followingAmount, true);
		_ds.displaySimple(this.postAmount, true);
		_ds.displaySimple(this.vipSummary, true);
		_ds.displaySimple(this.isBlack, true);
		_ds.displaySimple(this.isShield, true);
		_ds.displaySimple(this.praiseNum, true);
		_ds.displaySimple(this.historyHeadUrlList, true);
		_ds.displaySimple(this.tag, true);
		_ds.displaySimple(this.bChatable, true);
		_ds.displaySimple(this.clientType, true);
		_ds.displaySimple(this.accountType, true);
		_ds.displaySimple(this.photoSharedNum, true);
		_ds.displaySimple(this.oriPostAmount, true);
		_ds.displaySimple(this.hometownCountry, true);
		_ds.displaySimple(this.hometownProvince, true);
		_ds.displaySimple(this.hometownCity, true);
		_ds.displaySimple(this.hometownDistrict, true);
		_ds.displaySimple(this.chineseId, true);
		_ds.displaySimple(this.isLeaguer, true);
		_ds.displaySimple(this.isYearLeaguer, true);
		_ds.displaySimple(this.integralLevel, true);
		_ds.displaySimple(this.memberVipLevel, true);
		_ds.displaySimple(this.isValidMemberVip, true);
		_ds.displaySimple(this.commentAmount, true);
		_ds.displaySimple(this.worldCupIcon, true);
		_ds.displaySimple(this.isSpecialFollow, true);
		_ds.displaySimple(this.keptMsgAmount, true);
		_ds.displaySimple(this.keptTopicAmount, true);
		_ds.displaySimple(this.vtGroupId, true);
		_ds.displaySimple(this.isPraiseAvatar, true);
		_ds.displaySimple(this.microImgAmount, true);
		_ds.displaySimple(this.isWbStar, true);
		_ds.displaySimple(this.auth, false);
	}
}
