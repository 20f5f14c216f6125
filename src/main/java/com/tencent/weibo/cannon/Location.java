/*
 * Holds a country, province and city as a JCE struct at tags 0, 1 and 2. readFrom requires all
 * three tags, and writeTo emits all three without null checks. The constructor's empty strings
 * give a new instance a value for each tag before anything is assigned.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Location extends JceStruct
  implements Cloneable
{
  public String country;
  public String province;
  public String city;

  public Location()
  {
    this.country = "";
    this.province = "";
    this.city = "";
  }

  public boolean equals(Object myObj)
  {
    boolean result = false;
    if (myObj == null)
      return result;

    Location other = (Location)myObj;
    result = (JceUtil.equals(this.country, other.country)) && (JceUtil.equals(this.province, other.province)) && (JceUtil.equals(this.city, other.city));
    return result;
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
   * A shallow copy is enough here because the three fields are immutable strings, so the clone and
   * the original never affect each other.
   */
  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    _os.write(this.country, 0);
    _os.write(this.province, 1);
    _os.write(this.city, 2);
  }

  public void readFrom(JceInputStream _is) {
    // The true flag on each read means a Location missing any of the three tags is not accepted as
    // optional data.
    this.country = _is.readString(0, true);
    this.province = _is.readString(1, true);
    this.city = _is.readString(2, true);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.country, "country");
    _ds.display(this.province, "province");
    _ds.display(this.city, "city");
  }

  /**
   * Renders the three strings on one line, with a separator after country and province only.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.country, true);
    _ds.displaySimple(this.province, true);
    _ds.displaySimple(this.city, false);
  }
}
