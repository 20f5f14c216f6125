/*
 * Row of three option buttons (at, emoticon and topic) for quick sending. A tap on a button
 * dispatches a message with that button's own code through the app's message handler, then hides
 * the whole box. A skin listener is registered while the box is attached to a window and
 * unregistered on detach.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

public class FastSendOptionBox extends LinearLayout implements View.OnClickListener, SkinChangeListener {
     private Context context;
     private LayoutInflater inflater;
     private View optionView;
     private ImageView atButton;
     private ImageView emoButton;
     private ImageView topicButton;
     private MessageHandler messageHandler;
     private StringCallback changeListener = new FastSendSkinListener(this);

     public FastSendOptionBox(Context context) {
          super(context);
          initView(context);
     }

     public FastSendOptionBox(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView(context);
     }

     private void initView(Context context) {
          this.context = context;
          // "layout_inflater" is the name of the system layout inflater service.
          this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
          this.messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();
          // With this box as root, inflate returns the box itself, so optionView is this view and
          // hiding it below hides the whole box.
          this.optionView = this.inflater.inflate(R.layout.fastsend_optionbox, this);
          this.atButton = (ImageView) this.optionView.findViewById(R.id.fastsend_at);
          this.atButton.setOnClickListener(this);
          this.emoButton = (ImageView) this.optionView.findViewById(R.id.fastsend_emo);
          this.emoButton.setOnClickListener(this);
          this.topicButton = (ImageView) this.optionView.findViewById(R.id.fastsend_topic);
          this.topicButton.setOnClickListener(this);
     }

     @Override
     public void onSkinChanged() {
          updateSkin();
     }

     public void updateSkin() {
     }

     @Override
     public void onClick(View v) {
          Message message;
          // Each button dispatches its own code at once through dispatchMessage, rather than
          // posting it for later. The box then hides itself and stays hidden until a caller shows
          // it again. Clicks on any other view do nothing.
          switch (v.getId()) {
               case R.id.fastsend_at:
                    message = this.messageHandler.obtainMessage(1064);
                    this.messageHandler.dispatchMessage(message);
                    this.optionView.setVisibility(View.GONE);
                    return;
               case R.id.fastsend_emo:
                    message = this.messageHandler.obtainMessage(1065);
                    this.messageHandler.dispatchMessage(message);
                    this.optionView.setVisibility(View.GONE);
                    return;
               case R.id.fastsend_topic:
                    message = this.messageHandler.obtainMessage(1066);
                    this.messageHandler.dispatchMessage(message);
                    this.optionView.setVisibility(View.GONE);
                    return;
               default:
                    return;
          }
     }

     @Override
     protected void onAttachedToWindow() {
          // Registration is paired with the unregister in onDetachedFromWindow, so the listener is
          // held only while the box is attached.
          super.onAttachedToWindow();
          MicroblogAppInterface instance = MicroblogAppInterface.getInstance();
          instance.getSkinManager().getListeners().register(this.changeListener);
     }

     @Override
     protected void onDetachedFromWindow() {
          MicroblogAppInterface instance = MicroblogAppInterface.getInstance();
          // Unregistered before the superclass detach runs, mirroring the order of
          // onAttachedToWindow.
          instance.getSkinManager().getListeners().unregister(this.changeListener);
          super.onDetachedFromWindow();
     }
}
