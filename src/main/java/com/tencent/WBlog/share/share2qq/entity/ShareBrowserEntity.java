/*
 * Holds up to three share targets. Each target is described by an icon drawable, a display name,
 * an integer type, a package name and an activity name. The entity is what
 * ShareCallback.shareCallBack receives. Every field is a plain getter/setter pair with no checks,
 * so unset names and drawables stay null and unset types stay 0. The three slots are independent:
 * filling the first says nothing about whether the second or third is set.
 */
package com.tencent.WBlog.share.share2qq.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ShareBrowserEntity  implements Serializable {
	/**
	 * Each slot's icon, label and type code sit together here, while its package and activity
	 * names are grouped further down.
	 */
	private Drawable drawableFirst;
	private String nameFirst;
	private int typeFirst;

	private Drawable drawableSecond;
	private String nameSecond;
	private int typeSecond;

	private Drawable drawableThird;
	private String nameThird;
	private int typeThird;

	/**
	 * Package and activity names for the three slots, paired with the fields above by the First,
	 * Second and Third suffix; nothing checks that a slot's package matches its drawable or name.
	 */
	private String pkgNameFirst;
	private String activityNameFirst;
	private String pkgNameSecond;
	private String activityNameSecond;
	private String pkgNameThird;
	private String activityNameThird;

	public Drawable getDrawableFirst() {
		return drawableFirst;
	}

	public void setDrawableFirst(Drawable drawableFirst) {
		this.drawableFirst = drawableFirst;
	}

	public String getNameFirst() {
		return nameFirst;
	}

	public void setNameFirst(String nameFirst) {
		this.nameFirst = nameFirst;
	}

	public int getTypeFirst() {
		return typeFirst;
	}

	public void setTypeFirst(int typeFirst) {
		this.typeFirst = typeFirst;
	}

	public Drawable getDrawableSecond() {
		return drawableSecond;
	}

	public void setDrawableSecond(Drawable drawableSecond) {
		this.drawableSecond = drawableSecond;
	}

	public String getNameSecond() {
		return nameSecond;
	}

	public void setNameSecond(String nameSecond) {
		this.nameSecond = nameSecond;
	}

	public int getTypeSecond() {
		return typeSecond;
	}

	public void setTypeSecond(int typeSecond) {
		this.typeSecond = typeSecond;
	}

	public Drawable getDrawableThird() {
		return drawableThird;
	}

	public void setDrawableThird(Drawable drawableThird) {
		this.drawableThird = drawableThird;
	}

	public String getNameThird() {
		return nameThird;
	}

	public void setNameThird(String nameThird) {
		this.nameThird = nameThird;
	}

	public int getTypeThird() {
		return typeThird;
	}

	public void setTypeThird(int typeThird) {
		this.typeThird = typeThird;
	}

	public String getPkgNameFirst() {
		return pkgNameFirst;
	}

	public void setPkgNameFirst(String pkgNameFirst) {
		this.pkgNameFirst = pkgNameFirst;
	}

	public String getPkgNameSecond() {
		return pkgNameSecond;
	}

	public void setPkgNameSecond(String pkgNameSecond) {
		this.pkgNameSecond = pkgNameSecond;
	}

	

	public String getPkgNameThird() {
		return pkgNameThird;
	}

	public void setPkgNameThird(String pkgNameThird) {
		this.pkgNameThird = pkgNameThird;
	}

	public String getActivityNameFirst() {
		return activityNameFirst;
	}

	public void setActivityNameFirst(String activityNameFirst) {
		this.activityNameFirst = activityNameFirst;
	}

	public String getActivityNameSecond() {
		return activityNameSecond;
	}

	public void setActivityNameSecond(String activityNameSecond) {
		this.activityNameSecond = activityNameSecond;
	}

	public String getActivityNameThird() {
		return activityNameThird;
	}

	public void setActivityNameThird(String activityNameThird) {
		this.activityNameThird = activityNameThird;
	}

}
