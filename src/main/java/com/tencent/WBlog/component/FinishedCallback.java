/*
 * Single-method callback signalling completion through onFinished, with no arguments and no
 * result.
 */
package com.tencent.WBlog.component;

public interface FinishedCallback {
   void onFinished();
}
