/*
 * Wraps a SelectableCellTextView in a RelativeLayout and adds a copy, copy-all and search menu on
 * top of its long-press text selection. The inner view reports selection through the TouchListener
 * callbacks on this object: onLocationSelected places and shows the lazily built menu, or hands
 * the event to a delegate if one is set, and onTouchReset hides it and ends the selecting state.
 * Both callbacks also tell the optional InterceptToggleListener whether the menu is up. A menu
 * click reads the current selection, copies it or starts a search, then resets. Skin colors, the
 * stick color and the slider drawable come from the SkinManager in applyTheme, which runs at
 * construction and on each skin change.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.dialog.LoginAwareBase;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;

public class FreeCopyTextView extends RelativeLayout implements View.OnClickListener, TouchListener, SkinChangeListener {
    /**
     * Told true when a selection shows the menu and false on every reset.
     */
    private InterceptToggleListener listener;
    /**
     * When non-null, it takes over showing and hiding the menu, and the built-in menu view is
     * neither shown nor hidden here.
     */
    private TouchListener delegate = null;
    private View menuView;// 长按弹出的自定义菜单
    /**
     * Created in initView; nearly every public setter and getter forwards to this view.
     */
    private SelectableCellTextView textView;
    /**
     * Set to true by every touch event dispatched to this layout and cleared only by
     * hideMenuAfterTouch, so that method can tell whether a touch reached this view since it last
     * ran.
     */
    private boolean touchPending = false; // 当前触摸是否正在处理中
    /**
     * Stick color and slider drawable are refreshed by applyTheme and only read back through the
     * getters below.
     */
    private int stickColor = 0;
    private Drawable sliderDrawable;

    public FreeCopyTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public FreeCopyTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
        initView(context, attributes);
    }

    public FreeCopyTextView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        initView(context, attributes);
    }

    public void setSelectable(boolean selectable) {
        textView.setLongPressEnabled(selectable);
    }

    public void setLinkActiveBackground(int color) {
        textView.setPressedBgColor(color);
    }

    public void setLinkActiveColor(int color) {
        textView.setPressedTextColor(color);
    }

    /**
     * applyTheme must run after the text view exists, because it reads textView.isFocusedStyle and
     * sets colors on it.
     */
    private void initView(Context context, AttributeSet attributes) {
        textView = new SelectableCellTextView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, param);
        textView.setSelectionListener(this);
        // Default text size 16 and 4dp line spacing; setTextSize can change the size later.
        textView.setTextSizeInDp(2, 16);
        textView.setLineSpacing(ViewUtils.dipToPx(4));

        applyTheme();
    }

    /**
     * Copies only width and height onto the inner text view, so it takes the same size as this
     * layout; the inner view's other layout rules and margins stay as they were.
     */
    public void applyLayoutParams(LayoutParams param) {
        super.setLayoutParams(param);
        RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.width = param.width;
        params.height = param.height;
        textView.setLayoutParams(params);
    }

    /**
     * With a touch flagged since the last call, the flag is consumed and the menu is reset only if
     * the text view is still selecting. Without a flagged touch the reset is unconditional. For
     * example, a touch that reached this view and left no selection leaves the menu alone, while a
     * call with no touch in between always hides it.
     */
    public void hideMenuAfterTouch() {
        if (touchPending) {
            touchPending = false;
            if (textView.isSelecting()) {
                onTouchReset();
            }
        } else {
            onTouchReset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is set for every action, not only ACTION_DOWN, and before the children see the
        // event.
        touchPending = true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLocationSelected(float x, float y, String selectedText) {
        // getMenuView only builds the menu; the cast below needs the menu to already sit in a
        // RelativeLayout, so its params carry margins.
        if (delegate == null) {
            getMenuView();
            LayoutParams params = (LayoutParams) menuView.getLayoutParams();
            // Coordinates from the text view become the menu's left and top margins, truncated to
            // whole pixels.
            params.leftMargin = (int)x;
            params.topMargin = (int)y;
            menuView.setLayoutParams(params);
            menuView.setVisibility(View.VISIBLE);
        } else {
            delegate.onLocationSelected(x, y, selectedText);
        }

        if (listener != null) {
            listener.onToggle(true);
        }
    }

    /**
     * 重置选区
     */
    @Override
    public void onTouchReset() {
        // Works even if the menu was never built, thanks to the null check; with a delegate the
        // menu view is not touched.
        if (delegate == null) {
            if (menuView != null)
                menuView.setVisibility(View.GONE);
        } else {
            delegate.onTouchReset();
        }

        if (listener != null) {
            listener.onToggle(false);
        }

        // The selecting state is cleared last, after the menu and listener have been told, so
        // isSelecting stays true while they react.
        textView.setSelecting(false);
    }

    /**
     * Builds the menu once and returns the cached view on later calls until applyTheme drops it.
     * The menu starts GONE with the skin's copy-button drawable as background, and this method
     * does not add it to any parent.
     */
    public View getMenuView() {
        if (menuView == null) {
            SkinManager sm = MicroblogAppInterface.getInstance().getSkinManager();
            Drawable drawable = sm.getSkinDrawable(sm.getResourceName(R.drawable.wb_copy_button));
            int width = getResources().getDimensionPixelSize(R.dimen.free_copy_menu_width);
            Rect padding = new Rect();
            drawable.getPadding(padding);
            Paint paint = new Paint();
            paint.setTextSize(ViewUtils.dipToPx(16)); // 默认为16
            // Text widths are measured at size 16 so each button can be sized to its label plus
            // equal padding.
            int copyRet = (int) paint.measureText(getResources().getString(R.string.wb_menu_copy)); // 复制
            int searchRet = (int) paint.measureText(getResources().getString(R.string.wb_menu_search)); // 搜索
            int copyAllRet = (int) paint.measureText(getResources().getString(R.string.wb_menu_copy_all)); // 全部复制

            // The space left after the drawable's horizontal padding, one pixel and the three
            // label widths is split into six margins, one on each side of each button. For
            // example, width 300, padding 10 and 10, labels 32, 64 and 32 give (300 - 20 - 1 -
            // 128) / 6 = 25 with integer division, so the copy button is 32 + 50 = 82 wide. If the
            // labels are wider than the space, margin goes negative and the buttons become
            // narrower than their text.
            int margin = (width - padding.left - padding.right - 1 - (copyRet + searchRet + copyAllRet)) / 6;

            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            TextView infoCopy = new TextView(getContext()); // 复制
            infoCopy.setSingleLine();
            infoCopy.setGravity(Gravity.CENTER);
            // Each button's view id is set to its string resource id, so onClick can tell the
            // three buttons apart with getId.
            infoCopy.setId(R.string.wb_menu_copy);
            infoCopy.setText(R.string.wb_menu_copy);
            infoCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            infoCopy.setTextColor(sm.getSkinColor(sm.getResourceName(R.color.wb_copy_textcolor)));
            infoCopy.setBackgroundDrawable(null);
            infoCopy.setOnClickListener(this);
            buttons.addView(infoCopy, new LinearLayout.LayoutParams(copyRet + 2 * margin, LayoutParams.MATCH_PARENT));
            View divider0 = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            lp.topMargin = (int) ViewUtils.dipToPx(3);
            lp.bottomMargin = (int) ViewUtils.dipToPx(3);
            divider0.setBackgroundColor(sm.getSkinColor(sm.getResourceName(R.color.wb_copy_menu_divider)));
            buttons.addView(divider0, lp);
            TextView infoCopyAll = new TextView(getContext()); // 全部复制
            infoCopyAll.setSingleLine();
            infoCopyAll.setGravity(Gravity.CENTER);
            infoCopyAll.setId(R.string.wb_menu_copy_all);
            infoCopyAll.setText(R.string.wb_menu_copy_all);
            infoCopyAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            infoCopyAll.setTextColor(sm.getSkinColor(sm.getResourceName(R.color.wb_copy_textcolor)));
            infoCopyAll.setBackgroundDrawable(null);
            infoCopyAll.setOnClickListener(this);
            buttons.addView(infoCopyAll, new LinearLayout.LayoutParams(copyAllRet + 2 * margin, LayoutParams.MATCH_PARENT));
            View divider1 = new View(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            lp1.topMargin = (int) ViewUtils.dipToPx(3);
            lp1.bottomMargin = (int) ViewUtils.dipToPx(3);
            divider1.setBackgroundColor(sm.getSkinColor(sm.getResourceName(R.color.wb_copy_menu_divider)));
            buttons.addView(divider1, lp1);
            TextView infoSearch = new TextView(getContext());// 搜索
            infoSearch.setSingleLine();
            infoSearch.setGravity(Gravity.CENTER);
            infoSearch.setId(R.string.wb_menu_search);
            infoSearch.setText(R.string.wb_menu_search);
            infoSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            infoSearch.setTextColor(sm.getSkinColor(sm.getResourceName(R.color.wb_copy_textcolor)));
            infoSearch.setBackgroundDrawable(null);
            infoSearch.setOnClickListener(this);
            buttons.addView(infoSearch, new LinearLayout.LayoutParams(2 * margin + searchRet, LayoutParams.MATCH_PARENT));
            menuView = buttons;
            menuView.setVisibility(View.GONE);
            menuView.setBackgroundDrawable(drawable);
        }
        return menuView;
    }

    @Override
    public void onClick(View view) {
        // Acts only on a non-empty selection that lies inside the plain text. Copy-all also needs
        // one, so without a selection a click only resets. For example, plain text "hello" with
        // start 1 and end 3 gives "el", and the selection is then collapsed to 0,0.
        String selectedText = null;
        int selectionStart = textView.getSelectionStart();
        int selectionEnd = textView.getSelectionEnd();

        if (selectionEnd > selectionStart && selectionStart >= 0 && selectionEnd <= textView.getPlainText().length()) {
            selectedText = textView.getPlainText().toString().substring(selectionStart, selectionEnd);
            textView.setSelection(0, 0);
        }

        if (selectedText != null) {
            int id = view.getId();
            // Search needs a logged-in user: it opens an ACTION_VIEW search URI whose extras carry
            // the ALL tab ordinal and the selected text as keyword. Otherwise it shows the login
            // prompt.
            if (id == R.string.wb_menu_search) {
                if (LoginAwareBase.isLoggedIn()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/search"));
                    intent.putExtra("tab", SearchDataSource.DATA_SOURCE_TYPE.ALL.ordinal());
                    intent.putExtra("keyword", selectedText);
                    getContext().startActivity(intent);
                } else {
                    LoginAwareBase.showUnloginDialog(getContext());
                }
            } else {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (id == R.string.wb_menu_copy) {
                    clipboard.setText(selectedText);
                } else if (id == R.string.wb_menu_copy_all) {
                    textView.getPlainText().toString();
                    clipboard.setText(textView.getPlainText().toString());
                }

                // The same copied toast follows both copy and copy-all.
                Toast.makeText(getContext(), R.string.wb_menu_copy_tips, Toast.LENGTH_SHORT).show();
            }
        }

        // The reset runs on every click, whether or not a selection was found or an action was
        // taken.
        onTouchReset();
    }

    public void setTextSize(float sp) {
        textView.setTextSize(sp);
    }

    public void setMovementMethod(MovementMethod movementMethod) {
    }

    // 设置正文
    public void setText(String text) {
        textView.setText(text);
    }

    // 设置音频、视频链接的显示文字
    public void setAudioName(String name) {
        textView.setFirstIconText(name);
    }

    public void setVideoTitle(String title) {
        textView.setSecondIconText(title);
    }

    public void setAudioUrl(String url) {
        textView.setFirstIconUrl(url);
    }

    public void setVideoUrl(String url) {
        textView.setSecondIconUrl(url);
    }

    // 设置所有cells
    public void setCells(ArrayList<TextCell> cells) {
        textView.setCells(cells);
    }

    // 设置选中切换监听器
    public void setListener(InterceptToggleListener listener) {
        this.listener = listener;
    }

    // 设置选中事件代理
    public void setDelegate(TouchListener delegate) {
        // Once set, selection events go to the delegate instead of the built-in menu.
        this.delegate = delegate;
    }

    /**
     * Re-reads every skin value, so colors passed earlier to setLinkActiveColor,
     * setLinkActiveBackground, setTextColor or setLinkColor are replaced on the next skin change.
     */
    public void applyTheme() {
        SkinManager sm = MicroblogAppInterface.getInstance().getSkinManager();

        // The text color depends on the inner view's focused style at the moment this runs.
        if (textView.isFocusedStyle()) {
            textView.setTextColor(sm.getSkinColor(sm.getResourceName(R.color.msgdetail_txt_area_anonyous_txt_cnt_selected)));
        } else {
            textView.setTextColor(sm.getSkinColor(sm.getResourceName(R.color.listitem_text_normal)));
        }

        textView.setLinkColor(sm.getSkinColor(sm.getResourceName(R.color.link)));
        textView.setHighlightColor(sm.getSkinColor(sm.getResourceName(R.color.wb_copy_texthighlight)));
        textView.setPressedTextColor(sm.getSkinColor(sm.getResourceName(R.color.link_active)));
        textView.setPressedBgColor(sm.getSkinColor(sm.getResourceName(R.color.link_active_background)));

        stickColor = sm.getSkinColor(sm.getResourceName(R.color.wb_copy_stick));
        sliderDrawable = sm.getSkinDrawable(sm.getResourceName(R.drawable.wb_copy_slider));
        // Bounds are set to the drawable's intrinsic size so it can be drawn without further
        // sizing.
        sliderDrawable.setBounds(0, 0, sliderDrawable.getIntrinsicWidth(), sliderDrawable.getIntrinsicHeight());

        // An attached menu is removed and forgotten so that the next getMenuView rebuilds it with
        // the new skin colors. A menu that has no parent is kept as it is.
        if (menuView != null) {
            if (menuView.getParent() != null) {
                ((ViewGroup) menuView.getParent()).removeView(menuView);
                menuView = null;
            }
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setLinkColor(int color) {
        textView.setLinkColor(color);
    }

    public SelectableCellTextView getTextView() {
        return textView;
    }

    /**
     * Both slider getters return the same drawable instance, so changing bounds on one also
     * changes the other.
     */
    public Drawable getLeftSlider() {
        return sliderDrawable;
    }

    public Drawable getRightSlider() {
        return sliderDrawable;
    }

    /**
     * Reports 0 when no slider drawable is held.
     */
    public int getSliderHeight() {
        return sliderDrawable == null ? 0 : sliderDrawable.getIntrinsicHeight();
    }

    public int getStickColor() {
        return stickColor;
    }

    @Override
    public void onSkinChanged() {
        applyTheme();
    }
}
