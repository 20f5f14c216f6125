/*
 * User identity keyed by mName. equals and hashCode both use it, and toString prints "nick(name)".
 * The fields are protected with getters only, so subclasses fill them in.
 */
package com.tencent.WBlog.model;

import java.io.Serializable;

public class UserItem implements Serializable {
	protected String mName;
	protected String mNickName;

	public String getName() {
		return mName;
	}

	public String getNickName() {
		return mNickName;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			// Casts without a type check, so obj must be a UserItem and mName must be non-null
			// here.
			UserItem item = (UserItem) obj;
			return mName.equals(item.getName());
		}
	}

	@Override
	public int hashCode() {
		return mName.hashCode();
	}

	@Override
	public String toString() {
		return getNickName() + "(" + getName() + ")";
	}
}
