/*
 * Mutable record tied to a MsgDetailDiscloseView that holds a type, count, label and weight, plus
 * a state that every new item starts at 0.
 */
package com.tencent.WBlog.component;

class DiscloseItem {
    final MsgDetailDiscloseView owner;
	int type, count, state;
	float weight;
	String label;

	public DiscloseItem(MsgDetailDiscloseView owner, int type, int count, String label, float weight) {
        this.owner = owner;
        this.state = 0;
		this.type = type;
		this.count = count;
		this.label = label;
		this.weight = weight;
	}
}
