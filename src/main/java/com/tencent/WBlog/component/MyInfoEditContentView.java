/*
 * Shows one editable profile field made of a title, an EditText, a pen icon and a
 * remaining-character count, inflated from myinfo_content. While editable, the EditText is made
 * non-focusable and reacts to clicks instead; a click on it or on the right area makes it
 * focusable, opens the soft keyboard, swaps the pen icon for the count and highlights the
 * background. resetState closes the keyboard and hides the cursor, and setEditable(false) grays
 * out and disables the field. A text watcher and a focus listener are attached in initView, each
 * given this view.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;

public class MyInfoEditContentView extends RelativeLayout implements View.OnClickListener {     
    ImageView penIcon;
    TextView countText;
     EditText editText;
    LoadCallback editCallback;
    RelativeLayout container;
    private TextView titleText;
    private View rightArea;
    private ColorStateList titleTextColors;
    private ColorStateList editTextColors;
    /** 最大长度*/
    private final int MAX_LENGTH = 140;
    int textLength = 0;
    /** 是否可以编辑 */
    boolean editable;
    /**
     * True until the first click on the EditText, which moves the cursor to the end once; later
     * clicks on it keep the cursor where the user puts it.
     */
    private boolean firstFocus = true;
   
   
    public MyInfoEditContentView(Context context) {
        super(context);
        initView();
    }
   
    public MyInfoEditContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
   
    public MyInfoEditContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
   
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.myinfo_content, this, true);
        
        editText = (EditText) findViewById(R.id.infoEditText);
        penIcon = (ImageView) findViewById(R.id.infoedit_describe_pen);
        countText = (TextView) findViewById(R.id.infoedit_describe_txt_cnt);
       
        container = (RelativeLayout) findViewById(R.id.myinfo_win);
        titleText = (TextView) findViewById(R.id.commenttext);
        // The layout's original colors are kept so setEditable(true) can restore them after the
        // gray-out of setEditable(false).
        titleTextColors = titleText.getTextColors();
        editTextColors = editText.getTextColors();
        rightArea = findViewById(R.id.infoedit_rela_right);
        rightArea.setOnClickListener(this);
        editText.addTextChangedListener(new EditContentTextWatcher(this));
        Drawable drawableHl = getResources().getDrawable(R.drawable.wb_login_textline_hl);
        Drawable drawableNor = getResources().getDrawable(R.drawable.wb_login_textline);
        editText.setOnFocusChangeListener(new MyInfoEditContentFocusListener(this, drawableHl, drawableNor));
        // editable is still false here, so this only hides the keyboard and the cursor.
        resetState();
    }
   
    public void setText(String text){
        editText.setText(text);
    }
   
    public String getText(){
        // Returns the text trimmed of leading and trailing whitespace, not as typed.
        return editText.getText().toString().trim();
    }
   
    /**
     * When editable, it also returns the field to its idle look through showEditingState.
     */
    public void resetState(){
        InputMethodUtils.hideSoftInput(getContext(), editText);
        editText.setCursorVisible(false);
        if (editable) {
            showEditingState();
        }
    }
   
    /**
     * Idle editable look: normal underline background, pen visible and count hidden.
     */
    public void showEditingState(){
        Drawable drawableNor = getResources().getDrawable(R.drawable.wb_login_textline);
        container.setBackgroundDrawable(drawableNor);
        penIcon.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
    }
   
    public void setEditCallback(LoadCallback callback){
        this.editCallback = callback;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            Drawable drawableNor = getResources().getDrawable(R.drawable.wb_login_textline);
            container.setBackgroundDrawable(drawableNor);
            
            editText.setEnabled(false);
            penIcon.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            int grayColor = getResources().getColor(R.color.myinfo_txt_color_grey);
            titleText.setTextColor(grayColor);
            editText.setTextColor(grayColor);
        } else {
            editText.setEnabled(true);
            titleText.setTextColor(titleTextColors);
            editText.setTextColor(editTextColors);
            penIcon.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            // With focus turned off, a tap reaches onClick instead of opening the field directly;
            // onClick turns focus back on.
            editText.setFocusable(false);
            editText.setOnClickListener(this);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v == editText || v == rightArea) {
            // Clicks are ignored while the field is not editable.
            if (!editable) {
                return;
            }
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            InputMethodUtils.showSoftInput(getContext(), editText);
            editText.requestFocus();
            editText.setCursorVisible(true);
            
            // 注意,这里仅仅需要在编辑框第一次获得焦点的时候设置一下光标位置
            String content = editText.getText().toString();
            if (v == editText && firstFocus) {
                // The cursor goes to the end of the text, e.g. position 3 for "abc", or 0 for
                // empty text.
                int pos =0;
                if (! TextUtils.isEmpty(content)) {
                    pos = content.length();
                }
                try {
                    editText.setSelection(pos);
                } catch (IndexOutOfBoundsException e) {
                    DebugLog.logErrorWithThrowable("MyInfoEditContentView", "", e);
                }
                firstFocus = false;
            }
            
            // A click on the right area always moves the cursor to the end, not only the first
            // time.
            if (v == rightArea) {
                int pos = 0;
                if (! TextUtils.isEmpty(content)) {
                    pos = content.length();
                }
                try {
                    editText.setSelection(pos);
                } catch (IndexOutOfBoundsException e) {
                    DebugLog.logErrorWithThrowable("MyInfoEditContentView", "", e);
                }
            }
            
            countText.setVisibility(View.VISIBLE);
            penIcon.setVisibility(View.GONE);
            // If getHalfWidthLength returns 40 for the trimmed text, the count reads 100; it goes
            // negative once the text is longer than 140 of those units.
            int cntDelta = MAX_LENGTH - WBlogUtils.getHalfWidthLength(editText.getText().toString().trim());
            String content1 = getResources().getString(R.string.myinfo_edit_txt_cnt, cntDelta);
            countText.setText(content1);
            Drawable drawableHl = getResources().getDrawable(R.drawable.wb_login_textline_hl);
            container.setBackgroundDrawable(drawableHl);
            return;
        }
    }

}
