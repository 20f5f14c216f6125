/*
 * Shows a horizontally paged set of rich-media cards (title, introduction, thumbnail, and play and
 * media-type icons) for a message whose displayType is 4. bindData decides whether to rebuild.
 * bindMedia clears all held views, re-inflates the layout and builds one card per RichInfo; when
 * there are two or more, it adds a copy of the last card in front and a copy of the first behind,
 * plus one page indicator per real card. loadImage asks the MsgImageProvider given to
 * setImageLoader for each thumbnail, tagging request i as IMAGE_TAG_BASE + i, and onImageLoaded
 * maps a later result back to its card. setImageLoader has to be called before loadImage runs,
 * since loadImage calls the provider directly.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.cannon.RichInfo;

import java.util.ArrayList;

/**
 * 世界杯赛事信息
 *  
 */
public class WorldCupMediaArea extends RelativeLayout implements MediaArea {

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_FIVE = 5;
	
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_FIVE = 5;
	public static final int STATE_SIX = 6;
	public static final int STATE_SEVEN = 7;
	public static final int STATE_NINE = 9;
	public static final int STATE_TEN = 10;
	
	public static final int MODE_NONE = 0;
	public static final int MODE_DEFAULT = 1;

	// 图片索引基值
	private static final int IMAGE_TAG_BASE = 0x10101;


	/**
	 * Runtime simple name, so getLogTag reports a subclass's own name.
	 */
	private String className = this.getClass().getSimpleName();
	/**
	 * Item currently bound; bindData compares its msgId with the incoming item to decide whether
	 * to rebuild, and loadImage reads its richInfos.
	 */
	private MsgItem msgItem;

	// 小图标尺寸
	private static final int indicatorSize = (int)ViewUtils.dipToPx(8.0F);
	// 底部分页小图标的左右间距
	private static final int indicatorMargin = (int)ViewUtils.dipToPx(5.0F);

	private LinearLayout indicatorLayout;
	private LayoutInflater inflater;
	// 分页视图
	ArrayList itemViews;
	// 底部分页图标
	ArrayList indicatorViews;
	/**
	 * Number of real cards, equal to richInfos.size() after bindMedia, or 0. When it exceeds 1 the
	 * pager holds itemCount + 2 pages because of the two copies, and loadImage loops over exactly
	 * itemCount entries.
	 */
	int itemCount;
	// 图片请求器
	private MsgImageProvider imageRequester;

	/**
	 * One slot per real card, indexed like richInfos rather than by pager page; null between
	 * clearViews and a bind with items.
	 */
	private ImageView[] imageViews;
	private ImageView[] playViews;
	private ImageView[] typeViews;
	
	/**
	 * These and the lastItem fields below are null unless at least two cards are bound; bindMedia
	 * sets them and clearViews resets them.
	 */
	private ImageView firstItemImage;
	private ImageView firstItemPlay;
	private ImageView firstItemType;
	
	private ImageView lastItemImage;
	private ImageView lastItemPlay;
	private ImageView lastItemType;

	SkinManager themeManager;
	/**
	 * One params instance shared by every indicator, built once in initView: a square of
	 * indicatorSize with indicatorMargin on each side.
	 */
	private LinearLayout.LayoutParams indicatorParams;
	
	
	
	public WorldCupMediaArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor inflates at once, so indicatorLayout and both lists exist before any
		// bind.
		this.initView(context);
	}

	public WorldCupMediaArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);

	}

	public WorldCupMediaArea(Context context) {
		super(context);
		this.initView(context);

	}

	private void initView(Context context) {

		// The layout is attached directly to this view; bindMedia discards and re-inflates it on
		// every rebuild, replacing the indicator layout found here.
		LayoutInflater.from(context).inflate(R.layout.msgmedia_world_cup, this, true);
		
		this.inflater = LayoutInflater.from(context);

		indicatorLayout = (LinearLayout) findViewById(R.id.world_cup_viewpager_point);
		
		// Capacity 6 is only an initial size; the lists grow with richInfos.
		this.itemViews = new ArrayList(6);
		this.indicatorViews = new ArrayList(6);
		this.themeManager = MicroblogAppInterface.getInstance().getSkinManager();
		
		this.indicatorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.indicatorParams.leftMargin = indicatorMargin;
		this.indicatorParams.rightMargin = indicatorMargin;
		this.indicatorParams.height = indicatorSize;
		this.indicatorParams.width = indicatorSize;
	}

	
	private void clearViews() {

		// Drops every reference to the previous item's cards, so a late image for it finds no
		// slot; itemCount stays 0 if the new item has no richInfos.
		this.itemCount = 0;
		this.itemViews.clear();
		this.indicatorViews.clear();
		
		this.firstItemImage = null;
		this.firstItemPlay = null;
		this.firstItemType = null;
		
		this.lastItemImage = null;
		this.lastItemPlay = null;
		this.lastItemType = null;
		
		if (this.imageViews != null) {
			for (int i=0, length=this.imageViews.length; i<length; ++i) {
				this.imageViews[i] = null;
			}
			this.imageViews = null;
		}
		
		if (this.playViews != null) {
			for (int i=0, length=this.playViews.length; i<length; ++i) {
				this.playViews[i] = null;
			}
			this.playViews = null;
		}
		
		if (this.typeViews != null) {
			for (int i=0, length=this.typeViews.length; i<length; ++i) {
				this.typeViews[i] = null;
			}
			this.typeViews = null;
		}
	}

	private void bindMedia(final MsgItem msgItem) {
		
		// A null item or any other displayType leaves the current views untouched.
		if (msgItem != null 
				&& msgItem.displayType == 4) {
			
			this.clearViews();
			
			final Context context = this.getContext();
			// Removing all children and inflating again yields a fresh pager and indicator row, so
			// nothing from the previous item survives.
			this.removeAllViews();
			LayoutInflater.from(context).inflate(R.layout.msgmedia_world_cup, this, true);
			indicatorLayout = (LinearLayout) findViewById(R.id.world_cup_viewpager_point);
			ViewPager viewPager = (ViewPager) this.findViewById(R.id.world_cup_viewpager);
			
			if (msgItem.richInfos != null) {
				this.itemCount = msgItem.richInfos.size();
			}
			
			if (this.itemCount > 0) {
			
				this.imageViews = new ImageView[this.itemCount];
				this.playViews = new ImageView[this.itemCount];
				this.typeViews = new ImageView[this.itemCount];
				
				// For three infos A, B, C: i=0 adds A, then puts a copy of C at index 0, giving
				// [C', A]; i=1 appends B; i=2 appends C, then a copy of A, ending with [C', A, B,
				// C, A'], five pages.
				for (int i=0, length=this.itemCount; i<length; ++i) {
					
					final RichInfo info = msgItem.richInfos.get(i);
					View view = this.inflater.inflate(R.layout.world_cup_view, null);
					
					LinearLayout worldCupArea = (LinearLayout)view.findViewById(R.id.world_cup_area);
					themeManager.setSkinBackground(worldCupArea, R.drawable.recommend_view_selector);
					// Each card opens its own RichInfo through OpenMediaListener, which also gets
					// this view and the context; a null info is passed on as is.
					worldCupArea.setOnClickListener(new OpenMediaListener(this, info, context));
					
					this.imageViews[i] = (ImageView) view.findViewById(R.id.world_cup_image);
					// The skin's default picture stays until loadImage or onImageLoaded sets a
					// thumbnail.
					themeManager.setSkinImage(this.imageViews[i], R.drawable.hot_img_default);
					
					this.playViews[i] = (ImageView) view.findViewById(R.id.media_play);
					
					this.typeViews[i] = (ImageView) view.findViewById(R.id.media_type);
					
					TextView tv_title = (TextView) view.findViewById(R.id.world_cup_title);
					themeManager.setSkinTextColor(tv_title, R.color.title_text_color);
					// A null info gets an empty title and introduction.
					tv_title.setText(info != null ? info.title : "");
					
					TextView tv_introduce = (TextView) view.findViewById(R.id.world_cup_introduce);
					themeManager.setSkinTextColor(tv_introduce, R.color.introduce_text_color);
					String content = info != null ? info.introduce : "" ;
					// Falls back to the source text only when introduce is exactly empty and
					// the source text is non-empty; a null introduce is kept.
					if (info != null 
							&& "".equals(info.introduce)
							&& info.sourceText != null
							&& !"".equals(info.sourceText)) {
						content = info.sourceText;
					}
					tv_introduce.setText(content);
					this.itemViews.add(view);
					
					// 轮询效果
					if (this.itemCount > 1) {
						
						// Only the first and last passes add copies, so middle cards appear once.
						if (i == 0) {
							
							// Copy of the last item; it is inserted at index 0 and is not part of
							// imageViews, playViews or typeViews.
							final RichInfo lastInfo = msgItem.richInfos.get(this.itemCount - 1);
							
							 View lastView = this.inflater.inflate(R.layout.world_cup_view, null);
							 
							 LinearLayout lastWorldCupArea = (LinearLayout)lastView.findViewById(R.id.world_cup_area);
							 themeManager.setSkinBackground(lastWorldCupArea, R.drawable.recommend_view_selector);
							 lastWorldCupArea.setOnClickListener(new OpenMediaListener(this, lastInfo, context));
							
							this.lastItemImage = (ImageView) lastView.findViewById(R.id.world_cup_image);
							themeManager.setSkinImage(this.lastItemImage, R.drawable.hot_img_default);
							this.lastItemPlay = (ImageView) lastView.findViewById(R.id.media_play);
							this.lastItemType = (ImageView) lastView.findViewById(R.id.media_type);
							
							TextView lastTitleTv = (TextView) lastView.findViewById(R.id.world_cup_title);
							themeManager.setSkinTextColor(lastTitleTv, R.color.title_text_color);
							lastTitleTv.setText(lastInfo != null ? lastInfo.title : "");
							
							TextView lastIntroduceTv = (TextView) lastView.findViewById(R.id.world_cup_introduce);
							themeManager.setSkinTextColor(lastIntroduceTv, R.color.introduce_text_color);
							String lastContent = lastInfo != null ? lastInfo.introduce : "";
							if (lastInfo != null 
									&& "".equals(lastInfo.introduce)
									&& lastInfo.sourceText != null
									&& !"".equals(lastInfo.sourceText)) {
								lastContent = lastInfo.sourceText;
							}
							lastIntroduceTv.setText(lastContent);
							// Inserting at 0 shifts the real cards to pages 1 to itemCount.
							this.itemViews.add(0, lastView);
						} else if (i == this.itemCount - 1) {
							
							final RichInfo nextInfo = msgItem.richInfos.get(0);
							
							View nextView = this.inflater.inflate(R.layout.world_cup_view, null);
							LinearLayout nextWorldCupArea = (LinearLayout)nextView.findViewById(R.id.world_cup_area);
							themeManager.setSkinBackground(nextWorldCupArea, R.drawable.recommend_view_selector);
							nextWorldCupArea.setOnClickListener(new OpenMediaListener(this, nextInfo, context));
							
							// The firstItem fields belong to this trailing copy of item 0, and the
							// lastItem fields to the leading copy of the last item. loadImage
							// mirrors item 0 and the last item into them.
							this.firstItemImage = (ImageView) nextView.findViewById(R.id.world_cup_image);
							themeManager.setSkinImage(this.firstItemImage, R.drawable.hot_img_default);
							this.firstItemPlay = (ImageView) nextView.findViewById(R.id.media_play);
							this.firstItemType = (ImageView) nextView.findViewById(R.id.media_type);
							
							TextView nextTitleTv = (TextView) nextView.findViewById(R.id.world_cup_title);
							themeManager.setSkinTextColor(nextTitleTv, R.color.title_text_color);
							nextTitleTv.setText(nextInfo != null ? nextInfo.title : "");
							
							TextView nextIntorduceTv = (TextView) nextView.findViewById(R.id.world_cup_introduce);
							themeManager.setSkinTextColor(nextIntorduceTv, R.color.introduce_text_color);
							String nextContent = nextInfo != null ? nextInfo.introduce : "";
							if (nextInfo != null 
									&& "".equals(nextInfo.introduce)
									&& nextInfo.sourceText != null
									&& !"".equals(nextInfo.sourceText)) {
								nextContent = nextInfo.sourceText;
							}
							nextIntorduceTv.setText(nextContent);
							// Appended after the real last card, so it sits at page itemCount + 1.
							this.itemViews.add(nextView);
						}
					}
				}
				
				if (this.itemCount > 1) {
					// Indicators are built only for real cards, itemCount of them rather than
					// itemCount + 2.
					indicatorLayout.removeAllViews();
					for (int i = 0, length = this.itemCount; i < length; ++i) {
						ImageView imageView = new ImageView(context);
						imageView.setLayoutParams(this.indicatorParams);
						// Ids 0 to itemCount - 1 follow the real card order; the first starts
						// selected, matching page 1 set below.
						imageView.setId(i);
						if (i == 0) {
							themeManager.setSkinBackground(imageView,
									R.drawable.msg_media_viewpager_indicator_selected);
						} else {
							themeManager.setSkinBackground(imageView,
									R.drawable.msg_media_viewpager_indicator_unselected);
						}
						this.indicatorViews.add(imageView);
						indicatorLayout.addView(imageView);
					}
					
					indicatorLayout.setVisibility(View.VISIBLE);
					
					viewPager.setOnPageChangeListener(new PageChangeListener(this, viewPager));
				} else {
					// A single item hides the indicators.
					indicatorLayout.setVisibility(View.GONE);
				}
			} else {
				// With no items the indicators are hidden and the pager gets an empty list.
				indicatorLayout.setVisibility(View.GONE);
			}
			// The adapter is replaced on every rebuild and holds itemViews in the order built
			// above.
			viewPager.setAdapter(new SimplePagerAdapter(context, this.itemViews));
			// With copies, page 1 is the first real card, so for A, B, C the pager opens on A, not
			// on the copy C'; with one card or none it starts at 0.
			viewPager.setCurrentItem(this.itemCount > 1 ? 1 : 0);
		}
	}
	
	
	@Override
	public void setImageLoader(MsgImageProvider imageRequester) {
		
		// Stored for loadImage, which calls it once for each non-null RichInfo.
		this.imageRequester = imageRequester;
	}

	@Override
	public void bindData(int position, MsgItem msgItem) {
		
		// 265 is the value getType returns. The item is rebound when none is held yet, when msgId
		// differs, or when updateRecommendSkin is set, which is cleared after binding; otherwise only
		// images are refreshed.
		if (msgItem != null) {
			
			if (this.msgItem == null) {
				this.msgItem = msgItem;
				this.bindMedia(this.msgItem);
				// Images are requested only once ViewMeasuredResults.enabled is true.
				if (ViewMeasuredResults.enabled) {
					this.loadImage(false);
				}
			} else if (this.msgItem.msgId != msgItem.msgId) {
				this.msgItem = msgItem;
				this.bindMedia(this.msgItem);
				if (ViewMeasuredResults.enabled) {
					this.loadImage(false);
				}
			} else if (msgItem.updateRecommendSkin) {
				this.msgItem = msgItem;
				this.bindMedia(this.msgItem);
				// Clearing the flag on the passed item means a later call with the same msgId only
				// refreshes images.
				msgItem.updateRecommendSkin = false;
				if (ViewMeasuredResults.enabled) {
					this.loadImage(false);
				}
			} else if (ViewMeasuredResults.enabled) {
				this.loadImage(false);
			}
		}
	}

	@Override
	public void onImageLoaded(int tag, String url, Bitmap bitmap) {
		
		if (bitmap != null && this.imageViews != null) {
			// The tag minus IMAGE_TAG_BASE is used as the index. An index outside imageViews,
			// an empty slot or a null bitmap is ignored.
			int position = tag - IMAGE_TAG_BASE;
			if (position >= 0 
					&& position < this.imageViews.length 
					&& this.imageViews[position] != null) {
				
				this.imageViews[position].setImageBitmap(bitmap);
				// Only the real card is updated here; the copies at either end get a thumbnail
				// only when loadImage receives one back directly.
				this.postInvalidate();
			}
		}
	}

	@Override
	public void onAttached() {

	}

	@Override
	public void onDetached() {

	}

	@Override
	public void unbind() {

	}

	@Override
	public int getType() {
		return 265;
	}

	@Override
	public void loadImage(boolean force) {
		
		// force is ignored. The loop runs to itemCount, which bindMedia took from this same
		// richInfos list.
		if (this.msgItem != null && this.msgItem.richInfos != null) {
			
			for (int i = 0, length = this.itemCount; i < length; ++i) {
				
				final RichInfo info = this.msgItem.richInfos.get(i);
				
				if (info != null) {
					
					// Request type 2 for the thumbnail URL with a default size added by
					// DisplayUtils. A non-null return is applied now; on null the default picture
					// stays until onImageLoaded delivers the image under the same tag, for example
					// IMAGE_TAG_BASE + 1 for item 1.
					Bitmap bitmap = this.imageRequester.requestImage(2, 
							DisplayUtils.appendDefaultSize(info.thumbnailUrl), 
							i + IMAGE_TAG_BASE, 
							0.f);

					if (bitmap != null && this.imageViews != null) {
						if (i >= 0 
								&& i < this.imageViews.length 
								&& this.imageViews[i] != null) {
							
							this.imageViews[i].setImageBitmap(bitmap);
							// Item 0 also fills its trailing copy, and the last item its leading
							// copy; with a single card both copies are null and nothing extra is
							// set.
							if (i == 0 && this.firstItemImage != null) {
								this.firstItemImage.setImageBitmap(bitmap);
							} else if (i == length - 1 && this.lastItemImage != null) {
								this.lastItemImage.setImageBitmap(bitmap);
							}
							this.postInvalidate();
						}
					}
					
					// Type 3 with a video and type 2 with an audio show the play overlay and
					// the matching video or music icon, on the copy as well. Other types leave the
					// icons untouched.
					switch (info.richType) {
					case 3:
						if (info.stVideo != null) {
							
							// The play overlay is only made visible here, never hidden, so a
							// rebuilt card starts from the layout's own visibility.
							if (this.playViews != null) {
								if (i >= 0 && i < this.playViews.length) {
									this.playViews[i].setVisibility(View.VISIBLE);
									if (i == 0 && this.firstItemPlay != null) {
										this.firstItemPlay.setVisibility(View.VISIBLE);
									} else if (i == length - 1 && this.lastItemPlay != null) {
										this.lastItemPlay.setVisibility(View.VISIBLE);
									}
								}
							}
							
							if (this.typeViews != null) {
								if (i >= 0 && i < this.typeViews.length) {
									this.typeViews[i].setImageDrawable(
											this.getContext().getResources().getDrawable(
													R.drawable.wb_smallicom_video_timeline));
									this.typeViews[i].setVisibility(View.VISIBLE);
									
									if (i == 0 && this.firstItemType != null) {
										this.firstItemType.setImageDrawable(
												this.getContext().getResources().getDrawable(
														R.drawable.wb_smallicom_video_timeline));
										this.firstItemType.setVisibility(View.VISIBLE);
									} else if (i == length - 1 && this.lastItemType != null) {
										this.lastItemType.setImageDrawable(
												this.getContext().getResources().getDrawable(
														R.drawable.wb_smallicom_video_timeline));
										this.lastItemType.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						break;
					case 2:
						// Audio follows the video branch but uses the music icon.
						if (info.stAudio != null) {
							if (this.playViews != null) {
								if (i >= 0 && i < this.playViews.length) {
									this.playViews[i].setVisibility(View.VISIBLE);
									if (i == 0 && this.firstItemPlay != null) {
										this.firstItemPlay.setVisibility(View.VISIBLE);
									} else if (i == length - 1 && this.lastItemPlay != null) {
										this.lastItemPlay.setVisibility(View.VISIBLE);
									}
								}
							}
							
							if (this.typeViews != null) {
								if (i >= 0 && i < this.typeViews.length) {
									this.typeViews[i].setImageDrawable(
											this.getContext().getResources().getDrawable(
													R.drawable.wb_smallicom_music_timeline));
									this.typeViews[i].setVisibility(View.VISIBLE);
									
									if (i == 0 && this.firstItemType != null) {
										this.firstItemType.setImageDrawable(
												this.getContext().getResources().getDrawable(
														R.drawable.wb_smallicom_music_timeline));
										this.firstItemType.setVisibility(View.VISIBLE);
									} else if (i == length - 1 && this.lastItemType != null) {
										this.lastItemType.setImageDrawable(
												this.getContext().getResources().getDrawable(
														R.drawable.wb_smallicom_music_timeline));
										this.lastItemType.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	public String getLogTag() {
		return className;
	}
}
