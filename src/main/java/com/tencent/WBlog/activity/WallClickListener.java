/*
 * Opens the message list for one picture wall, using the Wall captured when the listener was
 * created: the whole struct is encoded with JceUtils, and its name, id and region also go in as
 * separate extras.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.Wall;

class WallClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;
  final Wall wall;

  WallClickListener(SurroundingConditionActivity surroundingConditionActivity, Wall wall)
  {
    this.activity = surroundingConditionActivity;
    this.wall = wall;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity.mContext, PicWallMsgListActivity.class);
    intent.putExtra("wall", JceUtils.encodeStruct(this.wall));
    intent.putExtra("wallname", this.wall.wallName);
    intent.putExtra("wallId", this.wall.wallId);
    intent.putExtra("regionId", this.wall.regionId);
    // wallDesc is added only when non-empty, so the receiver finds no extra for a null or empty
    // description.
    if (!TextUtils.isEmpty(this.wall.wallDesc))
      intent.putExtra("wallDesc", this.wall.wallDesc);
    this.activity.startActivity(intent);
  }
}
