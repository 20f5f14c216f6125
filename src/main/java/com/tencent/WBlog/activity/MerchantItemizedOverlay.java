package com.tencent.WBlog.activity;

import android.graphics.drawable.Drawable;

import com.tencent.mapapi.tiles.GeoPoint;
import com.tencent.mapapi.tiles.ItemizedOverlay;
import com.tencent.mapapi.tiles.OverlayItem;

/**
 * Marks the merchant's position: with the bus marker, the driving one standing as the overlay's
 * default.
 */
class MerchantItemizedOverlay extends ItemizedOverlay<OverlayItem>
{
  private final OverlayItem merchant;

  MerchantItemizedOverlay(MerchantMapActivity activity, Drawable busDrawable, Drawable drivingDrawable)
  {
    super(drivingDrawable);
    this.merchant = new OverlayItem(new GeoPoint(activity.lat, activity.lng), activity.city, "");
    this.merchant.setMarker(busDrawable);
    populate();
  }

  @Override
  protected OverlayItem createItem(int i)
  {
    return this.merchant;
  }

  @Override
  public int size()
  {
    return 1;
  }
}
