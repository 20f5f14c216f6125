/*
 * Contract for a point of interest that can be parceled, exposing its id, name, address, count,
 * timestamp and extra text.
 */
package com.tencent.WBlog.model;

import android.os.Parcelable;

public abstract interface PoiData extends Parcelable
{
  public abstract long getTimestamp();

  public abstract long getCount();

  public abstract String getPoiId();

  public abstract String getName();

  public abstract String getAddress();

  public abstract String getExtra();
}
