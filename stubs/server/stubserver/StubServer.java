/*
 * Stand-in for the vendor's ERP server, which the app normally talks to and which cannot be had
 * here. A small JDK HttpServer that answers the app's calls (endpoint/Api.java and the file URLs
 * the screens build) under /strategicerp/, computing every answer from stubs/server/data.json
 * (see Store) and from what was saved at run time. The "SMS" with the OTP is printed to System.out.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.arr;
import static stubserver.Store.row;
import static stubserver.Store.s;

/**
 * Serves HTTP requests whose path starts with /strategicerp/ by passing each exchange through
 * handle, which calls route and turns any RuntimeException into a 500 text reply before writing
 * the Reply's status, type and bytes. Route first answers three request kinds without a token:
 * file downloads, the mobile-number directory lookup and the OTP send and check calls. Every other
 * path must be one of five known endpoints and needs a Store session found by token and cloudcode;
 * otherwise the reply is 404 or 401. Handlers read the loaded data and run-time state held in
 * Store, such as OTPs, sessions, devices and saved records, and answer with Gson JSON, plain text,
 * files or a one-page PDF. Callers in the same process can read that state through otpFor and
 * saved, and requests run on a cached thread pool that stop shuts down with the server.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String ROOT = "/strategicerp/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Path files;

    /** A finished answer: status, content type and body. */
    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private StubServer(HttpServer http, Store store, Path files) {
        this.http = http;
        this.store = store;
        this.files = files;
        this.pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on host:port (0 = any free port), reading data.json from -Dstub.data or stubs/server/data.json. */
    public static StubServer start(String host, int port) {
        try {
            Path data = Paths.get(System.getProperty("stub.data", "stubs/server/data.json")).toAbsolutePath();
            Path files = Paths.get(System.getProperty("stub.files", data.getParent().resolve("files").toString()));
            return new StubServer(HttpServer.create(new InetSocketAddress(host, port), 0), new Store(data), files);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP issued to that mobile (the "SMS"), or null. */
    public String otpFor(String mobile) { return store.lastOtp.get(mobile); }

    /** Records stored by SaveData for that form id, field name -> value, oldest first. */
    public List<Map<String, String>> saved(String formId) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (store.saved) {
            for (Store.Saved r : store.saved) if (r.form.equals(formId)) out.add(new LinkedHashMap<>(r.fields));
        }
        return out;
    }

    public static void main(String[] args) {
        StubServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub ERP server (stand-in for the vendor's server) at " + server.baseUrl());
        System.out.println("Client_Server_URL: " + server.baseUrl() + "strategicerp/");
        System.out.println("Mobiles to log in with (OTPs are printed here):");
        for (JsonObject c : server.store.clients)
            for (JsonObject m : arr(c, "customers")) {
                List<String> units = new ArrayList<>();
                for (JsonObject u : arr(m, "units")) units.add(s(u, "unit"));
                System.out.println("  " + s(m, "mobile") + "  cloudcode " + s(c, "cloudcode") + " (" + s(c, "name") + ")  "
                        + s(m, "code") + " " + s(m, "name") + "  units " + units);
            }
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = text(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static final Reply NOT_FOUND = text(404, "Not found");

    /** Query parameters, URL-decoded; the first value of a repeated key wins. */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : decode(pair.substring(i + 1));
            m.putIfAbsent(k, v);
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The "@j@"-separated parts of valuestring, padded with empty strings up to n parts. */
    private static String[] parts(Map<String, String> q, int n) {
        String[] p = q.getOrDefault("valuestring", "").split("@j@", -1);
        String[] out = new String[Math.max(n, p.length)];
        for (int i = 0; i < out.length; i++) out[i] = i < p.length ? p[i].trim() : "";
        return out;
    }

    // ---- routing --------------------------------------------------------------------------------

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (!path.startsWith(ROOT)) return NOT_FOUND;
        String rest = decode(path.substring(ROOT.length()).replace("+", "%2B"));
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();

        if (rest.startsWith("uploads") || rest.startsWith("images/profileimages/")) return file(rest);
        if (rest.equals("getFunction.do") && "getsqljsondatawebsite".equals(q.get("actn")) && "48168".equals(q.get("sqlfieldid")))
            return directory(parts(q, 1)[0]);
        if (rest.equals("login.do") && "generateotpapp".equals(q.get("actn")))
            return method.equals("POST") ? validateOtp(q) : sendOtp(q);

        Store.Session me = store.session(q.get("token"), q.getOrDefault("cloudcode", ""));
        boolean known = rest.equals("getFunction.do") || rest.equals("pages/sqls/customerappsqls.jsp")
                || rest.equals("pages/sqlrequests.jsp") || rest.equals("SaveFormField.do") || rest.equals("sendMailReport.do");
        if (!known) return NOT_FOUND;
        if (me == null) return text(401, "Invalid token");

        String actn = q.getOrDefault("actn", ""), action = q.getOrDefault("action", "");
        switch (rest) {
            case "getFunction.do":
                if (actn.equals("getsqljsondata")) return sql(me, q);
                if (actn.equals("getapphtmljs")) return form(me, q.getOrDefault("chartid", ""));
                return NOT_FOUND;
            case "pages/sqls/customerappsqls.jsp":
                return customerApp(me, action, q);
            case "pages/sqlrequests.jsp":
                if (!action.equals("combofieldslist")) return NOT_FOUND;
                List<Map<String, Object>> items = new ArrayList<>();
                JsonObject lists = me.client.getAsJsonObject("dropdowns");
                JsonElement list = lists == null ? null : lists.get(q.getOrDefault("fieldid", ""));
                if (list != null) for (JsonElement e : list.getAsJsonArray()) items.add(row("display", e.getAsString()));
                return json(items);
            case "SaveFormField.do":
                if (actn.equals("retrieveDComboList")) return projectSearch(me, q);
                if (actn.equals("SaveData")) return saveData(me, q, ex);
                return NOT_FOUND;
            default: // sendMailReport.do
                return actn.equals("PrintData") ? printData(me, q) : NOT_FOUND;
        }
    }

    // ---- login ----------------------------------------------------------------------------------

    private Reply directory(String mobile) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : store.clients)
            if (Store.customerByMobile(c, mobile) != null)
                out.add(row("Client_Server_URL", baseUrl() + "strategicerp/", "Client_Server_Cloud_Code", s(c, "cloudcode"),
                        "Mobile_Client_Name", s(c, "name"), "Client_Logo_For_Login_Screen", s(c, "loginLogo"),
                        "Client_Logo_For_Home_Screen", s(c, "homeLogo"), "Mobile_License_Code", s(c, "licenseCode")));
        return json(out);
    }

    private Reply sendOtp(Map<String, String> q) {
        String mobile = q.getOrDefault("mobileno", "").trim(), cloud = q.getOrDefault("cloudcode", "");
        JsonObject client = store.client(cloud);
        if (client == null || Store.customerByMobile(client, mobile) == null) return text(404, "Mobile number not registered");
        String otp = store.issueOtp(cloud, mobile);
        System.out.println("OTP for " + mobile + " at " + cloud + ": " + otp);
        return text(200, "OTP sent");
    }

    private Reply validateOtp(Map<String, String> q) {
        String cloud = q.getOrDefault("cloudcode", ""), mobile = q.getOrDefault("mobileno", "").trim();
        String token = store.login(cloud, mobile, q.getOrDefault("otp", "").trim());
        // No OTP pending (none sent, or already used): the server asks for a new one.
        if (token == null) return text(200, store.otps.containsKey(cloud + "|" + mobile) ? "OTP does not match!" : "OTP expired, please request a new one");
        Store.Session me = store.sessions.get(token);
        return json(row("result", "success", "loginname", s(me.customer, "loginname"), "clicktocallurl", "",
                "apploginid", Store.n(me.customer, "userid") * 10 + 1, "userid", Store.n(me.customer, "userid"),
                "Auth_token", token, "clicktocallaccount", "", "email", s(me.customer, "email"),
                "username", s(me.customer, "code"), "licensecode", s(me.client, "licenseCode")));
    }

    // ---- customerappsqls.jsp --------------------------------------------------------------------

    private Reply customerApp(Store.Session me, String action, Map<String, String> q) {
        JsonObject client = me.client, cust = me.customer;
        switch (action) {
            case "registerfcmtoken": {
                String fcm = q.getOrDefault("fcmtoken", "").trim();
                if (fcm.isEmpty()) return text(400, "fcmtoken is required");
                store.devices.put(s(client, "cloudcode") + "|" + s(cust, "code"), fcm);
                return text(200, "registered");
            }
            case "getchartid": {
                List<Map<String, Object>> units = new ArrayList<>();
                for (JsonObject u : arr(cust, "units")) units.add(row("unit", s(u, "unit")));
                return json(row("username", s(cust, "code"), "fullusername", s(cust, "name"), "units", units,
                        "Enquiry_Form", s(client, "enquiryForm"), "Service_Request", s(client, "serviceRequestForm"),
                        "Enquiry_Form_Old", s(client, "enquiryFormOld")));
            }
            case "projectlist": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonObject p : arr(client, "projects")) out.add(row("project_code", s(p, "code"), "project_name", s(p, "name")));
                return json(out);
            }
            case "projectdetails": {
                List<Map<String, Object>> out = new ArrayList<>();
                JsonObject p = Store.project(client, q.getOrDefault("project_code", ""));
                for (JsonObject sec : arr(p, "sections"))
                    out.add(row("title", s(sec, "title"), "data", sec.has("url") ? s(sec, "url") : GSON.toJson(sec.get("items"))));
                return json(out);
            }
            case "customerjourney": {
                if (!s(cust, "code").equals(q.getOrDefault("customerid", ""))) return json(List.of());
                if ("customerdetails".equals(q.get("type"))) {
                    List<JsonObject> units = arr(cust, "units");
                    JsonObject p = units.isEmpty() ? null : Store.project(client, s(units.get(0), "project"));
                    return json(List.of(row("address", s(cust, "address"), "membercode", s(cust, "code"), "email", s(cust, "email"),
                            "projectname", s(p, "name"), "mobile", s(cust, "mobile"))));
                }
                if ("getunitdetails".equals(q.get("type"))) {
                    JsonObject u = Store.unit(cust, q.getOrDefault("unitcode", ""));
                    return json(u == null ? List.of() : List.of(Store.unitDetails(cust, u)));
                }
                return NOT_FOUND;
            }
            case "paymentdetails": case "memberledger": case "workprogress": case "servicedetails": {
                JsonObject u = s(cust, "code").equals(q.getOrDefault("membercode", "")) ? Store.unit(cust, q.getOrDefault("unitcode", "")) : null;
                if (u == null) return json(List.of());
                if (action.equals("paymentdetails")) return json(Store.paymentDetails(cust, u));
                if (action.equals("memberledger")) return json(Store.memberLedger(u));
                if (action.equals("workprogress")) return json(Store.workProgress(client, cust, u));
                return json(store.services(client, cust, u));
            }
            default:
                return NOT_FOUND;
        }
    }

    // ---- getFunction.do?actn=getsqljsondata -----------------------------------------------------

    private Reply sql(Store.Session me, Map<String, String> q) {
        JsonObject client = me.client;
        String[] v = parts(q, 4);
        List<Map<String, Object>> out = new ArrayList<>();
        String code = v[0];
        JsonObject member = Store.customerByCode(client, code);
        JsonObject unit = member == null ? null : Store.unit(member, v[1]);
        switch (q.getOrDefault("sqlfieldid", "")) {
            case "31800": // companies
                out.add(row("Name_of_Company", s(client, "company")));
                break;
            case "42553": // projects of a company
                if (Store.isCompany(client, v[0])) for (JsonObject p : arr(client, "projects")) out.add(row("Project_Name", s(p, "name")));
                break;
            case "42554": { // sub projects of a project (by name)
                JsonObject p = Store.project(client, v[0]);
                for (JsonObject sp : arr(p, "subProjects")) out.add(row("Sub_Project", s(sp, "name")));
                break;
            }
            case "31686": // member names of a company
                if (Store.isCompany(client, v[0])) for (JsonObject c : arr(client, "customers")) out.add(row("Member_Name", s(c, "name")));
                break;
            case "31687": // member codes of company + member name
                if (Store.isCompany(client, v[0]))
                    for (JsonObject c : arr(client, "customers")) if (s(c, "name").equalsIgnoreCase(v[1])) out.add(row("Member_Code", s(c, "code")));
                break;
            case "60120": // unit codes of a member
                for (JsonObject u : arr(member, "units")) out.add(row("Unit_Code2", s(u, "unit") + " --- " + s(member, "code")));
                break;
            case "60563": // documents of member + unit
                for (JsonObject d : arr(unit, "documents"))
                    out.add(row("Document", s(d, "document"), "form_id", s(d, "form_id"), "reportid", s(d, "reportid"), "filename", s(d, "filename")));
                break;
            case "60810": // installment id of member + unit + milestone
                for (JsonObject m : arr(unit, "schedule")) if (s(m, "milestone").equalsIgnoreCase(v[2])) out.add(row("Installment_ID", s(m, "id")));
                break;
            case "60811": // receipt id of member + receipt number
                for (JsonObject u : arr(member, "units"))
                    for (JsonObject r : arr(u, "receipts")) if (s(r, "no").equalsIgnoreCase(v[1])) out.add(row("Receipt_ID", s(r, "id")));
                break;
            case "12225": // member ledger report
                if (unit != null && v[2].equalsIgnoreCase("Member Ledger")) out.addAll(Store.ledgerReport(member, unit));
                break;
            case "34216": // payment summary of username + unit
                if (unit != null) out.addAll(Store.paymentSummary(unit));
                break;
            case "10000062": // member interest of member + unit
                if (unit != null) out.add(row("Member_Interest", s(unit, "interest").isEmpty() ? "0" : s(unit, "interest")));
                break;
            default:
                return NOT_FOUND;
        }
        return json(out);
    }

    // ---- forms ----------------------------------------------------------------------------------

    private Reply form(Store.Session me, String chartId) {
        JsonObject forms = me.client.getAsJsonObject("forms");
        if (forms == null || !forms.has(chartId)) return NOT_FOUND;
        JsonObject f = forms.getAsJsonObject(chartId);
        return json(row("json", row("id", chartId, "formId", s(f, "formId"), "dataTitle", s(f, "dataTitle"), "enctype", s(f, "enctype"),
                "formMethod", s(f, "formMethod"), "formSave", s(f, "formSave"), "fields", f.get("fields"))));
    }

    private Reply projectSearch(Store.Session me, Map<String, String> q) {
        List<String> out = new ArrayList<>();
        String x = q.getOrDefault("filtervalue", "").trim().toLowerCase();
        if ("39199".equals(q.get("fieldid")))
            for (JsonObject p : arr(me.client, "projects")) if (s(p, "name").toLowerCase().contains(x)) out.add(s(p, "name"));
        return json(out);
    }

    private Reply saveData(Store.Session me, Map<String, String> q, HttpExchange ex) throws IOException {
        String formId = q.getOrDefault("id", "").trim();
        if (formId.isEmpty()) return text(400, "id is mandatory");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = type.startsWith("multipart/") ? multipart(type, body)
                : params(new String(body, StandardCharsets.UTF_8));
        String[] ids = fields.getOrDefault("mandatory", "").split("/");
        String[] names = fields.getOrDefault("mandatorynames", "").split("@@");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].trim().isEmpty()) continue;
            if (fields.getOrDefault("field" + ids[i].trim(), "").trim().isEmpty())
                return text(400, (i < names.length && !names[i].isEmpty() ? names[i] : "field" + ids[i].trim()) + " is mandatory");
        }
        return json(row("id", store.save(s(me.client, "cloudcode"), formId, fields)));
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** multipart/form-data parts as name (as sent) -> value; the first value of a repeated name wins. */
    static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return out;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = NAME.matcher(part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String key = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            out.putIfAbsent(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- files and reports ----------------------------------------------------------------------

    private static final Pattern UPLOAD = Pattern.compile("uploads([A-Za-z0-9_-]+)/([A-Za-z0-9_-]+)/([^/]+)");
    private static final Pattern PROFILE = Pattern.compile("images/profileimages/profileimages([A-Za-z0-9_-]+)/mobileuser([0-9]+)\\.gif");

    private Reply file(String rest) throws IOException {
        Path p = null;
        Matcher m = UPLOAD.matcher(rest);
        if (m.matches() && !m.group(3).startsWith(".")) p = files.resolve(m.group(1)).resolve(m.group(2)).resolve(m.group(3));
        m = PROFILE.matcher(rest);
        if (m.matches()) p = files.resolve(m.group(1)).resolve("profile").resolve(m.group(2) + ".gif");
        if (p == null || !p.normalize().startsWith(files.normalize()) || !Files.isRegularFile(p)) return NOT_FOUND;
        String name = p.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(p));
    }

    private Reply printData(Store.Session me, Map<String, String> q) {
        List<String> record = Store.report(me.client, q.getOrDefault("reportid", ""));
        if (record == null) return text(404, "Report not found");
        List<String> lines = new ArrayList<>();
        lines.add(s(me.client, "name") + " - " + s(me.client, "company"));
        lines.add("Report: " + (q.getOrDefault("reportname", "").isEmpty() ? "Report" : q.get("reportname"))
                + "   (form " + q.getOrDefault("formid", "") + ", report id " + q.get("reportid") + ")");
        lines.add("");
        lines.addAll(record);
        return new Reply(200, "application/pdf", pdf(lines));
    }

    /** A minimal one-page PDF (Helvetica) showing the given lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL\n");
        for (String l : lines) {
            String safe = l.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(safe).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
