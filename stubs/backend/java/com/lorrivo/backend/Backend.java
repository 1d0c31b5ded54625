// Stands in for the app's remote backend (and for the SMS gateway, whose codes it prints
// on its console), for runs and tests on this machine.
package com.lorrivo.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static File dataDir;
    private static int port;

    private static final class User {
        String password;
        final String codedata;

        User(String password, String codedata) {
            this.password = password;
            this.codedata = codedata;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/, serving "
                + dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        String baseUrl = System.getProperty("lorrivo.baseUrl", "http://127.0.0.1:8093/");
        port = URI.create(baseUrl).getPort();
        if (port < 0) {
            port = 80;
        }
        dataDir = new File(System.getProperty("backend.data", "stubs/backend/data"));
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            // The JDK's dispatcher thread inherits daemon status from the thread that starts it
            Thread starter = new Thread(s::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (BindException e) {
            System.out.println("[backend] port " + port + " is taken; another instance already serves it");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    public static String issuedCode(String phone) {
        return phone == null ? null : codes.get(phone);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
                return;
            }
            Map<String, String> p = params(ex);
            switch (path) {
                case "/code/sendCodeApp":
                    sendJson(ex, sendCode(p.get("phone")));
                    break;
                case "/appUser/register":
                    sendJson(ex, register(p.get("phone"), p.get("code"), p.get("password"), p.get("codedata")));
                    break;
                case "/appUser/getInfo":
                    sendJson(ex, login(p.get("phone"), p.get("password")));
                    break;
                case "/appUser/findPwd":
                    sendJson(ex, findPwd(p.get("phone"), p.get("password"), p.get("code")));
                    break;
                case "/partner/partnerListAll":
                    sendJson(ex, GSON.toJson(partners()));
                    break;
                case "/uploadInfo/findUploadInfo/1":
                    sendJson(ex, read("update.json"));
                    break;
                default:
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[backend] " + ex.getRequestURI() + " failed: " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException alreadySent) {
                // the answer had begun; closing the exchange below ends it
            }
        } finally {
            ex.close();
        }
    }

    private static String sendCode(String phone) {
        if (empty(phone)) {
            return answer(false, "手机号不能为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": code " + code);
        return answer(true, "验证码已发送");
    }

    private static synchronized String register(String phone, String code, String password, String codedata) {
        if (empty(phone) || empty(password) || empty(code)) {
            return answer(false, "手机号、密码和验证码不能为空");
        }
        if (!code.equals(codes.get(phone))) {
            return answer(false, "验证码错误");
        }
        if (users.containsKey(phone)) {
            return answer(false, "该手机号已注册");
        }
        users.put(phone, new User(password, codedata));
        codes.remove(phone);
        return answer(true, "注册成功");
    }

    private static String login(String phone, String password) {
        User u = empty(phone) ? null : users.get(phone);
        if (u == null || password == null || !password.equals(u.password)) {
            return answer(false, "手机号或密码错误");
        }
        return answer(true, "登录成功");
    }

    private static synchronized String findPwd(String phone, String password, String code) {
        if (empty(phone) || empty(password) || empty(code)) {
            return answer(false, "手机号、密码和验证码不能为空");
        }
        User u = users.get(phone);
        if (u == null) {
            return answer(false, "用户不存在");
        }
        if (!code.equals(codes.get(phone))) {
            return answer(false, "验证码错误");
        }
        u.password = password;
        codes.remove(phone);
        return answer(true, "密码已重置");
    }

    private static JsonArray partners() throws IOException {
        JsonArray list = JsonParser.parseString(read("partners.json")).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("imgUrl") && !o.get("imgUrl").getAsString().startsWith("http")) {
                o.addProperty("imgUrl", "http://127.0.0.1:" + port + "/" + o.get("imgUrl").getAsString());
            }
        }
        return list;
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        File root = new File(dataDir, "files").getCanonicalFile();
        File f = new File(root, name).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = f.length();
        long from = 0;
        String range = ex.getRequestHeaders().getFirst("Range"); // header names are case-insensitive here
        boolean partial = range != null && range.trim().matches("bytes=\\d+-");
        if (partial) {
            from = Long.parseLong(range.trim().replaceAll("\\D", ""));
            if (from >= length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(partial ? 206 : 200, length == from ? -1 : length - from);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            copy(Channels.newInputStream(in.getChannel()), out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(ex.getRequestBody(), body);
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String answer(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "success" : "fail");
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
