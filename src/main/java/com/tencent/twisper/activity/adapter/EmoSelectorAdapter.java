/*
 * Supplies the cells of an emoji picker grid. Each constructor works out the drawable ids for one
 * page and loads their bitmaps up front through the session set by init. getView then shows a
 * position's bitmap, or the h000 image when there is none. The range constructors and the list
 * constructor reserve the last cell for R.drawable.h106.
 */
package com.tencent.twisper.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.WBlogConst;
import com.tencent.twisper.activity.AccountSession;

import java.util.ArrayList;

public class EmoSelectorAdapter extends BaseAdapter {

  private Integer[] resIds;
  private ArrayList bitmaps = new ArrayList();
  protected AccountSession app;
  private Context context;

  public EmoSelectorAdapter(Context context) {
    init(context);
    // Offsets come from WBlogConst.EMOCODENUM rather than from the loop index, and no h106 cell is
    // added.
    resIds = new Integer[WBlogConst.EMOCODENUM.length];
    for (int i = 0; i < resIds.length; i++) {
      // 2130837819 is the drawable id of the first emoji image
      resIds[i] = 2130837819 + WBlogConst.EMOCODENUM[i];
      Bitmap bitmap = app.getBitmap(context, resIds[i]);

      WBlogUtils.setBitmapDensity(bitmap, false);
      bitmaps.add(bitmap);
    }
  }

  /**
   * The page size is end - begin, and begin must be 0 or one, two or three page sizes; any other
   * value returns early and leaves later cells without bitmaps. Each page's last cell is h106, so
   * a later page subtracts one per earlier page. With pages of 28, begin 28 gives i 0 the base id
   * plus 27, which is the emoji just after the first page's 27.
   */
  public EmoSelectorAdapter(Context context, int begin, int end) {
    init(context);
    resIds = new Integer[end - begin];
    for (int i = 0; i < resIds.length; i++) {
      if (i == resIds.length - 1) {
        resIds[i] = R.drawable.h106;
      } else {
        if (begin == 0) {
          resIds[i] = 2130837819 + i + begin;
        } else if (resIds.length == begin) {
          resIds[i] = 2130837819 + i + begin - 1;
        } else if (resIds.length * 2 == begin) {
          resIds[i] = 2130837819 + i + begin - 2;
        } else if (resIds.length * 3 == begin) {
          // On the fourth page, cells past the emoji count get a null bitmap and no id, and
          // getView draws them as h000.
          if (i + begin >= WBlogConst.EMOCODE.length + 3) {
            bitmaps.add(i, null);
            continue;
          }

          resIds[i] = 2130837819 + i + begin - 3;
        } else {
          return;
        }
      }

      Bitmap bitmap = app.getBitmap(context, resIds[i]);

      WBlogUtils.setBitmapDensity(bitmap, false);
      bitmaps.add(i, bitmap);
    }
  }

  /**
   * Follows the same scheme as the range constructor with one more page, so begin may be up to
   * four page sizes and the fifth page subtracts four.
   */
  public EmoSelectorAdapter(Context context, int begin, int end, boolean escape) {
    init(context);
    resIds = new Integer[end - begin];
    for (int i = 0; i < resIds.length; i++) {
      if (i == resIds.length - 1) {
        resIds[i] = R.drawable.h106;
      } else {
        if (begin == 0) {
          resIds[i] = 2130837819 + i + begin;
        } else if (resIds.length == begin) {
          resIds[i] = 2130837819 + i + begin - 1;
        } else if (resIds.length * 2 == begin) {
          resIds[i] = 2130837819 + i + begin - 2;
        } else if (resIds.length * 3 == begin) {
          resIds[i] = 2130837819 + i + begin - 3;
        } else if (resIds.length * 4 == begin) {
          if (i + begin >= WBlogConst.EMOCODE.length + 4) {
            bitmaps.add(i, null);
            continue;
          }
          resIds[i] = 2130837819 + i + begin - 4;
        } else {
          return;
        }
      }

      Bitmap bitmap = app.getBitmap(context, resIds[i]);

      WBlogUtils.setBitmapDensity(bitmap, false);
      bitmaps.add(i, bitmap);
    }
  }

  /**
   * Builds 28 cells, or 24 when removeActionBar is true, from the emoji indices in ids. At most
   * the grid size minus one ids are used, the gap is padded with nulls, and h106 fills the last
   * cell. Three ids in 28 cells give three bitmaps, 24 nulls and h106 at position 27. An empty ids
   * list returns before any bitmap is added, so every cell shows h000.
   */
  public EmoSelectorAdapter(Context context, ArrayList ids, boolean removeActionBar) {
    int grid_size = 28;
    init(context);
    if (removeActionBar) {
      grid_size = 24;
    }
    resIds = new Integer[grid_size];
    if (ids.size() == 0) {
      return;
    }
    for (int i = 0; i < ids.size() && i < resIds.length - 1; i++) {
      resIds[i] = ((Integer) ids.get(i)).intValue() + 2130837819;
      Bitmap bitmap = app.getBitmap(context, resIds[i]);

      WBlogUtils.setBitmapDensity(bitmap, false);
      bitmaps.add(bitmap);
    }
    while (bitmaps.size() < resIds.length - 1) {
      bitmaps.add(null);
    }
    Bitmap bitmap = app.getBitmap(context, R.drawable.h106);
    WBlogUtils.setBitmapDensity(bitmap, false);
    bitmaps.add(bitmap);
  }

  private void init(Context context) {
    this.context = context;
    // The constructors call getBitmap on app, so this must run first.
    app = (AccountSession) ((CommonApplication) context.getApplicationContext()).getDelegate();
    app.prepare(context);
  }

  @Override
  public int getCount() {
    return resIds.length;
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    EmoViewHolder emoHolder;
    if (convertView == null) {
      RelativeLayout layoutEmoItem = (RelativeLayout) View.inflate(context, R.layout.emo_item, null);
      emoHolder = new EmoViewHolder(this);
      emoHolder.image = (ImageView) layoutEmoItem.findViewById(R.id.img_emo);
      layoutEmoItem.setTag(emoHolder);
      convertView = layoutEmoItem;
    } else {
      emoHolder = (EmoViewHolder) convertView.getTag();
    }
    // Positions past the loaded list, or holding null, fall back to h000 and get no selector
    // background.
    if (position < bitmaps.size() && bitmaps.get(position) != null) {
      emoHolder.image.setImageBitmap((Bitmap) bitmaps.get(position));
      emoHolder.image.setBackgroundResource(R.drawable.emo_image_selector);
    } else {
      Bitmap bitmap = app.getBitmap(context, R.drawable.h000);
      WBlogUtils.setBitmapDensity(bitmap, false);
      emoHolder.image.setImageBitmap(bitmap);
    }
    return convertView;
  }

  /**
   * After clearing, every position fails the size check in getView and shows h000.
   */
  public void clearBitmaps() {
    bitmaps.clear();
  }
}
