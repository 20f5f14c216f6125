/*
 * Carries an update reply for one package as a JCE struct: a return code, a dest value, a name, a
 * description, a time string, and two downloads (diff and apk), each given as a name, a size and
 * an md5. readFrom and writeTo map the twelve fields to tags 0 to 11 in the same order, so a tag
 * number changed in one method must change in the other. The setters let a caller fill the record
 * field by field. display and displaySimple print all twelve fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * diffSize and apkSize are plain ints, so neither can go above Integer.MAX_VALUE.
 */
public final class UpdateResInfo extends JceStruct
  implements Cloneable
{
  public String apk;
  public int apkSize;
  public String apkMd5;
  public String desc;
  public int dest;
  public String diff;
  public int diffSize;
  public String diffMd5;
  public String name;
  public String packageName;
  public int ret;
  public String time;

  /**
   * Every string starts as empty rather than null, so a fresh instance writes all twelve tags, 0
   * through 11.
   */
  public UpdateResInfo()
  {
    this.packageName = "";
    this.ret = 0;
    this.dest = 0;
    this.name = "";
    this.desc = "";
    this.time = "";
    this.diff = "";
    this.diffSize = 0;
    this.diffMd5 = "";
    this.apk = "";
    this.apkSize = 0;
    this.apkMd5 = "";
  }

  /**
   * Walks the fields in tag order and returns true only when all twelve match through
   * JceUtil.equals. The first mismatch ends the nested checks. An argument that is not an
   * UpdateResInfo, null included, is never equal.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj instanceof UpdateResInfo)
    {
      UpdateResInfo other = (UpdateResInfo)obj;
      boolean samePackageName = JceUtil.equals(this.packageName, other.packageName);
      if ((samePackageName) && (JceUtil.equals(this.ret, other.ret)))
      {
        boolean sameDest = JceUtil.equals(this.dest, other.dest);
        if (sameDest)
        {
          boolean sameName = JceUtil.equals(this.name, other.name);
          if (sameName)
          {
            boolean sameDesc = JceUtil.equals(this.desc, other.desc);
            if (sameDesc)
            {
              boolean sameTime = JceUtil.equals(this.time, other.time);
              if (sameTime)
              {
                boolean sameDiff = JceUtil.equals(this.diff, other.diff);
                if (sameDiff)
                {
                  boolean sameDiffSize = JceUtil.equals(this.diffSize, other.diffSize);
                  if (sameDiffSize)
                  {
                    boolean sameDiffMd5 = JceUtil.equals(this.diffMd5, other.diffMd5);
                    if (sameDiffMd5)
                    {
                      boolean sameApk = JceUtil.equals(this.apk, other.apk);
                      if (sameApk)
                      {
                        boolean sameApkSize = JceUtil.equals(this.apkSize, other.apkSize);
                        if (sameApkSize)
                        {
                          boolean sameApkMd5 = JceUtil.equals(this.apkMd5, other.apkMd5);
                          if (sameApkMd5)
                            result = true;
                        }
                      }
                    }
                  }
                }
              }
            }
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
   * Only packageName, ret and dest (tags 0 to 2) are required; the rest are optional. Each int
   * read passes the field's present value as its fallback. Example: a reply carrying only tags 0,
   * 1 and 2 leaves diffSize and apkSize as they were before the call, which is 0 on a fresh
   * instance.
   */
  public void readFrom(JceInputStream input)
  {
    this.packageName = input.readString(0, true);
    this.ret = input.read(this.ret, 1, true);
    this.dest = input.read(this.dest, 2, true);
    this.name = input.readString(3, false);
    this.desc = input.readString(4, false);
    this.time = input.readString(5, false);
    this.diff = input.readString(6, false);
    this.diffSize = input.read(this.diffSize, 7, false);
    this.diffMd5 = input.readString(8, false);
    this.apk = input.readString(9, false);
    this.apkSize = input.read(this.apkSize, 10, false);
    this.apkMd5 = input.readString(11, false);
  }

  /**
   * Each setter assigns one field with no check. A null passed to a string setter makes writeTo
   * leave that tag out.
   */
  public void setApk(String apk)
  {
    this.apk = apk;
  }

  public void setApkMd5(String apkMd5)
  {
    this.apkMd5 = apkMd5;
  }

  public void setApkSize(int apkSize)
  {
    this.apkSize = apkSize;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public void setDest(int dest)
  {
    this.dest = dest;
  }

  public void setDiff(String diff)
  {
    this.diff = diff;
  }

  public void setDiffMd5(String diffMd5)
  {
    this.diffMd5 = diffMd5;
  }

  public void setDiffSize(int diffSize)
  {
    this.diffSize = diffSize;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  /**
   * packageName, ret and dest are always written. Each optional string is skipped when null, while
   * both sizes are written on every call even though readFrom treats them as optional. Example:
   * with name set to null, the output carries tags 0, 1 and 2, then 4 through 11.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.packageName, 0);
    output.write(this.ret, 1);
    output.write(this.dest, 2);
    if (this.name != null)
      output.write(this.name, 3);
    if (this.desc != null)
      output.write(this.desc, 4);
    if (this.time != null)
      output.write(this.time, 5);
    if (this.diff != null)
      output.write(this.diff, 6);
    output.write(this.diffSize, 7);
    if (this.diffMd5 != null)
      output.write(this.diffMd5, 8);
    if (this.apk != null)
      output.write(this.apk, 9);
    output.write(this.apkSize, 10);
    if (this.apkMd5 != null)
      output.write(this.apkMd5, 11);
  }

  /**
   * Returns the object from super.clone, or null if that throws CloneNotSupportedException; the
   * assert fires only when assertions are enabled.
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
    displayer.display(this.ret, "ret");
    displayer.display(this.dest, "dest");
    displayer.display(this.name, "name");
    displayer.display(this.desc, "desc");
    displayer.display(this.time, "time");
    displayer.display(this.diff, "diff");
    displayer.display(this.diffSize, "diffSize");
    displayer.display(this.diffMd5, "diffMd5");
    displayer.display(this.apk, "apk");
    displayer.display(this.apkSize, "apkSize");
    displayer.display(this.apkMd5, "apkMd5");
  }

  /**
   * The trailing flag is true for every field except apkMd5, so a separator appears between values
   * but not after the last.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.dest, true);
    displayer.displaySimple(this.name, true);
    displayer.displaySimple(this.desc, true);
    displayer.displaySimple(this.time, true);
    displayer.displaySimple(this.diff, true);
    displayer.displaySimple(this.diffSize, true);
    displayer.displaySimple(this.diffMd5, true);
    displayer.displaySimple(this.apk, true);
    displayer.displaySimple(this.apkSize, true);
    displayer.displaySimple(this.apkMd5, false);
  }
}
