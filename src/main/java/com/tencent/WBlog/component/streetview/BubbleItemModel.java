/*
 * Street-view overlay item whose scale grows with viewing distance and whose height offset can be
 * set. It runs a one-time translate animation, and reset() clears the offset, the animation flag
 * and the visibility. Hidden items report SCALE_INVISIBLE instead of a computed scale.
 */
package com.tencent.WBlog.component.streetview;

import com.tencent.street.animation.TranslateAnimGL;
import com.tencent.street.overlay.model.ItemModel;

public class BubbleItemModel extends ItemModel {
	
	private float heightOffset = 0;
	private boolean animStarted;
	
	private boolean visible = true;

	public BubbleItemModel(int x, int y, int zh, IItemMarkerAdapter adpter) {
		super(x, y, adpter);
		this.heightOffset = zh;
	}
	
	@Override
	public float onGetItemScale(double gLevel, float pDistance) {
		
		if (visible) {
			// Scale rises 0.2 per unit of distance above 1: pDistance 6 gives 1 + 5 * 0.2 = 2.0,
			// and pDistance 0 gives 0.8.
			return (float) (1.0 + (pDistance - 1) * 0.2f);
		} else {
			return ItemModel.SCALE_INVISIBLE;
		}
	}

	@Override
	protected float onGetItemHeightOffset() {
		return heightOffset;
	}

	public void setHeightOffset(float heightOffset) {
		this.heightOffset = heightOffset;
	}
	
	public void startAnimation() {
		
		// The flag makes repeat calls no-ops until reset() clears it.
		if (!animStarted) {
			this.startAnim(new TranslateAnimGL(0, 0, 300, 0, 400));
			animStarted = true;
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void reset() {
		
		this.heightOffset = 0;
		this.animStarted = false;
		this.visible = true;
	}

}
