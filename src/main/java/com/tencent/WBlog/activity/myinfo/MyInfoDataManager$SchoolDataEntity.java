package com.tencent.WBlog.activity.myinfo;

import java.io.Serializable;

/**
 * Serializable so it can travel in Intent extras; year 0 counts as unset.
 */
public class MyInfoDataManager$SchoolDataEntity implements Serializable {
  public String id;
  public String name;
  public int year;
}
