// Stand-in for Hiker's HTTP API server (the paths of base/URL.java, called as base/Service.java
// does), written for Hiker's tests and start command: the JDK's com.sun.net.httpserver on
// 127.0.0.1 with an ephemeral port. The state lives in memory (Api), seeded from
// stubs/server/seed.json; every answer is computed from the request and that state. It also
// serves the placeholder images under stubs/server/files/ and uploaded avatars.
// The SMS gateway's stand-in: codes are printed as "SMS to <mobile>: <code>" on System.out.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final File DIR = new File("stubs/server");
    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static ApiServer shared;

    private final Set<String> broken = ConcurrentHashMap.newKeySet();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private Api api;

    /** Starts the server once (per class loader) and points hiker.baseUrl and the media hosts at it. */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            try {
                shared = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String host : new String[]{"base", "trailguide", "images", "trailhub", "trailhost", "media", "files"}) {
            System.setProperty("hiker." + host + "Url", shared.baseUrl());
        }
        return shared;
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        reset();
        // The dispatcher thread takes the daemon flag of the thread that starts it: a daemon, so
        // the server never keeps a JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Drops every change and reloads the state from seed.json. */
    public synchronized void reset() {
        broken.clear();
        try (Reader r = Files.newBufferedReader(new File(DIR, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            api = new Api(gson.fromJson(r, JsonObject.class), baseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers HTTP 503 on this path until the next reset: a failing network, for tests. */
    public void breakPath(String path) {
        broken.add(path);
    }

    /** The feedback received so far, oldest first (what the service's staff would read). */
    public synchronized List<JsonObject> suggestions() {
        return new ArrayList<>(api.suggestions);
    }

    /** The last SMS code made for this mobile (the SMS outbox), or null. */
    public synchronized String smsCode(String mobile) {
        return api.codes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (broken.contains(path)) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("files/") && !path.contains("..")) {
                byte[] file;
                synchronized (this) {
                    file = api.uploads.get(path);
                }
                File f = new File(DIR, path);
                if (file == null && f.isFile()) {
                    file = Files.readAllBytes(f.toPath());
                }
                send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, p, files);
            }
            JsonObject out;
            synchronized (this) {
                out = api.answer(path, p, files);
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // Parts are split on the boundary in ISO-8859-1, which maps bytes one to one.
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) {
                continue;
            }
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILENAME.matcher(part.substring(0, h));
            if (file.find()) {
                files.put(name.group(1), bytes);
                p.put(name.group(1) + ".filename", file.group(1));
            } else {
                p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
