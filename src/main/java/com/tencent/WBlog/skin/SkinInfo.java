/*
 * Serializable record of a skin package: its current, target and downloaded versions, local source
 * file, and full-APK and diff download details. Equality and hash use only packageName, so two
 * entries for the same package count as one in sets and maps. Strings start empty and numbers
 * zero, so equals and hashCode do not meet a null packageName unless a caller sets one.
 */
package com.tencent.WBlog.skin;

import java.io.Serializable;

public final class SkinInfo
  implements Serializable
{
  public long apkSize;
  public String apkUrl;
  public String apkMd5;
  public int currentVersion;
  public int destVersion;
  public long diffSize;
  public String diffUrl;
  public String diffMd5;
  public int downloadVersion;
  public long length;
  public String md5;
  public String packageName;
  public String skinName;
  public String sourcePath;

  public SkinInfo()
  {
    this.skinName = "";
    this.packageName = "";
    this.currentVersion = 0;
    this.destVersion = 0;
    this.downloadVersion = 0;
    this.sourcePath = "";
    this.length = 0L;
    this.md5 = "";
    this.diffSize = 0L;
    this.diffUrl = "";
    this.diffMd5 = "";
    this.apkSize = 0L;
    this.apkUrl = "";
    this.apkMd5 = "";
  }

  @Override
  public boolean equals(Object other)
  {
    return other == null ? false : ((SkinInfo)other).packageName.equals(this.packageName);
  }

  @Override
  public int hashCode()
  {
    return this.packageName.hashCode();
  }
}
