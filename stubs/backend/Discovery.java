/* Replacement of the app's backend: search, topics, hot lists, disclosures, channels, plugins and who likes me. */
package backend;

import com.tencent.weibo.cannon.ActionItem;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.GetChannelMsgListRequest;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;
import com.tencent.weibo.cannon.GetExplosionNewsMsgListRequest;
import com.tencent.weibo.cannon.GetExplosionNewsMsgListResponse;
import com.tencent.weibo.cannon.GetExplosionNewsTopicMsgListRequest;
import com.tencent.weibo.cannon.GetExplosionNewsTopicMsgListResponse;
import com.tencent.weibo.cannon.GetHotDirectMsgRequest;
import com.tencent.weibo.cannon.GetHotDirectMsgResponse;
import com.tencent.weibo.cannon.GetHotLikeListRequest;
import com.tencent.weibo.cannon.GetHotLikeListResponse;
import com.tencent.weibo.cannon.GetHotSpotMsgListRequest;
import com.tencent.weibo.cannon.GetHotSpotMsgListResponse;
import com.tencent.weibo.cannon.GetHotTopicRequest;
import com.tencent.weibo.cannon.GetHotTopicResponse;
import com.tencent.weibo.cannon.GetInteractiveRecordRequest;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.GetTopicMsgListRequest;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.GetTplMsgListRequest;
import com.tencent.weibo.cannon.InteractiveRecord;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.PluginModifyItemRequest;
import com.tencent.weibo.cannon.PluginModifyItemResponse;
import com.tencent.weibo.cannon.PluginUpDatePromptResponse;
import com.tencent.weibo.cannon.PluginUpdateListRequest;
import com.tencent.weibo.cannon.PluginUpdateListResponse;
import com.tencent.weibo.cannon.STTplMsg;
import com.tencent.weibo.cannon.STTplMsgItem;
import com.tencent.weibo.cannon.Topic;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the app finds beyond its home timeline. Lists that follow from the messages are computed
 * from them: search (accounts and messages containing the keyword), a topic's messages, hot topics
 * (by their messages), hot messages (by likes, reposts and comments), hot pictures (by likes) and
 * who liked the caller's messages. Lists the editors fill are {@link Store#editorial} state: hot
 * spots, disclosure topics, channels and templates are {@link Pick}s under {@link #HOT_SPOTS},
 * {@link #DISCLOSURES}, {@link #CHANNELS} and {@link #TEMPLATES} (named by their opkey); plugins are the app's PluginItems under
 * {@link #PLUGINS}, each account's added ones in {@link Store.Account#plugins}.
 */
public final class Discovery {
    public static final String HOT_SPOTS = "hotspots", DISCLOSURES = "disclosures", CHANNELS = "channels",
            PLUGINS = "plugins", TEMPLATES = "templates";

    /** One list the editors keep (a hot spot, a disclosure topic, a channel): its messages, newest first. */
    public static final class Pick {
        public final int id;
        public final String name;
        public String description = "";
        public final List<Store.Post> posts = new ArrayList<>();
        /** When the editors added it. */
        public final int time;

        Pick(int id, String name, int time) {
            this.id = id;
            this.name = name;
            this.time = time;
        }
    }

    private Discovery() {
    }

    /** The pick of the editors' list with the id, created under the name when it is new. */
    public static Pick pick(Store store, String list, int id, String name) {
        synchronized (store) {
            List<Object> picks = store.editorial.computeIfAbsent(list, k -> new ArrayList<>());
            Pick found = find(store, list, id);
            if (found == null) {
                found = new Pick(id, name, store.now());
                picks.add(found);
            }
            return found;
        }
    }

    /** Adds a plugin to the editors' list: one that opens the link, that accounts may add and remove. */
    public static PluginItem plugin(Store store, long id, String name, String link) {
        PluginItem plugin = new PluginItem();
        plugin.pluginId = id;
        plugin.pluginName = name;
        plugin.version = 1;
        plugin.isValid = true;
        plugin.isUserCanUnInstall = true;
        plugin.settingItems = new ArrayList<>();
        plugin.action = new ActionItem();
        plugin.action.actionUrl = link;
        synchronized (store) {
            store.editorial.computeIfAbsent(PLUGINS, k -> new ArrayList<>()).add(plugin);
        }
        return plugin;
    }

    private static Pick find(Store store, String list, int id) {
        for (Object pick : store.editorial.getOrDefault(list, new ArrayList<>())) {
            if (pick instanceof Pick && ((Pick) pick).id == id) {
                return (Pick) pick;
            }
        }
        return null;
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.mission("/cbdata/Message/Search", call -> search(store, call));
        backend.mission("/cbdata/message/topic", call -> {
            Store.Account me = call.me();
            String name = call.text("topicName");
            List<Store.Post> posts = name == null ? topicById(store, call.number("topicId", 0)) : topic(store, name);
            long ref = call.number("lastMsgId", 0);
            List<Store.Post> page = Store.page(posts, ref == 0 ? 0 : 1, ref, call.integer("pageSize", 10));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("msgList", store.msgs(page, me));
            info.put("refMsgList", store.refMsgs(page, me));
            info.put("refAccountList", store.refAccounts(page, me));
            info.put("total", posts.size());
            info.put("hasMore", Store.hasMore(posts, page));
            info.put("isTopicExist", posts.isEmpty() ? 0 : 1);
            info.put("isTopicKept", 0);
            return info;
        });
        backend.command(23, call -> {
            Store.Account me = call.me();
            GetTopicMsgListRequest request = call.request(GetTopicMsgListRequest.class);
            List<Store.Post> posts = request.topicName.isEmpty() ? topicById(store, request.topicId)
                    : topic(store, request.topicName);
            long ref = request.pageRef == null || request.pageRef.length != 8 ? 0 : ByteBuffer.wrap(request.pageRef).getLong();
            List<Store.Post> page = Store.page(posts, ref == 0 ? 0 : 1, ref, request.pageSize);
            GetTopicMsgListResponse response = new GetTopicMsgListResponse();
            response.isTopicExist = (byte) (posts.isEmpty() ? 0 : 1);
            response.hasNext = Store.hasMore(posts, page);
            response.totalMessage = posts.size();
            response.pageRef = page.isEmpty() ? new byte[0]
                    : ByteBuffer.allocate(8).putLong(page.get(page.size() - 1).id).array();
            response.topic = topicOf(posts, request.topicName);
            fill(store, page, me, response.msgList = new ArrayList<>(), response.refMsgList = new ArrayList<>(),
                    response.refAccountList = new ArrayList<>());
            return response;
        });
        backend.command(19, call -> {
            call.me();
            GetHotTopicRequest request = call.request(GetHotTopicRequest.class);
            Map<String, List<Store.Post>> topics = new LinkedHashMap<>();
            for (Store.Post post : store.newestFirst()) {
                for (String name : post.topics) {
                    topics.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(post);
                }
            }
            List<List<Store.Post>> hot = new ArrayList<>(topics.values());
            hot.sort(Comparator.comparing(posts -> -posts.size()));
            List<List<Store.Post>> page = Store.slice(hot, (request.pageNo - 1) * request.pageSize, request.pageSize);
            GetHotTopicResponse response = new GetHotTopicResponse();
            response.hotTopicList = new ArrayList<>();
            for (List<Store.Post> posts : page) {
                response.hotTopicList.add(topicOf(posts, null));
            }
            response.total = hot.size();
            response.hasNext = Store.hasMore(hot, page);
            return response;
        });
        backend.command(21, call -> {
            Store.Account me = call.me();
            GetHotDirectMsgRequest request = call.request(GetHotDirectMsgRequest.class);
            List<Store.Post> hot = hot(store, false);
            List<Store.Post> page = Store.slice(hot, (request.pageNo - 1) * request.pageSize, request.pageSize);
            GetHotDirectMsgResponse response = new GetHotDirectMsgResponse();
            response.msgList = store.msgs(page, me);
            response.refAccountList = store.refAccounts(page, me);
            response.hasNext = Store.hasMore(hot, page);
            response.hasPrev = (byte) (request.pageNo > 1 ? 1 : 0);
            return response;
        });
        backend.command(125, call -> {
            Store.Account me = call.me();
            GetHotLikeListRequest request = call.request(GetHotLikeListRequest.class);
            List<Store.Post> hot = hot(store, true);
            List<Store.Post> page = hot.subList(0, Math.min(Math.max(request.pageSize, 1), hot.size()));
            GetHotLikeListResponse response = new GetHotLikeListResponse();
            response.msgList = store.msgs(page, me);
            response.refAccountList = store.refAccounts(page, me);
            response.iLikeList = new ArrayList<>();
            for (Store.Post post : page) {
                if (post.likers.contains(me)) {
                    response.iLikeList.add(post.id);
                }
            }
            return response;
        });
        backend.command(162, call -> {
            Store.Account me = call.me();
            GetHotSpotMsgListRequest request = call.request(GetHotSpotMsgListRequest.class);
            List<Store.Post> posts = posts(store, HOT_SPOTS, request.hotspotId, false);
            long ref = Math.max(request.lastMsgId, 0);
            List<Store.Post> page = Store.page(posts, ref == 0 ? 0 : 1, ref, request.pageSize);
            GetHotSpotMsgListResponse response = new GetHotSpotMsgListResponse();
            response.focusedMsgList = new ArrayList<>();
            Pick spot = find(store, HOT_SPOTS, request.hotspotId);
            if (spot != null) {
                response.focusedMsgList.add(focus(spot, posts));
            }
            response.relatedMsgList = store.msgs(page, me);
            response.refAccountList = store.refAccounts(page, me);
            response.hasMore = Store.hasMore(posts, page);
            return response;
        });
        backend.command(70, call -> {
            Store.Account me = call.me();
            GetChannelMsgListRequest request = call.request(GetChannelMsgListRequest.class);
            List<Store.Post> posts = posts(store, CHANNELS, request.channelId, false);
            List<Store.Post> page = Store.page(posts, request.refMsgId == 0 ? 0 : request.navigation, request.refMsgId,
                    request.pageSize);
            GetChannelMsgListResponse response = new GetChannelMsgListResponse();
            response.hasNext = Store.hasMore(posts, page);
            response.totalMessage = posts.size();
            fill(store, page, me, response.msgList = new ArrayList<>(), response.refMsgList = new ArrayList<>(),
                    response.refAccountList = new ArrayList<>());
            return response;
        });
        backend.command(171, call -> {
            Store.Account me = call.me();
            GetExplosionNewsMsgListRequest request = call.request(GetExplosionNewsMsgListRequest.class);
            List<Store.Post> posts = new ArrayList<>();
            for (Object pick : store.editorial.getOrDefault(DISCLOSURES, new ArrayList<>())) {
                posts.addAll(((Pick) pick).posts);
            }
            posts = live(store, posts);
            if (request.type == 0) {
                posts.sort(Comparator.comparing(post -> -score(post)));
            }
            List<Store.Post> page = Store.page(posts, request.msgId == 0 ? 0 : 1, request.msgId, request.requestAmount);
            GetExplosionNewsMsgListResponse response = new GetExplosionNewsMsgListResponse();
            response.more = Store.hasMore(posts, page);
            response.explosionNewsMsgs = news(page);
            fill(store, page, me, response.msgList = new ArrayList<>(), response.refMsgList = new ArrayList<>(),
                    response.refAccountList = new ArrayList<>());
            return response;
        });
        backend.command(172, call -> {
            Store.Account me = call.me();
            GetExplosionNewsTopicMsgListRequest request = call.request(GetExplosionNewsTopicMsgListRequest.class);
            List<Store.Post> posts = posts(store, DISCLOSURES, request.topicId, request.type == 0);
            List<Store.Post> page = Store.page(posts, request.msgId == 0 ? 0 : 1, request.msgId, request.requestAmount);
            GetExplosionNewsTopicMsgListResponse response = new GetExplosionNewsTopicMsgListResponse();
            response.more = Store.hasMore(posts, page);
            response.explosionNewsMsgs = news(page);
            fill(store, page, me, response.msgList = new ArrayList<>(), response.refMsgList = new ArrayList<>(),
                    response.refAccountList = new ArrayList<>());
            return response;
        });
        backend.command(102, call -> {
            Store.Account me = call.me();
            GetInteractiveRecordRequest request = call.request(GetInteractiveRecordRequest.class);
            List<InteractiveRecord> records = new ArrayList<>();
            boolean after = request.lastRecordId == 0;
            for (Store.Post post : me.posts()) {
                if (!after) {
                    after = post.id == request.lastRecordId;
                    continue;
                }
                List<Store.Account> likers = new ArrayList<>(post.likers);
                for (int i = likers.size() - 1; i >= 0; i--) {
                    InteractiveRecord record = new InteractiveRecord();
                    record.recordTime = post.time;
                    record.msgId = post.id;
                    record.msgContent = post.content;
                    record.imageUrl = post.pictures.isEmpty() ? "" : post.pictures.get(0);
                    record.sharerAcctInfo = store.simple(likers.get(i), me);
                    records.add(record);
                }
            }
            int size = Math.max(request.requestRecordCnt, 1);
            GetInteractiveRecordResponse response = new GetInteractiveRecordResponse();
            response.recordList = new ArrayList<>(records.subList(0, Math.min(size, records.size())));
            response.haseMore = (byte) (records.size() > size ? 1 : 0);
            return response;
        });
        backend.command(133, call -> {
            Store.Account me = call.me();
            PluginUpdateListRequest request = call.request(PluginUpdateListRequest.class);
            PluginUpdateListResponse response = new PluginUpdateListResponse();
            response.pluginItemList = new ArrayList<>();
            for (Object item : store.editorial.getOrDefault(PLUGINS, new ArrayList<>())) {
                PluginItem plugin = (PluginItem) item;
                int known = request.pluginItemIdList == null ? -1 : request.pluginItemIdList.indexOf(plugin.pluginId);
                if (known < 0 || request.pluginItemVersionList.get(known) != plugin.version) {
                    response.pluginItemList.add(plugin(plugin, me));
                }
            }
            return response;
        });
        backend.command(134, call -> {
            Store.Account me = call.me();
            PluginModifyItemRequest request = call.request(PluginModifyItemRequest.class);
            PluginModifyItemResponse response = new PluginModifyItemResponse();
            response.pluginItemList = new ArrayList<>();
            for (PluginItem change : request.pluginItemList) {
                for (Object item : store.editorial.getOrDefault(PLUGINS, new ArrayList<>())) {
                    PluginItem plugin = (PluginItem) item;
                    if (plugin.pluginId == change.pluginId) {
                        if (change.isInstall) {
                            me.plugins.add(plugin.pluginId);
                        } else {
                            me.plugins.remove(plugin.pluginId);
                        }
                        response.pluginItemList.add(plugin(plugin, me));
                    }
                }
            }
            return response;
        });
        backend.command(138, call -> {
            GetTplMsgListRequest request = call.request(GetTplMsgListRequest.class);
            if ("ithrough".equals(request.opkey)) {
                return Places.aroundTheWorld(store, call, request);
            }
            Store.Account me = call.me();
            Pick template = null;
            for (Object pick : store.editorial.getOrDefault(TEMPLATES, new ArrayList<>())) {
                template = ((Pick) pick).name.equals(request.opkey) ? (Pick) pick : template;
            }
            return Places.tplList(store, live(store, template == null ? new ArrayList<>() : template.posts), request, me);
        });
        backend.command(135, call -> {
            call.me();
            PluginUpDatePromptResponse response = new PluginUpDatePromptResponse();
            response.PromptItemList = new ArrayList<>();
            return response;
        });
    }

    /** Accounts whose id or nick, and messages whose text, hold the keyword; stype 1 messages, 2 accounts, 3 both. */
    private static Object search(Store store, Backend.Call call) throws Backend.Failure {
        Store.Account me = call.me();
        String keyword = String.valueOf(call.text("keyword")).toLowerCase(Locale.ROOT);
        int type = call.integer("type", 3), size = call.integer("pSize", 10), from = (call.integer("pNo", 1) - 1) * size;
        Map<String, Object> info = new LinkedHashMap<>();
        if ((type & 2) != 0) {
            List<Store.Account> found = new ArrayList<>();
            for (Store.Account account : store.accounts.values()) {
                if (account.id.toLowerCase(Locale.ROOT).contains(keyword)
                        || account.nick.toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(account);
                }
            }
            List<Store.Account> page = Store.slice(found, from, size);
            List<Object> accounts = new ArrayList<>();
            for (Store.Account account : page) {
                accounts.add(store.simple(account, me));
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("tNum", found.size());
            user.put("hasNext", Store.hasMore(found, page));
            user.put("accList", accounts);
            info.put("user", user);
        }
        if ((type & 1) != 0) {
            List<Store.Post> found = new ArrayList<>();
            for (Store.Post post : store.newestFirst()) {
                if (post.content.toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(post);
                }
            }
            List<Store.Post> page = Store.slice(found, from, size);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("tNum", found.size());
            msg.put("hasNext", Store.hasMore(found, page));
            msg.put("msgList", store.msgs(page, me));
            msg.put("refMsgList", store.refMsgs(page, me));
            msg.put("refAccountList", store.refAccounts(page, me));
            info.put("msg", msg);
        }
        return info;
    }

    /** Live messages naming the topic (case aside), newest first. */
    private static List<Store.Post> topic(Store store, String name) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            for (String topic : post.topics) {
                if (topic.equalsIgnoreCase(name.trim()) && !out.contains(post)) {
                    out.add(post);
                }
            }
        }
        return out;
    }

    /** A topic's id is the id of the first message that named it. */
    private static List<Store.Post> topicById(Store store, long id) {
        Store.Post first = store.post(id);
        return first == null || first.topics.isEmpty() ? new ArrayList<>() : topic(store, first.topics.get(0));
    }

    private static Topic topicOf(List<Store.Post> posts, String name) {
        Topic topic = new Topic();
        topic.text = name == null || name.isEmpty() ? "" : name;
        if (!posts.isEmpty()) {
            Store.Post first = posts.get(posts.size() - 1);
            for (String named : first.topics) {
                if (topic.text.isEmpty() || named.equalsIgnoreCase(topic.text)) {
                    topic.text = named;
                    break;
                }
            }
            topic.topicId = first.id;
            topic.time = first.time;
        }
        List<Store.Account> users = new ArrayList<>();
        for (Store.Post post : posts) {
            if (!users.contains(post.author)) {
                users.add(post.author);
            }
        }
        topic.totalUser = users.size();
        topic.totolMessage = posts.size();
        return topic;
    }

    /** Originals by likes, reposts and comments (those with pictures by likes alone), none with no score. */
    private static List<Store.Post> hot(Store store, boolean pictures) {
        List<Store.Post> hot = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (post.type == Store.ORIGINAL && (pictures ? !post.pictures.isEmpty() && !post.likers.isEmpty() : score(post) > 0)) {
                hot.add(post);
            }
        }
        hot.sort(Comparator.comparing(post -> pictures ? -post.likers.size() : -score(post)));
        return hot;
    }

    private static int score(Store.Post post) {
        return post.likers.size() + post.replies(Store.REPOST).size() + post.replies(Store.COMMENT).size();
    }

    /** The live messages of an editors' pick (those with pictures only, when asked), newest first. */
    private static List<Store.Post> posts(Store store, String list, int id, boolean pictures) {
        Pick pick = find(store, list, id);
        List<Store.Post> out = live(store, pick == null ? new ArrayList<>() : pick.posts);
        out.removeIf(post -> pictures && post.pictures.isEmpty());
        return out;
    }

    private static List<Store.Post> live(Store store, List<Store.Post> posts) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (posts.contains(post)) {
                out.add(post);
            }
        }
        return out;
    }

    /** The head of a hot spot: its name and the editors' description, as a template message. */
    private static STTplMsg focus(Pick spot, List<Store.Post> posts) {
        STTplMsgItem item = new STTplMsgItem();
        item.title = spot.name;
        item.content = spot.description;
        item.time = spot.time;
        item.action = new ActionItem();
        item.imageUrls = new ArrayList<>();
        item.picUrls = new ArrayList<>();
        STTplMsg focus = new STTplMsg();
        focus.msgId = "hotspot" + spot.id;
        focus.time = posts.isEmpty() ? 0 : posts.get(0).time;
        focus.msgItems = new ArrayList<>(Collections.singletonList(item));
        return focus;
    }

    private static ArrayList<ExplosionNewsMsg> news(List<Store.Post> page) {
        ArrayList<ExplosionNewsMsg> out = new ArrayList<>();
        for (Store.Post post : page) {
            ExplosionNewsMsg news = new ExplosionNewsMsg();
            news.msgId = post.id;
            news.acceptTime = post.time;
            news.mediaAccounts = new ArrayList<>();
            out.add(news);
        }
        return out;
    }

    private static void fill(Store store, List<Store.Post> page, Store.Account me, List<com.tencent.weibo.cannon.Msg> msgs,
            List<com.tencent.weibo.cannon.Msg> refMsgs, List<com.tencent.weibo.cannon.SimpleAccount> refAccounts) {
        msgs.addAll(store.msgs(page, me));
        refMsgs.addAll(store.refMsgs(page, me));
        refAccounts.addAll(store.refAccounts(page, me));
    }

    /** The editors' plugin as the account sees it (added or not). */
    private static PluginItem plugin(PluginItem plugin, Store.Account me) {
        PluginItem out = (PluginItem) plugin.clone();
        out.isInstall = me.plugins.contains(plugin.pluginId);
        return out;
    }
}
