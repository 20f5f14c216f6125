/*
 * Keeps a process-wide list of school entries, filled from JavaScript callback URLs or from
 * user-info SchoolInfo records, and read back as the latest entry. It also offers static helpers
 * that filter and join tag text and build a default location from string resources.
 */
package com.tencent.WBlog.activity.myinfo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoDataManager {
  private final String logTag = "MyInfoDataManager";
  private List<MyInfoDataManager.SchoolDataEntity> schoolList = new ArrayList<MyInfoDataManager.SchoolDataEntity>();
  private Map<Integer, String> nameMap = new HashMap<Integer, String>();

  private MyInfoDataManager() {
  }

  private static MyInfoDataManager instance = null;

  /**
   * Lazy singleton with no locking. reset nulls the instance, so the next call creates a fresh
   * manager.
   */
  public final static MyInfoDataManager getInstance() {
    if (instance == null) {
      instance = new MyInfoDataManager();
    }

    return instance;
  }

  public void reset() {
    nameMap.clear();
    schoolList.clear();
    // Callers still holding the old instance keep the emptied object.
    instance = null;
  }

  /**
   * Takes the text after the first '?', URL-decodes it as UTF-8, parses it as JSON, and appends
   * the school given by userInfo.id and the URL-decoded userInfo.school. A '?' at position 0 or at
   * the very end, or a JSON error, adds nothing. year stays 0, so isValidSchool rejects entries
   * added this way.
   */
  public void parseSchoolFromJs(String str) {
    DebugLog.logDebug(logTag, "[filterJsStr] str:" + str);
    int index = str.indexOf("?");
    if (index > 0) {
      if (index + 1 < str.length()) {
        str = str.substring(index + 1);
        try {
          str = java.net.URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        try {
          JSONObject jsonObj = new JSONObject(str);
          if (jsonObj != null) {
            DebugLog.logDebug(logTag, "[filterJsStr] jsonObj:" + jsonObj.toString());
            Object obj1 = jsonObj.get("userInfo");
            if (obj1 != null) {
              JSONObject obj2 = new JSONObject(obj1.toString());
              String id = obj2.getString("id");
              String name = java.net.URLDecoder.decode(obj2.getString("school"));
              MyInfoDataManager.SchoolDataEntity entity = new MyInfoDataManager.SchoolDataEntity();
              entity.id = id;
              entity.name = name;
              schoolList.add(entity);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public MyInfoDataManager.SchoolDataEntity getLastSchool() {
    // The newest entry wins, since both parse and add append to the end.
    return (schoolList != null && schoolList.size() > 0) ? schoolList.get(schoolList.size() - 1)
        : null;
  }
  
  public static boolean isValidSchool(MyInfoDataManager.SchoolDataEntity entity) {
    // A school needs a non-empty name and a positive year.
    return entity != null && !TextUtils.isEmpty(entity.name) && entity.year > 0;
  }

  public void clearSchools() {
    schoolList.clear();
  }

  public static final ArrayList<JsonRspQueryUserInfoEntity.TagInfo> filterTagsByCategory(int category,
      ArrayList<JsonRspQueryUserInfoEntity.TagInfo> srcList) {
    // Returns a new list in source order; a null source gives an empty list.
    ArrayList<JsonRspQueryUserInfoEntity.TagInfo> dataList = new ArrayList<JsonRspQueryUserInfoEntity.TagInfo>();

    if (srcList != null) {
      for (int i = 0; i < srcList.size(); i++) {
        if (srcList.get(i).category == category) {
          dataList.add(srcList.get(i));
        }
      }
    }
    return dataList;
  }

  public static final String joinTagContents(List<JsonRspQueryUserInfoEntity.TagInfo> srcList) {
    String contents = "";
    if (srcList != null) {
      for (int i = 0; i < srcList.size(); i++) {
        // At most six contents are joined with "/". At i == 5 the content is appended without a
        // slash, and the loop breaks. Example: three tags a, b, c give "a/b/c"; eight tags stop at
        // "t0/t1/t2/t3/t4/t5".
        if (i != srcList.size() - 1 && i < 5) {
          contents = contents + srcList.get(i).content + "/";
        } else {
          contents = contents + srcList.get(i).content;
        }
        if (i >= 5) {
          break;
        }
      }
      return contents;
    }
    return "";
  }
  
  public static final JsonRspQueryUserInfoEntity.Location getDefaultLocation() {
    // Only the country, province and city names are filled in; the other Location fields keep
    // their defaults.
    JsonRspQueryUserInfoEntity.Location loc = new JsonRspQueryUserInfoEntity.Location();
    Context ctx = MicroblogAppInterface.getInstance().getBaseContext();
    loc.countryName = ctx.getResources().getString(R.string.default_location_country);
    loc.provinceName = ctx.getResources().getString(R.string.default_location_province);
    loc.cityName = ctx.getResources().getString(R.string.default_location_city);
    return loc;
  }

  public void addSchool(JsonRspQueryUserInfoEntity.SchoolInfo info) {
    if (info != null) {
      MyInfoDataManager.SchoolDataEntity entity = new MyInfoDataManager.SchoolDataEntity();
      entity.name = info.school;
      entity.id = info.schoolId;
      entity.year = info.year;
      schoolList.add(entity);
    }

  }

  public static class SchoolDataEntity implements Serializable {
    public String id;
    public String name;
    public int year;
  }

}
