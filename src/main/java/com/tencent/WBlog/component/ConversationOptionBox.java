/*
 * Inflates a panel of three image buttons into itself and turns each button tap into a numbered
 * message sent through the application's shared MessageHandler, after which the panel hides.
 * Touches that reach the panel itself also hide it.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;

public class ConversationOptionBox extends LinearLayout implements View.OnClickListener {
    private Context                  context;
    private LayoutInflater           inflater;
    private ImageView                textButton;
    private ImageView                emoButton;
    private ImageView                picButton;
    private View                     rootView;
    private MessageHandler           handler;

    private View                     dividerOne;
    private View                     dividerTwo;
    private View                     dividerThree;

    public ConversationOptionBox(Context context) {
        super(context);
        init(context);
    }

    public ConversationOptionBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handler = MicroblogAppInterface.getInstance().getMessageHandler();
        // Inflating with this as root attaches the layout to this box and returns the box itself,
        // so rootView.setVisibility hides the whole panel.
        rootView = inflater.inflate(R.layout.microblog_sendprivatemsg, this);
        dividerOne = findViewById(R.id.line1);
        dividerTwo = findViewById(R.id.line2);
        dividerThree = findViewById(R.id.line3);
        textButton = (ImageView) findViewById(R.id.privatemsg_text);
        emoButton = (ImageView) findViewById(R.id.privatemsg_emo);
        picButton = (ImageView) findViewById(R.id.privatemsg_pic);

        textButton.setOnClickListener(this);
        emoButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so after declining the down event the rest
        // of that gesture goes elsewhere. Taps on the buttons reach their click listeners instead.
        rootView.setVisibility(View.GONE); 
        return false;
    }

    @Override
    public void onClick(View v) {
        Message message;
        switch (v.getId()) {
            case R.id.privatemsg_emo:
                // dispatchMessage runs the handler's handleMessage at once on this thread rather
                // than queueing, so the receiver acts before the panel is hidden.
                message = handler.obtainMessage(1029);
                handler.dispatchMessage(message);
                rootView.setVisibility(View.GONE);
                break;
            case R.id.privatemsg_text:
                message = handler.obtainMessage(1030);
                handler.dispatchMessage(message);
                rootView.setVisibility(View.GONE);
                break;
            case R.id.privatemsg_pic:
                // The low-storage toast is only a warning: message 1031 is sent whether or not it
                // is shown.
                if (FileUtils.isExternalStorageWritable()) {
                    if (FileUtils.isStorageLow()) {
                        WBlogUtils.showLowMemoryToast(context, 0);
                    }
                }
                message = handler.obtainMessage(1031);
                handler.dispatchMessage(message);
                rootView.setVisibility(View.GONE);
                break;
        }
    }

}
