/*
 * A named page of the skin config and its view entries, in file order.
 */
package com.tencent.WBlog.skin;

import java.util.ArrayList;

public class SkinPage
{
  public String name;
  public ArrayList<SkinView> views = new ArrayList<SkinView>();
}
