/*
 * Combines a text editor, a remaining-character counter, an image strip and a location row into
 * one compose box that edits a bound PostMsgAttachItemV2 draft. bindPostMsg loads the draft's
 * text, places the cursor and decides which location controls show. updateRemainCount keeps the
 * counter and its colour in step with the draft's length. requestLocation starts a lookup through
 * the location manager, dispatchPoiResult forwards POI responses to the shared message handler,
 * and applyPoi and setGpsData write a chosen place back into postMsg and the visible labels. The
 * listeners registered in the constructors stay registered until onDetach or unregisterListeners
 * is called.
 */
package com.tencent.WBlog.component.input;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.component.TxetViewMarquee;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GpsInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicroBlogInputEditBoxV6 extends RelativeLayout implements View.OnClickListener, SkinChangeListener
{
    private static final String TAG = "MicroBlogInputEditBoxV6";
    private static final int MODE_LOCATION = 1;
    private static final int MODE_WALL = 2;
    static final int TYPE_NORMAL = 1;
    static final int TYPE_ALT = 2;
    private View rootView;
    MicroblogInputEditV6 editText;
    private TextView remainCountView;
    private View locationMsgView;
    private TxetViewMarquee locationText;
    private View locationBtnLayout;
    private NewInputImgAreaV6 imgArea;
    private LinearLayout lbsLayout;
    MicroblogAppInterface appInterface;
    MessageHandler msgHandler;
    private MessageDispatcher draftManager;
    private InputEventAdapter clickCallback;
    private OnIndexPairListener countListener;
    private Dialog dialog;
    PostMsgAttachItemV2 postMsg;
    /**
     * When true, applyPoiData overwrites the draft's wall fields even if the draft already writes
     * to a wall.
     */
    private boolean writeInWall;
    /**
     * True while a lookup is running or the bound draft already has a named place.
     * dispatchPoiResult drops responses while it is false, so cancelLocation silences late
     * results.
     */
    boolean locationSet = false;
    int pendingRequestId = -1;
    /**
     * Snapshot of the last place shown, filled field by field by copyGpsInf. applyPoiData falls
     * back to it when it gets no POI.
     */
    private GpsInf lastGpsInf = new GpsInf();
    private static final int PAGE_COUNT = 30;
    private static final int PAGE_SIZE = 1000;
    /**
     * Maps each request id returned by getPoiList to the page number it asked for. It is cleared
     * on every requestLocation.
     */
    HashMap<Integer, Integer> requestPageMap = new HashMap();
    List<Integer> requestedIds = new ArrayList();
    /**
     * Id of the current location-manager request, which cancelLocation passes on. It stays -1
     * until a requestLocation succeeds.
     */
    int requestId = -1;
    byte[] fixDeviceData;
    PoiResultHandler delayHandler;
    boolean pendingLocation = false;
    boolean locationReady = false;
    boolean enabled = true;
    private InitCallback locationListener = new PoiResultCallback(this);

    private PoiCallback poiListener = new LocationStateCallback(this);

    private View.OnClickListener locationBtnListener = new LocationToggleClickListener(this);
    private boolean countOverWarned = false;
    private TextWatcher textWatcher = new TextCountWatcher(this);

    private View.OnFocusChangeListener focusListener = new SelectionFocusListener(this);
    private LocationManager2 locationManager;
    private View.OnClickListener locationClickListener = new EditBoxViewClickListener(this);

    /**
     * Static entry points that forward to requestPoi and dispatchPoiResult for code that holds
     * only a reference to the box.
     */
    static void access$5800(MicroBlogInputEditBoxV6 editBox, int pageNum, byte[] key) {
        editBox.requestPoi(pageNum, key);
    }

    static void access$5900(MicroBlogInputEditBoxV6 editBox, GetPOIListResponse getPOIListResponse) {
        editBox.dispatchPoiResult(getPOIListResponse);
    }

    /**
     * Order matters: initViews sets appInterface, which registerListeners then uses to reach the
     * API dispatcher. delayHandler is made last, so scheduleShow only works once construction has
     * finished.
     */
    public MicroBlogInputEditBoxV6(Context context) {
        super(context);
        initViews(null);
        registerListeners();
        initDelayHandler();
    }

    public MicroBlogInputEditBoxV6(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(attributeSet);
        registerListeners();
        initDelayHandler();
    }

    private void initDelayHandler() {
        this.delayHandler = new PoiResultHandler(this);
    }

    public void setAllowLocation(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Before forwarding the response as message 1054, it stops all location updates. If
     * locationSet is false, the response is dropped and updates are left running.
     */
    void dispatchPoiResult(GetPOIListResponse getPOIListResponse) {
        if (this.locationSet) {
            this.appInterface.getLocationManager2().stopAllUpdates();
            Message message = this.msgHandler.obtainMessage(1054, getPOIListResponse);
            this.msgHandler.dispatchMessage(message);
        }
    }

    final void scheduleShow()
    {
        // Runs LocationFailRunnable 100 ms later on delayHandler instead of running it now.
        this.delayHandler.postDelayed(new LocationFailRunnable(this), 100L);
    }

    private void registerListeners()
    {
        // Kept in a field so that unregisterListeners removes poiListener from the same manager it
        // was added to.
        this.locationManager = MicroblogAppInterface.getInstance().getLocationManager2();
        this.locationManager.getCallbacks().register(this.poiListener);
        // Each register call here has a matching unregister call in unregisterListeners, which
        // onDetach calls.
        this.appInterface.getWeiboApiManager().getDispatcher().register(this.locationListener);
    }

    /**
     * The id returned by the data manager keys requestPageMap, so a response can be traced back to
     * pageNum. The literals 1000 and 30 equal PAGE_SIZE and PAGE_COUNT.
     */
    void requestPoi(int pageNum, byte[] key) {
        int i = this.appInterface.getWeiboApiManager().getPoiList(key, 1000, ParameterEnums.PageType.FIRST_PAGE, 30);
        // pageNum is not sent in the request; it only tags the returned id. For example, id 12 for
        // page 3 stores 12 → 3.
        this.requestPageMap.put(Integer.valueOf(i), Integer.valueOf(pageNum));
    }

    public void showLbsDialog() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.first_use_lbs_dlg_title).setMessage(R.string.first_use_lbs_dlg_text).setPositiveButton(R.string.dialog_yes, new EditBoxV6ConfirmListener(this)).setNegativeButton(R.string.dialog_no, new EditBoxV6CancelListener(this)).create().show();
    }

    public void unregisterListeners()
    {
        if ((this.locationManager != null) && (this.poiListener != null)) {
            this.locationManager.getCallbacks().unregister(this.poiListener);
        }
        this.appInterface.getWeiboApiManager().getDispatcher().unregister(this.locationListener);
    }

    /**
     * A positive return value is the new request id. Otherwise the method shows a settings dialog
     * and returns 0: -2 leads to the network-settings prompt, and any other non-positive value
     * leads to the GPS-settings prompt. Example: the manager returns 7, so requestId becomes 7,
     * the button hides, message 1055 goes out and 7 is returned.
     */
    public int requestLocation() {
        int i = 0;
        // Resets the device data and page bookkeeping left by any previous lookup before a new one
        // starts.
        this.fixDeviceData = null;
        this.requestedIds.clear();
        this.requestPageMap.clear();
        i = this.locationManager.requestPoi(true, true);
        if (i > 0) {
            // The button stays hidden while a request runs, and cancelLocation
            // shows it again.
            this.locationBtnLayout.setVisibility(View.GONE);
            this.requestId = i;
            // Set before message 1055 goes out, so dispatchPoiResult accepts responses from this
            // point on.
            this.locationSet = true;
            Message message = this.msgHandler.obtainMessage(1055);
            this.msgHandler.dispatchMessage(message);
        } else if (i == -2) {
            new AlertDialog.Builder(getContext()).setIcon(17301659).setTitle(R.string.network_setting).setMessage(R.string.network_setting_msg).setPositiveButton(R.string.network_open, new WirelessSettingsListener(this)).setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this)).setCancelable(true).create().show();
            i = 0;
        }
        else {
            new AlertDialog.Builder(getContext()).setIcon(17301659).setTitle(R.string.gps_setting).setMessage(R.string.gps_setting_msg).setPositiveButton(R.string.gps_open, new OpenLocationSettingsListener(this)).setNegativeButton(R.string.dialog_cancel, new EditBoxV6CloseDialogListener(this)).setCancelable(true).create().show();
            i = 0;
        }

        return i;
    }

    /**
     * Stores isAuto as the confirm-dialog preference unless the draft text contains the feedback
     * topic wrapped in # marks. postMsg must already be bound.
     */
    final void requestTopicsIfNotFeedback(boolean isAuto)
    {
        if (!this.postMsg.content.contains("#" + getContext().getString(R.string.APP_FEEDBACK_TOPIC) + "#")) {
            this.appInterface.getPreferenceStore().setConfirmDialog(isAuto);
        }
    }

    public void cancelLocation()
    {
        // Cleared first, so any POI response still in flight is ignored by dispatchPoiResult.
        this.locationSet = false;
        // requestId is still -1 if no request has ever succeeded, and it is passed on as it
        // stands.
        this.locationManager.cancelRequest(this.requestId);
        this.locationManager.stopCollector();
        this.locationBtnLayout.setVisibility(View.VISIBLE);
        Message message = this.msgHandler.obtainMessage(1053);
        this.msgHandler.dispatchMessage(message);
    }

    private void initViews(AttributeSet attributeSet) {
        this.appInterface = MicroblogAppInterface.getInstance();
        this.msgHandler = this.appInterface.getMessageHandler();
        this.draftManager = this.appInterface.getMessageDispatcher();
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService("layout_inflater");

        // The third argument attaches the inflated layout to this view, so the findViewById calls
        // below search its children.
        this.rootView = layoutInflater.inflate(R.layout.input_edit_box_v6, this, true);
        this.editText = ((MicroblogInputEditV6)findViewById(R.id.wblogEditText));

        // The listeners are attached before any text is set, so the setText call in bindPostMsg
        // also goes through textWatcher.
        this.editText.addTextChangedListener(this.textWatcher);
        this.editText.setOnFocusChangeListener(this.focusListener);
        this.editText.setOnClickListener(this);

        this.remainCountView = ((TextView)findViewById(R.id.txtRemainCount));
        // The counter starts at the full limit, as it would for empty text.
        this.remainCountView.setText("" + this.editText.getMaxLength());
        this.locationText = ((TxetViewMarquee)findViewById(R.id.txt_location_position));
        this.locationText.setOnClickListener(this.locationClickListener);
        this.locationMsgView = findViewById(R.id.location_msg);
        this.locationMsgView.setOnClickListener(this.locationClickListener);
        this.locationBtnLayout = findViewById(R.id.location_btn_layout);
        this.locationBtnLayout.setOnClickListener(this.locationBtnListener);
        this.imgArea = ((NewInputImgAreaV6)findViewById(R.id.new_input_img_area));
        this.lbsLayout = ((LinearLayout)findViewById(R.id.lbs_layout));
        // Raised above its siblings in this RelativeLayout so that it draws on top of the editor
        // and the image area.
        this.lbsLayout.bringToFront();

        refreshSkin();
    }

    /**
     * Each view is null-checked. refreshSkin later sets the editor's text colour back to the
     * normal colour, undoing the anonymous colour set here.
     */
    public void applyAnonymousStyle() {
        if (this.rootView != null) {
            int i = getResources().getColor(R.color.new_input_edittext_bg_anonymous);
            this.rootView.setBackgroundColor(i);
        }
        if (this.editText != null) {
            int i = getResources().getColor(R.color.new_input_edit_color_txt_anonymous);
            this.editText.setTextColor(i);
        }
        if (this.remainCountView != null) {
            int i = getResources().getColor(R.color.white);
            this.remainCountView.setTextColor(i);
        }
        if (this.imgArea != null)
            this.imgArea.setBackgroundMode((byte)1);
    }

    public void bindPostMsg(PostMsgAttachItemV2 postMsg)
    {
        this.postMsg = postMsg;
        if (!TextUtils.isEmpty(this.postMsg.content)) {
            this.editText.setText(this.postMsg.content);
            WBlogUtils.highlightEmoticons(this.postMsg.content, this.editText);
        }

        if (this.postMsg.postType == ParameterEnums.PostType.ORIGINAL.value())
        {
            if (!TextUtils.isEmpty(this.postMsg.content))
                this.editText.setSelection(this.postMsg.content.length());
            else
                this.editText.setSelection(0);
        } else if (!TextUtils.isEmpty(this.postMsg.content)) {
            int i = this.postMsg.content.indexOf(" ||");
            if (i != -1)
                this.editText.setSelection(i);
            else {
                this.editText.setSelection(this.postMsg.content.length());
            }
        }
        else this.editText.setSelection(0);

        // Comments and rebroadcasts never show the location button. applyLocation below shows it
        // again only for original posts.
        if ((this.postMsg.postType == ParameterEnums.PostType.COMMENT.value()) || (this.postMsg.postType == ParameterEnums.PostType.REBROADCAST.value()))
        {
            this.locationBtnLayout.setVisibility(View.GONE);
        }

        applyLocation(this.postMsg);
    }

    /**
     * The draft counts as located only if hasLocation is true and MchtName is non-empty. The label
     * shows only for original posts, using wallTopic when the draft writes to a wall and MchtName
     * otherwise. With no location, the button shows for original posts only.
     */
    private void applyLocation(PostMsgAttachItemV2 postMsg) {
        if ((postMsg.hasLocation()) && (!TextUtils.isEmpty(postMsg.gpsInf.MchtName))) {
            this.locationSet = true;
            this.imgArea.setLocationText(null);
            // Snapshots the place into lastGpsInf so that applyPoiData can restore it later.
            copyGpsInf(postMsg.gpsInf);

            if (postMsg.postType == ParameterEnums.PostType.ORIGINAL.value()) {
                this.locationMsgView.setVisibility(View.VISIBLE);
                this.locationText.setVisibility(View.VISIBLE);
                if (postMsg.writeInWall) {
                    this.locationText.setText(postMsg.wallTopic);
                    this.imgArea.setLocationText(postMsg.wallTopic);
                }
                else {
                    this.locationText.setText(postMsg.gpsInf.MchtName);
                    this.imgArea.setLocationText(postMsg.gpsInf.MchtName);
                }
            }
        } else if (postMsg.postType == ParameterEnums.PostType.ORIGINAL.value()) {
            this.locationBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counter is recomputed for every post type, because its value comes from
     * postMsg.getLength().
     */
    public void refreshAfterPostTypeChange() {
        byte b = this.postMsg.postType;

        if (b == ParameterEnums.PostType.REBROADCAST.value()) {
            checkOverflow();
        } else if (b == ParameterEnums.PostType.COMMENT.value()) {
            checkOverflow();
        }

        updateRemainCount();
    }

    private void checkOverflow() {
        int i = this.editText.getMaxLength() - this.editText.getWeiboLength();
        if (i < 0);
    }

    /**
     * remaining = editor limit − postMsg.getLength(). When it goes negative, countOverWarned lets
     * the toast show once, until the text fits again. Example: with a limit of 140 and a length of
     * 150, remaining is −10, the toast shows once and the counter reads a red "-10"; with a length
     * of 100 it reads 40 in the normal colour.
     */
    final void updateRemainCount()
    {
        int textSize = this.postMsg.getLength();
        int i = this.editText.getMaxLength() - textSize;
        if (i < 0) {
            if (!this.countOverWarned)
                WBlogUtils.showTextToastIf(this.appInterface.getApplicationContext(), this.appInterface.getApplicationContext().getString(R.string.text_count_over_2, new Object[] { this.postMsg.getMaxInputSize() }), true);
            this.countOverWarned = true;
        } else if (i == 140)
            this.countOverWarned = false;
        else {
            this.countOverWarned = false;
        }

        // The listener receives (length, remaining), for example (150, −10).
        if (this.countListener != null)
            this.countListener.onSelected(textSize, i);
        int j = 0;
        // Zero remaining uses the red colour as well; only a positive count gets a normal colour.
        if (i > 0) {
            // Anonymous drafts use white, matching the white counter set by applyAnonymousStyle.
            if ((this.postMsg != null) && (this.postMsg.isAnonymous > 0))
                j = getResources().getColor(R.color.white);
            else
                j = getResources().getColor(R.color.listitem_time_normal);
        } else {
            j = getResources().getColor(R.color.menu_txt_color_red);
        }
        if (j != 0) {
            this.remainCountView.setTextColor(j);
        }
        this.remainCountView.setText("" + i);
    }

    public OnIndexPairListener getCountListener()
    {
        return this.countListener;
    }

    public void setCountListener(OnIndexPairListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Does nothing for empty text. Text over the limit gets the dialog_delete_text_over list,
     * handled by EditBoxMenuListener; otherwise the user gets the plain list, handled by
     * ClearTextListener. The dialog is kept so that dismissDialog can close it.
     */
    final void showDeleteDialog()
    {
        int i = this.postMsg.getLength();

        if (i != 0)
            if (i > this.editText.getMaxLength())
                this.dialog = DialogUtils.showListDialogRes(getContext(), R.string.dialog_delete_title, R.array.dialog_delete_text_over, new EditBoxMenuListener(this));
            else
                this.dialog = DialogUtils.showListDialogRes(getContext(), R.string.dialog_delete_title, R.array.dialog_delete_text, new ClearTextListener(this));
    }

    public MicroblogInputEditV6 getEditText()
    {
        return this.editText;
    }

    public void onPanelToggled(boolean paramBoolean)
    {
    }

    /**
     * Snapshots gpsInf into lastGpsInf, hides the location button and shows MchtName in both the
     * label and the image area. postMsg is left unchanged.
     */
    public void showGpsInfo(GpsInf gpsInf)
    {
        copyGpsInf(gpsInf);

        this.locationMsgView.setVisibility(View.VISIBLE);
        this.locationText.setVisibility(View.VISIBLE);
        this.locationBtnLayout.setVisibility(View.GONE);
        this.imgArea.setLocationText(null);
        this.locationText.setText(gpsInf.MchtName);
        this.imgArea.setLocationText(gpsInf.MchtName);
    }

    /**
     * Null arguments leave the current values. postMsg keeps a reference to gpsInf itself,
     * not a copy.
     */
    public void setGpsData(GpsInf gpsInf, byte[] fixDeviceData)
    {
        if (fixDeviceData != null) {
            this.postMsg.fixDeviceData = fixDeviceData;
        }

        if (gpsInf != null) {
            this.postMsg.gpsInf = gpsInf;
            this.postMsg.gpsDefaultAddress = gpsInf.Address;
        }

        // showGpsInfo runs only when a place is given, so passing only fixDeviceData changes no
        // view.
        if (gpsInf != null)
            showGpsInfo(gpsInf);
    }

    public void hideLocation()
    {
        this.locationMsgView.setVisibility(View.GONE);
        this.locationText.setVisibility(View.GONE);
        updateRemainCount();
        this.imgArea.setLocationText(null);
    }

    /**
     * Copies seven fields into the existing lastGpsInf object instead of keeping the reference, so
     * later in-place edits to postMsg.gpsInf, such as those in applyPoiData, leave the snapshot as
     * it was. Fields not listed keep their old values. gpsInf must not be null.
     */
    private void copyGpsInf(GpsInf gpsInf) {
        this.lastGpsInf.Address = gpsInf.Address;
        this.lastGpsInf.Altitude = gpsInf.Altitude;
        this.lastGpsInf.countryCode = gpsInf.countryCode;
        this.lastGpsInf.Latitude = gpsInf.Latitude;
        this.lastGpsInf.Longitude = gpsInf.Longitude;
        this.lastGpsInf.MchtName = gpsInf.MchtName;
        this.lastGpsInf.PoiID = gpsInf.PoiID;
    }

    public void applyPoi(PoiData poiData, byte[] fixDeviceData, GpsInf gpsInf)
    {
        applyPoiData(poiData, fixDeviceData, gpsInf);
    }

    /**
     * With a POI: the wall fields are overwritten unless the draft already writes to a wall and
     * this box is not in wall mode; the place fields of postMsg.gpsInf are replaced and the label
     * is shown. Without a POI: a draft with draftId -1 that does not write to a wall reverts to
     * the lastGpsInf place and has its wall fields cleared. The counter is recomputed in every
     * case.
     */
    private void applyPoiData(PoiData poiData, byte[] fixDeviceData, GpsInf gpsInf) {
        if (fixDeviceData != null) {
            this.postMsg.fixDeviceData = fixDeviceData;
        }
        if (gpsInf != null) {
            this.postMsg.gpsInf = gpsInf;
        }
        if (poiData != null) {
            // Truth table: a draft not on a wall is always overwritten; a draft on a wall is
            // overwritten only when setWriteInWall(true) has been called.
            if ((!this.postMsg.writeInWall) || (this.writeInWall)) {
                this.postMsg.wallId = poiData.getCount();
                this.postMsg.regionId = poiData.getExtra();
                this.postMsg.wallTopic = poiData.getAddress();
            }

            // postMsg.gpsInf may still be null if no place was ever set. In that case only the
            // wall fields change and no label is shown.
            if (this.postMsg.gpsInf != null) {
                // Address falls back to the current address when the POI name is empty.
                String address = TextUtils.isEmpty(poiData.getName()) ? this.postMsg.gpsInf.Address : poiData.getName();

                this.postMsg.gpsInf.Address = address;
                this.postMsg.gpsInf.MchtName = poiData.getPoiId();
                this.postMsg.gpsInf.PoiID = poiData.getTimestamp();
            }

            if (this.postMsg.gpsInf != null) {
                this.locationMsgView.setVisibility(View.VISIBLE);
                this.locationText.setVisibility(View.VISIBLE);
                this.locationBtnLayout.setVisibility(View.GONE);
                this.locationText.setText(this.postMsg.gpsInf.MchtName);
                this.imgArea.setLocationText(this.postMsg.gpsInf.MchtName);
            }
        }
        else if ((!this.postMsg.writeInWall) && (this.lastGpsInf != null) && (-1L == this.postMsg.draftId))
        {
            if (this.postMsg.gpsInf != null) {
                this.postMsg.gpsInf.Address = this.lastGpsInf.Address;
                this.postMsg.gpsInf.MchtName = this.lastGpsInf.MchtName;
                this.postMsg.gpsInf.PoiID = this.lastGpsInf.PoiID;
            }
            // A wallId of -1 with a null region and topic marks the draft as not on a wall.
            this.postMsg.wallId = -1L;
            this.postMsg.regionId = null;
            this.postMsg.wallTopic = null;

            this.locationBtnLayout.setVisibility(View.GONE);
            this.locationMsgView.setVisibility(View.VISIBLE);
            this.locationText.setVisibility(View.VISIBLE);
            this.locationText.setText(this.lastGpsInf.MchtName);
        }

        updateRemainCount();
    }

    @Override
    public void onSkinChanged()
    {
        refreshSkin();
    }

    /**
     * Re-applies only the editor's text colour, which also undoes the anonymous text colour from
     * applyAnonymousStyle.
     */
    public void refreshSkin()
    {
        applyTextColor();
    }

    private void applyTextColor() {
        int i = getResources().getColor(R.color.listitem_text_normal);

        this.editText.setTextColor(i);
    }

    /**
     * Closes only the dialog from the most recent showDeleteDialog call.
     */
    public void dismissDialog() {
        if (this.dialog != null)
            this.dialog.dismiss();
    }

    /**
     * Read by applyPoiData when deciding whether a POI may replace the draft's wall fields.
     */
    public void setWriteInWall(boolean writeInWall)
    {
        this.writeInWall = writeInWall;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        int i = motionEvent.getAction();

        return super.onTouchEvent(motionEvent);
    }

    /**
     * Not a View lifecycle override; the owner must call it to release the listeners registered in
     * the constructor.
     */
    public void onDetach() {
        unregisterListeners();
    }

    /**
     * The image area shows location state from postMsg.hasLocation(), and the button and both
     * labels of the location row are hidden.
     */
    public void refreshLocationViews() {
        if (this.imgArea != null) {
            this.imgArea.setLocationState(this.postMsg.hasLocation());
        }
        if (this.locationBtnLayout.getVisibility() == View.VISIBLE) {
            this.locationBtnLayout.setVisibility(View.GONE);
        }
        this.locationMsgView.setVisibility(View.GONE);
        this.locationText.setVisibility(View.GONE);
    }

    /**
     * Re-runs applyLocation, which may set locationSet and refresh lastGpsInf from the draft.
     */
    public void onLocationChanged() {
        if (this.imgArea != null) {
            this.imgArea.hideLocationState(this.postMsg.hasLocation());
        }
        applyLocation(this.postMsg);
    }

    public void hideImageArea() {
        if (this.imgArea != null)
            this.imgArea.setVisibility(View.GONE);
    }

    public void setImages(List<String> list, byte mode)
    {
        if (this.imgArea != null)
            this.imgArea.setImages(list, mode, null);
    }

    public void setImagesWithExtra(List<String> list, byte mode, List<TextPair> newPathPairs)
    {
        if (this.imgArea != null)
            this.imgArea.setImages(list, mode, newPathPairs);
    }

    /**
     * Returns null when there is no image area.
     */
    public List<String> getImageList()
    {
        List list = null;
        if (this.imgArea != null)
            list = this.imgArea.getImagePaths();
        return list;
    }

    public void addImage(Bitmap bitmap, List<String> list)
    {
        if (this.imgArea != null)
            this.imgArea.setVideo(bitmap, list);
    }

    public void onPause()
    {
    }

    public void setImageMode(byte mode)
    {
        this.imgArea.setBackgroundMode(mode);
    }

    /**
     * Only clicks on the editor reach clickCallback; the location views have their own listeners.
     */
    @Override
    public void onClick(View view)
    {
        if (view == this.editText)
            if (this.clickCallback != null)
                this.clickCallback.onEvent();
    }

    public void setClickCallback(InputEventAdapter inputEventAdapter)
    {
        this.clickCallback = inputEventAdapter;
    }
}
