package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API server (replacement, not the product's code): the JDK's HttpServer on
 * loopback with an in-memory store, driven by the route table in {@link Routes}. Every answer is HTTP 200
 * with the envelope {"status":{"code","desc"},"data","timestamp"}; business errors carry a code other than
 * 200. Calls other than login, SMS, password reset, refresh and a few lookups need the header
 * {@code X-DT-accessToken} of a live login, else they get code 20100001.
 *
 * <p>Start: {@code java -cp target/classes:<gson.jar> apiserver.ApiServer [port] [seed.json]} (port 0 = any
 * free port), or {@link #start(int)} from tests. The seed is read from the path given, else the system
 * property {@code apiserver.seed}, else {@code stubs/seed.json} under the working or Maven base directory,
 * else the class path resource {@code /apiserver/seed.json}; {@code ${BASE}} in it becomes this server's
 * own address (so a brand's apiDomain points back here).
 */
public final class ApiServer {
    /** Header that carries the access token. */
    public static final String TOKEN_HEADER = "X-DT-accessToken";
    /** Status code of a missing or expired login. */
    public static final int EXPIRED = 20100001;
    /** System property naming the seed file. */
    public static final String SEED_PROPERTY = "apiserver.seed";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Request keys that steer paging or views and never filter records. */
    private static final Set<String> IGNORED = new HashSet<>(Arrays.asList("page", "pageIndex", "pageSize",
            "offset", "rowStart", "uuid", "orderBy", "direct", "ordering", "order", "size", "viewWayType",
            "needRowData", "includeAll", "withAllStage", "withMultipleStage", "withAllSubject", "withAreaList",
            "token", "method", "bizSource", "from", "refresh", "edit", "count", "isInviteCodeJump"));
    /** Request keys searched as a substring in any text of a record. */
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList("keyWord", "keyword", "search",
            "nameOrMobile", "nameOrInviteCode", "searchField", "name", "title", "topicName"));
    private static final Set<String> ON_WORDS = new HashSet<>(Arrays.asList("follow", "1", "true", "add",
            "like", "on", "yes", "save"));

    private final HttpServer http;
    private final String base;
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, String> idFields = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private final long accessTtl = Long.getLong("apiserver.accessTtlSeconds", 7200L) * 1000L;
    private final long refreshTtl = Long.getLong("apiserver.refreshTtlSeconds", 30L * 86400L) * 1000L;
    private JsonObject statics = new JsonObject();
    /** The folder of the seed file read, whose static/ holds the seed's files (null: a class path seed). */
    private File seedDir;
    private long nextId = 1000;

    private ApiServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (String pair : Routes.IDS.split(" ")) {
            String[] p = pair.split(":");
            idFields.put(p[0], p[1]);
        }
        for (String line : Routes.TABLE) {
            Route r = new Route(line);
            routes.put(r.key, r);
        }
        loadSeed(seedPath);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on loopback; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts a server on loopback with the seed at {@code seedPath} (null: see the class comment). */
    public static ApiServer start(int port, String seedPath) throws IOException {
        return new ApiServer(port, seedPath);
    }

    /** The bound port. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:8080. */
    public String getBaseUrl() {
        return base;
    }

    /** Stops the server at once. */
    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to {@code phone} (what the phone would have received), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Runs the server: {@code [port] [seed.json]}; port 0 = any free port, default 8080. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("apiserver listening on " + server.getBaseUrl() + "/");
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(String seedPath) throws IOException {
        String text = null;
        List<String> paths = new ArrayList<>();
        if (seedPath != null) {
            paths.add(seedPath);
        } else {
            if (System.getProperty(SEED_PROPERTY) != null) {
                paths.add(System.getProperty(SEED_PROPERTY));
            }
            paths.add("stubs/seed.json");
            if (System.getProperty("basedir") != null) {
                paths.add(System.getProperty("basedir") + "/stubs/seed.json");
            }
        }
        for (String p : paths) {
            File f = new File(p);
            if (f.isFile()) {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                seedDir = f.getAbsoluteFile().getParentFile();
                break;
            }
        }
        if (text == null && seedPath == null) {
            InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json");
            if (in != null) {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        if (text == null) {
            throw new IOException("seed not found: " + paths);
        }
        JsonObject seed = new JsonParser().parse(text.replace("${BASE}", base)
                .replace("${TODAY}", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))).getAsJsonObject();
        if (seed.has("static")) {
            statics = seed.getAsJsonObject("static");
        }
        if (seed.has("collections")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    JsonObject rec = r.getAsJsonObject();
                    String idf = idField(e.getKey());
                    if (!rec.has(idf) && rec.has("id")) {
                        rec.add(idf, rec.get("id"));
                    } else if (rec.has(idf) && !rec.has("id")) {
                        rec.add("id", rec.get(idf));
                    }
                    coll(e.getKey()).add(rec);
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        JsonObject out;
        try {
            java.net.URI uri = ex.getRequestURI();
            // "//x/y" (a base ending in "/" plus a path starting with "/") parses as authority x: put it back
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = normalize(raw);
            JsonObject req = new JsonObject();
            parseForm(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    req.add(e.getKey(), e.getValue());
                }
            } else if (!text.isEmpty() && !text.startsWith("[") && !text.startsWith("\"") && text.contains("=")) {
                parseForm(text, req);
            }
            String method = ex.getRequestMethod();
            Route route = find(method, path, req);
            JsonObject pages = statics.has("pages") ? statics.getAsJsonObject("pages") : new JsonObject();
            if (route == null && pages.has(path)) {
                // a plain page of the seed's pages (agreement, privacy, manual, FAQ, about): HTML, no envelope
                byte[] html = pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
                ex.sendResponseHeaders(200, html.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(html);
                }
                return;
            }
            if (route == null && (path.startsWith("/oss/") || path.startsWith("/static/"))) {
                sendFile(ex, fileOf(path));
                return;
            }
            if (route == null) {
                out = envelope(404, "no such route: " + method + " " + path, JsonNull.INSTANCE);
            } else {
                synchronized (this) {
                    out = run(route, req, ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                }
            }
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            out = envelope(500, "server error: " + e, JsonNull.INSTANCE);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The file of a path as a file server keeps it: /oss/OBJECT is what the OSS stand-in stored for the upload token's
     * bucket (in lanvonix.oss.dir, default java.io.tmpdir/oss), /static/NAME a file of the seed's static/ folder.
     */
    private File fileOf(String path) {
        if (path.contains("..")) {
            return null;
        }
        if (path.startsWith("/static/")) {
            return seedDir == null ? null : new File(seedDir, path.substring(1));
        }
        String dir = System.getProperty("lanvonix.oss.dir");
        File oss = dir != null && !dir.isEmpty() ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "oss");
        JsonElement bucket = get(statics, "uploadToken.bucketName");
        return new File(new File(oss, isEmpty(bucket) ? "" : bucket.getAsString()), path.substring("/oss/".length()));
    }

    /** Answers the file's bytes with its content type, or HTTP 404 when there is no such file. */
    private static void sendFile(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Route find(String method, String path, JsonObject req) {
        String m = method.equalsIgnoreCase("GET") ? "G" : "P";
        List<String> keys = new ArrayList<>();
        if (req.has("method") && req.get("method").isJsonPrimitive()) {
            String q = path + "?method=" + req.get("method").getAsString();
            keys.add(m + " " + q);
            keys.add("* " + q);
        }
        keys.add(m + " " + path);
        keys.add("* " + path);
        keys.add((m.equals("G") ? "P " : "G ") + path);
        for (String k : keys) {
            if (routes.containsKey(k)) {
                return routes.get(k);
            }
        }
        return null;
    }

    private static String normalize(String raw) throws UnsupportedEncodingException {
        String p = URLDecoder.decode(raw == null ? "/" : raw, "UTF-8").trim().replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? "/" : p;
    }

    private static void parseForm(String s, JsonObject into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").trim();
            if (!k.isEmpty()) {
                into.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private static JsonObject envelope(int code, String desc, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("desc", desc);
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    // ---------------------------------------------------------------- dispatch

    private JsonObject run(Route r, JsonObject req, String token) {
        JsonObject user = null;
        Session s = token == null ? null : accessTokens.get(token.trim());
        if (s != null && s.expires > System.currentTimeMillis()) {
            user = findOne("user", "userId", new JsonPrimitive(s.userId));
        }
        if (user == null && !r.flags.contains("pub")) {
            return envelope(EXPIRED, "登录已过期，请重新登录", JsonNull.INSTANCE);
        }
        Call c = new Call(r, req, user);
        for (Map.Entry<String, String> e : r.opts.entrySet()) {
            // all.K=V: a request whose K is V (segmentId -1: the whole activity) reads as if it left K out
            if (e.getKey().startsWith("all.") && e.getValue().equals(norm(req.get(e.getKey().substring(4))))) {
                req.remove(e.getKey().substring(4));
            }
            // def.K=V: a request without K reads as if it sent V (e.g. the caller's own id)
            if (e.getKey().startsWith("def.") && isEmpty(req.get(e.getKey().substring(4)))) {
                JsonElement v = resolve(c, e.getValue());
                if (v != null) {
                    req.add(e.getKey().substring(4), v);
                }
            }
        }
        int okCode = r.opts.containsKey("code") ? Integer.parseInt(r.opts.get("code")) : 200;
        if (r.op.equals("raw")) {
            JsonObject o = statics.has(r.coll) ? statics.getAsJsonObject(r.coll).deepCopy() : new JsonObject();
            JsonObject status = new JsonObject();
            status.addProperty("code", okCode);
            status.addProperty("desc", "成功");
            o.add("status", status);
            return o;
        }
        JsonElement data = exec(c);
        if (r.flags.contains("studycentre")) {
            // the study centre's property: how many subjects the school has opened (grantType 3: not opened), the teacher's school
            JsonObject property = new JsonObject();
            int open = 0;
            for (JsonElement e : data.getAsJsonArray()) {
                open += "3".equals(norm(e.getAsJsonObject().get("grantType"))) ? 0 : 1;
            }
            property.addProperty("subscribeNum", open);
            JsonObject teacher = new JsonObject();
            teacher.add("schoolname", get(user, "school.schoolName"));
            property.add("teacher", teacher);
            JsonObject answer = envelope(okCode, "成功", data);
            answer.add("property", property);
            return answer;
        }
        if (r.flags.contains("bare") && data.isJsonObject()) {
            // bare: the record is the whole answer (services that send no status envelope)
            return data.getAsJsonObject();
        }
        return envelope(okCode, "成功", data);
    }

    private JsonElement exec(Call c) {
        Route r = c.route;
        switch (r.op) {
            case "const":
                if (r.opts.containsKey("key") && statics.has(r.coll) && statics.get(r.coll).isJsonObject()) {
                    // key=K: the entry of the static object under the request's K (the meeting operations of a role)
                    JsonElement one = statics.getAsJsonObject(r.coll).get(norm(c.req.get(r.opts.get("key"))));
                    return one == null ? new JsonArray() : one.deepCopy();
                }
                if (r.opts.containsKey("mygroups") && statics.get(r.coll).isJsonArray() && c.user != null) {
                    // mygroups=K: the entry whose key is K lists the caller's co-op groups under K (scopes to share to)
                    JsonArray answer = statics.get(r.coll).deepCopy().getAsJsonArray();
                    JsonArray groups = new JsonArray();
                    for (JsonElement id : resolve(c, "@groups").getAsJsonArray()) {
                        JsonObject g = findOne("group", "groupId", id);
                        if (g != null) {
                            groups.add(g.deepCopy());
                        }
                    }
                    for (JsonElement e : answer) {
                        if (r.opts.get("mygroups").equals(str(e.getAsJsonObject(), "key"))) {
                            e.getAsJsonObject().add(r.opts.get("mygroups"), groups);
                        }
                    }
                    return answer;
                }
                return statics.has(r.coll) ? statics.get(r.coll).deepCopy() : JsonNull.INSTANCE;
            case "list":
                return listOp(c);
            case "page":
                return pageOp(c);
            case "count":
                return new JsonPrimitive(filter(c).size());
            case "tally": {
                JsonObject o = new JsonObject();
                int n = filter(c).size();
                o.addProperty("total", n);
                o.addProperty("count", n);
                if (r.opts.containsKey("online")) {
                    // online=F: the teachers whose records these are, listed under F as online
                    JsonArray who = new JsonArray();
                    for (JsonObject rec : filter(c)) {
                        JsonObject u = findOne("user", "userId", rec.get("userId"));
                        JsonObject d = new JsonObject();
                        d.add("userId", rec.get("userId"));
                        d.addProperty("userName", u == null ? null : str(u, "name"));
                        d.addProperty("userIcon", u == null ? null : str(u, "icon"));
                        d.addProperty("userType", "teacher");
                        d.addProperty("onLintState", "1");
                        who.add(d);
                    }
                    o.add(r.opts.get("online"), who);
                }
                derive(c, o, c.req, "pcnt.");
                fix(c, o);
                return o;
            }
            case "get":
                return getOp(c);
            case "counts": {
                // counts C key n.F=C2:field...: the static object C with F = records of C2 whose field is the key's value
                JsonObject o = statics.has(r.coll) ? statics.getAsJsonObject(r.coll).deepCopy() : new JsonObject();
                JsonElement who = r.keys.isEmpty() ? null : c.req.get(r.keys.get(0));
                for (Map.Entry<String, String> e : r.opts.entrySet()) {
                    if (e.getKey().startsWith("n.")) {
                        String[] p = e.getValue().split(":");
                        int n = 0;
                        for (JsonObject rec : coll(p[0])) {
                            n += eq(get(rec, p[1]), who) ? 1 : 0;
                        }
                        o.addProperty(e.getKey().substring(2), n);
                    }
                }
                return o;
            }
            case "add":
                return addOp(c);
            case "addClasses": {
                // addClasses: each classList entry {stage, grade, score, subjectCodes} becomes a class at the caller's
                // school named by its grade (the grade collection's gradeDesc) and number; without a list, as add
                JsonElement list = c.req.get("classList");
                if (list == null || !list.isJsonArray()) {
                    return addOp(c);
                }
                JsonArray made = new JsonArray();
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject one = e.getAsJsonObject().deepCopy();
                    String gradeDesc = "";
                    for (JsonObject g : coll("grade")) {
                        if (eq(g.get("stage"), one.get("stage")) && eq(g.get("grade"), one.get("grade"))) {
                            gradeDesc = str(g, "gradeDesc");
                        }
                    }
                    one.addProperty("className", gradeDesc + norm(one.get("score")) + "班");
                    one.add("schoolId", get(c.user, "school.schoolId"));
                    made.add(addOp(new Call(r, one, c.user)));
                }
                return made;
            }
            case "upsert": {
                for (String key : r.keys) {
                    // a key sent as a list under its plural (memberUserIds): an upsert of its own for each value
                    String one = key.split(":")[0];
                    JsonElement many = isEmpty(c.req.get(one)) ? c.req.get(one + "s") : null;
                    if (!isEmpty(many) && many.isJsonArray()) {
                        JsonElement last = JsonNull.INSTANCE;
                        for (JsonElement v : many.getAsJsonArray()) {
                            JsonObject req = c.req.deepCopy();
                            req.remove(one + "s");
                            req.add(one, v);
                            last = exec(new Call(r, req, c.user));
                        }
                        return last;
                    }
                }
                String k = r.keys.isEmpty() ? idField(r.coll) : r.keys.get(0).split(":")[0];
                boolean known = !isEmpty(c.req.get(k)) && !lookup(c, r.coll, false).isEmpty();
                JsonElement done = known ? setOp(c) : addOp(c);
                lead(c);
                return done;
            }
            case "set":
                if (r.opts.containsKey("each") && c.req.get(r.opts.get("each")) != null
                        && c.req.get(r.opts.get("each")).isJsonArray()) {
                    // each=L on a set: each object of the request's list L is a set request of its own
                    JsonElement last = JsonNull.INSTANCE;
                    for (JsonElement item : c.req.getAsJsonArray(r.opts.get("each"))) {
                        last = setOp(new Call(r, item.getAsJsonObject(), c.user));
                    }
                    return last;
                }
                return setOp(c);
            case "del":
                return delOp(c);
            case "link":
            case "unlink":
                return linkOp(c);
            case "joinGroup":
                return joinGroup(c);
            case "auditGroup":
                return auditGroup(c);
            case "delComment":
                return delComment(c);
            case "mark":
            case "unmark":
            case "toggle":
                return markOp(c);
            case "me":
                if (r.opts.containsKey("note") && !isEmpty(c.req.get(r.opts.get("note").split(":")[1]))) {
                    // the request's K: the meetings one entered
                    note(c, c.req);
                }
                return pick(c, out(c, c.user));
            case "setme":
                return setMe(c);
            case "login":
                return login(c);
            case "refresh":
                return refresh(c);
            case "smsSend":
                return smsSend(c);
            case "smsCheck":
                checkSms(str(c.req, "phone"), str(c.req, "smsCode"));
                return JsonNull.INSTANCE;
            case "password":
                return password(c);
            case "bindPhone":
                return bindPhone(c);
            case "tmPaper":
                return tmPaper(c);
            case "tmAnswers":
                return tmAnswers(c.req.get("paperId"), c.req.get("uid"));
            case "tmPad":
                return tmPad(c);
            case "logout":
                accessTokens.values().removeIf(s -> s.userId.equals(str(c.user, "userId")));
                refreshTokens.values().removeIf(s -> s.userId.equals(str(c.user, "userId")));
                return JsonNull.INSTANCE;
            default:
                throw new ApiError(500, "unknown operation " + r.op);
        }
    }

    // ---------------------------------------------------------------- collection operations

    private JsonElement listOp(Call c) {
        JsonArray a = new JsonArray();
        List<JsonObject> found = filter(c);
        String sort = c.route.opts.get("sort");
        if (sort != null) {
            // sort=F: by the records' number F, those without it last in the order stored
            found.sort(java.util.Comparator.comparingLong(o -> isEmpty(o.get(sort)) ? Long.MAX_VALUE : o.get(sort).getAsLong()));
        }
        for (JsonObject rec : found) {
            a.add(pick(c, out(c, rec)));
        }
        if (c.route.opts.containsKey("all")) {
            a = allEntries(c, a);
        }
        if (a.size() == 0 && c.route.opts.containsKey("empty")) {
            // empty=CODE:MSG: finding nothing is an error (a wrong code typed by the user)
            String[] e = c.route.opts.get("empty").split(":", 2);
            throw new ApiError(Integer.parseInt(e[0]), e[1]);
        }
        if (c.route.opts.containsKey("tree")) {
            a = tree(a, c.route.opts.get("tree").split(":"));
        }
        String groups = c.route.opts.get("groups");
        if (groups == null && c.route.opts.containsKey("wrap")) {
            // wrap=F: the list sits under F of the answer
            JsonObject o = new JsonObject();
            o.add(c.route.opts.get("wrap"), a);
            head(c, o);
            return o;
        }
        if (groups == null) {
            return a;
        }
        // groups=F:W: {W: [{groupName, userNum, groupUsers}]}, the records grouped by their field F
        Map<String, JsonArray> byName = new LinkedHashMap<>();
        for (JsonElement e : a) {
            JsonElement name = e.getAsJsonObject().get(groups.split(":")[0]);
            byName.computeIfAbsent(isEmpty(name) ? "" : name.getAsString(), k -> new JsonArray()).add(e);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : byName.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", g.getKey());
            group.addProperty("userNum", g.getValue().size());
            group.add("groupUsers", g.getValue());
            list.add(group);
        }
        JsonObject o = new JsonObject();
        o.add(groups.split(":")[1], list);
        derive(c, o, c.req, "top.");
        return o;
    }

    private JsonElement pageOp(Call c) {
        List<JsonObject> all = new ArrayList<>(filter(c));
        Collections.reverse(all);
        int size = intParam(c.req, "pageSize", 10);
        int index = intParam(c.req, "pageIndex", intParam(c.req, "page", 0));
        if (index <= 0) {
            int offset = intParam(c.req, "offset", intParam(c.req, "rowStart", 0));
            index = offset / size + 1;
        }
        JsonArray rows = new JsonArray();
        for (long i = (index - 1L) * size; i < Math.min(all.size(), (long) index * size); i++) {
            rows.add(pick(c, out(c, all.get((int) i))));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", index);
        page.addProperty("pageSize", size);
        page.addProperty("total", all.size());
        page.addProperty("totalPage", (all.size() + size - 1L) / size);
        page.addProperty("offset", (index - 1L) * size);
        page.add("rows", rows);
        if (c.route.opts.containsKey("rowsAs")) {
            page.add(c.route.opts.get("rowsAs"), rows);
        }
        derive(c, page, c.req, "pcnt.");
        head(c, page);
        if (c.route.opts.containsKey("wrap")) {
            // wrap=F: the page sits under F of the answer (pcnt.F and counts of pcnt.F.G beside it)
            JsonObject o = new JsonObject();
            o.add(c.route.opts.get("wrap"), page);
            for (String k : c.route.opts.keySet()) {
                String f = !k.startsWith("pcnt.") ? null : k.substring(5, k.indexOf('.', 5) > 0 ? k.indexOf('.', 5) : k.length());
                if (f != null && page.has(f)) {
                    o.add(f, page.remove(f));
                }
            }
            return o;
        }
        return page;
    }

    /** head=C2:reqKey[=field]:f,g: fields f, g (f>h: f as h) of the C2 record the request names, as the caller sees it (self). */
    private void head(Call c, JsonObject into) {
        if (c.route.opts.containsKey("head")) {
            String[] p = c.route.opts.get("head").split(":");
            String[] key = p[1].split("=");
            JsonObject rec = out(c, findOne(p[0], key[key.length - 1], c.req.get(key[0])));
            for (String f : rec == null ? new String[0] : p[2].split(",")) {
                String[] as = f.split(">");
                if (rec.has(as[0])) {
                    into.add(as[as.length - 1], rec.get(as[0]));
                }
            }
        }
    }

    private JsonElement getOp(Call c) {
        String self = c.route.opts.get("self");
        if (self != null && c.user != null && eq(c.req.get(self.split(":")[0]), c.user.get("userId"))) {
            // self=K:V: V answers a request whose K names the caller (one's own follow relation)
            return resolve(c, self.split(":", 2)[1]);
        }
        List<JsonObject> found = lookup(c, c.route.coll, false);
        if (c.route.opts.get("ret") != null && c.route.opts.get("ret").equals("exists")) {
            return new JsonPrimitive(!found.isEmpty());
        }
        if (found.isEmpty()) {
            if (c.route.flags.contains("soft")) {
                return JsonNull.INSTANCE;
            }
            throw new ApiError(30010003, "数据不存在");
        }
        return pick(c, out(c, found.get(0)));
    }

    private JsonElement addOp(Call c) {
        Route r = c.route;
        List<JsonObject> made = new ArrayList<>();
        String each = r.opts.get("each");
        // soft with each: a request without the list is stored as one record
        if (each != null && !(r.flags.contains("soft") && (c.req.get(each.split(":")[0]) == null
                || !c.req.get(each.split(":")[0]).isJsonArray()))) {
            String[] e = each.split(":");
            JsonElement items = c.req.get(e[0]);
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    JsonObject rec = draft(c);
                    rec.remove(e[0]);
                    if (e.length > 1) {
                        rec.add(e[1], item);
                        if (r.opts.containsKey("who")) {
                            // who with each: the record is of the user the item names, with that user's profile
                            for (String f : new String[] {"name", "icon", "school", "region", "jobName", "userTag", "teacherStageRefSubjects"}) {
                                rec.remove(f);
                            }
                            copyUser(findOne("user", "userId", item), rec);
                        }
                    } else {
                        // each=L: each object of the list L is a record of its own (with the request's other fields)
                        for (Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet()) {
                            rec.add(f.getKey(), f.getValue().deepCopy());
                        }
                        kind(rec);
                    }
                    if (r.opts.containsKey("copy")) {
                        JsonObject src = findOne(r.opts.get("copy"), "id", item);
                        if (src != null) {
                            for (Map.Entry<String, JsonElement> f : src.entrySet()) {
                                if (!rec.has(f.getKey()) && !f.getKey().equals("password")) {
                                    rec.add(f.getKey(), f.getValue().deepCopy());
                                }
                            }
                        }
                    }
                    made.add(insert(c, r.coll, rec));
                }
            }
        } else {
            JsonObject rec = draft(c);
            if (r.opts.containsKey("who")) {
                // who=reqKey: the record is of the user the request names, with that user's public profile
                copyUser(findOne("user", "userId", c.req.get(r.opts.get("who"))), rec);
            }
            made.add(insert(c, r.coll, rec));
        }
        if (made.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonObject rec = made.get(0);
        // spawn@V (with by=K): the spawn of a request whose K is V
        String spawn = r.opts.getOrDefault("spawn@" + norm(c.req.get(r.opts.get("by"))), r.opts.get("spawn"));
        if (spawn != null && !has(rec, spawn.split(":")[0])) {
            // spawn=F:PATH:a>b,c: the new record also makes the record the POST route PATH adds from the request's
            // fields a (sent as b) and c; F is its id
            String[] p = spawn.split(":");
            Route other = routes.get("P " + p[1]);
            JsonObject req = new JsonObject();
            for (String f : p[2].split(",")) {
                String[] ab = f.split(">");
                // a field the request lacks is read from the new record (its id)
                JsonElement v = c.req.has(ab[0]) ? c.req.get(ab[0]) : rec.get(ab[0]);
                if (v != null) {
                    req.add(ab[ab.length - 1], v.deepCopy());
                }
            }
            JsonElement room = addOp(new Call(other, req, c.user));
            rec.add(p[0], room.getAsJsonObject().get(idField(other.coll)));
        }
        if (r.opts.containsKey("also")) {
            JsonObject m = new JsonObject();
            String idf = idField(r.coll);
            m.add(idf, rec.get(idf));
            copyUser(c, m);
            m.addProperty("isManager", true);
            // the creator hosts its activity; "manager" is for managers appointed later (the app tells them apart)
            m.addProperty("memberType", "host");
            m.addProperty("roleCode", 3);
            m.addProperty("ynManager", 1);
            m.addProperty("memberStatus", "pass");
            insert(c, r.opts.get("also"), m);
        }
        if (r.opts.containsKey("recvEach") && rec.get(r.opts.get("recv")) != null && rec.get(r.opts.get("recv")).isJsonArray()) {
            // recvEach=C2:type[:typeWithReceipt]: a C2 record of that commentType for each student of each receiving class
            String[] p = r.opts.get("recvEach").split(":");
            int type = Integer.parseInt(p.length > 2 && "true".equals(norm(rec.get("receiptFlag"))) ? p[2] : p[1]);
            for (JsonElement g : rec.getAsJsonArray(r.opts.get("recv"))) {
                JsonElement classId = g.getAsJsonObject().get("receiverId");
                for (JsonObject u : new ArrayList<>(coll("classUser"))) {
                    if (eq(u.get("classId"), classId) && eq(u.get("roleCode"), new JsonPrimitive(1))) {
                        JsonObject who = new JsonObject();
                        who.add("userId", u.get("userId"));
                        who.add("userName", u.get("name"));
                        who.add("headImage", u.get("icon"));
                        JsonObject one = new JsonObject();
                        one.add(idField(r.coll), rec.get(idField(r.coll)));
                        one.add("receiverId", classId);
                        one.addProperty("commentType", type);
                        one.add("studentId", u.get("userId"));
                        one.add("receiver", who);
                        one.add("studentInfo", who.deepCopy());
                        one.addProperty("readFlag", false);
                        one.addProperty("isRead", false);
                        insert(c, p[0], one);
                    }
                }
            }
        }
        if (r.opts.containsKey("topics")) {
            topics(c, get(rec, r.opts.get("topics")));
        }
        if (r.opts.containsKey("links")) {
            String[] l = r.opts.get("links").split(":");
            JsonArray cards = cards(rec.get(l[0]));
            put(rec, l[1], cards);
            if (cards.size() > 0) {
                // a moment that links items is of its first item's kind, whose reference cards its detail shows
                put(rec, l[1].substring(0, l[1].lastIndexOf('.') + 1) + "contentType", cards.get(0).getAsJsonObject().get("contentType"));
            }
        }
        JsonObject result = out(c, rec);
        bump(c, rec, result);
        return ret(c, rec, result);
    }

    /**
     * to.V=C2:reqKey (with who=K): when the request's type is V, the C2 record the request names gets the user K
     * names as its V (fields V, VName, VAvatar), e.g. an activity's new host.
     */
    private void lead(Call c) {
        for (Map.Entry<String, String> e : c.route.opts.entrySet()) {
            String v = e.getKey().startsWith("to.") ? e.getKey().substring(3) : null;
            if (v == null || !v.equals(str(c.req, "type"))) {
                continue;
            }
            String[] p = e.getValue().split(":");
            JsonObject target = findOne(p[0], p[1], c.req.get(p[1]));
            JsonObject user = findOne("user", "userId", c.req.get(c.route.opts.get("who")));
            if (target != null && user != null) {
                target.add(v, user.get("userId"));
                target.add(v + "Name", user.get("name"));
                target.add(v + "Avatar", user.get("icon"));
            }
        }
    }

    /** An uploaded file as the file store keeps it: a material id, its materialType by its URL's extension. */
    private void kind(JsonObject rec) {
        String url = str(rec, "materialUrl");
        if (has(rec, "materialSize") && !has(rec, "materialSizeFormat")) {
            // the size as the file store words it: 2048 reads 2KB, 1572864 reads 1.5MB
            double size = rec.get("materialSize").getAsDouble();
            rec.addProperty("materialSizeFormat", size < 1024 * 1024 ? Math.round(size / 1024) + "KB"
                    : String.format(java.util.Locale.ROOT, "%.1fMB", size / 1024 / 1024));
        }
        if (url == null || has(rec, "materialType")) {
            return;
        }
        if (!has(rec, "materialId")) {
            rec.addProperty("materialId", String.valueOf(nextId++));
        }
        String ext = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
        rec.addProperty("materialType", Arrays.asList("mp4", "mov", "avi", "3gp", "m4v", "flv").contains(ext) ? "video"
                : Arrays.asList("mp3", "aac", "m4a", "wav", "amr").contains(ext) ? "audio"
                : Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp", "heic").contains(ext) ? "img" : "file");
        if (!has(rec, "snapshotCover")) {
            rec.addProperty("snapshotCover", url);
        }
    }

    /** A new record made from the request and the route's options (not yet stored). */
    private JsonObject draft(Call c) {
        Route r = c.route;
        JsonObject rec = c.req.deepCopy();
        rec.remove("token");
        rec.remove("method");
        String ref = r.opts.get("ref");
        if (ref != null) {
            String[] p = ref.split(":");
            JsonObject target = findOne(p[0], p[1], c.req.get(p[1]));
            if (target == null) {
                throw new ApiError(r.opts.containsKey("miss") ? Integer.parseInt(r.opts.get("miss")) : 30010003, "未找到对应的数据");
            }
            String fields = p.length > 2 ? p[2] : idField(p[0]);
            for (String f : fields.split(",")) {
                rec.add(f, target.get(f));
            }
        }
        String linkOf = r.opts.get("linkOf");
        if (linkOf != null) {
            // linkOf=L:C2:reqKey:linkType: L lists the C2 record the request's key names as a moment links it (see cards)
            String[] p = linkOf.split(":");
            JsonObject item = findOne(p[1], p[2], c.req.get(p[2]));
            if (item == null) {
                throw new ApiError(30010003, "未找到对应的数据");
            }
            JsonArray links = new JsonArray();
            links.add(link(item, p[3]));
            rec.add(p[0], links);
        }
        if (c.route.flags.contains("withme")) {
            copyUser(c, rec);
        }
        String gen = r.opts.get("gen");
        if (gen != null && !has(rec, gen)) {
            rec.addProperty(gen, String.valueOf(100000 + random.nextInt(900000)));
        }
        for (Map.Entry<String, String> e : r.opts.entrySet()) {
            // new.F=V: a new record starts with F = V (an update of an upsert leaves F as it is)
            if (e.getKey().startsWith("new.") && !has(rec, e.getKey().substring(4))) {
                rec.add(e.getKey().substring(4), resolve(c, e.getValue()));
            }
        }
        String seq = r.opts.get("seq");
        if (seq != null && !has(rec, seq.split(":")[0])) {
            // seq=F:K: a new record's F comes after the highest F of the records with its K (a segment's place in its activity)
            String[] q = seq.split(":");
            int top = 0;
            for (JsonObject o : coll(r.coll)) {
                top = eq(o.get(q[1]), rec.get(q[1])) && has(o, q[0]) ? Math.max(top, o.get(q[0]).getAsInt()) : top;
            }
            rec.addProperty(q[0], top + 1);
        }
        applySets(c, rec);
        String recv = r.opts.get("recv");
        if (recv != null && !has(rec, recv) && rec.get("classGroupReceiverList") != null
                && rec.get("classGroupReceiverList").isJsonArray()) {
            // recv=F: F lists each receiving class of classGroupReceiverList with its name and students
            JsonArray list = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("classGroupReceiverList")) {
                JsonElement classId = e.isJsonObject() ? e.getAsJsonObject().get("classId") : null;
                JsonObject cls = findOne("class", "classId", classId);
                int students = 0;
                for (JsonObject u : coll("classUser")) {
                    students += eq(u.get("classId"), classId) && eq(u.get("roleCode"), new JsonPrimitive(1)) ? 1 : 0;
                }
                JsonObject g = new JsonObject();
                g.add("receiverId", classId);
                g.add("receiverName", cls == null ? JsonNull.INSTANCE : cls.get("className"));
                g.addProperty("receivedTotalCount", students);
                g.addProperty("feedBackCount", 0);
                g.addProperty("submitTaskStudentCount", 0);
                if (has(rec, "feedBackType")) {
                    // a notice's class rows carry its feedback type (read or confirmed)
                    g.add("feedBackType", rec.get("feedBackType"));
                }
                list.add(g);
            }
            rec.add(recv, list);
        }
        return rec;
    }

    private JsonObject insert(Call c, String coll, JsonObject rec) {
        String id = String.valueOf(nextId++);
        String idf = idField(coll);
        rec.addProperty(idf, id);
        rec.addProperty("id", id);
        if (c.user != null && !has(rec, "creatorId")) {
            rec.add("creatorId", c.user.get("userId"));
            rec.add("creatorName", c.user.get("name"));
            rec.add("creatorAvatar", c.user.get("icon"));
        }
        long now = System.currentTimeMillis();
        if (!has(rec, "gmtCreate")) {
            rec.addProperty("gmtCreate", now);
        }
        if (!has(rec, "createTime")) {
            rec.addProperty("createTime", now);
        }
        embed(c, rec);
        coll(coll).add(rec);
        return rec;
    }

    private JsonElement setOp(Call c) {
        List<JsonObject> found = lookup(c, c.route.coll, true);
        if (found.isEmpty() && !c.route.flags.contains("many")) {
            throw new ApiError(30010003, "数据不存在");
        }
        for (JsonObject rec : found) {
            for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                String k = e.getKey();
                if (!c.keys.contains(k) && !k.equals("token") && !k.equals("id") && !k.equals(idField(c.route.coll))) {
                    rec.add(k, e.getValue().deepCopy());
                }
            }
            applySets(c, rec);
            embed(c, rec);
            rec.addProperty("gmtModified", System.currentTimeMillis());
            if (c.route.opts.containsKey("note")) {
                // on a set, each found record's K: read marks
                note(c, rec);
            }
        }
        if (found.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonObject result = out(c, found.get(0));
        return ret(c, found.get(0), result);
    }

    private JsonElement delOp(Call c) {
        List<JsonObject> found = lookup(c, c.route.coll, true);
        if (found.isEmpty() && !c.route.flags.contains("many")) {
            throw new ApiError(30010003, "数据不存在");
        }
        coll(c.route.coll).removeAll(found);
        for (JsonObject rec : found) {
            bump(c, rec, new JsonObject());
            if (c.route.opts.containsKey("drop")) {
                // drop=C2:F: the C2 records with the removed record's F go with it (a dissolved class's members)
                String[] p = c.route.opts.get("drop").split(":");
                coll(p[0]).removeIf(o -> eq(o.get(p[1]), rec.get(p[1])));
            }
        }
        return JsonNull.INSTANCE;
    }

    /** note=C2:K: the caller keeps one C2 record of the K of {@code from} (the request, or a record found). */
    private void note(Call c, JsonObject from) {
        String[] n = c.route.opts.get("note").split(":");
        for (JsonObject o : coll(n[0])) {
            if (eq(o.get("userId"), c.user.get("userId")) && eq(o.get(n[1]), from.get(n[1]))) {
                return;
            }
        }
        JsonObject m = new JsonObject();
        m.add(n[1], from.get(n[1]));
        m.add("userId", c.user.get("userId"));
        insert(c, n[0], m);
    }

    private JsonElement markOp(Call c) {
        Route r = c.route;
        String[] key = r.keys.isEmpty() ? new String[] {"id"} : r.keys.get(0).split(":");
        String field = key.length > 1 ? key[1] : key[0];
        JsonElement v = c.req.get(key[0]);
        if (isEmpty(v)) {
            throw new ApiError(400, "缺少参数 " + key[0]);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : coll(r.coll)) {
            if (eq(rec.get(field), v) && eq(rec.get("userId"), c.user.get("userId"))) {
                mine.add(rec);
            }
        }
        boolean on;
        if (r.op.equals("mark")) {
            on = true;
        } else if (r.op.equals("unmark")) {
            on = false;
        } else if (r.opts.containsKey("switch") && !isEmpty(c.req.get(r.opts.get("switch")))) {
            on = ON_WORDS.contains(c.req.get(r.opts.get("switch")).getAsString().toLowerCase());
        } else {
            on = mine.isEmpty();
        }
        JsonObject rec;
        if (on && mine.isEmpty()) {
            rec = new JsonObject();
            rec.add(field, v);
            rec.add("userId", c.user.get("userId"));
            for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                if (!rec.has(e.getKey()) && !e.getKey().equals("token")) {
                    rec.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            applySets(c, rec);
            insert(c, r.coll, rec);
        } else if (on) {
            rec = mine.get(0);
            applySets(c, rec);
        } else {
            coll(r.coll).removeAll(mine);
            rec = mine.isEmpty() ? new JsonObject() : mine.get(0);
            rec.add(field, v);
        }
        int n = 0;
        for (JsonObject o : coll(r.coll)) {
            if (eq(o.get(field), v)) {
                n++;
            }
        }
        JsonObject result = new JsonObject();
        result.add(field, v);
        result.addProperty("liked", on);
        result.addProperty("followState", on ? 1 : 0);
        result.addProperty("count", n);
        result.addProperty("likeCount", n);
        if (r.opts.containsKey("countAs")) {
            result.addProperty(r.opts.get("countAs"), n);
        }
        fix(c, result);
        bump(c, rec, result);
        return ret(c, rec, result);
    }

    /** Recounts the counter field of the parent records that {@code rec} links to (bump=C2:link:counter). */
    private void bump(Call c, JsonObject rec, JsonObject result) {
        String b = c.route.opts.get("bump");
        if (b == null) {
            return;
        }
        String[] p = b.split(":");
        JsonElement link = has(rec, p[1]) ? rec.get(p[1]) : c.req.get(p[1]);
        if (isEmpty(link)) {
            return;
        }
        int n = 0;
        for (JsonObject o : coll(c.route.coll)) {
            if (eq(o.get(p[1]), link)) {
                n++;
            }
        }
        for (JsonObject parent : coll(p[0])) {
            if (eq(parent.get(p[1]), link)) {
                parent.addProperty(p[2], n);
            }
        }
        result.addProperty(p[2], n);
    }

    private JsonElement ret(Call c, JsonObject rec, JsonObject result) {
        String ret = c.route.opts.get("ret");
        if (ret == null) {
            return pick(c, result);
        }
        switch (ret) {
            case "none":
                return JsonNull.INSTANCE;
            case "id":
                return new JsonPrimitive(rec.get(idField(c.route.coll)).getAsString());
            case "count":
                return result.get("count");
            default:
                return rec.has(ret) ? rec.get(ret) : JsonNull.INSTANCE;
        }
    }

    /** link / unlink: the request's ids added to the record's id lists of the same names, or its resourceIds taken from all. */
    private JsonElement linkOp(Call c) {
        for (JsonObject rec : lookup(c, c.route.coll, true)) {
            for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                if (!e.getValue().isJsonArray() || e.getKey().equals("resourceIds")) {
                    continue;
                }
                JsonArray list = rec.get(e.getKey()) != null && rec.get(e.getKey()).isJsonArray()
                        ? rec.getAsJsonArray(e.getKey()) : new JsonArray();
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    if (!list.contains(id)) {
                        list.add(id);
                    }
                }
                rec.add(e.getKey(), list);
            }
            JsonElement gone = c.req.get("resourceIds");
            for (Map.Entry<String, JsonElement> e : gone != null && gone.isJsonArray() ? rec.entrySet() : new HashSet<Map.Entry<String, JsonElement>>()) {
                if (e.getValue().isJsonArray()) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement id : e.getValue().getAsJsonArray()) {
                        boolean drop = false;
                        for (JsonElement g : gone.getAsJsonArray()) {
                            drop = drop || eq(id, g);
                        }
                        if (!drop) {
                            kept.add(id);
                        }
                    }
                    e.setValue(kept);
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /**
     * A teacher's own request to join a co-op group that audits its members (ynAudited 1) is an application, kept
     * until a leader passes or turns it down; any other join (or a leader adding userIds) makes a member at once.
     */
    private JsonElement joinGroup(Call c) {
        JsonObject group = findOne("group", "groupId", c.req.get("groupId"));
        if (group == null || c.req.has("userIds") || !"1".equals(norm(group.get("ynAudited")))) {
            return addOp(c);
        }
        JsonObject app = new JsonObject();
        app.add("groupId", group.get("groupId"));
        copyUser(c, app);
        app.add("job", c.user.get("job"));
        app.addProperty("applyTime", System.currentTimeMillis());
        JsonObject of = new JsonObject();
        for (String f : new String[] {"groupId", "groupName", "groupLogo"}) {
            of.add(f, group.get(f));
        }
        app.add("coopGroup", of);
        coll("proposer").removeIf(p -> eq(p.get("groupId"), app.get("groupId")) && eq(p.get("userId"), app.get("userId")));
        insert(c, "proposer", app);
        return JsonNull.INSTANCE;
    }

    /** auditedStatus 1 passes each application of proposers [{groupId, userId}] (the teacher joins), 3 turns it down. */
    private JsonElement auditGroup(Call c) {
        JsonElement list = c.req.get("proposers");
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject one = e.getAsJsonObject();
            for (JsonObject app : new ArrayList<>(coll("proposer"))) {
                if (!eq(app.get("groupId"), one.get("groupId")) || !eq(app.get("userId"), one.get("userId"))) {
                    continue;
                }
                coll("proposer").remove(app);
                if ("1".equals(norm(c.req.get("auditedStatus")))) {
                    JsonObject member = new JsonObject();
                    member.add("groupId", app.get("groupId"));
                    copyUser(findOne("user", "userId", app.get("userId")), member);
                    member.add("creatorId", app.get("userId"));
                    insert(c, "groupUser", member);
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Each #title# of a moment's text is a topic: made on its first use, with its moment and user counts. */
    private void topics(Call c, JsonElement text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#]+)#").matcher(isEmpty(text) ? "" : text.getAsString());
        while (m.find()) {
            String title = m.group(1).trim();
            JsonObject topic = findOne("topic", "title", new JsonPrimitive(title));
            if (topic == null) {
                topic = new JsonObject();
                topic.addProperty("title", title);
                topic.addProperty("description", "");
                topic.addProperty("readNum", 0);
                insert(c, "topic", topic);
            }
            int moments = 0;
            Set<String> users = new HashSet<>();
            for (JsonObject moment : coll("moment")) {
                if (norm(get(moment, "content.note")).contains("#" + title + "#")) {
                    moments++;
                    users.add(norm(moment.get("creatorId")));
                }
            }
            topic.addProperty("momentNum", moments);
            topic.addProperty("userNum", users.size());
        }
    }

    /**
     * links=L:F: a moment's links L (linkId, linkType, title, titleImagePath, assetSharedExt) as the reference cards
     * read them at F: contentType 0 resource, 2 activity, 3 course, 4 teaching plan; the url opens it in the app.
     */
    private JsonArray cards(JsonElement links) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : links != null && links.isJsonArray() ? links.getAsJsonArray() : new JsonArray()) {
            JsonObject link = e.getAsJsonObject();
            JsonObject ext = link.get("assetSharedExt") != null && link.get("assetSharedExt").isJsonObject()
                    ? link.getAsJsonObject("assetSharedExt") : new JsonObject();
            String type = String.valueOf(str(link, "linkType"));
            boolean briefing = type.equals("share-briefing");
            int kind = type.equals("share-activity") || briefing ? 2 : type.equals("share-course") ? 3 : type.equals("share-teaching-plan") ? 4 : 0;
            JsonObject card = new JsonObject();
            card.addProperty("contentType", kind);
            card.add("title", link.get("title"));
            card.add("titleImagePath", link.get("titleImagePath"));
            JsonObject params = new JsonObject();
            // a briefing opens by its activity's courseId
            params.add(briefing ? "courseId" : "id", link.get("linkId"));
            params.addProperty("action", 1);
            try {
                card.addProperty("url", kind == 4 ? base + "/h5/#/share/plan/" + norm(link.get("linkId")) + "/detail"
                        : "jsbridge://sanrenxing.com?func=" + (briefing ? "bulletinDetail" : kind == 2 ? "actDetail" : kind == 3 ? "courseDetail" : "assetDetail")
                        + "&params=" + java.net.URLEncoder.encode(GSON.toJson(params), "UTF-8"));
            } catch (UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
            JsonObject addition = new JsonObject();
            addition.add("assertType", ext.get("assertType"));
            for (String[] k : new String[][] {{"stage", "stageCodes"}, {"subject", "subjectCodes"}}) {
                List<String> names = new ArrayList<>();
                for (JsonElement code : ext.get(k[1]) != null && ext.get(k[1]).isJsonArray() ? ext.getAsJsonArray(k[1]) : new JsonArray()) {
                    if (!codeName(code).isJsonNull()) {
                        names.add(codeName(code).getAsString());
                    }
                }
                addition.addProperty(k[0], String.join("、", names));
            }
            addition.add("cityName", ext.get("locationName"));
            addition.add("startTime", ext.get("startTime"));
            addition.add("endTime", ext.get("endTime"));
            addition.add("sourceName", ext.get("sourceName"));
            addition.add("grade", ext.get("grade"));
            // who shared it: the author and the school or group it was made in
            List<String> who = new ArrayList<>();
            for (String f : new String[] {"userName", has(ext, "group") ? "group" : "school"}) {
                if (has(ext, f)) {
                    who.add(norm(ext.get(f)));
                }
            }
            addition.addProperty("displayInfo2", String.join("  ", who));
            card.add("addition", addition);
            cards.add(card);
        }
        return cards;
    }

    /** A stored activity, course or resource as a moment's link (momentLinks) to it of that linkType, for cards. */
    private static JsonObject link(JsonObject item, String type) {
        JsonObject link = new JsonObject();
        link.add("linkId", item.get("id"));
        link.addProperty("linkType", type);
        link.add("title", item.get("title"));
        link.add("titleImagePath", has(item, "titleImagePath") ? item.get("titleImagePath") : item.get("coverImagePath"));
        JsonObject ext = new JsonObject();
        JsonArray stages = new JsonArray();
        JsonArray subjects = new JsonArray();
        // a resource or course names a stage and a subject, an activity lists its stages with their subjects
        for (JsonElement st : item.get("stageSubjects") != null && item.get("stageSubjects").isJsonArray()
                ? item.getAsJsonArray("stageSubjects") : new JsonArray()) {
            stages.add(st.getAsJsonObject().get("stage"));
            for (JsonElement sub : st.getAsJsonObject().get("subjects") != null ? st.getAsJsonObject().getAsJsonArray("subjects") : new JsonArray()) {
                subjects.add(sub.getAsJsonObject().get("code"));
            }
        }
        if (has(item, "stageId")) {
            stages.add(item.get("stageId"));
        }
        if (has(item, "subjectId")) {
            subjects.add(item.get("subjectId"));
        }
        ext.add("stageCodes", stages);
        ext.add("subjectCodes", subjects);
        ext.add("assertType", item.get("assetTypeName"));
        ext.add("locationName", item.get("locationName"));
        ext.add("startTime", item.get("startTime"));
        ext.add("endTime", item.get("endTime"));
        ext.add("grade", item.get("gradeNames"));
        ext.add("userName", has(item, "creatorName") ? item.get("creatorName") : item.get("name"));
        ext.add(has(item, "authorGroupName") ? "group" : "school", has(item, "authorGroupName") ? item.get("authorGroupName")
                : has(item, "schoolName") ? item.get("schoolName") : get(item, "school.schoolName"));
        link.add("assetSharedExt", ext);
        return link;
    }

    /**
     * commentId names a moment's comment (deleted with its replies; answers the moment's comments left) or a reply
     * (answers the replies left to its comment), as {commentCount}.
     */
    private JsonElement delComment(Call c) {
        JsonElement id = c.req.get("commentId");
        JsonObject reply = findOne("momentReply", "commentReplyId", id);
        JsonObject comment = reply != null ? null : findOne("momentComment", "commentId", id);
        if (reply == null && comment == null) {
            throw new ApiError(30010003, "数据不存在");
        }
        if (comment != null) {
            coll("momentComment").remove(comment);
            coll("momentReply").removeIf(r -> eq(r.get("commentId"), id));
        } else {
            coll("momentReply").remove(reply);
        }
        String parent = comment != null ? "momentId" : "commentId";
        JsonObject of = comment != null ? comment : reply;
        int n = 0;
        for (JsonObject o : coll(comment != null ? "momentComment" : "momentReply")) {
            n += eq(o.get(parent), of.get(parent)) ? 1 : 0;
        }
        for (JsonObject o : coll(comment != null ? "moment" : "momentComment")) {
            if (eq(o.get(parent), of.get(parent))) {
                o.addProperty(comment != null ? "commentCount" : "commentReplyCount", n);
            }
        }
        JsonObject left = new JsonObject();
        left.addProperty("commentCount", n);
        return left;
    }

    /** joinStatus of a group for the caller: 4 a member, 2 applied and waiting, 1 may apply (audited group), 3 may join. */
    private void joinState(Call c, JsonObject group) {
        boolean member = false;
        for (JsonObject u : coll("groupUser")) {
            member = member || eq(u.get("groupId"), group.get("groupId")) && eq(u.get("userId"), c.user.get("userId"));
        }
        boolean applied = false;
        for (JsonObject p : coll("proposer")) {
            applied = applied || eq(p.get("groupId"), group.get("groupId")) && eq(p.get("userId"), c.user.get("userId"));
        }
        group.addProperty("isJoined", member);
        group.addProperty("joinStatus", member ? 4 : applied ? 2 : "1".equals(norm(group.get("ynAudited"))) ? 1 : 3);
    }

    /** The name of a stage code (the stage collection) or of a subject code (the stages' subjects). */
    private JsonElement codeName(JsonElement code) {
        for (JsonObject st : coll("stage")) {
            if (eq(st.get("stage"), code)) {
                return st.get("stageName");
            }
            for (JsonElement sub : st.get("subjects") != null ? st.getAsJsonArray("subjects") : new JsonArray()) {
                if (eq(sub.getAsJsonObject().get("code"), code)) {
                    return sub.getAsJsonObject().get("name");
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /**
     * of=C2:reqKey:L: the ids listed in the list L of the C2 record the request's key names (null without the option).
     * Also marks the request keys of match.K options as used, so that they are not compared as record fields.
     */
    private Set<String> listedIn(Call c) {
        for (String k : c.route.opts.keySet()) {
            if (k.startsWith("match.")) {
                c.keys.add(k.substring(6));
            }
        }
        String of = c.route.opts.get("of");
        if (of == null) {
            return null;
        }
        String[] p = of.split(":");
        c.keys.add(p[1]);
        JsonObject holder = findOne(p[0], "id", c.req.get(p[1]));
        Set<String> ids = new HashSet<>();
        JsonElement list = holder == null ? null : holder.get(p[2]);
        for (JsonElement id : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            // a list of records (a room's materialList) names them by their id field
            ids.add(norm(id.isJsonObject() ? id.getAsJsonObject().get(idField(c.route.coll)) : id));
        }
        return ids;
    }

    /** span=F: the record's date F (yyyy-MM-dd) lies within the request's startTime and endTime (when sent). */
    private boolean inSpan(Call c, JsonObject rec) {
        String f = c.route.opts.get("span");
        if (f == null) {
            return true;
        }
        c.keys.add("startTime");
        c.keys.add("endTime");
        String day = String.valueOf(norm(rec.get(f)));
        String from = isEmpty(c.req.get("startTime")) ? "" : norm(c.req.get("startTime"));
        String to = isEmpty(c.req.get("endTime")) ? "" : norm(c.req.get("endTime"));
        return (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** tree=P:L: the records without a parent P (none or 0), each listing under L the records whose P is its id. */
    private JsonArray tree(JsonArray flat, String[] p) {
        JsonArray roots = new JsonArray();
        for (JsonElement e : flat) {
            JsonObject rec = e.getAsJsonObject();
            if (isEmpty(rec.get(p[0])) || "0".equals(norm(rec.get(p[0])))) {
                JsonArray children = new JsonArray();
                for (JsonElement k : flat) {
                    if (eq(k.getAsJsonObject().get(p[0]), rec.get("id"))) {
                        children.add(k);
                    }
                }
                rec.add(p[1], children);
                roots.add(rec);
            }
        }
        return roots;
    }

    /** fix.F=V: the answer's F is the server's own setting V. */
    private void fix(Call c, JsonObject answer) {
        for (Map.Entry<String, String> e : c.route.opts.entrySet()) {
            if (e.getKey().startsWith("fix.")) {
                answer.add(e.getKey().substring(4), resolve(c, e.getValue()));
            }
        }
    }

    /**
     * match.K=F: the request's K (when sent) matches the record's F, either of them a list that holds the other; a path
     * F through lists reads the values of all their items (stageSubjects.subjects: every subject of every stage);
     * F:subject: K's subject codes also match the same-named subject of every stage.
     */
    private boolean listsMatch(Call c, JsonObject rec) {
        for (Map.Entry<String, String> o : c.route.opts.entrySet()) {
            JsonElement want = o.getKey().startsWith("match.") ? c.req.get(o.getKey().substring(6)) : null;
            String[] f = o.getValue().split(":");
            if (!isEmpty(want) && !eq(pluck(rec, f[0]), f.length > 1 ? sameSubject(want) : want)) {
                return false;
            }
        }
        return true;
    }

    /** The subject codes wanted and those of the same-named subjects of the other stages (全部学段 lists each subject once). */
    private JsonArray sameSubject(JsonElement want) {
        Set<String> names = new HashSet<>();
        JsonArray codes = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject st : coll("stage")) {
                for (JsonElement sub : st.get("subjects") != null ? st.getAsJsonArray("subjects") : new JsonArray()) {
                    JsonObject s = sub.getAsJsonObject();
                    if (pass == 0 && eq(s.get("code"), want)) {
                        names.add(norm(s.get("name")));
                    } else if (pass == 1 && names.contains(norm(s.get("name")))) {
                        codes.add(s.get("code"));
                    }
                }
            }
        }
        if (want.isJsonArray()) {
            codes.addAll(want.getAsJsonArray());
        } else {
            codes.add(want);
        }
        return codes;
    }

    /** The value at a dotted path, where a list on the way answers the list of its items' values. */
    private static JsonElement pluck(JsonElement cur, String path) {
        if (cur != null && cur.isJsonArray()) {
            JsonArray all = new JsonArray();
            for (JsonElement item : cur.getAsJsonArray()) {
                JsonElement v = pluck(item, path);
                if (v != null) {
                    all.add(v);
                }
            }
            return all;
        }
        if (path.isEmpty() || cur == null || !cur.isJsonObject()) {
            return path.isEmpty() ? cur : null;
        }
        int dot = path.indexOf('.');
        return pluck(cur.getAsJsonObject().get(dot < 0 ? path : path.substring(0, dot)), dot < 0 ? "" : path.substring(dot + 1));
    }

    // ---------------------------------------------------------------- filtering and lookup

    /** Records of the route's collection that the request's filters select. */
    private List<JsonObject> filter(Call c) {
        Route r = c.route;
        List<JsonObject> all = coll(r.coll);
        List<JsonObject> out = new ArrayList<>();
        Map<String, String> wheres = wheres(c);
        // when.K=V:in=C2.F: the in option only for requests whose K is V
        String in = wheres.containsKey("in") ? wheres.remove("in") : r.opts.get("in");
        Set<String> inSet = null;
        // in=!C2.F: only records NOT among them (e.g. notices the caller has not read)
        boolean notIn = in != null && in.startsWith("!");
        if (in != null) {
            String[] p = in.substring(notIn ? 1 : 0).split("\\.");
            inSet = new HashSet<>();
            for (JsonObject o : coll(p[0])) {
                // in=C2.F.G=V: only the caller's C2 records whose G is V (G userId: that user's instead of the caller's)
                if ((p.length > 2 && p[2].startsWith("userId=") || eq(o.get("userId"), c.user.get("userId"))) && has(o, p[1])
                        && (p.length < 3 || eq(o.get(p[2].split("=", 2)[0]), resolve(c, p[2].split("=", 2)[1])))) {
                    inSet.add(norm(o.get(p[1])));
                }
            }
        }
        JsonObject seg = null;
        Set<String> doers = null;
        if (r.opts.containsKey("done")) {
            // done=C2:J1|J2: members of the course of the request's C2 record (segmentId), kept when whether they
            // have a J record of it (as userId or creatorId) is what the request's joined asks
            String[] p = r.opts.get("done").split(":");
            seg = findOne(p[0], "segmentId", c.req.get("segmentId"));
            doers = new HashSet<>();
            for (String j : p[1].split("\\|")) {
                for (JsonObject o : coll(j)) {
                    if (eq(o.get("segmentId"), c.req.get("segmentId"))) {
                        doers.add(norm(o.get("userId")));
                        doers.add(norm(o.get("creatorId")));
                    }
                }
            }
        }
        Set<String> known = new HashSet<>();
        for (JsonObject rec : all) {
            known.addAll(rec.keySet());
        }
        for (String k : r.opts.keySet()) {
            if (k.startsWith("or.")) {
                known.add(k.substring(3));
            }
        }
        Set<String> listed = listedIn(c);
        // flag seen: the caller's groups, read once for all records
        JsonElement groups = r.flags.contains("seen") ? resolve(c, "@groups") : null;
        String words = null;
        for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
            if (KEYWORDS.contains(e.getKey()) && !c.keys.contains(e.getKey()) && !isEmpty(e.getValue())
                    && e.getValue().isJsonPrimitive()) {
                words = e.getValue().getAsString().trim().toLowerCase();
                rememberSearch(c, e.getValue().getAsString().trim());
            }
        }
        for (JsonObject rec : all) {
            if (!matchesWheres(c, rec, wheres)) {
                continue;
            }
            if (inSet != null && inSet.contains(norm(rec.get(idField(r.coll)))) == notIn) {
                continue;
            }
            if (groups != null && !seen(c, rec, groups)) {
                continue;
            }
            if (doers != null && (seg == null || !eq(rec.get("courseId"), seg.get("courseId"))
                    || doers.contains(norm(rec.get("userId"))) != "true".equals(norm(c.req.get("joined"))))) {
                continue;
            }
            if (words != null && !containsText(rec, words, 3)) {
                continue;
            }
            if (listed != null && !listed.contains(norm(rec.get(idField(r.coll)))) || !listsMatch(c, rec) || !inSpan(c, rec)) {
                continue;
            }
            boolean ok = true;
            for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                String k = e.getKey();
                if (IGNORED.contains(k) || KEYWORDS.contains(k) || c.keys.contains(k) || !known.contains(k)
                        || isEmpty(e.getValue()) || "all".equalsIgnoreCase(e.getValue().toString().replace("\"", ""))) {
                    continue;
                }
                String alt = r.opts.get("or." + k);
                if (alt != null) {
                    // or.K=F1|F2: the request key K matches any of the record fields F1, F2 (paths through lists)
                    boolean any = false;
                    for (String f : alt.split("\\|")) {
                        any = any || eq(pluck(rec, f), e.getValue());
                    }
                    if (!any) {
                        ok = false;
                        break;
                    }
                } else if (!eq(rec.get(k), e.getValue())) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(rec);
            }
        }
        return out;
    }

    /**
     * Whether the caller may see a moment (flag seen): its author always; else by its scope, everyone for all-public (or
     * none), the users of the schools it names for same-school, the members of the groups it names for groups (the
     * caller's {@code groups}).
     */
    private boolean seen(Call c, JsonObject rec, JsonElement groups) {
        String scope = norm(rec.get("scope"));
        return eq(rec.get("creatorId"), c.user.get("userId")) || isEmpty(rec.get("scope")) || "all-public".equals(scope)
                || "same-school".equals(scope) && eq(rec.get("scopeSchoolIds"), get(c.user, "school.schoolId"))
                || "groups".equals(scope) && eq(rec.get("scopeGroupIds"), groups);
    }

    /** The route's where.F=V options, marking request keys they read as used. */
    private Map<String, String> wheres(Call c) {
        Map<String, String> w = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : c.route.opts.entrySet()) {
            if (e.getKey().startsWith("where.")) {
                w.put(e.getKey().substring(6), e.getValue());
                String v = e.getValue().startsWith("!") ? e.getValue().substring(1) : e.getValue();
                if (v.startsWith("$")) {
                    c.keys.add(v.substring(1));
                }
            } else if (e.getKey().startsWith("when.")) {
                // when.K=V:F=W[,V2:F2=W2]: where F=W only for a request whose K is V (K itself is no record field);
                // an earlier where.F that the request fills keeps precedence
                String k = e.getKey().substring(5);
                c.keys.add(k);
                for (String alt : e.getValue().split(",")) {
                    String[] p = alt.split(":", 2);
                    // F=W&G=X: more than one where for that value
                    for (String cond : p[1].split("&")) {
                        String f = cond.substring(0, cond.indexOf('='));
                        if (!isEmpty(c.req.get(k)) && c.req.get(k).isJsonPrimitive() && c.req.get(k).getAsString().equals(p[0])
                                && (!w.containsKey(f) || isEmpty(resolve(c, w.get(f))))) {
                            w.put(f, cond.substring(cond.indexOf('=') + 1));
                        }
                    }
                }
            }
        }
        return w;
    }

    private boolean matchesWheres(Call c, JsonObject rec, Map<String, String> wheres) {
        for (Map.Entry<String, String> w : wheres.entrySet()) {
            String v = w.getValue();
            if (v.startsWith("?")) {
                // where.F=?K:A:B: A when the request's K is true, B when false, no filter without K
                String[] q = v.substring(1).split(":", 3);
                v = isEmpty(c.req.get(q[0])) ? "" : "true".equals(norm(c.req.get(q[0]))) ? q[1] : q[2];
            }
            boolean not = v.startsWith("!");
            JsonElement want = resolve(c, not ? v.substring(1) : v);
            // an empty list (a caller in no group) matches nothing; other empty values set no filter
            if (isEmpty(want) && (want == null || !want.isJsonArray())) {
                continue;
            }
            if (eq(get(rec, w.getKey()), want) == not) {
                return false;
            }
        }
        return true;
    }

    /** Records found by the route's keys (default: the collection's id field) and where options. */
    private List<JsonObject> lookup(Call c, String coll, boolean requireKey) {
        List<String[]> keys = new ArrayList<>();
        for (String k : c.route.keys) {
            keys.add(k.split(":"));
        }
        Map<String, String> wheres = wheres(c);
        if (keys.isEmpty() && !(c.route.flags.contains("many") && !wheres.isEmpty())) {
            keys.add(new String[] {idField(coll)});
        }
        List<JsonObject> out = new ArrayList<>();
        for (String[] k : keys) {
            c.keys.add(k[0]);
            if (isEmpty(c.req.get(k[0])) && !isEmpty(c.req.get(k[0] + "s"))) {
                // a key sent as a list under its plural (memberUserIds) matches each of its values
                c.req.add(k[0], c.req.get(k[0] + "s"));
            }
            if (isEmpty(c.req.get(k[0]))) {
                if (requireKey || !c.route.flags.contains("soft")) {
                    throw new ApiError(400, "缺少参数 " + k[0]);
                }
                return out;
            }
        }
        for (JsonObject rec : coll(coll)) {
            boolean ok = matchesWheres(c, rec, wheres);
            for (String[] k : keys) {
                // reqKey:F|G: the record's F or G
                boolean any = false;
                for (String f : (k.length > 1 ? k[1] : k[0]).split("\\|")) {
                    any = any || eq(rec.get(f), c.req.get(k[0]));
                }
                ok = ok && any;
            }
            if (ok) {
                out.add(rec);
            }
        }
        return out;
    }

    private JsonObject findOne(String coll, String field, JsonElement value) {
        if (isEmpty(value)) {
            return null;
        }
        for (JsonObject rec : coll(coll)) {
            if (eq(rec.get(field), value) || (field.equals("id") && eq(rec.get(idField(coll)), value))) {
                return rec;
            }
        }
        return null;
    }

    private void rememberSearch(Call c, String word) {
        if (c.user == null || word.isEmpty()) {
            return;
        }
        List<JsonObject> history = coll("searchHistory");
        history.removeIf(h -> eq(h.get("creatorId"), c.user.get("userId")) && word.equals(str(h, "keyWord")));
        JsonObject h = new JsonObject();
        h.addProperty("keyWord", word);
        h.add("creatorId", c.user.get("userId"));
        h.addProperty("id", String.valueOf(nextId++));
        history.add(h);
    }

    // ---------------------------------------------------------------- record helpers

    private List<JsonObject> coll(String name) {
        List<JsonObject> l = store.get(name);
        if (l == null) {
            l = new ArrayList<>();
            store.put(name, l);
        }
        return l;
    }

    private String idField(String coll) {
        String f = idFields.get(coll);
        return f == null ? "id" : f;
    }

    /** A copy of a record as answered: no password or IM token of others, {@code self} when the caller made it. */
    private JsonObject out(Call c, JsonObject rec) {
        if (rec == null) {
            return null;
        }
        JsonObject o = rec.deepCopy();
        o.remove("password");
        if (rec != c.user) {
            o.remove("im");
        }
        if (o.has("creatorId") && c.user != null) {
            o.addProperty("self", eq(o.get("creatorId"), c.user.get("userId")));
        }
        derive(c, o, o, "");
        if (c.route.opts.containsKey("stageobj") && o.has("teacherStageRefSubjects")) {
            // stageobj: rows read as CoopGroupUserV2VO carry each stage as an object {code, name}
            JsonArray stages = new JsonArray();
            for (JsonElement e : o.remove("teacherStageRefSubjects").getAsJsonArray()) {
                JsonObject st = e.getAsJsonObject().deepCopy();
                JsonObject stage = new JsonObject();
                stage.add("code", st.get("stage"));
                stage.add("name", st.get("stageName"));
                st.add("stage", stage);
                stages.add(st);
            }
            o.add("stageRefSubjects", stages);
        }
        if (c.route.flags.contains("joinstate") && c.user != null) {
            joinState(c, o);
        }
        String mine = c.route.opts.get("mine");
        if (mine != null && c.user != null) {
            // mine=F:field,...: F tells whether the record's field (default creatorId) names the caller
            for (String m : mine.split(",")) {
                String[] p = m.split(":");
                JsonElement owner = get(o, p.length > 1 ? p[1] : "creatorId");
                if (owner != null) {
                    // or-ed with what a rel.F option found (e.g. manager of the record's group)
                    boolean before = o.has(p[0]) && "true".equals(norm(o.get(p[0])));
                    o.addProperty(p[0], before || eq(owner, c.user.get("userId")));
                }
            }
        }
        return o;
    }

    /**
     * Derived fields of an answer {@code o} linked through {@code src}: {@code cnt.F=C2:link[:f=v[&g=w]]} (how many C2
     * records have src's link value, and f equal to v), {@code any.F=...} (whether there is one), a key {@code F@V}
     * deriving F only for a request whose key named by {@code by=K} is V,
     * {@code rel.F=C2:link[:f[:g=v]]} (F may be a path, e.g. publisher.followState; the caller's own such C2 record, with g = v: f's value, or whether it exists; {@code f=v1|v2}: whether f is one of them; a link {@code a>b} matches
     * src's field a with the C2 records' field b),
     * {@code label.F=field:CONST} (the value of the static [{key,value}] entry whose key is the field's value; a field
     * {@code a+b} reads "valueOfA-valueOfB"; {@code label.L/F}: F of each object of the list L, by its field),
     * {@code as.F=path} (F copies another field; {@code as.F=L:a>b}: a list whose objects also carry a as b), {@code from.F=C2:link:f} (f of the C2 record the link field names; f {@code .} with {@code :list}: the record in a list), {@code link.F=/path?k={field}} (this server's URL with the record's values), {@code is.F=field=V} (1 when the field equals V, else 0), {@code less.F=a-b} (number a less number b), {@code urls.F=path|path2:L} (each object of those lists answers its URL list L as F, objects {filePath}). Page-level ones take the prefix {@code pcnt.} and the request as src;
     * {@code top.F} is a rel of a grouped list's answer. Also {@code names.F}, {@code has.F}, {@code pct.F},
     * {@code avg.F}, {@code list.F} and {@code who.F} (see their branches).
     */
    private void derive(Call c, JsonObject o, JsonObject src, String prefix) {
        for (Map.Entry<String, String> e : c.route.opts.entrySet()) {
            String k = e.getKey();
            int dot = k.indexOf('.');
            if (dot < 0 || (prefix.isEmpty() ? k.startsWith("pcnt.") : !k.startsWith(prefix))) {
                continue;
            }
            String kind = prefix.isEmpty() ? k.substring(0, dot) : prefix.equals("top.") ? "rel" : "cnt";
            String f = k.substring(dot + 1);
            if (f.contains("@")) {
                // F@V: derived only for a request whose key named by the by=K option is V
                if (!f.substring(f.indexOf('@') + 1).equals(norm(c.req.get(c.route.opts.get("by"))))) {
                    continue;
                }
                f = f.substring(0, f.indexOf('@'));
            }
            String[] p = e.getValue().split(":");
            if (prefix.isEmpty() && kind.equals("as")) {
                JsonElement v = e.getValue().equals(".") ? o.deepCopy() : get(o, p[0]);
                if (v != null) {
                    v = v.deepCopy();
                    // as.F=path:a>b: each object of the copied list also carries its field a as b
                    for (JsonElement item : p.length > 1 && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray()) {
                        if (item.isJsonObject() && item.getAsJsonObject().has(p[1].split(">")[0])) {
                            item.getAsJsonObject().add(p[1].split(">")[1], item.getAsJsonObject().get(p[1].split(">")[0]));
                        }
                    }
                    put(o, f, v);
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("urls")) {
                // urls.F=path|path2:L: each object of the lists at the paths answers its string list L as F, objects {filePath}
                for (String path : p[0].split("\\|")) {
                    JsonElement rows = get(o, path);
                    for (JsonElement row : rows != null && rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray()) {
                        JsonElement urls = row.isJsonObject() ? row.getAsJsonObject().get(p[1]) : null;
                        if (urls != null && urls.isJsonArray() && !row.getAsJsonObject().has(f)) {
                            JsonArray files = new JsonArray();
                            for (JsonElement u : urls.getAsJsonArray()) {
                                JsonObject file = new JsonObject();
                                file.add("filePath", u);
                                files.add(file);
                            }
                            row.getAsJsonObject().add(f, files);
                        }
                    }
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("link")) {
                // link.F=/path?k={field}: F is this server's URL of that path, {field} read from the record
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)}").matcher(e.getValue());
                StringBuffer url = new StringBuffer(base);
                while (m.find()) {
                    m.appendReplacement(url, java.util.regex.Matcher.quoteReplacement(norm(get(o, m.group(1)))));
                }
                o.addProperty(f, m.appendTail(url).toString());
                continue;
            }
            if (prefix.isEmpty() && kind.equals("json")) {
                // json.F=field:S:idKey:L: F is the list L, as JSON text, of the item of the static list S whose idKey is the field's
                JsonElement list = statics.get(p[1]);
                for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    if (item.isJsonObject() && eq(item.getAsJsonObject().get(p[2]), get(o, p[0]))) {
                        o.addProperty(f, GSON.toJson(item.getAsJsonObject().get(p[3])));
                    }
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("label") && f.contains("/")) {
                // label.L/F=field:CONST: each object of the list L lacking F gets the value for its field; an empty
                // L is left out (the detail reads a list as holding a file)
                JsonElement rows = o.get(f.split("/")[0]);
                if (rows != null && rows.isJsonArray() && rows.getAsJsonArray().size() == 0) {
                    o.remove(f.split("/")[0]);
                }
                for (JsonElement row : rows != null && rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray()) {
                    for (JsonElement item : statics.has(p[1]) ? statics.getAsJsonArray(p[1]) : new JsonArray()) {
                        if (row.isJsonObject() && !has(row.getAsJsonObject(), f.split("/")[1])
                                && eq(item.getAsJsonObject().get("key"), row.getAsJsonObject().get(p[0]))) {
                            row.getAsJsonObject().add(f.split("/")[1], item.getAsJsonObject().get("value"));
                        }
                    }
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("label")) {
                // label.F=field:C:T: the entries of the collection C whose dictType is T (instead of a static list)
                JsonArray list = p.length > 2 ? new JsonArray() : statics.get(p[1]) != null && statics.get(p[1]).isJsonArray()
                        ? statics.getAsJsonArray(p[1]) : null;
                for (JsonObject d : p.length > 2 ? coll(p[1]) : new ArrayList<JsonObject>()) {
                    if (eq(d.get("dictType"), new JsonPrimitive(p[2]))) {
                        list.add(d);
                    }
                }
                // a key a+b reads the two fields' values joined by '-'
                JsonElement v = p[0].contains("+") ? new JsonPrimitive(norm(get(o, p[0].split("\\+")[0])) + "-"
                        + norm(get(o, p[0].split("\\+")[1]))) : get(o, p[0]);
                JsonArray names = new JsonArray();
                if (list != null) {
                    for (JsonElement item : list) {
                        if (item.isJsonObject() && eq(item.getAsJsonObject().get("key"), v)) {
                            o.add(f, item.getAsJsonObject().get("value"));
                            names.add(item.getAsJsonObject().get("value"));
                        }
                    }
                }
                if (v != null && v.isJsonArray()) {
                    // a list of keys reads as the list of their values
                    o.add(f, names);
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("nest")) {
                // nest.G=F:L:C2:link:t=name|...: G lists each receiver of the record's list F with L, per type t
                // its name and how many C2 records of this record (link) and receiver have commentType t
                JsonArray groups = new JsonArray();
                JsonElement items = o.get(p[0]);
                for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                    JsonObject g = new JsonObject();
                    g.add("receiverId", item.getAsJsonObject().get("receiverId"));
                    g.add("receiverName", item.getAsJsonObject().get("receiverName"));
                    JsonArray counts = new JsonArray();
                    for (String t : p[4].split("\\|")) {
                        String[] tn = t.split("=", 2);
                        int n = 0;
                        for (JsonObject rec : coll(p[2])) {
                            n += eq(rec.get(p[3]), o.get(p[3])) && eq(rec.get("receiverId"), g.get("receiverId"))
                                    && eq(rec.get("commentType"), new JsonPrimitive(tn[0])) ? 1 : 0;
                        }
                        JsonObject ct = new JsonObject();
                        ct.addProperty("commentType", Integer.parseInt(tn[0]));
                        ct.addProperty("commentName", tn[1]);
                        ct.addProperty("count", n);
                        counts.add(ct);
                    }
                    g.add(p[1], counts);
                    groups.add(g);
                }
                o.add(f, groups);
                continue;
            }
            if (prefix.isEmpty() && kind.equals("from")) {
                // from.F=C2:link:f: f of the C2 record whose id is the record's link field (as it is now)
                JsonObject from = findOne(p[0], "id", o.get(p[1]));
                if (from != null && p[2].equals(".")) {
                    // f ".": the whole record as others see it (a fan's profile)
                    JsonObject copy = from.deepCopy();
                    copy.remove("password");
                    copy.remove("im");
                    // from.F=C2:link:.:list: the record as a one-item list (a lesson's classList)
                    JsonArray one = new JsonArray();
                    one.add(copy);
                    put(o, f, p.length > 3 ? one : copy);
                } else if (from != null && from.get(p[2]) != null) {
                    o.add(f, from.get(p[2]).deepCopy());
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("code")) {
                // code.F=field: the field's stage or subject code answered as {code, name}
                JsonElement v = get(o, e.getValue());
                if (v != null && v.isJsonPrimitive()) {
                    JsonObject named = new JsonObject();
                    named.add("code", v.deepCopy());
                    named.add("name", codeName(v));
                    o.add(f, named);
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("less")) {
                // less.F=a-b: the answer's number a less its number b (a missing number counts 0)
                String[] ab = e.getValue().split("-");
                JsonElement a = get(o, ab[0]);
                JsonElement b = get(o, ab[1]);
                o.addProperty(f, (isEmpty(a) ? 0 : a.getAsLong()) - (isEmpty(b) ? 0 : b.getAsLong()));
                continue;
            }
            if (prefix.isEmpty() && (kind.equals("names") || kind.equals("has"))) {
                // names.F=C2:link:path:suffix: the values at path (through lists) of the C2 record the link names, joined
                // by "、" with the suffix ("语文老师"); has.F=path:v1|v2: whether a value at the record's path is one of them
                JsonObject from = kind.equals("has") ? o : findOne(p[0], "id", o.get(p[1]));
                List<String> found = new ArrayList<>();
                values(from, (kind.equals("has") ? p[0] : p[2]).split("\\."), 0, found);
                if (kind.equals("has")) {
                    put(o, f, new JsonPrimitive(!Collections.disjoint(found, Arrays.asList(p[1].split("\\|")))));
                } else if (!found.isEmpty()) {
                    o.addProperty(f, String.join("、", found) + (p.length > 3 ? p[3] : ""));
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("avg")) {
                // avg.F=path: the mean of the numbers at the record's path (through lists), e.g. a reviewer's scores;
                // avg.F=C2:link:path: the mean over the C2 records with the record's link value (a lesson's reviews),
                // none when there are no such numbers
                List<String> nums = new ArrayList<>();
                for (JsonObject rec : p.length < 3 ? Collections.singletonList(o) : coll(p[0])) {
                    if (p.length < 3 || eq(rec.get(p[1]), o.get(p[1]))) {
                        values(rec, p[p.length - 1].split("\\."), 0, nums);
                    }
                }
                double sum = 0;
                for (String n : nums) {
                    sum += Double.parseDouble(n);
                }
                if (p.length < 3 || !nums.isEmpty()) {
                    o.addProperty(f, nums.isEmpty() ? 0 : sum / nums.size());
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("list")) {
                // list.F=C2:link: copies of the C2 records with the record's link value (a question's answers)
                JsonArray rows = new JsonArray();
                for (JsonObject rec : isEmpty(o.get(p[1])) ? new ArrayList<JsonObject>() : coll(p[0])) {
                    if (eq(rec.get(p[1]), o.get(p[1]))) {
                        rows.add(rec.deepCopy());
                    }
                }
                o.add(f, rows);
                continue;
            }
            if (prefix.isEmpty() && kind.equals("pct")) {
                // pct.F=a/b: the answer's number a as a whole percentage of its number b ("0%" when b is 0)
                JsonElement a = get(o, e.getValue().split("/")[0]);
                JsonElement b = get(o, e.getValue().split("/")[1]);
                long whole = isEmpty(b) ? 0 : b.getAsLong();
                o.addProperty(f, (whole == 0 || isEmpty(a) ? 0 : a.getAsLong() * 100 / whole) + "%");
                continue;
            }
            if (prefix.isEmpty() && kind.equals("who")) {
                // who.F=C1|C2:link[:f=v]: how many users (userId or creatorId) have a record of C1 or C2 with the record's link value (and f = v)
                Set<String> users = new HashSet<>();
                for (String name : p[0].split("\\|")) {
                    for (JsonObject rec : coll(name)) {
                        if (eq(rec.get(p[1]), o.get(p[1])) && (p.length < 3 || eq(get(rec, p[2].split("=", 2)[0]), resolve(c, p[2].split("=", 2)[1])))) {
                            users.add(norm(has(rec, "userId") ? rec.get("userId") : rec.get("creatorId")));
                        }
                    }
                }
                o.addProperty(f, users.size());
                continue;
            }
            if (prefix.isEmpty() && kind.equals("me")) {
                // me.F=field:V: F is V where the record's field names the caller (one's own follow state, as followRelation answers it)
                if (c.user != null && eq(get(o, p[0]), c.user.get("userId"))) {
                    put(o, f, resolve(c, p[1]));
                }
                continue;
            }
            if (prefix.isEmpty() && kind.equals("is")) {
                // is.F=field=V: 1 when the record's field equals V, else 0
                String[] w = e.getValue().split("=", 2);
                o.addProperty(f, eq(get(o, w[0]), resolve(c, w[1])) ? 1 : 0);
                continue;
            }
            if (!kind.equals("cnt") && !kind.equals("any") && !kind.equals("rel")) {
                continue;
            }
            // a collection !C2 on a count answers whether there are none (true) instead of how many
            boolean none = kind.equals("cnt") && p[0].startsWith("!");
            p[0] = none ? p[0].substring(1) : p[0];
            // link a>b: src's field a matched against the C2 records' field b
            String[] ln = p[1].split(">");
            JsonElement link = src.get(ln[0]);
            if (isEmpty(link)) {
                continue;
            }
            int n = 0;
            JsonObject own = null;
            for (JsonObject rec : coll(p[0])) {
                if (!eq(rec.get(ln[ln.length - 1]), link)) {
                    continue;
                }
                if (kind.equals("rel")) {
                    // rel.F=C2:link:f:g=v: only the caller's C2 records whose g is v count (e.g. replies, not comments)
                    if (c.user != null && eq(rec.get("userId"), c.user.get("userId"))
                            && (p.length < 4 || eq(get(rec, p[3].split("=", 2)[0]), resolve(c, p[3].split("=", 2)[1])))) {
                        own = rec;
                    }
                    continue;
                }
                boolean ok = true;
                for (String cond : p.length > 2 ? p[2].split("&") : new String[0]) {
                    // f=v[&g=w]: every condition must hold
                    String[] w = cond.split("=", 2);
                    boolean not = w[1].startsWith("!");
                    ok = ok && eq(get(rec, w[0]), resolve(c, not ? w[1].substring(1) : w[1])) != not;
                }
                n += ok ? 1 : 0;
            }
            if (kind.equals("rel")) {
                if (p.length > 2 && p[2].contains("=")) {
                    // rel.F=C2:link:f=v1|v2: whether the caller's record has f equal to any of the values
                    String[] w = p[2].split("=", 2);
                    boolean hit = false;
                    for (String v : w[1].split("\\|")) {
                        hit = hit || own != null && eq(get(own, w[0]), resolve(c, v));
                    }
                    put(o, f, new JsonPrimitive(hit));
                } else if (p.length > 2) {
                    // rel.F=C2:link:f|dflt: dflt stands when the caller has no such record
                    String[] d = p[2].split("\\|", 2);
                    JsonElement v = own == null ? null : get(own, d[0]);
                    put(o, f, v != null ? v.deepCopy() : d.length > 1 ? resolve(c, d[1]) : JsonNull.INSTANCE);
                } else {
                    put(o, f, new JsonPrimitive(own != null));
                }
            } else if (kind.equals("any") || none) {
                put(o, f, new JsonPrimitive(none ? n == 0 : n > 0));
            } else {
                put(o, f, new JsonPrimitive(n));
            }
        }
    }

    private JsonElement pick(Call c, JsonObject rec) {
        String p = c.route.opts.get("pick");
        if (rec == null) {
            return JsonNull.INSTANCE;
        }
        if (p == null) {
            return rec;
        }
        JsonElement v = get(rec, p);
        return v == null ? JsonNull.INSTANCE : v;
    }

    private void applySets(Call c, JsonObject rec) {
        String ids = c.route.opts.get("ids");
        if (ids != null && rec.get(ids.split(":")[0]) != null && rec.get(ids.split(":")[0]).isJsonArray()) {
            // ids=L:F gives each object of the list L that lacks F a new id under F
            for (JsonElement item : rec.getAsJsonArray(ids.split(":")[0])) {
                if (item.isJsonObject() && !has(item.getAsJsonObject(), ids.split(":")[1])) {
                    item.getAsJsonObject().addProperty(ids.split(":")[1], String.valueOf(nextId++));
                }
            }
        }
        for (Map.Entry<String, String> e : c.route.opts.entrySet()) {
            String f = e.getKey().startsWith("set.") ? e.getKey().substring(4) : null;
            if (f != null && f.contains("@")) {
                // set.F@V=W (with by=K): F is W only for a request whose K is V
                if (!f.substring(f.indexOf('@') + 1).equals(norm(c.req.get(c.route.opts.get("by"))))) {
                    continue;
                }
                f = f.substring(0, f.indexOf('@'));
            }
            if (f != null && e.getValue().startsWith("from:")) {
                // set.F=from:C2:link:f: f of the C2 record the record's link field names (a task's times of its activity)
                String[] p = e.getValue().split(":");
                JsonObject from = findOne(p[1], "id", rec.get(p[2]));
                if (from != null && from.get(p[3]) != null) {
                    put(rec, f, from.get(p[3]).deepCopy());
                }
            } else if (f != null) {
                String[] q = e.getValue().startsWith("?") ? e.getValue().substring(1).split(":", 3) : null;
                // set.F=?G:A:B: A when the record's G is true (?+G: when it has a G at all), else B
                JsonElement v = resolve(c, q == null ? e.getValue()
                        : q[0].startsWith("+") ? (has(rec, q[0].substring(1)) ? q[1] : q[2])
                        : rec.has(q[0]) && ON_WORDS.contains(norm(rec.get(q[0]))) ? q[1] : q[2]);
                if (v != null) {
                    put(rec, f, v);
                }
            }
        }
    }

    /** embed=F:C2:key puts a copy of the C2 record whose id is the record's (or request's) key under F (a list for a list of keys). */
    private void embed(Call c, JsonObject rec) {
        JsonElement files = rec.get("fileList");
        for (JsonElement f : files != null && files.isJsonArray() ? files.getAsJsonArray() : new JsonArray()) {
            // uploaded attachments get their materialType as the file store gives it
            if (f.isJsonObject()) {
                kind(f.getAsJsonObject());
            }
        }
        String e = c.route.opts.get("embed");
        if (e == null) {
            return;
        }
        String[] p = e.split(":");
        JsonElement key = has(rec, p[2]) ? rec.get(p[2]) : c.req.get(p[2]);
        if (key != null && key.isJsonArray()) {
            // A list of ids becomes the list of those records (attachments sent as material ids).
            JsonArray list = new JsonArray();
            for (JsonElement k : key.getAsJsonArray()) {
                JsonObject one = k.isJsonObject() ? k.getAsJsonObject() : findOne(p[1], "id", k);
                if (one != null) {
                    list.add(k.isJsonObject() ? one : out(c, one));
                }
            }
            rec.add(p[0], list);
            return;
        }
        JsonObject src = findOne(p[1], "id", key);
        if (src != null) {
            rec.add(p[0], out(c, src));
        } else if (key != null) {
            // a key that names no record (a share stopped: materialId 0) leaves no copy
            rec.remove(p[0]);
        }
    }

    /** Copies the caller's public profile (for member lists and authors) into {@code rec}. */
    private void copyUser(Call c, JsonObject rec) {
        copyUser(c.user, rec);
    }

    private static void copyUser(JsonObject user, JsonObject rec) {
        if (user == null) {
            return;
        }
        for (String f : new String[] {"userId", "name", "icon", "school", "region", "jobName", "userTag",
                "teacherStageRefSubjects"}) {
            if (!has(rec, f) && user.has(f)) {
                rec.add(f, user.get(f).deepCopy());
            }
        }
        rec.add("memberName", user.get("name"));
        rec.add("memberAvatar", user.get("icon"));
        rec.add("avatarUrl", user.get("icon"));
    }

    /** The field {@code f} of each of the caller's (userId) records of {@code coll}. */
    private JsonArray callersValues(Call c, String coll, String f) {
        JsonArray values = new JsonArray();
        for (JsonObject o : coll(coll)) {
            if (eq(o.get("userId"), c.user.get("userId"))) {
                values.add(o.get(f));
            }
        }
        return values;
    }

    private JsonElement resolve(Call c, String v) {
        if (v.startsWith("@now+")) {
            // @now+N: N milliseconds from now (a deadline a week on)
            return new JsonPrimitive(System.currentTimeMillis() + Long.parseLong(v.substring(5)));
        }
        if (v.startsWith("$")) {
            c.keys.add(v.substring(1));
            // $a.b: the field b of the request's object a
            JsonElement e = get(c.req, v.substring(1));
            return isEmpty(e) ? null : e;
        }
        if (v.equals("@now")) {
            return new JsonPrimitive(System.currentTimeMillis());
        }
        if (v.equals("@nowText")) {
            return new JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        }
        if (v.equals("@groups") && c.user != null) {
            // the caller's co-op groups
            return callersValues(c, "groupUser", "groupId");
        }
        if (v.equals("@follows") && c.user != null) {
            // the users the caller follows
            return callersValues(c, "follow", "followToId");
        }
        if (v.startsWith("@")) {
            if (c.user == null) {
                return null;
            }
            String f = v.equals("@me") ? "userId" : v.equals("@name") ? "name" : v.equals("@avatar") ? "icon"
                    : v.substring(3);
            return get(c.user, f);
        }
        if (v.equals("true") || v.equals("false")) {
            return new JsonPrimitive(Boolean.valueOf(v));
        }
        if (v.matches("-?\\d+")) {
            return new JsonPrimitive(Long.valueOf(v));
        }
        return new JsonPrimitive(v);
    }

    /**
     * all=CODE on the stage list: a request with withAllSubject=true gets a subject CODE (全部学科) first in each
     * stage, one with withAllStage=true a stage CODE (全部学段) first that holds the subjects of every stage.
     */
    private JsonArray allEntries(Call c, JsonArray stages) {
        String code = c.route.opts.get("all");
        boolean allSubject = "true".equals(norm(c.req.get("withAllSubject")));
        JsonObject any = new JsonObject();
        any.addProperty("code", code);
        any.addProperty("name", "全部学科");
        JsonArray every = new JsonArray();
        Set<String> named = new HashSet<>();
        for (JsonElement e : stages) {
            JsonArray subjects = new JsonArray();
            if (allSubject) {
                subjects.add(any.deepCopy());
            }
            JsonElement own = e.getAsJsonObject().get("subjects");
            if (own != null && own.isJsonArray()) {
                subjects.addAll(own.getAsJsonArray());
                for (JsonElement sub : own.getAsJsonArray()) {
                    // 全部学段 names each subject once (by its first stage's code; filters read it as that subject of any stage)
                    if (named.add(norm(sub.getAsJsonObject().get("name")))) {
                        every.add(sub);
                    }
                }
            }
            e.getAsJsonObject().add("subjects", subjects);
        }
        if (!"true".equals(norm(c.req.get("withAllStage")))) {
            return stages;
        }
        JsonObject all = new JsonObject();
        for (String f : new String[] {"id", "stage", "key"}) {
            all.addProperty(f, code);
        }
        all.addProperty("stageName", "全部学段");
        all.addProperty("value", "全部学段");
        all.addProperty("selected", false);
        JsonArray subjects = new JsonArray();
        if (allSubject) {
            subjects.add(any);
        }
        subjects.addAll(every);
        all.add("subjects", subjects);
        JsonArray out = new JsonArray();
        out.add(all);
        out.addAll(stages);
        return out;
    }

    /** The primitive values at the path's end in {@code e}, going through lists on the way. */
    private static void values(JsonElement e, String[] path, int at, List<String> into) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                values(item, path, at, into);
            }
        } else if (at == path.length && e.isJsonPrimitive()) {
            into.add(e.getAsString());
        } else if (at < path.length && e.isJsonObject()) {
            values(e.getAsJsonObject().get(path[at]), path, at + 1, into);
        }
    }

    private static JsonElement get(JsonObject o, String path) {
        JsonElement cur = o;
        for (String p : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) {
                return null;
            }
            cur = cur.getAsJsonObject().get(p);
        }
        return cur;
    }

    private static void put(JsonObject o, String path, JsonElement v) {
        String[] p = path.split("\\.");
        JsonObject cur = o;
        for (int i = 0; i < p.length - 1; i++) {
            if (!cur.has(p[i]) || !cur.get(p[i]).isJsonObject()) {
                cur.add(p[i], new JsonObject());
            }
            cur = cur.getAsJsonObject(p[i]);
        }
        cur.add(p[p.length - 1], v);
    }

    private static boolean has(JsonObject o, String k) {
        return !isEmpty(o.get(k));
    }

    private static boolean isEmpty(JsonElement e) {
        return e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().trim().isEmpty())
                || (e.isJsonArray() && e.getAsJsonArray().size() == 0);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return isEmpty(e) || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intParam(JsonObject req, String k, int dflt) {
        try {
            String s = str(req, k);
            return s == null ? dflt : Math.max(0, (int) Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Primitive as a comparable string ("1001.0" and 1001 read alike). */
    private static String norm(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            return e.toString();
        }
        String s = e.getAsString().trim();
        return s.matches("-?\\d+\\.0+") ? s.substring(0, s.indexOf('.')) : s;
    }

    /** Equality of a record value and a wanted value; arrays on either side match any element. */
    private static boolean eq(JsonElement have, JsonElement want) {
        if (have == null || have.isJsonNull() || want == null || want.isJsonNull()) {
            return false;
        }
        if (want.isJsonArray()) {
            for (JsonElement w : want.getAsJsonArray()) {
                if (eq(have, w)) {
                    return true;
                }
            }
            return false;
        }
        if (have.isJsonArray()) {
            for (JsonElement h : have.getAsJsonArray()) {
                if (eq(h, want)) {
                    return true;
                }
            }
            return false;
        }
        if (have.isJsonObject()) {
            JsonObject o = have.getAsJsonObject();
            for (String k : new String[] {"id", "code", "stage"}) {
                if (o.has(k) && eq(o.get(k), want)) {
                    return true;
                }
            }
            return false;
        }
        return norm(have).equals(norm(want));
    }

    private static boolean containsText(JsonElement e, String words, int depth) {
        if (e == null || e.isJsonNull() || depth < 0) {
            return false;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString().toLowerCase().contains(words);
        }
        Iterable<JsonElement> items = e.isJsonArray() ? e.getAsJsonArray() : valuesOf(e.getAsJsonObject());
        for (JsonElement item : items) {
            if (containsText(item, words, depth - 1)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonElement> valuesOf(JsonObject o) {
        List<JsonElement> l = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            l.add(e.getValue());
        }
        return l;
    }

    // ---------------------------------------------------------------- the legacy homework service (/teacher/tm)

    /**
     * tmPaper C: the paper to correct. C holds one record per student and paper (uid, checkStatus, group, user);
     * the answer lists per group of the request's groupIds the students who took paperId, the answers of the
     * first student still to correct (paperAnswer) and the paper's name (paper).
     */
    private JsonElement tmPaper(Call c) {
        JsonObject paper = findOne("paper", "id", c.req.get("paperId"));
        if (paper == null) {
            throw new ApiError(30010003, "数据不存在");
        }
        JsonArray groups = new JsonArray();
        JsonElement first = null;
        for (String id : String.valueOf(str(c.req, "groupIds")).split(",")) {
            JsonArray pas = new JsonArray();
            for (JsonObject s : coll(c.route.coll)) {
                if (eq(s.get("paperId"), c.req.get("paperId")) && eq(get(s, "group.id"), new JsonPrimitive(id.trim()))) {
                    pas.add(s.deepCopy());
                    first = first == null && eq(s.get("checkStatus"), new JsonPrimitive(0)) ? s.get("uid") : first;
                }
            }
            if (pas.size() > 0) {
                JsonObject g = new JsonObject();
                g.add("group", pas.get(0).getAsJsonObject().get("group"));
                g.add("pas", pas);
                groups.add(g);
            }
        }
        JsonObject one = new JsonObject();
        one.add("groupInfo", groups);
        one.add("answerInfo", tmAnswers(c.req.get("paperId"), first));
        JsonObject info = new JsonObject();
        info.add("name", paper.get("name"));
        one.add("paperInfo", info);
        JsonArray data = new JsonArray();
        data.add(one);
        return data;
    }

    /** One student's answers to a paper (paperAnswer, by questions.pad.uid), one list per question. */
    private JsonArray tmAnswers(JsonElement paperId, JsonElement uid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : coll("paperAnswer")) {
            if (eq(a.get("paperId"), paperId) && eq(get(a, "questions.pad.uid"), uid)) {
                JsonArray one = new JsonArray();
                one.add(a.deepCopy());
                out.add(one);
            }
        }
        return out;
    }

    /**
     * tmPad: a change to the answer whose pad id the JSON text of the request's key json=K names (padid): a score
     * (score: the pad corrected, statusX 5, with the teacher's check), an audio comment added (audioUrl, length)
     * or removed (url: the list of addresses). Comments (json=commentStr) go to C's record of each student listed.
     */
    private JsonElement tmPad(Call c) {
        JsonObject in = new JsonParser().parse(str(c.req, c.route.opts.get("json"))).getAsJsonObject();
        if (in.has("list")) {
            for (JsonElement e : in.getAsJsonArray("list")) {
                for (JsonObject s : coll(c.route.coll)) {
                    if (eq(s.get("paperId"), in.get("paperId")) && eq(s.get("uid"), e.getAsJsonObject().get("studentId"))) {
                        s.add("comment", e.getAsJsonObject().get("comment"));
                    }
                }
            }
            return JsonNull.INSTANCE;
        }
        JsonObject pad = null;
        for (JsonObject a : coll(c.route.coll)) {
            if (eq(get(a, "questions.pad.id"), in.get("padid"))) {
                pad = a.getAsJsonObject("questions").getAsJsonObject("pad");
            }
        }
        if (pad == null) {
            throw new ApiError(30010003, "数据不存在");
        }
        JsonArray audio = pad.has("jsonAudioComment") && pad.get("jsonAudioComment").isJsonArray()
                ? pad.getAsJsonArray("jsonAudioComment") : new JsonArray();
        if (in.has("score")) {
            JsonObject check = new JsonObject();
            check.add("padid", in.get("padid"));
            check.add("tid", c.req.get("tid"));
            check.add("score", in.get("score"));
            check.addProperty("checktime", System.currentTimeMillis());
            pad.add("teachercheck", check);
            pad.addProperty("statusX", 5);
        } else if (in.has("audioUrl")) {
            JsonObject one = new JsonObject();
            one.add("url", in.get("audioUrl"));
            one.add("length", in.get("length"));
            audio.add(one);
        } else {
            JsonArray kept = new JsonArray();
            for (JsonElement e : audio) {
                if (!eq(in.get("url"), e.getAsJsonObject().get("url"))) {
                    kept.add(e);
                }
            }
            audio = kept;
        }
        pad.add("jsonAudioComment", audio);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- the caller's own record and auth

    private JsonElement setMe(Call c) {
        JsonObject u = c.user;
        for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
            String k = e.getKey();
            if (!Arrays.asList("token", "password", "userId", "mobile", "id").contains(k)) {
                u.add(k.equals("realName") ? "name" : k, e.getValue().deepCopy());
            }
        }
        JsonObject school = findOne("school", "schoolId", c.req.get("schoolId"));
        if (school != null) {
            JsonObject s = out(c, school);
            s.remove("teachers");
            u.add("school", s);
            JsonArray ids = u.has("schoolIds") && u.get("schoolIds").isJsonArray() ? u.getAsJsonArray("schoolIds")
                    : new JsonArray();
            if (!eq(ids, school.get("schoolId"))) {
                ids.add(school.get("schoolId"));
            }
            u.add("schoolIds", ids);
        }
        JsonObject region = u.has("region") && u.get("region").isJsonObject() ? u.getAsJsonObject("region")
                : new JsonObject();
        for (String level : new String[] {"prov", "city", "area"}) {
            JsonObject place = findOne("region", "id", c.req.get(level + "Id"));
            if (place != null) {
                region.add(level + "Id", place.get("id"));
                region.add(level + "Name", place.get("name"));
            } else if (level.equals("area") && c.req.has("cityId")) {
                // a city saved with no district picked keeps none
                region.remove("areaId");
                region.remove("areaName");
            }
        }
        u.add("region", region);
        // The forms send codes (jobCode, jobLevel, stageRefSubjectCodes, workPlaceId); the record keeps the
        // objects the teacher info is read as.
        for (String[] k : new String[][] {{"jobCode", "jobList", "job"}, {"jobLevel", "jobLevelList", "jobLevel"}}) {
            JsonElement code = c.req.get(k[0]);
            if (code != null && code.isJsonPrimitive() && u.get(k[1]) != null && u.get(k[1]).isJsonArray()) {
                u.remove(k[2]);
                for (JsonElement item : u.getAsJsonArray(k[1])) {
                    if (eq(item.getAsJsonObject().get("code"), code)) {
                        u.add(k[2], item.deepCopy());
                        if (k[0].equals("jobCode")) {
                            u.add("jobName", item.getAsJsonObject().get("name"));
                        }
                    }
                }
            }
        }
        if (c.req.get("subjectCodes") != null && c.req.get("subjectCodes").isJsonPrimitive()) {
            // the older forms send the codes joined by commas; the record keeps the list the beans read
            JsonArray codes = new JsonArray();
            for (String code : c.req.get("subjectCodes").getAsString().split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(Integer.valueOf(code.trim()));
                }
            }
            u.add("subjectCodes", codes);
            if (!c.req.has("stageRefSubjectCodes") && !isEmpty(c.req.get("stage"))) {
                // the older form's one stage with these subjects: the teacher's stages are rebuilt from it below
                JsonObject sel = new JsonObject();
                sel.add("stage", c.req.get("stage"));
                sel.add("subjectCodes", codes);
                JsonArray one = new JsonArray();
                one.add(sel);
                c.req.add("stageRefSubjectCodes", one);
            }
        }
        if (c.req.get("stageRefSubjectCodes") != null && c.req.get("stageRefSubjectCodes").isJsonArray()) {
            JsonArray mine = new JsonArray();
            for (JsonElement sel : c.req.getAsJsonArray("stageRefSubjectCodes")) {
                JsonObject stage = findOne("stage", "stage", get(sel.getAsJsonObject(), "stage"));
                if (stage == null) {
                    continue;
                }
                JsonObject one = new JsonObject();
                one.add("stage", stage.get("stage"));
                one.add("stageName", stage.get("stageName"));
                one.addProperty("selected", true);
                JsonArray subjects = new JsonArray();
                for (JsonElement sub : stage.getAsJsonArray("subjects")) {
                    if (eq(get(sel.getAsJsonObject(), "subjectCodes"), sub.getAsJsonObject().get("code"))) {
                        subjects.add(sub.deepCopy());
                    }
                }
                one.add("subjects", subjects);
                mine.add(one);
            }
            u.add("teacherStageRefSubjects", mine);
        }
        if (!isEmpty(c.req.get("workPlaceId"))) {
            JsonObject place = findOne("workPlace", "id", c.req.get("workPlaceId"));
            JsonObject wp = place != null ? place.deepCopy() : new JsonObject();
            wp.add("id", c.req.get("workPlaceId"));
            if (!isEmpty(c.req.get("workPlaceName"))) {
                wp.add("workPlaceName", c.req.get("workPlaceName"));
            }
            u.add("workPlace", wp);
        }
        applySets(c, u);
        JsonObject steps = u.has("steps") ? u.getAsJsonObject("steps") : new JsonObject();
        if (c.req.has("name") || c.req.has("realName") || c.req.has("schoolId")) {
            steps.addProperty("isProfile", true);
            steps.addProperty("auditedStatus", 1);
            u.addProperty("isProfile", true);
            u.addProperty("isBrandProfile", true);
            u.addProperty("auditedStatus", 1);
        }
        u.add("steps", steps);
        // ret=none: no answer; ret=path: that value of the caller's record (the school switched to)
        String ret = c.route.opts.get("ret");
        return ret == null ? steps.deepCopy() : "none".equals(ret) ? JsonNull.INSTANCE : get(u, ret);
    }

    private JsonElement login(Call c) {
        String type = str(c.req, "auth_type");
        String name = str(c.req, "username");
        String secret = str(c.req, "password");
        JsonObject user = null;
        if (type == null || type.equals("password")) {
            for (JsonObject u : coll("user")) {
                if (name != null && (name.equals(str(u, "username")) || name.equals(str(u, "mobile")))) {
                    user = u;
                }
            }
            if (user == null || secret == null || !secret.equals(str(user, "password"))) {
                throw new ApiError(30020001, "用户名或密码错误");
            }
        } else if (type.equals("wechat")) {
            throw new ApiError(30020018, "请先绑定手机号");
        } else {
            checkSms(name, secret);
            user = findOne("user", "mobile", new JsonPrimitive(name));
            if (user == null) {
                throw new ApiError(30020001, "该手机号未注册");
            }
            if (type.endsWith("BindPhone")) {
                user.getAsJsonObject("steps").addProperty("isBindPhone", true);
            }
        }
        return issue(user);
    }

    private JsonElement refresh(Call c) {
        String rt = str(c.req, "refresh_token");
        if (rt == null) {
            rt = str(c.req, "refreshToken");
        }
        // a refresh token stays valid till it expires: at start the app refreshes twice with the same one
        // (LanvonixBaseActivity.onResume and WelcomeActivity)
        Session s = rt == null ? null : refreshTokens.get(rt);
        if (s == null || s.expires < System.currentTimeMillis()) {
            throw new ApiError(EXPIRED, "登录已过期，请重新登录");
        }
        return issue(findOne("user", "userId", new JsonPrimitive(s.userId)));
    }

    /** A fresh LoginInfo with new tokens for {@code user}. */
    private JsonElement issue(JsonObject user) {
        String userId = str(user, "userId");
        String access = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Session(userId, now + accessTtl));
        refreshTokens.put(refresh, new Session(userId, now + refreshTtl));
        JsonObject info = new JsonObject();
        info.addProperty("userId", userId);
        info.addProperty("access_token", access);
        info.addProperty("refresh_token", refresh);
        info.addProperty("expires_in", accessTtl / 1000);
        info.addProperty("appMode", str(user, "appMode") == null ? "global" : str(user, "appMode"));
        info.add("mobile", user.get("mobile"));
        info.addProperty("weekPwd", user.has("weekPwd") && user.get("weekPwd").getAsBoolean());
        info.add("steps", user.has("steps") ? user.get("steps").deepCopy() : new JsonObject());
        info.add("name", user.get("name"));
        return info;
    }

    private JsonElement smsSend(Call c) {
        String phone = str(c.req, "phone");
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new ApiError(30020002, "手机号格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("[apiserver] SMS " + str(c.req, "businessType") + " code for " + phone + ": " + code);
        return JsonNull.INSTANCE;
    }

    private void checkSms(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new ApiError(30020003, "验证码错误");
        }
    }

    private JsonElement password(Call c) {
        String phone = str(c.req, "phone");
        checkSms(phone, str(c.req, "smsCode"));
        JsonObject u = findOne("user", "mobile", c.req.get("phone"));
        if (u == null) {
            throw new ApiError(30020001, "该手机号未注册");
        }
        if (str(c.req, "password") == null || str(c.req, "password").length() < 6) {
            throw new ApiError(30020004, "密码至少6位");
        }
        u.add("password", c.req.get("password"));
        u.remove("weekPwd");
        smsCodes.remove(phone);
        return JsonNull.INSTANCE;
    }

    private JsonElement bindPhone(Call c) {
        String phone = str(c.req, "phone");
        checkSms(phone, str(c.req, "smsCode"));
        JsonObject other = findOne("user", "mobile", c.req.get("phone"));
        if (other != null && other != c.user) {
            throw new ApiError(30020005, "该手机号已被绑定");
        }
        c.user.addProperty("mobile", phone);
        c.user.getAsJsonObject("steps").addProperty("isBindPhone", true);
        smsCodes.remove(phone);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- small types

    /** One parsed line of {@link Routes#TABLE}. */
    private static final class Route {
        final String key;
        final String op;
        final String coll;
        final List<String> keys = new ArrayList<>();
        final Set<String> flags = new HashSet<>();
        final Map<String, String> opts = new LinkedHashMap<>();

        Route(String line) {
            String[] t = line.trim().split("\\s+");
            key = t[0] + " " + t[1];
            op = t[2];
            boolean noColl = Arrays.asList("me", "setme", "login", "refresh", "smsSend", "smsCheck", "password",
                    "bindPhone", "logout").contains(op);
            coll = noColl ? "-" : t[3];
            for (int i = noColl ? 3 : 4; i < t.length; i++) {
                int eqAt = t[i].indexOf('=');
                if (eqAt > 0) {
                    opts.put(t[i].substring(0, eqAt), t[i].substring(eqAt + 1));
                } else if (Arrays.asList("pub", "soft", "many", "withme", "bare", "joinstate", "studycentre", "seen").contains(t[i])) {
                    flags.add(t[i]);
                } else {
                    keys.add(t[i]);
                }
            }
        }
    }

    /** One request being served. */
    private static final class Call {
        final Route route;
        final JsonObject req;
        final JsonObject user;
        /** Request keys already used by lookups or where options (not filtered on again). */
        final Set<String> keys = new HashSet<>();

        Call(Route route, JsonObject req, JsonObject user) {
            this.route = route;
            this.req = req;
            this.user = user;
        }
    }

    private static final class Session {
        final String userId;
        final long expires;

        Session(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }
}
