/*
 * Lays out a travel message row and fills in the avatar, name row, text content and source counter
 * through helpers inherited from MsgItemView. Avatar results come back through dispatchImage as
 * LOAD_HEAD. They are applied only while their URL is still the current item's faceUrl, so a
 * result for an item this row no longer shows is dropped. LOAD_NONE results are consumed, and
 * other load types go to the superclass.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;

public class MsgItemViewTravel extends MsgItemView {
    /**
     * LOAD_HEAD is the load type bindAvatar is given and dispatchImage matches. LOAD_NONE results
     * are consumed without effect.
     */
    protected static final int LOAD_HEAD = 1;
    private static final int LOAD_NONE = 2;

    protected View headLayout;

    protected ImageView headImage;
    protected ImageView moodImage;
    protected TextView nameView;
    protected ImageView vipIcon;
    protected ImageView memberIcon;
    protected TextView timeView;

    protected CellTextView contentView;

    protected ImageView flagIcon;

    protected ImageView vehicleIcon;

    protected TextView fromMsgView;
    protected TextView forwardMsgView;
    protected ImageView forwardIcon;

    public MsgItemViewTravel(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public MsgItemViewTravel(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MsgItemViewTravel(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // Inflates into this view itself, so each lookup below searches the row's own children.
        LayoutInflater.from(context).inflate(R.layout.msgitem_travel, this);

        headLayout = findViewById(R.id.head_layout);
        headImage = (ImageView) findViewById(R.id.img_head);
        moodImage = (ImageView) findViewById(R.id.img_mood);
        nameView = (TextView) findViewById(R.id.txt_name);
        vipIcon = (ImageView) findViewById(R.id.img_vip);
        memberIcon = (ImageView) findViewById(R.id.img_member);
        timeView = (TextView) findViewById(R.id.txt_time);
        contentView = (CellTextView) findViewById(R.id.txt_content);
        fromMsgView = (TextView) findViewById(R.id.txt_from_msg);
        forwardMsgView = (TextView) findViewById(R.id.txt_forward_msg);
        forwardIcon = (ImageView) findViewById(R.id.img_forward);
        vehicleIcon = (ImageView) findViewById(R.id.though_vehicle);
        flagIcon = (ImageView) findViewById(R.id.img_flag);
    }

    @Override
    protected void bindItemView(MsgItem item, boolean headOnly) {

        // 头像
        bindAvatar(item, headLayout, headImage, moodImage, LOAD_HEAD);

        // 昵称+认证
        bindNameRowFull(item, nameView, vipIcon, timeView, null, memberIcon, flagIcon);

        // 内容
        bindTextCells(item.status, contentView, item.textCellList, item.msgId);

        // 来源
        bindCounters(item, fromMsgView, (TextView) null, (TextView) null, (TextView) null);
    }

    @Override
    protected void onBindExtra(MsgItem forward) {
        // Fills fromMsgView from the forwarded item instead, with the same null slots as
        // bindItemView.
        bindCounters(forward, fromMsgView, (TextView) null, (TextView) null, (TextView) null);
    }

    @Override
    protected boolean dispatchImage(int loadType, String url, Bitmap bitmap) {
        // Starts as true, so LOAD_HEAD and LOAD_NONE report the result as handled even when
        // nothing changes. Only other load types take the superclass's answer.
        boolean bRet = true;
        switch (loadType) {
        case LOAD_HEAD:
            // A null bitmap for the current face URL falls back to the default head skin, and a
            // URL for another item changes nothing.
            if ((bitmap != null) && (url.equals(currentItem.faceUrl)))
                headImage.setImageBitmap(bitmap);
            else if (url.equals(currentItem.faceUrl))
                skinEngine.setSkinImage(headImage, R.drawable.wb_head_default);
            break;
        case LOAD_NONE:
            break;
        default:
            bRet = super.dispatchImage(loadType, url, bitmap);
        }

        return bRet;
    }
}
