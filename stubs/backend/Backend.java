/*
 * Starts a JDK HttpServer and a Java-WebSocket server, each on a free loopback port, then a front
 * ServerSocket on the given port (0 picks a free one) that reads each connection's request head up
 * to the blank line or past 64 KiB. A head containing "upgrade: websocket" is sent to the
 * websocket server and any other to HTTP, with bytes then piped both ways. HTTP requests are
 * parsed into a Request (query, form, top-level JSON fields, multipart), offered to the first
 * mount whose prefix matches, then to api, else answered 404; a thrown exception gives 500. Each
 * websocket text goes to api.onPushMessage, whose answer may tag the connection with a user id
 * that push and isOnline match on.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.channels.ClosedSelectorException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the meeting backend (REST server and push websocket), which can't be had. Plain
 * HTTP and websocket on 127.0.0.1, one port for both (like the real server, whose websocket sits at
 * [/companyId]/ws on the same host and port), state in memory.
 *
 * <pre>
 *   Backend backend = Backend.start();          // a free port
 *   String url = backend.baseUrl();             // "http://127.0.0.1:PORT", the app's server address
 *   backend.api ...                              // the app's REST paths and pushes (Api.java)
 *   backend.stop();
 * </pre>
 *
 * The IM server's paths (ImApi, a {@link Route}) are mounted by prefix in {@link #mountParts()};
 * the prefix is matched against the start of the request path before the app's own paths.
 */
public class Backend {

    /** Handles one HTTP request; return null for 404. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** One HTTP request: method, path, query/form/JSON/multipart fields, raw body, uploaded files. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        /** The field, "" when absent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** An HTTP answer. */
    public static class Reply {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body;

        public static Reply json(String json) {
            Reply r = new Reply();
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply bytes(byte[] data, String contentType) {
            Reply r = new Reply();
            r.body = data;
            r.contentType = contentType;
            return r;
        }

        public static Reply status(int status, String text) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = "text/plain; charset=utf-8";
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    /** The app's own paths, state and pushes. */
    public final Api api;
    /** The IM server's paths, state and address book. */
    public final ImApi im = new ImApi(this);
    private final Map<String, Route> mounts = new LinkedHashMap<>();
    private HttpServer http;
    private Push push;
    private ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private Backend() {
        api = new Api(this);
    }

    /** Handlers mounted by path prefix, one line each. */
    private void mountParts() {
        mount("/im/", im);
    }

    public void mount(String pathPrefix, Route route) {
        mounts.put(pathPrefix, route);
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.mountParts();
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.http.createContext("/", b::serve);
        b.http.setExecutor(b.pool);
        b.http.start();
        b.push = b.new Push();
        b.push.setReuseAddr(true);
        b.push.start();
        try {
            if (!b.push.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("websocket server did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        b.front = new ServerSocket();
        b.front.setReuseAddress(true);
        b.front.bind(new InetSocketAddress("127.0.0.1", port));
        b.pool.execute(b::acceptLoop);
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        try {
            push.stop(1000);
        } catch (InterruptedException | ClosedSelectorException ignored) {
            // the library's stop can race its own selector thread closing the selector
        }
        pool.shutdownNow();
    }

    // ---- one port for both: a websocket upgrade goes to the push server, the rest to HTTP ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
                if (n > 65536) {
                    break;
                }
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            Socket target = new Socket("127.0.0.1", upgrade ? push.getPort() : http.getAddress().getPort());
            target.getOutputStream().write(head.toByteArray());
            pool.execute(() -> pipe(target, client));
            pipe(client, target);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = read(ex);
            reply = null;
            for (Map.Entry<String, Route> m : mounts.entrySet()) {
                if (req.path.startsWith(m.getKey())) {
                    reply = m.getValue().handle(req);
                    break;
                }
            }
            if (reply == null) {
                reply = api.handle(req);
            }
            if (reply == null) {
                reply = Reply.status(404, "no such path: " + req.path);
            }
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        form(req.params, ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            req.body = in.readAllBytes();
        }
        String type = req.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(req.params, req.bodyText());
        } else if (type.startsWith("application/json") && req.body.length > 0) {
            JsonElement e = JsonParser.parseString(req.bodyText());
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                    JsonElement v = f.getValue();
                    req.params.put(f.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(req, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return req;
    }

    private static void form(Map<String, String> into, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Fields go to params, file parts to files (by field name). */
    private static void multipart(Request req, String boundary) {
        byte[] b = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    req.files.put(name, data);
                    req.params.put(name, attr(head, "filename"));
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- websocket: the push channel ----

    /** Sends a push text to every open channel of a user; returns how many got it. */
    public int push(String suid, String text) {
        int n = 0;
        for (WebSocket ws : push.getConnections()) {
            if (suid.equals(ws.getAttachment()) && ws.isOpen()) {
                ws.send(text);
                n++;
            }
        }
        return n;
    }

    public boolean isOnline(String suid) {
        for (WebSocket ws : push.getConnections()) {
            if (suid.equals(ws.getAttachment()) && ws.isOpen()) {
                return true;
            }
        }
        return false;
    }

    private class Push extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Push() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onStart() {
            setConnectionLostTimeout(0);
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String suid = conn.getAttachment();
            String[] answer = api.onPushMessage(suid, message);
            if (answer != null) {
                if (answer[0] != null) {
                    conn.setAttachment(answer[0]);
                }
                conn.send(answer[1]);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }
}
