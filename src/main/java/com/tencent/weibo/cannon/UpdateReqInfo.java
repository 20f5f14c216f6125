/*
 * Holds one update request entry and converts it to and from the JCE tagged binary form: a package
 * name, current and dest integers, a length and an md5 string. readFrom and writeTo use the same
 * tags, 0 to 4, so whatever one writes the other reads back into the same fields. display and
 * displaySimple print the five fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Every field is public and can be set directly, because this class has no setters.
 */
public final class UpdateReqInfo extends JceStruct
  implements Cloneable
{
  public int current;
  public int dest;
  public int length;
  public String md5;
  public String packageName;

  /**
   * Strings start empty rather than null, so a fresh instance writes all five tags.
   */
  public UpdateReqInfo()
  {
    this.packageName = "";
    this.current = 0;
    this.dest = 0;
    this.length = 0;
    this.md5 = "";
  }

  /**
   * True only for another UpdateReqInfo whose five fields all match through JceUtil.equals,
   * checked in tag order. Null or any other type gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj instanceof UpdateReqInfo)
    {
      UpdateReqInfo other = (UpdateReqInfo)obj;
      boolean samePackageName = JceUtil.equals(this.packageName, other.packageName);
      if ((samePackageName) && (JceUtil.equals(this.current, other.current)))
      {
        boolean sameDest = JceUtil.equals(this.dest, other.dest);
        if (sameDest)
        {
          boolean sameLength = JceUtil.equals(this.length, other.length);
          if (sameLength)
          {
            boolean sameMd5 = JceUtil.equals(this.md5, other.md5);
            if (sameMd5)
              result = true;
          }
        }
      }
    }
    return result;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * Tags 0 to 2 are required and tags 3 and 4 are optional. For an int, the field's current value
   * is passed as the fallback, so length keeps its old value when tag 3 is absent.
   */
  public void readFrom(JceInputStream input)
  {
    this.packageName = input.readString(0, true);
    this.current = input.read(this.current, 1, true);
    this.dest = input.read(this.dest, 2, true);
    this.length = input.read(this.length, 3, false);
    this.md5 = input.readString(4, false);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.packageName, 0);
    output.write(this.current, 1);
    output.write(this.dest, 2);
    output.write(this.length, 3);
    // md5 is optional on the wire, so a null md5 leaves tag 4 out of the output.
    if (this.md5 != null)
      output.write(this.md5, 4);
  }

  /**
   * Returns the object from super.clone. If that throws CloneNotSupportedException, the result is
   * null; the assert stops this only when assertions are enabled.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.packageName, "packageName");
    displayer.display(this.current, "current");
    displayer.display(this.dest, "dest");
    displayer.display(this.length, "length");
    displayer.display(this.md5, "md5");
  }

  /**
   * The flag is true for every field but md5, so a separator falls only between values.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.current, true);
    displayer.displaySimple(this.dest, true);
    displayer.displaySimple(this.length, true);
    displayer.displaySimple(this.md5, false);
  }
}
