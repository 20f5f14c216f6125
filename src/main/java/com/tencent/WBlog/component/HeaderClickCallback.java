/*
 * Callback with a no-op onClicked that AlbumHeaderHolder calls when its nickname view is clicked.
 */
package com.tencent.WBlog.component;

public class HeaderClickCallback
{
 public void onClicked(){
     
 }
}
