package com.tencent.WBlog.component;

/**
 * The single QQ button starts the same login as the QQ button of the two-button bar.
 */
class QqSingleClickListener extends QqLoginClickListener {
    QqSingleClickListener(NomarlLoginView owner) {
        super(owner);
    }
}
