/*
 * Tab host for the at-me tab: on creation it becomes the shared group and opens WeiboAtMeActivity
 * as its first child.
 */
package com.tencent.WBlog.service;

import android.content.Intent;
import android.os.Bundle;

public class AtMeGroup extends TabActivityGroup
{
   
    @Override  
    protected void onCreate(Bundle savedInstanceState) 
    {  
        super.onCreate(savedInstanceState);  
        AtMeGroup.group = this; 
        group.startActivityInTab(new Intent(this, WeiboAtMeActivity.class),Intent.FLAG_ACTIVITY_CLEAR_TOP);  
    }  	 
}
