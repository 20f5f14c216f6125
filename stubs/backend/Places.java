/* Part of the replacement of the app's backend: places (around me, walls, travel, blowing, street view, points of interest). */
package backend;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.ActionItem;
import com.tencent.weibo.cannon.BlowMsgRequest;
import com.tencent.weibo.cannon.BlowMsgResponse;
import com.tencent.weibo.cannon.GetAroundMsgListRequest;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;
import com.tencent.weibo.cannon.GetLbsInfoRequest;
import com.tencent.weibo.cannon.GetLbsInfoResponse;
import com.tencent.weibo.cannon.GetMsgListOfWallRequest;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;
import com.tencent.weibo.cannon.GetPOIListRequest;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GetPassResultRequest;
import com.tencent.weibo.cannon.GetPassResultResponse;
import com.tencent.weibo.cannon.GetSurroundingUserListRequest;
import com.tencent.weibo.cannon.GetSurroundingUserListResponse;
import com.tencent.weibo.cannon.GetTplMsgListRequest;
import com.tencent.weibo.cannon.GetTplMsgListResponse;
import com.tencent.weibo.cannon.GetTravellingRecordListRequest;
import com.tencent.weibo.cannon.GetTravellingRecordListResponse;
import com.tencent.weibo.cannon.GetWallListRequest;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.LbsWifiMac;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PoiInfo;
import com.tencent.weibo.cannon.RemoveLocationResponse;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STTplMsg;
import com.tencent.weibo.cannon.STTplMsgItem;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the requests of the place screens from the state: where a device is follows from what
 * its location report carries (its fix, else the wifi access points the server knows, see
 * {@link Store#accessPoints}); messages near a place are the stored ones whose place is within
 * the radius; accounts near a place are the ones whose last report put them there; walls, travel
 * seeds and points of interest are lists the server's editors fill ({@link Store#editorial}
 * "walls" of Wall, "seeds" of Store.Post, "pois" of PoiInfo). Around the world (138) answers only
 * its own opkey "ithrough"; the blown seed (52) lands at the place of a stored message.
 */
final class Places {
    /** How far "near" reaches when a request names no radius, in metres. */
    static final int NEAR = 3000;

    private Places() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.command(61, call -> {
            GetLbsInfoRequest request = call.request(GetLbsInfoRequest.class);
            GpsInf place = locate(store, call.caller, request.lbsData);
            GetLbsInfoResponse answer = new GetLbsInfoResponse();
            List<Store.Post> posts = posts(store, place, NEAR, false);
            answer.msgList = store.msgs(posts, call.caller);
            answer.refAccountList = store.refAccounts(posts, call.caller);
            answer.totalMsgCount = posts.size();
            answer.surroundingUserList = accounts(store, place, NEAR, (byte) 0, call.caller);
            answer.totalUserCount = answer.surroundingUserList.size();
            answer.wallList = walls(store, place, NEAR);
            answer.totalWallCount = answer.wallList.size();
            answer.gpsInfo = place;
            return filled(answer);
        });
        backend.command(50, call -> {
            GetSurroundingUserListRequest request = call.request(GetSurroundingUserListRequest.class);
            GpsInf place = locate(store, call.caller, request.lbsData);
            ArrayList<SimpleAccount> found = accounts(store, place, NEAR, request.gender, call.caller);
            int from = Math.min(found.size(), Math.max(0, request.pageNo - 1) * request.pageSize);
            int to = Math.min(found.size(), from + request.pageSize);
            GetSurroundingUserListResponse answer = new GetSurroundingUserListResponse();
            answer.surroundingUserList = new ArrayList<>(found.subList(from, to));
            answer.extraInfoList = new ArrayList<>();
            for (SimpleAccount account : answer.surroundingUserList) {
                answer.extraInfoList.add(account.personal);
            }
            answer.total = found.size();
            answer.hasMore = (byte) (to < found.size() ? 1 : 0);
            answer.gpsInfo = place;
            return filled(answer);
        });
        backend.command(54, call -> {
            call.me().located = null;
            return filled(new RemoveLocationResponse());
        });
        backend.command(56, call -> {
            GetPOIListRequest request = call.request(GetPOIListRequest.class);
            GpsInf place = locate(store, call.caller, request.lbsData);
            List<PoiInfo> pois = new ArrayList<>();
            for (Object item : store.editorial.getOrDefault("pois", new ArrayList<>())) {
                PoiInfo poi = (PoiInfo) item;
                poi.distance = (int) metres(poi.lat, poi.lon, place.Latitude, place.Longitude);
                if (poi.distance <= request.radius) {
                    pois.add(poi);
                }
            }
            pois.sort(Comparator.comparingInt(poi -> poi.distance));
            GetPOIListResponse answer = new GetPOIListResponse();
            answer.gpsinf = at(place.Latitude, place.Longitude);
            if (!pois.isEmpty()) { // the device is at the nearest point of interest
                answer.gpsinf.PoiID = pois.get(0).poiId;
                answer.gpsinf.MchtName = pois.get(0).name;
                answer.gpsinf.Address = pois.get(0).address;
            }
            answer.poiList = new ArrayList<>(pois.subList(0, Math.min(pois.size(), request.reqNum)));
            answer.lastPos = answer.poiList.size();
            answer.walls = walls(store, place, request.radius);
            return filled(answer);
        });
        backend.command(57, call -> {
            GetWallListRequest request = call.request(GetWallListRequest.class);
            GpsInf place = locate(store, call.caller, request.lbsData);
            ArrayList<Wall> walls = walls(store, place, NEAR);
            int from = 0;
            for (int i = 0; i < walls.size(); i++) {
                from = walls.get(i).wallId == request.lastWallId ? i + 1 : from;
            }
            int to = Math.min(walls.size(), from + request.pageSize);
            GetWallListResponse answer = new GetWallListResponse();
            answer.wallList = new ArrayList<>(walls.subList(from, to));
            answer.totalWallCount = walls.size();
            answer.hasMore = (byte) (to < walls.size() ? 1 : 0);
            answer.gpsInfo = place;
            return filled(answer);
        });
        backend.command(58, call -> {
            GetMsgListOfWallRequest request = call.request(GetMsgListOfWallRequest.class);
            Wall wall = null;
            for (Wall each : walls(store, null, 0)) {
                wall = each.wallId == request.wallId ? each : wall;
            }
            if (wall == null) {
                throw new Backend.Failure(-1, "no such wall");
            }
            List<Store.Post> posts = wallPosts(store, wall);
            List<Store.Post> page = Store.page(posts, request.lastMsgId > 0 ? 1 : 0, request.lastMsgId, request.pageSize);
            GetMsgListOfWallResponse answer = new GetMsgListOfWallResponse();
            answer.msgList = store.msgs(page, call.caller);
            answer.refMsgList = store.refMsgs(page, call.caller);
            answer.refAccountList = store.refAccounts(page, call.caller);
            answer.totalMsgCount = posts.size();
            answer.hasMore = more(posts, page);
            answer.walls = new ArrayList<>(Collections.singletonList(wall));
            answer.gpsInfo = at(wall.latitude, wall.longitude);
            return filled(answer);
        });
        backend.command(51, call -> {
            GetAroundMsgListRequest request = call.request(GetAroundMsgListRequest.class);
            GpsInf place = request.latitude != 0 || request.longitude != 0 ? at(request.latitude, request.longitude)
                    : locate(store, call.caller, request.lbsData);
            List<Store.Post> posts = posts(store, place, request.radius > 0 ? request.radius : NEAR, request.aroundType == 1);
            List<Store.Post> page = Store.page(posts, request.lastMsgId > 0 ? 1 : 0, request.lastMsgId, request.pageSize);
            GetAroundMsgListResponse answer = new GetAroundMsgListResponse();
            answer.msgList = store.msgs(page, call.caller);
            answer.refAccountList = store.refAccounts(page, call.caller);
            answer.total = posts.size();
            answer.hasNext = more(posts, page);
            answer.radius = request.radius;
            answer.gpsInfo = place;
            answer.travellingRecordCount = seeds(store, place).size();
            return filled(answer);
        });
        backend.command(52, call -> {
            Map<String, String> params = call.request(BlowMsgRequest.class).params;
            GpsInf from = at(number(params.get("lat")), number(params.get("lon")));
            List<Store.Post> placed = placed(store);
            if (placed.isEmpty()) {
                throw new Backend.Failure(-1, "nowhere to land");
            }
            // the harder the blow, the farther from the blower the seed lands among the placed messages
            placed.sort(Comparator.comparingDouble(post -> metres(from.Latitude, from.Longitude, post.place.Latitude, post.place.Longitude)));
            int strength = (int) Math.min(32767, Math.max(0, number(params.get("strength"))));
            GpsInf landed = placed.get(strength * placed.size() / 32768).place;
            ActionItem open = filled(new ActionItem());
            open.actionUrl = "tencentweibo://passthrough?latitude=" + landed.Latitude + "&longitude=" + landed.Longitude
                    + "&name=" + URLEncoder.encode(landed.MchtName == null ? "" : landed.MchtName, StandardCharsets.UTF_8);
            BlowMsgResponse answer = new BlowMsgResponse();
            answer.gpsInfoList = new ArrayList<>(Collections.singletonList(landed));
            answer.extraInfoList = new ArrayList<>(Collections.singletonList(""));
            answer.modList = new byte[] {0};
            answer.actionList = new ArrayList<>(Collections.singletonList(open.actionUrl));
            answer.actionExList = new ArrayList<>(Collections.singletonList(open));
            return filled(answer);
        });
        backend.command(128, call -> {
            GetPassResultRequest request = call.request(GetPassResultRequest.class);
            GpsInf place = at(request.latitude, request.longitude);
            List<Store.Post> posts = posts(store, place, NEAR, request.aroundType == 1);
            GetPassResultResponse answer = new GetPassResultResponse();
            List<Store.Post> page = page(posts, request.contextData, request.pageSize);
            answer.msgList = store.msgs(page, call.caller);
            answer.refAccountList = store.refAccounts(page, call.caller);
            answer.total = posts.size();
            answer.hasMore = more(posts, page);
            answer.contextData = context(page);
            answer.gpsInfo = place;
            answer.travellingRecordCount = seeds(store, place).size();
            answer.aroundType = request.aroundType;
            return filled(answer);
        });
        backend.command(129, call -> {
            GetTravellingRecordListRequest request = call.request(GetTravellingRecordListRequest.class);
            List<Store.Post> seeds = seeds(store, at(request.latitude, request.longitude));
            List<Store.Post> page = page(seeds, request.contextData, request.pageSize);
            GetTravellingRecordListResponse answer = new GetTravellingRecordListResponse();
            answer.msgList = store.msgs(page, call.caller);
            answer.refAccountList = store.refAccounts(page, call.caller);
            answer.total = seeds.size();
            answer.hasMore = more(seeds, page);
            answer.contextData = context(page);
            return filled(answer);
        });
    }

    /** The page after the message a list's context names (its id; none: the first page). */
    static List<Store.Post> page(List<Store.Post> newestFirst, byte[] context, int size) {
        String after = context == null ? "" : new String(context, StandardCharsets.UTF_8);
        return Store.page(newestFirst, after.isEmpty() ? 0 : 1, after.isEmpty() ? 0 : Long.parseLong(after), size);
    }

    /** Around the world (template list opkey "ithrough", which Discovery's cmd 138 hands on): placed messages from anywhere, newest first. */
    static GetTplMsgListResponse aroundTheWorld(Store store, Backend.Call call, GetTplMsgListRequest request) {
        GpsInf place = null;
        try {
            place = locate(store, call.caller, request.lbsData);
        } catch (Backend.Failure unknown) {
            // around the world needs no place of the device
        }
        List<Store.Post> placed = placed(store);
        boolean first = request.refMsgId == null || request.refMsgId.isEmpty();
        List<Store.Post> page = Store.page(placed, first ? 0 : 1, first ? 0 : Long.parseLong(request.refMsgId), request.pageSize);
        GetTplMsgListResponse answer = new GetTplMsgListResponse();
        answer.msgList = new ArrayList<>();
        answer.refAccountInfoList = new ArrayList<>();
        for (Store.Post post : page) {
            answer.msgList.add(tplMsg(store, post));
        }
        for (SimpleAccount author : store.refAccounts(page, call.caller)) {
            STPrivateMsgAccountInfo account = filled(new STPrivateMsgAccountInfo());
            account.id = author.id;
            account.nickName = author.nickName;
            account.faceUrl = author.faceUrl;
            account.gender = author.gender;
            answer.refAccountInfoList.add(account);
        }
        answer.hasNext = more(placed, page);
        answer.gpsInfo = place;
        return filled(answer);
    }

    /** The message as a template message of one item. */
    static STTplMsg tplMsg(Store store, Store.Post post) {
        Msg msg = store.msg(post, null);
        STTplMsgItem item = filled(new STTplMsgItem());
        item.action = filled(new ActionItem());
        item.msgItemId = post.id;
        item.author = msg.author;
        item.content = msg.content;
        item.imageUrls = msg.imageUrls;
        item.picUrls = msg.picUrls;
        item.time = msg.time;
        item.forwards = msg.retweetCount;
        item.gpsInfo = post.place;
        STTplMsg tpl = filled(new STTplMsg());
        tpl.msgItems = new ArrayList<>(Collections.singletonList(item));
        tpl.time = post.time;
        tpl.msgId = String.valueOf(post.id);
        return tpl;
    }

    /** 1 when the list goes on after the page. */
    static byte more(List<Store.Post> all, List<Store.Post> page) {
        return (byte) (!page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1 ? 1 : 0);
    }

    /** The context that asks for the page after this one. */
    static byte[] context(List<Store.Post> page) {
        return page.isEmpty() ? new byte[0] : String.valueOf(page.get(page.size() - 1).id).getBytes(StandardCharsets.UTF_8);
    }

    /** The travel seeds (messages the editors left at places) within reach of the place, newest first. */
    static List<Store.Post> seeds(Store store, GpsInf place) {
        List<Store.Post> out = new ArrayList<>();
        for (Object item : store.editorial.getOrDefault("seeds", new ArrayList<>())) {
            Store.Post post = (Store.Post) item;
            if (!post.deleted && near(post.place, place, NEAR)) {
                out.add(post);
            }
        }
        out.sort(Comparator.comparingLong((Store.Post post) -> post.id).reversed());
        return out;
    }

    static long number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The place a location report (4 bytes of header, then LbsData) puts the device at: its fix,
     * else the first access point heard whose place the server knows; a signed-in caller is
     * located there.
     */
    static GpsInf locate(Store store, Store.Account caller, byte[] report) throws Backend.Failure {
        LbsData data = report == null || report.length <= 4 ? null
                : (LbsData) JceUtils.decodeStruct(Arrays.copyOfRange(report, 4, report.length), LbsData.class);
        GpsInf place = null;
        if (data != null && data.location != null && (data.location.latitude != 0 || data.location.longitude != 0)) {
            place = at(data.location.latitude, data.location.longitude);
        } else if (data != null) {
            for (LbsWifiMac wifi : data.wifis) {
                place = place != null ? place : store.accessPoints.get(wifi.mac);
            }
        }
        if (place == null) {
            throw new Backend.Failure(-1, "unknown location");
        }
        if (caller != null) {
            caller.located = place;
            caller.locatedTime = store.now();
        }
        return place;
    }

    static GpsInf at(long latitude, long longitude) {
        GpsInf place = new GpsInf();
        place.Latitude = latitude;
        place.Longitude = longitude;
        return place;
    }

    /** Metres between two points given in millionths of a degree. */
    static double metres(long latitude1, long longitude1, long latitude2, long longitude2) {
        double a = Math.toRadians(latitude1 / 1e6), b = Math.toRadians(latitude2 / 1e6);
        double dLat = b - a, dLon = Math.toRadians((longitude2 - longitude1) / 1e6);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    static boolean near(GpsInf a, GpsInf b, int radius) {
        return a != null && b != null && metres(a.Latitude, a.Longitude, b.Latitude, b.Longitude) <= radius;
    }

    /** The live messages with a place, newest first. */
    static List<Store.Post> placed(Store store) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (post.place != null) {
                out.add(post);
            }
        }
        return out;
    }

    /** The live messages placed within radius of the place (only those with pictures if asked), newest first. */
    static List<Store.Post> posts(Store store, GpsInf place, int radius, boolean withPictures) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (near(post.place, place, radius) && (!withPictures || !post.pictures.isEmpty())) {
                out.add(post);
            }
        }
        return out;
    }

    /** The accounts last located within radius of the place (of the gender, 0 any), nearest first, the viewer left out. */
    static ArrayList<SimpleAccount> accounts(Store store, GpsInf place, int radius, byte gender, Store.Account viewer) {
        List<Store.Account> found = new ArrayList<>();
        for (Store.Account account : store.accounts.values()) {
            if (account != viewer && near(account.located, place, radius) && (gender == 0 || account.gender == gender)) {
                found.add(account);
            }
        }
        found.sort(Comparator.comparingDouble(a -> metres(a.located.Latitude, a.located.Longitude, place.Latitude, place.Longitude)));
        ArrayList<SimpleAccount> out = new ArrayList<>();
        for (Store.Account account : found) {
            SimpleAccount simple = store.simple(account, viewer);
            simple.lastLocatedLatitude = account.located.Latitude;
            simple.lastLocatedLongitude = account.located.Longitude;
            simple.lastLocatedTime = account.locatedTime;
            out.add(simple);
        }
        return out;
    }

    /** The editors' walls within radius of the place, nearest first, with the count and pictures of their topic's messages. */
    static ArrayList<Wall> walls(Store store, GpsInf place, int radius) {
        ArrayList<Wall> out = new ArrayList<>();
        for (Object item : store.editorial.getOrDefault("walls", new ArrayList<>())) {
            Wall wall = (Wall) item;
            if (place == null || near(at(wall.latitude, wall.longitude), place, radius)) {
                List<Store.Post> posts = wallPosts(store, wall);
                wall.msgCount = posts.size();
                wall.picUrlListOfWall = new ArrayList<>();
                for (Store.Post post : posts) {
                    wall.picUrlListOfWall.addAll(post.pictures);
                }
                out.add(wall);
            }
        }
        if (place != null) {
            out.sort(Comparator.comparingDouble(w -> metres(w.latitude, w.longitude, place.Latitude, place.Longitude)));
        }
        return out;
    }

    /** A (picture) wall's messages: the live ones with its topic and a picture, newest first. */
    static List<Store.Post> wallPosts(Store store, Wall wall) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (post.topics.contains(wall.topicText) && !post.pictures.isEmpty()) {
                out.add(post);
            }
        }
        return out;
    }

    /** The struct with each absent list, text and byte field set empty, as the codec writes no absent value. */
    static <T extends JceStruct> T filled(T struct) {
        for (Field field : struct.getClass().getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) || field.get(struct) != null) {
                    continue;
                }
                if (field.getType() == ArrayList.class) {
                    field.set(struct, new ArrayList<>());
                } else if (field.getType() == String.class) {
                    field.set(struct, "");
                } else if (field.getType() == byte[].class) {
                    field.set(struct, new byte[0]);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return struct;
    }
}
