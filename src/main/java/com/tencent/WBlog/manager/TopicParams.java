/*
 * Holder for topic arguments. One constructor sets a single name and the other a list of names,
 * leaving the other field null; both constructors set content, ids and type.
 */
package com.tencent.WBlog.manager;

import java.util.ArrayList;

public class TopicParams {
	String name;
	ArrayList<Long> ids;
	String content;
	ArrayList<String> names;
	byte type;
	public TopicParams(String name, String content, ArrayList<Long> ids, byte type) {
		this.name = name;
		this.content = content;
		this.ids = ids;
		this.type = type;
	}
	public TopicParams(ArrayList<String> names, String content, ArrayList<Long> ids, byte type) {
		this.names = names;
		this.content = content;
		this.ids = ids;
		this.type = type;
	}
}
