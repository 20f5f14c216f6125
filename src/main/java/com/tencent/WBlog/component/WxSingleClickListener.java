package com.tencent.WBlog.component;

/**
 * The single WeChat button starts the same login as the WeChat button of the two-button bar.
 */
class WxSingleClickListener extends WxLoginClickListener {
    WxSingleClickListener(NomarlLoginView owner) {
        super(owner);
    }
}
