/*
 * Shows a full-screen tips layout whose id comes in the "res_id" extra and closes on any tap; with
 * no id, nothing is shown.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class MaskTipsActivity extends Activity
  implements View.OnClickListener
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    int layoutId = getIntent().getIntExtra("res_id", 0);
    if (layoutId != 0)
    {
      View view = LayoutInflater.from(this).inflate(layoutId, null);
      setContentView(view);
      view.setOnClickListener(this);
    }
  }

  public void onClick(View view)
  {
    finish();
  }
}
