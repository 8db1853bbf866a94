package standin;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import cn.uc.gamesdk.UCGameSdk;

/**
 * Stand-in for the servers the app talks to, all on https://127.0.0.1:443 (stubs/hosts maps their
 * names here, stubs/stubs.jks holds their key): the channel backend (app init, user check, order
 * create and query, the channel's pay notification), its report endpoints, the game's CDN (online
 * config, APK file) and its QoS collector. It decrypts the
 * backend calls with the app's game key (stubs/data/game_keys.json), keeps users, orders, devices
 * and reports in memory and answers from them. Orders stay unpaid until the channel notifies them.
 */
public final class Backend {

    private static Backend running;

    /** The init answer's data (stubs/data/app_init.json); a test may change it before init. */
    public final JSONObject initData;
    /** The game's online config on its CDN (stubs/data/onlinecfg.json); a test may change it. */
    public final JSONObject onlineCfg;
    private final JSONObject gameKeys;
    private final File dataDir;
    private final ServerSocket serverSocket;
    private final Map<String, String> usersByAccount = new ConcurrentHashMap<>();
    private final Map<String, String> accountsByUid = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Set<String> loginDevices = new HashSet<>();
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();

    private Backend(File stubsDir) throws Exception {
        dataDir = new File(stubsDir, "data");
        initData = new JSONObject(read("app_init.json"));
        gameKeys = new JSONObject(read("game_keys.json"));
        onlineCfg = new JSONObject(read("onlinecfg.json"));
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(stubsDir, "stubs.jks"))) {
            keyStore.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "stubpass".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        serverSocket = context.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "backend-standin");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the stand-in once per process, from the project's stubs/ folder, and returns it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend(new File("stubs"));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    /** Stops the running stand-in, so that calls fail until the next start. */
    public static synchronized void stop() {
        if (running != null) {
            try {
                running.serverSocket.close();
            } catch (IOException ignored) {
            }
            running = null;
        }
    }

    /** The requests received at one path, such as "/user/login", oldest first, decrypted. */
    public List<Map<String, String>> requests(String path) {
        return requests.getOrDefault(path, new ArrayList<>());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "backend-standin-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            int contentLength = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    contentLength = Integer.parseInt(header.substring(15).trim());
                }
            }
            in.readNBytes(contentLength);
            // The client sends its query strings unencoded, so the target runs to the last space.
            String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            Object answer;
            try {
                answer = handle(path, query);
            } catch (Exception e) {
                answer = result(-1, String.valueOf(e.getMessage()), "");
            }
            byte[] body = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            int status = answer == null ? 404 : 200;
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // a broken connection ends only this exchange
        }
    }

    private Object handle(String path, Map<String, String> query) throws Exception {
        boolean encrypted = path.equals("/app/getAppInit") || path.equals("/member/validUser")
                || path.equals("/pay/createOrder") || path.equals("/pay/queryOrder");
        Map<String, String> params = encrypted ? decrypt(query) : query;
        requests.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(params);
        switch (path) {
            case "/app/getAppInit":
                return result(1, "success", initData);
            case "/member/validUser":
                return validUser(params);
            case "/pay/createOrder":
                return createOrder(params);
            case "/pay/queryOrder":
                return queryOrder(params);
            case "/pay/notify":
                return notifyOrder(params);
            case "/user/install":
            case "/user/login":
            case "/pay/paylog":
            case "/user/roleinfo_v1":
                return result(1, "ok", "");
            case "/user/reportEvent":
                return reportEvent(params);
            case "/static/float_icon.png":
                return Files.readAllBytes(new File(dataDir, "float_icon.png").toPath());
            case "/assets/android/onlinecfg.json":
                return onlineCfg.toString();
            case "/apk/game.apk":
                return Files.readAllBytes(new File(dataDir, "game.apk").toPath());
            case "/qos":
                return "ok";
            default:
                return null;
        }
    }

    /** The backend's request: plain appId, and the other fields AES-encrypted with its game key. */
    private Map<String, String> decrypt(Map<String, String> query) throws Exception {
        String key = gameKeys.getString(query.get("appId"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        byte[] plain = cipher.doFinal(Base64.getUrlDecoder().decode(query.get("data")));
        JSONObject json = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        if (!query.get("appId").equals(json.getString("appId"))) {
            throw new IllegalArgumentException("appId mismatch");
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            params.put(name, json.getString(name));
        }
        return params;
    }

    private String validUser(Map<String, String> params) throws Exception {
        String account = UCGameSdk.accountOf(params.get("sid"));
        if (account == null) {
            return result(-1, "登录校验失败", "");
        }
        String uid = usersByAccount.computeIfAbsent(account, a -> String.valueOf(100000 + usersByAccount.size()));
        accountsByUid.put(uid, account);
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("username", "uc_" + uid);
        data.put("second_channel", "0");
        return result(1, "success", data);
    }

    private String createOrder(Map<String, String> params) throws Exception {
        String uid = params.get("uid");
        int amount = Integer.parseInt(params.get("amount"));
        if (!accountsByUid.containsKey(uid)) {
            return result(-1, "用户不存在", "");
        }
        if (amount <= 0) {
            return result(-1, "金额错误", "");
        }
        String orderId = "SO" + System.nanoTime();
        JSONObject param = new JSONObject();
        param.put("amount", String.format("%d.%02d", amount / 100, amount % 100));
        param.put("notifyUrl", "https://market-api.example/pay/notify");
        param.put("accountId", accountsByUid.get(uid));
        param.put("signType", "MD5");
        param.put("sign", hex(md5((orderId + param.getString("amount") + param.getString("accountId")).getBytes(StandardCharsets.UTF_8))));
        JSONObject order = new JSONObject();
        order.put("uid", uid);
        order.put("amount", param.getString("amount"));
        order.put("sign", param.getString("sign"));
        order.put("paid", false);
        orders.put(orderId, order);
        JSONObject data = new JSONObject();
        data.put("orderId", orderId);
        data.put("param", param);
        return result(1, "success", data);
    }

    private String queryOrder(Map<String, String> params) throws Exception {
        JSONObject order = orders.get(params.get("orderId"));
        if (order == null || !order.optString("uid").equals(params.get("uid"))) {
            return result(-1, "订单不存在", "");
        }
        return order.optBoolean("paid") ? result(1, "支付成功", "") : result(-104, "订单未支付", "");
    }

    private String notifyOrder(Map<String, String> query) throws Exception {
        JSONObject order = orders.get(query.get("cpOrderId"));
        if (order == null || !order.optString("sign").equals(query.get("sign"))
                || !order.optString("amount").equals(query.get("amount"))) {
            return "FAILURE";
        }
        order.put("paid", true);
        return "SUCCESS";
    }

    private synchronized String reportEvent(Map<String, String> query) throws Exception {
        String device = query.get("device");
        JSONObject data = new JSONObject();
        if ("startUpGame".equals(query.get("eventType"))) {
            data.put("deviceFlag", devices.add(device) ? 1 : 0);
        } else if ("loginSuccess".equals(query.get("eventType"))) {
            data.put("uidFlag", loginDevices.add(device) ? 1 : 0);
        }
        return result(1, "ok", data);
    }

    private static String result(int code, String msg, Object data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return json.toString();
    }

    private static Map<String, String> parseQuery(String query) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
