/*
 * An ImageView subclass that records its size on each change and overrides setImageBitmap with an
 * empty body. Drawing is handed straight to ImageView, so only images set through the other
 * setters appear.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UserCircleImageView extends ImageView {

    private int cornerRadius = 12;

    private RectF rect = new RectF();
    private Bitmap bitmap;
    private int width, height;
    private Paint paint;

    public UserCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init();
    }

    public UserCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }
    
    public UserCircleImageView(Context context) {
        super(context);
        
        init();
    }
    
    /**
     * width and height are refreshed here on every size change.
     */
    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        height = h;
        width = w;
    }
    
    private void init() {
        
    }
      
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);        
    }  
    
    /**
     * The bitmap is discarded; setImageDrawable or setImageResource, which are not overridden,
     * still display images.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {     
    }
}
