/*
 * Each request goes through handle, which normalises the path and then either serves media bytes,
 * returns an HTML page from Backend, or passes the call to answer. answer finds a handler from
 * "METHOD path", parses the body as JSON or multipart, runs the handler, and wraps the result.
 * Handler calls, page lookups and upload reads all synchronize on the single Backend instance, so
 * requests on the cached thread pool take turns there. Response strings that begin with "media/"
 * or "page/" are rewritten against the Host the caller used.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (news, user, complaint and bianmin services), which cannot be had.
 * A small HTTP server on 127.0.0.1: answers the client's API from seed data plus what clients wrote
 * since start (see {@link Backend}), and serves placeholder media and simple HTML pages.
 * Every JSON answer is {"code":0,"message":"ok","data":...}; 401 = not logged in, 1 = business error.
 */
public class StubServer {

    /** One endpoint: returns the "data" of the answer or throws {@link ApiError}. */
    interface Handler {
        Object handle(Req req);
    }

    /** A failed call: code 401 (not logged in) or 1 (message shown to the user). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One uploaded multipart part. */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A parsed API request: JSON body ({} when empty), path variables + query, multipart parts, token. */
    static final class Req {
        final JSONObject body;
        final Map<String, String> params;
        final Map<String, Part> parts;
        final String token;

        Req(JSONObject body, Map<String, String> params, Map<String, Part> parts, String token) {
            this.body = body;
            this.params = params;
            this.parts = parts;
            this.token = token;
        }

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final Backend backend;
    private final File mediaDir;
    private HttpServer server;
    private ExecutorService executor;
    private boolean verbose;

    /** Loads the seed; placeholder media are read from the "media" folder next to it. */
    public StubServer(File seedFile) throws IOException {
        backend = new Backend(seedFile);
        mediaDir = new File(seedFile.getAbsoluteFile().getParentFile(), "media");
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code issued for this phone (null if none), for tests. */
    public String smsCode(String phone) {
        synchronized (backend) {
            return backend.smsCode(phone);
        }
    }

    /** Runs the server alone: port from args[0] (default 8080), seed stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new File("stubs/server/seed.json"));
        s.verbose = true;
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // "//news//x" parses as authority "news": put it back into the path.
            String path = (uri.getScheme() == null && uri.getAuthority() != null ? uri.getAuthority() + "/" : "")
                    + uri.getPath();
            // Runs of slashes collapse and a leading or trailing slash is dropped, so "//news//x/"
            // becomes "news/x" and route keys never start with "/".
            path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, String> query = parseQuery(uri.getRawQuery());
            // Absolute URLs use the address the caller used (e.g. an emulator's 10.0.2.2), else baseUrl().
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            if (path.startsWith("media/")) {
                serveMedia(ex, path.substring(6));
                return;
            }
            String html;
            synchronized (backend) {
                html = backend.page(path);
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", abs(html, base).getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(ex, path, query, base);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** Routes an API call and writes the wrapper. */
    private void answer(HttpExchange ex, String path, Map<String, String> query, String base) throws IOException {
        int status = 200;
        JSONObject out = new JSONObject(true);
        try {
            Map<String, String> params = new HashMap<>(query);
            Handler h = route(ex.getRequestMethod() + " " + path, params);
            if (h == null) {
                status = 404;
                throw new ApiError(1, "接口不存在: " + path);
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new HashMap<>();
            JSONObject body = new JSONObject();
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parts = multipart(raw, type);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        body = JSON.parseObject(text);
                    } catch (RuntimeException e) {
                        throw new ApiError(1, "请求格式错误");
                    }
                }
            }
            Req req = new Req(body == null ? new JSONObject() : body, params, parts,
                    ex.getRequestHeaders().getFirst("token"));
            Object data;
            synchronized (backend) {
                data = h.handle(req);
            }
            out.put("code", 0);
            out.put("message", "ok");
            out.put("data", abs(data, base));
        } catch (ApiError e) {
            out.put("code", e.code);
            out.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out.put("code", 1);
            out.put("message", "服务器内部错误");
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " /" + path + " -> " + out.get("code"));
        }
        send(ex, status, "application/json; charset=utf-8",
                JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    /** Literal routes first, then "{var}" routes; path variables go into params. */
    private Handler route(String key, Map<String, String> params) {
        Handler h = backend.routes.get(key);
        if (h != null) {
            return h;
        }
        String[] segs = key.split("/");
        for (Map.Entry<String, Handler> e : backend.routes.entrySet()) {
            String[] pat = e.getKey().split("/");
            if (!e.getKey().contains("{") || pat.length != segs.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            // For example, "GET news/7" against the pattern "GET news/{id}" splits into two
            // segments each: the literal segments must be equal, and the second puts id=7, which
            // putAll then writes over any query parameter of that name.
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].startsWith("{")) {
                    vars.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
                } else {
                    ok = pat[i].equals(segs[i]);
                }
            }
            if (ok) {
                params.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    /** Serves an uploaded image or a file of the media folder. */
    private void serveMedia(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (backend) {
            data = backend.uploads.get(name);
        }
        File f = new File(mediaDir, name);
        if (data == null && !name.contains("/") && f.isFile()) {
            data = Files.readAllBytes(f.toPath());
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("wav") ? "audio/wav" : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    /**
     * Copy of a response value where every string starting with "media/" or "page/" becomes an
     * absolute URL, and HTML attributes ="media/.. / ="page/.. inside strings too.
     */
    static Object abs(Object v, String base) {
        if (v instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), abs(e.getValue(), base));
            }
            return o;
        }
        if (v instanceof Iterable) {
            JSONArray a = new JSONArray();
            for (Object x : (Iterable<?>) v) {
                a.add(abs(x, base));
            }
            return a;
        }
        if (v instanceof String) {
            return abs((String) v, base);
        }
        return v;
    }

    private static String abs(String s, String base) {
        if (s.startsWith("media/") || s.startsWith("page/")) {
            return base + s;
        }
        return s.replace("=\"media/", "=\"" + base + "media/").replace("=\"page/", "=\"" + base + "page/");
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                // i > 0 drops pairs with no '=' or an empty key, so "a&b=1" yields only b=1.
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Minimal multipart/form-data parser: split at the boundary, read name/filename, keep the bytes. */
    private static Map<String, Part> multipart(byte[] data, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            // The +2 skips the CRLF after the boundary line, and the body is cut two bytes before
            // the next delimiter to drop the CRLF that precedes it.
            int start = pos + delim.length + 2;
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = PART_NAME.matcher(head);
            Matcher file = PART_FILE.matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                        Arrays.copyOfRange(data, headEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
