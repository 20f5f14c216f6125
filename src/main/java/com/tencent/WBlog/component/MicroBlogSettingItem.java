/*
 * Builds a settings row whose children (title, arrow, two checkboxes, prompt, toast icon,
 * description and red point) come from the inflated XML. They are looked up in onFinishInflate, so
 * every setter needs inflation to have finished. setType uses the TYPE_ constants to pick which
 * accessories show, and moves the title for the description type. setTypeAndChecked adds a choice
 * between two checkbox styles. Check changes on cb_checkbox are forwarded to a
 * ViewVisibilityListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.ViewUtils;

public class MicroBlogSettingItem extends RelativeLayout implements
        CompoundButton.OnCheckedChangeListener {

    public static final int TYPE_ARROW = 0;
    public static final int TYPE_CHECKBOX = 1;
    public static final int TYPE_PROMPT_ARROW = 2;
    public static final int TYPE_TOAST = 3;
    public static final int TYPE_DESC_ARROW = 4;
    public static final int TYPE_RED_POINT = 5;
    private TextView titleView;
    private ImageView arrowIcon;
    private CheckBox checkBox;
    private TextView descView;
    private TextView promptView;
    private ImageView toastIcon;
    private CheckBox checkBoxNor;

    private TextView redPoint;

    private ViewVisibilityListener itemListener;

    /**
     * Starts as TYPE_ARROW, but no visibility is applied until setType runs.
     */
    private int type = TYPE_ARROW;

    public MicroBlogSettingItem(Context context) {
        super(context);
    }

    public MicroBlogSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        titleView = (TextView) findViewById(R.id.title);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        checkBox = (CheckBox) findViewById(R.id.cb_checkbox);
        // Only cb_checkbox gets this listener, so changes on checkBoxNor never reach itemListener.
        checkBox.setOnCheckedChangeListener(this);
        promptView = (TextView) findViewById(R.id.prompt);
        toastIcon = (ImageView) findViewById(R.id.iv_toast);
        descView = (TextView) findViewById(R.id.desc);
        redPoint = (TextView) findViewById(R.id.red_point);
        checkBoxNor = (CheckBox) findViewById(R.id.cb_checkbox_nor);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitleEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
    }

    public void setTypeHint(int resId) {
    }

    public void setPrompt(String text) {
        promptView.setText(text);
    }

    public void hideRedPoint() {
        redPoint.setVisibility(View.GONE);
    }

    public void setRedPointText(String desc) {
        redPoint.setText(desc);
    }

    public void setPromptEnabled(boolean enabled) {
        promptView.setEnabled(enabled);
    }

    public void setToastBackground(int resId) {
        // Negative ids are ignored and the current background stays.
        if (resId >= 0) {
            toastIcon.setBackgroundResource(resId);
        }
    }

    public void setChecked(boolean checked) {
        // Writes every visible checkbox, both of them when both are shown. A hidden box keeps its
        // old state.
        if (checkBoxNor.getVisibility() == View.VISIBLE) {
            checkBoxNor.setChecked(checked);
        }
        if (checkBox.getVisibility() == View.VISIBLE) {
            checkBox.setChecked(checked);
        }
    }

    public boolean isChecked() {
        boolean checked = false;
        // checkBoxNor wins when it is visible. Otherwise checkBox is read, even if it is hidden.
        if (checkBoxNor.getVisibility() == View.VISIBLE) {
            checked =  checkBoxNor.isChecked();
        } else {
            checked =  checkBox.isChecked();
		}
		return checked;
	}
	
	public CheckBox getCheckBox(){	    
	    // Uses the same precedence as isChecked.
	    if(checkBoxNor.getVisibility() == View.VISIBLE){
	        return checkBoxNor;
	    }
	    
	    return checkBox;
	}

    public void setDesc(String text) {
        descView.setText(text);
    }

    /**
     * Hides six accessories and then shows the set for type; an unknown type leaves all six
     * hidden. checkBoxNor is not touched here.
     */
    public void setType(int type) {
        this.type = type;
        adjustTitleLayout(this.type);
        descView.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);
        promptView.setVisibility(View.GONE);
        redPoint.setVisibility(View.GONE);
        toastIcon.setVisibility(View.GONE);

        if (type == TYPE_CHECKBOX) {
            checkBox.setVisibility(View.VISIBLE);
        } else if (type == TYPE_PROMPT_ARROW) {
            promptView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
        } else if (type == TYPE_TOAST) {
            promptView.setVisibility(View.VISIBLE);
            toastIcon.setVisibility(View.VISIBLE);
        } else if (type == TYPE_ARROW) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else if (type == TYPE_DESC_ARROW) {
            descView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
        } else if (type == TYPE_RED_POINT) {
            arrowIcon.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After setType it shows exactly one checkbox, whatever the type: style 1 gives checkBoxNor
     * and any other style gives checkBox. Example: (TYPE_ARROW, 1) shows the arrow and
     * checkBoxNor.
     */
    public void setTypeAndChecked(int type, int style) {
        setType(type);
        checkBoxNor.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        if (style == 1) {
            checkBoxNor.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return type;
    }

    public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {

    }

    private void adjustTitleLayout(int type) {
        RelativeLayout.LayoutParams layout = (LayoutParams) titleView.getLayoutParams();
        // Description rows pin the title to the top with a 10dp margin, leaving room for the
        // description below. Other types center the title vertically. addRule with 0 removes a
        // rule, so the switch works in both directions.
        if (type == TYPE_DESC_ARROW) {
            layout.topMargin = (int) ViewUtils.dipToPx(10.0F);
            layout.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        } else {
            layout.topMargin = 0;
            layout.addRule(RelativeLayout.CENTER_VERTICAL, 1);
            layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        titleView.setLayoutParams(layout);
        titleView.requestLayout();
        // The whole view tree is laid out again and redrawn after the title moves.
        titleView.getRootView().requestLayout();
        titleView.getRootView().invalidate();
    }

    public void setItemListener(ViewVisibilityListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (itemListener != null) {
            // Passes the new checked state and this row to the listener, if one is set.
            itemListener.onVisibilityChanged(isChecked, this);
        }
    }

}
