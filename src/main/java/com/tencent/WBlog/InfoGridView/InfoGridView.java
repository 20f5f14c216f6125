/*
 * Draws a profile stat panel of counts with labels and turns taps on its cells into clicks. When
 * set as myself it shows a two-by-two grid of four cells; otherwise it shows a single row of
 * three. onMeasure sizes the view and rebuilds the hit rectangles and gradient press paints for
 * the current style, which is why setIsMyself requests a layout. onTouchEvent marks the pressed
 * cell on down, and on an up inside that same cell stores its index in mClickIndex before calling
 * performClick, so a click listener can read getClickIndex. onDraw paints each cell from the press
 * flags and the counts given through the setters, and in the three-cell style only it also
 * highlights the cell at mClickIndex.
 */
package com.tencent.WBlog.InfoGridView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.R;

public class InfoGridView extends View 
{
	private static final String TAG = "InfoButton";  //tag
	private Paint mNumberPaint;    //number default value
	private Paint mTextPaint;     //text default value
	private Paint mNumberClickPaint;   //number while pressed
	private Paint mTextClickPaint;    //text while pressed
	private Paint mPressPaint;   // press background
	private Paint mPressPaintRow1;  //press background of row1
	private Paint mPressPaintRow2; //press background of row2
	private Paint mLinePaint;   //grid line
	private float mThreeTextPadding; //three info bar text padding top
	private float mThreeTextGap;//three info bar text gap
	private float mTextPadding;      //four info bar text padding left
	private long mIdolNum = 0;	//idol number
	private long mFanNum = 0;	//Fan number
	private long mFavoriteNum = 0;	//favorite number
	private long mBroadcastNum = 0;	//broadcast number
	private String mstrIdol;	//idol string
	private String mstrFan;		//fan string
	private String mstrFavorite; //favorite string
	private String mstrBroadcast;  //broadcast string
	/**
	 * Font heights, computed as descent minus ascent of the number and text paints. They are
	 * refreshed in measureHeight and used by onDraw to place baselines.
	 */
	private int mNumberHeight;	//number height
	private int mTextHeight;      //text height
	private Shader mPressShader;  //shader of press background
	private Shader mPressShaderRow1; //press shader row1
	private Shader mPressShaderRow2;  //press shader row2
	/**
	 * Set on ACTION_DOWN for the first cell that contains the point, and cleared on ACTION_UP or
	 * ACTION_CANCEL. onDraw uses these flags to paint the pressed look.
	 */
	private boolean bClick1 = false;  //click info button 1
	private boolean bClick2 = false;  //click info button 2
	private boolean bClick3 = false;  //click info button 3
	private boolean bClick4 = false;  //click info button 4
	private boolean bIsMyself = false;   //is myself or others
	private boolean bIsChangeColorAfterClick = false; //is change background color after click
	/**
	 * On ACTION_DOWN this becomes the hit rectangle itself, or an empty rect when no cell was hit.
	 * An ACTION_UP therefore only counts as a click inside the cell where the press began.
	 */
	private RectF oringinalRect = new RectF(0, 0, 0, 0);  //region pressed on touch down
	/**
	 * Hit and press regions, assigned only in onMeasure, so hit testing needs a measure pass
	 * first. In the three-cell style rect4 is empty, and an empty RectF never contains a point.
	 */
	private RectF rect1;
	private RectF rect2;
	private RectF rect3;
	private RectF rect4;
	/**
	 * Shared by every rounded press and highlight draw. Each use resets it before adding its
	 * rectangle.
	 */
	private Path mPath = new Path(); //path used for background press
	/**
	 * Index of the last clicked cell (0 to 3, in rect order), or -1 until a click or
	 * setChangeBackgroundColorAfterClick sets one. onDraw highlights it only in the three-cell
	 * style.
	 */
	private int mClickIndex = -1;
	
	private Paint mAfterClickBackgroundPaint;  //after click background
	private Paint mAfterClickNumberPaint;  //after click number
	private Paint mAfterClickTextPaint;     //after click text
	private Shader mAfterClickBackgroundShader;   //after click shader
	
	/**
	 * Kept for measureWidth, which reads display metrics through the application context.
	 */
	private Context mContext;
	private DisplayMetrics mdm = new DisplayMetrics();
	
	//corners used for path
	private static final float[] radiusTopLeft = {5,5,0,0,0,0,0,0};
	/**
	 * Each radii array follows Path.addRoundRect's order of x,y pairs for top-left, top-right,
	 * bottom-right and bottom-left. Each array rounds only the corners named by its field; for
	 * example, the bottom-right array fills indices 4 and 5.
	 */
	private static final float[] radiusTopRight = {0,0,5,5,0,0,0,0};
	private static final float[] radiusBottomLeft = {0,0,0,0,0,0,5,5};
	private static final float[] radiusBottomRight = {0,0,0,0,5,5,0,0};
	private static final float[] radiusLeft = {5,5,0,0,0,0,5,5};
	private static final float[] radiusRight = {0,0,5,5,5,5,0,0};
	
	/**
	 * Constructor with context(android inner use)
	 * 
	 * @param context
	 */
	public InfoGridView(Context context) 
	{
		super(context);
		mContext = context;
		// Both constructors end here, so every instance has its paints, strings and corner radii
		// before any measure or draw.
		initButton();
	}

	/**
	 * Constructor with context and attribute(android inner use)
	 * 
	 * @param context
	 * @param attrs
	 */
	public InfoGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
		initButton();
	}
	
	/**
	 * change background color after click
	 * 
	 * @param isChange
	 * @param nLastClickIndex
	 */
	public void setChangeBackgroundColorAfterClick(boolean isChange, int nLastClickIndex)
	{
		// The stored index is only replaced when the highlight is enabled. Turning the highlight
		// off keeps mClickIndex as it was; onDraw simply stops drawing it.
		bIsChangeColorAfterClick = isChange;
		if(bIsChangeColorAfterClick)
		{
			mClickIndex = nLastClickIndex;
		}
		
		invalidate();
	}

	/**
	 * init button
	 */
	private void initButton()
	{
		// load resource
		float fTextSize = getResources().getDimension(R.dimen.profile_text_size);
		float fNumberSize = getResources().getDimension(R.dimen.profile_number_size);
		float fRadius = getResources().getDimension(R.dimen.profile_corner_radius);
		// Resources.getDimension returns these paddings and gaps in pixels; they feed the text
		// positions in onDraw.
		mTextPadding = getResources().getDimension(R.dimen.profile_text_padding);
		mThreeTextPadding = getResources().getDimension(R.dimen.three_grid_text_padding);
		mThreeTextGap = getResources().getDimension(R.dimen.three_grid_text_gap);
		
		// init path corners'
		radiusTopLeft[0] = radiusTopLeft[1] = fRadius;
		// The resource radius is written into the nonzero slots of the static radii arrays,
		// replacing the 5 from their declarations.
		radiusTopRight[2] = radiusTopRight[3] = fRadius;
		radiusBottomLeft[6] = radiusBottomLeft[7] = fRadius;
		radiusBottomRight[4] = radiusBottomRight[5] = fRadius;
		radiusLeft[0] = radiusLeft[1] = radiusLeft[6] = radiusLeft[7] = fRadius;
		radiusRight[2] = radiusRight[3] = radiusRight[4] = radiusRight[5] = fRadius;
		
		//get string
		Resources resources = this.getResources();
		mstrIdol = resources.getString(R.string.grid_listen);
		mstrFan = resources.getString(R.string.grid_listener);
		mstrFavorite = resources.getString(R.string.str_favorite);
		mstrBroadcast = resources.getString(R.string.title_broadcast);
		
		//init number default
		mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		// The normal and pressed number paints share size, boldness and color value here; only the
		// label paints differ between normal and pressed.
		mNumberPaint.setTextSize(fNumberSize);  
		mNumberPaint.setColor(0xFFFFFFFF);
		mNumberPaint.setFakeBoldText(true);
		
		//init text default
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mTextPaint.setTextSize(fTextSize);
		mTextPaint.setColor(resources.getColor(R.color.profile_grid_text));
		
		//init number while pressed
		mNumberClickPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mNumberClickPaint.setTextSize(fNumberSize);
		mNumberClickPaint.setColor(0xFFFFFFFF);
		mNumberClickPaint.setFakeBoldText(true);
		
		//init text while pressed
		mTextClickPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mTextClickPaint.setTextSize(fTextSize); 
		mTextClickPaint.setColor(0xFFFFFFFF);
		
		//init separate line
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(resources.getColor(R.color.profile_grid_separator));
		
		//init background press
		mPressPaint = new Paint();
		mPressPaintRow1 = new Paint();
		mPressPaintRow2 = new Paint();
		
		//init after click background
		mAfterClickBackgroundShader = new Shader();
		// Its shader is replaced in onMeasure's three-cell branch by a gradient spanning the cell
		// height.
		mAfterClickBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAfterClickBackgroundPaint.setColor(0xFFFFFFFF);
		mAfterClickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAfterClickTextPaint.setTextSize(fTextSize);
		mAfterClickTextPaint.setColor(resources.getColor(R.color.profile_grid_text));
		
		//init after click number
		mAfterClickNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAfterClickNumberPaint.setTextSize(fNumberSize);
		mAfterClickNumberPaint.setFakeBoldText(true);
		mAfterClickNumberPaint.setColor(0xFF000000);
	}

	/**
	 * set is myself 
	 */
	public void setIsMyself(boolean bIsMyself)
	{
		// requestLayout rather than invalidate, because the style changes the default height and
		// onMeasure must rebuild the cell rectangles and shaders.
		this.bIsMyself = bIsMyself;
		requestLayout();
	}
	
	//on measure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Height is measured first because measureHeight also caches the font heights that onDraw
		// uses.
		int height = measureHeight(heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		setMeasuredDimension(width, height);
		
		if(bIsMyself)//four info style
		{
			// divide the whole area into four regions
			rect1 = new RectF(3, 2, width / 2.0f, height / 2.0f);
			rect2 = new RectF(width / 2.0f, 2, width - 3, height / 2.0f);
			rect3 = new RectF(3, height / 2.0f, width / 2.0f, height - 4);
			rect4 = new RectF(width / 2.0f, height / 2.0f, width - 3, height - 4);

			// Each row gets its own gradient spanning only that row, so a pressed cell in either
			// row shows the whole gradient. For height 200, row one runs from 0 to 100 and row two
			// from 100 to 196.
			mPressShaderRow1 = new LinearGradient(0, 0, 0, height / 2.0f,
					getResources().getColor(R.color.profile_grid_press_background_from),
					getResources().getColor(R.color.profile_grid_press_background_to), Shader.TileMode.CLAMP);

			mPressShaderRow2 = new LinearGradient(0, height / 2.0f, 0, height - 4,
					getResources().getColor(R.color.profile_grid_press_background_from),
					getResources().getColor(R.color.profile_grid_press_background_to), Shader.TileMode.CLAMP);
			mPressPaintRow1.setShader(mPressShaderRow1);
			mPressPaintRow2.setShader(mPressShaderRow2);
		}
		else //three info style
		{
			// divide the whole area into three regions
			rect1 = new RectF(2, 1, width / 3.0f, height-3);
			rect2 = new RectF(width / 3.0f, 1, width * 2 / 3.0f, height-3);
			rect3 = new RectF(width * 2 / 3.0f, 1, width - 2, height-3);
			// An empty rect4 makes the fourth hit test fail, so only three cells can be pressed.
			rect4 = new RectF(0, 0, 0, 0);
			
			// The after-click highlight shader is only built here, matching onDraw, which only
			// draws the highlight in this style.
			mAfterClickBackgroundShader = new LinearGradient(0, 1, 0, height-3, 
					getResources().getColor(R.color.profile_grid_afterclick_background_from),
					getResources().getColor(R.color.profile_grid_afterclick_background_to),
					Shader.TileMode.CLAMP);
			mAfterClickBackgroundPaint.setShader(mAfterClickBackgroundShader);
			
			// A single gradient covers the whole row height, so it serves all three columns.
			mPressShader = new LinearGradient(0, 1, 0, height-3,
					getResources().getColor(R.color.profile_grid_press_background_from),
					getResources().getColor(R.color.profile_grid_press_background_to), Shader.TileMode.CLAMP);
			mPressPaint.setShader(mPressShader);
		}
	}
	
	/**
	 * measure Width
	 * 
	 * @param widthMeasureSpec
	 * @return target width
	 */
	private int measureWidth(int widthMeasureSpec) 
	{
		int nRet;
		int nSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int nSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		// EXACTLY takes the spec size. Otherwise the default is the display width less 30 pixels,
		// capped by the spec under AT_MOST and used as is under UNSPECIFIED. For example, a 480
		// pixel display with AT_MOST 400 gives min(450, 400) = 400.
		if (nSpecMode == MeasureSpec.EXACTLY)
		{
			nRet = nSpecSize;
		}
		else 
		{
			mdm = mContext.getApplicationContext().getResources().getDisplayMetrics();
			nRet = mdm.widthPixels - 30;
			if (nSpecMode == MeasureSpec.AT_MOST) 
			{
				nRet = Math.min(nRet, nSpecSize);
			}
		}
		return nRet;
	}

	/**
	 * measure height
	 * 
	 * @param heightMeasureSpec
	 * @return target height
	 */
	private int measureHeight(int heightMeasureSpec) 
	{
		int nRet;
		int nSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int nSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Cached here since onMeasure runs before onDraw. The int cast truncates, so a metric span
		// of 27.9 becomes 27.
		mNumberHeight = (int)(mNumberPaint.descent() - mNumberPaint.ascent());
		mTextHeight = (int)(mTextPaint.descent() - mTextPaint.ascent());
		
		if (nSpecMode == MeasureSpec.EXACTLY)
		{
			nRet = nSpecSize;
		} 
		else 
		{
			// Without an exact size, the default height comes from a dimension resource chosen by
			// style, again capped under AT_MOST.
			if(bIsMyself)
			{
				nRet = (int)getResources().getDimension(R.dimen.four_grid_height);
			}
			else
			{
				nRet = (int)getResources().getDimension(R.dimen.three_grid_height);
			}
			if (nSpecMode == MeasureSpec.AT_MOST) 
			{
				nRet = Math.min(nRet, nSpecSize);
			}
		}
		return nRet;
	}

	/**
	 * on draw
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Uses the measured size, which is what onMeasure built the rectangles and shaders from.
		int height = this.getMeasuredHeight();
		int width = this.getMeasuredWidth();
		canvas.save();
		
		if(bIsMyself)//four info style
		{
			// separate line
			canvas.drawLine(width / 2 - 0.5f, 1, width / 2 + 0.5f, height - 3, mLinePaint);
			// The vertical and horizontal dividers through the middle split the area into the four
			// cells.
			canvas.drawLine(2, height / 2 - 0.5f, width - 2, height / 2 + 0.5f, mLinePaint);
	
			// idol number and text
			if (bClick1) //pressed
			{
				// The shared path is reset so only this cell's rectangle is filled; the top-left
				// cell rounds only its top-left corner.
				mPath.reset();
				mPath.addRoundRect(rect1, radiusTopLeft, Path.Direction.CCW);
				mPath.close();
				canvas.drawPath(mPath, mPressPaintRow1);
				
				// Counts with seven or more characters shift right by half the label width. With
				// width 400, no padding, a 40 px label and a 70 px number, x is 100 + 20 - 35 =
				// 85, versus 100 - 35 = 65 for a shorter count.
				if(isBiggerMillion(mIdolNum))
				{
					canvas.drawText(String.valueOf(mIdolNum), width / 4
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrIdol) / 2 
							- (int) mNumberClickPaint.measureText(String.valueOf(mIdolNum))/2, height / 4 + mNumberHeight / 2, mNumberClickPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mIdolNum), width / 4
							+ this.getPaddingLeft() / 4 
							- (int) mNumberClickPaint.measureText(String.valueOf(mIdolNum))/2, height / 4 + mNumberHeight / 2, mNumberClickPaint);
				}
				
				// The label starts mTextPadding from the left edge, with its baseline half a text
				// height below the top row's quarter line.
				canvas.drawText(mstrIdol, mTextPadding, height / 4 + mTextHeight / 2, mTextClickPaint);
	
			} 
			else  //normal state
			{
				if(isBiggerMillion(mIdolNum))
				{
					canvas.drawText(String.valueOf(mIdolNum), width / 4
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrIdol) / 2 
							- (int) mNumberPaint.measureText(String.valueOf(mIdolNum))/2, height / 4 + mNumberHeight / 2, mNumberPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mIdolNum), width / 4
							+ this.getPaddingLeft() / 4 
							- (int) mNumberPaint.measureText(String.valueOf(mIdolNum))/2, height / 4 + mNumberHeight / 2, mNumberPaint);
				}
				
				canvas.drawText(mstrIdol, mTextPadding, height / 4 + mTextHeight / 2, mTextPaint);
			}
	
			// fan number and text
			if (bClick2) //pressed
			{
				mPath.reset();
				mPath.addRoundRect(rect2, radiusTopRight, Path.Direction.CCW);
				mPath.close();
				canvas.drawPath(mPath, mPressPaintRow1);
				
				if(isBiggerMillion(mFanNum))
				{
					// Right-column numbers use the same rule centred on width * 3 / 4, for example
					// 300 for width 400.
					canvas.drawText(String.valueOf(mFanNum), width * 3 / 4
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrFan) / 2 
							- (int) mNumberClickPaint.measureText(String.valueOf(mFanNum))/2, height / 4 + mNumberHeight / 2, mNumberClickPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mFanNum), width * 3 / 4
							+ this.getPaddingLeft() / 4 
							- (int) mNumberClickPaint.measureText(String.valueOf(mFanNum))/2, height / 4 + mNumberHeight / 2, mNumberClickPaint);
				}
				
				// Right-column labels start at the middle line plus mTextPadding.
				canvas.drawText(mstrFan, width / 2 + mTextPadding, height / 4 + mTextHeight / 2, mTextClickPaint);
	
			} 
			else   //normal state
			{
				if(isBiggerMillion(mFanNum))
				{
					canvas.drawText(String.valueOf(mFanNum), width * 3 / 4
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrFan) / 2 
							- (int) mNumberPaint.measureText(String.valueOf(mFanNum))/2, height / 4 + mNumberHeight / 2, mNumberPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mFanNum), width * 3 / 4
							+ this.getPaddingLeft() / 4 
							- (int) mNumberPaint.measureText(String.valueOf(mFanNum))/2, height / 4 + mNumberHeight / 2, mNumberPaint);
				}
				
				canvas.drawText(mstrFan, width / 2 + mTextPadding, height / 4 + mTextHeight / 2, mTextPaint);
			}
	
			// broadcast number and text
			if (bClick3) //pressed
			{
				mPath.reset();
				mPath.addRoundRect(rect3, radiusBottomLeft, Path.Direction.CCW);
				mPath.close();
				canvas.drawPath(mPath, mPressPaintRow2);
				
				if(isBiggerMillion(mBroadcastNum))
				{
					// Second-row baselines sit at three quarters of the height, less a quarter of
					// the top padding. For height 200, top padding 8 and number height 28, the
					// number baseline is 150 + 14 - 2 = 162.
					canvas.drawText(String.valueOf(mBroadcastNum), width / 4
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrBroadcast) / 2 
							- (int) mNumberClickPaint.measureText(String.valueOf(mBroadcastNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, mNumberClickPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mBroadcastNum), width / 4
							+ this.getPaddingLeft() / 4 
							- (int) mNumberClickPaint.measureText(String.valueOf(mBroadcastNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, mNumberClickPaint);
				}
				
				canvas.drawText(mstrBroadcast, mTextPadding, height * 3 / 4 + mTextHeight / 2 - this.getPaddingTop() / 4, mTextClickPaint);
			} 
			else  //normal state
			{
				if(isBiggerMillion(mBroadcastNum))
				{
					canvas.drawText(String.valueOf(mBroadcastNum), width / 4
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrBroadcast) / 2 
							- (int) mNumberPaint.measureText(String.valueOf(mBroadcastNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, mNumberPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mBroadcastNum), width / 4
							+ this.getPaddingLeft() / 4 
							- (int) mNumberPaint.measureText(String.valueOf(mBroadcastNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, mNumberPaint);
				}
				
				canvas.drawText(mstrBroadcast, mTextPadding, height * 3 / 4 + mTextHeight / 2 - this.getPaddingTop() / 4, mTextPaint);
			}
	
			// favorite number and text
			if (bClick4) //pressed
			{
				// The bottom-right cell rounds only its bottom-right corner and uses the row-two
				// gradient.
				mPath.reset();
				mPath.addRoundRect(rect4, radiusBottomRight, Path.Direction.CCW);
				mPath.close();
				canvas.drawPath(mPath, mPressPaintRow2);
				
				if(isBiggerMillion(mFavoriteNum))
				{
					canvas.drawText(String.valueOf(mFavoriteNum), width * 3 / 4 
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrFavorite) / 2 
							- (int) mNumberClickPaint.measureText(String.valueOf(mFavoriteNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, 
							mNumberClickPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mFavoriteNum), width * 3 / 4 
							+ this.getPaddingLeft() / 4 
							- (int) mNumberClickPaint.measureText(String.valueOf(mFavoriteNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, 
							mNumberClickPaint);
				}
				
				canvas.drawText(mstrFavorite, width / 2 + mTextPadding, 
						height * 3 / 4 + mTextHeight / 2 - this.getPaddingTop() / 4, 
						mTextClickPaint);
			} 
			else //normal state
			{
				if(isBiggerMillion(mFavoriteNum))
				{
					canvas.drawText(String.valueOf(mFavoriteNum), width * 3 / 4 
							+ this.getPaddingLeft() / 4 + mTextPaint.measureText(mstrFavorite) / 2 
							- (int) mNumberPaint.measureText(String.valueOf(mFavoriteNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, mNumberPaint);
				}
				else
				{
					canvas.drawText(String.valueOf(mFavoriteNum), width * 3 / 4 
							+ this.getPaddingLeft() / 4 
							- (int) mNumberPaint.measureText(String.valueOf(mFavoriteNum))/2, 
							height * 3 / 4 + mNumberHeight / 2 - this.getPaddingTop() / 4, mNumberPaint);
				}
				
				canvas.drawText(mstrFavorite, width / 2 + mTextPadding, 
						height * 3 / 4 + mTextHeight / 2 - this.getPaddingTop() / 4, mTextPaint);
			}
		}
		else //three info style
		{
			//draw separate lines
			canvas.drawLine(width / 3- 0.5f, 
							1, 
							width / 3 + 0.5f, 
							height - 3, 
							mLinePaint);
			// The second divider sits at two thirds of the width, giving the three equal columns
			// that match rect1 to rect3.
			canvas.drawLine(width * 2 / 3.0f - 0.5f, 
							1, 
							 width * 2 / 3.0f + 0.5f, 
							 height - 3, 
							 mLinePaint);
			
			//left bar
			if (bClick1) //pressed
			{
				// The left cell's press fill rounds both of its left corners.
				mPath.reset();
				mPath.addRoundRect(rect1, radiusLeft, Path.Direction.CCW);
				mPath.close();
				
				canvas.drawPath(mPath, mPressPaint);
				// Three-cell text is centred on its column: x is the column centre (width / 6,
				// width / 2 or width * 5 / 6) less half the text width. For width 300 and a 30 px
				// number, x is 50 - 15 = 35. The label sits mThreeTextGap + mTextHeight below the
				// number baseline.
				canvas.drawText(String.valueOf(mIdolNum), 
						width / 6 - (int) mNumberClickPaint.measureText(String.valueOf(mIdolNum))/2, 
						mNumberHeight + mThreeTextPadding, 
						mNumberClickPaint);
				canvas.drawText(mstrIdol, 
						width / 6 - (int) mTextClickPaint.measureText(mstrIdol) / 2, 
						mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, 
						mTextClickPaint);
			} 
			else //normal state
			{
				// A press always takes precedence. Otherwise this cell gets the after-click
				// highlight only when the option is on and the remembered index is 0.
				if(bIsChangeColorAfterClick)
				{
					if(mClickIndex == 0)
					{
						mPath.reset();
						mPath.addRoundRect(rect1, radiusLeft, Path.Direction.CCW);
						mPath.close();
						
						// Positions are measured with the normal paints but drawn with the
						// after-click paints, which share their text sizes.
						canvas.drawPath(mPath, mAfterClickBackgroundPaint);
						canvas.drawText(String.valueOf(mIdolNum), width / 6 
								- (int) mNumberPaint.measureText(String.valueOf(mIdolNum))/2, 
								mNumberHeight + mThreeTextPadding, mAfterClickNumberPaint);
						canvas.drawText(mstrIdol, 
								width / 6 - (int) mTextPaint.measureText(mstrIdol) / 2, 
								mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, 
								mAfterClickTextPaint);
					}
					else
					{
						canvas.drawText(String.valueOf(mIdolNum), width / 6 
								- (int) mNumberPaint.measureText(String.valueOf(mIdolNum))/2, 
								mNumberHeight + mThreeTextPadding, mNumberPaint);
						canvas.drawText(mstrIdol, width / 6 
								- (int) mTextPaint.measureText(mstrIdol) / 2, 
								mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, 
								mTextPaint);
					}
				}
				else
				{
					canvas.drawText(String.valueOf(mIdolNum), width / 6 
							- (int) mNumberPaint.measureText(String.valueOf(mIdolNum))/2, 
							mNumberHeight + mThreeTextPadding, mNumberPaint);
					canvas.drawText(mstrIdol, width / 6 
							- (int) mTextPaint.measureText(mstrIdol) / 2, 
							mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, 
							mTextPaint);
				}
			}

			//middle bar
			if (bClick2) //pressed
			{
				// The middle cell has no rounded corners, so a plain rectangle is filled instead
				// of the path.
				canvas.drawRect(rect2, mPressPaint);
				canvas.drawText(String.valueOf(mFanNum), width / 2 - (int) mNumberClickPaint.measureText(String.valueOf(mFanNum))/2, 
						mNumberHeight + mThreeTextPadding, mNumberClickPaint);
				canvas.drawText(mstrFan, width / 2 - (int) mTextClickPaint.measureText(mstrFan)/2, 
						mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, mTextClickPaint);
			} 
			else //normal state
			{
				if(bIsChangeColorAfterClick)
				{
					// Index 1 selects the middle cell for the highlight.
					if(mClickIndex == 1)
					{
						canvas.drawRect(rect2, mAfterClickBackgroundPaint);
						canvas.drawText(String.valueOf(mFanNum), width / 2 - (int) mNumberPaint.measureText(String.valueOf(mFanNum))/2, 
								mNumberHeight + mThreeTextPadding, mAfterClickNumberPaint);
						canvas.drawText(mstrFan, width / 2 - (int) mTextPaint.measureText(mstrFan)/2, 
								mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, mAfterClickTextPaint);
					}
					else
					{
						canvas.drawText(String.valueOf(mFanNum), width / 2 
								- (int) mNumberPaint.measureText(String.valueOf(mFanNum))/2, 
								mNumberHeight + mThreeTextPadding, mNumberPaint);
						canvas.drawText(mstrFan, width / 2 - (int) mTextPaint.measureText(mstrFan)/2, 
								mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, mTextPaint);
					}
				}
				else
				{
					canvas.drawText(String.valueOf(mFanNum), width / 2 
							- (int) mNumberPaint.measureText(String.valueOf(mFanNum))/2, 
							mNumberHeight + mThreeTextPadding, mNumberPaint);
					canvas.drawText(mstrFan, width / 2 - (int) mTextPaint.measureText(mstrFan)/2, 
							mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, mTextPaint);
				}
			}

			//right bar
			if (bClick3) //pressed
			{
				mPath.reset();
				// The right cell's press fill rounds both of its right corners.
				mPath.addRoundRect(rect3, radiusRight, Path.Direction.CCW);
				mPath.close();
				
				canvas.drawPath(mPath, mPressPaint);
				canvas.drawText(String.valueOf(mBroadcastNum), width * 5 / 6 
						- (int) mNumberClickPaint.measureText(String.valueOf(mBroadcastNum))/2, 
						mNumberHeight + mThreeTextPadding, mNumberClickPaint);
				canvas.drawText(mstrBroadcast, width * 5 / 6 
						- (int) mTextClickPaint.measureText(mstrBroadcast)/2, 
						mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, mTextClickPaint);
			} 
			else //normal state
			{
				if(bIsChangeColorAfterClick)
				{
					// Index 2 selects the right cell; in this style index 3 never matches, since
					// rect4 cannot be clicked.
					if(mClickIndex == 2)
					{
						mPath.reset();
						mPath.addRoundRect(rect3, radiusRight, Path.Direction.CCW);
						mPath.close();
						
						canvas.drawPath(mPath, mAfterClickBackgroundPaint);
						canvas.drawText(String.valueOf(mBroadcastNum), width * 5 / 6 
								- (int) mNumberPaint.measureText(String.valueOf(mBroadcastNum))/2, 
								mNumberHeight + mThreeTextPadding, mAfterClickNumberPaint);
						canvas.drawText(mstrBroadcast, width * 5 / 6 
								- (int) mTextPaint.measureText(mstrBroadcast)/2, 
								mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, mAfterClickTextPaint);
					}
					else
					{
						canvas.drawText(String.valueOf(mBroadcastNum), width * 5 / 6 
								- (int) mNumberPaint.measureText(String.valueOf(mBroadcastNum))/2, 
								mNumberHeight + mThreeTextPadding, mNumberPaint);
						canvas.drawText(mstrBroadcast, width * 5 / 6 
								- (int) mTextPaint.measureText(mstrBroadcast)/2, 
								mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, 
								mTextPaint);
					}
				}
				else
				{
					canvas.drawText(String.valueOf(mBroadcastNum), width * 5 / 6 
							- (int) mNumberPaint.measureText(String.valueOf(mBroadcastNum))/2, 
							mNumberHeight + mThreeTextPadding, mNumberPaint);
					canvas.drawText(mstrBroadcast, width * 5 / 6 
							- (int) mTextPaint.measureText(mstrBroadcast)/2, 
							mNumberHeight + mThreeTextPadding + mThreeTextGap + mTextHeight, 
							mTextPaint);
				}
					
			}
		}
		
		// super.onDraw runs after the custom drawing, inside the save and restore pair.
		super.onDraw(canvas);
		canvas.restore();
	}

	/**
	 * on touch event
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The whole action value is compared, so only plain down, up and cancel are handled; moves
		// fall through to the default case.
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) 
		{
		case MotionEvent.ACTION_DOWN: // press down
		{
			// Reset first, so a down outside every cell leaves an empty region that no up point
			// can fall inside.
			oringinalRect = new RectF(0, 0, 0, 0);
			// Cells are tested in rect order and only the first match is marked.
			if (rect1.contains(x, y)) 
			{
				bClick1 = true;
				oringinalRect = rect1;
			} 
			else if (rect2.contains(x, y)) 
			{
				bClick2 = true;
				oringinalRect = rect2;
			} 
			else if (rect3.contains(x, y)) 
			{
				bClick3 = true;
				oringinalRect = rect3;
			} 
			else if (rect4.contains(x, y)) 
			{
				bClick4 = true;
				oringinalRect = rect4;
			}
		}
			break;
			
		case MotionEvent.ACTION_UP: // press up
		{
			// Flags are cleared on every up, even one outside the pressed cell, so the pressed
			// look always ends with the gesture.
			bClick1 = false;
			bClick2 = false;
			bClick3 = false;
			bClick4 = false;
			// only perform click if the release point is still inside
			// the region pressed on touch down
			if (oringinalRect.contains(x, y)) 
			{
				// The index comes from the cell under the release point, which is the down cell
				// because oringinalRect contains it. It is stored before performClick, so a
				// listener calling getClickIndex sees this tap.
				if (rect1.contains(x, y)) 
				{
					mClickIndex = 0;
				} 
				else if (rect2.contains(x, y)) 
				{
					mClickIndex = 1;
				} 
				else if (rect3.contains(x, y)) 
				{
					mClickIndex = 2;
				} 
				else if (rect4.contains(x, y)) 
				{
					mClickIndex = 3;
				}
				
				//call internal onclick
				performClick();
			}
		}
			break;
			
		case MotionEvent.ACTION_CANCEL: // press cancel
			// Cancel clears the pressed look without recording a click or changing mClickIndex.
			bClick1 = false;
			bClick2 = false;
			bClick3 = false;
			bClick4 = false;
			break;
			
		default:
			break;
		}
		// Every event triggers a redraw, and returning true keeps this view receiving the rest of
		// the gesture.
		invalidate();
		return true;
	}
	
	/**
	 * set idol number
	 * 
	 * @param nNum
	 */
	public void setIdolNum(long nNum) 
	{
		// Count setters only store and redraw. Cell sizes do not depend on the counts, so no
		// layout is requested.
		mIdolNum = nNum;
		invalidate();
	}

	/**
	 * set fan number
	 * 
	 * @param nNum
	 */
	public void setFanNum(long nNum) 
	{
		mFanNum = nNum;
		invalidate();
	}
	
	/**
	 * set favorite number
	 * 
	 * @param nNum
	 */
	public void setFavoriteNum(long nNum) 
	{
		mFavoriteNum = nNum;
		invalidate();
	}

	/**
	 * set broadcast number
	 * 
	 * @param nNum
	 */
	public void setBroadcastMum(long nNum)
	{
		// Stores the count shown in the broadcast cell: bottom-left in the grid, rightmost in the
		// row.
		mBroadcastNum = nNum;
		invalidate();
	}
	
	/**
	 * get click index
	 * 
	 * @return
	 */
	public int getClickIndex()
	{
		// Returns -1 before any click, otherwise the last clicked index. Later presses that end
		// outside their cell leave it unchanged.
		return mClickIndex;
	}
	
	/**
	 * is the number written with at least seven characters
	 * 
	 * @param nNum
	 * @return
	 */
	private boolean isBiggerMillion(long nNum)
	{
		// Counts the characters of the decimal string: 1000000 gives 7 and true, while 999999
		// gives 6 and false. A minus sign counts too, so -100000 is also true.
		String strNum = String.valueOf(nNum);
		return strNum.length() >= 7 ? true : false;
	}
}
