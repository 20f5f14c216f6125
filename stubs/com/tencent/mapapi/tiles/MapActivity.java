/* Stand-in for the map SDK (a tile renderer fed by its maker's servers): a plain view that keeps what the app hands it and draws its overlays. */
package com.tencent.mapapi.tiles;

import android.app.Activity;

/** Base of the screens that show a MapView. */
public class MapActivity extends Activity {
}
