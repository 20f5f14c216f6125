/*
 * A paged browser for users who are not logged in: a ViewPager backed by NotLoginPagerAdapter,
 * plus a row of indicator dots, one per adapter page. The page-change listener receives this view
 * and calls updateIndicator to highlight the dot for the current page. The public setters reach
 * into specific pages by fixed index (1 for people, 2 for messages, 3 for the default page)
 * through the adapter's getPageView. When a page is not of the expected class, the setter does
 * nothing.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.NotLoginPagerAdapter;
import com.tencent.WBlog.model.NamePair;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.List;

public class NotLoginBrowseView extends LinearLayout {

    private LayoutInflater inflater ;
    private View pagerView ;
    private ViewPager pager ;
    private LinearLayout pointLayout ;
    /**
     * Package-private so the page-change listener can share it. It supplies both the pages and the
     * number of indicator dots.
     */
    NotLoginPagerAdapter pagerAdapter ;

    public NotLoginBrowseView(Context context) {
        super(context);
        initView() ;
    }

    public NotLoginBrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView() ;
    }

    
    private void initView()
    {
        inflater = LayoutInflater.from(getContext()) ;
        
        pagerView = inflater.inflate(R.layout.notloginviewpage_layout, this) ;
        pager = (ViewPager)pagerView.findViewById(R.id.viewpager) ;
        pagerAdapter = new NotLoginPagerAdapter(getContext()) ;
        pager.setAdapter(pagerAdapter) ;
        // Selects page 0 right after the adapter is attached, matching the first dot that
        // addIndicators highlights.
        pagerAdapter.selectPage(0);
        pointLayout = (LinearLayout)pagerView.findViewById(R.id.ly_pager_point) ;
        // Must run after the adapter exists, because the number of dots comes from
        // pagerAdapter.getCount().
        addIndicators() ;
        
        pager.setOnPageChangeListener(new BrowsePageChangeListener(this));
    }  
    
    /**
     * Gives the dot at position its own numbered highlight drawable and resets the other three to
     * the plain drawable. Only positions 0 to 3 are handled; any other position leaves the dots
     * unchanged. The dots are found by ids 0 to 3, which addIndicators assigns, so the adapter
     * must have at least four pages for every lookup to find a view.
     */
    void updateIndicator(int position)
    {
        if (position == 0)
        {
            ((ImageView)findViewById(0)).setBackgroundResource(R.drawable.wb_walker1_bottom_notloggedin) ;
            ((ImageView)findViewById(1)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(2)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(3)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;        
        }
        else if (position == 1)
        {
            ((ImageView)findViewById(0)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(1)).setBackgroundResource(R.drawable.wb_walker2_bottom_notloggedin) ;
            ((ImageView)findViewById(2)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(3)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;     
        }
        else if (position == 2)
        {
            ((ImageView)findViewById(0)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(1)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(2)).setBackgroundResource(R.drawable.wb_walker3_bottom_notloggedin) ;
            ((ImageView)findViewById(3)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;     
        }
        else if (position == 3)
        {
            ((ImageView)findViewById(0)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(1)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(2)).setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            ((ImageView)findViewById(3)).setBackgroundResource(R.drawable.wb_walker4_bottom_notloggedin) ;     
        }
    }
    
    private void addIndicators()
    {
        // One LayoutParams instance is shared by every dot, giving each a 5dp margin on both sides
        // and a wrapped size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)ViewUtils.dipToPx(5.0F) ;
        params.rightMargin = (int)ViewUtils.dipToPx(5.0F) ;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT ;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT ;
        
        for (int i = 0 ; i < pagerAdapter.getCount(); i ++)
        {
            ImageView imgView = new ImageView(getContext()) ;
            imgView.setLayoutParams(params);
            // The id equals the page index, which is how updateIndicator finds each dot later.
            imgView.setId(i) ;
            // Dot 0 starts highlighted to match the page selected in initView.
            if (i == 0)
            {
                imgView.setBackgroundResource(R.drawable.wb_walker1_bottom_notloggedin) ;
            }
            else
                imgView.setBackgroundResource(R.drawable.wb_walker_bottom_notloggedin) ;
            
            pointLayout.addView(imgView) ;
        }
    }

    public void clearPages()
    {
        // Removes the pager's child views directly. The adapter and its items are left as they
        // are.
        pager.removeAllViews() ;
    }

    public void setItems(List<NamePair> pairs)
    {
        // Only the adapter's data changes. The dot count was fixed in initView and is not
        // recomputed here.
        pagerAdapter.setItems(pairs) ;
    }
    
    // Page index 1 holds the surrounding people view
    private NotLoginSurroungPeopleView getSurroundingPeopleView()
    {
        View view = pagerAdapter.getPageView(1) ;
        // instanceof is false for null, so a missing page also yields null and the setters below
        // skip their update.
        if (view instanceof NotLoginSurroungPeopleView)
            return (NotLoginSurroungPeopleView)view ;
        
        return null ;
    }
    
    // Page index 2 holds the surrounding message view
    private NotLoginSurroundingMsgView getSurroundingMsgView()
    {
        View view = pagerAdapter.getPageView(2) ;
        if (view instanceof NotLoginSurroundingMsgView)
            return (NotLoginSurroundingMsgView)view ;
        
        return null ;
    }
    
    // Page index 3 holds the default view
    private NotLoginDefaultView getDefaultView()
    {
        View view = pagerAdapter.getPageView(3) ;
        if (view instanceof NotLoginDefaultView)
            return (NotLoginDefaultView)view ;
        
        return null ;
    }
    
    /**
     * Does nothing when page 3 is not a NotLoginDefaultView.
     */
    public void setDefaultText(String text)
    {
        NotLoginDefaultView view = getDefaultView() ;
        if (view != null)
            view.setDesc(text);
    }
    
    /**
     * Passes the url and slot to the people page, whose header downloads the image and later draws
     * it in that slot.
     */
    public void setPeopleData(String url, int position)
    {
        NotLoginSurroungPeopleView view = getSurroundingPeopleView() ;
        if (view != null)
            view.setAvatarSlot(url, position) ;
    }
    
    /**
     * Positions 0 to 4 select one of the five message texts. Any other position, or a missing
     * message page, changes nothing.
     */
    public void setSurroundingMsgText(String text, int position)
    {
        NotLoginSurroundingMsgView view = getSurroundingMsgView() ;
        if (view != null)
        {
            if (position == 0){
                view.setText1(text) ;
            }
            else if (position == 1){
                view.setText2(text) ;
            }
            else if (position == 2){
                view.setText3(text) ;
            }
            else if (position == 3){
                view.setText4(text) ;
            }
            else if (position == 4){
                view.setText5(text) ;
            }
        }
    }
    
    public void setSurroundingMsgWithSuffix(String text, int index) {
        NotLoginSurroundingMsgView view = getSurroundingMsgView();
        if (view == null)
            return;
        // Appends a space and the notlogin_surronding_in string to text, then sets the result as
        // the title for index 0 to 4. Other indexes are ignored after the string is built.
        String newText = text + " " + this.getContext().getResources().getString(R.string.notlogin_surronding_in);
        if (index == 0) {
            view.setText1Title(newText);
        } else if (index == 1) {
            view.setText2Title(newText);
        } else if (index == 2) {
            view.setText3Title(newText);
        } else if (index == 3) {
            view.setText4Title(newText);
        } else if (index == 4) {
            view.setText5Title(newText);
        }
    }
 
}
