/*
 * Runnable that, when run, fetches the bitmap for the h000 drawable from the account manager and
 * stores it in the owning adapter's placeholder field.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

class EmoLoaderTask implements Runnable {
    final EmoSelectorAdapter owner;
    
    EmoLoaderTask (EmoSelectorAdapter adapter) {
        this.owner = adapter;
    }
    
    @Override
    public void run() {
        //加载默认图片
        owner.placeholder = MicroblogAppInterface.getInstance().getAccountManager2().getBitmap(Integer.valueOf(R.drawable.h000));
    }
}
