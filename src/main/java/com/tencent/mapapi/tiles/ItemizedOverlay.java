/*
 * Draws and hit-tests a set of map markers that a subclass supplies through createItem and size.
 * After its data changes, the subclass must call populate. That call caches the count, takes a
 * snapshot of the items and marks the draw order as stale. The next draw sorts the snapshot by
 * latitude to build drawOrder, paints every item except the focused one in that order, and then
 * paints the focused one last. Taps and snaps project each item to pixels and test it against an
 * enlarged marker rectangle, and focusedIndex is the focus state that drawing, getFocus and the
 * listener calls all read.
 */
package com.tencent.mapapi.tiles;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay implements Overlay.Snappable {
    /**
     * Starts at 0, so getFocus returns the first item as soon as any item exists.
     */
    private int focusedIndex = 0;
    private boolean drawFocusedItem = true;
    
    /**
     * A snapshot filled by populate, used only for sorting, and emptied again once drawOrder is
     * built.
     */
    private ArrayList<Item> items = null;
    
    private Drawable defaultMarker;
    
    private int itemCount; // avoid repeated calls to size()
    
    private int[] drawOrder = null; // indices of overlay items in the
    // order they should be drawn
    private boolean sorted = false; // have 'drawOrder' values been assigned
    // yet?
    
    private MapView mapView;
    
    private OnFocusChangeListener focusListener = null;
    
    /**
     * Makes the drawable's origin its bottom-centre point. For example, a 40x60 drawable gets
     * bounds (-20,-60,20,0), so its tip sits on the map point.
     */
    protected static Drawable boundCenterBottom(Drawable balloon) {
        
        balloon.setBounds(-balloon.getIntrinsicWidth() / 2, -balloon.getIntrinsicHeight(),
                          balloon.getIntrinsicWidth() / 2, 0);
        
        return (balloon);
    }
    
    /**
     * Centres the drawable on its origin: a 40x60 drawable gets (-20,-30,20,30).
     */
    protected static Drawable boundCenter(Drawable balloon) {
        
            balloon.setBounds(-balloon.getIntrinsicWidth() / 2, -balloon.getIntrinsicHeight() / 2,
                              balloon.getIntrinsicWidth() / 2, balloon.getIntrinsicHeight() / 2);
        
        return balloon;
    }
    
    
    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
       
        items = new ArrayList<Item>();
    }
    
    /**
     * Uses the first item's point rather than the middle of all the items, and falls back to (0,0)
     * when there are none.
     */
    public GeoPoint getCenter() {
        if(itemCount > 0) {
            return createItem(0).mPoint;
        }
        
        return new GeoPoint(0, 0);
    }
    
    /**
     * Maps a drawing position to an item index. The first call after populate sorts the snapshot
     * north to south. It then finds, by reference, which createItem index each sorted entry came
     * from, so createItem must return the same instance each time. For example, items with
     * latitudes 10, 30 and 20 at indices 0, 1 and 2 give drawOrder {1,2,0}.
     */
    protected int getIndexToDraw(int drawingOrder) {
        if (this.sorted == false) {
            Collections.sort(this.items, new LatitudeDescComparator());
            this.drawOrder = new int[this.itemCount];
            
            for (int i = 0; i < this.itemCount; i++) {
                for (int j = 0; j < this.itemCount; j++) {
                    if (this.items.get(i) == this.createItem(j)) {
                        this.drawOrder[i] = j;
                    }
                }
            }
            // The snapshot is no longer needed once drawOrder exists; sorted stays true until the
            // next populate.
            this.items.clear();
            this.sorted = true;
        }
        
        return (this.drawOrder[drawingOrder]);
    }
    
    @Override
    public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow) {
        // Items are painted from north to south, so markers further south overlap those above
        // them. The focused item is skipped in the loop and painted afterwards, so it ends up on
        // top.
        if(itemCount != 0) {
            if (shadow == false) {
                for (int i = 0; i < itemCount; i++) {
                    if(createItem(getIndexToDraw(i)) != createItem(focusedIndex)){
                        // The projected pixel plus the bounds' left/top offsets gives the
                        // drawable's top-left corner. With bottom-centre bounds of (-20,-60,20,0),
                        // a point at (100,200) gives (80,140).
                        Point point = mapView.getProjection().toPixels(createItem(getIndexToDraw(i)).mPoint, null);
                        
                        /*
                         * 这里 这样draw 是为了保证 以 drawable 底部的中心点为OverLayItem的中心点 
                         */
                        
                        int x = point.x + createItem(getIndexToDraw(i)).getMarker(0).getBounds().left;
                        int y = point.y + createItem(getIndexToDraw(i)).getMarker(0).getBounds().top;
                        
                        drawAt(canvas, createItem(getIndexToDraw(i)).getMarker(0), x, y, shadow);
                    }
                }
                if(drawFocusedItem) {
                    Point point = mapView.getProjection().toPixels(createItem(focusedIndex).mPoint, null);
                    int x = point.x + createItem(focusedIndex).getMarker(0).getBounds().left;
                    int y = point.y + createItem(focusedIndex).getMarker(0).getBounds().top;
                    
                    drawAt(canvas, createItem(focusedIndex).getMarker(0), x, y, shadow);
                }
            } else {
                // The shadow pass draws every item, the focused one included, and draws them in
                // the same order.
                for (int i = 0; i < itemCount; i++) {
                    Point point = mapView.getProjection().toPixels(createItem(getIndexToDraw(i)).mPoint, null);
                    int x = point.x + createItem(getIndexToDraw(i)).getMarker(0).getBounds().left;
                    int y = point.y + createItem(getIndexToDraw(i)).getMarker(0).getBounds().top;
                    // Shifts the shadow down by the difference in height, so its bottom lines up
                    // with the marker's bottom. A 60-high marker with a 20-high shadow moves it
                    // down by 40.
                    y += createItem(getIndexToDraw(i)).getMarker(0).getIntrinsicHeight() - createItem(getIndexToDraw(i)).getMarkerShadow().getIntrinsicHeight();
                    drawAt(canvas, createItem(getIndexToDraw(i)).getMarkerShadow(), x, y, shadow);
                }
            }
        }
    }
    
    /**
     * The spread between the highest and lowest item latitude. For example, 39900000 and 39800000
     * give 100000, and an empty overlay gives 0.
     */
    public int getLatSpanE6() {
        int maxLatitude = 0;
        int minLatitude = 0;
        
        if(itemCount > 0) {
            maxLatitude = createItem(0).getPoint().getLatitudeE6();
            minLatitude = createItem(0).getPoint().getLatitudeE6();
            
            for(int i = 0; i < itemCount; i++) {
                if(createItem(i).getPoint().getLatitudeE6() > maxLatitude) {
                    maxLatitude = createItem(i).getPoint().getLatitudeE6();
                }
                if (createItem(i).getPoint().getLatitudeE6() < minLatitude) {
                    minLatitude = createItem(i).getPoint().getLatitudeE6();
                }
            }
            return (maxLatitude-minLatitude);
        }
        return 0;
    }
    
    public int getLonSpanE6() {
        int maxLongitude = 0;
        int minLongitude = 0;
        
        if(itemCount > 0) {
            maxLongitude = createItem(0).getPoint().getLongitudeE6();
            minLongitude = createItem(0).getPoint().getLongitudeE6();
            
            for(int i = 0; i < itemCount; i++) {
                if(createItem(i).getPoint().getLongitudeE6() > maxLongitude) {
                    maxLongitude = createItem(i).getPoint().getLongitudeE6();
                }
                if(createItem(i).getPoint().getLongitudeE6() < minLongitude){
                    minLongitude = createItem(i).getPoint().getLongitudeE6();
                }
            }
            return (maxLongitude-minLongitude);
        }
        
        return 0;
    }
    
    /**
     * Must return the item for index i, and should return the same object on every call, because
     * drawing order and focus match items by reference.
     */
    protected abstract Item createItem(int i);
    
    public abstract int size();
    
    /**
     * itemCount is read everywhere instead of size(), so changes to the data only become visible
     * after this call.
     */
    protected final void populate() {
        this.itemCount = size();
        this.items.clear();
        this.sorted = false;
        
        for (int i = 0; i < this.itemCount; i++) {
            this.items.add(createItem(i));
            }
    }
    
    protected void setLastFocusedIndex(int i) {
        focusedIndex = i;
    }
    
    /**
     * Matches by reference. The listener is called for each match, and nothing happens if the item
     * is not present.
     */
    public void setFocus(Item item) {
        for(int i = 0; i < itemCount; i++) {
            if(item == createItem(i)) {
                focusedIndex = i;
                
                if(focusListener != null) {
                    focusListener.onFocusChanged(this, item);
                }
            }
        }
    }

    /**
     * Null when nothing is populated, or when the focused index is past the current count.
     */
    public Item getFocus() {
        return (focusedIndex < itemCount) ? createItem(focusedIndex) : null;
    }

    public final int getLastFocusedIndex() {
        return focusedIndex;
    }

    
    public final Item getItem(int position) {
        return (position < itemCount) ? createItem(position) : null;
    }

    /**
     * Returns the neighbour of the focused item and wraps at both ends. With 3 items and
     * focusedIndex 2, going forward gives item 0, and from index 0 going backward gives item 2.
     * The listener is told about the returned item, while focusedIndex itself is left unchanged.
     */
    public Item nextFocus(boolean forward) {
        OverlayItem newFocus = null;

        if (itemCount > 0) {
            if (forward == true) {
                if (focusedIndex == itemCount - 1) {
                    if(focusListener != null) {
                        focusListener.onFocusChanged(this, createItem(0));
                    }

                    newFocus = createItem(0);
                } else {
                    if(focusListener != null) {
                        focusListener.onFocusChanged(this, createItem(focusedIndex + 1));
                    }

                    newFocus = createItem(focusedIndex + 1);
                }
            } else {
                if (focusedIndex == 0) {
                    if(focusListener != null) {
                        focusListener.onFocusChanged(this, createItem(itemCount - 1));
                    }

                    newFocus = createItem(itemCount - 1);
                } else {
                    if (focusListener != null) {
                        focusListener.onFocusChanged(this, createItem(focusedIndex - 1));
                    }
                    newFocus = createItem(focusedIndex - 1);
                }
            }
        }
        return (Item) newFocus;
    }
    
    /**
     * Stores the map view first, because hitTest projects through this field. Items are tested in
     * index order, and the first one hit receives onTap(i).
     */
    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        boolean tapped = false;
        this.mapView = mapView;
        
        if (itemCount != 0) {
            for (int i = 0; i < itemCount; i++) {
                // The tap's latitude and longitude go in as hitX and hitY, and hitTest rebuilds a
                // GeoPoint from them in that order.
                if(hitTest(createItem(i), createItem(i).getMarker(0), p.getLatitudeE6(), p.getLongitudeE6())) {
                    tapped = true;
                    onTap(i);
                    mapView.invalidate();
                    break;
                }
            }

            return tapped;
        }
        return false;
    }
    
    /**
     * Tests a screen pixel against each item's rectangle, using the default marker's bounds around
     * its projected point. The rectangle is widened to at least about 50 pixels each way. The
     * first match writes the item's pixel into snapPoint.
     */
    @Override
    public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView) {
        boolean touched = false;
        Rect markerRect = new Rect();
        
        for (int i = 0; i < itemCount; i++) {
            
            Point p = new Point(x, y);
            
            Point point = null;
            point = mapView.getProjection().toPixels(createItem(i).getPoint(), point);
            
            markerRect.set(point.x + defaultMarker.getBounds().left,
                           point.y + defaultMarker.getBounds().top,
                           point.x + defaultMarker.getBounds().right,
                           point.y + defaultMarker.getBounds().bottom);
            
            // Rect.contains方法含头不含尾，所以Rect的小范围点击功能在边缘部分可能达不到预期的效果
            // 这里进行调节，最小判定区域为50边长的正方形，能保证小范围点击在可接受精度下
            int realWidth = markerRect.right - markerRect.left;
            int realHight = markerRect.bottom - markerRect.top;
            
            // Integer halving can leave the rectangle one pixel short: a width of 21 grows by 14
            // on each side, which gives 49.
            if(realWidth < 50){
                markerRect.left -= (50 - realWidth) / 2;
                markerRect.right += (50 - realWidth) / 2;
            }
            
            if(realHight < 50) {
                markerRect.top -= (50 - realHight) / 2;
                markerRect.bottom += (50 - realHight) / 2;
            }
            
            if (markerRect.contains(p.x, p.y)) {
                touched = true;
                snapPoint.set(point.x, point.y);
                break;
            }
        }

        return touched;
    }
    
    @Override
    public boolean onTrackballEvent(MotionEvent event, MapView mapView) {
        return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        return false;
    }
    
    /**
     * Both the tap and the item are projected to pixels, and the item's rectangle comes from the
     * marker's bounds around its point. Any side shorter than 30 pixels is grown evenly, so a
     * width of 20 becomes 30 by adding 5 to each side.
     */
    protected boolean hitTest(Item item, Drawable marker, int hitX, int hitY) {
        boolean hit = false;
        Rect markerRect = new Rect();
        
        GeoPoint tapedPoint = new GeoPoint(hitX, hitY);
        
        Point p = null;
        Point point = null;
        
        p = mapView.getProjection().toPixels(tapedPoint, p);
        point = mapView.getProjection().toPixels(item.getPoint(), point);
        
        markerRect.set(point.x + marker.getBounds().left,
                       point.y + marker.getBounds().top,
                       point.x + marker.getBounds().right,
                       point.y + marker.getBounds().bottom);
        
        // Rect.contains方法含头不含尾，所以Rect的小范围点击功能在边缘部分可能达不到预期的效果
        // 这里进行调节，最小判定区域为30边长的正方形，能保证小范围点击在可接受精度下
        int realWidth = markerRect.right - markerRect.left;
        int realHight = markerRect.bottom - markerRect.top;
        
        if(realWidth < 30){
            markerRect.left -= (30 - realWidth) / 2;
            markerRect.right += (30 - realWidth) / 2;
        }
        
        if(realHight < 30){
            markerRect.top -= (30 - realHight) / 2;
            markerRect.bottom += (30 - realHight) / 2;
        }
        
        if (markerRect.contains(p.x, p.y)) {
            hit = true;
        }
        
        return hit;
    }
    
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
        if(focusListener != null && focusedIndex < itemCount){
            // A newly set listener is told the current focus immediately, if there is one.
            focusListener.onFocusChanged(this, createItem(focusedIndex));
        }
    }
    
    public static interface OnFocusChangeListener {
        public void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
    }
    
    public void setDrawFocusedItem(boolean state) {
        drawFocusedItem = state;
    }
    
    /**
     * The default handles nothing; subclasses override it to react to the tapped index.
     */
    protected boolean onTap(int index) {
        return false;
    }
    
    /**
     * Raw comparator that casts to Item; it is used only by getIndexToDraw on the populated
     * snapshot.
     */
    class LatitudeDescComparator  implements Comparator {
        @Override
        public int compare(Object x, Object y) {
            // Sorts by descending latitude. Equal latitudes compare as 0.
            int latX = ((Item) x).getPoint().getLatitudeE6();
            int latY = ((Item) y).getPoint().getLatitudeE6();
            return latX > latY ? -1 : (latX < latY ? 1 : 0);
        }
    }
}
