/*
 * Skin entry for one view id: its attribute items, or, when isPage is set, a reference to another
 * page by that id.
 */
package com.tencent.WBlog.skin;

import java.util.ArrayList;

public class SkinView
{
  public String id;
  public boolean isPage = false;
  public ArrayList<SkinItem> items = new ArrayList<SkinItem>();

  @Override
  public String toString()
  {
    return "id:" + this.id + " " + this.items.toString();
  }
}
