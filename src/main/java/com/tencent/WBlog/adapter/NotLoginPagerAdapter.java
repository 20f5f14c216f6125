package com.tencent.WBlog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.component.NotLoginDefaultView;
import com.tencent.WBlog.component.NotLoginSurroundingMsgView;
import com.tencent.WBlog.component.NotLoginSurroungPeopleView;
import com.tencent.WBlog.model.NamePair;

import java.util.List;

/**
 * The four pages of the not-logged-in browse view: posts, people nearby, posts nearby and the
 * closing page. Each page takes its title and description from the pair at its index.
 */
public class NotLoginPagerAdapter extends PagerAdapter {
    private final View[] pages;
    private int selectedPage = 0;

    public NotLoginPagerAdapter(Context context) {
        pages = new View[] { new NotLoginDefaultView(context), new NotLoginSurroungPeopleView(context),
                new NotLoginSurroundingMsgView(context), new NotLoginDefaultView(context) };
    }

    /**
     * Pair i gives page i its title (key) and description (value); extra pairs are ignored.
     */
    public void setItems(List<NamePair> pairs) {
        for (int i = 0; pairs != null && i < pairs.size() && i < pages.length; i++) {
            NamePair pair = pairs.get(i);
            View page = pages[i];
            if (page instanceof NotLoginDefaultView) {
                ((NotLoginDefaultView) page).setTitle(pair.key);
                ((NotLoginDefaultView) page).setDesc(pair.value);
            } else if (page instanceof NotLoginSurroungPeopleView) {
                ((NotLoginSurroungPeopleView) page).setTitle(pair.key);
                ((NotLoginSurroungPeopleView) page).setDesc(pair.value);
            } else if (page instanceof NotLoginSurroundingMsgView) {
                ((NotLoginSurroundingMsgView) page).setTitle(pair.key);
                ((NotLoginSurroundingMsgView) page).setDesc(pair.value);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null for an index outside the four pages.
     */
    public View getPageView(int position) {
        return position >= 0 && position < pages.length ? pages[position] : null;
    }

    public void selectPage(int position) {
        selectedPage = position;
    }

    /**
     * The page left behind stops its header animation.
     */
    public void notifyPageSelected(int position) {
        if (position != selectedPage && pages[selectedPage] instanceof NotLoginDefaultView) {
            ((NotLoginDefaultView) pages[selectedPage]).stopAnimation();
        }
        selectPage(position);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
