/*
 * Lays out a list of TextCell objects (plain text, links, emoticons) into wrapped lines, draws
 * them with per-line truncation and ellipsis, and turns taps on cells into activity launches.
 * Setters store the source cells and styling and request layout. onMeasure works out the content
 * width and an optional clip region, then either reuses a cached layout from
 * ViewMeasuredResults.cache (keyed by measureKey) or runs layoutCells, which fills laidOutCells
 * with positioned copies separated by shared line-break marker cells and records one entry per
 * line in lineHeights. onDraw and the offset/line query methods walk laidOutCells, counting marker
 * cells to know the current line. onTouchEvent uses findCellAt to mark pressed cells, posts a
 * delayed message for long press, and on release inside the pressed cell goes through
 * performCellClick.
 */
package com.tencent.WBlog.component.textwidget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.dialog.LoginAwareBase;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.model.MeasuredText;
import com.tencent.WBlog.utils.MemoryUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.DeviceInfo;

import java.util.ArrayList;

/**
 * Cell type 16 marks a line-break cell, cell type 4 marks a link cell.
 */
public class CellTextView extends View implements BehaviorFilter
{
	private final String TAG = "CellTextView";
	private static final long LONG_PRESS_DELAY = 600;
	/**
	 * Source cells as supplied by setText or setCells; layout reads them and produces positioned
	 * copies, so drawing and hit testing never use these directly.
	 */
	protected ArrayList<TextCell> cells;

	/**
	 * curX and curY are the top-left of the next cell during layout and lineMaxHeight is the
	 * tallest cell on the current line; layoutCells resets all three, with curY starting at
	 * lineSpacing.
	 */
	private int curX = 0; // for internal layout usage
	private int lineMaxHeight = 0; // for internal layout usage
	private int curY = 0; // for internal layout usage
	private int lineSpacing = 10;
	/**
	 * Tag shared by every piece of one split cell so findCellAt can highlight all pieces together;
	 * it starts non-zero because linebreak 0 means an unsplit cell, and it only grows (by 1 << 20
	 * per top-level split), never being reset by layoutCells.
	 */
	private int lineBreakIndex = 1 << 20;
	private int viewWidth;
	
	private Rect clipRect = null; // 如 textView 显示在 imageView 之上，则需要把 textView 中 imageView 下方的区域剪切掉
	private View anchorView = null;//effect is like above description,if setted, this object will be compute to the cliprect
	/**
	 * When true, onMeasure moves clipRect to the right edge of the content while keeping its
	 * width.
	 */
	private boolean clipFromRight = false;
	
	private String webpageLinkText;
	
	/**
	 * -1 means no limit; onMeasure applies the limit when it is >= 0 and onDraw when it is > 0.
	 */
	private int maxLines = -1;
	/**
	 * Only used by onDraw to scale the clip width on the last allowed line; setEmoScale turns a
	 * non-positive scale into 1.
	 */
	private float emoScale = 1.f;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Positioned copies of the source cells plus the shared lineBreakCell marker between lines;
	 * with caching on, this list may be the very instance held by a cache entry.
	 */
	protected ArrayList<TextCell> laidOutCells = new ArrayList<TextCell>(30);
	/**
	 * One height per laid-out line; the last line's height is appended after the cell loop in
	 * layoutCells.
	 */
	private ArrayList<Integer> lineHeights = new ArrayList<Integer>(30);

	private int textColor = 0xff000000, linkColor = 0xff0083cd, pressedTextColor = 0xffffffff, pressedBgColor = 0xff6f9fd0;

	/**
	 * Unit suffixes stripped from a textSize XML attribute before parsing the number.
	 */
	static final String[] SIZE_UNITS = { "sp", "dp", "dip" };
	private ColorStateList textColorList = null, linkColorList = null;
	private RectF touchRect = new RectF();
	/**
	 * Other laid-out cells highlighted together with pressedCell, such as the pieces of one split
	 * link.
	 */
	private ArrayList<TextCell> pressedCells = new ArrayList<TextCell>(30);
	private TextCell pressedCell;
	/**
	 * -1 means no down point is recorded or the finger has already moved beyond the touch slop.
	 */
	private float downX = -1, downY = -1;
	private boolean clickable = false, longPressEnabled = false; // 是否要捕捉点击事件
	/**
	 * When set, move and up events are swallowed and canDispatchClick reports false.
	 */
	boolean longPressFired = false;
	/**
	 * True while a pressed highlight has been drawn and still needs a redraw to clear it.
	 */
	private boolean pressedVisible = false;
	private boolean cellClickEnabled = true;
	/**
	 * -1 disables writing the layout into the shared cache.
	 */
	private long measureKey = -1;
	private boolean cacheEnabled = false;

	/**
	 * Copied from paint at construction so it keeps the anti-alias flag; setTextSize then makes it
	 * 5 px smaller than paint.
	 */
	private Paint linkPaint = new Paint(paint);
	private boolean focused = false;
	private boolean reportClicks = false;

	private int measuredCount;
	/**
	 * Long press uses message what = 0 carrying the down coordinates, sent after LONG_PRESS_DELAY
	 * ms; every cancel path calls removeMessages(0).
	 */
	private Handler handler = new ClickHandler(this, Looper.getMainLooper());

	/**
	 * -1 means the metric is not cached yet, in which case layoutCells reads it from paint
	 * directly.
	 */
	private float paintDescent = -1;
	private float paintAscent = -1;

	public CellTextView(Context context)
	{
		super(context);
		initAttributes(context, null);
	}

	public boolean isFocusedStyle()
	{
		return focused;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}

	public void setReportClicks(boolean report)
	{
		reportClicks = report;
	}

	/**
	 * layoutCells compares each link cell's URL with these two to choose its displayed text and
	 * icon type.
	 */
	private String firstIconUrl;
	private String secondIconUrl;

	public void setFirstIconUrl(String iconUrl)
	{
		firstIconUrl = iconUrl;
	}

	public void setSecondIconUrl(String iconUrl)
	{
		secondIconUrl = iconUrl;
	}

	private String firstIconText;
	private String secondIconText;

	/**
	 * A null argument is ignored, so the previous text is kept.
	 */
	public void setFirstIconText(String iconText)
	{
		if (iconText != null)
			firstIconText = iconText;
	}

	public void setSecondIconText(String iconText)
	{
		if (iconText != null)
			secondIconText = iconText;
	}

	public void setMeasureKey(long key)
	{
		measureKey = key;
	}

	public void setCellClickEnabled(boolean enabled)
	{
		cellClickEnabled = enabled;
	}

	/**
	 * Only stores the flag in this class's own field; super is not called, so View's own clickable
	 * state is not changed.
	 */
	@Override
	public void setClickable(boolean clickable)
	{
		this.clickable = clickable;
	}

	public void setLongPressEnabled(boolean enable)
	{
		longPressEnabled = enable;
	}

	public CellTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CellTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Only the first textSize attribute is used: a value such as "14sp" is cut before the unit and
	 * passed on as 14. The early returns end the whole method, which is why cells is created
	 * before the loop; a value with no known unit is ignored.
	 */
	protected void initAttributes(Context context, AttributeSet attrs)
	{
		webpageLinkText = context.getResources().getString(R.string.webpage_link);
		cells = new ArrayList<TextCell>(30);
		if (attrs != null)
		{
			for (int i = 0, size = attrs.getAttributeCount(); i < size; ++i)
			{
				String name = attrs.getAttributeName(i);
				if (name.equals("textSize"))
				{
					String val = attrs.getAttributeValue(i);
					for (String unit : SIZE_UNITS)
					{
						if (val.contains(unit))
						{
							setTextSize(Float.valueOf(val.substring(0, val.indexOf(unit))));
							return;
						}
					}
					return;
				}
			}
		}
	}

	public void setCacheEnabled(boolean enabled)
	{
		cacheEnabled = enabled;
	}

	public void setLineSpacing(float spacing)
	{
		// Truncated to whole pixels, so 10.7 becomes 10.
		lineSpacing = (int) spacing;
		requestLayout();
	}

	/**
	 * Does not request layout or redraw, so the new limit applies on the next measure or draw.
	 */
	public void setMaxLines(int maxLines)
	{
		this.maxLines = maxLines;
	}

	public void setEmoScale(float scale)
	{
		emoScale = scale > 0 ? scale : 1.f;
	}

	public void setClipRect(Rect r, boolean clipFromRight)
	{
		clipRect = r;
		this.clipFromRight = clipFromRight;
		requestLayout();
	}

	public void setTextRes(int resId)
	{
		setText(getResources().getString(resId));
	}

	/**
	 * Replaces all cells with a single type-0 cell holding the whole string.
	 */
	public void setText(String text)
	{
		cells.clear();
		cells.add(new TextCell(0, text));
		requestLayout();
	}

	/**
	 * Keeps the caller's list by reference; the cache check in onMeasure compares it by identity
	 * with the cached titleCells.
	 */
	public void setCells(ArrayList<TextCell> cells)
	{
		this.cells = cells;
		requestLayout();
	}

	/**
	 * Refreshes the cached ellipsis width and font metrics but does not request layout.
	 */
	public void setBold(boolean b)
	{
		paint.setFakeBoldText(b);
		ellipsisWidth = paint.measureText("...");
		paintDescent = paint.descent();
		paintAscent = paint.ascent();
	}

	public String getPlainText()
	{
		StringBuilder sb = new StringBuilder();
		for (TextCell c : cells)
		{
			sb.append(c.text);
		}
		return sb.toString();
	}

	/**
	 * The value goes through dipToPx, so it is scaled like dp; the ellipsis width and
	 * ascent/descent are cached here for layout and drawing.
	 */
	public void setTextSize(float sp)
	{
		paint.setTextSize(ViewUtils.dipToPx(sp));
		linkPaint.setTextSize(paint.getTextSize() - 5);
		ellipsisWidth = paint.measureText("...");
		paintDescent = paint.descent();
		paintAscent = paint.ascent();
		requestLayout();
	}

	public void setTextColor(int color)
	{
		textColor = color;
		invalidate();
	}

	/**
	 * The NoInvalidate setters only store the value; the caller must trigger the redraw.
	 */
	public void setTextColorNoInvalidate(int color)
	{
		textColor = color;
	}

	public void setLinkColor(int color)
	{
		linkColor = color;
		invalidate();
	}

	public void setLinkColorNoInvalidate(int color)
	{
		linkColor = color;
	}

	public void setTextColorList(ColorStateList csl)
	{
		textColorList = csl;
		// Resolving the list at once makes textColor match the current drawable state before the
		// next draw.
		drawableStateChanged();
		invalidate();
	}

	public void setTextColorListNoInvalidate(ColorStateList csl)
	{
		textColorList = csl;
		drawableStateChanged();
	}

	public void setLinkColorList(ColorStateList csl)
	{
		linkColorList = csl;
		drawableStateChanged();
		invalidate();
	}

	public void setLinkColorListNoInvalidate(ColorStateList csl)
	{
		linkColorList = csl;
		drawableStateChanged();
	}

	public void setPressedBgColor(int color)
	{
		pressedBgColor = color;
	}

	public void setPressedTextColor(int color)
	{
		pressedTextColor = color;
	}

	/**
	 * With caching on, this lets the next onMeasure run layout (or the cache lookup) again.
	 */
	public void resetMeasure()
	{
		measuredCount = 0;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int horizontalPadding = getPaddingLeft() + getPaddingRight();
		final int verticalPadding = getPaddingTop() + getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// From here on viewWidth is the content width, excluding horizontal padding.
		viewWidth = viewWidth - horizontalPadding;
		// -------compute the clipRect------------
		if (anchorView != null && anchorView.getVisibility() == View.VISIBLE)
		{
			int[] anchorLocOfParant = new int[2];
			ViewUtils.computeLocationInParent(anchorView, null, anchorLocOfParant);
			int anchorLeft = anchorLocOfParant[0];
			int anchorWidth = anchorView.getMeasuredWidth();
			int anchorRight = anchorWidth + anchorLeft;
			int anchorTop = anchorLocOfParant[1];
			int anchorHeight = anchorView.getHeight();
			int anchorBottom = anchorHeight + anchorTop;

			int[] parantLocOfParant = new int[2];
			ViewUtils.computeLocationInParent(this, null, parantLocOfParant);

			// The anchor is treated as covering this view only when it overlaps horizontally and
			// its bottom is below this view's top.
			if (anchorLocOfParant[0] < parantLocOfParant[0] + viewWidth && anchorRight > parantLocOfParant[0]
					&& anchorBottom > parantLocOfParant[1])
			{ // 如果 textView 的某一部分应该被遮挡起来，则剪切之
				// The existing clipRect object is reused so a rect passed to setClipRect is
				// updated in place.
				Rect r = clipRect == null ? new Rect() : clipRect;
				r.left = Math.max(0, anchorLocOfParant[0] - parantLocOfParant[0]);
				r.top = Math.max(0, anchorLocOfParant[1] - parantLocOfParant[1]);
				r.right = Math.min(parantLocOfParant[0] + viewWidth, anchorRight - parantLocOfParant[0]);
				r.bottom = anchorBottom - parantLocOfParant[1];
				setClipRect(r, false);
			}
		}
		else if (clipRect != null && viewWidth > 0)
		{
			// Moves the rect to the right edge while keeping its width: with viewWidth 300 and
			// left 10, right 60, it becomes left 250, right 300; the inequality keeps a rect that
			// is already there from moving again.
			if (clipRect.left != viewWidth - clipRect.right + clipRect.left && clipFromRight)
			{
				clipRect.left = viewWidth - clipRect.right + clipRect.left;
				clipRect.right = viewWidth;
			}

		}

		if (cacheEnabled)
		{
			// With caching on, layout runs until the first measure with a known width after
			// resetMeasure. Later measures reuse laidOutCells even if the width changed.
			if (measuredCount < 1)
			{
				// A hit needs the same cells list instance, the same size and a stored width equal
				// to viewWidth; the width is kept in the entry's height field.
				MeasuredText mt = ViewMeasuredResults.cache.get(measureKey);
				if (mt != null && cells != null && mt.titleCells != null && mt.contentCells != null
						&& cells == mt.titleCells && cells.size() == mt.titleCells.size()
						&& mt.height == viewWidth)
				{
					laidOutCells = mt.contentCells;
					lineHeights = mt.indexes;
				}
				else
				{
					layoutCells();
				}
				// A measure with zero width does not count, so layout runs again once the real
				// width arrives.
				if (viewWidth > 0)
					++measuredCount;
			}
		}
		else
		{
			layoutCells();
		}
		// Height is lineSpacing plus height and spacing for each shown line: three lines of 20
		// with spacing 10 and maxLines 2 give 10 + 2 * 30 = 70.
		int wholeHeight = lineSpacing;
		int lineCount = lineHeights.size();
		int realMaxLines = lineCount;
		if (maxLines >= 0)
		{
			realMaxLines = Math.min(realMaxLines, maxLines);
		}
		for (int i = realMaxLines - 1; i >= 0; --i)
		{
			wholeHeight += lineHeights.get(i) + lineSpacing;
		}
		// When the width is not fixed and the text fits on one line, the view shrinks to the right
		// edge of the last laid-out cell.
		if (widthMode != MeasureSpec.EXACTLY && viewWidth > 0)
		{
			int cellSize = laidOutCells.size();
			if (lineCount == 1 && cellSize > 0)
			{
				// 只有一行时取该行的真实宽度
				viewWidth = laidOutCells.get(cellSize - 1).rect.right;
			}
		}
		// Never reports a zero content width.
		viewWidth = viewWidth == 0 ? 1 : viewWidth;
		setMeasuredDimension(viewWidth + horizontalPadding, verticalPadding + wholeHeight);
	}

	private float ellipsisWidth = -1;
	private final float padPx = ViewUtils.dipToPx(3);
	private final int linkPadPx = (int) ViewUtils.dipToPx(2);
	private int lineHeight = -1;
	/**
	 * One shared marker instance is inserted into laidOutCells at every line break, so type 16
	 * cells mark line boundaries.
	 */
	private TextCell lineBreakCell = new TextCell(16);

	@Override
	public void onDraw(Canvas canvas)
	{
		int cellSize = laidOutCells.size();
		// 行数，用于判断行截取（maxLines）
		int lineNum = 0;
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		final float pad = padPx;
		for (int i = 0; i < cellSize; ++i)
		{
			TextCell cell = laidOutCells.get(i);
			// Marker cells are not drawn; they only advance the line counter used for maxLines and
			// lineHeights.
			if (cell.type == 16)
			{
				++lineNum;
				continue;
			}

			// 行截取
			if (maxLines > 0 && maxLines < lineNum + 1)
			{
				break;
			}
			// 是最大行或最后一个字符则截取
			int clipIndex = 0;
			// Clipping is considered on the last allowed line and on the very last cell; the last
			// line uses viewWidth scaled by emoScale.
			if ((maxLines > 0 && maxLines == lineNum + 1) || i == cellSize - 1)
			{
				clipIndex = (int) (maxLines == lineNum + 1 ? viewWidth * emoScale : viewWidth);
				// A negative value marks the final cell of the whole text; it skips the fit check
				// below and only its absolute value is used as a width.
				if (i == cellSize - 1 && cell.rect != null)
					clipIndex = -clipIndex;
				if (i + 2 < cellSize)
				{
					TextCell nextCell = laidOutCells.get(i + 1);
					if (nextCell.type == 16)
					{
					}
				}
			}

			float ellipsisWidth = this.ellipsisWidth == -1 ? paint.measureText("...")
					: this.ellipsisWidth;
			cell.setEllipsisWidth(ellipsisWidth);
			// 当字符数超过可显示范围时显示省略号
			if (clipIndex > 0 && clipIndex > cell.rect.right + ellipsisWidth)
			{
				if (cellSize > i + 2)
				{
					TextCell nextCell = laidOutCells.get(i + 1);
					if (nextCell.type == 16)
					{
						clipIndex = (int) (cell.rect.right + ellipsisWidth);
					}
					else
					{
						clipIndex = 0;
					}
				}
				else
				{
					clipIndex = 0;
				}
			}

			// The line's height sizes both the pressed background and the text drawing.
			int height = lineHeights.get(lineNum);
			int absClipIndex = Math.abs(clipIndex);
			// FIXME 这些 pressedColor 应该作为属性之一
			// 为了绘制焦点问题 linkText 和其他文字都要重写绘制一遍
			// 文字类型分落焦点前后，是否链接
			if (cell.isPresseding)
			{
				if (cell.type == 4)
					linkPaint.setColor(pressedBgColor);
				else
					paint.setColor(pressedBgColor);

				// The pressed background ends at the clip position when clipping is active,
				// otherwise at the cell's right edge.
				final int clipRight = absClipIndex > 0 ? Math.min(absClipIndex, cell.rect.right)
						: cell.rect.right;
				touchRect.set(cell.rect.left + 1, cell.rect.top, clipRight, cell.rect.top + height);
				if (cell.type == 4)// 绘制链接文字和背景
				{
					int linkColor = getResources().getColor(R.color.timeline_item_link_bg);
					int textColor = pressedTextColor;
					if (focused)
					{
						linkColor = getResources().getColor(
								R.color.listitem_time_focused);
						textColor = getResources().getColor(
								R.color.widget_nickname);
					}
					// Pressed links get a rounded background in pressedBgColor drawn with
					// linkPaint, then the text in the pressed or focused color.
					canvas.drawRoundRect(touchRect, pad, pad, linkPaint);
					cell.draw(canvas, linkPaint, height, linkColor, textColor, clipIndex);
				}
				else// 绘制普通文字
				{
					// Keyword cells get their fixed keyword background first, then the pressed
					// background on top.
					if (cell instanceof KeywordCell)
					{
						// 关键字列表的选中背景
						linkPaint.setColor(0xFFE8EB46);
						canvas.drawRoundRect(touchRect, pad, pad, linkPaint);
					}
					int textColor = pressedTextColor;
					if (focused)
					{
						textColor = getResources().getColor(
								R.color.widget_nickname);
					}

					canvas.drawRoundRect(touchRect, pad, pad, paint);
					cell.draw(canvas, paint, height, this.textColor, textColor, clipIndex);
				}
			}
			else
			{

				if (cell.type == 4) // 绘制链接文字
				{
					int linkColor = getResources().getColor(R.color.timeline_item_link_bg);
					int textColor = this.linkColor;
					if (focused)
					{
						linkColor = getResources().getColor(R.color.listitem_time_focused);
						textColor = getResources().getColor(
								R.color.widget_nickname);
					}
					cell.draw(canvas, linkPaint, height, linkColor, textColor, clipIndex);
				}
				else// 绘制普通文字
				{
					if (cell instanceof KeywordCell)
					{
						// 关键字列表的背景
						final int clipRight = absClipIndex > 0 ? Math.min(absClipIndex, cell.rect.right)
								: cell.rect.right;
						touchRect.set(cell.rect.left + 1, cell.rect.top, clipRight, cell.rect.top
								+ height);
						linkPaint.setColor(0xFFE8EB46);
						canvas.drawRoundRect(touchRect, pad, pad, linkPaint);
					}
					int textColor = this.linkColor;
					int normalColor = this.textColor;
					if (focused)
					{
						textColor = getResources().getColor(R.color.widget_nickname);
						// Focused style draws normal text in grey without changing the textColor
						// field.
						normalColor = 0xFFCCCCCC;
					}

					cell.draw(canvas, paint, height, normalColor, textColor, clipIndex);
				}
			}
			// Once a cell has been clipped, no further cells are drawn, which ends the last
			// allowed line.
			if (clipIndex != 0)
				break;
		}
		canvas.restore();
	}

	/**
	 * Expects pressedCell to be set; onTouchEvent assigns it just before calling this.
	 */
	private void markPressed()
	{
		for (TextCell c : pressedCells)
		{
			c.isPresseding = true;
		}
		pressedCell.isPresseding = true;
	}

	/**
	 * Also forgets the down point, so exceedsTouchSlop returns true until the next down event.
	 */
	private void clearPressed()
	{
		if (pressedCell != null)
		{
			pressedCell.isPresseding = false;
			pressedCell = null;
		}
		for (TextCell c : pressedCells)
		{
			c.isPresseding = false;
		}
		pressedCells.clear();
		downX = -1;
		downY = -1;
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();

		if (linkColorList != null)
			linkColor = linkColorList.getColorForState(getDrawableState(), linkColor);
		if (textColorList != null)
			textColor = textColorList.getColorForState(getDrawableState(), textColor);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		boolean consumed = true;
		// Any previous press is cleared, the down point is recorded and, if enabled, the long
		// press message is scheduled before hit testing.
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			clearPressed();
			downX = e.getX();
			downY = e.getY();

			if (longPressEnabled)
			{
				longPressFired = false;
				handler.sendMessageDelayed(
						handler.obtainMessage(0, (int) e.getX(), (int) e.getY()), LONG_PRESS_DELAY);
			}
			if (cellClickEnabled)
			{
				TextCell c = findCellAt(e.getX(), e.getY());
				// Touching a clickable cell consumes the whole gesture at once, without passing it
				// to View.onTouchEvent.
				if (c != null && isCellClickable(c))
				{
					pressedCell = c;
					markPressed();
					if (pressedCell.clickable())
					{
						pressedVisible = true;
						postInvalidate();
					}
					return consumed;
				}
			}
			// Consuming the down event keeps the rest of the gesture coming to this view.
			if (clickable || longPressEnabled)
				return consumed;
		}
		else if (e.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (longPressFired)
				return consumed;

			boolean slop = exceedsTouchSlop(e.getX(), e.getY());
			if (pressedCell != null)
			{
				// Leaving the pressed cell's rect cancels the press and the pending long press and
				// returns false.
				if (!pointInRect(e.getX(), e.getY(), pressedCell.rect))
				{
					clearPressed();
					handler.removeMessages(0);
					longPressFired = false;
					consumed = false;
					if (pressedVisible)
					{
						pressedVisible = false;
						postInvalidate();
					}
				}
				return consumed;
			}

			// Within the slop, a clickable or long-press view keeps consuming moves without
			// passing them to View.
			if (!slop && (clickable || (longPressEnabled && !longPressFired)))
				return consumed;
		}
		else if (e.getAction() == MotionEvent.ACTION_UP)
		{
			if (longPressFired)
				return consumed;

			handler.removeMessages(0);
			longPressFired = false;
			if (pressedCell != null)// 点击了某个字符
			{
				// A click fires only when the finger is released inside the pressed cell's rect;
				// the highlight is cleared 50 ms later so it stays visible briefly.
				if (pointInRect(e.getX(), e.getY(), pressedCell.rect))// 并松开时没滑走，则相应之
				{
					performCellClick(pressedCell);
					clearPressed();
					if (pressedVisible)
					{
						pressedVisible = false;
						postInvalidateDelayed(50); // 让松手看到按下效果
					}
					return consumed;
				}
				// 触发 TouchAnalizer
				if (exceedsTouchSlop(e.getX(), e.getY()))
				{
					accept(TouchAnalizer.BehaviorType.SINGLE_CLICK, downX, downY, 0);
				}
				clearPressed();
				return false;
			}
			// 触发 TouchAnalizer
			if (exceedsTouchSlop(e.getX(), e.getY()))
			{
				accept(TouchAnalizer.BehaviorType.SINGLE_CLICK, downX, downY, 0);
			}
			clearPressed();
		}
		else if (e.getAction() == MotionEvent.ACTION_CANCEL
				|| e.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			handler.removeMessages(0);
			longPressFired = false;
			clearPressed();
			if (pressedVisible)
			{
				pressedVisible = false;
				postInvalidateDelayed(50); // 让松手看到按下效果
			}
		}
		// Events not handled above go to View.onTouchEvent; if it does not consume them, the
		// pending long press is cancelled.
		consumed = super.onTouchEvent(e);
		if (!consumed)
		{
			handler.removeMessages(0);
			longPressFired = false;
		}

		return consumed;
	}

	/**
	 * Returns true when no down point is recorded. The squared distance is compared with
	 * TouchAnalizer.touchSlop; once it is exceeded, the down point is cleared so later calls keep
	 * returning true.
	 */
	private boolean exceedsTouchSlop(float x, float y)
	{
		boolean output = true;
		if (downX >= 0 && downY >= 0)
		{
			output = (downX - x) * (downX - x) + (downY - y) * (downY - y) > TouchAnalizer.touchSlop;
			if (output)
			{
				downY = -1;
				downX = -1;
			}
		}
		return output;
	}

	public boolean canDispatchClick()
	{
		return !longPressFired;
	}

	/**
	 * Logged-out users get a login dialog instead; under low memory a confirm dialog is shown with
	 * listeners holding the cell; otherwise the cell's intent starts at once.
	 */
	private void performCellClick(TextCell cell)
	{
		if (!LoginAwareBase.isLoggedIn())
		{
			LoginAwareBase.showUnloginDialog(getContext());
			return;
		}
		if (DeviceInfo.isDebugBuild())
		{
			DebugLog.logDebug(TAG, "[performCellClick]  cell:" + cell.toString());
		}

		final Context context = getContext();

		// 点击内容前， 如果内存紧张，提示用户
		if (MemoryUtils.isLowMemory(context))
		{
			DialogUtils.showConfirmDialog(context, 0, context
					.getText(R.string.dialog_lowmem_tips_title), context
					.getText(R.string.dialog_lowmem_tips), context
					.getText(R.string.dialog_yes), context.getText(R.string.dialog_no),
					new ConfirmClickListener(this, cell), new CancelClickListener(this));
		}
		else
		{
			startCellIntent(cell);
		}
	}

	/**
	 * Nothing happens when the cell has no intent; the click is reported only if reportClicks is
	 * set, using measureKey and the cell type.
	 */
	void startCellIntent(TextCell cell)
	{
		Intent intent = cell.getIntent();

		if (intent != null)
		{
			switch (cell.type)
			{
			default:
				if (reportClicks)
				{
					MicroblogAppInterface.getInstance().getBossManager().reportMsgCellClick(measureKey, cell.type);
				}
				getContext().startActivity(intent);
				break;
			}
		}
	}

	private boolean isCellClickable(TextCell c)
	{
		return c.clickable();
	}

	/**
	 * Returns the first laid-out cell whose rect contains the point, edges included. Matching
	 * cells are added to pressedCells: those sharing the bits under 0xFF000 of its type, and those
	 * sharing its non-zero linebreak tag. A null rect never matches.
	 */
	private TextCell findCellAt(float x, float y)
	{
		if (laidOutCells != null)
		{
			int size = laidOutCells.size();
			TextCell result = null;
			for (int i = 0; i < size; ++i)
			{
				TextCell c = laidOutCells.get(i);
				if (pointInRect(x, y, c.rect))
				{
					result = c;
					break;
				}
			}
			if (result != null && (result.type & 0xFF000) > 0)
			{
				for (TextCell c : laidOutCells)
				{
					if ((result.type & 0xFF000) == (c.type & 0xFF000))
						pressedCells.add(c);
				}
			}
			if (result != null && result.linebreak != 0)
			{
				for (TextCell c : laidOutCells)
				{
					if (c.linebreak == result.linebreak)
						pressedCells.add(c);
				}
			}
			return result;
		}
		return null;
	}

	private boolean pointInRect(float x, float y, Rect r)
	{
		return (r == null ? false
				: x >= r.left && x <= r.right && y >= r.top && y <= r.bottom);
	}

	/**
	 * With caching on, new lists are allocated instead of clearing, so a cache entry that holds
	 * the old lists is not emptied. Every cell gets the same height, descent minus ascent.
	 */
	private int layoutCells()
	{
		if (cacheEnabled)
		{
			laidOutCells = new ArrayList<TextCell>(30);
			lineHeights = new ArrayList<Integer>(30);
		}
		else
		{
			laidOutCells.clear();
			lineHeights.clear();
		}
		lineMaxHeight = 0;
		curX = 0;
		curY = lineSpacing;
		if (cells != null)
		{
			lineHeight = (int) ((paintDescent == -1 ? paint.descent() : paintDescent) - (paintAscent == -1 ? paint
					.ascent() : paintAscent));
			for (TextCell c : cells)
			{
				// Link cells are cast to UrlCell, and their text is replaced by the first or
				// second icon text or the webpage link text, along with icon type 1, 2 or 0.
				if (c.type == 4)
				{
					UrlCell urlCell = (UrlCell) c;

					String url = urlCell.getUrl();
					if (firstIconUrl != null && firstIconUrl.equals(url))
					{
						urlCell.text = firstIconText;
						urlCell.setIconType(1);
					}
					else if (secondIconUrl != null && secondIconUrl.equals(url))
					{
						urlCell.text = secondIconText;
						urlCell.setIconType(2);
					}
					else
					{
						urlCell.text = webpageLinkText;
						urlCell.setIconType(0);
					}
				}
				layoutCell(c);
			}
			lineHeights.add(Integer.valueOf(lineMaxHeight));

			// The stored width in mt.height is what onMeasure compares against viewWidth on later
			// lookups.
			if (cacheEnabled && measureKey != -1)
			{
				MeasuredText mt = ViewMeasuredResults.cache.get(measureKey);
				if (mt == null)
				{
					mt = new MeasuredText();
				}
				mt.height = viewWidth;
				mt.indexes = lineHeights;
				mt.contentCells = laidOutCells;
				mt.titleCells = cells;
				ViewMeasuredResults.cache.put(measureKey, mt);
			}
		}
		return 0;
	}

	// 0: 不换行, 1: 需要换行, 2: 进入剪切框
	private int getWrapMode(float width, int cellHeight)
	{
		// A cell overlapping the clip region vertically, with curX still left of its right edge,
		// goes into it (2) unless it ends before the region's left edge.
		if (clipRect != null && (curY < clipRect.bottom && curY + cellHeight > clipRect.top)
				&& curX < clipRect.right) // 如果和剪切框有重叠
		{
			if (curX + width < clipRect.left) // 出现在左边 cliprect 外，允许进入 cliprect 内，不换行
				return 0;
			return 2; // in clipRect，要折进去重新绘制
		}
		// With viewWidth 300, curX 250 and width 60, 310 > 300 gives mode 1, a wrap.
		return curX + width <= viewWidth ? 0 : 1;
	}

	private int layoutCell(TextCell c)
	{
		return layoutCellInternal(c, false);
	}

	/**
	 * clip is true for recursive calls on the remainder of a split cell, so all pieces of one
	 * split share one lineBreakIndex.
	 */
	private int layoutCellInternal(final TextCell cell, boolean clip)
	{

		// 防止第一次 layout 时 viewWidth 还不知道的情况
		if (viewWidth <= 0)
		{
			// Before the width is known, the original cells are stored uncopied and without
			// positions; onMeasure lays out again once a width arrives.
			laidOutCells.add(cell);
			return 0;
		}

		float cellWidth = measureCell(cell);
		int cellHeight = lineHeight;
		switch (getWrapMode(cellWidth, cellHeight))
		{
		case 0:
			lineMaxHeight = cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight;
			// Each laid-out cell is a copy, so positions never touch the source cells, which may
			// be shared or cached.
			TextCell c_ = TextParser.copyCell(cell);
			c_.rect = new Rect(curX, curY, (int) (curX + cellWidth), cellHeight + curY);
			c_.linebreak = cell.linebreak;
			laidOutCells.add(c_);
			curX += cellWidth;
			break;
		case 1:
			// 需要换行
			if (!canBreakCell(cell))
			{
				laidOutCells.add(lineBreakCell);
				lineHeights.add(Integer.valueOf(lineMaxHeight));
				curY += lineMaxHeight + lineSpacing;
				curX = 0;
				lineMaxHeight = 0;
				lineMaxHeight = cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight;
				c_ = TextParser.copyCell(cell);
				c_.rect = new Rect(curX, curY, (int) (curX + cellWidth), cellHeight + curY);
				c_.linebreak = cell.linebreak;
				laidOutCells.add(c_);
				curX += cellWidth;
			}
			else
			{
				if (cell.type == 4)
				{
					int iconType = ((UrlCell) cell).getIconType();
					// The link is measured with linkPaint against the remaining width minus 40 px.
					// If too few characters fit for its icon type and the line is not empty, the
					// whole link moves to the next line. Otherwise it is cut to breakResult - 1
					// characters plus "...", and the rest of the link is not laid out.
					int breakResult = linkPaint.breakText(cell.text, true, viewWidth - curX - 40,
							null);
					// 当前链接按icon都显示不下，则换行继续显示
					if (curX > 0 && ((iconType == 0 && breakResult <= 2)
							|| (iconType == 1 && breakResult <= 6) || (iconType == 2 && breakResult <= 6)))
					{
						laidOutCells.add(lineBreakCell);
						lineHeights.add(Integer.valueOf(lineMaxHeight));
						curY += lineMaxHeight + lineSpacing;
						curX = 0;
						lineMaxHeight = 0;
						c_ = TextParser.copyCell(cell);
						c_.linebreak = lineBreakIndex;
						// Laid out again at the start of the new line, where it may be truncated
						// in turn.
						layoutCellInternal(c_, true);
					}
					else
					{
						c_ = TextParser.copyCell(cell);
						c_.linebreak = lineBreakIndex;
						String ellipsized = null;
						if (breakResult - 1 > cell.text.length())
						{
							ellipsized = cell.text + "...";
						}
						else
						{
							// For example, breakResult 10 keeps 9 characters plus "...", and
							// breakResult 0 gives just "...".
							ellipsized = cell.text.substring(0, Math.max(0, breakResult - 1)) + "...";
						}
						c_.text = ellipsized;
						cellHeight = lineHeight;
						lineMaxHeight = cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight;
						c_.rect = new Rect(curX, curY, (int) (curX + measureCell(c_)), cellHeight
								+ curY);
						laidOutCells.add(c_);
						laidOutCells.add(lineBreakCell);
						lineHeights.add(Integer.valueOf(lineMaxHeight));
						curY += lineMaxHeight + lineSpacing;
						curX = 0;
						lineMaxHeight = 0;
					}
				}
				else
				{
					int breakIndex = paint.breakText(cell.text, true, viewWidth - curX, null);
					// At the start of a line at least one character is taken, so a character wider
					// than the line still makes progress.
					if (curX == 0 && breakIndex == 0)
						breakIndex = 1; // 字符宽度大于一行宽度时至少取一个字符
					if (breakIndex >= cell.text.length())
					{
						break;
					}
					c_ = TextParser.copyCell(cell);
					c_.linebreak = lineBreakIndex;
					// The part that fits stays on this line and the rest is laid out on the next,
					// recursively: "abcdefgh" with 5 fitting becomes "abcde", a marker, then
					// "fgh".
					c_.text = cell.text.substring(0, breakIndex);
					cellHeight = lineHeight;
					lineMaxHeight = cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight;
					c_.rect = new Rect(curX, curY, (int) (curX + measureCell(c_)), cellHeight
							+ curY);
					laidOutCells.add(c_);
					laidOutCells.add(lineBreakCell);
					lineHeights.add(Integer.valueOf(lineMaxHeight));
					curY += lineMaxHeight + lineSpacing;
					curX = 0;
					lineMaxHeight = 0;

					c_ = TextParser.copyCell(cell);
					c_.linebreak = lineBreakIndex;
					c_.text = cell.text.substring(breakIndex);
					layoutCellInternal(c_, true);

				}
				// Only the outermost call advances the tag, so each piece produced by this split
				// shares the same value.
				if (!clip)
				{
					lineBreakIndex += 1 << 20;
				}
			}
			break;
		case 2:
			// 被剪切框剪切
			if (!canBreakCell(cell))
			{
				// An emoticon cannot be split, so it jumps past the clip region and is placed
				// again from there.
				curX = clipRect.right;
				layoutCellInternal(cell, false); // clipped的折行不占剪切区
			}
			else
			{
				if (cell.type == 4)
				{
					linkPaint.breakText(cell.text, true, clipRect.left - curX, null);
				}
				else
				{
					paint.breakText(cell.text, true, clipRect.left - curX, null);
				}
				// An empty piece is recorded at curX with the split's tag, then the full text is
				// laid out again starting at the clip region's right edge.
				c_ = TextParser.copyCell(cell);
				c_.linebreak = lineBreakIndex;
				c_.text = cell.text.substring(0, 0); // 在剪切区时栏目为0
				cellHeight = lineHeight;
				lineMaxHeight = cellHeight > lineMaxHeight ? cellHeight : lineMaxHeight;
				c_.rect = new Rect(curX, curY, (int) (curX + measureCell(c_)), cellHeight + curY);
				laidOutCells.add(c_);
				curX = clipRect.right;

				c_ = TextParser.copyCell(cell);
				c_.linebreak = lineBreakIndex;
				c_.text = cell.text.substring(0);
				layoutCellInternal(c_, true);
				if (!clip)
				{
					lineBreakIndex += 1 << 20;
				}
			}
			break;
		}

		return 0;
	}

	/**
	 * Links are measured with the smaller linkPaint, matching how they are drawn.
	 */
	protected float measureCell(TextCell cell)
	{
		if (cell.type == 4)
			return cell.getWidth(linkPaint);
		return cell.getWidth(paint);
	}

	private boolean canBreakCell(TextCell cell)
	{
		// Emoticons are never split across lines or around the clip region.
		return !cell.isEmo();
	}

	// *****************以下方法用于绘制选取点时的经算************************
	/**
	 * 得到 直到charOffset处前渲染的的图片数量
	 * **/
	public int getImageCountBefore(int charOffset)
	{
		int count = 0, len = 0;
		if (laidOutCells != null)
		{
			for (TextCell c : laidOutCells)
			{
				if (c.type == 16)
				{
					++count;
				}
				else
				{
					len += c.text.length();
				}
				if(len>=charOffset)
					break;
			}
		}
		return count;
	}

	/**
	 * 得到 charOffset处字符的渲染位置
	 * **/
	public int getOffsetXForChar(int charOffset)
	{
		int count = 0, offset = 0;
		if (laidOutCells != null)
		{
			TextCell target = null;
			for (TextCell c : laidOutCells)
			{
				if (c.type != 16)
				{
					count += c.text.length();
				}
				if(c.isEmo() && count>charOffset)
				{
					offset = c.text.length() - count + charOffset;
					target = c;
					break;
				}
				else if(!c.isEmo() && count>=charOffset)
				{
					offset = c.text.length() - count + charOffset;
					target = c;
					break;
				}
			}
			if (target != null)
			{
				int left = target.rect.left;
				offset = !target.isEmo() && offset != 0
						? (int) (left + paint.measureText(target.text, 0, offset)) : left;
			}
		}
		return offset;
	}

	/**
	 * 获得第lineOffset行渲染的Y值
	 * **/
	public int getLineYOffset(int lineOffset)
	{
		int offset = 0;
		for (int i = 0; i <= lineOffset; i++)
		{
			offset += lineSpacing + lineHeights.get(i);
		}
		return offset;
	}

	public Paint getPaint()
	{
		return paint;
	}

	/**
	 * 获得charOffset所在的行数
	 * **/
	public int getLineForChar(int charOffset)
	{
		if (laidOutCells == null || laidOutCells.size() == 0 || charOffset <= lineSpacing)
		{
			return 0;
		}
		int lineSize = lineHeights.size();
		for (int i = 0, offset = 0; i < lineSize; i++)
		{
			int temp = lineSpacing + lineHeights.get(i);
			if (charOffset > offset && charOffset <= offset + temp)
				return i;
			offset += temp;
		}
		return lineSize - 1;
	}

	/**
	 * 获得第line行x处字符的下标
	 * **/
	public int getCharOffsetAt(int line, float x)
	{
		if (laidOutCells == null || laidOutCells.size() == 0)
		{
			return 0;
		}
		int count = 0, lineCount = 0;
		for (TextCell c : laidOutCells)
		{
			if (c.type == 16)
			{
				lineCount++;
				continue;
			}
			count += c.text.length();
			if (lineCount >= line && c.type != 16 && c.rect.right > x
					&& c.rect.left < x)
			{
				if (c.isEmo())
					return count - c.text.length();
				return count - c.text.length() + paint.breakText(c.text, true, x - c.rect.left, null);
			}
		}
		return count;
	}

	/**
	 * An index inside an emoticon snaps to its first character; other indexes come back unchanged.
	 */
	protected int getCharIndexAt(int offsetX)
	{
		if (laidOutCells == null || laidOutCells.size() == 0)
		{
			return 0;
		}
		int count = 0;
		for (TextCell c : laidOutCells)
		{
			if (c.type != 16)
			{
				count += c.text.length();
			}
			if (count > offsetX)
			{
				if (c.isEmo())
					return count - c.text.length();
				return offsetX;
			}
		}
		return offsetX;
	}

	/**
	 * An index inside or at the end of an emoticon snaps to the character after it; other indexes
	 * come back unchanged.
	 */
	protected int getCharIndexAtOffset(int index)
	{
		if (laidOutCells == null || laidOutCells.size() == 0)
		{
			return 0;
		}
		int count = 0;
		for (TextCell c : laidOutCells)
		{
			if (c.type != 16)
			{
				count += c.text.length();
			}
			if (count < index)
			{
				continue;
			}
			if (c.isEmo())
			{
				return count;
			}

			return index;
		}
		return index;
	}

	/**
	 * Returns the number of characters before the index-th line-break marker, or the number of
	 * markers if there are fewer.
	 */
	public int getLineIndexOfImage(int index)
	{
		if (laidOutCells == null)
		{
			return 0;
		}
		int count = 0, lineCount = 0;
		for (TextCell c : laidOutCells)
		{
			if (c.type == 16)
			{
				if (lineCount == index)
				{
					return count;
				}
				lineCount++;
			}
			else
			{
				count += c.text.length();
			}

		}
		return lineCount;
	}

	/**
	 * 获得第line行y的开始渲染位置
	 * **/
	public float getLineTop(int line)
	{
		if (laidOutCells == null || laidOutCells.size() == 0)
		{
			return 0;
		}
		return -lineHeights.get(line);
	}

	/**
	 * 获得第line的高度
	 * **/
	public float getLineHeight(int line)
	{
		return lineHeights.get(line);
	}

	/**
	 * 获得cell中心点所在行的高度
	 * **/
	public float getCellCenterLineHeight(TextCell cell)
	{
		return getLineHeight(getLineForChar((cell.rect.top + cell.rect.bottom) / 2));
	}

	/**
	 * 获得第line行行间距
	 * **/
	public float getLineSpacing(int line)
	{
		return lineSpacing;
	}

	@Override
	public boolean accept(TouchAnalizer.BehaviorType type, float x, float y, int velocity)
	{
		return false;
	}

	/**
	 * 清除渲染缓存
	 * @param measureKey 若传-1则清空全部缓存
	 * **/
	public void clearMeasureCache(long measureKey)
	{
		if(measureKey==-1)
		{
			ViewMeasuredResults.cache.clear();
		} 
		else
		{
			ViewMeasuredResults.cache.remove(Long.valueOf(measureKey));
		}
	}

	/**
	 * Gives -1, -1 when no down point is recorded.
	 */
	public int[] getDownPoint()
	{
		return new int[] { (int) downX, (int) downY };
	}

}
