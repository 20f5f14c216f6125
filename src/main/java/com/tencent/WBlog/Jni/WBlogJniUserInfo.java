/*
 * Wraps a Bundle of user profile values and reads them by fixed string keys, turning raw values
 * into display text with the Context's string resources. An instance wraps either a Bundle the
 * caller supplies or one that WBlogJniManager.QuerySingleUserInfo fills for an account number.
 * Missing keys yield null text, zero counts or PENDING states.
 */
package com.tencent.WBlog.Jni;

import android.content.Context;
import android.os.Bundle;

import com.tencent.WBlog.R;

import java.util.Date;

public class WBlogJniUserInfo// 个人信息
{
	static final String TAG = "WBlogJniUserInfo";
	private final Context mContext;
	private final Bundle mBundle;

	/**
	 * Single-bit values combine into a field mask; ALLINFO is 8191, which is 2^13 − 1, so it sets
	 * every bit up to and including 1 << 12.
	 */
	public static enum WBlogUserInfoFieldName {
		HEAD_URL(1), INTRO(2), BIRTHDAY(4), GENDER(8), LOCATION(16),
		FANS_COUNT(32), IDOLS_COUNT(64), MSG_COUNT(128), 
		OFFICIAL_INTRO(256), ISMYIDOL(1 << 10), ISMYFANS(1 << 11), ISMYBLACK(1 << 12),
		ALLINFO(8191);

		private final int value;

		private WBlogUserInfoFieldName(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	};
	
	public static enum WBlogTriState {
		PENDING(1), TRUE(2), FALSE(3);
		
		private final int value;
		
		private WBlogTriState(int value) {
			this.value = value;
		}
		
		public int value() {
			return value;
		}
	}
	
	/**
	 * getIdolState in this class produces only PENDING, TRUE or FALSE; it never returns FAILURE.
	 */
	public static enum WBlogFourState {
		PENDING(1), TRUE(2), FALSE(3), FAILURE(4);
		
		private final int value;
		
		private WBlogFourState(int value) {
			this.value = value;
		}
		
		public int value() {
			return value;
		}
	}

	private WBlogJniUserInfo(Context context, Bundle bundle) {
		mContext = context;
		mBundle = bundle;
	}

	public static WBlogJniUserInfo getInstanceFromBundle(Context context, Bundle bundle) {
		return new WBlogJniUserInfo(context, bundle);
	}

	/**
	 * Returns null when the native query reports failure, so callers must check the result before
	 * use.
	 */
	public static WBlogJniUserInfo getInstanceFromJni(Context context, long nAccount) {
		Bundle bundle = new Bundle();

		if (WBlogJniManager.QuerySingleUserInfo(nAccount, null, bundle)) {
			return new WBlogJniUserInfo(context, bundle);
		}

		return null;
	}

	public String getName() {
		return mBundle.getString("strAcc");
	}

	public String getNick() {
		return mBundle.getString("strNick");
	}

	/**
	 * Joins gender, age and location with single spaces and skips any null part; for example male,
	 * 30 and city X give "<male text> 30<age text> X". A profile with every part null becomes ""
	 * rather than null.
	 */
	public String getProfile() {
		String profile = getStringGender();
		String age = getStringAge();
		if (age != null) {
			if (profile == null) {
				profile = age;
			} else {
				profile = profile + " " + age;
			}
		}
		String info = getCityInfo();
		if (info != null) {
			if (profile == null || profile.equals("")) {
				profile = info;
			} else {
				profile = profile + " " + info;
			}
		}
		return profile==null? "": profile;
	}

	public String getAuthInfo() {
		return mBundle.getString("sOIntro");
	}

	/**
	 * Only when sCoun equals the home-country resource is it replaced: by "province city", by
	 * whichever of the two exists, or by null if neither does, so sPro A and sCity B give "A B".
	 * Otherwise the raw country comes back, and it is null when sCoun is missing.
	 */
	public String getCityInfo() {
		String country = mBundle.getString("sCoun");
		if (mContext.getString(R.string.info_contry).equals(country)) {
			String province = null;
			String city = null;

			if (mBundle.getString("sPro") != null) {
				province = mBundle.getString("sPro");
			}

			if (mBundle.getString("sCity") != null) {
				city = mBundle.getString("sCity");
			}

			country = null;

			if (province != null) {
				country = province;
			}

			if (city != null) {
				if (country != null) {
					country = country + " ";
				} else {
					country = "";
				}
				country = country + city;
			}
		}

		return country;
	}

	public String getDiscription() {
		return mBundle.getString("sIntro");
	}

	/**
	 * A missing key gives PENDING, 1 gives TRUE, and any other int gives FALSE.
	 */
	public WBlogTriState getFansState() {
		if (!mBundle.containsKey("bFans"))
			return WBlogTriState.PENDING;

		if (1 == mBundle.getInt("bFans"))
			return WBlogTriState.TRUE;
		else
			return WBlogTriState.FALSE;
	}

	public long getFansNum() {
		return mBundle.getLong("dwFansN", 0);
	}

	public WBlogFourState getIdolState() {
		if (!mBundle.containsKey("bIdols"))
			return WBlogFourState.PENDING;

		if (1 == mBundle.getInt("bIdols"))
			return WBlogFourState.TRUE;
		else
			return WBlogFourState.FALSE;
	}

	public long getIdolsNum() {
		return mBundle.getLong("dwIdolN", 0);
	}

	public long getMsgsNum() {
		return mBundle.getLong("dwMNum", 0);
	}

	/**
	 * Code 1 is male and 2 is female; 0, the default for a missing key, and any other code give
	 * null, which getProfile skips.
	 */
	public String getStringGender() {
		String genderStr = null;
		switch (getIntGender()) {
		case 1:
			genderStr = mContext.getString(R.string.gender_male);
			break;
		case 2:
			genderStr = mContext.getString(R.string.gender_female);
			break;
		}
		return genderStr;
	}

	public int getIntGender() {
		return mBundle.getInt("cGender", 0);
	}

	public String getStringAge() {
		int age = getIntAge();
		if (-1 == age)
			return null;
		else {
			return String.valueOf(age) + mContext.getString(R.string.age);
		}
	}

	/**
	 * Parses the first four characters of sBirth as the birth year and subtracts it from the
	 * current year, so month and day are ignored. A missing sBirth or a year of 0 gives -1, and a
	 * prefix that is shorter than four characters or not numeric throws.
	 */
	public int getIntAge() {
		String date = mBundle.getString("sBirth");

		if (null == date) {
			return -1;
		}

		// 前四位为出生年份
		int year = Integer.parseInt(date.substring(0, 4));
		if (0 == year)
			return -1;

		// Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
		int now_year = new Date().getYear() + 1900;
		return now_year - year;
	}
}
