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

  WallClickListener(SurroundingConditionActivity paramSurroundingConditionActivity, Wall paramWall)
  {
    this.activity = paramSurroundingConditionActivity;
    this.wall = paramWall;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.mContext, PicWallMsgListActivity.class);
    // The whole wall travels encoded, and its name and ids also go as separate extras.
    localIntent.putExtra("wall", JceUtils.encodeStruct(this.wall));
    localIntent.putExtra("wallname", this.wall.wallName);
    localIntent.putExtra("wallId", this.wall.wallId);
    localIntent.putExtra("regionId", this.wall.regionId);
    // wallDesc is left out when empty, so the receiver finds it absent rather than blank.
    if (!TextUtils.isEmpty(this.wall.wallDesc))
      localIntent.putExtra("wallDesc", this.wall.wallDesc);
    this.activity.startActivity(localIntent);
  }
}
