/*
 * Shows the user's head image beside a picker of five mood icons, keeps the chosen mood as a
 * 1-based index, and reports each choice through the app message handler. An anchor view set by
 * bindAnchor takes focus while the picker reel is open. show opens the reel and hide closes it.
 * selectEmotion closes it, updates the selection marks and dispatches message 1046 with the new
 * index. The head image comes from the remote image cache, and cache events 3005 and 3007 from the
 * shared dispatcher either apply the cached bitmap or queue the image again under a retry limit.
 */
package com.tencent.WBlog.component.input;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ReelUpdownAnimRelativeLayout;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;

public class MicroBlogInputEmotion extends RelativeLayout implements CacheEventListener, SkinChangeListener {
   /**
    * Static, so every instance shares one value; show sets it to true and hide sets it to false.
    */
   static boolean visible = false;
   private MicroblogAppInterface appInterface;
   private Account account;
   private final int maxEmotions;
   private ImageView headImage;
   private ImageView emotionImage;
   private View anchorView;
   private MessageHandler messageHandler;
   private RemoteResourceManager imageManager;
   private String faceKey;
   private ArrayList<ImageView> emotionViews = new ArrayList<ImageView>();
   private ArrayList<ImageView> selectViews = new ArrayList<ImageView>();
   /**
    * Holds 1 to 5 for the chosen mood and 0 for none; views and icons are read at selectedIndex -
    * 1, so the code checks for 0 before indexing.
    */
   private int selectedIndex;
   /**
    * Counts handled 3007 events per face URL; loadFace stops queuing a URL once its count is above
    * 3, and a 3005 event for that URL removes its entry.
    */
   private HashMap<String, Integer> faceRetryCounts;
   private ReelUpdownAnimRelativeLayout reelLayout;
   private View.OnClickListener emotionClickListener;
   /**
    * The icon for mood index n is at position n - 1, in the same order as the img_emotion1..5 and
    * emo_select1..5 views.
    */
   private final Integer[] emotionIcons = new Integer[]{Integer.valueOf(R.drawable.wb_icon_write_mood_ecstasy_nor), Integer.valueOf(R.drawable.wb_icon_write_mood_lucky_nor), Integer.valueOf(R.drawable.wb_icon_write_mood_nosense_nor), Integer.valueOf(R.drawable.wb_icon_write_mood_sad_nor), Integer.valueOf(R.drawable.wb_icon_write_mood_roar_nor)};

   public MicroBlogInputEmotion(Context context) {
      super(context);
      this.selectedIndex = 0;
      this.faceRetryCounts = new HashMap<String, Integer>();
      this.emotionClickListener = new EmotionClickListener(this);
      this.maxEmotions = 3;
      this.init((AttributeSet)null);
   }

   public MicroBlogInputEmotion(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.selectedIndex = 0;
      this.faceRetryCounts = new HashMap<String, Integer>();
      this.emotionClickListener = new EmotionClickListener(this);
      this.maxEmotions = 3;
      this.init(attrs);
   }

   private void init(AttributeSet attrs) {
      this.appInterface = MicroblogAppInterface.getInstance();
      this.account = this.appInterface.getAccountManager2().getAccount();
      this.messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();
      this.imageManager = this.appInterface.getRemoteResourceManager();
      // Registered here and removed only in release, so until release is called the dispatcher
      // keeps this view in both listener lists.
      this.appInterface.getMessageDispatcher().addCacheListener(3005, this);
      this.appInterface.getMessageDispatcher().addCacheListener(3007, this);
      ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.input_emotion, this, true);
      this.initViews();
      this.refresh();
   }

   private void initViews() {
      this.headImage = (ImageView)this.findViewById(R.id.img_head);
      this.headImage.setOnClickListener(this.emotionClickListener);
      // With no face URL, or when WBlogUtils.isNotCommonUrl returns false for the small-size key,
      // the default head is shown and nothing is requested; otherwise a cached bitmap is used
      // directly, and only a cache miss shows the default and queues a load.
      if(!TextUtils.isEmpty(this.account.faceUrl)) {
         this.faceKey = DisplayUtils.appendSmallSize(this.account.faceUrl);
         if(!WBlogUtils.isNotCommonUrl(this.faceKey)) {
            this.appInterface.getSkinManager().setSkinImage(this.headImage, R.drawable.wb_head_default);
         } else if(this.imageManager.cacheForType(0).containsKey(this.faceKey)) {
            this.headImage.setImageBitmap(this.imageManager.cacheForType(0).get(this.faceKey));
         } else {
            this.appInterface.getSkinManager().setSkinImage(this.headImage, R.drawable.wb_head_default);
            this.loadFace(this.faceKey, 0);
         }
      } else {
         this.appInterface.getSkinManager().setSkinImage(this.headImage, R.drawable.wb_head_default);
      }

      this.emotionImage = (ImageView)this.findViewById(R.id.img_emotion);
      this.reelLayout = (ReelUpdownAnimRelativeLayout)this.findViewById(R.id.img_emotion_rl);
      this.emotionViews.add((ImageView)this.findViewById(R.id.img_emotion1));
      this.emotionViews.add((ImageView)this.findViewById(R.id.img_emotion2));
      this.emotionViews.add((ImageView)this.findViewById(R.id.img_emotion3));
      this.emotionViews.add((ImageView)this.findViewById(R.id.img_emotion4));
      this.emotionViews.add((ImageView)this.findViewById(R.id.img_emotion5));

      // Each of the five mood views gets its own select listener instance.
      for(int i = 0; i < this.emotionViews.size(); ++i) {
         this.emotionViews.get(i).setOnClickListener(new EmotionSelectListener(this));
      }

      this.selectViews.add((ImageView)this.findViewById(R.id.emo_select1));
      this.selectViews.add((ImageView)this.findViewById(R.id.emo_select2));
      this.selectViews.add((ImageView)this.findViewById(R.id.emo_select3));
      this.selectViews.add((ImageView)this.findViewById(R.id.emo_select4));
      this.selectViews.add((ImageView)this.findViewById(R.id.emo_select5));
   }

   /**
    * Must be called before show or hide, which use anchorView without a null check; making the
    * anchor focusable in touch mode lets show move focus to it.
    */
   public void bindAnchor(View anchor) {
      this.anchorView = anchor;
      this.anchorView.setOnClickListener(new EmotionClickListener(this));
      this.anchorView.setOnTouchListener(new EmotionTouchListener(this));
      this.anchorView.setOnFocusChangeListener(new EmotionFocusListener(this));
      this.anchorView.setFocusable(true);
      this.anchorView.setFocusableInTouchMode(true);
   }

   private void show() {
      this.anchorView.setVisibility(View.VISIBLE);
      this.anchorView.requestFocus();
      this.anchorView.requestFocusFromTouch();
      visible = true;
      this.reelLayout.setVisibility(View.VISIBLE);
      // Shows the mark for the current mood again, since showEmotion can change selectedIndex
      // without touching the marks.
      if(this.selectedIndex != 0) {
         this.selectViews.get(this.selectedIndex - 1).setVisibility(View.VISIBLE);
      }

      this.reelLayout.setFocusable(true);
      this.reelLayout.show(true, false);
   }

   final void hide() {
      this.anchorView.setVisibility(View.GONE);
      this.reelLayout.hide(true, true);
      visible = false;
   }

   /**
    * Expects index 1 to 5. Example: with mood 2 selected, selecting 4 shows mark 4, hides mark 2,
    * sends 4 and reports page 2894; selecting 2 instead clears the selection, sends 0 and reports
    * 2890.
    */
   final void selectEmotion(int index) {
      this.hide();
      Message message;
      if(this.selectedIndex != index) {
         message = this.messageHandler.obtainMessage(1046, Integer.valueOf(index));
         this.selectViews.get(index - 1).setVisibility(View.VISIBLE);
         if(this.selectedIndex != 0) {
            this.selectViews.get(this.selectedIndex - 1).setVisibility(View.GONE);
         }

         this.selectedIndex = index;
      } else {
         // Selecting the current emotion again clears the selection
         message = this.messageHandler.obtainMessage(1046, Integer.valueOf(0));
         this.selectViews.get(this.selectedIndex - 1).setVisibility(View.GONE);
         this.selectedIndex = 0;
      }

      this.messageHandler.dispatchMessage(message);
      // The reported page id is the index after the change plus 2890.
      StatReporter.reportPage(this.getContext(), (short)(this.selectedIndex + 2890));
   }

   /**
    * Sets the mood without dispatching or reporting anything; index 0 hides the icon but leaves
    * selectedIndex unchanged.
    */
   public void showEmotion(int index) {
      if(index != 0) {
         this.selectedIndex = index;
         this.emotionImage.setVisibility(View.VISIBLE);
         this.emotionImage.setImageResource(this.emotionIcons[index - 1].intValue());
      } else {
         this.emotionImage.setVisibility(View.GONE);
      }
   }

   public void setEmotionVisible(boolean show) {
      if(show) {
         this.emotionImage.setVisibility(View.VISIBLE);
      } else {
         this.emotionImage.setVisibility(View.GONE);
         // Hiding also removes the head image click listener, and a later call with true does not
         // restore it.
         this.headImage.setOnClickListener(null);
      }

   }

   // Requests the face image unless it has already failed too often
   private void loadFace(String key, int type) {
      // A URL with no entry counts as 0. Trace: the first load is queued, and so are the retries
      // after counts 0, 1, 2 and 3; the fifth 3007 event sets the count to 4, and no further
      // request is queued.
      if((this.faceRetryCounts.get(key) == null ? 0 : this.faceRetryCounts.get(key).intValue()) <= 3) {
         this.imageManager.enqueueImage(key, type, false, 10.0F, false, true, 0, 0);
      }
   }

   /**
    * Also clears both view lists, so calling selectEmotion or show after release would index into
    * empty lists.
    */
   public void release() {
      this.faceRetryCounts.clear();
      this.appInterface.getMessageDispatcher().removeCacheListener(3005, this);
      this.appInterface.getMessageDispatcher().removeCacheListener(3007, this);
      this.emotionViews.clear();
      this.selectViews.clear();
   }

   @Override
   public void handleCacheEvent(Message message) {
      // Only events whose URL equals the current faceKey are handled; events for any other image
      // are ignored.
      if(message.what == 3005) {
         ImageRequest request = (ImageRequest)message.obj;
         if(!TextUtils.isEmpty(this.faceKey) && this.faceKey.equals(request.url)) {
            if(this.faceRetryCounts.containsKey(request.url)) {
               this.faceRetryCounts.remove(request.url);
            }

            // The bitmap is applied only if the cache holds it when the event arrives.
            if(this.imageManager.cacheForType(0).containsKey(request.url)) {
               this.headImage.setImageBitmap(this.imageManager.cacheForType(0).get(request.url));
            }
         }
      } else if(message.what == 3007) {
         ImageRequest request = (ImageRequest)message.obj;
         if(!TextUtils.isEmpty(this.faceKey) && this.faceKey.equals(request.url)) {
            // The first 3007 event for a URL stores 0 rather than 1, so the count stays one below
            // the number of events.
            if(this.faceRetryCounts.containsKey(request.url)) {
               int count = this.faceRetryCounts.get(request.url).intValue();
               this.faceRetryCounts.put(request.url, count + 1);
            } else {
               this.faceRetryCounts.put(request.url, 0);
            }

            this.loadFace(request.url, 0);
            // The default head is shown while the retry, if one was queued, is pending.
            this.appInterface.getSkinManager().setSkinImage(this.headImage, R.drawable.wb_head_default);
         }
      }

   }

   @Override
   public void onSkinChanged() {
      // A skin change runs refresh again, the same call made at the end of init.
      this.refresh();
   }

   public void refresh() {
   }
}
