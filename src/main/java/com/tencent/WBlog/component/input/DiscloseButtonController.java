/*
 * Drives a two-state disclose toggle made of an image and a text label inside a given root view.
 * The constructor looks up both children, registers itself as their click listener, and takes the
 * application context and message handler from the app's singleton interface. A click on either
 * child flips the selected flag, repaints both children through updateColors, and dispatches
 * message 1086 when turning on or 1087 when turning off. setSelected changes the flag and the
 * colors without sending any message, while show, hide and getVisibility act only on the root
 * view.
 */
package com.tencent.WBlog.component.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;

public class DiscloseButtonController
  implements View.OnClickListener
{
  private Context context;
  private ImageView discloseImage;
  private TextView discloseText;
  private MessageHandler messageHandler;
  private View rootView;
  /**
   * Starts false and is not painted at construction, so both children keep their layout appearance
   * until the first click or setSelected call.
   */
  private boolean selected;

  public DiscloseButtonController(View view)
  {
    this.rootView = view;
    initViews();
  }

  private void initViews()
  {
    this.discloseImage = ((ImageView)this.rootView.findViewById(R.id.microblog_newinput_more_btn_disclose_img));
    this.discloseImage.setOnClickListener(this);
    this.discloseText = ((TextView)this.rootView.findViewById(R.id.microblog_newinput_more_btn_disclose));
    this.discloseText.setOnClickListener(this);
    this.context = MicroblogAppInterface.getInstance().getApplicationContext();
    this.messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();
  }

  private void updateColors()
  {
    int i;
    Drawable drawable;
    if (this.selected)
    {
      i = this.context.getResources().getColor(R.color.new_input_disclose_txt_color_selected);
      drawable = this.context.getResources().getDrawable(R.drawable.write_more_icon_bg_press);
    }
    else
    {
      drawable = this.context.getResources().getDrawable(R.drawable.write_more_icon_bg_normal);
      i = this.context.getResources().getColor(R.color.new_input_disclose_txt_color_nor);
    }
    this.discloseImage.setBackgroundDrawable(drawable);
    this.discloseText.setTextColor(i);
  }

  /**
   * A null root is ignored.
   */
  public void hide()
  {
    if (this.rootView != null)
      this.rootView.setVisibility(View.GONE);
  }

  public int getVisibility()
  {
    if (this.rootView != null)
      return this.rootView.getVisibility();
    // Without a root view this reports View.VISIBLE.
    return View.VISIBLE;
  }

  public void onClick(View view)
  {
    if ((view == this.discloseText) || (view == this.discloseImage))
    {
      this.selected = (!this.selected);
      updateColors();
      if (this.selected)
      {
        // dispatchMessage runs the handler on the current thread instead of queueing, so receivers
        // react before onClick returns.
        Message message = this.messageHandler.obtainMessage(1086);
        this.messageHandler.dispatchMessage(message);
      }
      else
      {
        Message message = this.messageHandler.obtainMessage(1087);
        this.messageHandler.dispatchMessage(message);
      }
    }
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
    updateColors();
  }

  public void show()
  {
    if (this.rootView != null)
      this.rootView.setVisibility(View.VISIBLE);
  }
}
