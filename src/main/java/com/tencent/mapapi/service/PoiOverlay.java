/*
 * Shows a list of points of interest as map markers that all share one bottom-centred drawable,
 * and returns the entry behind a marker. setData keeps its own copy of the given entries, builds
 * one overlay item per entry and calls populate, so the base overlay picks up the new count and
 * redraws. createItem hands back the stored items, so the base class's identity comparisons match.
 */
package com.tencent.mapapi.service;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.tencent.map.drawable.ResourceLoader;
import com.tencent.mapapi.tiles.ItemizedOverlay;
import com.tencent.mapapi.tiles.MapView;
import com.tencent.mapapi.tiles.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

  private Activity activity;
  private MapView mapView;
  private ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
  private List<OverlayItem> overlayItems = new ArrayList<OverlayItem>();
  /**
   * Static, so every instance shares it; each new overlay reloads it and re-anchors it at its
   * bottom centre.
   */
  private static Drawable marker;

  public PoiOverlay(Activity activity, MapView mapView) {
    super(null);
    this.activity = activity;
    this.mapView = mapView;
    marker = ResourceLoader.loadDrawable(mapView.getContext(), "mark_overall_default.png");
    marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
    boundCenterBottom(marker);
    pois.clear();
  }

  /**
   * Both lists are rebuilt from scratch, so the items stay index-aligned with the entries that
   * getPoi returns.
   */
  public void setData(List<PoiInfo> poiInfo) {
    pois.clear();
    this.overlayItems.clear();
    for (int i = 0; i < poiInfo.size(); i++) {
      pois.add(poiInfo.get(i));
    }

    for (int i = 0; i < pois.size(); i++) {
      overlayItems.add(new OverlayItem(pois.get(i).point, pois.get(i).name, pois.get(i).addr));
    }

    for (int i = 0; i < overlayItems.size(); i++) {
      this.overlayItems.get(i).setMarker(marker);
    }
    // Needed after the lists change, because the base overlay caches the item count and rebuilds
    // its draw order only here.
    super.populate();
    mapView.postInvalidate();
  }

  public void animateTo() {
    if (pois.size() > 0) {
      mapView.getController().animateTo(pois.get(0).point);
    }
  }

  @Override
  protected OverlayItem createItem(int i) {
    return overlayItems.get(i);
  }

  @Override
  public int size() {
    return overlayItems == null ? 0 : overlayItems.size();
  }

  @Override
  protected boolean onTap(int i) {
    super.onTap(i);
    return false;
  }

  public PoiInfo getPoi(int pos) {
    if (pos < pois.size())
      return pois.get(pos);
    return null;
  }
}
