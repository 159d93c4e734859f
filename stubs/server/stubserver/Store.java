/*
 * Stand-in for the vendor's ERP server (which cannot be reached from here): the data side.
 * Reads stubs/server/data.json once, keeps what is created at run time (OTPs, tokens, device
 * tokens, saved form records) in memory, and computes every answer from those two sources.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    /** A logged-in customer: the token's client and customer objects from data.json. */
    static final class Session {
        final JsonObject client, customer;
        Session(JsonObject client, JsonObject customer) { this.client = client; this.customer = customer; }
    }

    /** One record stored through SaveData. */
    static final class Saved {
        final int id; final String cloud, form; final Map<String, String> fields;
        Saved(int id, String cloud, String form, Map<String, String> fields) {
            this.id = id; this.cloud = cloud; this.form = form; this.fields = fields;
        }
    }

    final List<JsonObject> clients = new ArrayList<>();
    final Map<String, String> otps = new ConcurrentHashMap<>();        // cloud|mobile -> pending OTP
    final Map<String, String> lastOtp = new ConcurrentHashMap<>();     // mobile -> last OTP issued
    final Map<String, Session> sessions = new ConcurrentHashMap<>();   // token -> session
    final Map<String, String> devices = new ConcurrentHashMap<>();     // cloud|member -> fcm token
    final List<Saved> saved = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextId = new AtomicInteger(1001);
    private final SecureRandom random = new SecureRandom();

    Store(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject root = new Gson().fromJson(r, JsonObject.class);
            for (JsonObject c : arr(root, "clients")) clients.add(c);
        }
    }

    // ---- small JSON helpers -------------------------------------------------------------------

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static List<JsonObject> arr(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- look-ups -------------------------------------------------------------------------------

    JsonObject client(String cloud) {
        for (JsonObject c : clients) if (s(c, "cloudcode").equals(cloud)) return c;
        return null;
    }

    static JsonObject customerByMobile(JsonObject client, String mobile) {
        for (JsonObject c : arr(client, "customers")) if (!mobile.isEmpty() && s(c, "mobile").equals(mobile)) return c;
        return null;
    }

    static JsonObject customerByCode(JsonObject client, String code) {
        for (JsonObject c : arr(client, "customers")) if (s(c, "code").equals(code)) return c;
        return null;
    }

    static JsonObject unit(JsonObject customer, String unitCode) {
        for (JsonObject u : arr(customer, "units")) if (s(u, "unit").equals(unitCode)) return u;
        return null;
    }

    static JsonObject project(JsonObject client, String codeOrName) {
        for (JsonObject p : arr(client, "projects"))
            if (s(p, "code").equals(codeOrName) || s(p, "name").equalsIgnoreCase(codeOrName)) return p;
        return null;
    }

    static boolean isCompany(JsonObject client, String company) {
        return s(client, "company").equalsIgnoreCase(company.trim());
    }

    // ---- run-time state -------------------------------------------------------------------------

    String issueOtp(String cloud, String mobile) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(cloud + "|" + mobile, otp);
        lastOtp.put(mobile, otp);
        return otp;
    }

    /** Uses up the OTP when it matches and returns a fresh token bound to the customer, else null. */
    String login(String cloud, String mobile, String otp) {
        JsonObject client = client(cloud);
        JsonObject customer = client == null ? null : customerByMobile(client, mobile);
        if (customer == null || otp.isEmpty() || !otps.remove(cloud + "|" + mobile, otp)) return null;
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        sessions.put(token.toString(), new Session(client, customer));
        return token.toString();
    }

    Session session(String token, String cloud) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s(s.client, "cloudcode").equals(cloud) ? s : null;
    }

    int save(String cloud, String form, Map<String, String> fields) {
        int id = nextId.getAndIncrement();
        saved.add(new Saved(id, cloud, form, fields));
        return id;
    }

    // ---- computed answers -----------------------------------------------------------------------

    /** "2023-01-10 18:30:00" or "2023-01-10" -> "2023-01-10". */
    static String day(String date) { return date.length() >= 10 ? date.substring(0, 10) : date; }

    static String dmy(String isoDay) {
        String[] p = isoDay.split("-");
        return p.length == 3 ? p[2] + "-" + p[1] + "-" + p[0] : isoDay;
    }

    /** Payment schedule of a unit with received amounts summed from the receipts of each milestone. */
    static List<Map<String, Object>> paymentDetails(JsonObject customer, JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        int sr = 0;
        for (JsonObject m : arr(unit, "schedule")) {
            long got = 0, gotGst = 0;
            String last = "";
            for (JsonObject r : arr(unit, "receipts")) {
                if (!s(r, "milestone").equals(s(m, "milestone"))) continue;
                got += n(r, "amount");
                gotGst += n(r, "gst");
                if (s(r, "date").compareTo(last) > 0) last = s(r, "date");
            }
            out.add(row("SRNO", String.valueOf(++sr), "ID", s(m, "id"), "MEMBERCODE", s(customer, "code"),
                    "UNITCODE", s(unit, "unit"), "MILESTONE", s(m, "milestone"), "DUEDATE", s(m, "duedate"),
                    "PERCENTAGE", s(m, "percentage"), "DUEAMT", String.valueOf(n(m, "dueamt")),
                    "AMT", String.valueOf(n(m, "dueamt") + n(m, "duegst")), "AMTRECEIVED", String.valueOf(got),
                    "DUEGSTAMT", String.valueOf(n(m, "duegst")), "GSTAMTRECEIVED", String.valueOf(gotGst),
                    "DATE", last.isEmpty() ? "" : last + " 00:00:00"));
        }
        return out;
    }

    /** Sums of the payment schedule of a unit (customerjourney / getunitdetails), money with two decimals as the ERP's
     *  amount columns give it; gstbalance is the unit's own figure in
     *  data.json where it has one (as the legacy ERP keeps it), else due GST less GST received. */
    static Map<String, Object> unitDetails(JsonObject customer, JsonObject unit) {
        long due = 0, got = 0, dueGst = 0, gotGst = 0;
        for (Map<String, Object> m : paymentDetails(customer, unit)) {
            due += Long.parseLong((String) m.get("DUEAMT"));
            got += Long.parseLong((String) m.get("AMTRECEIVED"));
            dueGst += Long.parseLong((String) m.get("DUEGSTAMT"));
            gotGst += Long.parseLong((String) m.get("GSTAMTRECEIVED"));
        }
        return row("dueamt", due + ".00", "amtreceived", got + ".00", "duegstamt", dueGst + ".00",
                "gstamtreceived", gotGst + ".00", "carpet_area", s(unit, "carpet_area"), "sale_area", s(unit, "sale_area"),
                "unit_type", s(unit, "unit_type"), "gstbalance", unit.has("gstbalance") ? s(unit, "gstbalance") : String.valueOf(dueGst - gotGst));
    }

    /**
     * Ledger entries of a unit in date order: each dated milestone gives an "Installment" entry and a
     * "GST" entry, each annexure charge an "Annexure" entry, each receipt a receipt entry (kind = its
     * number). Fields: kind, date (yyyy-MM-dd), particulars, due, received, cheque, chequeDate, bank, narration.
     */
    static List<Map<String, Object>> ledger(JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : arr(unit, "schedule")) {
            if (s(m, "duedate").isEmpty()) continue;
            String d = day(s(m, "duedate"));
            out.add(row("kind", "Installment", "voucher", "Demand", "date", d, "particulars", s(m, "milestone"),
                    "due", n(m, "dueamt"), "received", 0L, "gstDue", n(m, "duegst"), "gstReceived", 0L,
                    "cheque", "", "chequeDate", "", "bank", "", "narration", "Demand raised for " + s(m, "milestone")));
            if (n(m, "duegst") > 0)
                out.add(row("kind", "GST", "voucher", "GST Demand", "date", d, "particulars", "GST on " + s(m, "milestone"),
                        "due", n(m, "duegst"), "received", 0L, "gstDue", 0L, "gstReceived", 0L,
                        "cheque", "", "chequeDate", "", "bank", "", "narration", "GST demand for " + s(m, "milestone")));
        }
        for (JsonObject a : arr(unit, "annexures"))
            out.add(row("kind", "Annexure", "voucher", "Annexure", "date", day(s(a, "date")), "particulars", s(a, "particulars"),
                    "due", n(a, "amount"), "received", 0L, "gstDue", 0L, "gstReceived", 0L,
                    "cheque", "", "chequeDate", "", "bank", "", "narration", "Annexure charge"));
        for (JsonObject r : arr(unit, "receipts"))
            out.add(row("kind", s(r, "no"), "voucher", "Receipt", "date", day(s(r, "date")), "particulars", s(r, "particulars"),
                    "due", 0L, "received", n(r, "amount") + n(r, "gst"), "gstDue", 0L, "gstReceived", n(r, "gst"),
                    "amount", n(r, "amount"), "cheque", s(r, "cheque_no"), "chequeDate", day(s(r, "cheque_date")),
                    "bank", s(r, "bank"), "narration", s(r, "bank") + " - " + s(r, "milestone")));
        out.sort(Comparator.comparing((Map<String, Object> e) -> (String) e.get("date"))
                .thenComparing(e -> "Receipt".equals(e.get("voucher")) ? 1 : 0));
        return out;
    }

    /** customerappsqls memberledger: MemberLedgerModel rows with a running balance. */
    static List<Map<String, Object>> memberLedger(JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        long balance = 0;
        for (Map<String, Object> e : ledger(unit)) {
            long due = (Long) e.get("due"), got = (Long) e.get("received");
            balance += due - got;
            out.add(row("Date", e.get("date") + " 00:00:00.0", "Voucher_Type", e.get("voucher"), "Particulars", e.get("particulars"),
                    "Due_Amount", String.valueOf(due), "Received_Amount", String.valueOf(got), "Balance", String.valueOf(balance)));
        }
        return out;
    }

    /** sqlfieldid 12225 "Member Ledger" report: MemberLegerFilterModel rows (amounts as numbers). */
    static List<Map<String, Object>> ledgerReport(JsonObject customer, JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ledger(unit))
            out.add(row("Date", dmy((String) e.get("date")), "Receipt_No", e.get("kind"), "Member_Code", s(customer, "code"),
                    "Unit_Code", s(unit, "unit"), "Member_Name", s(customer, "name"), "Voucher_Type", e.get("voucher"),
                    "Particulars", e.get("particulars"), "Cheque_No", e.get("cheque"), "Due_Amount", e.get("due"),
                    "Received_Amount", e.get("received"), "Interest_Date", dmy((String) e.get("date")), "Narration", e.get("narration")));
        return out;
    }

    /** sqlfieldid 34216: PaymentSummaeyModel rows (demands without GST rows, receipts split into amount and tax). */
    static List<Map<String, Object>> paymentSummary(JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ledger(unit)) {
            if ("GST".equals(e.get("kind"))) continue;
            boolean receipt = "Receipt".equals(e.get("voucher"));
            String chq = (String) e.get("chequeDate");
            out.add(row("Date", e.get("date") + " 00:00:00.0", "Voucher_Type", e.get("voucher"), "Particulars", e.get("particulars"),
                    "Due_Amount", String.valueOf(e.get("due")), "Service_Tax_Due", String.valueOf(e.get("gstDue")),
                    "Received_Amount", String.valueOf(receipt ? e.get("amount") : 0L), "Service_Tax_Received", String.valueOf(e.get("gstReceived")),
                    "Cheque_No", e.get("cheque"), "Cheque_Date", chq.isEmpty() ? "" : chq + " 00:00:00.0", "Bank_Name", e.get("bank")));
        }
        return out;
    }

    /** Work progress of the sub project (tower) the unit belongs to. */
    static List<Map<String, Object>> workProgress(JsonObject client, JsonObject customer, JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject p = project(client, s(unit, "project"));
        for (JsonObject sp : arr(p, "subProjects")) {
            if (!s(sp, "name").equals(s(unit, "subProject"))) continue;
            int sr = 0;
            for (JsonObject w : arr(sp, "workProgress"))
                out.add(row("ID", s(w, "id"), "SR_NO", String.valueOf(++sr), "MEMBER_CODE", s(customer, "code"), "UNIT_CODE", s(unit, "unit"),
                        "DATE", s(w, "date"), "PERCENT", s(w, "percent"), "PARTICULARS", s(w, "particulars"), "IMG", s(w, "img")));
        }
        return out;
    }

    /** Service requests of a unit: those in data.json plus those saved through SaveData form 1604. */
    List<Map<String, Object>> services(JsonObject client, JsonObject customer, JsonObject unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject r : arr(unit, "services"))
            out.add(row("Request_No", s(r, "no"), "Description", s(r, "description"), "Remarks", s(r, "remarks"), "Status", s(r, "status"),
                    "Request_Received_Date", day(s(r, "date")) + " 00:00:00.0", "Reponsible_Person", s(r, "person")));
        synchronized (saved) {
            for (Saved r : saved) {
                Map<String, String> f = r.fields;
                if (!r.cloud.equals(s(client, "cloudcode")) || !r.form.equals("1604")
                        || !s(customer, "code").equals(f.get("field33830")) || !s(unit, "unit").equals(f.get("field33831"))) continue;
                String[] d = f.getOrDefault("field31335", "").split("/");
                String date = d.length == 3 ? d[2] + "-" + d[1] + "-" + d[0] + " 00:00:00.0" : "";
                out.add(row("Request_No", "SR-" + r.id, "Description", f.getOrDefault("field31340", ""), "Remarks", "", "Status", "Open",
                        "Request_Received_Date", date, "Reponsible_Person", f.getOrDefault("field33836", "")));
            }
        }
        return out;
    }

    /** Text lines describing the receipt, installment or document with that report id in the client, or null. */
    static List<String> report(JsonObject client, String reportId) {
        for (JsonObject c : arr(client, "customers"))
            for (JsonObject u : arr(c, "units")) {
                String who = "Member: " + s(c, "code") + " " + s(c, "name") + "   Unit: " + s(u, "unit");
                for (JsonObject r : arr(u, "receipts"))
                    if (s(r, "id").equals(reportId))
                        return List.of("Receipt " + s(r, "no") + " dated " + dmy(s(r, "date")), who,
                                "Towards: " + s(r, "milestone") + " - " + s(r, "particulars"),
                                "Amount: " + n(r, "amount") + "   GST: " + n(r, "gst") + "   Total: " + (n(r, "amount") + n(r, "gst")),
                                "Mode: " + s(r, "bank") + (s(r, "cheque_no").isEmpty() ? "" : "   Cheque No: " + s(r, "cheque_no")));
                for (JsonObject m : arr(u, "schedule"))
                    if (s(m, "id").equals(reportId))
                        return List.of("Demand Letter - " + s(m, "milestone"), who,
                                "Due date: " + (s(m, "duedate").isEmpty() ? "NA" : dmy(day(s(m, "duedate")))) + "   Percentage: " + s(m, "percentage") + "%",
                                "Amount due: " + n(m, "dueamt") + "   GST due: " + n(m, "duegst") + "   Total: " + (n(m, "dueamt") + n(m, "duegst")));
                for (JsonObject d : arr(u, "documents"))
                    if (s(d, "reportid").equals(reportId))
                        return List.of("Document: " + s(d, "document"), who, "File: " + s(d, "filename"));
            }
        return null;
    }
}
