/*
 * Shows a panel of plaza messages from the app's explosion-news plaza manager, or a loading,
 * failure or no-data tip in their place. initView inflates the layout, registers for three cache
 * events and adds a data listener to the manager, and release undoes those registrations. reload
 * shows the loading tip and requests the plaza, and rebuildList later builds message rows, adding
 * a rolling topic header when cover pictures exist. Thumbnails go through a static image manager
 * and static maps shared by every instance, and skin changes recolour the backgrounds and spans.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.SimpleCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MediaArea;
import com.tencent.WBlog.msglist.MsgImageProvider;
import com.tencent.WBlog.msglist.PicMediaArea;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DiscloseWindowView extends LinearLayout implements CacheEventListener, MsgImageProvider, SkinChangeListener {
     private static final int MSG_IMAGE_LOADED = 1;
     private static final String TAG = "DiscloseWindowView";
     static final RemoteResourceManager imageManager;
     /**
      * Shared by every instance: maps a thumbnail URL to the media areas loadThumbnail created for
      * it, and requestImage drops a URL's entry once its bitmap is found in the cache.
      */
     static final Map<String, List<MediaArea>> mediaAreasByUrl;
     /**
      * Filled by requestImage on each cache miss, keyed by URL, so a second miss for the same URL
      * replaces the earlier request; release clears it for all instances at once.
      */
     static final HashMap<String, PendingBitmapRequest> pendingRequests;
     private static final Handler imageHandler;
     private static final float SQUARE_RATIO = 1.0f;
     private FrameLayout panelLayout;
     private ImageView titleBg;
     /**
      * Side in pixels of the square box that loadThumbnail fits each thumbnail into, read once
      * from a dimension resource.
      */
     private float picSize;
     Context context;
     private LayoutInflater inflater;
     MicroblogAppInterface appInterface;
     private SkinManager skinManager;
     private MessageHandler messageHandler;
     private MessageDispatcher messageCenter;
     private View spareView;
     private LinearLayout msgContainer;
     private TextView contentText;// msg content
     private RelativeLayout picContainer;// pic layout
     View loadingView;// loading tipbar
     private TextView loadingText;// loading text view
     private ImageView loadingIcon;// loading imageview
     /**
      * Starts true; showLoading sets it again, while rebuildList, showLoadFailed and showNoData
      * set it to false.
      */
     boolean isLoading = true;// true: loading in progress
     private AutoRollImageView rollImageView;
     private List<String> picUrls = new ArrayList<String>();
     private TextView titleText = null;
     /**
      * When false, rebuildList stops after the first message in the no-cover-picture case.
      */
     private boolean continueAdding = false;
     private ForegroundColorSpan nickColorSpan = null;
     private ForegroundColorSpan contentColorSpan = null;
     private ImageSpan vipSpan = null;
     View topicView;// special topic view
     TextView topicTitle;// topic title
     List<View> contentViews = new ArrayList<View>();// content container of each msg
     List<View> dotLines = new ArrayList<View>();// dot separator lines
     /**
      * These five lists are filled together by bindNickAndContent, one entry each per message, so
      * index i in all of them belongs to one row; vipSpans holds null for authors who are not VIP.
      */
     private List<SpannableString> nickSpans = new ArrayList<SpannableString>();
     private List<SpannableString> colonSpans = new ArrayList<SpannableString>();
     private List<SpannableString> contentSpans = new ArrayList<SpannableString>();
     private List<SpannableString> vipSpans = new ArrayList<SpannableString>();
     private List<TextView> contentTextViews = new ArrayList<TextView>();
     private SimpleCallback dataListener = new DiscloseWindowDataListener(this);


     public DiscloseWindowView(Context context) {
          super(context);
          initView(context);
     }

     public DiscloseWindowView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView(context);
     }

     public void setContinueAdding(boolean continueAdding) {
          this.continueAdding = continueAdding;
     }

     /**
      * The layout is inflated with this view as its root, so the findViewById calls below search
      * this view's own children.
      */
     private void initView(Context context) {
          this.context = context;
          this.appInterface = MicroblogAppInterface.getInstance();
          this.skinManager = this.appInterface.getSkinManager();
          this.inflater = LayoutInflater.from(context);
          this.picSize = context.getResources().getDimension(R.dimen.disclose_pic_size);
          inflate(context, R.layout.disclose_window_view, this);
          this.panelLayout = (FrameLayout) findViewById(R.id.disclose_window_panel);
          this.msgContainer = (LinearLayout) findViewById(R.id.disclose_window_container);
          this.titleBg = (ImageView) findViewById(R.id.disclose_title_bg);
          this.titleText = (TextView) findViewById(R.id.disclose_window_textview_title);
          this.messageCenter = this.appInterface.getMessageDispatcher();
          // The same three event codes are removed in release, which must be called to end this
          // registration.
          this.messageCenter.addCacheListener(3005, this);
          this.messageCenter.addCacheListener(3007, this);
          this.messageCenter.addCacheListener(3003, this);
          this.messageHandler = MessageHandler.getInstance(this.messageCenter);
          this.appInterface.getExplosionNewsPlazaManager().addListener(this.dataListener);
     }

     private void updateTitleColor() {
          this.titleText.setTextColor(this.skinManager.getSkinColor(this.skinManager.getResourceName(R.color.disclose_title_color)));
     }

     public void setTitle(String text) {
          if (!TextUtils.isEmpty(text)) {
               this.titleText.setText(text);
          }
     }

     /**
      * The loading tip is shown first, then the manager is asked for the plaza with a null
      * argument.
      */
     public void reload() {
          showLoading();
          resetTopic();
     }

     /**
      * All per-row lists are cleared before rows are added again, because refreshSpanColors walks
      * them together by index and stale entries would shift the rows.
      */
     final void rebuildList() {
          this.isLoading = false;
          this.msgContainer.removeAllViews();
          this.contentViews.clear();
          this.dotLines.clear();
          this.nickSpans.clear();
          this.colonSpans.clear();
          this.contentSpans.clear();
          this.vipSpans.clear();
          this.contentTextViews.clear();
          // With no cover pictures every message may become a row; otherwise at most the first
          // message is shown, followed by the topic header.
          if (this.appInterface.getExplosionNewsPlazaManager().getCoverPicUrls().size() <= 0) {
               Iterator<MsgItem> iterator = this.appInterface.getExplosionNewsPlazaManager().getMsgItems().iterator();
               // only the first message is shown unless continueAdding is set
               while (iterator.hasNext()) {
                    MsgItem item = iterator.next();
                    // The container is empty for the first row, so it gets no dotted separator,
                    // while each later row gets one.
                    addMsgItem(item, this.msgContainer.getChildCount() > 0);
                    if (!this.continueAdding) {
                         break;
                    }
               }
          } else {
               Iterator<MsgItem> iterator = this.appInterface.getExplosionNewsPlazaManager().getMsgItems().iterator();
               if (iterator.hasNext()) {
                    // In topic mode the single message never gets a separator.
                    addMsgItem(iterator.next(), false);
               }
               addTopicHeader();
          }
          // Rows were coloured at bind time, but this call also sets the panel, title, row and
          // separator backgrounds, which addMsgItem leaves unset.
          onSkinChanged();
     }

     private void showLoading() {
          // A new tip view is inflated on every call and replaces everything in the container, so
          // the listener is attached to the new view each time.
          this.loadingView = this.inflater.inflate(R.layout.disclose_window_loading_view, null);
          this.loadingText = (TextView) this.loadingView.findViewById(R.id.loading_txt);
          this.loadingIcon = (ImageView) this.loadingView.findViewById(R.id.loading_icon);
          this.msgContainer.removeAllViews();
          this.msgContainer.addView(this.loadingView);
          this.loadingView.setOnClickListener(new DiscloseWindowClickListener(this));
          this.isLoading = true;
     }

     final void showLoadFailed() {
          if (this.loadingView != null) {
               showLoading();
          }
          // Failure and no-data reuse the loading tip's views, changing only its icon and text.
          this.loadingIcon.setImageResource(R.drawable.ic_defeat);
          this.loadingText.setText(R.string.disclose_loading_fail_txt);
          this.isLoading = false;
     }

     final void showNoData() {
          if (this.loadingView != null) {
               showLoading();
          }
          this.loadingIcon.setImageResource(R.drawable.ic_defeat);
          this.loadingText.setText(R.string.disclose_loading_no_data_txt);
          this.isLoading = false;
     }

     /**
      * For a reposted message, one whose rootMsgItem is set, the row shows the root message's
      * nick, VIP flag and content, and loadThumbnail also uses the root's media.
      */
     private void addMsgItem(MsgItem msg, boolean isAddDotBar) {
          View singleMsg = this.inflater.inflate(R.layout.disclose_single_msg, null);
          View contentSpace = singleMsg.findViewById(R.id.content_container);
          View dotLine = singleMsg.findViewById(R.id.dot_space_line);
          if (isAddDotBar) {
               dotLine.setVisibility(View.VISIBLE);
          }
          // Each separator is recorded even when it stays hidden, so refreshSpanColors can skin
          // every row's line.
          this.dotLines.add(dotLine);
          // These fields point at the newest row's views; loadThumbnail, called next, adds the
          // picture to that row's container.
          this.contentText = (TextView) singleMsg.findViewById(R.id.disclose_content);
          this.picContainer = (RelativeLayout) singleMsg.findViewById(R.id.disclose_pic_container);
          if (msg.rootMsgItem != null) {
               bindNickAndContent(msg.rootMsgItem.nickName, msg.rootMsgItem.isAuthorVip, msg.rootMsgItem.content, this.contentText);
          } else {
               bindNickAndContent(msg.nickName, msg.isAuthorVip, msg.content, this.contentText);
          }
          loadThumbnail(msg);
          this.msgContainer.addView(singleMsg);
          this.contentViews.add(contentSpace);
          contentSpace.setOnClickListener(new DiscloseWindowPlatformClickListener(this));
     }

     private void loadThumbnail(MsgItem msg) {
          MsgItem mMsg;
          String url = null;
          if (msg.rootMsgItem != null) {
               mMsg = msg.rootMsgItem;
          } else {
               mMsg = msg;
          }
          // The first video's mini picture wins; otherwise the first picture's URL is passed
          // through buildAvatarUrl220; with neither, no picture area is created and the container
          // keeps its layout visibility.
          if (CollectionUtils.size(mMsg.videos) > 0 && mMsg.videos.get(0) != null && !TextUtils.isEmpty(mMsg.videos.get(0).miniPicUrl)) {
               url = mMsg.videos.get(0).miniPicUrl;
          } else if (CollectionUtils.size(mMsg.picInfos) > 0 && mMsg.picInfos.get(0) != null && !TextUtils.isEmpty(mMsg.picInfos.get(0).picUrl)) {
               url = WBlogUtils.buildAvatarUrl220(mMsg.picInfos.get(0).picUrl);
          }
          if (!TextUtils.isEmpty(url)) {
               MediaArea pictureArea = new DiscloseWindowMediaArea(this, this.context);
               // Playing state is set only when the outer message has audios and an account key
               // exists, and is true when the key equals the first audio's short URL.
               if (!(msg.audios == null || CollectionUtils.size(msg.audios) <= 0 || MicroblogAppInterface.getInstance().getAccountKey() == null)) {
                    ((PicMediaArea) pictureArea).setPlaying(MicroblogAppInterface.getInstance().getAccountKey().equals(msg.audios.get(0).shortUrl));
               }
               // The first message with a given URL creates its list; later messages with the same
               // thumbnail add their areas to it.
               if (!mediaAreasByUrl.containsKey(url)) {
                    mediaAreasByUrl.put(url, new ArrayList<MediaArea>(2));
               }
               mediaAreasByUrl.get(url).add(pictureArea);
               ((PicMediaArea) pictureArea).setVisibleState(false);
               if (!(mMsg.picInfos == null || mMsg.picInfos.size() <= 0 || mMsg.picInfos.get(0) == null)) {
                    int nImageWidth = mMsg.picInfos.get(0).picWith;
                    int nImageHeight = mMsg.picInfos.get(0).picHeight;
                    // Float division does not throw on a zero height, and the guard below ignores
                    // the ratio in that case.
                    float ratioXY = ((float) nImageWidth) / ((float) nImageHeight);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) this.picSize,  (int) this.picSize);
                    // With picSize 100, a 400x200 image (ratio 2) gets 100x50, a 200x400 image
                    // (ratio 0.5) gets 50x100, and a zero or negative side gives the full 100x100
                    // square.
                    if (nImageWidth <= 0 || nImageHeight <= 0) {
                         layoutParams.width = (int) this.picSize;
                         layoutParams.height = (int) this.picSize;
                    } else if (ratioXY > SQUARE_RATIO) {
                         layoutParams.width = (int) this.picSize;
                         layoutParams.height = (int) (this.picSize / ratioXY);
                    } else {
                         layoutParams.width = (int) (this.picSize * ratioXY);
                         layoutParams.height =  (int) this.picSize;
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    ((PicMediaArea) pictureArea).setLayoutParams(layoutParams);
               }
               // This view is passed as the area's MsgImageProvider, so its bitmap requests reach
               // requestImage below.
               pictureArea.setImageLoader(this);
               pictureArea.bindData(pictureArea.getType(), mMsg);
               this.picContainer.addView((View) pictureArea);
               this.picContainer.setVisibility(View.VISIBLE);
          }
     }

     /**
      * The nick and the colon share one span object, so they always get the same colour. Each
      * piece and the text view are kept so a skin change can recolour the pieces and set the text again.
      */
     private void bindNickAndContent(String nickName, boolean isVip, String content, TextView contentText) {
          SpannableStringBuilder displayString = new SpannableStringBuilder();
          SpannableString nickSpan = new SpannableString(nickName);
          int color = this.skinManager.getSkinColor(this.skinManager.getResourceName(R.color.disclose_nickname_color));
          this.nickColorSpan = new ForegroundColorSpan(color);
          nickSpan.setSpan(this.nickColorSpan, 0, nickSpan.length(), 33);
          displayString.append(nickSpan);
          this.nickSpans.add(nickSpan);
          // A null placeholder is added first and replaced below for VIP authors, keeping vipSpans
          // the same length as the other lists.
          this.vipSpans.add(null);
          if (isVip) {
               Drawable drawable = MicroblogAppInterface.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_vip);
               drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
               // The image span covers the three letters of "VIP", so the icon is drawn in their
               // place.
               this.vipSpan = new ImageSpan(drawable, 1);
               String vip = "VIP";
               SpannableString imageSpan = new SpannableString(vip);
               imageSpan.setSpan(this.vipSpan, 0, vip.length(), 33);
               displayString.append(imageSpan);
               this.vipSpans.set(this.vipSpans.size() - 1, imageSpan);
          }
          SpannableString colorSpan = new SpannableString(":");
          colorSpan.setSpan(this.nickColorSpan, 0, colorSpan.length(), 33);
          displayString.append(colorSpan);
          this.colonSpans.add(colorSpan);
          SpannableString spanString = new SpannableString(content);
          int contentColor = this.skinManager.getSkinColor(this.skinManager.getResourceName(R.color.disclose_msgcontent_fontcolor));
          // The field keeps only the newest content span object; each call replaces it.
          this.contentColorSpan = new ForegroundColorSpan(contentColor);
          spanString.setSpan(this.contentColorSpan, 0, spanString.length(), 33);
          displayString.append(spanString);
          this.contentSpans.add(spanString);
          contentText.setText(displayString);
          this.contentTextViews.add(contentText);
     }

     private void addTopicHeader() {
          // A header built earlier is stopped before a new one replaces it.
          if (this.rollImageView != null) {
               this.rollImageView.stop();
          }
          this.topicView = this.inflater.inflate(R.layout.disclose_special_msg, null);
          this.msgContainer.addView(this.topicView);
          this.rollImageView = (AutoRollImageView) this.topicView.findViewById(R.id.disclose_pic_view);
          this.rollImageView.setBackgroundColor(0);
          setRollImages(this.rollImageView);
          this.topicTitle = (TextView) this.topicView.findViewById(R.id.disclose_special_title);
          // The format string is filled with the manager's current topic title.
          this.topicTitle.setText(this.context.getString(R.string.disclose_topic_title, new Object[]{this.appInterface.getExplosionNewsPlazaManager().getTopicTitle()}));
          updateRollWidth();
          this.topicView.setOnClickListener(new DiscloseWindowTopicClickListener(this));
     }

     /**
      * Nothing is set when the manager has no cover URLs.
      */
     private void setRollImages(AutoRollImageView pictureRollView) {
          List<String> urls = this.appInterface.getExplosionNewsPlazaManager().getCoverPicUrls();
          if (CollectionUtils.size(urls) > 0) {
               List<String> dealUrls = new ArrayList();
               for (String str : urls) {
                    // A URL not already ending in "/460" gets "460" appended, so ".../pic/"
                    // becomes ".../pic/460" while ".../pic" becomes ".../pic460".
                    if (!str.endsWith("/460")) {
                         str = new StringBuilder(String.valueOf(str)).append("460").toString();
                    }
                    dealUrls.add(str);
               }
               pictureRollView.setImageUrls(dealUrls);
          }
     }

     /**
      * Stops any running roll, then starts it again with a width computed from the current
      * display.
      */
     public void resumeRoll() {
          pauseRoll();
          updateRollWidth();
     }

     public void updateRollWidth() {
          if (this.rollImageView != null) {
               // The width is the display width minus 26 dp and 16 more pixels; if dpToPx(26)
               // returns 78, a 1080-pixel display gives 1080 - 94 = 986.
               this.rollImageView.start(DisplayUtils.getDisplayWidthPx() - (DisplayUtils.dpToPx(26.0f) + 16));
          }
     }

     public void pauseRoll() {
          if (this.rollImageView != null) {
               this.rollImageView.stop();
          }
     }

     /**
      * Undoes the registrations made in initView. It also empties the manager's lists and the
      * static pending map, and that map is shared with every other instance.
      */
     public void release() {
          this.picUrls.clear();
          this.contentViews.clear();
          this.dotLines.clear();
          if (this.rollImageView != null) {
               this.rollImageView.release();
          }
          this.messageCenter.removeCacheListener(3005, this);
          this.messageCenter.removeCacheListener(3007, this);
          this.messageCenter.removeCacheListener(3003, this);
          this.appInterface.getExplosionNewsPlazaManager().removeListener(this.dataListener);
          this.appInterface.getExplosionNewsPlazaManager().clearLists();
          pendingRequests.clear();
     }

     private void resetTopic() {
          this.appInterface.getExplosionNewsPlazaManager().requestPlaza((String) null);
     }

     @Override
     public Bitmap requestImage(int iconType, String url, int position, float lableWidth) {
          Bitmap bitmap = imageManager.cacheForType(iconType).get(url);
          if (bitmap == null) {
               PendingBitmapRequest pendingBitmapRequest = new PendingBitmapRequest(this,position, iconType, url, lableWidth);
               pendingRequests.put(url, pendingBitmapRequest);
               imageManager.enqueueLoad(url, iconType, false, lableWidth, false, true);
          } else if (mediaAreasByUrl.containsKey(url)) {
               mediaAreasByUrl.remove(url);
          }
          return bitmap;
     }

     @Override
     public boolean isSupportAsyncLoading() {
          return false;
     }

     @Override
     public void postAsyncTask(Runnable task) {
     }

     @Override
     public Bitmap getImageIfExist(int iconType, String url) {
          // Unlike requestImage, this only reads the cache and never queues a load or records a
          // pending request.
          return imageManager.cacheForType(iconType).containsKey(url) ? imageManager.cacheForType(iconType).get(url) : null;
     }

     static {
          imageManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
          mediaAreasByUrl = new ConcurrentHashMap(2);
          pendingRequests = new HashMap();
          imageHandler = new ImageLoadHandler();
     }

     @Override
     public void handleCacheEvent(Message msg) {
          // Only the three registered codes are forwarded; the ImageRequest is passed on unchanged
          // to the static handler as MSG_IMAGE_LOADED.
          if (msg.what == 3005 || msg.what == 3007 || msg.what == 3003) {
               ImageRequest event = (ImageRequest) msg.obj;
               Message message = imageHandler.obtainMessage();
               message.obj = event;
               message.what = MSG_IMAGE_LOADED;
               message.sendToTarget();
          }
     }

     @Override
     public void onSkinChanged() {
          applySkin();
     }

     public void applySkin() {
          // Panel and title backgrounds come from the skin, then the rows are recoloured.
          this.panelLayout.setBackgroundDrawable(this.skinManager.getSkinDrawable(this.skinManager.getResourceName(R.drawable.squar_bao)));
          this.titleBg.setImageDrawable(this.skinManager.getSkinDrawable(this.skinManager.getResourceName(R.drawable.square_title)));
          refreshSpanColors();
     }

     /**
      * Row and separator backgrounds are reset first. Nick and colon spans are then swapped for
      * one new span in the skin's nick colour, and content spans for one in the content colour.
      */
     private void refreshSpanColors() {
          for (View singleBg : this.contentViews) {
               if (singleBg != null) {
                    singleBg.setBackgroundDrawable(this.skinManager.getSkinDrawable(this.skinManager.getResourceName(R.drawable.disclose_single_bg_selector)));
               }
          }
          Iterator iterator = this.dotLines.iterator();
          while (iterator.hasNext()) {
               View vLine = (View) iterator.next();
               if (vLine != null) {
                    vLine.setBackgroundDrawable(this.skinManager.getSkinDrawable(this.skinManager.getResourceName(R.drawable.dot_line)));
               }
          }
          SpannableString nickName;
          iterator = this.nickSpans.iterator();
          while (iterator.hasNext()) {
               nickName = (SpannableString) iterator.next();
               nickName.removeSpan(this.nickColorSpan);
          }
          iterator = this.colonSpans.iterator();
          while (iterator.hasNext()) {
               nickName = (SpannableString) iterator.next();
               nickName.removeSpan(this.nickColorSpan);
          }
          int nickColor = this.skinManager.getSkinColor(this.skinManager.getResourceName(R.color.disclose_nickname_color));
          this.nickColorSpan = new ForegroundColorSpan(nickColor);
          iterator = this.nickSpans.iterator();
          while (iterator.hasNext()) {
               nickName = (SpannableString) iterator.next();
               nickName.setSpan(this.nickColorSpan, 0, nickName.length(), 33);
          }
          iterator = this.colonSpans.iterator();
          while (iterator.hasNext()) {
               nickName = (SpannableString) iterator.next();
               nickName.setSpan(this.nickColorSpan, 0, nickName.length(), 33);
          }
          iterator = this.contentSpans.iterator();
          while (iterator.hasNext()) {
               nickName = (SpannableString) iterator.next();
               nickName.removeSpan(this.contentColorSpan);
          }
          int contentColor = this.skinManager.getSkinColor(this.skinManager.getResourceName(R.color.disclose_msgcontent_fontcolor));
          this.contentColorSpan = new ForegroundColorSpan(contentColor);
          iterator = this.contentSpans.iterator();
          while (iterator.hasNext()) {
               nickName = (SpannableString) iterator.next();
               nickName.setSpan(this.contentColorSpan, 0, nickName.length(), 33);
          }
          for (int i = 0; i < this.contentTextViews.size(); i++) {
               // Each text view is set again from its row's pieces: nick, optional VIP icon,
               // colon, then content. The builder copies the text and spans, so changing the
               // pieces alone would not change what is already shown.
               SpannableStringBuilder displayString = new SpannableStringBuilder(this.nickSpans.get(i));
               if (this.vipSpans.get(i) != null) {
                    displayString.append(this.vipSpans.get(i));
               }
               displayString.append(this.colonSpans.get(i)).append(this.contentSpans.get(i));
               this.contentTextViews.get(i).setText(displayString);
          }
          // The title colour is refreshed last, on every skin change and after every rebuild.
          updateTitleColor();
     }
}
