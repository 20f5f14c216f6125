package com.tencent.WBlog.manager;

/**
 * The ordinals are stored in the topic cache, so reordering the constants changes what stored rows
 * mean.
 */
public enum TopicSuggestionManager$TopicType
{
    KEPT, RECENT_USED;
}
