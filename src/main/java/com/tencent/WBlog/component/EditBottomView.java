/*
 * Bottom bar of an edit screen that inflates its layout into itself and exposes setters for an
 * input hint's text and click handler, a total count label and a click handler for its right-hand
 * area. Callers own all behaviour through the listeners they pass in.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class EditBottomView extends LinearLayout {
     private LayoutInflater inflater;
     private TextView inputHint;
     private ImageView leaveMsgIcon;
     private TextView totalCount;
     private View rightLayout;

     public EditBottomView(Context context) {
          super(context);
          initView();
     }

     public EditBottomView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView();
     }

     private void initView() {
          this.inflater = LayoutInflater.from(getContext());
          // Inflated with this view as the root, so the lookups below find the layout's views as
          // children of this bar.
          this.inflater.inflate(R.layout.edit_bottom_layout, this);
          this.inputHint = (TextView) findViewById(R.id.arround_pass_input);
          this.leaveMsgIcon = (ImageView) findViewById(R.id.leavemsg_icon);
          this.totalCount = (TextView) findViewById(R.id.total_levemsg);
          this.rightLayout = findViewById(R.id.rightlayout);
     }

     public void setInputClickListener(View.OnClickListener clickListener) {
          this.inputHint.setOnClickListener(clickListener);
     }

     public void setTotalCount(int count) {
          // The count is shown as plain decimal text, so 12 becomes "12" and a negative count
          // keeps its minus sign.
          this.totalCount.setText(new StringBuilder(String.valueOf(count)).toString());
     }

     public void setRightClickListener(View.OnClickListener clickLinstener) {
          this.rightLayout.setOnClickListener(clickLinstener);
     }

     public void setInputText(String text) {
          this.inputHint.setText(text);
     }
}
