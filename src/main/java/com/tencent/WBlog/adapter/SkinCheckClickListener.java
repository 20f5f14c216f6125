package com.tencent.WBlog.adapter;

import android.view.View;

/**
 * Click handler for a skin row that checks the row's radio button if it is not already checked; a
 * checked button is left as is, so a click never unchecks it.
 */
class SkinCheckClickListener implements View.OnClickListener {
   final SkinListAdapter adapter;
   final SkinViewHolder holder;

   SkinCheckClickListener(SkinListAdapter adapter, SkinViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public void onClick(View v) {
      if(!this.holder.radioButton.isChecked()) {
         this.holder.radioButton.setChecked(true);
      }

   }
}
