package com.tencent.WBlog.manager;

/**
 * One topic suggestion: the topic text and its TopicSuggestionManager.TopicType ordinal. Two
 * items are equal when their names are, so a topic is listed once whatever its type.
 */
public class TopicItem {
    public String name;
    public int type;

    public TopicItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof TopicItem) && ((TopicItem) o).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }
}
