/*
 * Draws a nickname on one line and a parenthesized id beneath it, each cut with an ellipsis when
 * the row is too narrow, followed on the first line by optional VIP, member and level icons.
 * Callers feed it through setNickAndId, setLevel and setMemberLevel; onDraw lays everything out
 * from the measured width and records where the level icon landed. A touch-down inside that area
 * sends message 1097 to the app's message handler instead of the normal touch handling.
 */
package com.tencent.WBlog.component.textwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.utils.ViewUtils;

/**
 * 显示nick和id
 * 
 */
public class NickIdText extends View {
    public final static int LEVEL_1 = 1;
    public final static int LEVEL_2 = 2;
    public final static int LEVEL_3 = 3;
    public final static int LEVEL_4 = 4;
    public final static int LEVEL_5 = 5;
    public final static int LEVEL_6 = 6;
    public final static int LEVEL_7 = 7;
    public final static int LEVEL_8 = 8;
    public final static int LEVEL_9 = 9;
    public final static int LEVEL_10 = 10;

    private int level;
    private int memberLevel;

    /**
     * Checked in this order against a textSize attribute value; the first unit found is cut off
     * and the rest is parsed as a float.
     */
    static final String[] UNITS = {
            "sp", "dp", "dip"
    };
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String nick = "";
    String id = "";
    boolean vip = false;
    private Drawable vipIcon;
    int nickColor = Color.BLACK;
    int idColor = Color.BLACK;
    /**
     * Level icon bounds in view coordinates, rebuilt on every onDraw and empty when no level icon
     * is drawn.
     */
    private Rect clickArea;
    private Drawable levelIcon;
    private Drawable memberIcon;
    private Context context;
    private Resources resources;
    private MessageHandler messageHandler;

    public NickIdText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public NickIdText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NickIdText(Context context) {
        super(context);
        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();
        resources = this.context.getResources();
        vipIcon = loadVipIcon();
        clickArea = new Rect();

        // Only a literal textSize such as '14sp' is read: the unit is stripped and 14 is passed to
        // setTextSize, which converts it as dp. A value with none of the listed units is ignored.
        if (attrs != null) {
            // 处理paint的TextSize
            int count = attrs.getAttributeCount();
            for (int _idx = 0; _idx < count; _idx++) {
                String name = attrs.getAttributeName(_idx);
                if (name.equals("textSize")) {
                    String vaule = attrs.getAttributeValue(_idx);
                    for (String unit : UNITS) {
                        if (vaule.contains(unit)) {
                            vaule = vaule.substring(0, vaule.indexOf(unit));
                            float sp = Float.valueOf(vaule).floatValue();
                            setTextSize(sp);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    public void setTextSize(float sp) {
        paint.setTextSize(ViewUtils.dipToPx(sp));
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rst = false;
        // Only ACTION_DOWN inside the level area is consumed; dispatchMessage handles the message
        // on this thread right away rather than posting it. Every other event falls through to
        // View's handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickArea.contains((int) event.getX(), (int) event.getY())) {
                messageHandler.dispatchMessage(messageHandler
                        .obtainMessage(1097));
                rst = true;
            }
        }
        if (!rst) {
            rst = super.onTouchEvent(event);
        }
        return rst;
    }

    public void setColors(int nickColor, int idColor) {
        this.nickColor = nickColor;
        this.idColor = idColor;
        invalidate();
    }

    /**
     * Colors are resolved once against the current drawable state; later state changes do not
     * update them until this is called again.
     */
    public void setColorStates(ColorStateList nickColorStates,
                               ColorStateList idColorStates) {
        if (nickColorStates != null) {
            nickColor = nickColorStates.getColorForState(getDrawableState(),
                    nickColor);
        }
        if (idColorStates != null) {
            idColor = idColorStates.getColorForState(getDrawableState(),
                    idColor);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 昵称的文字大小为18sp
        paint.setTextSize(ViewUtils.dipToPx(18));
        // Example: if the 18 dp text is 24 px tall and 2 dp is 3 px, the height is (24 + 3) * 2 =
        // 54 px, room for two lines. The width is taken from the spec size whatever its mode.
        int nickMetricsHeight = (int) (paint.descent() - paint.ascent());

        // 每行行距2sp
        int lineSpaceing = (int) ViewUtils.dipToPx(2);
        // 高度
        int height = (nickMetricsHeight + lineSpaceing) * 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Cleared first so that a frame with no nick, no id or no level icon leaves no tap target.
        clickArea.setEmpty();
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(id))
            return;

        paint.setTextSize(ViewUtils.dipToPx(18));
        // activeWidth is what remains for text after padding, the VIP icon with its margin when
        // vip is set, and 8 dp kept for the member and level icons.
        int activeWidth = getMeasuredWidth();
        int msgTop = getPaddingTop();
        // 添加padding
        activeWidth -= getPaddingLeft() + getPaddingRight();
        if (vip) {
            activeWidth -= getVipIconWidth();
        }
        // level和memberlevel显示区域
        activeWidth -= (int) ViewUtils.dipToPx(8);

        canvas.save();
        // measureWidths leaves the paint at 16 dp text size, so the nick below is measured and
        // drawn at that size despite the 18 dp set above.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // 针对复杂情况的额外处理，为显示nick和id保留多余的空间
        int[] widths = measureWidths(nick, id, activeWidth, paint);
        // 显示昵称
        String msgSource = nick;

        //  对于可以放下昵称的情况对昵称直接进行显示
        if (paint.measureText(nick) > widths[0]) {
            // breakText finds how many characters fit in the allowed width minus the ellipsis
            // width, so the cut nick plus '...' stays within widths[0].
            String break_nick = nick.substring(0,
                    paint.breakText(nick, true, widths[0] - paint.measureText("..."), null));
            msgSource = break_nick + "...";
        }
        paint.setColor(nickColor);
        float nickFixFromTop = 1;
        // The nick's descent ends 1 dp above the vertical middle, keeping the nick in the upper
        // half; the id baseline is one 16 dp line height plus 3 dp lower.
        float y = getHeight() / 2 - paint.descent() - ViewUtils.dipToPx(nickFixFromTop);
        float x = getPaddingLeft();
        canvas.drawText(msgSource, x, y, paint);

        // id的vip认证
        float vipIconBeginX = x + paint.measureText(msgSource);
        // The icons start after the drawn, possibly shortened, nick plus two 2 dp gaps.
        float vipIconLineSpaceing = 2;
        vipIconBeginX += ViewUtils.dipToPx(vipIconLineSpaceing);
        vipIconBeginX += (int) ViewUtils.dipToPx(vipIconLineSpaceing);
        String idSource = id;
        paint.setTextSize(ViewUtils.dipToPx(16));
        Paint.FontMetrics ftm = paint.getFontMetrics();
        int height = (int) Math.ceil(ftm.descent - ftm.ascent);
        float idFixFromTop = 3;
        y = y + height + ViewUtils.dipToPx(idFixFromTop);
        // The id is cut with '...)' so the closing parenthesis added by setNickAndId survives
        // truncation.
        if (paint.measureText(idSource) > widths[1]) {
            String break_id = idSource.substring(0,
                    paint.breakText(idSource, true, widths[1] - paint.measureText("...)"), null));
            idSource = break_id + "...)";
        }
        paint.setColor(idColor);
        canvas.drawText(idSource, x, y, paint);
        int xPos = 0;
        // X位置
        xPos = (int) vipIconBeginX;
        // 显示认证
        Drawable icon_vip = vipIcon;

        // 绘画VIP图标
        if (vip) {
            icon_vip.setBounds(0, 0, icon_vip.getIntrinsicWidth(),
                    icon_vip.getIntrinsicHeight());
            xPos = (int) (vipIconBeginX + ViewUtils.dipToPx(3));
            canvas.save();
            // Centers the icon in the top half of the view, offset by the top padding.
            canvas.translate(xPos,
                    msgTop + (getMeasuredHeight() / 2 - icon_vip.getIntrinsicHeight())
                            / 2);
            icon_vip.draw(canvas);
            canvas.restore();
        }

        // 绘画成员类别sp图标
        xPos += ViewUtils.dipToPx(3);
        // Each icon begins 3 dp after the previous one, counting a previous icon's width only when
        // that icon was drawn.
        xPos += vip ? icon_vip.getIntrinsicWidth() : 0;
        if (memberIcon != null) {
            memberIcon.setBounds(0, 0, memberIcon.getIntrinsicWidth(),
                    memberIcon.getIntrinsicHeight());
            canvas.save();
            canvas.translate(xPos,
                    msgTop + (getMeasuredHeight() / 2 - memberIcon.getIntrinsicHeight())
                            / 2);
            memberIcon.draw(canvas);
            canvas.restore();
        }
        // 绘画成员等级图标
        xPos += ViewUtils.dipToPx(3);
        xPos += memberIcon == null ? 0 : memberIcon.getIntrinsicWidth();
        if (levelIcon != null) {
            levelIcon.setBounds(0, 0, levelIcon.getIntrinsicWidth(), levelIcon.getIntrinsicHeight());
            int topYPos = getPaddingTop() + (getMeasuredHeight() / 2 - levelIcon.getIntrinsicHeight()) / 2;
            canvas.save();
            canvas.translate(xPos, topYPos);
            levelIcon.draw(canvas);
            canvas.restore();

            // 等级的事件响应范围
            clickArea.left = xPos + getPaddingLeft();
            // The canvas is translated by the padding, so the padding is added back to turn
            // drawing coordinates into the view coordinates that onTouchEvent tests.
            clickArea.top = topYPos + getPaddingTop();
            clickArea.right = clickArea.left + levelIcon.getIntrinsicWidth();
            clickArea.bottom = clickArea.top + levelIcon.getIntrinsicHeight();
        }
        canvas.restore();
    }

    /**
     * Splits activeWidth between nick and id. Example with activeWidth 300: nick 120 and id 150
     * fit and are kept; nick 200 and id 250 give 100 and 200, since the id takes at least two
     * thirds; nick 250 and id 120 give 180 and 120, so only the nick is cut.
     */
    public int[] measureWidths(String nick, String id, int activeWidth, Paint paint) {
        int[] widths = new int[2];

        paint.setTextSize(ViewUtils.dipToPx(18));
        int nickWidth = (int) (paint.measureText(nick));
        paint.setTextSize(ViewUtils.dipToPx(16));
        int idWidth = (int) (paint.measureText(id));

        // 空间无限制
        if ((nickWidth + idWidth) <= activeWidth) {
            widths[0] = nickWidth;
            widths[1] = idWidth;
        } else if (idWidth >= activeWidth * 2 / 3) {
            widths[0] = activeWidth / 3;
            widths[1] = activeWidth * 2 / 3;
        } else {
            widths[0] = activeWidth - idWidth;
            widths[1] = idWidth;
        }

        return widths;
    }

    /**
     * Loads the icon resource on each call and returns its width plus 6 dp of margin, or 0 when no
     * drawable comes back.
     */
    public int getVipIconWidth() {
        Drawable image = resources.getDrawable(R.drawable.icon_vip);
        if (image == null) {
            return 0;
        }

        return (int) (image.getIntrinsicWidth() + ViewUtils.dipToPx(6));
    }

    private Drawable loadVipIcon() {
        return resources.getDrawable(R.drawable.icon_vip);
    }

    // 设置微博级别
    public void setLevel(int level) {
        // Any level outside 1 to 10 hides the level icon and its tap area. Neither this method nor
        // setMemberLevel invalidates, so the change appears on the next redraw.
        if (level < LEVEL_1 || level > LEVEL_10) {
            levelIcon = null;
            clickArea.setEmpty();
            return;
        }
        this.level = level;
        Resources mResources = getContext().getResources();
        switch (level) {
            case LEVEL_1:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_01);
                break;
            case LEVEL_2:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_02);
                break;
            case LEVEL_3:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_03);
                break;
            case LEVEL_4:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_04);
                break;
            case LEVEL_5:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_05);
                break;
            case LEVEL_6:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_06);
                break;
            case LEVEL_7:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_07);
                break;
            case LEVEL_8:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_08);
                break;
            case LEVEL_9:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_09);
                break;
            case LEVEL_10:
                levelIcon = mResources.getDrawable(R.drawable.icon_lv_10);
                break;
        }
    }

    public static final int MEMBER_LEVEL_7 = 7;
    public static final int MEMBER_LEVEL_6 = 6;
    public static final int MEMBER_LEVEL_5 = 5;
    public static final int MEMBER_LEVEL_4 = 4;
    public static final int MEMBER_LEVEL_3 = 3;
    public static final int MEMBER_LEVEL_2 = 2;
    public static final int MEMBER_LEVEL_1 = 1;

    /**
     * memberType 1 or a level outside 1 to 7 hides the member icon; any memberType other than 0 or
     * 1 with a valid level leaves the current icon unchanged.
     */
    public void setMemberLevel(int level, int memberType) {
        // memberType 为1时不显示成员图标，为0时设置成员图标
        if (memberType == 1
                || level < MEMBER_LEVEL_1 || level > MEMBER_LEVEL_7) {
            memberIcon = null;
            return;
        }

        if (memberType == 0) {
            this.memberLevel = level;
            Resources mResources = getContext().getResources();
            switch (level) {
                case MEMBER_LEVEL_1:
                    memberIcon = mResources.getDrawable(R.drawable.icon_member_01);
                    break;
                case MEMBER_LEVEL_2:
                    memberIcon = mResources.getDrawable(R.drawable.icon_member_02);
                    break;
                case MEMBER_LEVEL_3:
                    memberIcon = mResources
                            .getDrawable(R.drawable.icon_member_03);
                    break;
                case MEMBER_LEVEL_4:
                    memberIcon = mResources
                            .getDrawable(R.drawable.icon_member_04);
                    break;
                case MEMBER_LEVEL_5:
                    memberIcon = mResources
                            .getDrawable(R.drawable.icon_member_05);
                    break;
                case MEMBER_LEVEL_6:
                    memberIcon = mResources
                            .getDrawable(R.drawable.icon_member_06);
                    break;
                case MEMBER_LEVEL_7:
                    memberIcon = mResources
                            .getDrawable(R.drawable.icon_member_07);
                    break;
            }
        }

    }

    public void setNickAndId(String nick, String id, boolean vip) {
        this.nick = nick;
        // The id is always stored as '(@' + id + ')', so an empty id becomes '(@)' and still
        // counts as non-empty in onDraw, while a null or empty nick stops drawing.
        this.id = "(@" + id + ")";
        this.vip = vip;

        requestLayout();
        invalidate();
    }
}
