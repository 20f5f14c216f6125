// Stand-in for the outside WUP library's attribute packet: the app names it only as a parameter
// type (MicroBlogHomePageActivity.onSuccess) and calls none of its members.
package com.qq.jce.wup;

public class UniAttribute {
}
