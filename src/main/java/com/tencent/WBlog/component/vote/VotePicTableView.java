/*
 * Lays out a text tip above a two-column grid of four square picture cells and lets the user drag
 * a cell holding a picture onto another cell to reorder them. onTouchEvent picks the pressed cell
 * on down, moves it on each ACTION_MOVE and calls reorderPicViews, which slides the cells in
 * between into the freed slots. reorderPicViews then applies the same move to the attach item's
 * parallel lists so that index i in each list still describes cell i. pressedIndex, replacedIndex
 * and dragRect hold the state of one drag gesture. removePicView and setPicPaths keep picViews and
 * the attach item in step, and refreshPicViewScenes recomputes which overlay each cell shows.
 */
package com.tencent.WBlog.component.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.CropPhotoProcessActivity;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.cannon.VotePicInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class VotePicTableView extends ViewGroup implements SkinChangeListener
{
    private static final String TAG = "VotePicTableView";
    
    /**
     * Holds the parallel per-picture lists (root paths, thumbnails, upload paths, degrees,
     * filters, vote infos) whose index i belongs to cell i of picViews; it stays null until
     * setAttachItem.
     */
    PostMsgAttachItemV2 attachItem;
    private LayoutInflater inflater;
    private TextView tipsView;
    
    private static final int MAX_PIC_COUNT = 4;
    /**
     * Inner padding shared by measuring and layout; measurePicViews and layoutPicViews must
     * subtract the same left and right values or the two columns stop fitting.
     */
    private final int paddingLeft = DisplayUtils.dipToPx(getContext(), 4.0f);
    private final int tipsTopMargin = DisplayUtils.dipToPx(getContext(), 12.0f);
    
    private final int paddingRight = DisplayUtils.dipToPx(getContext(), 4.0f);
    private final int paddingBottom = DisplayUtils.dipToPx(getContext(), 4.0f);
    private static final int COLUMN_COUNT = 2;
    
    /**
     * Cells in grid order, which drives layout, hit tests and data indexes; findTouchedPicIndex
     * changes only the ViewGroup child order, not this list.
     */
    ArrayList picViews = new ArrayList();
    
    /**
     * Index in picViews of the cell being dragged, or -1 when no drag is active; while it is not
     * -1 a new ACTION_DOWN is refused.
     */
    int pressedIndex = -1;
    /**
     * Target index of the swap in progress; reorderPicViews starts a new swap only while this is
     * -1.
     */
    int replacedIndex = -1;
    /**
     * Last touch position, reset on every move so dx and dy are per-event deltas rather than
     * totals since the press.
     */
    Point touchDownPoint = new Point();
    /**
     * Slot the dragged cell returns to on release: its own bounds at press, then the slot freed by
     * the last shifted cell after each swap.
     */
    Rect dragRect = new Rect();
    private PicViewListener picViewListener = new TablePicListener(this);
    Handler handler = new Handler();
    private Animation.AnimationListener animationListener = new TableAnimationListener(this);
    private SkinManager themeManager;
    
    public VotePicTableView(Context context) {
        super(context);
        init();
    }

    public VotePicTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * themeManager must be set before applyTheme, and the tip view is created before the cells so
     * tipsView exists when applyTheme styles it.
     */
    private void init() {
    	this.themeManager = MicroblogAppInterface.getInstance().getSkinManager();
        inflater = LayoutInflater.from(getContext());
        initTipsView();
        initPicViews();
        applyTheme();
    }
    
    private void initTipsView()
    {
        tipsView = new TextView(getContext());
        tipsView.setText(this.getResources().getString(R.string.vote_pic_edit_tips));
        tipsView.setTextSize(16.0f);
        tipsView.setTextColor(getResources().getColor(R.color.vote_pic_table_view_tips_color));

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This bottom margin is the gap layoutPicViews leaves between the tip and the first row of
        // cells.
        params.setMargins(0, 0, 0, DisplayUtils.dipToPx(getContext(), 10.0f));
        tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsView.setLayoutParams(params);
        addView(tipsView);
    }
    
    /**
     * The context is cast to Activity, so passing a non-Activity context throws
     * ClassCastException; the result comes back under request code 1000, the same code
     * startEditPicActivity uses.
     */
    public void startCropActivity(Context context, int activity, PostMsgAttachItemV2 attachItem) {
        Intent intent = new Intent();
        intent.putExtra("action", activity);
        intent.putExtra("filter", 0);
        intent.setClass(context, CropPhotoProcessActivity.class);
        ((Activity)context).startActivityForResult(intent, 1000);
    }
    
    /**
     * index must be valid in picRootPaths and, when present, in picVote.picInfos.
     */
    public void startEditPicActivity(Context context, int activity, int index) {
        Intent intent = new Intent();
        intent.putExtra("action", activity);
        intent.putExtra("originalPath", this.attachItem.picRootPaths.get(index));
        intent.putExtra("filter", 0);
        intent.putExtra("curPosition", index);
        
        // Description and URL are added only when vote info exists; otherwise the editor receives
        // just the path and position.
        if (this.attachItem.picVote != null && this.attachItem.picVote.picInfos != null)
        {
            VotePicInfo votePicInfo = this.attachItem.picVote.picInfos.get(index);
            intent.putExtra("image_description", votePicInfo.picName);
            intent.putExtra("image_url", votePicInfo.url);
        }
        intent.setClass(context, CropPhotoProcessActivity.class);
        ((Activity)context).startActivityForResult(intent, 1000);
    }
    
    /**
     * Moves the removed cell to the end of picViews so later cells shift up one slot and the freed
     * cell becomes the last one; e.g. removing index 1 of [A,B,C,D] gives [A,C,D,B]. The same
     * index is then dropped from the attach item's lists so cells and data stay aligned. vpv must
     * be in picViews.
     */
    void removePicView(VotePicView vpv) {
        int idx = this.picViews.indexOf(vpv);
        this.picViews.remove(idx);
        this.picViews.add(vpv);
        
        this.attachItem.picRootPaths.remove(idx);
        this.attachItem.picThumbnailPaths.remove(idx);
        this.attachItem.deletePhoto(idx);
        
        if (this.attachItem.picVote != null && this.attachItem.picVote.picInfos != null)
        {
            this.attachItem.picVote.picInfos.remove(idx);
            ArrayList arrayList = this.attachItem.picVote.picInfos;
            // Renumbers picId to match each info's new position, e.g. after removing index 1 of
            // four infos the remaining three get ids 0, 1, 2.
            for (int i = 0; i < arrayList.size(); ++i)
              ((VotePicInfo)arrayList.get(i)).picId = ((byte)i);
        }
    }
    
    /**
     * Cells with a picture get EditPic; the first empty cell in list order gets SelectPic and
     * every later empty cell NonePic. Example: [pic, empty, empty, pic] gives EditPic, SelectPic,
     * NonePic, EditPic.
     */
    final void refreshPicViewScenes() {
        boolean activeButAfterInactive = true;
        
        for (Iterator iter = picViews.iterator(); iter.hasNext();) {
            VotePicView item = (VotePicView) iter.next();
            
            if (item.hasPic()) {
                item.setScene(VotePicView.PicViewScene.EditPic);
            }
            else {
                item.setScene(VotePicView.PicViewScene.NonePic);
                
                if (activeButAfterInactive) {
                    item.setScene(VotePicView.PicViewScene.SelectPic);
                    activeButAfterInactive = false;
                }
            }
        }
    }
    
    /**
     * Cells are filled from picUploadPath, not picRootPaths; attachItem must be non-null.
     */
    public void setAttachItem(PostMsgAttachItemV2 attachItem) {
        this.attachItem = attachItem;
        setPicPaths(attachItem.picUploadPath);
    }
    
    /**
     * Cells past the end of picPaths are cleared. A cell within the list whose path is null or
     * empty keeps its previous picture. Example: two paths fill cells 0 and 1 and clear cells 2
     * and 3.
     */
    public void setPicPaths(ArrayList picPaths) {
        for (int i = 0; i < this.picViews.size(); ++i) {
            VotePicView vPicView = (VotePicView) picViews.get(i);
            if (i < picPaths.size()) {
                String picPath = (String) picPaths.get(i);
                if (!TextUtils.isEmpty(picPath))
                    vPicView.setPicPath(picPath);
            }
            else {
                vPicView.setPicPath(null);
            }
        }
        this.refreshPicViewScenes();
    }
    
    public void checkAttachItem() {
        if (attachItem == null) return;
    }
    
    private void initPicViews() {
        // Creates all four cells up front with 4dp margins on every side; cells are never added or
        // removed later, only reordered.
        for (int i = 0; i < MAX_PIC_COUNT; ++i) {
            VotePicView pv = new VotePicView(getContext());
            pv.setPicViewListener(picViewListener);
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(DisplayUtils.dipToPx(getContext(), 4.0f),
                    DisplayUtils.dipToPx(getContext(), 4.0f),
                    DisplayUtils.dipToPx(getContext(), 4.0f),
                    DisplayUtils.dipToPx(getContext(), 4.0f));
            pv.setLayoutParams(layoutParams);
            pv.setTag("PicView" + i);
            addView(pv);
            picViews.add(pv);
        }
        
        this.refreshPicViewScenes();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        DebugLog.logDebug(TAG, "onLayout changed:" + changed + " l:" + l + " t:" + t + " r:" + r + " b:" + b);
        
        // The tip must be laid out first because layoutPicViews starts the first row below
        // tipsView.getBottom().
        layoutTips(l, t, r, b);
        layoutPicViews(changed, l, t, r, b);
    }

    /**
     * Positions the tip in local coordinates, so l, t, r and b are not used here.
     */
    private void layoutTips(int l, int t, int r, int b) {
        LayoutParams layoutParams = 
            (LayoutParams) tipsView.getLayoutParams();
        int width = tipsView.getMeasuredWidth();
        int height = tipsView.getMeasuredHeight();
        
        int tipsLeft = paddingLeft + layoutParams.leftMargin;
        int tipsTop = tipsTopMargin + layoutParams.topMargin;
        tipsView.layout(tipsLeft, tipsTop, tipsLeft + width, tipsTop + height);
    }

    /**
     * Flows cells left to right and wraps when a cell's right edge plus margin reaches maxRight.
     * Example with 4px paddings and margins and a 400px width: cells are 188px wide; cell 0 starts
     * at 8 and 8+188+4=200<392, so cell 1 starts at 204; 204+188+4=396 is not below 392, so the
     * row wraps, giving two cells per row.
     */
    private void layoutPicViews(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - paddingLeft - paddingRight;
        int nextLeft = paddingLeft;
        int nextTop = 0;
        
        LayoutParams layoutParams = 
            (LayoutParams) tipsView.getLayoutParams();
        nextTop = tipsView.getBottom() + layoutParams.bottomMargin;
        
        for (int i = 0; i < picViews.size(); ++i) {
            View child = (View) picViews.get(i);
            
            layoutParams = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredWidth(); // 宽高相等
            
            int childLeft = nextLeft + layoutParams.leftMargin;
            int childTop = nextTop + layoutParams.topMargin;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
            
            if (childLeft + width + layoutParams.rightMargin < maxRight) {
                nextLeft = childLeft + width + layoutParams.rightMargin;
            }
            else {
                nextTop = childTop + height + layoutParams.bottomMargin;
                nextLeft = paddingLeft;
            }
        }
    }

    /**
     * Gives the tip the parent's width minus the inner padding while keeping the parent's measure
     * mode.
     */
    private void measureTips(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(parentWidthSize, MeasureSpec.getMode(widthMeasureSpec));
        this.measureChildWithMargins(tipsView, childWidthSpec, 0, heightMeasureSpec, 0);
    }

    /**
     * Each column gets half the inner width minus the cell's left and right margins, used for both
     * width and height so cells are square. E.g. a 400px width with 4px paddings and margins gives
     * (392/2)-8 = 188px.
     */
    private void measurePicViews(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        int picViewSize = parentWidthSize / COLUMN_COUNT;
        
        for (int i = 0; i < picViews.size(); ++i) {
            View child = (View) picViews.get(i);
            LayoutParams childLayoutParams = 
                (LayoutParams) child.getLayoutParams();
            
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    picViewSize - childLayoutParams.leftMargin - childLayoutParams.rightMargin,
                    MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    picViewSize - childLayoutParams.leftMargin - childLayoutParams.rightMargin,
                    MeasureSpec.EXACTLY);

            child.measure(childWidthSpec, childHeightSpec);
        }
    }
    
    /**
     * resolveSize is passed the spec's own size, so the view always reports the size the parent
     * offers, whatever its content needs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DebugLog.logDebug(TAG, "onMeasure:");
        
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        measureTips(widthMeasureSpec, heightMeasureSpec);
        measurePicViews(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
        
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    /**
     * Returns the picViews index of the cell under (x, y), but only if that cell has a picture;
     * empty cells can't be dragged. Removing and re-adding changes only the ViewGroup child order,
     * so indexes into picViews stay valid.
     */
    private int findTouchedPicIndex(int x, int y) {
        Rect children = new Rect();
        
        for (int i = 0; i < picViews.size(); ++i) {
            VotePicView child = (VotePicView) picViews.get(i);
            
            children.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (children.contains(x, y) && child.hasPic()) {
                // 将按下的图片显示在最上层
                DebugLog.logDebug(TAG, "i:" + i + " " + child);
                removeView(child);
                addView(child);
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Returns the first other cell with a picture whose centre is less than half its width and
     * half its height away from the dragged cell's centre. E.g. for a 188px cell centred at x=294,
     * the dragged centre must lie strictly between x=200 and x=388.
     */
    private int findReplaceIndex() {
        View pressed = (View) picViews.get(pressedIndex);
        Rect movedRect = new Rect();
        movedRect.set(pressed.getLeft(), pressed.getTop(), pressed.getRight(), pressed.getBottom());
        Rect rect = new Rect();
        for (int i = 0; i < picViews.size(); ++i) {
            VotePicView child = (VotePicView) picViews.get(i);
            if (child == pressed) continue;
            
            if (child.hasPic()) {
                rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                
                if (Math.abs(movedRect.centerX() - rect.centerX()) < (rect.width()/2) &&
                        Math.abs(movedRect.centerY() - rect.centerY()) < (rect.height()/2))
                    return i;
            }
        }
        return -1;
    }
    
    /**
     * Translates the dragged cell from its current position to dragRect over 180ms while shrinking
     * it from 1.1 back to 1.0 in 100ms. Only the translate reports to animationListener; the
     * cell's layout bounds are not changed here.
     */
    private void animateBackToPlace() {
        final View view = (View) picViews.get(pressedIndex);
        
        AnimationSet animationSet = new AnimationSet(true);
        // Fill-after keeps the view drawn at the animation's end position instead of jumping back
        // to its laid-out bounds.
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        
        Animation animation = new TranslateAnimation(0, dragRect.left - view.getLeft(), 
                0, dragRect.top - view.getTop());
        animation.setDuration(180);
        animation.setAnimationListener(this.animationListener);
        animationSet.addAnimation(animation);
        
        Animation scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        animationSet.addAnimation(scaleAnimation);
        
        view.startAnimation(animationSet);
        
        invalidate();
    }
    
    @Override
    public void onSkinChanged() {
    		applyTheme();
    }
    
    public void applyTheme() {
    	this.themeManager.setSkinTextColor(tipsView, R.color.vote_pic_table_view_tips_color);
    }
    
    /**
     * Slides view from its laid-out position to rect. The listener receives both the view and
     * rect, because the translation changes only where the view is drawn.
     */
    private void animateViewTo(Rect rect, View view) {
        Animation animation = new TranslateAnimation(0, rect.left - view.getLeft(), 
                0, rect.top - view.getTop());
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setDuration(180);
        animation.setAnimationListener(new ReplaceAnimationListener(this, view, rect));
        view.startAnimation(animation);
    }
    
    /**
     * When the dragged cell reaches another picture cell, each picture cell between them slides
     * into the slot of the one before it, starting with dragRect. Example pressed 0, target 2:
     * cell 1 goes to slot 0, cell 2 goes to slot 1, dragRect becomes slot 2, and picViews goes
     * from [A,B,C,D] to [B,C,A,D].
     */
    private void reorderPicViews() {
        int index = findReplaceIndex();

        // 如果能找到替换位置，则将按下的图片移到该位置
        if (index != -1 && replacedIndex == -1) {
            replacedIndex = index;
            DebugLog.logDebug(TAG, "replacedViewIndex:" + replacedIndex);
            
            View pressedView = (View) picViews.get(pressedIndex);
            Rect pressedRect = new Rect(dragRect);
            
            if (pressedIndex < replacedIndex) {
                for (int i = pressedIndex + 1; i <= replacedIndex; ++i) {
                    VotePicView v = (VotePicView) picViews.get(i);
                    if (v.hasPic()) {
                        animateViewTo(pressedRect, v);
                        // getLeft() still returns the old slot because the animation moves only
                        // the drawing, so this records the slot the next cell should take.
                        pressedRect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    }
                }
            }
            else {
                for (int i = pressedIndex - 1; i >= replacedIndex; --i) {
                    VotePicView v = (VotePicView) picViews.get(i);
                    if (v.hasPic()) { 
                        animateViewTo(pressedRect, v);
                        pressedRect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    }
                }
            }
            
            // Removes by object and then inserts at the target index, which shifts the cells in
            // between one step toward the old position.
            picViews.remove(pressedView);
            picViews.add(replacedIndex, pressedView);
            
            dragRect.set(pressedRect);
            
            /** 调整所有数据顺序 **/
            // 本地大图，本地缩略图，所有图
            String imageData = this.attachItem.picRootPaths.get(pressedIndex);
            // Each list gets the same remove-then-insert as picViews so index i still describes
            // cell i; e.g. moving 0 to 2 turns [a,b,c,d] into [b,c,a,d].
            this.attachItem.picRootPaths.remove(pressedIndex);
            this.attachItem.picRootPaths.add(replacedIndex, imageData);
            
            imageData = this.attachItem.picThumbnailPaths.get(pressedIndex);
            this.attachItem.picThumbnailPaths.remove(pressedIndex);
            this.attachItem.picThumbnailPaths.add(replacedIndex, imageData);
            
            imageData = this.attachItem.picUploadPath.get(pressedIndex);
            this.attachItem.picUploadPath.remove(pressedIndex);
            this.attachItem.picUploadPath.add(replacedIndex, imageData);
            
            int degree = this.attachItem.degrees.get(pressedIndex);
            this.attachItem.degrees.remove(pressedIndex);
            this.attachItem.degrees.add(replacedIndex, degree);
            
            int filterIndex = this.attachItem.filter.get(pressedIndex);
            this.attachItem.filter.remove(pressedIndex);
            this.attachItem.filter.add(replacedIndex, filterIndex);
            
            if (this.attachItem.picVote != null && this.attachItem.picVote.picInfos != null)
            {
              // Vote infos are moved the same way and their picIds renumbered to match their new
              // positions.
              VotePicInfo info = this.attachItem.picVote.picInfos.get(pressedIndex);
              this.attachItem.picVote.picInfos.remove(pressedIndex);
              this.attachItem.picVote.picInfos.add(replacedIndex, info);
              ArrayList obj = this.attachItem.picVote.picInfos;
              for (int i = 0; i < obj.size(); ++i)
                ((VotePicInfo)obj.get(i)).picId = ((byte)i);
            }
            
            // pressedIndex follows the dragged cell to its new index so later moves and the
            // release use the right cell.
            pressedIndex = replacedIndex;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only while a picture cell is being dragged. ACTION_DOWN returns true
        // even on a miss, but later events return false while pressedIndex is -1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressedIndex != -1) {
                    return false;
                }
                
                touchDownPoint.set((int)event.getX(), (int)event.getY());
                this.pressedIndex = findTouchedPicIndex((int)event.getX(), (int)event.getY());
                if (pressedIndex != -1) {
                    View view = (View) picViews.get(pressedIndex);
                    dragRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    
                    // Drops any leftover fill-after transform so the scale starts from the cell's
                    // real bounds.
                    view.clearAnimation();
                    
                    // Enlarges the pressed cell to 110% about its centre in 100ms as press
                    // feedback; fill-after keeps it enlarged until release.
                    ScaleAnimation animation = new ScaleAnimation(
                        1.0f, 1.1f, 
                        1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, 
                        Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillEnabled(true);
                    animation.setFillAfter(true);
                    animation.setDuration(100);

                    view.startAnimation(animation);
                }
                
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedIndex == -1) {
                    return false;
                }
                
                // Up and cancel both send the cell back to dragRect, which after any swap is its
                // new slot rather than where it started.
                animateBackToPlace();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pressedIndex == -1) {
                    return false;
                }
                
                animateBackToPlace();
                
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedIndex == -1) {
                    return false;
                }
                
                View pressedView = (View) picViews.get(pressedIndex);
                
                // touchDownPoint is reset after every move, so dx and dy are the change since the
                // previous event.
                int dx = (int)(event.getX() - touchDownPoint.x);
                int dy = (int)(event.getY() - touchDownPoint.y);
                
                int left = pressedView.getLeft() + dx;
                int top = pressedView.getTop() + dy;
                int maxTop = 5;
                // Keeps at least 5px of the cell visible at the top edge. E.g. height 188 and top
                // -200 give bottom -12<5, so top becomes -183 and bottom 5. Only the top edge is
                // limited.
                if (top + pressedView.getHeight() < maxTop)
                    top = -pressedView.getHeight() + maxTop;
                
                // Moves the cell by laying it out directly; the next pass through layoutPicViews
                // puts it back in its grid slot.
                pressedView.layout(left, top, 
                    left + pressedView.getWidth(), top + pressedView.getHeight());
                
                touchDownPoint.set((int)event.getX(), (int)event.getY());
                
                DebugLog.logDebug(TAG, "left:" + pressedView.getLeft() + " top:" + pressedView.getTop()
                        + " right:" + pressedView.getRight() + " bottom:" + pressedView.getBottom());
                
                // A swap is checked after every move so neighbours shift as soon as the dragged
                // centre enters another cell.
                reorderPicViews();
                
                invalidate();
                return true;
        }
        return false;
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
    
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }
    
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Returning false for other params lets ViewGroup convert them through
     * generateLayoutParams(p), so the casts in measuring and layout succeed.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Margin-only params; the measuring and layout code read only the four margins.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
