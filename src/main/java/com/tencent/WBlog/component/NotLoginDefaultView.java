/*
 * A page view with a header image, an optional animated image that moves up and down, and a title
 * and description block. initViews inflates the layout and builds the animation once. showHeader
 * always sets the header from a resource, then either hides the animated image or shows it and
 * starts the shared animation. stopAnimation clears and resets that same Animation object, so
 * startAnimation can run it again later.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.utils.ViewUtils;

public class NotLoginDefaultView extends LinearLayout {

    private LayoutInflater inflater ;
    private View rootView ;
    private FixWidthImageView headerImage ;
    private ImageView animView ;
    private NotLoginDescView descView ;
    
    /**
     * Built once in initViews and reused by every startAnimation call.
     */
    private Animation animation ;
    
    public NotLoginDefaultView(Context context) {
        super(context);
        initViews(context);
    }

    public NotLoginDefaultView(Context context, AttributeSet attr)
    {
        super(context, attr) ;
        initViews(context);
    }
    
    public void showHeader(int palceholderResName, int headerResName, boolean isAnim)
    {
        // The first id always feeds the static header. The second id is used only for the animated
        // image when isAnim is true.
        setImageFromResource(headerImage, palceholderResName);
        
        if (! isAnim)
        {
            animView.setVisibility(View.GONE);
        }
        else
        {
            animView.setImageResource(headerResName);
            animView.setVisibility(View.VISIBLE);
            startAnimation() ;
        }
    }
    
    public void startAnimation() {
        animView.startAnimation(animation);
    }
    
    public void stopAnimation()
    {
        animView.clearAnimation() ;
        animation.reset() ;
    }
    
    private void initViews(Context context)
    {
        inflater = LayoutInflater.from(getContext()) ;
        
        rootView = inflater.inflate(R.layout.notlogin_default_layout, this) ;
        headerImage = (FixWidthImageView)rootView.findViewById(R.id.header) ;
        
        descView = (NotLoginDescView)rootView.findViewById(R.id.bottom) ;
        animView = (ImageView)rootView.findViewById(R.id.anim_view) ;
        
        animation = createAnimation() ;
    }
    
    public void setTitle(String title)
    {
        if (descView != null)
            descView.setTitle(title) ;
    }
    
    public void setDesc(String desc)
    {
        if (descView != null)
            descView.setDesc(desc);
    }
    
    /**
     * Two vertical moves of 800 ms each in one set. The first rises by 15dp; the second starts at
     * 800 ms and moves down by 15dp. Over 1600 ms the image goes up and comes back. Passing false
     * to AnimationSet keeps each child's own interpolator.
     */
    private Animation createAnimation()
    {
        AnimationSet set = new AnimationSet(false); 

        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, -ViewUtils.dipToPx(15.0F)); 
        translate.setInterpolator(new AccelerateDecelerateInterpolator()); 
        translate.setDuration(800); 
        set.addAnimation(translate); 

        translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, ViewUtils.dipToPx(15.0F)); 
        translate.setInterpolator(new AccelerateDecelerateInterpolator()); 
        translate.setDuration(800); 
        translate.setStartOffset(800);  
        set.addAnimation(translate);
        
        // A repeat count of -1 is Animation.INFINITE, so the set keeps running until stopAnimation
        // clears it.
        set.setRepeatCount(-1);
        set.setRepeatMode(-1) ;
        
        set.setAnimationListener(new AnimationRepeatListener(this));
        
        return set;  
    }
    
    private void setImageFromResource(final ImageView imgView, int id) {
        Resources resources = getResources() ;
        Drawable drawable = resources.getDrawable(id) ;
        
        setRoundedImage(imgView, drawable);

    }

    /**
     * Wraps the drawable in a BitmapDrawableWrapper before setting it. setImageFromResource routes
     * resource images through here.
     */
    public void setRoundedImage(final ImageView imgView, Drawable drawable) {
        BitmapDrawableWrapper wrapper = new BitmapDrawableWrapper(drawable);
        imgView.setImageDrawable(wrapper);
    }
}
