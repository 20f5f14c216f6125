/*
 * Gives three optional action callbacks empty bodies, so subclasses override only the ones they
 * need.
 */
package com.tencent.WBlog.component;

public abstract class ActionListenerAdapter {

    public void onFirstAction() {
    }

    public void onSecondAction() {
    }

    public void onThirdAction() {
    }

}
