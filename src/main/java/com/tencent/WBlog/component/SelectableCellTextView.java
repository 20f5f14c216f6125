/*
 * A CellTextView with text selection. A double or long click enters selecting mode, selects a
 * short range around the touched character, and reports an anchor point to the selection listener.
 * A single click while selecting clears the selection and notifies the listener. setSelection
 * clamps the requested range and stores it after converting it through the view's index lookups.
 * onDraw walks the laid-out cells to turn the stored range into highlight rectangles.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tencent.WBlog.component.drawable.HighlightDrawer;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;

public class SelectableCellTextView
    extends CellTextView
{
    private boolean selecting;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Public and static, so it is shared by every instance.
     */
    public static float handleSize = 40f;
    private TouchListener selectionListener;
    /**
     * 0 is a fully transparent ARGB colour, so highlights do not show until setHighlightColor is
     * called.
     */
    private int highlightColor;

    public void setSelectionListener(TouchListener touchlistener) {
        selectionListener = touchlistener;
    }

    public void setTextSizeInDp(int unit, int size) {
        // applyDimension converts the size to pixels, and dividing by density turns it into dp;
        // e.g. 14 sp at density 2 and font scale 1 gives 28 px, then 14.
        setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()) / getResources().getDisplayMetrics().density);
    }

    public void setTextSize(float size, int unit) {
    }

    public SelectableCellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selecting = false;
        highlightColor = 0;
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        setClickable(true);
        setLongPressEnabled(true);
    }

    public SelectableCellTextView(Context context) {
        super(context);
        selecting = false;
        highlightColor = 0;
    }

    public SelectableCellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selecting = false;
        highlightColor = 0;
    }

    public void setSelecting(boolean flag) {
        selecting = flag;
        postInvalidate();
    }

    public boolean setSelection(int start, int end) {
        // Clamps to the text length: with 10 characters, a start of 12 becomes 9 and an end of 15
        // becomes 10. On empty text any start becomes -1.
        if (start >= getPlainText().length())
            start = getPlainText().length() - 1;
        if (end >= getPlainText().length())
            end = getPlainText().length();
        boolean changed;
        // Returns false without recomputing when the requested pair equals the stored pair.
        if (selectionStart == start && selectionEnd == end) {
            changed = false;
        } else {
            // Start and end go through different lookups, getCharIndexAt and getCharIndexAtOffset.
            int charStart = getCharIndexAt(start);
            int charEnd = getCharIndexAtOffset(end);
            selectionStart = charStart;
            selectionEnd = charEnd;
            changed = true;
        }
        return changed;
    }

    /**
     * Returns the stored selection start.
     */
    public int getSelectionStart() {
        return selectionStart;
    }

    /**
     * Returns the stored selection end.
     */
    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    public boolean isSelecting() {
        return selecting;
    }

    @Override
    public boolean accept(TouchAnalizer.BehaviorType behaviortype, float px, float py, int pointerIndex) {
        switch (behaviortype) {
            case SINGLE_CLICK :
                // Consumes the click only when leaving selecting mode; otherwise it returns false.
                if (selecting)
                {
                    selecting = false;
                    setSelection(0, 0);
                    clearSelection();
                    return true;
                }
                break;

            case DOUBLE_CLICK :
            case LONG_CLICK :
                if (!selecting) {
                    selecting = true;
                    int lineIndex = getLineForChar((int) py);
                    int charOffset = getCharOffsetAt(lineIndex, px);
                    // Selects two characters around the touch when its offset is above 2, e.g.
                    // offset 5 gives 4 to 6, and otherwise one character, e.g. offset 2 gives 2 to
                    // 3.
                    if (charOffset > 2)
                        setSelection(charOffset - 1, charOffset + 1);
                    else
                        setSelection(charOffset, charOffset + 1);
                    int _selectionStart = getSelectionStart();
                    int _selectionEnd = getSelectionEnd();
                    int startLine = getImageCountBefore(_selectionStart);
                    int endLine = getImageCountBefore(_selectionEnd);
                    float offsetY = getLineYOffset(startLine) + getPaddingTop();
                    // When the two indices from getImageCountBefore differ, the anchor is the
                    // view's horizontal centre; otherwise it is the midpoint of the start and end
                    // x positions. In both cases the y is the line top plus offsetY minus line
                    // spacing.
                    if (endLine != startLine)
                    {
                        isInTouchSlop((float) ((getRight() - getLeft()) / 2), getLineTop(startLine) + offsetY
                                - getLineSpacing(startLine));
                    } else
                        isInTouchSlop(((float) (getOffsetXForChar(_selectionStart) + getPaddingLeft()) + (getOffsetXForChar(_selectionEnd) + getPaddingLeft())) / 2.0F, getLineTop(startLine) + offsetY - getLineSpacing(startLine));
                    return true;
                }
                break;

            default:
                break;

        }
        return false;
    }

    private void clearSelection() {
        if (selectionListener != null)
        {
            selectionListener.onTouchReset();
        }
    }

    /**
     * Passes the point on to the listener's onLocationSelected.
     */
    private void isInTouchSlop(float x, float y) {
        if (selectionListener != null)
        {
            selectionListener.onLocationSelected(x, y, null);
        }
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing unless selecting is on and cells have been laid out.
        if (!selecting || laidOutCells == null)
            return;
        int start = selectionStart;
        int end = selectionEnd;
        int cellCount = laidOutCells.size();
        int endIndex = 0;
        int startOffset = 0;
        int startIndex = 0;
        TextCell startCell = null;
        int charCount = 0;
        int endOffset;
        // find the cells and in-cell offsets where the selection starts and ends
        while (true) {
            // If the end lies beyond all cells, both the end index and the end offset fall back to
            // 0.
            if (endIndex >= cellCount) {
                endOffset = 0;
                endIndex = 0;
                break;
            }
            TextCell nextCell = laidOutCells.get(endIndex);
            // charCount is the running number of characters through the current cell; type 16
            // cells add none.
            if (nextCell.type != 16)
                charCount += nextCell.text.length();
            // Emoji cells start the selection only once charCount is strictly past start, while
            // text cells start it at equality. For cells "abc" and "de" with a range of 4 to 5,
            // cell 1 gets start offset 2-(5-4)=1 and end offset 2.
            if (nextCell.isEmo() && charCount > start && startCell == null) {
                startOffset = 0;
                startIndex = endIndex;
                startCell = nextCell;
            } else if (!nextCell.isEmo() && charCount >= start && startCell == null) {
                startOffset = nextCell.text.length() - (charCount - start);
                startIndex = endIndex;
                startCell = nextCell;
            }
            if (charCount >= end)
            {
                endOffset = nextCell.text.length() - (charCount - end);
                break;
            }
            endIndex++;
        }

        HighlightDrawer highlightdrawer = new HighlightDrawer(highlightColor);
        // A range within one cell gets a single rectangle measured from the start offset to the
        // end offset.
        if (startIndex == endIndex) {
            TextCell cell = laidOutCells.get(startIndex);
            int left = (int) (paint.measureText(cell.text, 0, startOffset) + cell.rect.left);
            int right = (int) (paint.measureText(cell.text, startOffset, endOffset) + left);
            int bottom = (int) getCellCenterLineHeight(cell) + cell.rect.top;
            highlightdrawer.addRect(new Rect(left, cell.rect.top, right, bottom));
        } else {
            // Across cells, type 16 cells are skipped and emoji and middle cells are filled whole.
            // The start cell runs from its offset to its right edge, and the end cell runs from
            // its left edge to its offset.
            for (int index = startIndex; index <= endIndex; index++) {
                TextCell cell = laidOutCells.get(index);
                if (cell.type == 16)
                    continue;
                int bottom = (int) getCellCenterLineHeight(cell) + cell.rect.top;
                if (cell.isEmo()) {
                    highlightdrawer.addRect(new Rect(cell.rect.left, cell.rect.top, cell.rect.right, bottom));
                } else if (index == startIndex) {
                    int left = (int) (paint.measureText(cell.text, 0, startOffset) + cell.rect.left);
                    highlightdrawer.addRect(new Rect(left, cell.rect.top, cell.rect.right, bottom));
                } else if (index == endIndex) {
                    int right = (int) (paint.measureText(cell.text, 0, endOffset) + cell.rect.left);
                    highlightdrawer.addRect(new Rect(cell.rect.left, cell.rect.top, right, bottom));
                } else {
                    highlightdrawer.addRect(new Rect(cell.rect.left, cell.rect.top, cell.rect.right, bottom));
                }
            }
        }
        // All rectangles are painted together in highlightColor.
        highlightdrawer.draw(canvas);
    }

}
