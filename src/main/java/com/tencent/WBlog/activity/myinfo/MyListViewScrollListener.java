/*
 * Scroll listener that gives a MyListView its wheel behavior. onScroll tracks the scroll direction
 * and restyles every visible row by its distance from the middle. onScrollStateChanged starts a
 * snap when scrolling goes idle. Styling sets a text color, one of the view's three text sizes and
 * an applyItemStyle mode.
 */
package com.tencent.WBlog.activity.myinfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

class MyListViewScrollListener implements OnScrollListener {
    final MyListView listView;

    MyListViewScrollListener(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // The scrolling flag stays set until a snap task finishes, so repeated idle events do
            // not start overlapping snaps.
            if (!listView.scrolling) {
                listView.scrolling = true;
                // Backward scrolling (direction 2) snaps with SnapBackTask; forward scrolling, or
                // no recorded direction, snaps with SnapForwardTask. The direction then resets to
                // 0 for the next gesture.
                if(listView.scrollDirection==MyListView.STYLE_DOUBLE)
                    listView.postDelayed(listView.topSnapTask, 10);
                else
                    listView.postDelayed(listView.bottomSnapTask, 10);
                
                listView.scrollDirection=0;
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
        // A rising first visible position means forward scrolling (1) and a falling one means
        // backward (2); an unchanged position keeps the previous direction.
        if(firstVisibleItem>listView.lastFirstVisible){
            listView.scrollDirection=MyListView.STYLE_SINGLE;
        }else if(firstVisibleItem<listView.lastFirstVisible){
            listView.scrollDirection=MyListView.STYLE_DOUBLE;
        }
        
        listView.lastFirstVisible = firstVisibleItem;
        ListView myList = (ListView) view;
        
        int childCount = myList.getChildCount();
        // For an odd count this is the middle child; for an even count the styling below
        // highlights children 2 and 3 instead.
        int centerIndex = childCount / 2;
        
        // This runs on every scroll callback, so each visible row is restyled as it moves.
        for (int i = 0; i < childCount; i++) {
            View containerView = myList.getChildAt(i);

            TextView itemView = ((DatePickerViewHolder) containerView
                    .getTag()).textView;
            // For an odd count such as 5, child 2 is big and selected, children 0 and 4 are small
            // with the edge style, and children 1 and 3 are middle.
            if (childCount % 2 != 0) {
                // 奇数
                if (i == centerIndex) {
                    // 当前项
                    itemView.setTextColor(listView.selectedColor);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            listView.bigTextSize);
                    listView.applyItemStyle(itemView, centerIndex, centerIndex,
                            0);
                } else {
                    // 非当前项
                    itemView.setTextColor(listView.normalColor);
                    if (i == 0 || i == childCount - 1) {
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                listView.smallTextSize);
                        listView.applyItemStyle(itemView, centerIndex, i,
                                1);
                    } else {
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                listView.middleTextSize);
                        listView.applyItemStyle(itemView, centerIndex, i,
                                2);
                    }
                }
            } else {
                // 偶数
                if (i == 2 || i == 3) {
                    // 第3、4项按当前项显示
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            listView.bigTextSize);
                    // For an even count such as 6, children 2 and 3 are both shown as selected,
                    // including the one getCenterItem returns; children 0 and 5 are small edges,
                    // and 1 and 4 are middle.
                    itemView.setTextColor(listView.selectedColor);
                    listView.applyItemStyle(itemView, centerIndex, i,
                            0);
                } else {
                    itemView.setTextColor(listView.normalColor);
                    if (i == 0 || i == childCount - 1) {
                       
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                listView.smallTextSize);
                        listView.applyItemStyle(itemView, centerIndex, i,
                                1);
                    } else {
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                listView.middleTextSize);
                        listView.applyItemStyle(itemView, centerIndex, i,
                                2);
                    }
                }
            }
        }
    }
}
