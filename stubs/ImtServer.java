/*
 * Stand-in for the document-workflow server that the app talks to (the real one cannot be had).
 * A small working replacement on the JDK's HTTP server, on loopback only:
 *
 *     javac -d target/stub-server stubs/ImtServer.java stubs/LockFile.java
 *     java -cp target/stub-server ImtServer [port] [data dir]   (defaults: 18080, target/stub-data)
 *
 * It keeps users, workflows with their files, approvers and transfer users, per-file permissions
 * and sessions in memory, checks each form the app sends (flag, timestamp, the MD5 sign over the
 * '|||||'-joined fields, the Base64 + URL-encoded names) and answers the {code, msg, data} JSON
 * that LoginPresenter reads; code 4 means the session is gone. The files it serves are written
 * into the data dir at start, the protected ones in the FileLock stand-in's format (LockFile.java).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ImtServer {

    static final String ERROR = "无法识别的请求";
    static final Map<String, String[]> USERS = new HashMap<>();      // name -> password, real name, key
    static final Map<String, Map<String, Object>> FLOWS = new LinkedHashMap<>();
    static final Map<String, String> FILES = new HashMap<>();        // download path / file id -> name on disk
    static final Map<String, Integer> READS = new ConcurrentHashMap<>(); // user|fileId -> reads left
    static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();   // logged-in users
    static final Set<String> CLIENTS = ConcurrentHashMap.newKeySet();    // devices of those users
    static Path dataDir;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        dataDir = Paths.get(args.length > 1 ? args[1] : "target/stub-data");
        seed();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", ImtServer::handle);
        server.start();
        System.out.println("ImtServer on 127.0.0.1:" + port + ", files in " + dataDir.toAbsolutePath());
    }

    static void seed() throws IOException {
        USERS.put("zhangsan", new String[]{"123456", "张三", "A1B2C3D4E5F60718"});
        USERS.put("lisi", new String[]{"654321", "李四", "0F1E2D3C4B5A6978"});
        Files.createDirectories(dataDir);
        Files.write(dataDir.resolve("report.txt"), "季度报告\nquarterly report\n".getBytes(StandardCharsets.UTF_8));
        Files.write(dataDir.resolve("drawings.zip"), zip("drawings/plan.txt", "plan\n"));
        // protected attachments in the FileLock stand-in's format (LockFile): an 820 file locked
        // with lisi's key, 900 files within and above zhangsan's secret level (2; 1 is above it),
        // and a permission-wrapped 820 file of zhangsan's, which zhangsan may read once
        String own = USERS.get("zhangsan")[2];
        protect("budget.txt", LockFile.write("820", 0, "1001-budget.txt", text("预算\nbudget\n"), USERS.get("lisi")[2]));
        protect("plan.txt", LockFile.write("900", 2, "1001-plan.txt", text("计划\nplan\n"), own));
        protect("secret.txt", LockFile.write("900", 1, "1001-secret.txt", text("机密\nsecret\n"), own));
        protect("notice.txt", LockFile.write("DRM", 0, "1001-notice.txt",
                LockFile.write("820", 0, "1001-notice.txt", text("通知\nnotice\n"), own), null));
        Files.write(dataDir.resolve("data.xyz"), text("xyz\n"));
        // archives locked with zhangsan's key: an 820 one, 900 ones within and above his secret level
        protect("sealed.zip", LockFile.write("820", 0, "1002-sealed.zip", zip("sealed/minutes.txt", "纪要\nminutes\n"), own));
        protect("ledger.zip", LockFile.write("900", 2, "1002-ledger.zip", zip("ledger/2026.txt", "账目\nledger\n"), own));
        protect("classified.zip", LockFile.write("900", 1, "1002-classified.zip", zip("classified/map.txt", "map\n"), own));
        addFlow("1001", "文档解密流程表单", "lisi", "zhangsan", "解密季度报告",
                "report.txt", "budget.txt", "plan.txt", "secret.txt", "notice.txt", "data.xyz");
        READS.put("zhangsan|1001-notice.txt", 1);
        addFlow("1002", "文件转换流程表单", "lisi", "zhangsan", "图纸转换", "drawings.zip", "sealed.zip", "ledger.zip", "classified.zip");
        addFlow("1003", "离线办公流程表单", "zhangsan", "lisi", "出差离线办公", "report.txt");
    }

    static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A zip archive holding one text file. */
    static byte[] zip(String entry, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text(text));
        }
        return bytes.toByteArray();
    }

    static void protect(String name, byte[] content) throws IOException {
        Files.write(dataDir.resolve(name), content);
    }

    static void addFlow(String id, String formType, String applicant, String approver, String reason,
            String... diskNames) throws IOException {
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("id", id);
        flow.put("formType", formType);
        flow.put("applicant", applicant);
        flow.put("apperName", USERS.get(applicant)[1]);
        flow.put("appDate", "2026-12-0" + id.charAt(3) + " 09:30:00");
        flow.put("approver", approver);
        flow.put("reason", reason);
        flow.put("state", "pending");
        List<Object> files = new ArrayList<>();
        for (String diskName : diskNames) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileName", diskName);
            file.put("downloadPath", "/files/" + diskName);
            file.put("fileSize", Files.size(dataDir.resolve(diskName)) + "B");
            files.add(file);
            FILES.put("/files/" + diskName, diskName);
            FILES.put(id + "-" + diskName, diskName);
            READS.put(approver + "|" + id + "-" + diskName, 3);
        }
        flow.put("pathList", files);
        flow.put("approvalerList", new ArrayList<>());
        flow.put("transferList", List.of(Map.of("userId", applicant, "surName", USERS.get(applicant)[1], "orgName", "研发部")));
        FLOWS.put(id, flow);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.substring("/app/".length(), path.lastIndexOf('.'));
        Object answer;
        try {
            answer = answer(name, form);
        } catch (RuntimeException e) {
            answer = reply(0, ERROR, null);
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The signed fields of each request, in the order the app joins them for the sign. */
    static final Map<String, String[]> SIGNED = Map.ofEntries(
            Map.entry("login", new String[]{"userName", "pwd"}),
            Map.entry("getWorkFlowList", new String[]{"userName"}),
            Map.entry("getWorkFlowDetail", new String[]{"flowId"}),
            Map.entry("submitWorkFlow", new String[]{"submitFlag", "userName", "flowId"}),
            Map.entry("getWorkFlowCount", new String[]{"userName"}),
            Map.entry("logout", new String[]{"userId", "clientId"}),
            Map.entry("refreshState", new String[]{"clientId"}),
            Map.entry("getPermission", new String[]{"userName", "fileId"}),
            Map.entry("updatePermission", new String[]{"userName", "fileId"}),
            Map.entry("updateLan", new String[]{"userName", "terType", "lan"}),
            Map.entry("reportClientInfo", new String[]{"clientId", "lan"}),
            Map.entry("downloadFile", new String[]{"ftpFileName", "realFileName"}),
            Map.entry("downloadWorkFlow", new String[]{"ftpFileName", "realFileName"}));

    static Object answer(String name, Map<String, String> form) {
        String[] fields = SIGNED.get(name);
        if (fields == null || !"syn_user_policy".equals(form.get("flag")) || form.get("timestamp") == null) {
            return reply(0, ERROR, null);
        }
        StringBuilder joined = new StringBuilder();
        for (String field : fields) {
            joined.append(form.get(field)).append("|||||");
        }
        if (!md5(joined.append(form.get("timestamp")).toString()).equalsIgnoreCase(form.get("sign"))) {
            return reply(0, "参数签名错误", null);
        }
        String user = form.containsKey("userName") && !"updateLan".equals(name) ? decode(form.get("userName")) : null;
        switch (name) {
            case "login":
                return login(user, decode(form.get("pwd")), form.get("deviceId"));
            case "getWorkFlowDetail":
                return detail(FLOWS.get(form.get("flowId")));
            case "logout":
                SESSIONS.remove(decode(form.get("userId")));
                CLIENTS.remove(form.get("clientId"));
                return reply(1, "注销成功", null);
            case "refreshState":
            case "reportClientInfo":
                return CLIENTS.contains(form.get("clientId")) ? reply(1, "状态已更新", null) : reply(4, "登录已失效", null);
            case "updateLan":
                return SESSIONS.contains(form.get("userName")) ? reply(1, "语言已同步", null) : reply(4, "登录已失效", null);
            case "downloadFile":
            case "downloadWorkFlow":
                String file = FILES.get(decode(form.get("ftpFileName")));
                return file == null ? new byte[0] : read(file);
            default:
        }
        if (!SESSIONS.contains(user)) {
            return reply(4, "登录已失效", null);
        }
        switch (name) {
            case "getWorkFlowList":
                return list(user, Integer.parseInt(form.get("type")), Integer.parseInt(form.get("pageSize")),
                        Integer.parseInt(form.get("pageNumber")),
                        // the search URL-encodes its keyword and escapes LIKE's characters with '/'
                        URLDecoder.decode(form.getOrDefault("keywords", ""), StandardCharsets.UTF_8).replaceAll("/(.)", "$1"));
            case "getWorkFlowCount":
                return reply(1, "成功", pending(user).size());
            case "submitWorkFlow":
                return submit(user, FLOWS.get(form.get("flowId")), form.get("submitFlag"), URLDecoder.decode(form.get("opinion"), StandardCharsets.UTF_8));
            case "getPermission":
                Integer left = READS.get(user + "|" + form.get("fileId"));
                return left == null || left <= 0 ? reply(0, "没有阅读权限", null) : reply(1, "剩余阅读次数" + left, left);
            default: // updatePermission: one read used
                Integer reads = READS.computeIfPresent(user + "|" + form.get("fileId"), (k, v) -> v - 1);
                return reads == null || reads < 0 ? reply(0, "没有阅读权限", null) : reply(1, "已记录阅读", reads);
        }
    }

    static Object login(String user, String pwd, String deviceId) {
        String[] account = USERS.get(user);
        if (account == null || !account[0].equals(pwd)) {
            return reply(2, "用户名或密码错误", null);
        }
        SESSIONS.add(user);
        CLIENTS.add(deviceId);
        Map<String, Object> waterMark = new LinkedHashMap<>();
        waterMark.put("watermarkStatus", "1");
        waterMark.put("gridNum", "4");
        waterMark.put("viewStyle", "1");
        waterMark.put("watermarkDepth", "80");
        waterMark.put("watermarkFontColor", "200,0,0");
        waterMark.put("watermarkCustomContent", "内部资料");
        waterMark.put("currentTimeStatus", "1");
        waterMark.put("userInfoStatus", "11");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("secretKey", encode(account[2]));
        List<String> keys = new ArrayList<>();
        for (String[] other : USERS.values()) {
            keys.add(encode(other[2]));
        }
        data.put("multiKeys", String.join(",", keys));
        data.put("waterMark", waterMark);
        data.put("realName", account[1]);
        data.put("offline", "72");
        data.put("cdgVersion", "900");
        data.put("isUseSecurity", "1");
        data.put("isUsesecurityContent", "1");
        data.put("secretLevel", "2");
        data.put("secretLevelDic", Map.of("1", "机密", "2", "秘密", "3", "内部")); // a smaller level is more secret
        return reply(1, "登录成功", data);
    }

    static List<Map<String, Object>> pending(String user) {
        List<Map<String, Object>> flows = new ArrayList<>();
        for (Map<String, Object> flow : FLOWS.values()) {
            if (user.equals(flow.get("approver")) && "pending".equals(flow.get("state"))) {
                flows.add(flow);
            }
        }
        return flows;
    }

    static Object list(String user, int type, int pageSize, int pageNumber, String keywords) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> flow : FLOWS.values()) {
            boolean mine = type == 1 ? user.equals(flow.get("approver")) && "pending".equals(flow.get("state"))
                    : type == 2 ? user.equals(flow.get("approver")) && "processed".equals(flow.get("state"))
                    : user.equals(flow.get("applicant"));
            String text = flow.get("formType") + " " + flow.get("apperName") + " " + flow.get("reason");
            if (mine && text.contains(keywords)) {
                rows.add(Map.of("id", flow.get("id"), "formType", flow.get("formType"),
                        "apperName", flow.get("apperName"), "appDate", flow.get("appDate")));
            }
        }
        int from = Math.min(rows.size(), (pageNumber - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("list", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        return reply(1, "成功", data);
    }

    static Object detail(Map<String, Object> flow) {
        if (flow == null) {
            return reply(0, "流程不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("basicInfo", Map.of("apperName", flow.get("apperName"), "appDate", flow.get("appDate"), "reason", flow.get("reason")));
        data.put("pathList", flow.get("pathList"));
        data.put("approvalerList", flow.get("approvalerList"));
        data.put("transferList", flow.get("transferList"));
        data.put("offLineTime", "72");
        data.put("user_define", List.of());
        data.put("flowControlFlag", "1");
        return reply(1, "成功", data);
    }

    @SuppressWarnings("unchecked")
    static Object submit(String user, Map<String, Object> flow, String submitFlag, String opinion) {
        if (flow == null || !user.equals(flow.get("approver")) || !"pending".equals(flow.get("state"))) {
            return reply(0, "流程已处理或不存在", null);
        }
        if (!Arrays.asList("1", "2", "3", "4").contains(submitFlag)) {
            return reply(0, ERROR, null);
        }
        flow.put("state", "processed");
        Map<String, Object> approval = new LinkedHashMap<>();
        approval.put("approvaler", USERS.get(user)[1]);
        approval.put("appLevel", ((List<Object>) flow.get("approvalerList")).size() + 1);
        approval.put("appDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        approval.put("appOpinion", opinion);
        ((List<Object>) flow.get("approvalerList")).add(approval);
        return reply(1, "4".equals(submitFlag) ? "已驳回" : "提交成功", null);
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    static byte[] read(String file) {
        try {
            return Files.readAllBytes(dataDir.resolve(file));
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** The app's form encoding of names: URL-encoded Base64 of the UTF-8 text. */
    static String decode(String value) {
        return new String(Base64.getMimeDecoder().decode(URLDecoder.decode(value, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key encoding the app's Utils.decode reads: whole 16-byte blocks through AES with the
     * app's all-zero key, the tail XOR-ed with its index, then each byte as two characters.
     */
    static String encode(String key) {
        try {
            byte[] bytes = key.getBytes(StandardCharsets.ISO_8859_1);
            int whole = bytes.length / 16 * 16;
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(cipher.doFinal(bytes, 0, whole));
            for (int i = whole; i < bytes.length; i++) {
                out.write(bytes[i] ^ (i - whole));
            }
            StringBuilder text = new StringBuilder();
            for (byte b : out.toByteArray()) {
                for (int nibble : new int[]{(b >> 4) & 0x0F, b & 0x0F}) {
                    text.append((char) ((nibble == 0 ? 0x50 : 0x40) | nibble));
                }
            }
            return text.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof Number) {
            return value.toString();
        } else if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey().toString())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
