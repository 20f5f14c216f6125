/*
 * A single picture cell inflated from a layout resource, showing one of three overlays chosen by
 * setScene: an empty placeholder, edit and delete buttons over a picture, or gallery and camera
 * buttons. The path stored by setPicPath decides hasPic, which the owning table uses to assign
 * scenes and to choose which cells may be dragged or swapped. Each button forwards clicks to a
 * listener object built with this cell, and picViewListener is supplied by the owning table.
 */
package com.tencent.WBlog.component.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.skin.SkinChangeListener;

public class VotePicView extends LinearLayout implements SkinChangeListener
{
    private View subView;
    private View rootView;
    private View editLayout;
    private View nonePicLayout;
    private View selectLayout;
    
    private ImageView picImage; // 选图大图
    private ImageView nonePicImage; // 未选图时显示
    
    private Button editButton;
    private Button deleteButton;
    private Button picButton;
    private Button cameraButton;
    
    /**
     * Null or empty means the cell has no picture.
     */
    private String picPath;
    
    PicViewListener picViewListener;
    Handler handler = new Handler();
    
    private SkinManager themeManager;
    
    public VotePicView(Context context) {
        super(context);
        init();
    }

    public VotePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * These initializers run after super() and before the constructor body, so the listeners
     * already exist when init() attaches them.
     */
    private OnClickListener deleteListener = new DeleteClickListener(this);
    private OnClickListener editListener = new EditClickListener(this);
    private OnClickListener pickPicListener = new PickPicClickListener(this);
    private OnClickListener cameraListener = new CameraClickListener(this);
    
    private void init() {
    	this.themeManager = MicroblogAppInterface.getInstance().getSkinManager();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Attaching to this LinearLayout makes the inflated views its children, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.vote_pic_view, this, true);
        
        rootView = this.findViewById(R.id.vote_pic_view_root);
        subView = this.findViewById(R.id.vote_pic_view_sub);
        nonePicLayout = this.findViewById(R.id.vote_pic_view_layout_none_pic);
        editLayout = this.findViewById(R.id.vote_pic_view_layout_edit);
        selectLayout = this.findViewById(R.id.vote_pic_view_layout_select);
        
        picImage = (ImageView) findViewById(R.id.vote_pic_view_img);
        // Uses the same id as nonePicLayout, so both fields refer to one view.
        nonePicImage = (ImageView) findViewById(R.id.vote_pic_view_layout_none_pic);
        
        editButton = (Button) findViewById(R.id.vote_pic_view_btn_edit);
        editButton.setOnClickListener(this.editListener);
        
        deleteButton = (Button) findViewById(R.id.vote_pic_view_btn_delete);
        deleteButton.setOnClickListener(this.deleteListener);
        
        picButton = (Button) findViewById(R.id.vote_pic_view_btn_pic);
        picButton.setOnClickListener(pickPicListener);
        
        cameraButton = (Button) findViewById(R.id.vote_pic_view_btn_camera);
        cameraButton.setOnClickListener(cameraListener);
        
        applyTheme();
    }
    
    public void setPicViewListener(PicViewListener pvl) {
        this.picViewListener = pvl; 
    }
    
    /**
     * Leaves exactly one of the three overlays visible.
     */
    public void setScene(PicViewScene pvs) {
        switch (pvs) {
            case NonePic:
                nonePicLayout.setVisibility(VISIBLE);
                editLayout.setVisibility(GONE);
                selectLayout.setVisibility(GONE);
                break;
            case EditPic:
                editLayout.setVisibility(VISIBLE);
                nonePicLayout.setVisibility(GONE);
                selectLayout.setVisibility(GONE);
                break;
            case SelectPic:
                nonePicLayout.setVisibility(GONE);
                editLayout.setVisibility(GONE);
                selectLayout.setVisibility(VISIBLE);
                break;
        }
    }
    
    public boolean hasPic() {
        return !TextUtils.isEmpty(this.picPath);
    }
    
    /**
     * The stored path alone decides hasPic. An empty path clears the image; otherwise the decode
     * size hints come from the cell's current width.
     */
    public void setPicPath(String path) {
        this.picPath = path;
        
        if (TextUtils.isEmpty(path)) {
            picImage.setImageBitmap(null);
        }
        else {
            Bitmap bitmap = ImageUtils.decodeBitmapFromPath(path, getWidth(), getWidth() * getWidth());
            picImage.setImageBitmap(bitmap);
        }
    }
    
    public String getPicPath() {
        return this.picPath;
    }
    
    @Override
    public void onSkinChanged() {
    		applyTheme();
    }
    
    /**
     * Every themed resource is applied here, so a skin change re-runs this whole method rather
     * than updating single views.
     */
    public void applyTheme() {
    	this.themeManager.setSkinBackground(rootView, R.color.vote_pic_view_root_bg_color);
    	this.themeManager.setSkinBackground(subView, R.color.vote_pic_view_sub_bg_color);
    	this.themeManager.setSkinBackground(nonePicImage, R.drawable.ic_tp_image_none);
    	this.themeManager.setSkinHint(cameraButton, R.drawable.wb_icon_write_camera);
    	this.themeManager.setSkinHint(picButton, R.drawable.wb_icon_write_pic);
    	this.themeManager.setSkinTextColor(cameraButton, R.color.vote_pic_table_btn_text_color);
    	this.themeManager.setSkinTextColor(picButton, R.color.vote_pic_table_btn_text_color);
    	this.themeManager.setSkinBackground(cameraButton, R.drawable.wb_icon_write_button_selector);
    	this.themeManager.setSkinBackground(picButton, R.drawable.wb_icon_write_button_selector);
    }

    /**
     * The three overlays setScene can show.
     */
    public enum PicViewScene {
        NonePic, EditPic, SelectPic;
    }

    public enum ButtonType {
        EditButton,
        DelButton,
        PicButton,
        CameraButton,
    };
}
