/*
 * Stand-in for the app's REST backend (a server that can't be had here). A small HTTP server on
 * loopback, started in-process by the tests and by the start command on a port they choose; the
 * app is pointed at it with AccessLayerHost.getInstance().setHttpHost(server.getHttpHost()) and,
 * for the calls that carry a password, setHttpsHost(server.getHttpsHost()): the same API over TLS
 * on a second port, with a certificate for 127.0.0.1 made by the JDK's keytool at the first start
 * (getSslContext() holds it, to trust it on the client side).
 *
 * It answers every endpoint the app calls, under /api, with the envelope that HandleResponseJson
 * reads ({"code", "token", "data"}; negative AppErrorEnums codes for errors), and does the work
 * itself: it issues and checks SMS, voice and e-mail codes, keeps accounts (e-mail and password,
 * phone, QQ / WeChat identity), issues a token at login and checks it for a user's own data, and
 * stores feedback, device tokens, profile fields, DIY programs (with their use counts, the hot
 * list and the ranking built from them) and the daily tasks. The catalogue (advert, banners,
 * goods, health categories and articles, body positions, help pages, latest version, tasks) is
 * read from catalogue.json beside this folder; "{base}" in it stands for this server's address.
 * Pictures under /pic/ are drawn as plain placeholder squares and pages under /page/ are built
 * from the catalogue, so no URL leads outside. Everything else lives in memory.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {

    // the app's AppErrorEnums codes
    static final int OK = 1;
    static final int ERROR = -1;
    static final int ARGS_ERRORS = -7;
    static final int CODE_WRONG = -11;
    static final int CODE_TIMEOUT = -12;
    static final int TOKEN_INVALID = -13;
    static final int NOT_EXIST_USER = -14;
    static final int AUTHENTICATION_FAILURE = -20;
    static final int PASSWD_ERROR = -30;
    // the daily-task codes RedBagPopupWindow reads
    static final int TASK_NOT_DONE = -44;
    static final int WECHAT_NEEDED = -45;

    static final int PAGE_SIZE = 20;
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    /** A failed request: its code and text go back in the envelope. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Account {
        String userId;
        String phone;
        String mail;
        String password;
        String openid;
        String unionid;
        String loginType;
        String nickname = "";
        String sex = "1";
        String headimgurl = "";
        long birthday;
        String token;
        String deviceToken;
        int deviceTokenPlatform;
        /** task id → [times done, rewards claimed] on taskDay */
        Map<Integer, int[]> tasks = new LinkedHashMap<>();
        LocalDate taskDay;
    }

    static class Program {
        int id;
        String userId;
        String name;
        String buwei;
        String content;
        int status;
        int count;
    }

    static class Code {
        final String code;
        final long issuedAt;

        Code(String code, long issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    private final JSONObject catalogue;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<Integer, Program> programs = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextProgramId = 1;
    private HttpServer server;
    private HttpsServer secureServer;
    private static SSLContext sslContext;
    private String base;

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/catalogue.json")) {
            catalogue = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
    }

    /** Starts on loopback; port 0 picks a free one. */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(getSslContext()));
        secureServer.createContext("/", this::handle);
        secureServer.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            secureServer.stop(0);
        }
    }

    /** The TLS key and certificate for 127.0.0.1, made once with keytool; trusting it trusts this server. */
    public static synchronized SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            Path store = Files.createTempDirectory("backend").resolve("backend.p12");
            char[] password = "backend".toCharArray();
            try {
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "backend",
                        "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                sslContext = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return sslContext;
    }

    /** What AccessLayerHost.setHttpHost takes: host, port and the /api prefix. */
    public String getHttpHost() {
        return base.substring("http://".length()) + "/api";
    }

    /** What AccessLayerHost.setHttpsHost takes: host and TLS port, and the /api prefix. */
    public String getHttpsHost() {
        return "127.0.0.1:" + secureServer.getAddress().getPort() + "/api";
    }

    public String getBaseUrl() {
        return base;
    }

    /** The code last issued to a phone number or e-mail address, as its SMS or mail would show. */
    public synchronized String codeFor(String address) {
        Code code = codes.get(address);
        return code == null ? null : code.code;
    }

    /** The push token a user's device sent, or null. */
    public synchronized String getDeviceToken(String userId) {
        Account account = accounts.get(userId);
        return account == null ? null : account.deviceToken;
    }

    public synchronized List<JSONObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** The catalogue as served; a test or the start may change it. */
    public JSONObject getCatalogue() {
        return catalogue;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                byte[] body = readAll(exchange.getRequestBody());
                JSONObject envelope = api(path.substring(4), exchange.getRequestHeaders().getFirst("userId"),
                        exchange.getRequestHeaders().getFirst("token"), new String(body, StandardCharsets.UTF_8));
                send(exchange, 200, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pic/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("/page/") && catalogue.getJSONObject("pages").containsKey(path.substring(6))) {
                JSONObject page = catalogue.getJSONObject("pages").getJSONObject(path.substring(6));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h3>"
                        + page.getString("title") + "</h3><p>" + page.getString("body") + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one API call: op is the path after /api, body the JSON the app posts. */
    synchronized JSONObject api(String op, String userId, String token, String body) {
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String dataText = request.getString("data");
        JSONObject data = dataText == null || !dataText.trim().startsWith("{") ? new JSONObject() : JSON.parseObject(dataText);
        JSONObject response = new JSONObject(true);
        try {
            Object result = dispatch(op, data, userId, token, response);
            response.put("code", OK);
            if (!response.containsKey("token")) {
                response.put("token", token == null ? "" : token);
            }
            response.put("data", result instanceof String ? result : withBase(JSON.toJSONString(result)));
        } catch (Failure failure) {
            response.put("code", failure.code);
            response.put("token", token == null ? "" : token);
            response.put("data", failure.getMessage());
        }
        return response;
    }

    private Object dispatch(String op, JSONObject data, String userId, String token, JSONObject response) {
        switch (op) {
            case "/verifyCode/smsVerify":
            case "/verifyCode/voiceVerify":
            case "/verifyCode/emailVerify":
                // an e-mail address comes under "phone" too
                issueCode(required(data, "phone"));
                return "ok";
            case "/login":
                return login(data, response);
            case "/register":
                return register(data);
            case "/changePassword":
                return changePassword(data);
            case "/advice": {
                Account account = user(userId, token);
                JSONObject advice = new JSONObject(true);
                advice.put("userId", account.userId);
                advice.put("advice", required(data, "advice"));
                advice.put("time", System.currentTimeMillis());
                feedback.add(advice);
                return "ok";
            }
            case "/bindDeviceToken": {
                Account account = user(userId, token);
                account.deviceToken = required(data, "deviceToken");
                account.deviceTokenPlatform = data.getIntValue("platform");
                return "ok";
            }
            case "/updateUserInfo":
                return updateUserInfo(user(userId, token), data);
            case "/loginout":
                return deleteAccount(user(userId, token));
            case "/getLatestVersion":
                return catalogue.getJSONObject("latestVersion");
            case "/getSysFlagForAndroid": {
                JSONObject flag = new JSONObject();
                flag.put("appflag", catalogue.getIntValue("appflag"));
                return flag;
            }
            case "/getAdvertisement":
                return advert(data.getIntValue("category"));
            case "/headPicture/getAll":
                return banners(data.getIntValue("category"));
            case "/goodsList":
                return page(catalogue.getJSONArray("goods"), data.getIntValue("pageNo"));
            case "/healthMenu/getAll":
                return catalogue.getJSONArray("healthMenu");
            case "/healthInfo":
                return healthInfo(data.getIntValue("classify"), data.getIntValue("pageNo"));
            case "/UsingHelp/queryAll":
                return catalogue.getJSONArray("help");
            case "/getbwzzfadw": {
                JSONObject site = new JSONObject(true);
                site.put("buwei", positions());
                site.put("detail", catalogue.getString("siteHelp"));
                return site;
            }
            case "/getzdyfftp":
                return sitePictures();
            case "/getffanddw":
                return siteUse(data.getIntValue("nameFlag"));
            case "/getPaiHangBang":
                return ranking();
            case "/prescription/queryByBuWei":
                return hotPrograms(required(data, "xId"), data.getIntValue("pageNo"));
            case "/prescription/queryByUserId":
                return userPrograms(user(userId, token));
            case "/prescription/save":
                return saveProgram(user(userId, token), data);
            case "/prescription/editPrescription": {
                Program program = ownProgram(user(userId, token), data.getIntValue("id"));
                program.name = required(data, "name");
                program.content = required(data, "contentNew");
                return "ok";
            }
            case "/prescription/deletePrescription":
                programs.remove(ownProgram(user(userId, token), data.getIntValue("id")).id);
                return "ok";
            case "/prescription/uploadPrescription":
                ownProgram(user(userId, token), data.getIntValue("id")).status = 1;
                return "ok";
            case "/prescription/countUp": {
                user(userId, token);
                Program program = programs.get(data.getIntValue("fanganId"));
                if (program == null) {
                    throw new Failure(ARGS_ERRORS, "方案不存在");
                }
                program.count++;
                return "ok";
            }
            case "/anmoyiTask/queryAll":
                return taskList(user(userId, token));
            case "/anmoyiUserTask/save":
                return finishTask(user(userId, token), data);
            case "/sendredpack":
                return sendRedPack(user(userId, token), data);
            default:
                throw new Failure(ARGS_ERRORS, "未知接口 " + op);
        }
    }

    // ---- codes and accounts ----

    private void issueCode(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, new Code(code, System.currentTimeMillis()));
        System.out.println("[backend] code for " + address + ": " + code);
    }

    /** Checks and uses up the code sent to an address. */
    private void checkCode(String address, String code) {
        Code issued = codes.get(address);
        if (issued == null || !issued.code.equals(code)) {
            throw new Failure(CODE_WRONG, "验证码错误");
        }
        codes.remove(address);
        if (System.currentTimeMillis() - issued.issuedAt > CODE_LIFETIME_MS) {
            throw new Failure(CODE_TIMEOUT, "验证码已过期");
        }
    }

    private Account find(String field, String value) {
        for (Account account : accounts.values()) {
            String own = field.equals("phone") ? account.phone : field.equals("mail") ? account.mail : account.openid;
            if (value.equals(own)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount() {
        Account account = new Account();
        account.userId = String.valueOf(nextUserId++);
        accounts.put(account.userId, account);
        return account;
    }

    private JSONObject login(JSONObject data, JSONObject response) {
        Account account;
        if (data.containsKey("mail")) {
            account = find("mail", data.getString("mail"));
            if (account == null) {
                throw new Failure(NOT_EXIST_USER, "用户不存在");
            }
            if (!account.password.equals(required(data, "password"))) {
                throw new Failure(PASSWD_ERROR, "密码错误");
            }
        } else if (data.containsKey("openid")) {
            String openid = required(data, "openid");
            account = find("openid", openid);
            if (account == null) {
                account = newAccount();
                account.openid = openid;
                account.unionid = data.getString("unionid");
                account.loginType = data.getString("type");
                account.nickname = data.getString("nickname");
                account.sex = data.getString("sex");
                account.headimgurl = data.getString("headimgurl");
            }
        } else if (data.containsKey("phone")) {
            String phone = data.getString("phone");
            checkCode(phone, required(data, "code"));
            account = find("phone", phone);
            if (account == null) {
                account = newAccount();
                account.phone = phone;
                account.nickname = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
            }
        } else {
            throw new Failure(ARGS_ERRORS, "参数错误");
        }
        account.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        response.put("token", account.token);
        JSONObject user = new JSONObject(true);
        user.put("sex", account.sex);
        user.put("nickname", account.nickname);
        user.put("headimgurl", account.headimgurl);
        user.put("birthday", account.birthday);
        user.put("type", account.loginType == null ? "0" : account.loginType);
        JSONObject result = new JSONObject(true);
        result.put("userId", account.userId);
        result.put("user", user);
        result.put("family", new JSONArray());
        return result;
    }

    private Object register(JSONObject data) {
        String mail = required(data, "mail");
        if (find("mail", mail) != null) {
            throw new Failure(AUTHENTICATION_FAILURE, "该邮箱已注册");
        }
        checkCode(mail, required(data, "code"));
        Account account = newAccount();
        account.mail = mail;
        account.password = required(data, "password");
        account.nickname = mail.substring(0, mail.indexOf('@') > 0 ? mail.indexOf('@') : mail.length());
        return "ok";
    }

    private Object changePassword(JSONObject data) {
        String mail = required(data, "mail");
        Account account = find("mail", mail);
        if (account == null) {
            throw new Failure(NOT_EXIST_USER, "用户不存在");
        }
        checkCode(mail, required(data, "code"));
        account.password = required(data, "password");
        account.token = null;
        return "ok";
    }

    /** The account whose token the request carries. */
    private Account user(String userId, String token) {
        Account account = userId == null ? null : accounts.get(userId);
        if (account == null || account.token == null || !account.token.equals(token)) {
            throw new Failure(TOKEN_INVALID, "登录失效，请重新登录");
        }
        return account;
    }

    private Object updateUserInfo(Account account, JSONObject data) {
        for (String key : data.keySet()) {
            String value = data.getString(key);
            switch (key) {
                case "id":
                    break;
                case "nickname":
                    account.nickname = value;
                    break;
                case "sex":
                    account.sex = value;
                    break;
                case "headimgurl":
                    account.headimgurl = value;
                    break;
                case "birthday":
                    account.birthday = Long.parseLong(value);
                    break;
                default:
                    throw new Failure(ARGS_ERRORS, "不能修改 " + key);
            }
        }
        return "ok";
    }

    private Object deleteAccount(Account account) {
        accounts.remove(account.userId);
        programs.values().removeIf(program -> program.userId.equals(account.userId));
        return "ok";
    }

    // ---- catalogue ----

    private JSONObject advert(int category) {
        for (Object item : catalogue.getJSONArray("adverts")) {
            if (((JSONObject) item).getIntValue("category") == category) {
                return (JSONObject) item;
            }
        }
        throw new Failure(ERROR, "暂无广告");
    }

    private JSONArray banners(int category) {
        JSONArray result = new JSONArray();
        for (Object item : catalogue.getJSONArray("banners")) {
            if (((JSONObject) item).getIntValue("category") == category) {
                result.add(item);
            }
        }
        return result;
    }

    private JSONArray healthInfo(int classify, int pageNo) {
        JSONArray articles = new JSONArray();
        for (Object item : catalogue.getJSONArray("healthInfo")) {
            if (((JSONObject) item).getIntValue("classify") == classify) {
                articles.add(item);
            }
        }
        return page(articles, pageNo);
    }

    /** Page pageNo (from 1) of PAGE_SIZE items. */
    private static JSONArray page(List<?> items, int pageNo) {
        JSONArray result = new JSONArray();
        int from = (Math.max(pageNo, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private JSONArray positions() {
        JSONArray result = new JSONArray();
        for (Object item : catalogue.getJSONArray("positions")) {
            JSONObject position = (JSONObject) ((JSONObject) item).clone();
            position.remove("ffList");
            position.remove("dwList");
            result.add(position);
        }
        return result;
    }

    private JSONObject position(String nameFlag) {
        for (Object item : catalogue.getJSONArray("positions")) {
            if (((JSONObject) item).getString("nameFlag").equals(nameFlag)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private JSONArray sitePictures() {
        JSONArray result = new JSONArray();
        for (Object item : catalogue.getJSONArray("positions")) {
            JSONObject position = (JSONObject) item;
            JSONObject picture = new JSONObject(true);
            picture.put("picUrl", position.getString("firstPic"));
            picture.put("name", position.getString("name"));
            picture.put("nameFlag", position.getString("nameFlag"));
            picture.put("pasteimg", position.getString("pasteimg"));
            picture.put("symptoms", position.getString("symptoms"));
            result.add(picture);
        }
        return result;
    }

    private JSONObject siteUse(int nameFlag) {
        JSONObject position = position(String.valueOf(nameFlag));
        if (position == null) {
            throw new Failure(ARGS_ERRORS, "部位不存在");
        }
        JSONObject result = new JSONObject(true);
        result.put("ffList", position.getJSONArray("ffList"));
        result.put("dwList", position.getJSONArray("dwList"));
        return result;
    }

    // ---- DIY programs ----

    private JSONObject programJson(Program program, int index) {
        Account author = accounts.get(program.userId);
        JSONObject position = position(program.buwei);
        JSONObject json = new JSONObject(true);
        json.put("id", program.id);
        json.put("index", index);
        json.put("name", program.name);
        json.put("buwei", program.buwei);
        json.put("status", program.status);
        json.put("count", program.count);
        json.put("content", program.content);
        json.put("infos", JSON.parseArray(program.content));
        json.put("nickname", author == null ? "" : author.nickname);
        json.put("headimgurl", author == null ? "" : author.headimgurl);
        json.put("siteImageStr", position == null ? "" : position.getString("firstPic"));
        if (position != null) {
            json.put("pasteimg", position.getString("pasteimg"));
            json.put("symptoms", position.getString("symptoms"));
        }
        return json;
    }

    private Program ownProgram(Account account, int id) {
        Program program = programs.get(id);
        if (program == null || !program.userId.equals(account.userId)) {
            throw new Failure(ARGS_ERRORS, "方案不存在");
        }
        return program;
    }

    private JSONObject saveProgram(Account account, JSONObject data) {
        Program program = new Program();
        program.id = nextProgramId++;
        program.userId = account.userId;
        program.name = required(data, "name");
        program.content = required(data, "content");
        program.buwei = required(data, "buwei");
        programs.put(program.id, program);
        return programJson(program, 0);
    }

    private JSONArray userPrograms(Account account) {
        JSONArray result = new JSONArray();
        for (Program program : programs.values()) {
            if (program.userId.equals(account.userId)) {
                result.add(programJson(program, 0));
            }
        }
        return result;
    }

    /** Uploaded programs, most used first. */
    private List<Program> uploaded() {
        List<Program> result = new ArrayList<>();
        for (Program program : programs.values()) {
            if (program.status == 1) {
                result.add(program);
            }
        }
        result.sort(Comparator.comparingInt((Program program) -> -program.count).thenComparingInt(program -> program.id));
        return result;
    }

    private JSONArray hotPrograms(String position, int pageNo) {
        List<Program> ofPosition = new ArrayList<>();
        for (Program program : uploaded()) {
            if (program.buwei.equals(position)) {
                ofPosition.add(program);
            }
        }
        JSONArray result = new JSONArray();
        int from = (Math.max(pageNo, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < ofPosition.size() && i < from + PAGE_SIZE; i++) {
            result.add(programJson(ofPosition.get(i), i + 1));
        }
        return result;
    }

    /** Body positions that have uploaded programs, by their programs' total use. */
    private JSONArray ranking() {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (Program program : uploaded()) {
            totals.merge(program.buwei, program.count, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(totals.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Integer> entry : entries) {
            JSONObject position = position(entry.getKey());
            JSONObject item = new JSONObject(true);
            item.put("name", position == null ? entry.getKey() : position.getString("name"));
            item.put("count", entry.getValue());
            item.put("picUrl", position == null ? "" : position.getString("firstPic"));
            item.put("nameFlag", entry.getKey());
            result.add(item);
        }
        return result;
    }

    // ---- daily tasks ----

    private int[] progress(Account account, int taskId) {
        LocalDate today = LocalDate.now();
        if (!today.equals(account.taskDay)) {
            account.tasks.clear();
            account.taskDay = today;
        }
        return account.tasks.computeIfAbsent(taskId, id -> new int[2]);
    }

    private JSONObject task(int taskId) {
        for (Object item : catalogue.getJSONArray("tasks")) {
            if (((JSONObject) item).getIntValue("id") == taskId) {
                return (JSONObject) item;
            }
        }
        throw new Failure(ARGS_ERRORS, "任务不存在");
    }

    private JSONObject taskList(Account account) {
        JSONArray list = new JSONArray();
        for (Object item : catalogue.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) ((JSONObject) item).clone();
            int[] progress = progress(account, task.getIntValue("id"));
            task.put("taskCount", progress[0]);
            task.put("liqucount", progress[1]);
            list.add(task);
        }
        JSONObject result = new JSONObject(true);
        result.put("returnList", list);
        result.put("videoUrl", catalogue.getString("taskVideo"));
        result.put("codeImage", catalogue.getString("taskCodeImage"));
        return result;
    }

    private Object finishTask(Account account, JSONObject data) {
        int taskId = Integer.parseInt(required(data, "taskId"));
        JSONObject task = task(taskId);
        int[] progress = progress(account, taskId);
        if (progress[0] < task.getIntValue("count")) {
            progress[0]++;
        }
        return "ok";
    }

    private Object sendRedPack(Account account, JSONObject data) {
        int taskId = Integer.parseInt(required(data, "taskId"));
        task(taskId);
        int[] progress = progress(account, taskId);
        if (progress[1] >= progress[0]) {
            throw new Failure(TASK_NOT_DONE, "请先完成任务");
        }
        if (account.unionid == null || account.unionid.isEmpty()) {
            throw new Failure(WECHAT_NEEDED, "请使用微信登录后领取红包");
        }
        progress[1]++;
        return "ok";
    }

    // ---- plumbing ----

    private static String required(JSONObject data, String key) {
        String value = data.getString(key);
        if (value == null || value.isEmpty()) {
            throw new Failure(ARGS_ERRORS, "缺少参数 " + key);
        }
        return value;
    }

    private String withBase(String json) {
        return json.replace("{base}", base);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64×64 square of one colour, taken from the picture's name. */
    private static byte[] placeholderPng(String name) throws IOException {
        int rgb = name.hashCode() & 0x7F7F7F | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (size * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
