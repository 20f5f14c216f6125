/*
 * A text cell drawn as an emoticon drawable instead of text. In anonymous mode, set by
 * setAnonymous, it draws its text in a status color followed by the emoticon and a colon. With a
 * non-blank author it becomes clickable and opens that user. getWidth caches the measured text
 * width in a field that draw uses to place the icon, so getWidth must run before draw on the same
 * cell.
 */
package com.tencent.WBlog.component.textwidget;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.utils.WBlogUtils;

public class EmoCell extends TextCell {
    private boolean Type_Anonymous = false;
    private TextCell cellIntent;
    public int emoResId;
    private String submsg_author = null;
    private int length_Anonymous_text = 0;

    /**
     * Copies only type and text from the given cell; emoResId stays 0 until setAnonymous is
     * called.
     */
    public EmoCell(TextCell obj) {
        type = obj.type;
        text = obj.text;
    }

    // 设置是否是匿名信息
    public void setAnonymous(boolean anonymous, int emoResId, String submsg_author) {
        this.Type_Anonymous = anonymous;
        this.emoResId = emoResId;
        this.submsg_author = submsg_author;
        // Each call with a non-blank author prepends one more '@', so text 'name' becomes '@name'
        // after one call.
        if (this.submsg_author != null && !"".equalsIgnoreCase(this.submsg_author.trim())) {
            text = "@" + text;
        }
    }

    public boolean isAnonymous() {
        return Type_Anonymous;
    }

    @Override
    public boolean isEmo() {
        return true;
    }

    // emo图片
    public Drawable getEmoDrawable() {
        Drawable emoDrawable = null;
        // In anonymous mode a zero resource id yields null, and a resolved drawable gets bounds of
        // its intrinsic size so draw can paint it after a translate.
        if (Type_Anonymous) {
            if (emoResId != 0) {
                emoDrawable = MicroblogAppInterface.getInstance()
                        .getApplicationContext().getResources()
                        .getDrawable(emoResId);
                emoDrawable.setBounds(0, 0, emoDrawable.getIntrinsicWidth(),
                        emoDrawable.getIntrinsicHeight());
            }
        } else {
            emoDrawable = TextCellHelper.getEmoDrawable(emoResId);
        }
        return emoDrawable;
    }

    @Override
    public float getWidth(Paint paint) {
        Drawable emoDrawable = getEmoDrawable();

        // Example: text measuring 40 px with a 20 px icon gives 40 + 50 + 20 = 110; without an
        // icon it gives 40 + 25 = 65. Outside anonymous mode a missing icon gives width 0.
        if (Type_Anonymous) {
            length_Anonymous_text = (int) paint.measureText(text);
            if (emoDrawable == null) {
                return length_Anonymous_text + (12 + 5 + 8);
            }
            return (length_Anonymous_text + 50)
                    + emoDrawable.getIntrinsicWidth();
        } else {
            if (emoDrawable == null) {
                return 0f;
            }
            return (emoDrawable.getIntrinsicWidth());
        }
    }

    // offset是相对于startX的偏移
    // -startX是显示的区域
    @Override
    public void draw(Canvas canvas, Paint paint, int rectHeight, int dotColor,
                     int startX, int offset) {

        Drawable emoDrawable = getEmoDrawable();

        if (Type_Anonymous) {
            // Blue for a named author, light gray while pressed, plain gray when there is no
            // author.
            if (submsg_author != null
                    && !"".equalsIgnoreCase(submsg_author.trim())) {
                if (isPresseding)
                    paint.setColor(0xFFE6E6E6);
                else
                    paint.setColor(0xFF0083CD);
            } else
                paint.setColor(0xFF888888);

            if (emoDrawable != null) {
                // Baseline that centers the text in the row; ascent is negative, so with
                // rectHeight 30, descent 5 and ascent -15 the baseline is (30 - 5 + 15) / 2 = 20
                // below rect.top. Cached mDescent and mAscent are used unless they are -1.
                int fontHeight = (int) ((rectHeight
                        - (mDescent == -1 ? paint.descent() : mDescent) - (mAscent == -1 ? paint
                        .ascent() : mAscent)) / (float) 2);
                int y = rect.top + fontHeight;
                canvas.drawText(text, rect.left, y, paint);
                canvas.save();
                // The icon starts 3 px after the text, and the colon 5 px after the icon.
                canvas.translate(rect.left + length_Anonymous_text
                        + 3, rect.top
                        + ((rectHeight - emoDrawable.getIntrinsicHeight()) / 2));
                emoDrawable.draw(canvas);
                canvas.restore();

                int sx = rect.left + length_Anonymous_text + 3;
                canvas.drawText(":  ", sx + emoDrawable.getIntrinsicWidth() + 5,
                        y, paint);
            } else {
                int fontHeight = (int) ((rectHeight
                        - (mDescent == -1 ? paint.descent() : mDescent) - (mAscent == -1 ? paint
                        .ascent() : mAscent)) / (float) 2);
                int y = rect.top + fontHeight;
                if (!"".equals(text))
                    canvas.drawText(text + ":  ", rect.left, y, paint);
            }
        } else
        {
            // The icon is drawn only when offset is 0 or when -offset is at least rect.right; any
            // positive offset, or a negative one smaller in size than rect.right, draws '...' in
            // dotColor instead.
            if (offset <= 0 && (offset >= 0 || -offset >= rect.right)) {
                if (emoDrawable != null) {
                    canvas.save();
                    canvas.translate(rect.left, rect.top
                            + ((rectHeight - emoDrawable.getIntrinsicHeight()) / 2));
                    emoDrawable.draw(canvas);
                    canvas.restore();
                }

            } else {
                paint.setColor(dotColor);
                int sel = (int) ((rectHeight - paint.descent() - paint.ascent()) / (float) 2);
                int x = rect.left;
                int y = rect.top + sel;
                canvas.drawText("...", x, y, paint);
            }
        }
    }

    public void setCellIntent(TextCell intent) {
        cellIntent = intent;
    }

    @Override
    public Intent getIntent() {
        // The user link is built from the author and the text, which by now carries the '@'
        // prefix; other cells defer to the cell set by setCellIntent, or return null when none was
        // set.
        if (Type_Anonymous && submsg_author != null
                && !"".equalsIgnoreCase(submsg_author.trim())) {
            Intent i = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(WBlogUtils.buildUserUri(
                            submsg_author, text)));
            i.putExtra("from", 3);
            return i;
        }
        return cellIntent == null ? null : cellIntent.getIntent();
    }

    @Override
    public boolean clickable() {
        // Uses the same author test as getIntent, so the cell is reported clickable exactly when
        // that branch would build an intent.
        if (Type_Anonymous && submsg_author != null
                && !"".equalsIgnoreCase(submsg_author.trim()))
            return true;
        else
            return super.clickable();
    }

}
