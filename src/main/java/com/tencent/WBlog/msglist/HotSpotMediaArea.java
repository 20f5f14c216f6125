/*
 * Shows a message's hot-spot rich items as a swipeable carousel, with one indicator dot per item,
 * and opens the matching content when the current page is tapped. bindData decides whether
 * bindItem must rebuild the pages. bindItem fills pageViews, the parallel
 * images/playIcons/typeIcons arrays and, for two or more items, wrap copies at both ends.
 * loadImage then requests thumbnails through the MsgImageProvider given to setImageLoader, tagging
 * each request with its item index so that onImageLoaded can route a late bitmap back. onItemClick
 * maps currentIndex back to a richInfos index and starts an activity chosen by richType; msgItem,
 * imageCount and the view arrays are the state these methods share.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.SimplePagerAdapter;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.RichInfo;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;

public class HotSpotMediaArea extends RelativeLayout implements MediaArea {
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;
    /**
     * TYPE_* are the richType values onItemClick switches on. onItemClick also reuses FIRST,
     * TYPE_IMAGE, TYPE_MUSIC and SUBTYPE_A to SUBTYPE_D as richInner.pageType case labels, so
     * their numbers 1 to 7 matter there too.
     */
    public static final int TYPE_LINK = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_TOPIC = 5;
    public static final int ACTION_VIEW = 1;
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_PLAY = 3;
    public static final int SUBTYPE_A = 4;
    public static final int SUBTYPE_B = 5;
    public static final int SUBTYPE_C = 6;
    public static final int SUBTYPE_D = 7;
    public static final int SUBTYPE_E = 9;
    public static final int SUBTYPE_F = 10;
    public static final int NONE = 0;
    public static final int FIRST = 1;
    /**
     * Side of each indicator dot, converted from 8dp once at class load. THUMB_MARGIN is the gap
     * on the left and right of each dot.
     */
    private static final int THUMB_SIZE = (int) ViewUtils.dipToPx(8.0F);
    private static final int THUMB_MARGIN = (int) ViewUtils.dipToPx(5.0F);
    private LayoutInflater inflater;

    /**
     * Parallel arrays indexed like richInfos, with one slot per real item. The views of the wrap
     * copies are kept in the head* and tail* fields instead.
     */
    private ImageView[] images;
    private ImageView[] playIcons;
    private ImageView[] typeIcons;
    /**
     * Pages in ViewPager order. With n > 1 items it holds n + 2 views: the copy of the last item,
     * the n real pages, then the copy of the first item. pointViews holds one dot per item and is
     * filled only when there are two or more items.
     */
    ArrayList pageViews;
    ArrayList pointViews;
    SkinManager imageManager;
    /**
     * Item from the last bind. bindData compares its msgId with each new item, and onItemClick and
     * loadImage read its richInfos.
     */
    MsgItem msgItem;
    private MsgImageProvider imageRequester;
    private String tag = getClass().getSimpleName();
    /**
     * A page position in pageViews, not an item index; onItemClick converts it, and clearViews
     * resets it to 0.
     */
    int currentIndex;
    /**
     * Added to the item index to form the request code in loadImage. onImageLoaded subtracts it
     * again and looks only at the low byte of the result.
     */
    private static final int IMAGE_REQUEST_BASE = 65793;
    private LinearLayout pointContainer;
    private LinearLayout.LayoutParams pointParams;

    /**
     * head* belong to the copy of item 0 placed after the last page, and tail* to the copy of the
     * last item placed before the first page. Both stay null with fewer than two items.
     */
    private ImageView headImage;
    private ImageView headPlayIcon;
    private ImageView headTypeIcon;
    private ImageView tailImage;
    private ImageView tailPlayIcon;
    private ImageView tailTypeIcon;
    /**
     * Number of real items from the last bindItem, left at 0 when richInfos is null. loadImage and
     * onItemClick bound their indices by it.
     */
    int imageCount;

    public HotSpotMediaArea(Context context) {
        super(context);
        initView(context);
    }

    public HotSpotMediaArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotSpotMediaArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called from every constructor. Inflates the layout with this view as root, then prepares the
     * dot container, the page and dot lists, and one layout-params object that every dot shares.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msgmedia_hotspot, this, true);
        inflater = LayoutInflater.from(context);
        pointContainer = (LinearLayout) findViewById(R.id.hotspot_viewpager_point);
        pageViews = new ArrayList(6);
        pointViews = new ArrayList(6);
        imageManager = MicroblogAppInterface.getInstance().getSkinManager();
        // Width and height are then fixed at THUMB_SIZE. Each dot spans 8
        // + 5 + 5 = 18dp across, margins included.
        pointParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pointParams.leftMargin = THUMB_MARGIN;
        pointParams.rightMargin = THUMB_MARGIN;
        pointParams.height = THUMB_SIZE;
        pointParams.width = THUMB_SIZE;
    }

    /**
     * Resets the counters and drops every view reference. loadImage and onImageLoaded then
     * find no arrays until bindItem builds new ones.
     */
    private void clearViews() {
        currentIndex = 0;
        imageCount = 0;
        pageViews.clear();
        pointViews.clear();
        headImage = null;
        headPlayIcon = null;
        headTypeIcon = null;
        tailImage = null;
        tailPlayIcon = null;
        tailTypeIcon = null;
        ImageView[] array;
        int j;
        int i;
        if (images != null) {
            j = (array = images).length;
            i = 0;
            for (; i < j; i++) {
                array[i] = null;
            }

        }
        images = null;
        if (playIcons != null) {
            j = (array = playIcons).length;
            i = 0;
            for (; i < j; i++) {
                array[i] = null;
            }

        }
        playIcons = null;
        if (typeIcons != null) {
            j = (array = typeIcons).length;
            i = 0;
            for (; i < j; i++) {
                array[i] = null;
            }
        }
        typeIcons = null;
    }

    /**
     * Rebuilds all pages for item. A null item, or one without a hot spot, returns before
     * clearViews, so the previous pages stay. A null richInfos list counts as zero items and
     * yields an adapter with no pages.
     */
    private void bindItem(MsgItem item) {
        if ((item == null) || (item.hotSpot == null)) {
            return;
        }
        clearViews();
        Context context = getContext();
        // Inflates the layout again only when no pager is found, so a normal rebind reuses the
        // existing pager.
        if (findViewById(R.id.hotspot_viewpager) == null) {
            LayoutInflater.from(context).inflate(R.layout.msgmedia_hotspot, this, true);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.hotspot_viewpager);
        if (item.richInfos != null) {
            imageCount = item.richInfos.size();
        }
        // With zero items the arrays stay null and the dot container is left as it was; the pager
        // still gets an empty adapter below.
        if (imageCount > 0) {
            images = new ImageView[imageCount];
            playIcons = new ImageView[imageCount];
            typeIcons = new ImageView[imageCount];

            int j = imageCount;
            Object titleObject;
            Object wrapTitleObject;
            LinearLayout linearlayout;
            RichInfo richinfo;
            RichInfo wrapInfo;

            // Example with three items: i=0 adds page 0, then inserts the last-item copy at index
            // 0, giving [L', 0]. i=1 gives [L', 0, 1]. i=2 adds page 2 and appends the first-item
            // copy, giving [L', 0, 1, 2, F'], five pages in all.
            for (int i = 0; i < j; i++) {
                richinfo = item.richInfos.get(i);
                View view = inflater.inflate(R.layout.hotspot_view, null);
                linearlayout = (LinearLayout) view.findViewById(R.id.hotspot_area);
                imageManager.setSkinBackground(linearlayout, R.drawable.recommend_view_selector);
                linearlayout.setOnClickListener(new HotSpotItemClickListener(this, richinfo, context, i));
                images[i] = (ImageView) view.findViewById(R.id.hotspot_image);

                // Placeholder until loadImage or onImageLoaded supplies the thumbnail.
                imageManager.setSkinImage(images[i], R.drawable.hot_img_default);
                playIcons[i] = (ImageView) view.findViewById(R.id.media_play);
                typeIcons[i] = (ImageView) view.findViewById(R.id.media_type);
                TextView textview1 = (TextView) view.findViewById(R.id.hotspot_title);
                imageManager.setSkinTextColor(textview1, R.color.title_text_color);
                titleObject = textview1;
                // A null RichInfo still gets a page, with an empty title and intro.
                String text = "";
                if (richinfo != null) {
                    text = richinfo.title;
                }
                ((TextView) titleObject).setText(text);

                TextView introView = (TextView) view.findViewById(R.id.hotspot_introduce);
                imageManager.setSkinTextColor(introView, R.color.introduce_text_color);
                text = "";
                if (richinfo != null) {
                    text = richinfo.introduce;
                }
                // The intro falls back to sourceText only when introduce is exactly empty and
                // sourceText is not. A null introduce is passed on as it is.
                if ((richinfo != null) && "".equals(richinfo.introduce) && (richinfo.sourceText != null) && (!"".equals(richinfo.sourceText))) {
                    text = richinfo.sourceText;
                }
                introView.setText(text);
                this.pageViews.add(view);

                // with several items, a copy of the last item goes in front and a copy of the first item at the end
                if (imageCount > 1) {
                    // With two items both branches run, on separate passes: i=0 puts the copy of
                    // item 1 in front, and i=1 appends the copy of item 0, giving [1', 0, 1, 0'].
                    if (i == 0) {
                        wrapInfo = item.richInfos.get(imageCount - 1);
                        View view1 = inflater.inflate(R.layout.hotspot_view, null);
                        linearlayout = (LinearLayout) view1.findViewById(R.id.hotspot_area);
                        imageManager.setSkinBackground(linearlayout, R.drawable.recommend_view_selector);
                        linearlayout.setOnClickListener(new HotSpotItemClickListener(this, wrapInfo, context, imageCount - 1));
                        // The front copy shows the last item, so its views go into the tail*
                        // fields, and loadImage updates them together with that item.
                        tailImage = (ImageView) view1.findViewById(R.id.hotspot_image);

                        imageManager.setSkinImage(tailImage, R.drawable.hot_img_default);
                        tailPlayIcon = (ImageView) view1.findViewById(R.id.media_play);
                        tailTypeIcon = (ImageView) view1.findViewById(R.id.media_type);

                        TextView textview2 = (TextView) view1.findViewById(R.id.hotspot_title);
                        imageManager.setSkinTextColor(textview2, R.color.title_text_color);
                        wrapTitleObject = textview2;
                        String tailTitle = wrapInfo != null ? wrapInfo.title : "";
                        ((TextView) wrapTitleObject).setText(tailTitle);
                        TextView textview3 = (TextView) view1.findViewById(R.id.hotspot_introduce);
                        imageManager.setSkinTextColor(textview3, R.color.introduce_text_color);
                        String tailIntro = "";
                        if (wrapInfo != null) {
                            tailIntro = wrapInfo.introduce;
                        }
                        if ((wrapInfo != null) && ("".equals(wrapInfo.introduce)) && (wrapInfo.sourceText != null) && (!"".equals(wrapInfo.sourceText))) {
                            tailIntro = wrapInfo.sourceText;
                        }
                        textview3.setText(tailIntro);
                        // Inserting at 0 shifts the real pages so they start at index 1.
                        this.pageViews.add(0, view1);
                    } else if (i == imageCount - 1) {
                        wrapInfo = item.richInfos.get(0);
                        View view2 = inflater.inflate(R.layout.hotspot_view, null);
                        linearlayout = (LinearLayout) view2.findViewById(R.id.hotspot_area);
                        imageManager.setSkinBackground(linearlayout, R.drawable.recommend_view_selector);
                        linearlayout.setOnClickListener(new HotSpotItemClickListener(this, wrapInfo, context, 0));
                        // The end copy shows item 0, so its views become head* and are updated
                        // together with item 0.
                        headImage = (ImageView) view2.findViewById(R.id.hotspot_image);

                        imageManager.setSkinImage(headImage, R.drawable.hot_img_default);
                        headPlayIcon = (ImageView) view2.findViewById(R.id.media_play);
                        headTypeIcon = (ImageView) view2.findViewById(R.id.media_type);

                        TextView textview4 = (TextView) view2.findViewById(R.id.hotspot_title);
                        imageManager.setSkinTextColor(textview4, R.color.title_text_color);
                        TextView headTitleView = textview4;
                        String headTitle = wrapInfo != null ? wrapInfo.title : "";
                        headTitleView.setText(headTitle);
                        TextView textview5 = (TextView) view2.findViewById(R.id.hotspot_introduce);
                        imageManager.setSkinTextColor(textview5, R.color.introduce_text_color);
                        String headIntro = "";
                        if (wrapInfo != null) {
                            headIntro = wrapInfo.introduce;
                        }
                        if ((wrapInfo != null) && ("".equals(wrapInfo.introduce)) && (wrapInfo.sourceText != null) && (!"".equals(wrapInfo.sourceText))) {
                            headIntro = wrapInfo.sourceText;
                        }
                        textview5.setText(headIntro);
                        this.pageViews.add(view2);
                    }
                }
            }
            // Dots are built only for two or more items. The old dots are removed first, so a
            // rebind does not add to them.
            if (imageCount > 1) {
                pointContainer.removeAllViews();
                for (int k = 0; k < this.imageCount; k++) {
                    ImageView imageview = new ImageView(context);
                    imageview.setLayoutParams(this.pointParams);
                    imageview.setId(k);
                    // Dot 0 starts selected, matching setCurrentItem(1), which shows item 0.
                    if (k == 0) {
                        imageManager.setSkinBackground(imageview, R.drawable.msg_media_viewpager_indicator_selected);
                    } else {
                        imageManager.setSkinBackground(imageview, R.drawable.msg_media_viewpager_indicator_unselected);
                    }
                    pointViews.add(imageview);
                    pointContainer.addView(imageview);
                }
                pointContainer.setVisibility(View.VISIBLE);
                viewPager.setOnPageChangeListener(new PageChangeListener(this, viewPager));
            } else {
                pointContainer.setVisibility(View.GONE);
            }
        }
        // A new adapter is set on every bind so the pager shows the freshly built pageViews list.
        viewPager.setAdapter(new SimplePagerAdapter(context, this.pageViews));
        // Position 1 is the first real page when a wrap copy sits at 0. With one item or none,
        // position 0 is used.
        if (imageCount > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Returns without action when nothing is bound, when the mapped index is out of range, or when
     * the RichInfo is null. Example with three items: currentIndex 2 maps to item 1, currentIndex
     * 4 maps to 3, which is out of range, so nothing opens, and currentIndex 0 stays 0.
     */
    public void onItemClick() {
        if ((msgItem == null) || (msgItem.richInfos == null)) {
            return;
        }
        Context context = getContext();
        // with several items, page 0 holds the copy of the last item
        int i = 0;
        if (currentIndex > 0) {
            if (imageCount > 1) {
                i = currentIndex - 1;
            } else {
                i = currentIndex;
            }
        }
        if ((i < 0) || (i >= imageCount)) {
            return;
        }
        RichInfo richinfo = msgItem.richInfos.get(i);
        if (richinfo == null) {
            return;
        }
        // Only TYPE_LINK, TYPE_MUSIC and TYPE_TOPIC act; TYPE_IMAGE, TYPE_VIDEO and other richType
        // values do nothing.
        switch (richinfo.richType) {
        case TYPE_LINK:
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(richinfo.baseUrl))));
            break;
        case TYPE_MUSIC:
            IntentUtils.openVideo(getContext(), richinfo.stVideo);
            break;
        case TYPE_TOPIC:
            // Topic items act only when richInner.operType is 1. pageType values without a case,
            // such as SUBTYPE_E and SUBTYPE_F, do nothing.
            if (richinfo.richInner.operType == 1) {
                String url = "";
                switch (richinfo.richInner.pageType) {
                case FIRST:
                    url = richinfo.actionUrl;
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    break;
                case TYPE_IMAGE:
                    // The topic name is URI-encoded before it goes into the query, and encode=true
                    // is appended to the built URI.
                    url = "weibo://weibo.example/topic?name=" + WBlogUtils.encodeUriComponent(richinfo.richInner.topic.topicName) + "&encode=true";
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    break;
                case TYPE_MUSIC:
                    url = richinfo.actionUrl;
                    // Only pageType 3 reports a click statistic, and only when the item's
                    // needReport is set, before the activity starts.
                    if(msgItem !=null && msgItem.needReport)
                    {
                    	StatReporter.reportClick(400, 6011);
                    }
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    break;
                case SUBTYPE_A:
                case SUBTYPE_B:
                case SUBTYPE_C:
                case SUBTYPE_D:
                    url = richinfo.actionUrl;
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    break;
                }
            }

            break;
        }
    }

    /**
     * Must match the value that bindData compares type against.
     */
    @Override
    public int getType() {
        return 263;
    }

    /**
     * Lifecycle hooks required by MediaArea; this view does nothing on attach, detach or unbind.
     */
    @Override
    public void onDetached() {

    }

    @Override
    public void unbind() {

    }

    @Override
    public void onAttached() {

    }

    /**
     * Rebinds only for the first item, for a different id, or when updateRecommendSkin is set. Otherwise
     * the existing pages stay and only the images are requested again. Images are requested only
     * once ViewMeasuredResults.enabled is true.
     */
    @Override
    public void bindData(int type, MsgItem item) {
        // Other type values and null items are ignored, so a mismatched call keeps the current
        // pages.
        if ((type != 263) || (item == null)) {
            return;
        }
        MsgItem msgItem;
        // On the first bind there is nothing to compare against, so the item goes straight through
        // bindItem.
        if (this.msgItem == null) {
            this.msgItem = item;
            bindItem(this.msgItem);
            if (ViewMeasuredResults.enabled) {
                loadImage(false);
            }
        } else {
            // Items are compared by msgId only, so a new object with the same id keeps the old
            // pages unless its updateRecommendSkin flag is set.
            if (this.msgItem.msgId != item.msgId) {
                this.msgItem = item;
                bindItem(this.msgItem);
                if (ViewMeasuredResults.enabled) {
                    loadImage(false);
                }
            } else if (item.updateRecommendSkin) {
                this.msgItem = item;
                bindItem(this.msgItem);
                // updateRecommendSkin is cleared after rebinding, so the next refresh with this item
                // reuses the pages.
                msgItem = item;
                msgItem.updateRecommendSkin = false;
                if (ViewMeasuredResults.enabled) {
                    loadImage(false);
                }

            } else if (ViewMeasuredResults.enabled) {
                loadImage(false);
            }
        }
    }

    /**
     * Requires setImageLoader to have been called. The loop runs to imageCount, not
     * richInfos.size(), so it follows the last bind.
     */
    @Override
    public void loadImage(boolean force) {
        if ((this.msgItem == null) || (this.msgItem.richInfos == null)) {
            return;
        }
        Bitmap bitmap = null;
        String urlStr;
        RichInfo richinfo;
        for (int i = 0; i < imageCount; i++) {
            richinfo = this.msgItem.richInfos.get(i);
            if (richinfo != null) {
                urlStr = richinfo.thumbnailUrl;
                // The request code for item i is i + IMAGE_REQUEST_BASE. For example, item 2 sends
                // 65795, which onImageLoaded turns back into 2.
                bitmap = this.imageRequester.requestImage(2, DisplayUtils.appendDefaultSize(urlStr), i + IMAGE_REQUEST_BASE, 0.0F);
                // A bitmap returned at once is applied here after the index is checked against
                // images, and the matching wrap copy gets the same bitmap.
                if ((bitmap != null) && (images != null) && ((i >= 0) && (i < images.length)) && (images[i] != null) && (bitmap != null)) {
                    images[i].setImageBitmap(bitmap);
                    // A single else-if is enough, because the copies exist only when item 0 and
                    // the last item are different indices.
                    if ((i == 0) && (headImage != null)) {
                        headImage.setImageBitmap(bitmap);
                    } else if ((i == this.imageCount - 1) && (tailImage != null)) {
                        tailImage.setImageBitmap(bitmap);
                    }
                    postInvalidate();
                }
                // Icons depend on richType. Type 2 with stAudio shows the play icon and the music
                // type icon, and type 3 with stVideo shows the play icon and the video type icon.
                // Other types, or missing media, leave the icons as inflated.
                switch (richinfo.richType) {
                case 2:
                    if (richinfo.stAudio == null) {
                        continue;
                    }
                    if ((playIcons != null) && ((i >= 0) && (i < playIcons.length))) {
                        playIcons[i].setVisibility(VISIBLE);
                        if ((i == 0) && (headPlayIcon != null)) {
                            headPlayIcon.setVisibility(VISIBLE);
                        } else if ((i == this.imageCount - 1) && (tailPlayIcon != null)) {
                            tailPlayIcon.setVisibility(VISIBLE);
                        }
                    }
                    if ((typeIcons != null) && ((i >= 0) && (i < typeIcons.length))) {
                        typeIcons[i].setImageDrawable(getContext().getResources().getDrawable(R.drawable.wb_smallicom_music_timeline));
                        typeIcons[i].setVisibility(VISIBLE);
                        if ((i == 0) && (headTypeIcon != null)) {
                            headTypeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wb_smallicom_music_timeline));
                            headTypeIcon.setVisibility(VISIBLE);
                        } else if ((i == this.imageCount - 1) && (tailTypeIcon != null)) {
                            tailTypeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wb_smallicom_music_timeline));
                            tailTypeIcon.setVisibility(VISIBLE);
                        }
                    }
                    continue;
                case 3:
                    if (richinfo.stVideo == null) {
                        continue;
                    }
                    if ((playIcons != null) && ((i >= 0) && (i < playIcons.length))) {
                        playIcons[i].setVisibility(VISIBLE);
                        if ((i == 0) && (headPlayIcon != null)) {
                            headPlayIcon.setVisibility(VISIBLE);
                        } else if ((i == this.imageCount - 1) && (tailPlayIcon != null)) {
                            tailPlayIcon.setVisibility(VISIBLE);
                        }
                    }
                    if ((typeIcons != null) && ((i >= 0) && (i < typeIcons.length))) {
                        typeIcons[i].setImageDrawable(getContext().getResources().getDrawable(R.drawable.wb_smallicom_video_timeline));
                        typeIcons[i].setVisibility(VISIBLE);
                        if ((i == 0) && (headTypeIcon != null)) {
                            headTypeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wb_smallicom_video_timeline));
                            headTypeIcon.setVisibility(VISIBLE);
                        } else if ((i == this.imageCount - 1) && (tailTypeIcon != null)) {
                            tailTypeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wb_smallicom_video_timeline));
                            tailTypeIcon.setVisibility(VISIBLE);
                        }
                    }
                    continue;
                }
            }
        }
    }

    @Override
    public void setImageLoader(MsgImageProvider requester) {
        this.imageRequester = requester;
    }

    @Override
    public void onImageLoaded(int requestCode, String url, Bitmap bitmap) {
        // Results that arrive before any bind, or after clearViews has dropped the arrays, are
        // ignored.
        if ((bitmap == null) || (images == null)) {
            return;
        }
        // the low byte of the request code less the base selects the image
        int i = (requestCode - IMAGE_REQUEST_BASE) & 0xFF;
        // Only the main page is updated here; the wrap copies get a bitmap only in loadImage. For
        // example, code 65794 gives index 1.
        if ((i >= 0) && (i < images.length) && (images[i] != null)) {
            images[i].setImageBitmap(bitmap);
            postInvalidate();
        }
    }

    @Override
    public String getLogTag() {
        // getClass() returns the runtime class, so a subclass logs under its own simple name.
        return this.tag;
    }
}
