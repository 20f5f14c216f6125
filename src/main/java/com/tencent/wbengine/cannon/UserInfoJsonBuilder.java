/*
 * Builds profile-update request bodies from its public fields, one section per call, each tagged
 * with a pageType number: 1 for nickname, summary, gender and birthday, 2 for hometown, 3 for
 * location, 4 for company and 5 for school. Callers set the fields, then call the put method for
 * that section. Every put method adds its keys to the given JSONObject and returns it. Hometown
 * and location share buildLocationJson, so both send the same nation, province and city fields.
 */
package com.tencent.wbengine.cannon;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoJsonBuilder {
	public String nickName;
	public String summary;
	public int gender;
	public String nation;
	public String province;
	public String city;
	public int birthYear;
	public int birthMonth;
	public int birthDay;
	public int startYear;
	public int endYear;
	public String companyIndex;
	public String companyName;
	public String departmentName;
	public int schoolIndex;
	public int schoolYear;
	public int schoolId;

	/**
	 * body must be non-null here and in putCompanyInfo. Only the other put methods create a new
	 * object when given null.
	 */
	public JSONObject putSchoolInfo(int type, JSONObject body) {
		JSONObject school = new JSONObject();
		try {
			// school is attached before it is filled. body holds the same object, so the keys put
			// afterwards still appear in body.
			body.put("school", school);
			body.put("pageType", 5);

			school.put("year", this.schoolYear);
			school.put("schoolId", this.schoolId);
			school.put("type", type);
			school.put("schooltype", 4);
			// index is left out when type is 1. For example, type 2 with schoolIndex 3 sends index
			// 3, while type 1 sends no index.
			if (type != 1)
				school.put("index", this.schoolIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	public JSONObject putCompanyInfo(int type, JSONObject body) {

		try {
			JSONObject companyObj = new JSONObject();
			body.put("company", companyObj);
			body.put("pageType", 4);
			companyObj.put("type", type);

			companyObj.put("startYear", this.startYear);
			companyObj.put("endYear", this.endYear);
			companyObj.put("comName", this.companyName);
			// These are optional keys. TextUtils.isEmpty treats null and "" alike, so an unset
			// departmentName or companyIndex leaves depName or index out.
			if (!TextUtils.isEmpty(departmentName)) {
				companyObj.put("depName", this.departmentName);
			}
			if (!TextUtils.isEmpty(companyIndex)) {
				companyObj.put("index", this.companyIndex);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	public JSONObject putHometown(JSONObject body) {
		if (body == null) {
			body = new JSONObject();
		}
		try {
			body.put("pageType", 2);
			JSONObject heme = buildLocationJson();
			body.put("hometown", heme);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	public JSONObject putLocation(JSONObject body) {
		if (body == null) {
			body = new JSONObject();
		}
		try {
			body.put("pageType", 3);
			JSONObject loc = buildLocationJson();
			body.put("location", loc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	public JSONObject putBirthday(JSONObject body) {
		if (body == null) {
			body = new JSONObject();
		}
		try {
			body.put("pageType", 1);
			JSONObject bir = buildBirthdayJson();
			body.put("birthday", bir);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	public JSONObject putNicknameAndSummary(JSONObject body) {
		if (body == null) {
			body = new JSONObject();
		}
		try {
			body.put("pageType", 1);
			body.put("nickName", this.nickName);
			body.put("summary", this.summary);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	private JSONObject buildLocationJson() {
		JSONObject location = new JSONObject();
		try {
			// Unlike province and city, nation gets no empty fallback. org.json drops a null
			// nation, while a null province becomes "".
			location.put("nation", this.nation);
			if (!TextUtils.isEmpty(this.province)) {
				location.put("province", this.province);
			} else {
				location.put("province", "");
			}
			if (!TextUtils.isEmpty(this.city)) {
				location.put("city", this.city);
			} else {
				location.put("city", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return location;
	}

	private JSONObject buildBirthdayJson() {
		JSONObject birthday = new JSONObject();
		try {
			birthday.put("day", this.birthDay);
			birthday.put("month", this.birthMonth);
			birthday.put("year", this.birthYear);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return birthday;
	}

	public JSONObject putGender(JSONObject body) {
		if (body == null) {
			body = new JSONObject();
		}
		try {
			body.put("pageType", 1);
			body.put("gender", this.gender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}
}
