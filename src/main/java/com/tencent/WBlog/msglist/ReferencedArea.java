/*
 * Shows up to three avatar heads and a description line for the accounts attached to an
 * ExplosionNewsMsg. The three head views are created once in init and reused. setMsg binds click
 * listeners and visibility, writes the description and then loads avatars through the
 * MsgImageProvider. Each head is tagged with the URL it requested, so onImageLoaded can route a
 * late bitmap back to the right head.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AbsluteImageView;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.SimpleAccount;

public class ReferencedArea extends LinearLayout {
    /**
     * Number of head views created. Accounts beyond this are counted in the description but not
     * shown.
     */
    private static final int MAX_HEADS = 3;
    private static final int MAX_ACCOUNTS = 50;
    private MsgImageProvider imageLoader;
    private LinearLayout headList;
    private TextView descText;
    private SkinManager imageManager;
    private ExplosionNewsMsg msg;

    public ReferencedArea(Context context) {
        super(context);
        init();
    }

    public ReferencedArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        MicroblogAppInterface interfaceInstance = MicroblogAppInterface.getInstance();
        imageManager = interfaceInstance.getSkinManager();
        LayoutInflater.from(getContext()).inflate(R.layout.msgreferenced, this, true);
        headList = (LinearLayout) findViewById(R.id.ly_headlist);
        descText = (TextView) findViewById(R.id.tv_desc);
        addHeadViews();
    }
    
    public TextView getDescView() {
        return descText;
    }
    
    /**
     * Builds MAX_HEADS fixed 37x40 dp views with 3 dp side margins. They start INVISIBLE so they
     * keep their space until a message is bound.
     */
    private void addHeadViews() {
        AbsluteImageView head;
        LayoutParams layoutParams;
        for (int i=0; i<MAX_HEADS; i++) {
            layoutParams = new LinearLayout.LayoutParams(ViewUtils.dipToPixels(37), ViewUtils.dipToPixels(40));
            layoutParams.setMargins(ViewUtils.dipToPixels(3), ViewUtils.dipToPixels(0), ViewUtils.dipToPixels(3),
                    ViewUtils.dipToPixels(0));
            head = new AbsluteImageView(getContext());
            head.setScaleType(ImageView.ScaleType.FIT_XY);
            head.setLayoutParams(layoutParams);
            head.setVisibility(View.INVISIBLE);
            headList.addView(head);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
    /**
     * msg is stored first because loadHeads reads the field. loadHeads does nothing until
     * setImageLoader has been called, and it can be called again after that.
     */
    public void setMsg(ExplosionNewsMsg m) {
        msg = m;

        bindHeads(m);
        bindDesc(msg);
        loadHeads();
    }
    
    /**
     * With a null account list nothing changes, so the heads keep whatever state the previous
     * message left. Heads past the account count become GONE. Each shown head gets a listener
     * bound to its own account.
     */
    private void bindHeads(ExplosionNewsMsg m) {
        if (m.mediaAccounts == null) {
            return;
        }
        
        AbsluteImageView head;
        SimpleAccount account;
        ReferencedAreaShareClickListener shareClickListener;
        for (int i=0; i<MAX_HEADS; i++) {
            head = (AbsluteImageView) headList.getChildAt(i);
            if (i < m.mediaAccounts.size()) {
                account = m.mediaAccounts.get(i);
                shareClickListener = new ReferencedAreaShareClickListener(this, getContext(), account);
                head.setOnClickListener(shareClickListener);
                head.setVisibility(View.VISIBLE);
            } else {
                head.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * More than one account uses the count template; for example, 5 accounts fill in 5. Otherwise
     * the first account's nickname is used, so the list must hold at least one account.
     */
    private void bindDesc(ExplosionNewsMsg m) {
     // bind desc text
        if (m.mediaAccounts.size() > 1) {
            descText.setText(getContext().getString(R.string.disclose_msg_desc_txt1, m.mediaAccounts.size()));
        } else {
            String nickName = m.mediaAccounts.get(0).nickName;
            descText.setText(getContext().getString(R.string.disclose_msg_desc_txt2, nickName));
        }
    }
    
    public void loadHeads() {
        if (msg == null || imageLoader == null) {
            return;
        }
        
        SimpleAccount account;
        AbsluteImageView head;
        Bitmap bitmap;
        
        for (int i=0; i<msg.mediaAccounts.size() && i < MAX_HEADS; i++) {
            account = msg.mediaAccounts.get(i);
            head = (AbsluteImageView) headList.getChildAt(i);
            
            // An empty face URL gets the default head without a request.
            if (account.faceUrl == null || account.faceUrl.length() == 0) {
                imageManager.setSkinImage(head, R.drawable.wb_head_default);
                continue;
            }
            
            String url = account.faceUrl+"/50";
            // The tag is what onImageLoaded matches against.
            head.setTag(url);
            // The type code differs per slot: 8192, 16384 and 32768 for heads 0 to 2.
            bitmap = imageLoader.requestImage(1, url, 2<<(12+i),
                    5.0F);
                       
            if (bitmap != null) {
                head.setImageBitmap(bitmap);
            } else {
                imageManager.setSkinImage(head, R.drawable.wb_head_default);
            }
        }
    }
    
    public void setImageLoader(MsgImageProvider provider) {
        imageLoader = provider;
    }
    
    /**
     * Ignores the type code and null bitmaps. The first head whose tag equals url receives the
     * bitmap.
     */
    public void onImageLoaded(int type, String url, Bitmap bitmap) {
        if (bitmap != null) {
            for (int i=0; i<MAX_HEADS; i++) {
                AbsluteImageView head = (AbsluteImageView) headList.getChildAt(i);
                if (head.getTag() != null && head.getTag().equals(url)) {
                    head.setImageBitmap(bitmap);
                    break;
                }
            }
        }
    }    
}
