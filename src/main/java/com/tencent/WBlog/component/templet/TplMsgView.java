/*
 * Shows one template message as a vertical stack: a centered time label above a container holding
 * one TplCell child per message item. setMsg rebuilds the cells through updateCells, which reuses
 * a child at the same position when that cell can handle the new item. The view registers a skin
 * listener when it is built and keeps it registered until release, which also unregisters every
 * cell's listeners. refreshSkin re-applies the skin resources to the label, the container and each
 * cell.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.model.TplMsgItem;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.List;

public class TplMsgView extends LinearLayout implements SkinChangeListener
{
	private TplMsg msg;
	private LinearLayout cellContainer;
	private TextView timeView;
	private SkinManager skinManager;
    /**
     * Registered in init; only release unregisters it, so release has to be called when the view
     * is discarded.
     */
    private StringCallback skinListener = new MsgSkinListener(this);

	public TplMsgView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context);
	}

	public TplMsgView(Context context)
	{
		super(context);

		init(context);
	}

	private void init(Context context)
	{
        skinManager = MicroblogAppInterface.getInstance().getSkinManager();
        skinManager.getListeners().register(skinListener);

        setOrientation(LinearLayout.VERTICAL);

        // 设置padding
        int pdLR = (int)ViewUtils.dipToPx(10);
        int pdTP = (int)ViewUtils.dipToPx(3);
        setPadding(pdLR, pdTP, pdLR, 0);

        setOnClickListener(new MsgClickListener(this));

        // 时间区
        if (timeView == null)
        {
        	timeView = new TextView(getContext());
        	LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	llp.gravity = Gravity.CENTER_HORIZONTAL;
        	llp.topMargin = (int) ViewUtils.dipToPx(7.0f);
        	llp.bottomMargin = (int) ViewUtils.dipToPx(9.0f);
            skinManager.setSkinBackground(timeView, R.drawable.picture_progress_bg);
            skinManager.setSkinTextColor(timeView, R.color.plugin_msg_time_txt);
        	timeView.setTextSize(15.0f);
        	int p = (int) ViewUtils.dipToPx(15.0f);
        	int u = (int) ViewUtils.dipToPx(3.0f);
        	timeView.setPadding(p, u, p, u);
        	addView(timeView, llp);
        }

        // 控件区
        if (cellContainer == null)
        {
            cellContainer = new LinearLayout(context);
        	LayoutParams cplp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        	cplp.gravity = Gravity.CENTER_HORIZONTAL;
        	cellContainer.setOrientation(LinearLayout.VERTICAL);
            skinManager.setSkinBackground(cellContainer, R.drawable.discovery_desk_default_02_nor);
        	addView(cellContainer, cplp);
        }

        if (msg != null && msg.mMsgItemList != null)
        {
        	updateCells(msg.mMsgItemList);
        }
	}
	
	public void setTimeVisible(boolean visible)
	{
		// GONE rather than INVISIBLE, so a hidden label takes no space in the layout.
		timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Requires every child of cellContainer to be a TplCell, since children are cast without a
	 * check. Example: with 5 children and 3 items, children 4 and 3 are removed, then positions 0
	 * to 2 are either rebound or replaced.
	 */
	private void updateCells(List<TplMsgItem> msgItemList)
	{
		int cellCount = msgItemList.size();
		int childCount = cellContainer.getChildCount();

		// remove the spare views and unbind the listeners.
		if (childCount > cellCount)
		{
			// Walks backwards so that removing a child never shifts the index of one still to be
			// visited.
			for (int idx = childCount - 1; idx >= cellCount; idx--)
			{
				TplCell tmpCell = (TplCell)cellContainer.getChildAt(idx);
				cellContainer.removeView(tmpCell);

				// avoid leaking memory
				tmpCell.unregisterListeners();
			}
		}

		for (int orderIdx = 0; orderIdx < cellCount; orderIdx++)
		{
			TplMsgItem item = msgItemList.get(orderIdx);
			TplCell tmpCell = null;

			// childCount was read before trimming, but when trimming happened it still exceeds
			// every orderIdx below cellCount, so this lookup stays in range.
			if (childCount > orderIdx)
			{
				// reuse the old
				tmpCell = (TplCell)cellContainer.getChildAt(orderIdx);
			}

			if (tmpCell != null)
			{
				if (tmpCell.canHandle(item))
				{
					tmpCell.bind(item);
				}
				else
				{
					// create a new one for the raw view can't handle diff item type.

					// avoid leaking memory
					tmpCell.unregisterListeners();
					// Listeners are unregistered before the old cell is dropped, and the
					// replacement goes in at the same index so the child order keeps matching the
					// item list.
					cellContainer.removeView(tmpCell);

					tmpCell = TplCell.create(item, getContext());

					cellContainer.addView(tmpCell, orderIdx);
				}
			}
			else
			{
				// if there is no child at the specified index, create a new view and add it at.

				tmpCell = TplCell.create(item, getContext());

				cellContainer.addView(tmpCell, orderIdx);
			}

			// Only the last cell gets true and every earlier one gets false, so a reused cell that
			// used to be last is reset.
			tmpCell.onFocusChanged(orderIdx == cellCount - 1 ? true : false);
		}
	}

	public void setMsg(TplMsg msg)
	{
		// Compared by identity: passing the same object again does nothing even if its items or
		// time changed, and passing null keeps the current cells and time text.
		if (this.msg != msg)
		{
			this.msg = msg;

	        if (msg != null)
	        {
	        	updateCells(msg.mMsgItemList);
	        	timeView.setText(TimeUtils.formatHourMinute(msg.mTplMsg.time));
	        }
		}
	}

	/**
	 * Counterpart to init: unregisters each cell's listeners and the view's own skin listener,
	 * while the cells stay attached.
	 */
	public void release()
	{
		int cellCount = cellContainer.getChildCount();
		for (int idx = 0; idx < cellCount; idx++)
		{
			View childView = cellContainer.getChildAt(idx);
			if (childView instanceof TplCell)
			{
				((TplCell) childView).unregisterListeners();
			}
		}

		skinManager.getListeners().unregister(skinListener);
	}

    @Override
    public void onSkinChanged()
    {
        refreshSkin();
    }

    /**
     * Re-applies the same resources init set, then asks the skin manager to restyle each TplCell
     * child, keyed by its simple class name.
     */
    public void refreshSkin()
    {
        skinManager.setSkinBackground(timeView, R.drawable.picture_progress_bg);
        skinManager.setSkinTextColor(timeView, R.color.plugin_msg_time_txt);
        skinManager.setSkinBackground(cellContainer, R.drawable.discovery_desk_default_02_nor);
        int cellCount = cellContainer.getChildCount();
        for (int idx = 0; idx < cellCount; idx++)
        {
            View childView = cellContainer.getChildAt(idx);
            if (childView instanceof TplCell)
            {
                skinManager.findSkinView(childView, childView.getClass().getSimpleName());
            }
        }
    }
}
