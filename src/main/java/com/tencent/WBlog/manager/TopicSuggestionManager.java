/*
 * Holds the topics a user has kept and recently used, both in memory and in a TopicCache keyed by
 * the user's uin string and the TopicType ordinal, and merges them into one suggestion list. Each
 * add or remove changes the in-memory list and issues the matching cache call. getTopicSuggestions
 * and getShowList read only the in-memory lists. A KeptTopicCallback is registered with the
 * TopicManager callbacks at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.TopicCache;
import com.tencent.WBlog.manager.callback.TopicCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manager for topic suggestion
 */
public class TopicSuggestionManager
{
    TopicCache topicCache;
    TopicManager topicManager;
    private TopicCallback topicListener;
    MicroblogAppInterface appInterface;
    List<String> keptTopicNames;
    ArrayList<TopicItem> keptTopics;
    private ArrayList<TopicItem> recentTopics;
    List<Integer> pendingTopicIds;

    /**
     * Registers the callback during construction, so appInterface must already provide its
     * TopicManager.
     */
    public TopicSuggestionManager(MicroblogAppInterface appInterface)
    {
        this.keptTopicNames = new ArrayList();
        this.keptTopics = new ArrayList();
        this.recentTopics = new ArrayList();
        this.pendingTopicIds = new ArrayList<Integer>();
        this.topicListener = new KeptTopicCallback(this);

        this.appInterface = appInterface;
        this.topicCache = new TopicCache(this.appInterface);
        this.topicManager = appInterface.getTopicManager();
        this.topicManager.getCallbacks().register(this.topicListener);
    }

    /**
     * Clears the in-memory lists only; the cache rows stay.
     */
    public void clearAll()
    {
        this.keptTopicNames.clear();
        this.keptTopics.clear();
        this.recentTopics.clear();
    }

    /**
     * add kept topics
     */
    public void addKeptTopic(String topic)
    {
        // Membership uses TopicItem equality on a new KEPT item, so adding a topic that is already
        // kept changes neither the list nor the cache.
        TopicItem newItem = new TopicItem(topic,
                TopicSuggestionManager.TopicType.KEPT.ordinal());

        if (!this.keptTopics.contains(newItem))
        {
            this.keptTopics.add(new TopicItem(topic,
                    TopicSuggestionManager.TopicType.KEPT.ordinal()));

            this.topicCache.addTopic(this.appInterface.getUinString(),
                    TopicSuggestionManager.TopicType.KEPT.ordinal(), topic);
        }
    }

    /**
     * remove kept topics
     */
    public void removeKeptTopic(String topic) {
        // Only the first item with a matching name is removed from memory, while the cache delete
        // is issued whether or not one was found.
        TopicItem oldItem = null;
        Iterator<TopicItem> iterator = this.keptTopics.iterator();
        while (iterator.hasNext())
        {
            TopicItem item = iterator.next();
            if (item.name.equals(topic))
            {
                oldItem = item;
                break;
            }
        }

        if (oldItem != null)
            this.keptTopics.remove(oldItem);

        this.topicCache.deleteTopic(this.appInterface.getUinString(),
                TopicSuggestionManager.TopicType.KEPT.ordinal(), topic);
    }

    /**
     * add a recent used topic
     */
    public void addRecentTopic(String topic)
    {
        // Moves an existing topic to the front instead of adding a second copy: its list entry and
        // cache row are removed, then it is inserted at index 0 and cached again.
        TopicItem oldItem = new TopicItem(topic,
                TopicSuggestionManager.TopicType.RECENT_USED.ordinal());

        if (this.recentTopics.contains(oldItem))
        {
            this.recentTopics.remove(new TopicItem(topic,
                    TopicSuggestionManager.TopicType.RECENT_USED.ordinal()));

            this.topicCache.deleteTopic(this.appInterface.getUinString(),
                    TopicSuggestionManager.TopicType.RECENT_USED.ordinal(), topic);
        }
        this.recentTopics.add(0,
                new TopicItem(topic, TopicSuggestionManager.TopicType.RECENT_USED.ordinal()));
        this.topicCache.addTopic(this.appInterface.getUinString(),
                TopicSuggestionManager.TopicType.RECENT_USED.ordinal(), topic);
    }

    /**
     * Recent topics come first, at most 50, followed by each kept topic not equal to one already
     * in the result. With 60 recent topics only the 50 at the front are used, and the stored list
     * itself is not trimmed.
     */
    public ArrayList<TopicItem> getTopicSuggestions()
    {
        ArrayList<TopicItem> topics = new ArrayList<TopicItem>();
        int recentSize = Math.min(this.recentTopics.size(), 50);
        topics.addAll(this.recentTopics.subList(0, recentSize));
        for (TopicItem topic : this.keptTopics)
        {
            if (!topics.contains(topic))
            {
                topics.add(topic);
            }
        }
        return topics;
    }

    public enum TopicType
    {
        KEPT, RECENT_USED;
    }

    /** The suggested topic names, recent first, for the older input screen. */
    public List<String> getShowList()
    {
        List<String> names = new ArrayList<String>();
        for (TopicItem topic : getTopicSuggestions())
        {
            names.add(topic.name);
        }
        return names;
    }

    /** Every kept topic name, for the older input screen's filter. */
    public List<String> getMatchList()
    {
        // Returns a copy, so callers can change it without touching the stored names.
        return new ArrayList<String>(this.keptTopicNames);
    }

    /** Frees the lists when the older input screen closes. */
    public void recycle()
    {
        clearAll();
    }
}
