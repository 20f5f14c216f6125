/*
 * A LinearLayout that inflates the input_header layout into itself and exposes its title text, the
 * click listeners of the left and right buttons, and the right button's text color.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class InputHeader extends LinearLayout {


    private View leftButton;
    private View rightButton;
    private TextView titleView;

    public InputHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputHeader(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.input_header, this, true);

        // If these ids are missing from the layout, the fields are null and the setters below
        // throw.
        leftButton = findViewById(R.id.btn_left_text);
        rightButton = findViewById(R.id.btn_right_text);
        titleView = (TextView) findViewById(R.id.title);

    }

    public void setIndicatorColor(int color) {

    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftClickListener(OnClickListener clickListener) {
        leftButton.setOnClickListener(clickListener);
    }

    public void setRightClickListener(OnClickListener clickListener) {
        rightButton.setOnClickListener(clickListener);
    }

    /**
     * The cast needs the right button view to be a TextView; this also holds for setRightTextGrey.
     */
    public void setRightTextWhite(){
        ((TextView)rightButton).setTextColor(Color.WHITE);
    }

    public void setRightTextGrey(){
        ((TextView)rightButton).setTextColor(getResources().getColor(R.color.userinfo_listen_txt_grey));
    }

}
