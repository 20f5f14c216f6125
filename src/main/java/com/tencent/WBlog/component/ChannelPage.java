/*
 * Shows one page of channel icons in a horizontal row: four slots in compact mode, six otherwise,
 * taking the slice of the channel list for the page number. refresh binds each slot and reuses its
 * inflated item view. An icon already in the type-8 image cache gets a quote taken on it;
 * otherwise it is requested and the slot is recorded in pendingIcons, and handleCacheEvent fills
 * in or resets that slot when a cache event for the key arrives. Quotes kept in quotedIcons are
 * released when a slot is rebound or by releaseImages, which detaching runs. Clicks open the
 * channel unless a listener is set, and two animations either flash the first slot or slide a
 * chosen slot to the front.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.Channel;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelPage extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, CacheEventListener, SkinChangeListener {
    /**
     * Source list. It must be set before refresh, which throws if it is null.
     */
    private ArrayList<Channel> channels;
    private LinearLayout container;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private SkinManager themeManager;
    private ImageCacheEx imageCache;
    private RemoteResourceManager imageLoader;
    /**
     * Zero-based page: slot i shows channels[page * n + i], where n is 4 or 6.
     */
    private int page = 0;
    private boolean compactMode = true;
    private final int smallPageSize = 4;

    private final int pageSize = 6;
    private final int slotCount = 6;
    /**
     * Item views created lazily on first bind and reused across refreshes; compact mode uses only
     * the first four.
     */
    private View[] itemViews;
    private ImageView[] itemImages;
    /**
     * Cache key on which each slot holds a quote, or null. It is cleared whenever the quote is
     * released, so no key is released twice for one slot.
     */
    private String[] quotedIcons = new String[6];
    /**
     * Icon key waiting for a cache event, mapped to the slot that asked for it. The first event
     * for that key removes the entry.
     */
    private ConcurrentHashMap<String, Integer> pendingIcons;
    private StringCallback cacheListener;
    View highlightView;

    public ChannelPage(Context context) {
        super(context);
        init(context);
    }

    public ChannelPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.cacheListener = new ChannelPageSkinObserver(this);
        this.itemViews = new View[6];
        this.itemImages = new ImageView[6];
        this.pendingIcons = new ConcurrentHashMap();

        MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
        this.themeManager = appInterface.getSkinManager();
        // Events 3005, 3003 and 3007 go to handleCacheEvent; onAttachedToWindow adds these
        // listeners again.
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3003, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
        this.imageLoader = appInterface.getRemoteResourceManager();
        // Type 8 is the same type bindItem passes to loadImageRounded.
        this.imageCache = (ImageCacheEx) this.imageLoader.cacheForType(8);
        LayoutInflater.from(getContext()).inflate(R.layout.channel_page, this);
        this.container = ((LinearLayout) findViewById(R.id.container1));
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Only records the mode; refresh must run for the slots to change.
     */
    public void setCompactMode(boolean compactMode) {
        if (compactMode != this.compactMode)
            this.compactMode = compactMode;
    }

    public void refresh() {
        if (this.channels == null) {
            throw new ExceptionInInitializerError();
        }
        // Removing every child detaches the reused item views, so the getParent check in the bind
        // methods adds them back in slot order.
        this.container.removeAllViews();
        if (this.compactMode)
            bindFourItems();
        else
            bindSixItems();
    }

    /**
     * Same as bindFourItems but with six slots per page. With 10 channels, page 1 puts channels 6
     * to 9 in slots 0 to 3, since 10 - 6 > i only for i below 4, and slots 4 and 5 become
     * invisible.
     */
    private void bindSixItems() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, -2);
        params.weight = 1.0F;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Channel channel;
        for (int i = 0; i < 6; i++) {
            channel = null;
            if (this.channels.size() - this.page * 6 > i)
                channel = this.channels.get(i + this.page * 6);
            if (this.itemViews[i] == null) {
                this.itemViews[i] = inflater.inflate(
                        R.layout.channel_icon_dropper_child, null);
                this.itemViews[i].setOnClickListener(this);
                this.itemViews[i].setOnLongClickListener(this);
                this.container.addView(this.itemViews[i], params);
            } else {
                if (this.itemViews[i].getParent() == null)
                    this.container
                            .addView(this.itemViews[i], params);
                // Releases the slot's previous icon before bindItem may quote a new key, so a slot
                // holds at most one quote.
                if (this.quotedIcons[i] != null) {
                    this.imageCache.releaseQuote(this.quotedIcons[i]);
                    this.quotedIcons[i] = null;
                }
            }
            if (channel != null) {
                bindItem(i, channel);
                this.itemViews[i].setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's share of the width, so filled
                // slots keep their size and position.
                this.itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With 10 channels, page 2 fills slots 0 and 1 with channels 8 and 9 (10 - 8 > i for i = 0 and
     * 1) and hides slots 2 and 3. Slots 4 and 5, if six-slot mode created them, are not re-added
     * after refresh removed them.
     */
    private void bindFourItems() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, -2);
        params.weight = 1.0F;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < 4; i++) {
            Channel channel = null;
            if (channels.size() - page * 4 > i) {
                channel = channels.get(i + page * 4);
            }
            if (itemViews[i] == null) {
                itemViews[i] = inflater.inflate(
                        R.layout.channel_icon_dropper_child, null);
                itemViews[i].setOnClickListener(this);
                itemViews[i].setOnLongClickListener(this);
                container.addView(itemViews[i], params);
            } else {
                if (itemViews[i].getParent() == null) {
                    container.addView(itemViews[i], params);
                }
                if (this.quotedIcons[i] != null) {
                    this.imageCache.releaseQuote(this.quotedIcons[i]);
                    this.quotedIcons[i] = null;
                }
            }
            if (channel != null) {
                bindItem(i, channel);
                itemViews[i].setVisibility(View.VISIBLE);
            } else {
                itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The view id becomes the channel id, which onClick passes on, and the tag holds the channel
     * for onClick and handleCacheEvent.
     */
    private void bindItem(int position, Channel channel) {
        this.themeManager.findSkinView(this.itemViews[position], "ChannelItem");
        this.itemViews[position].setId(channel.channelId);
        this.itemViews[position].setTag(channel);
        ((TextView) this.itemViews[position].findViewById(R.id.title))
                .setText(channel.channelName);
        this.itemImages[position] = ((ImageView) this.itemViews[position]
                .findViewById(R.id.icon));
        // The key is the first icon URL plus "/120", so the channel needs at least one icon URL.
        // handleCacheEvent matches results back to a slot by this prefix.
        String iconKey = channel.iconUrl.get(0) + "/120";
        // On a cache hit, take a quote and remember the key so releaseImages or a later rebind can
        // release it.
        if (this.imageCache.containsKey(iconKey)) {
            this.imageCache.addQuote(iconKey);
            this.quotedIcons[position] = iconKey;
            this.itemImages[position].setImageDrawable(new BitmapDrawable(
                    this.imageCache.get(iconKey)));
        } else {
            // On a miss, request the icon rounded by 5 dp, note the slot, and show the placeholder
            // until handleCacheEvent runs for this key.
            this.imageLoader.loadImageRounded(iconKey, 8, false,
                    ViewUtils.dipToPx(5.0F));
            this.pendingIcons.put(iconKey, Integer.valueOf(position));
            this.themeManager.setSkinImage(this.itemImages[position],
                    R.drawable.wb_album_pic_default);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Acts only on keys in pendingIcons, removing the entry first so later events for the same key
     * are ignored. For 3003 or 3007 the slot gets the placeholder. For 3005 the bitmap is read
     * back from the cache and, if present and still for the slot's channel, shown with a quote
     * taken; a missing bitmap leaves the placeholder.
     */
    public void handleCacheEvent(Message message) {
        ImageRequest request = (ImageRequest) message.obj;
        if (this.pendingIcons.containsKey(request.url)) {
            int index = this.pendingIcons.remove(request.url)
                    .intValue();
            switch (message.what) {
            case 3003:
            case 3007:
                this.themeManager.setSkinImage(this.itemImages[index],
                        R.drawable.wb_album_pic_default);
                break;
            case 3005:
                Bitmap bitmap = imageCache.get(request.url);
                if (bitmap != null) {
                    Channel channel = (Channel) this.itemViews[index].getTag();
                    // ignore a result for an icon the slot no longer shows
                    if (!request.url.startsWith(channel.iconUrl
                            .get(0)))
                        break;
                    this.imageCache.addQuote(request.url);
                    this.quotedIcons[index] = request.url;
                    this.itemImages[index].setImageDrawable(new BitmapDrawable(
                            bitmap));
                }
                break;
            }
        }
    }

    /**
     * With no listener the long click is reported as consumed, so Android does not also deliver a
     * click.
     */
    public boolean onLongClick(View view) {
        return this.longClickListener != null ? this.longClickListener
                .onLongClick(view) : true;
    }

    /**
     * A set click listener replaces the default, which opens the channel using the id and name
     * bindItem stored.
     */
    public void onClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
            return;
        }
        Channel channel = (Channel) view.getTag();
        IntentUtils.openChannel(getContext(), view.getId(),
                channel.channelName);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(
            View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void playEntryAnimation() {
        playSlideAnimation(0);
    }

    /**
     * Position 0, a negative one, or one at or beyond the slot count flashes slot 0. Otherwise
     * slot 0 slides to the chosen slot's place while slots 1 to position each slide one place
     * toward the front. For example, position 2 moves slot 0 to slot 2, slot 1 to slot 0 and slot
     * 2 to slot 1.
     */
    public void playSlideAnimation(int position) {
        int itemCount = this.compactMode ? 4 : 6;
        if ((position <= 0) || (position >= itemCount)) {
            // Created once and kept. Slot 0's item view must exist and be a ViewGroup, since the
            // 70 dp square overlay is added to it with RelativeLayout params.
            if (this.highlightView == null) {
                this.highlightView = new View(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        (int) ViewUtils.dipToPx(70.0F),
                        (int) ViewUtils.dipToPx(70.0F));
                ViewGroup firstItem = (ViewGroup) this.itemViews[0];
                firstItem.addView(this.highlightView, params);
                // -1 is opaque white as an ARGB int. The overlay starts GONE, and the animation
                // listener is given this page.
                this.highlightView.setBackgroundColor(-1);
                this.highlightView.bringToFront();
                this.highlightView.setVisibility(View.GONE);
            }
            // Fades from 0.1 to full opacity in 80 ms, then, starting at 100 ms, back to 0.1 over
            // 800 ms. AnimationSet(true) makes both animations share one interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation fadeIn = new AlphaAnimation(0.1F, 1.0F);
            fadeIn.setDuration(80L);
            animationSet.addAnimation(fadeIn);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.1F);
            fadeOut.setDuration(800L);
            fadeOut.setStartOffset(100L);
            animationSet.addAnimation(fadeOut);
            animationSet.setAnimationListener(new ChannelPageAnimationListener(
                    this));
            this.highlightView.startAnimation(animationSet);
            return;
        }
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        // Both locations are taken relative to this page, so their difference is the pixel
        // distance between the two slots.
        ViewUtils.computeLocationInParent(this.itemViews[0], this, fromLocation);
        ViewUtils.computeLocationInParent(this.itemViews[position], this,
                toLocation);
        // Type 0 is Animation.ABSOLUTE, so each slot moves by exactly that pixel difference and
        // stays at its new offset for the 500 ms run.
        TranslateAnimation firstTranslate = new TranslateAnimation(0,
                toLocation[0] - fromLocation[0], 0, 0.0F, 0, toLocation[1]
                        - fromLocation[1], 0, 0.0F);
        firstTranslate.initialize(getWidth(), getHeight(),
                getWidth(), getHeight());
        firstTranslate.setDuration(500L);
        this.itemViews[0].startAnimation(firstTranslate);

        for (int j = 1; j <= position; j++) {
            ViewUtils.computeLocationInParent(this.itemViews[j], this,
                    fromLocation);
            ViewUtils.computeLocationInParent(this.itemViews[(j - 1)], this,
                    toLocation);
            TranslateAnimation shiftTranslate = new TranslateAnimation(
                    0, toLocation[0] - fromLocation[0], 0, 0.0F, 0,
                    toLocation[1] - fromLocation[1], 0, 0.0F);
            shiftTranslate.initialize(getWidth(), getHeight(),
                    getWidth(), getHeight());
            shiftTranslate.setDuration(500L);
            this.itemViews[j].startAnimation(shiftTranslate);
        }
    }

    /**
     * Slides the channel in the given slot to the front, then shows the slots in their new order
     * once the 500 ms slide is over.
     */
    public void moveItemToTop(int position) {
        playSlideAnimation(position);
        postDelayed(new ChannelPageRefreshRunnable(this), 500L);
    }

    public void onSkinChanged() {
        applySkin();
    }

    /**
     * Reapplies the "ChannelItem" skin to each created item and its title; slots never inflated
     * are skipped.
     */
    public void applySkin() {
        if (this.itemViews.length == 0) {
            return;
        }
        for (int i = 0; i < this.itemViews.length; i++) {
            if (this.itemViews[i] == null) {
                continue;
            }
            this.themeManager.findSkinView(this.itemViews[i], "ChannelItem");
            this.themeManager.findSkinView(
                    (TextView) this.itemViews[i].findViewById(R.id.title),
                    "ChannelItem");
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes it. The icon listeners init
        // added are added again after a detach.
        this.themeManager.getListeners().register(this.cacheListener);
        MicroblogAppInterface.getInstance().getMessageDispatcher().addCacheListener(3005, this);
        MicroblogAppInterface.getInstance().getMessageDispatcher().addCacheListener(3003, this);
        MicroblogAppInterface.getInstance().getMessageDispatcher().addCacheListener(3007, this);
    }

    /**
     * Unregisters, icon listeners included, and releases all quotes, so after reattaching, refresh
     * must run again to show icons.
     */
    protected void onDetachedFromWindow() {
        this.themeManager.getListeners().unregister(this.cacheListener);
        MicroblogAppInterface.getInstance().getMessageDispatcher().removeCacheListener(3005, this);
        MicroblogAppInterface.getInstance().getMessageDispatcher().removeCacheListener(3003, this);
        MicroblogAppInterface.getInstance().getMessageDispatcher().removeCacheListener(3007, this);
        releaseImages();
        super.onDetachedFromWindow();
    }

    /**
     * Puts the placeholder back in every created slot and releases its quote. A second call
     * releases nothing more, because each released key is cleared.
     */
    public void releaseImages() {
        if (this.itemViews != null) {
            for (int i = 0; i < 6; i++) {
                if (this.itemViews[i] != null) {
                    this.themeManager.setSkinImage(this.itemImages[i],
                            R.drawable.wb_album_pic_default);
                    if (this.quotedIcons[i] != null) {
                        this.imageCache.releaseQuote(this.quotedIcons[i]);
                        this.quotedIcons[i] = null;
                    }
                }
            }
        }
    }
}
