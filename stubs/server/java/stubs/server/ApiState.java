/*
 * Part of the stand-in API server (see ApiServer): the state it keeps in memory (users, tokens,
 * take-over codes, purchases, alarm settings, chats, points) and the rules each path applies to it.
 * The fixed data (contents, ringtones, products, texts, chat answers, point rules) comes from
 * seed.json beside it. Every answer is computed from the request and this state.
 */
package stubs.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class ApiState {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CURSOR = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] ALARM_FIELDS = {"alarm_no", "alarm_gift", "name", "ringing_time", "repetition",
            "ringtone", "redial_interval", "redial_count", "vibration", "contents_id", "voices", "available"};

    /** An error answer: the HTTP status, also sent as "code", and the "message" (text or field map). */
    static final class ApiError extends RuntimeException {
        final int status;
        final Object message;

        ApiError(int status, Object message) {
            super(String.valueOf(message));
            this.status = status;
            this.message = message;
        }
    }

    static final class User {
        String uid;
        String secretKey;
        String name;
        String birthday;
        String characterId;
        String homeImageId;
        String terminalId;
        int title;
        int pushStt;
        int speakerType;
        int points;
        final Set<String> products = new LinkedHashSet<>();
        /** Verified purchase token -> product id. */
        final Map<String, String> purchaseTokens = new HashMap<>();
        final List<Map<String, Object>> alarms = new ArrayList<>();
        final List<Map<String, Object>> chats = new ArrayList<>();
        String takeoverId;
        String takeoverCode;
        LocalDateTime takeoverLimit;
        String sessionId;
        LocalDateTime lastChatAt;
        LocalDateTime lastDownload;
        LocalDateTime vipUntil;
        String vipToken;
        LocalDate lastLogin;
        LocalDate lastChat;
        LocalDate lastAlarm;
        LocalDate lastVideo;
        int loginDays;
    }

    private static final class Session {
        final String uid;
        final LocalDateTime expiresAt;

        Session(String uid, LocalDateTime expiresAt) {
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Object> seed;
    private final String mediaUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Tokens and ids of accounts that moved to another device: answered with 410. */
    private final Set<String> goneTokens = new HashSet<>();
    private final Set<String> movedIds = new HashSet<>();
    /** Purchase tokens the store has confirmed; none unless a test adds one. */
    private final Set<String> verifiedPurchaseTokens = new HashSet<>();

    ApiState(Map<String, Object> seed, String mediaUrl) {
        this.seed = seed;
        this.mediaUrl = mediaUrl;
    }

    void verifyPurchaseToken(String token) {
        verifiedPurchaseTokens.add(token);
    }

    // ---------------------------------------------------------------- accounts and tokens

    User userForAuthorization(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            throw new ApiError(401, "Authorization: Bearer <token> is required");
        }
        String token = header.substring("Bearer ".length()).trim();
        if (goneTokens.contains(token)) {
            throw new ApiError(410, "this account was moved to another device");
        }
        Session session = sessions.get(token);
        if (session == null) {
            throw new ApiError(401, "unknown access token");
        }
        if (session.expiresAt.isBefore(LocalDateTime.now())) {
            sessions.remove(token);
            throw new ApiError(401, "access token expired");
        }
        return users.get(session.uid);
    }

    /** The token's user, or null when the request carries no live token (a first run has none). */
    User userOrNull(String header) {
        try {
            return userForAuthorization(header);
        } catch (ApiError e) {
            return null;
        }
    }

    Map<String, Object> register(Map<String, Object> body) {
        User user = new User();
        user.uid = UUID.randomUUID().toString();
        user.secretKey = hex(16);
        user.characterId = str(body, "character_id");
        if (user.characterId == null) {
            // A new user who picked no character starts with the first one.
            user.characterId = String.valueOf(((Map<String, Object>) list(seed, "characters").get(0)).get("id"));
        }
        user.homeImageId = str(body, "home_image_id");
        user.terminalId = str(body, "terminal_identification_number");
        applyProfile(user, body);
        users.put(user.uid, user);
        Map<String, Object> data = issueToken(user);
        data.put("id", user.uid);
        data.put("secret_key", user.secretKey);
        return data;
    }

    Map<String, Object> updateUser(User user, Map<String, Object> body) {
        applyProfile(user, body);
        if (body.get("character_id") != null) {
            user.characterId = str(body, "character_id");
        }
        if (body.get("home_image_id") != null) {
            user.homeImageId = str(body, "home_image_id");
        }
        if (body.get("terminal_identification_number") != null) {
            user.terminalId = str(body, "terminal_identification_number");
        }
        return map("id", user.uid);
    }

    /** Name and birthday are checked; a refusal names the field, as the settings screen reads it. */
    private void applyProfile(User user, Map<String, Object> body) {
        Map<String, Object> problems = new LinkedHashMap<>();
        String name = str(body, "name") == null ? "" : str(body, "name").trim();
        int maxLength = num(seed, "name_max_length");
        if (name.isEmpty() || name.codePointCount(0, name.length()) > maxLength) {
            problems.put("name", "the name must have 1 to " + maxLength + " characters");
        } else {
            for (Object word : list(seed, "ng_words")) {
                if (name.toLowerCase(Locale.ROOT).contains(word.toString().toLowerCase(Locale.ROOT))) {
                    problems.put("name", "this name cannot be used");
                }
            }
        }
        String birthday = str(body, "birthday");
        if (birthday != null && !birthday.isEmpty()) {
            try {
                LocalDate date = LocalDate.parse(birthday);
                if (date.isAfter(LocalDate.now()) || date.getYear() < 1900) {
                    problems.put("birthday", "the birthday is out of range");
                }
            } catch (RuntimeException e) {
                problems.put("birthday", "the birthday must be yyyy-MM-dd");
            }
        }
        if (!problems.isEmpty()) {
            throw new ApiError(400, problems);
        }
        user.name = name;
        user.birthday = birthday;
        user.title = num(body, "title");
        user.pushStt = num(body, "push_stt");
        user.speakerType = num(body, "speaker_type");
    }

    Map<String, Object> loginById(String uid, String secretKey) {
        if (uid == null || secretKey == null) {
            throw new ApiError(400, map("id", "id and secret_key are required"));
        }
        if (movedIds.contains(uid)) {
            throw new ApiError(410, "this account was moved to another device");
        }
        User user = users.get(uid);
        if (user == null || !user.secretKey.equals(secretKey)) {
            throw new ApiError(401, "id or secret key is wrong");
        }
        return issueToken(user);
    }

    private Map<String, Object> issueToken(User user) {
        String token = hex(20);
        long seconds = num(seed, "token_seconds");
        sessions.put(token, new Session(user.uid, LocalDateTime.now().plusSeconds(seconds)));
        Map<String, Object> data = map("access_token", token);
        data.put("expires_in", seconds);
        return data;
    }

    Map<String, Object> takeoverCode(User user) {
        user.takeoverId = code("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 10);
        user.takeoverCode = code("0123456789", 8);
        user.takeoverLimit = LocalDateTime.now().plusDays(num(seed, "takeover_days"));
        Map<String, Object> data = map("id", user.uid);
        data.put("takeover_id", user.takeoverId);
        data.put("takeover_code", user.takeoverCode);
        data.put("takeover_limit", DATE_TIME.format(user.takeoverLimit));
        return data;
    }

    /** A matching, unexpired code moves the account: new id and key, the old ones answer 410. */
    Map<String, Object> takeOver(String takeoverId, String takeoverCode, String terminalId) {
        User found = null;
        for (User user : users.values()) {
            if (user.takeoverId != null && user.takeoverId.equals(takeoverId)) {
                found = user;
            }
        }
        if (found == null || !found.takeoverCode.equals(takeoverCode)) {
            throw new ApiError(400, "the take-over id and code do not match");
        }
        if (found.takeoverLimit.isBefore(LocalDateTime.now())) {
            throw new ApiError(400, "the take-over code has expired");
        }
        moveAccount(found, terminalId);
        Map<String, Object> data = map("id", found.uid);
        data.put("secret_key", found.secretKey);
        return data;
    }

    Map<String, Object> restorePurchase(String purchaseCodes, String terminalId) {
        List<Object> tokens = purchaseCodes == null ? Collections.emptyList()
                : purchaseCodes.trim().startsWith("[") ? (List<Object>) Json.parse(purchaseCodes)
                : Collections.singletonList(purchaseCodes);
        for (User user : new ArrayList<>(users.values())) {
            for (Object token : tokens) {
                if (user.purchaseTokens.containsKey(String.valueOf(token))) {
                    moveAccount(user, terminalId);
                    Map<String, Object> data = map("uid", user.uid);
                    data.put("secret_key", user.secretKey);
                    return data;
                }
            }
        }
        throw new ApiError(400, "no purchase found for these purchase tokens");
    }

    private void moveAccount(User user, String terminalId) {
        users.remove(user.uid);
        movedIds.add(user.uid);
        sessions.entrySet().removeIf(entry -> entry.getValue().uid.equals(user.uid) && goneTokens.add(entry.getKey()));
        user.uid = UUID.randomUUID().toString();
        user.secretKey = hex(16);
        user.terminalId = terminalId;
        user.lastDownload = null; // the new device has downloaded nothing yet
        user.takeoverId = null;
        user.takeoverCode = null;
        user.takeoverLimit = null;
        users.put(user.uid, user);
    }

    static void requireSelf(User user, String uid) {
        if (!user.uid.equals(uid)) {
            throw new ApiError(403, "the id in the path is not the token's user");
        }
    }

    // ---------------------------------------------------------------- profile, texts, contents

    Map<String, Object> profile(User user) {
        int rank = rank(user.points);
        Map<String, Object> data = map("uid", user.uid);
        data.put("name", user.name);
        data.put("title", title(user));
        data.put("title_code", user.title);
        data.put("current_rank_id", String.valueOf(rank));
        data.put("current_rank", String.valueOf(rank));
        data.put("current_points", user.points);
        data.put("next_rankup_point", nextRankup(user.points));
        data.put("character_id", user.characterId);
        Map<String, Object> character = find(list(seed, "characters"), "id", user.characterId);
        data.put("character", character == null ? null : character.get("name"));
        data.put("birthday", user.birthday);
        data.put("takeover_code", user.takeoverCode);
        data.put("takeover_limit", user.takeoverLimit == null ? null : DATE_TIME.format(user.takeoverLimit));
        data.put("takeover_id", user.takeoverId);
        data.put("terminal_identification_number", user.terminalId);
        data.put("home_image_id", user.homeImageId);
        data.put("is_new_text", newerThanLastDownload(list(seed, "texts"), "display_from", user));
        data.put("is_new_product", newerThanLastDownload(list(seed, "products"), "date_entered", user));
        data.put("all_voice", ownedContents(user, 1, "_v"));
        data.put("all_collection", ownedContents(user, 2, "_c"));
        data.put("all_home_image", ownedContents(user, 3, "_h"));
        data.put("push_stt", user.pushStt);
        data.put("speaker_type", user.speakerType);
        return data;
    }

    private boolean newerThanLastDownload(List<Object> items, String dateKey, User user) {
        for (Object item : items) {
            String date = str((Map<String, Object>) item, dateKey);
            if (user.lastDownload == null || date != null && LocalDateTime.parse(date, DATE_TIME).isAfter(user.lastDownload)) {
                return true;
            }
        }
        return false;
    }

    /** Contents of the user's products in one format, under the suffixed keys of the app's tables. */
    private List<Object> ownedContents(User user, int format, String suffix) {
        List<Object> result = new ArrayList<>();
        for (String productId : user.products) {
            for (Object id : list(find(list(seed, "products"), "id", productId), "contents")) {
                Map<String, Object> content = find(list(seed, "contents"), "id", id);
                if (num(content, "contents_format") == format) {
                    Map<String, Object> row = map("contents_id" + suffix, id);
                    row.put("contents_name" + suffix, content.get("name"));
                    row.put("display_order" + suffix, String.valueOf(content.get("display_order")));
                    row.put("is_valid" + suffix, true);
                    result.add(row);
                }
            }
        }
        return result;
    }

    void stampLastDownload(User user) {
        user.lastDownload = LocalDateTime.now();
    }

    Map<String, Object> setHomeImage(User user, String contentId) {
        Map<String, Object> content = find(list(seed, "contents"), "id", contentId);
        if (content == null || num(content, "contents_format") != 3) {
            throw new ApiError(400, map("home_image_id", "no such home image"));
        }
        boolean owned = false;
        for (Object row : ownedContents(user, 3, "_h")) {
            owned |= contentId.equals(((Map<String, Object>) row).get("contents_id_h"));
        }
        if (!owned && (num(content, "contents_type") != 1 || num(content, "target_real_rank") > rank(user.points))) {
            throw new ApiError(400, map("home_image_id", "this home image is not available yet"));
        }
        user.homeImageId = contentId;
        return null;
    }

    Map<String, Object> newestVersion() {
        return new LinkedHashMap<>((Map<String, Object>) seed.get("newest_version"));
    }

    /** Texts shown now; with a type, only that message_type (3 = notices). */
    List<Object> texts(String type) {
        LocalDateTime now = LocalDateTime.now();
        List<Object> result = new ArrayList<>();
        for (Object item : list(seed, "texts")) {
            Map<String, Object> text = new LinkedHashMap<>((Map<String, Object>) item);
            boolean shown = !LocalDateTime.parse(str(text, "display_from"), DATE_TIME).isAfter(now)
                    && !LocalDateTime.parse(str(text, "displayTo"), DATE_TIME).isBefore(now);
            if (shown && (type == null || type.equals(text.get("message_type")))) {
                if (Boolean.TRUE.equals(text.remove("image"))) {
                    text.put("file_path", mediaUrl + text.get("id") + ".png");
                }
                result.add(text);
            }
        }
        return result;
    }

    /**
     * Contents not bundled with the given app version ("download"), and every id the user may use
     * ("available"): all released contents. A device whose user has stamped a download since
     * (user/last_download) holds every content already, so nothing is listed to download.
     */
    Map<String, Object> downloadContents(User user, String version) {
        List<Object> download = new ArrayList<>();
        List<Object> available = new ArrayList<>();
        Map<String, Object> character = (Map<String, Object>) list(seed, "characters").get(0);
        for (Object item : list(seed, "contents")) {
            Map<String, Object> content = new LinkedHashMap<>((Map<String, Object>) item);
            available.add(content.get("id"));
            Object bundled = content.remove("bundled");
            content.put("file_path", mediaUrl + content.get("id") + content.remove("ext"));
            content.put("character_id", character.get("id"));
            content.put("character_name", character.get("name"));
            content.put("character_display_order", character.get("display_order"));
            boolean held = user != null && user.lastDownload != null;
            if (!held && (bundled == null || version == null || isOlder(version, bundled.toString()))) {
                download.add(content);
            }
        }
        Map<String, Object> data = map("download", download);
        data.put("available", available);
        return data;
    }

    private static boolean isOlder(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    List<Object> ringtones() {
        List<Object> result = new ArrayList<>();
        for (Object item : list(seed, "ringtones")) {
            Map<String, Object> ringtone = (Map<String, Object>) item;
            Map<String, Object> row = map("id", ringtone.get("id"));
            row.put("name", ringtone.get("name"));
            row.put("file_path", mediaUrl + ringtone.get("id") + ringtone.get("ext"));
            result.add(row);
        }
        return result;
    }

    List<Object> characters() {
        List<Object> result = new ArrayList<>();
        for (Object item : list(seed, "characters")) {
            Map<String, Object> character = new LinkedHashMap<>((Map<String, Object>) item);
            character.put("file_path", mediaUrl + character.get("id") + ".png");
            result.add(character);
        }
        return result;
    }

    /** Names of every file the media path serves (id + extension). */
    Set<String> mediaNames() {
        Set<String> names = new HashSet<>();
        for (String key : new String[]{"contents", "ringtones"}) {
            for (Object item : list(seed, key)) {
                names.add(((Map<String, Object>) item).get("id") + str((Map<String, Object>) item, "ext"));
            }
        }
        for (String key : new String[]{"characters", "products", "texts"}) {
            for (Object item : list(seed, key)) {
                names.add(((Map<String, Object>) item).get("id") + ".png");
            }
        }
        return names;
    }

    // ---------------------------------------------------------------- shop and purchases

    /** Products on sale that the user does not own ("available") and the ones owned ("histories"). */
    Map<String, Object> shopList(User user) {
        List<Object> available = new ArrayList<>();
        List<Object> histories = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Object item : list(seed, "products")) {
            Map<String, Object> product = (Map<String, Object>) item;
            String from = str(product, "sales_from");
            String to = str(product, "sales_to");
            boolean onSale = (from == null || !LocalDateTime.parse(from, DATE_TIME).isAfter(now))
                    && (to == null || !LocalDateTime.parse(to, DATE_TIME).isBefore(now));
            if (user.products.contains(product.get("id"))) {
                histories.add(productJson(product));
            } else if (onSale && !Boolean.TRUE.equals(product.get("vip"))) {
                available.add(productJson(product));
            }
        }
        Map<String, Object> data = map("available", available);
        data.put("histories", histories);
        return data;
    }

    private Map<String, Object> productJson(Map<String, Object> product) {
        Map<String, Object> json = new LinkedHashMap<>(product);
        json.remove("vip");
        List<Object> contents = new ArrayList<>();
        for (Object id : (List<Object>) json.remove("contents")) {
            Map<String, Object> content = find(list(seed, "contents"), "id", id);
            Map<String, Object> row = map("id", product.get("id") + "-" + id);
            row.put("contents_id", id);
            row.put("contents_name", content.get("name"));
            row.put("contents_type", content.get("contents_type"));
            row.put("contents_format", content.get("contents_format"));
            contents.add(row);
        }
        json.put("product_contents", contents);
        json.put("character_id", ((Map<String, Object>) list(seed, "characters").get(0)).get("id"));
        json.put("image_file_path", mediaUrl + product.get("id") + ".png");
        return json;
    }

    /**
     * A free product is granted as asked. A paid one (and VIP) needs a purchase token the store
     * confirmed, which no one has unless a test gave one. The user's own id stands for VIP.
     */
    void purchase(User user, String productKey, String purchaseCode) {
        Map<String, Object> product = user.uid.equals(productKey) ? find(list(seed, "products"), "vip", Boolean.TRUE)
                : find(list(seed, "products"), "id", productKey);
        if (product == null) {
            product = find(list(seed, "products"), "product_in_app", productKey);
        }
        if (product == null) {
            throw new ApiError(404, "no such product: " + productKey);
        }
        String productId = str(product, "id");
        boolean vip = Boolean.TRUE.equals(product.get("vip"));
        if (num(product, "price") > 0 || vip) {
            if (purchaseCode == null || !verifiedPurchaseTokens.contains(purchaseCode)) {
                throw new ApiError(400, "the purchase could not be verified");
            }
            for (User other : users.values()) {
                if (other != user && other.purchaseTokens.containsKey(purchaseCode)) {
                    throw new ApiError(409, "this purchase belongs to another account");
                }
            }
            user.purchaseTokens.put(purchaseCode, productId);
        }
        if (vip) {
            user.vipToken = purchaseCode;
            user.vipUntil = LocalDateTime.now().plusDays(num(seed, "vip_days"));
        }
        user.products.add(productId);
    }

    /** The stored VIP token renews the subscription; any other token ends it. */
    Map<String, Object> renewPurchase(User user, String purchaseCode) {
        if (purchaseCode != null && purchaseCode.equals(user.vipToken) && verifiedPurchaseTokens.contains(purchaseCode)) {
            user.vipUntil = LocalDateTime.now().plusDays(num(seed, "vip_days"));
        } else {
            user.vipUntil = null;
            user.vipToken = null;
        }
        return vipInfo(user);
    }

    /** vip_status 0: none, 1: running, 2: ended and waiting for renewal. */
    Map<String, Object> vipInfo(User user) {
        int status = user.vipUntil == null ? 0 : user.vipUntil.isAfter(LocalDateTime.now()) ? 1 : 2;
        Map<String, Object> vipProduct = find(list(seed, "products"), "vip", Boolean.TRUE);
        Map<String, Object> data = map("vip_status", status);
        data.put("product_vip_id", vipProduct.get("id"));
        data.put("product_vip_price", vipProduct.get("price"));
        return data;
    }

    private boolean isVip(User user) {
        return user.vipUntil != null && user.vipUntil.isAfter(LocalDateTime.now());
    }

    // ---------------------------------------------------------------- alarm settings

    List<Object> alarms(User user) {
        return new ArrayList<>(user.alarms);
    }

    Map<String, Object> saveAlarm(User user, String id, Map<String, Object> body) {
        if (str(body, "ringing_time") == null) {
            throw new ApiError(400, map("ringing_time", "required"));
        }
        Map<String, Object> alarm = map("id", id == null ? UUID.randomUUID().toString() : id);
        for (String field : ALARM_FIELDS) {
            alarm.put(field, body.get(field));
        }
        Map<String, Object> ringtone = find(list(seed, "ringtones"), "id", body.get("ringtone"));
        alarm.put("ringtone_file", ringtone == null ? null : mediaUrl + ringtone.get("id") + ringtone.get("ext"));
        alarm.put("snooze_position", 0);
        alarm.put("snooze_repetition", body.get("redial_count"));
        if (id == null) {
            user.alarms.add(alarm);
        } else {
            user.alarms.set(user.alarms.indexOf(alarm(user, id)), alarm);
        }
        return map("id", alarm.get("id"));
    }

    void deleteAlarm(User user, String id) {
        user.alarms.remove(alarm(user, id));
    }

    void deleteAlarms(User user) {
        user.alarms.clear();
    }

    private Map<String, Object> alarm(User user, String id) {
        Map<String, Object> alarm = find(new ArrayList<>(user.alarms), "id", id);
        if (alarm == null) {
            throw new ApiError(404, "no alarm setting " + id);
        }
        return alarm;
    }

    // ---------------------------------------------------------------- chat and points

    /**
     * type 1: the user's message, answered by the first reply rule whose keyword it contains;
     * 2: a topic bubble (htxt); 3: the wake-up greeting for the hour; 4: the idle prompt;
     * 5: today's mission status.
     */
    Map<String, Object> chat(User user, Map<String, Object> body) {
        int type = num(body, "type");
        if (type == 5) {
            return map("chat", dailyStatus(user));
        }
        Map<String, Object> chatSeed = (Map<String, Object>) seed.get("chat");
        String text = str(body, "itxt");
        String topic = str(body, "htxt");
        String answer;
        String input = null;
        int points = 0;
        StringBuilder note = new StringBuilder();
        if (type == 1) {
            if (text == null || text.trim().isEmpty()) {
                throw new ApiError(400, map("itxt", "the message is empty"));
            }
            input = text;
            answer = reply(user, text, list(chatSeed, "default"));
            points = num(points(), "chat");
            if (!LocalDate.now().equals(user.lastChat)) {
                user.lastChat = LocalDate.now();
                points += num(points(), "chat_daily");
                note.append("今日のおしゃべりミッション達成！");
            }
        } else if (type == 2) {
            answer = topic == null || topic.isEmpty() ? fill(user, pick(list(chatSeed, "bubble"), user.chats.size()), "")
                    : reply(user, topic, list(chatSeed, "bubble"));
        } else if (type == 3) {
            int hour = LocalDateTime.now().getHour();
            String period = hour >= 4 && hour < 11 ? "morning" : hour < 18 && hour >= 11 ? "day" : "night";
            answer = fill(user, pick(list((Map<String, Object>) chatSeed.get("wakeup"), period), user.chats.size()), "");
        } else if (type == 4) {
            answer = fill(user, pick(list(chatSeed, "idle"), user.chats.size()), "");
        } else {
            throw new ApiError(400, map("type", "unknown chat type " + type));
        }
        LocalDateTime now = LocalDateTime.now();
        String session = str(body, "gsid");
        if (session == null || !session.equals(user.sessionId) || user.lastChatAt.isBefore(now.minusMinutes(30))) {
            user.sessionId = UUID.randomUUID().toString();
        }
        user.lastChatAt = now;
        // chat_date has whole seconds and pages by "older than": each message gets a later second
        LocalDateTime stamp = now.withNano(0);
        if (!user.chats.isEmpty()) {
            LocalDateTime last = LocalDateTime.parse(str(user.chats.get(user.chats.size() - 1), "chat_date"), DATE_TIME);
            stamp = stamp.isAfter(last) ? stamp : last.plusSeconds(1);
        }
        Map<String, Object> message = map("id", UUID.randomUUID().toString());
        message.put("chat_date", DATE_TIME.format(stamp));
        message.put("input_text", input);
        message.put("output_text", answer);
        user.chats.add(message);

        Map<String, Object> result = map("otxt", answer);
        result.put("cid", message.get("id"));
        result.put("gsid", user.sessionId);
        result.put("intimacy", award(user, points, note.toString()));
        Map<String, Object> ads = map("display_interstitial_ads", !isVip(user) && user.chats.size() % 5 == 0);
        ads.put("display_video_ads", !isVip(user));
        result.put("ads_control", ads);
        return map("chat", result);
    }

    private String reply(User user, String text, List<Object> fallback) {
        String lower = text.toLowerCase(Locale.ROOT);
        List<Object> answers = fallback;
        search:
        for (Object item : list((Map<String, Object>) seed.get("chat"), "replies")) {
            for (Object keyword : list((Map<String, Object>) item, "keywords")) {
                if (lower.contains(keyword.toString().toLowerCase(Locale.ROOT))) {
                    answers = list((Map<String, Object>) item, "answers");
                    break search;
                }
            }
        }
        int seedValue = text.codePoints().sum() + user.chats.size();
        return fill(user, pick(answers, seedValue), text);
    }

    private static String pick(List<Object> answers, int seedValue) {
        return answers.get(Math.floorMod(seedValue, answers.size())).toString();
    }

    private String fill(User user, String answer, String text) {
        String shortText = text.codePointCount(0, text.length()) > 20 ? text.substring(0, text.offsetByCodePoints(0, 20)) + "…" : text;
        return answer.replace("{name}", user.name + title(user)).replace("{text}", shortText.trim());
    }

    /** The title word for the user's title code; codes outside the seed's list get the first (none). */
    private String title(User user) {
        List<Object> titles = list(seed, "titles");
        return String.valueOf(titles.get(user.title > 0 && user.title < titles.size() ? user.title : 0));
    }

    /** Newest first, older than the cursor (yyyyMMddHHmmss) when one is given, at most limit. */
    List<Object> chatHistory(User user, String limit, String cursor) {
        int max = limit == null ? 30 : Integer.parseInt(limit);
        LocalDateTime before = null;
        if (cursor != null && !cursor.isEmpty()) {
            try {
                before = LocalDateTime.parse(cursor, CURSOR);
            } catch (RuntimeException e) {
                throw new ApiError(400, map("dt", "the cursor must be yyyyMMddHHmmss"));
            }
        }
        List<Object> result = new ArrayList<>();
        for (int i = user.chats.size() - 1; i >= 0 && result.size() < max; i--) {
            Map<String, Object> chat = user.chats.get(i);
            if (before == null || LocalDateTime.parse(str(chat, "chat_date"), DATE_TIME).isBefore(before)) {
                result.add(chat);
            }
        }
        return result;
    }

    private Map<String, Object> dailyStatus(User user) {
        LocalDate today = LocalDate.now();
        Map<String, Object> status = map("login_once_a_day", today.equals(user.lastLogin));
        status.put("chat_once_a_day", today.equals(user.lastChat));
        status.put("alarm_once_a_day", today.equals(user.lastAlarm));
        status.put("video_once_a_day", today.equals(user.lastVideo));
        status.put("login_days", user.loginDays);
        return status;
    }

    /** The login mission pays once a day. */
    Map<String, Object> loginMission(User user, String terminalId) {
        if (terminalId != null) {
            user.terminalId = terminalId;
        }
        if (LocalDate.now().equals(user.lastLogin)) {
            return award(user, 0, "");
        }
        user.lastLogin = LocalDate.now();
        user.loginDays++;
        return award(user, num(points(), "login_daily"), "ログインボーナス（" + user.loginDays + "日目）");
    }

    Map<String, Object> adWatched(User user, String type) {
        if (type == null) {
            throw new ApiError(400, map("itype", "required"));
        }
        int points = num(points(), "ad");
        if (!LocalDate.now().equals(user.lastVideo)) {
            user.lastVideo = LocalDate.now();
            points += num(points(), "video_daily");
        }
        return award(user, points, "動画視聴ボーナス");
    }

    /** response 1: up at the first ring, 2: up after a snooze, 3: ringing, 4: not answered. */
    Map<String, Object> alarmAnswered(User user, String alarmNo, String response) {
        if (alarmNo == null || response == null || !response.matches("[1-4]")) {
            throw new ApiError(400, map("response", "ano and a response of 1 to 4 are required"));
        }
        int points = response.equals("1") ? num(points(), "alarm_first_ring") : response.equals("2") ? num(points(), "alarm_snoozed") : 0;
        if (points > 0 && !LocalDate.now().equals(user.lastAlarm)) {
            user.lastAlarm = LocalDate.now();
            points += num(points(), "alarm_daily");
        }
        return award(user, points, points > 0 ? "アラームで起きられたね！" : "");
    }

    /** Adds points; status 1 when the rank went up, 2 when only points were added, 0 otherwise. */
    private Map<String, Object> award(User user, int points, String note) {
        int before = rank(user.points);
        user.points += points;
        int after = rank(user.points);
        Map<String, Object> intimacy = map("status", after > before ? 1 : points > 0 ? 2 : 0);
        intimacy.put("this_points", points);
        intimacy.put("current_rank", String.valueOf(after));
        intimacy.put("current_points", user.points);
        intimacy.put("next_rankup_point", nextRankup(user.points));
        intimacy.put("msg", points > 0 ? (note + " +" + points + "pt").trim() : "");
        return intimacy;
    }

    private int rank(int points) {
        Map<String, Object> rank = (Map<String, Object>) seed.get("rank");
        return Math.min(num(rank, "max_rank"), 1 + points / num(rank, "points_per_rank"));
    }

    /** Where the next rank begins, on the scale of the points; at the top rank the points themselves. */
    private int nextRankup(int points) {
        Map<String, Object> rank = (Map<String, Object>) seed.get("rank");
        int current = rank(points);
        return current >= num(rank, "max_rank") ? points : current * num(rank, "points_per_rank");
    }

    private Map<String, Object> points() {
        return (Map<String, Object>) seed.get("points");
    }

    // ---------------------------------------------------------------- helpers

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private String code(String alphabet, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return out.toString();
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /** A number sent as JSON number or as form text; 0 when absent. */
    static int num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, map(key, "a number is required"));
        }
    }

    static List<Object> list(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? Collections.emptyList() : (List<Object>) value;
    }

    private static Map<String, Object> find(List<Object> items, String key, Object value) {
        for (Object item : items) {
            Map<String, Object> map = (Map<String, Object>) item;
            if (value != null && value.equals(map.get(key))) {
                return map;
            }
        }
        return null;
    }
}
