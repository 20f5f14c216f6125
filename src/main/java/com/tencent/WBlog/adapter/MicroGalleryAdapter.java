/*
 * Shows message pictures as a grid with four thumbnails per row and a footer as the last row.
 * getCount turns the item count into a row count, and getItemViewType marks the last row as the
 * footer. getView either binds a picture row through bindRow and bindCell or returns the single
 * shared footerView. Thumbnails use orgPic plus "/150", are read from image cache type 6, and are
 * requested when missing.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.MsgItem;

import java.util.ArrayList;
import java.util.List;

public class MicroGalleryAdapter extends AbstractAsynImageAdapter
{
  /**
   * Starts as an empty list. getItem and isEmpty read it without a null check.
   */
  private List<MsgItem> items = new ArrayList<MsgItem>();
  protected LayoutInflater inflater;
  protected PaginationListItem footerView;
  protected ClickListenerProvider clickHandler;
  /**
   * Handed to footerView.setState each time the footer row is returned.
   */
  protected int columnCount;

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = null;
    // Picture rows are inflated once and reused through the holder tag. The footer row always
    // returns the same footerView instance.
    if (getItemViewType(position) == 0) {
      view = convertView;
      GalleryItemHolder holder = null;
      if (view == null) {
        view = this.inflater.inflate(R.layout.micro_gallery_item, null);
        holder = new GalleryItemHolder(this);
        holder.itemView = view;
        holder.image1 = ((ImageView)view.findViewById(R.id.img_1));
        holder.image2 = ((ImageView)view.findViewById(R.id.img_2));
        holder.image3 = ((ImageView)view.findViewById(R.id.img_3));
        holder.image4 = ((ImageView)view.findViewById(R.id.img_4));
        view.setTag(holder);
      } else {
        holder = (GalleryItemHolder)view.getTag();
      }
      bindRow(holder, position);
    } else {
      // The footer background is set twice: first to bg_listfooter_selector_1, then, after
      // setState, to getBackgroundIds()[0] by updateFooter.
      MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(this.footerView, R.drawable.bg_listfooter_selector_1);
      this.footerView.setState(this.columnCount);
      updateFooter();
      view = this.footerView;
    }
    return view;
  }

  protected void updateFooter() {
    int[] backgroundIds = getBackgroundIds();
    MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(this.footerView, backgroundIds[0]);
  }

  /**
   * Subclasses can override this to change the footer background. Only index 0 is read.
   */
  protected int[] getBackgroundIds() {
    return new int[] { R.drawable.bg_listitem_selector_1 };
  }

  // each row shows four pictures
  private void bindRow(GalleryItemHolder holder, int row) {
    // Row r binds items 4r to 4r+3, so row 2 binds items 8 to 11.
    for(int col = 0; col < 4; col++) {
      MsgItem item = getItem(4 * row + col);
      bindCell(item, holder, row, col);
    }
    holder.update();
  }

  protected void bindCell(MsgItem item, GalleryItemHolder holder, int rowId, int columnId)
  {
    // Columns of 4 or more are ignored. bindRow only passes 0 to 3, so the switch default is not
    // reached from there.
    if (columnId >= 4) return;
    ImageView view = null;
    switch (columnId) {
    case 0:
      view = holder.image1;
      break;
    case 1:
      view = holder.image2;
      break;
    case 2:
      view = holder.image3;
      break;
    case 3:
      view = holder.image4;
      break;
    default:
      view = holder.image1;
    }
    // Set visible first, because a reused cell may have been made INVISIBLE by an earlier bind.
    view.setVisibility(View.VISIBLE);
    // Past the end of items, getItem returns null and the cell is made INVISIBLE so it keeps its
    // space. A last row with 2 pictures leaves columns 2 and 3 blank.
    if (item != null) {
      if (!TextUtils.isEmpty(item.orgPic)) {
        String url = item.orgPic + "/150";
        view.setTag(url);
        // The position tag holds the flat item index for the shared click listener. Row 1, column
        // 2 gives 6.
        view.setTag(R.id.tag_position, Integer.valueOf(4 * rowId + columnId));
        view.setOnClickListener(this.clickHandler.getClickListener());
        // A cache entry whose bitmap is null shows the default background instead.
        if (imageLoader.cacheForType(6).containsKey(url)) {
          Bitmap image = imageLoader.cacheForType(6).get(url);
          if (image != null)
            view.setBackgroundDrawable(new BitmapDrawable(imageLoader.cacheForType(6).get(url)));
          else
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.wb_feed_pic_default_1);
        }
        else {
          MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.wb_feed_pic_default_1);
          // On a miss the default is shown and the picture is requested under cache type 6.
          requestImageWithSize(url, 6, false, 0.0f, true);
        }
      } else {
        // A cell whose item has no picture clears its position tag and listener, so a reused view
        // does not keep the earlier item's click.
        view.setTag(R.id.tag_position, null);
        view.setOnClickListener(null);
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.wb_feed_pic_default_1);
      }
    }
    else
      view.setVisibility(View.INVISIBLE);
  }

  protected String getAdapterName()
  {
    return "MicroGalleryAdapter";
  }

  // one row per four items plus the footer row
  @Override
  public int getCount()
  {
    int size = 0;
    if ((this.items == null) || (this.items.size() == 0)) {
      size = 0;
    } else {
      // Eight items give 3 rows (2 picture rows and the footer). Nine give 4 (3 picture rows and
      // the footer). No items give 0, so the footer is not shown either.
      if (this.items.size() % 4 == 0)
        size = this.items.size() / 4 + 1;
      else
        size = this.items.size() / 4 + 2;
    }
    return size;
  }

  @Override
  public MsgItem getItem(int position) {
    if (position >= this.items.size()) {
      return null;
    }
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public int getItemViewType(int position)
  {
    // With 3 rows, position 2 is the footer.
    if (position == getCount() - 1) {
      return 1;
    }
    return 0;
  }

  @Override
  public void release()
  {
    super.release();
    // Clearing after the parent's release leaves getCount at 0.
    this.items.clear();
  }

  @Override
  public boolean isEmpty() {
    return this.items.size() == 0;
  }

  /**
   * This constructor leaves every field but items unset. getView and bindCell need inflater,
   * footerView and clickHandler before use.
   */
  protected MicroGalleryAdapter()
  {
    super(null, null);
  }
}
