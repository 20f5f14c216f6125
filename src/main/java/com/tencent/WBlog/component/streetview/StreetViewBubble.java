/*
 * Models one street-view bubble for a message. init stores position and message, builds the
 * elements for the bubble type and sets up a map marker. render paints every element into a new
 * bitmap. handleTouch maps a point to an element type, then toggles expansion or opens the picture
 * viewer, profile or post editor. Bubbles are pooled, so reset releases elements and the bitmap,
 * and init must run again before render returns anything.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.component.streetview.BubbleElement.BUBBLE_ELEMENT_TYPE;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.street.overlay.model.ItemModel;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;

public class StreetViewBubble {

    public int latitude;
    public int longitude;
    public int radius;
    /**
     * Fixed 265 dp bitmap width. height is only computed in buildElements from the bubble type and
     * message.
     */
    int width = ViewUtils.dipToPixels(265);
    int height = 0;
    /**
     * 35 dp is both the side of each action button and the extra height reserved for them under
     * the content.
     */
    private int gap = ViewUtils.dipToPixels(35);
    private Context context;
    private STREET_VIEW_BUBBLE_TYPE bubbleType = STREET_VIEW_BUBBLE_TYPE.UNTYPE_BUBBLE;
    Bitmap bitmap;
    ArrayList<BubbleElement> elements;
    private BubbleItemModel markerOverlay;
    private ItemModel.IItemMarkerAdapter markerAdapter;
    BubbleSelectListener listener;
    private MsgItem msgItem;
    private boolean expanded = false;
    /**
     * Replaced with the current time in milliseconds whenever the message or the expanded state
     * changes, and nulled by reset.
     */
    String updateStamp;
    private boolean isFromMessage;
    /**
     * False before init and after reset; render returns null while it is false.
     */
    private boolean isReady;
    /**
     * True after init so the first render appends the rebroadcast and comment buttons exactly
     * once.
     */
    private boolean isDirty;

    /**
     * Order matters: elements must exist before setMessage, because buildElements appends to it.
     * isReady is set last, after the marker is in place.
     */
    public void init(Context context, STREET_VIEW_BUBBLE_TYPE type,
            int latitude, int longitude, int radius, MsgItem msgItem,
            boolean isFromMessage) {
        this.context = context;
        this.bubbleType = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.isDirty = true;
        this.expanded = false;
        this.isFromMessage = isFromMessage;
        elements = new ArrayList<BubbleElement>();
        setMessage(msgItem);
        updateMarker();
        isReady = true;
    }

    /**
     * Builds the element list for the bubble type and sets height. For a message, the face is a 30
     * dp square at top-left and the content box runs from x = 30 dp to the full width. A record
     * bubble is a fixed 115 dp tall, and an untyped bubble gets no elements.
     */
    private void buildElements() {
        BubbleCallback callback = new BubbleCallbackAdapter(this);
        int fullWidth = ViewUtils.dipToPixels(265);
        int faceHeight = ViewUtils.dipToPixels(88);
        int faceSize = ViewUtils.dipToPixels(30);
        int recordHeight = ViewUtils.dipToPixels(115);
        BubbleElement element;
        Rect profileRect = new Rect(0, 0, faceSize, faceSize);
        // Its bottom is 265-35 = 230 dp; the record branch lowers it to 115 dp.
        Rect outerRect = new Rect(faceSize, 0, width, fullWidth - gap);
        if (bubbleType == STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE) {
            elements.add(new FaceElement(context, profileRect,
                    msgItem.faceUrl, callback));
            if (msgItem.picInfos != null && msgItem.picInfos.size() > 0) {
                // The picture box hugs the right edge: 88 dp wide and 88-6 = 82 dp tall. The
                // content element also receives 88 here, but 0 when there are no pictures.
                Rect picRect = new Rect(width - faceHeight, 0, width, faceHeight
                        - ViewUtils.dipToPixels(6));
                element = new ContentElement(context, outerRect, faceHeight,
                        msgItem.isAuthorVip, msgItem.nickName,
                        msgItem.textCellList);
                elements.add(element);
                // Added only when picInfos is non-empty, which is what makes get(0) in openPicture
                // reachable through a PIC tap.
                elements.add(new PicElement(context, picRect,
                        msgItem.picInfos.size() > 1,
                        (msgItem.subCntType == 1 || msgItem.picInfos.get(0).isGif == 1),
                        msgItem.picInfos.get(0).picUrl, callback));
            } else {
                element = new ContentElement(context, outerRect, 0,
                        msgItem.isAuthorVip, msgItem.nickName,
                        msgItem.textCellList);
                elements.add(element);
            }
            // Leaves one button height below the content for the rebroadcast and comment buttons
            // render adds.
            height = ((ContentElement) element).getBubbleHeight() + gap;
        } else if (bubbleType == STREET_VIEW_BUBBLE_TYPE.RECORD_BUBBLE) {
            // isFromMessage becomes RecordElement's hasPrefix, which adds the header strip and the
            // label prefix.
            outerRect.bottom = recordHeight;
            height = recordHeight;
            elements.add(new RecordElement(context, profileRect, outerRect,
                    msgItem.isAuthorVip, msgItem.nickName, isFromMessage,
                    msgItem.textCellList));
        }
    }

    /**
     * A null item is ignored and keeps the previous message. Otherwise the new elements are
     * appended to the current list, which init has just created empty.
     */
    public void setMessage(MsgItem item) {
        if (item != null) {
            msgItem = item;
            buildElements();
            updateTimestamp();
        }
    }

    public void setMarkerSelected(boolean isSelected) {
        if (markerOverlay != null) {
            markerOverlay.setVisible(isSelected);
        }
    }

    /**
     * Only message bubbles consume touches. A tap on content toggles expansion, and a tap
     * elsewhere collapses an expanded bubble. Tapping a button of an expanded bubble therefore
     * collapses it and opens the editor. Coordinates are truncated to int before hit testing.
     */
    public boolean handleTouch(float x, float y) {
        boolean consumed = true;
        if (bubbleType == STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE) {
            BUBBLE_ELEMENT_TYPE element = elementAt((int) x, (int) y);
            // The condition reduces to "content was hit or the bubble is expanded".
            if (element == BUBBLE_ELEMENT_TYPE.CONTENT
                    || ((element != BUBBLE_ELEMENT_TYPE.CONTENT) && expanded)) {
                expanded = !expanded;
                updateTimestamp();
            }
            if (element == BUBBLE_ELEMENT_TYPE.PIC) {
                openPicture();
            } else if (element == BUBBLE_ELEMENT_TYPE.FACE) {
                openProfile();
            } else if (element == BUBBLE_ELEMENT_TYPE.COMMENT
                    || element == BUBBLE_ELEMENT_TYPE.REBROADCAST) {
                openPostEditor(element);
            }
        } else {
            consumed = false;
        }
        return consumed;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (expanded != this.expanded) {
            this.expanded = expanded;
            updateTimestamp();
        }
    }

    /**
     * Any change to this string marks that the bubble's look has changed.
     */
    public void updateTimestamp() {
        updateStamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Allocates a new bitmap on every call, ARGB_8888 when the max memory figure exceeds 32 MB,
     * otherwise ARGB_4444. Elements are drawn in list order, so later ones paint over earlier
     * ones.
     */
    public Bitmap render() {
        Bitmap result;
        if (!isReady) {
            result = null;
        } else {
            Bitmap.Config bitmapConfig = (DisplayConfig.getMaxMemoryMb() > 32 ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.ARGB_4444);
            bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            Canvas canvas = new Canvas(bitmap);

            // The bound is re-read on each pass, so buttons appended during the CONTENT case are
            // drawn in this same loop.
            for (int i = 0; i < elements.size(); i++) {
                switch (elements.get(i).type) {
                    case CONTENT:
                        if (isDirty) {
                            // the comment and rebroadcast buttons sit right below the content
                            ContentElement content = (ContentElement) elements
                                    .get(i);
                            int top = content.getBubbleHeight();
                            // The buttons sit at the content's bubble height: rebroadcast spans x
                            // from width-70 to width-35 dp, comment from width-35 dp to width,
                            // each 35 dp tall.
                            Rect rebroadcastRect = new Rect(width - gap * 2,
                                    top, width - gap, top + gap);
                            Rect commentRect = new Rect(width - gap, top,
                                    width, top + gap);
                            elements.add(new RebroadcastElement(context,
                                    rebroadcastRect));
                            elements.add(new CommentElement(context,
                                    commentRect));
                        }
                        drawElement(canvas, i);
                        break;
                    case FACE:
                        // The face area is cleared to transparent before drawing, so only the
                        // avatar's own pixels show there.
                        clearElement(canvas, i);
                        drawElement(canvas, i);
                        break;
                    // Collapsed bubbles erase the button areas instead, removing anything earlier
                    // elements painted there.
                    case COMMENT:
                    case REBROADCAST:
                        if (expanded) {
                            drawElement(canvas, i);
                        } else {
                            clearElement(canvas, i);
                        }
                        break;
                    default:
                        drawElement(canvas, i);
                        break;
                }
            }
            // Cleared after the first full pass so later renders do not append another pair of
            // buttons.
            isDirty = false;
            result = bitmap;
        }
        return result;
    }

    /**
     * Elements draw at their own origin, so the canvas is moved to their bounds and then moved
     * back.
     */
    private void drawElement(Canvas canvas, int i) {
        BubbleElement element = elements.get(i);
        canvas.translate(element.bounds.left, element.bounds.top);
        element.draw(canvas);
        canvas.translate(-element.bounds.left, -element.bounds.top);
    }

    /**
     * The CLEAR mode sets every pixel inside the element's bounds to transparent.
     */
    private void clearElement(Canvas canvas, int i) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(elements.get(i).bounds), p);
    }

    /**
     * The first element in list order whose contains returns true wins. The face is added first,
     * so it takes the shared edge with the content box at x = 30 dp. A point that hits nothing
     * yields OTHER.
     */
    public BUBBLE_ELEMENT_TYPE elementAt(float x, float y) {
        BUBBLE_ELEMENT_TYPE ele;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).contains(x, y)) {
                ele = elements.get(i).type;
                return ele;
            }
        }
        ele = BUBBLE_ELEMENT_TYPE.OTHER;
        return ele;
    }

    public STREET_VIEW_BUBBLE_TYPE getBubbleType() {
        return bubbleType;
    }

    /**
     * Undoes init for pooling. releaseBounds lets face and picture elements unregister their cache
     * listeners, and the bitmap is recycled. radius, expanded, isDirty and isFromMessage are left
     * as they are, since init sets them again.
     */
    public void reset() {
        isReady = false;
        if (elements != null) {
            for (BubbleElement ele : elements) {
                ele.releaseBounds();
            }
            elements.clear();
            elements = null;
        }
        bubbleType = STREET_VIEW_BUBBLE_TYPE.UNTYPE_BUBBLE;
        latitude = 0;
        longitude = 0;
        context = null;
        msgItem = null;
        listener = null;
        if (markerOverlay != null) {
            markerOverlay.reset();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        updateStamp = null;
    }

    private void createAdapter() {
        markerAdapter = new BubbleMarkerAdapter(this);
    }

    /**
     * A marker is created or updated only when both coordinates are nonzero, with radius as its
     * height offset. Otherwise markerOverlay can stay null and setMarkerSelected does nothing.
     */
    private void updateMarker() {
        if (markerAdapter == null) {
            createAdapter();
        }
        if (latitude != 0 && longitude != 0) {
            if (markerOverlay == null) {
                markerOverlay = new BubbleItemModel(latitude, longitude,
                        radius, markerAdapter);
            } else {
                markerOverlay.setLatLon(latitude, longitude);
                markerOverlay.setAdapter(markerAdapter);
                markerOverlay.setHeightOffset(radius);
            }
        }
    }

    public BubbleItemModel getMarkerOverlay() {
        return markerOverlay;
    }

    public void setListener(BubbleSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Passes the cached thumbnail under the same "/120" key PicElement uses, so the viewer can
     * show it before the full image loads.
     */
    private void openPicture() {
        if (msgItem != null) {
            RemoteResourceManager rm = MicroblogAppInterface.getInstance()
                    .getRemoteResourceManager();
            IntentUtils.openNewPicture(
                    context,
                    msgItem.picInfos,
                    msgItem.picInfos.get(0),
                    rm.cacheForType(1).get(
                            msgItem.picInfos.get(0).picUrl + "/120"),
                    msgItem.msgId, null);
        }
    }

    private void openProfile() {
        if (msgItem != null) {
            IntentUtils.openUserInfo(context, msgItem.author, msgItem.faceUrl,
                    msgItem.nickName, 0);
        }
    }

    /**
     * Records the page statistic, builds a comment or rebroadcast attachment from the message, and
     * hands it to FastSendActivity with a flag marking the street-view origin.
     */
    private void openPostEditor(BUBBLE_ELEMENT_TYPE type) {
        if (msgItem != null) {
            StatReporter.reportPage(context, 9001);
            PostMsgAttachItemV2 attachItem = PostMsgHelper
                    .buildPostAttach(
                            type == BUBBLE_ELEMENT_TYPE.COMMENT ? ParameterEnums.PostType.COMMENT
                                    .value()
                                    : ParameterEnums.PostType.REBROADCAST
                                            .value(), msgItem);
            Intent intent = new Intent(context, FastSendActivity.class);
            intent.putExtra("postMsgItem", attachItem);
            intent.putExtra("fromStreetView", true);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true as soon as any face element requested a load on its last draw, or any picture
     * is still pending. A record bubble, which has neither, always yields false.
     */
    public boolean isMediaLoaded() {
        boolean result = false;
        for (BubbleElement element : elements) {
            if (element.type == BUBBLE_ELEMENT_TYPE.FACE) {
                FaceElement face = (FaceElement) element;
                if (face.isLoaded()) {
                    result = true;
                    break;
                }
            } else if (element.type == BUBBLE_ELEMENT_TYPE.PIC) {
                PicElement pic = (PicElement) element;
                if (pic.isPending()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public enum STREET_VIEW_BUBBLE_TYPE {
        MSG_BUBBLE, RECORD_BUBBLE, UNTYPE_BUBBLE
    }

}
