/*
 * Holder with no fields and no behaviour; its constructor does nothing.
 */
package com.tencent.WBlog.adapter;

class EmptyHolder {  

    public EmptyHolder(){        
    }
}
