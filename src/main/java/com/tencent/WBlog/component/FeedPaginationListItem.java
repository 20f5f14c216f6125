/*
 * Footer item for paginated feeds that turns a numeric state into a progress spinner's visibility
 * and a status text. setState changes the views only when the state actually changes, and
 * onFinishInflate finds the views and puts the item in the idle state. Callers pick one of the
 * STATE constants below.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class FeedPaginationListItem extends LinearLayout {
     /**
      * States 5 to 9 and 13 leave the typeface as it was, while the other listed states reset it
      * to the default.
      */
     public static final int STATE_CHANGE = 9;
     public static final int STATE_DELETE_HISTORY = 12;
     public static final int STATE_ERROR = 2;
     public static final int STATE_IDLE = 0;
     public static final int STATE_LOADING = 1;
     public static final int STATE_NO_COMMENT = 10;
     public static final int STATE_NO_MORE_MESSAGE = 5;
     public static final int STATE_NO_MORE_TOPIC = 6;
     public static final int STATE_NO_MORE_USER = 7;
     public static final int STATE_NO_MORE_WALL = 8;
     public static final int STATE_NO_THREADS = 11;
     public static final int STATE_OFFLINE = 3;
     public static final int STATE_TIMEOUT = 4;
     public static final int STATE_NO_MORE_KEYWORD = 13;
     private ImageView leftIcon;
     private ProgressBar progressBar;
     private ImageView rightIcon;
     private int state;
     private TextView textView;

     public FeedPaginationListItem(Context context, AttributeSet attrs) {
          super(context, attrs);
          // Starting at -1, a value no constant uses, means the first setState(STATE_IDLE) in
          // onFinishInflate is not skipped by the equality check.
          this.state = -1;
     }

     @Override
     protected void onFinishInflate() {
          super.onFinishInflate();
          // Only the text and progress views are looked up; setState must not run before this, or
          // its view calls would hit null fields.
          this.textView = (TextView) findViewById(R.id.pagination_text_view);
          this.progressBar = (ProgressBar) findViewById(R.id.pagination_progress_bar);
          setState(STATE_IDLE);
     }

     public int getState() {
          return this.state;
     }

     /**
      * A repeated state is ignored, so calling setState(STATE_LOADING) twice updates the views
      * once. An unknown value is stored, so getState returns it, but the views keep their last
      * look.
      */
     public void setState(int state) {
          if (this.state != state) {
               this.state = state;
               switch (this.state) {
                    case STATE_IDLE /*0*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_showearlier);
                         return;
                    case STATE_LOADING /*1*/:
                         // Loading is the only state that shows the spinner; every other listed
                         // state hides it.
                         this.progressBar.setVisibility(View.VISIBLE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_loading);
                         return;
                    case STATE_ERROR /*2*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_error);
                         return;
                    case STATE_OFFLINE /*3*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_offline);
                         return;
                    case STATE_TIMEOUT /*4*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_timeout);
                         return;
                    case STATE_NO_MORE_MESSAGE /*5*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_nomore_message);
                         return;
                    case STATE_NO_MORE_TOPIC /*6*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_nomore_topic);
                         return;
                    case STATE_NO_MORE_USER /*7*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_nomore_user);
                         return;
                    case STATE_NO_MORE_WALL /*8*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_nomore_wall);
                         return;
                    case STATE_CHANGE /*9*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_change);
                         return;
                    case STATE_NO_COMMENT /*10*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_no_comment);
                         return;
                    case STATE_NO_THREADS /*11*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         this.textView.setText(R.string.pagination_no_threads);
                         return;
                    case STATE_DELETE_HISTORY /*12*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_delete_history);
                         this.textView.setTypeface(Typeface.DEFAULT);
                         return;
                    case STATE_NO_MORE_KEYWORD /*13*/:
                         this.progressBar.setVisibility(View.GONE);
                         this.textView.setText(R.string.pagination_nomore_keyword);
                         return;
                    default:
                         return;
               }
          }
     }

     public void setTextColor(int color) {
          // The argument is a color resource id, not a color value; it is resolved through
          // getResources before being applied.
          this.textView.setTextColor(getResources().getColor(color));
     }
}
