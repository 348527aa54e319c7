/*
 * Each request goes through handle, which merges the query string with either a URL-encoded form
 * body or the qqfile part of a multipart body, adds the store name as @domain, and then runs route
 * while holding the server's lock, so the shared JSON data and the session map are changed by one
 * request at a time. Apart from api/user/getV, register and unregister, every route needs a token
 * that register created, and it only sees the store bound to that token. Failures come back as an
 * error JSON text inside a normal reply, and the failed request is still logged in requests. At
 * construction the seed's day offsets become real dates, so the totals and charts always count
 * back from the day the server was started.
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store's admin server (https://<domain>.<host>/admin/index.php?route=api/...),
 * which can't be had here. A small HTTP server on a loopback port that answers every route the app
 * calls, with real logic over in-memory data seeded from store.json: log-in checks the account,
 * lists page by 20 with their total entry first, saves change the data, and totals and charts are
 * computed from the orders and customers. The store is the first label of the Host header, which
 * the app keeps when qdm.server points it here. Replies are always HTTP 200, as the app reads only
 * those.
 *
 * Start it from a test with {@link #start(int)} (port 0 picks a free port), or by hand with main.
 */
public final class StoreServer {

    private static final int PAGE = 20;

    private static final String PENDING = "待處理";

    private final HttpServer http;

    private final JSONObject data;

    /** Log-in sessions: token to {store, udid}. */
    private final Map<String, String[]> sessions = new HashMap<>();

    /** Every request answered, oldest first: its route and parameters, for tests to read. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, byte[]> uploads = new HashMap<>();

    private StoreServer(int port) throws IOException, JSONException {
        InputStream seed = StoreServer.class.getResourceAsStream("/store.json");
        data = new JSONObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8));
        for (Iterator<String> names = data.getJSONObject("stores").keys(); names.hasNext();) {
            datesFromDaysAgo(data.getJSONObject("stores").getJSONObject(names.next()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StoreServer start(int port) throws IOException {
        try {
            return new StoreServer(port);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Store server at " + server.address() + "; run the app with -Dqdm.server=" + server.address());
    }

    /** "http://127.0.0.1:<port>", the value for qdm.server. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The data of one store, for tests to read and change; lock the server while doing so. */
    public JSONObject store(String domain) throws JSONException {
        return data.getJSONObject("stores").getJSONObject(domain);
    }

    /** Sets the newest version code that api/user/getV tells. */
    public synchronized void setVersion(int version) throws JSONException {
        data.put("version", version);
    }

    /** The parameters of the last request to route, or null. */
    public Map<String, String> lastRequest(String route) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (route.equals(requests.get(i).get("route"))) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        Map<String, String> logged = null;
        String type = "text/plain; charset=utf-8";
        try {
            if (path.startsWith("/image/")) {
                reply = image(path.substring("/image/".length()));
                type = "image/png";
                logged = Collections.singletonMap("route", path.substring(1));
            } else {
                Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    params.put("qqfile", "");
                    params.put("@file", new String(part(body, contentType, "qqfile"), StandardCharsets.ISO_8859_1));
                } else {
                    params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                params.put("@domain", host == null ? "" : host.split("[.:]")[0]);
                logged = new LinkedHashMap<>(params);
                logged.remove("@file");
                synchronized (this) {
                    reply = route(params).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            reply = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        if (logged != null) {
            requests.add(logged);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The bytes of the named part of a multipart body. */
    private static byte[] part(byte[] body, String contentType, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String section : text.split(boundary)) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd > 0 && section.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String content = section.substring(headerEnd + 4, section.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    // ---- routes ----

    private String route(Map<String, String> p) throws JSONException {
        String route = p.getOrDefault("route", "");
        switch (route) {
            case "api/user/getV":
                return Integer.toString(data.getInt("version"));
            case "api/user/register":
                return register(p);
            case "api/user/unregister":
                return unregister(p);
            default:
        }
        String[] session = sessions.get(p.getOrDefault("token", ""));
        JSONObject store = session == null ? null : store(session[0]);
        if (store == null) {
            return "api/group".equals(route) ? "{\"return_code\":\"403\"}" : "{\"response\":403}";
        }
        int page = Integer.parseInt(p.getOrDefault("page", "0"));
        switch (route) {
            case "api/group":
                return new JSONObject().put("return_code", "200").put("ProductCategory", store.getJSONObject("categories"))
                    .put("OrderStatus", store.getJSONObject("order_statuses")).put("ReturnStatus", store.getJSONObject("return_statuses"))
                    .put("CustomerGroup", store.getJSONObject("customer_groups")).toString();
            case "api/menu":
                return menu(store);
            case "api/main":
                return home(store);
            case "api/sales/years":
                return salesYears(store);
            case "api/sales/months":
                return salesMonths(store);
            case "api/sales/days":
                return salesDays(store);
            case "api/order":
                return page(store.getJSONArray("orders"), page, "order_total", null, o -> new JSONObject()
                    .put("order_id", o.getString("order_id")).put("customer", o.getString("customer"))
                    .put("status", label(store, "order_statuses", o.getString("order_status_id")))
                    .put("payment_status", o.getString("payment_status")).put("total", o.getString("total")));
            case "api/order/getOrderDetail":
                return orderDetail(find(store, "orders", "order_id", p.get("order_id")));
            case "api/order/saveStatus":
                find(store, "orders", "order_id", p.get("order_id")).put("order_status_id", p.get("order_status_id"));
                return ok();
            case "api/order/addOrderHistory":
                return addOrderHistory(store, p);
            case "api/order/delete":
                return remove(store, "orders", "order_id", p.get("order_id"));
            case "api/return":
                return page(store.getJSONArray("returns"), page, "return_total", null, r -> new JSONObject()
                    .put("return_id", r.getString("return_id")).put("order_id", r.getString("order_id"))
                    .put("customer", r.getString("customer")).put("model", r.getString("model"))
                    .put("status", label(store, "return_statuses", r.getString("return_status_id"))));
            case "api/return/getReturnDetail":
                return returnDetail(find(store, "returns", "return_id", p.get("return_id")));
            case "api/return/saveStatus":
                find(store, "returns", "return_id", p.get("return_id")).put("return_status_id", p.get("return_status_id"));
                return ok();
            case "api/return/delete":
                return remove(store, "returns", "return_id", p.get("return_id"));
            case "api/product/search":
                return searchProducts(store, p, page);
            case "api/product/getProductDetail":
                return productDetail(find(store, "products", "product_id", p.get("product_id")));
            case "api/product/saveStatus":
                find(store, "products", "product_id", p.get("product_id")).put("status", p.get("status"));
                return ok();
            case "api/product/update":
                saveProduct(find(store, "products", "product_id", p.get("product_id")), p);
                return ok();
            case "api/product/insert":
                return insertProduct(store, p);
            case "api/product/delete":
                return remove(store, "products", "product_id", p.get("product_id"));
            case "api/upload":
                return upload(p);
            case "api/customer":
                return page(store.getJSONArray("customers"), page, "customer_total", null, c -> new JSONObject()
                    .put("customer_id", c.getString("customer_id")).put("name", c.getString("name"))
                    .put("customer_group", label(store, "customer_groups", c.getString("customer_group_id")))
                    .put("approved", c.getString("approved")).put("total", spent(store, c.getString("customer_id")))
                    .put("status", c.getString("favourite")));
            case "api/customer/getCustomerDetail":
                return customerDetail(find(store, "customers", "customer_id", p.get("customer_id")));
            case "api/customer/saveStatus":
                return set(store, "customers", "customer_id", p.get("customer_id"), "favourite", p.get("status"));
            case "api/customer/approved":
                return set(store, "customers", "customer_id", p.get("customer_id"), "approved", p.get("approved"));
            case "api/customer/saveGroup":
                return set(store, "customers", "customer_id", p.get("customer_id"), "customer_group_id", p.get("customer_group_id"));
            case "api/customer/saveNewsletter":
                return set(store, "customers", "customer_id", p.get("customer_id"), "newsletter", p.get("newsletter"));
            case "api/customer/delete":
                return remove(store, "customers", "customer_id", p.get("customer_id"));
            case "api/contact":
                return page(store.getJSONArray("contacts"), page, "contact_total", null, c -> new JSONObject()
                    .put("contact_id", c.getString("contact_id")).put("name", c.getString("name"))
                    .put("email", c.getString("email")).put("telephone", c.getString("telephone"))
                    .put("status", c.getString("status")).put("starred", c.getString("starred")));
            case "api/contact/getDetail":
                return contactDetail(find(store, "contacts", "contact_id", p.get("contact_id")));
            case "api/contact/saveStatus":
                return set(store, "contacts", "contact_id", p.get("message_id"), "starred", p.get("message_status"));
            case "api/contact/delete":
                return remove(store, "contacts", "contact_id", p.get("message_id"));
            default:
                return "{\"response\":404}";
        }
    }

    private static String ok() {
        return "{\"response\":200}";
    }

    private String register(Map<String, String> p) throws JSONException {
        JSONObject stores = data.getJSONObject("stores");
        String domain = p.get("@domain");
        if (!stores.has(domain)) {
            return "{\"response\":404}";
        }
        JSONObject store = stores.getJSONObject(domain);
        JSONArray accounts = store.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("username").equals(p.get("username")) && account.getString("password").equals(p.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, new String[] {domain, p.get("udid")});
                store.getJSONObject("devices").put(p.get("udid"), p.get("gcmid"));
                return new JSONObject().put("response", 200).put("token", token).put("store_id", store.getString("store_id")).toString();
            }
        }
        return "{\"response\":403}";
    }

    /** Ends the session whose token comes as udid, as the app sends it, and forgets its device. */
    private String unregister(Map<String, String> p) throws JSONException {
        String[] session = sessions.remove(p.getOrDefault("udid", ""));
        if (session == null) {
            return "{\"response\":403}";
        }
        store(session[0]).getJSONObject("devices").remove(session[1]);
        return ok();
    }

    // ---- lists and records ----

    interface Row {
        JSONObject of(JSONObject record) throws JSONException;
    }

    /** Page `page` of 20 rows, after one entry that carries the total. */
    private static String page(JSONArray records, int page, String totalKey, JSONObject header, Row row) throws JSONException {
        JSONObject first = header != null ? header : new JSONObject();
        JSONArray reply = new JSONArray().put(first.put(totalKey, Integer.toString(records.length())));
        for (int i = page * PAGE; i < Math.min(records.length(), (page + 1) * PAGE); i++) {
            reply.put(row.of(records.getJSONObject(i)));
        }
        return reply.toString();
    }

    private static JSONObject find(JSONObject store, String list, String key, String id) throws JSONException {
        JSONArray records = store.getJSONArray(list);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString(key).equals(id)) {
                return records.getJSONObject(i);
            }
        }
        throw new JSONException("no " + key + " " + id);
    }

    private static String remove(JSONObject store, String list, String key, String id) throws JSONException {
        JSONArray records = store.getJSONArray(list);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString(key).equals(id)) {
                records.remove(i);
                return ok();
            }
        }
        return "{\"response\":404}";
    }

    private static String set(JSONObject store, String list, String key, String id, String field, String value) throws JSONException {
        find(store, list, key, id).put(field, value);
        return ok();
    }

    private static String label(JSONObject store, String group, String id) throws JSONException {
        return store.getJSONObject(group).optString(id, "");
    }

    private static String nextId(JSONArray records, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < records.length(); i++) {
            max = Math.max(max, Integer.parseInt(records.getJSONObject(i).getString(key)));
        }
        return Integer.toString(max + 1);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ---- orders and returns ----

    private static String orderDetail(JSONObject order) throws JSONException {
        return new JSONObject().put("shipping_products", order.getJSONArray("products"))
            .put("email", order.getString("email")).put("shipping_address", order.getString("shipping_address"))
            .put("shipping_method", order.getString("shipping_method")).put("date_added", order.getString("date_added"))
            .put("date_modified", order.getString("date_modified")).put("histories", order.opt("histories")).toString();
    }

    private static String addOrderHistory(JSONObject store, Map<String, String> p) throws JSONException {
        JSONObject order = find(store, "orders", "order_id", p.get("order_id"));
        String status = p.get("order_status_id");
        if (status != null && store.getJSONObject("order_statuses").has(status)) {
            order.put("order_status_id", status);
        }
        if (order.optJSONArray("histories") == null) {
            order.put("histories", new JSONArray());
        }
        order.getJSONArray("histories").put(new JSONObject().put("date_added", today()).put("comment", p.get("comment")));
        return ok();
    }

    private static String returnDetail(JSONObject r) throws JSONException {
        return new JSONObject().put("product", r.getString("product")).put("quantity", r.getString("quantity"))
            .put("return_reason", r.getString("return_reason")).put("return_address", r.getString("return_address"))
            .put("return_action", r.getString("return_action")).put("payment_status", r.getString("payment_status"))
            .put("date_ordered", r.getString("date_ordered")).put("date_added", r.getString("date_added"))
            .put("date_modified", r.getString("date_modified")).toString();
    }

    // ---- products ----

    /** An image path as the app loads it: an address on this server. */
    private String imageUrl(String path) {
        // A product with no picture gets the store's placeholder picture.
        return address() + "/image/" + (path.length() == 0 ? "no_image.png" : path);
    }

    private String searchProducts(JSONObject store, Map<String, String> p, int page) throws JSONException {
        String category = p.getOrDefault("category_id", "0");
        String keyword = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        JSONArray products = store.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (("0".equals(category) || category.equals(product.getString("category_id")))
                && product.getString("name").toLowerCase(Locale.ROOT).contains(keyword)) {
                found.put(product);
            }
        }
        JSONObject header = new JSONObject().put("product_limit", Integer.toString(store.getInt("product_limit")))
            .put("product_piclimit", Integer.toString(store.getInt("product_piclimit")));
        return page(found, page, "product_total", header, x -> new JSONObject().put("product_id", x.getString("product_id"))
            .put("name", x.getString("name")).put("image", imageUrl(x.getString("image")))
            .put("price", x.getString("price")).put("quantity", x.getString("quantity")).put("status", x.getString("status")));
    }

    private String productDetail(JSONObject product) throws JSONException {
        JSONArray thumbs = new JSONArray();
        JSONArray images = product.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            thumbs.put(new JSONObject().put("image", imageUrl(images.getString(i))).put("image_real", images.getString(i)));
        }
        return new JSONObject().put("product_id", product.getString("product_id"))
            .put("image", imageUrl(product.getString("image"))).put("image_real", product.getString("image"))
            .put("model", product.getString("model")).put("date_added", product.getString("date_added"))
            .put("date_modified", product.getString("date_modified")).put("thumbs", thumbs)
            .put("Discounts", product.getJSONArray("discounts")).put("Specials", product.getJSONArray("specials")).toString();
    }

    /** The product_description[1][name], product_image[i][image] ... fields of a save, as lists. */
    private static JSONArray rows(Map<String, String> p, String prefix, String... fields) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; p.containsKey(prefix + "[" + i + "][" + fields[0] + "]"); i++) {
            JSONObject row = new JSONObject();
            for (String field : fields) {
                row.put(field, p.getOrDefault(prefix + "[" + i + "][" + field + "]", ""));
            }
            rows.put(row);
        }
        return rows;
    }

    private static void saveProduct(JSONObject product, Map<String, String> p) throws JSONException {
        product.put("name", p.getOrDefault("product_description[1][name]", "")).put("model", p.getOrDefault("model", ""))
            .put("price", p.getOrDefault("price", "")).put("quantity", p.getOrDefault("quantity", ""))
            .put("date_available", p.getOrDefault("date_available", "")).put("date_disavailable", p.getOrDefault("date_disavailable", ""))
            .put("image", p.getOrDefault("image", "")).put("date_modified", today())
            .put("discounts", rows(p, "product_discount", "customer_group_id", "quantity", "price", "date_start", "date_end"))
            .put("specials", rows(p, "product_special", "customer_group_id", "price", "date_start", "date_end"));
        JSONArray images = new JSONArray();
        for (int i = 1; p.containsKey("product_image[" + i + "][image]"); i++) {
            images.put(p.get("product_image[" + i + "][image]"));
        }
        product.put("images", images);
    }

    private static String insertProduct(JSONObject store, Map<String, String> p) throws JSONException {
        JSONArray products = store.getJSONArray("products");
        JSONObject product = new JSONObject().put("product_id", nextId(products, "product_id"))
            .put("status", p.getOrDefault("status", "1")).put("category_id", p.getOrDefault("product_category[0]", "0"))
            .put("date_added", today());
        saveProduct(product, p);
        products.put(product);
        return ok();
    }

    private String upload(Map<String, String> p) throws JSONException {
        String path = "catalog/upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, p.get("@file").getBytes(StandardCharsets.ISO_8859_1));
        return new JSONObject().put("reviewImg", imageUrl(path)).put("realImg", path).toString();
    }

    /** An uploaded file, or else a plain picture whose colour comes from its path. */
    private byte[] image(String path) {
        synchronized (this) {
            if (uploads.containsKey(path)) {
                return uploads.get(path);
            }
        }
        int rgb = path.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < 32; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] packed = new byte[4096];
        int length = deflater.deflate(packed);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(packed, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(content.length).array());
        png.writeBytes(name);
        png.writeBytes(content);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- members and messages ----

    private static String spent(JSONObject store, String customerId) throws JSONException {
        long sum = 0;
        JSONArray orders = store.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (customerId.equals(orders.getJSONObject(i).optString("customer_id"))) {
                sum += orders.getJSONObject(i).getLong("total");
            }
        }
        return Long.toString(sum);
    }

    private static String customerDetail(JSONObject c) throws JSONException {
        return new JSONObject().put("customer_id", c.getString("customer_id")).put("email", c.getString("email"))
            .put("telephone", c.getString("telephone")).put("fax", c.getString("fax")).put("address", c.getString("address"))
            .put("newsletter", c.getString("newsletter")).put("date_added", c.getString("date_added")).toString();
    }

    private static String contactDetail(JSONObject c) throws JSONException {
        c.put("status", "1");
        return new JSONObject().put("name", c.getString("name")).put("date_added", c.getString("date_added"))
            .put("email", c.getString("email")).put("enquiry", c.getString("enquiry")).toString();
    }

    // ---- counts and sales ----

    private static int count(JSONArray records, String key, String value) throws JSONException {
        int n = 0;
        for (int i = 0; i < records.length(); i++) {
            n += value.equals(records.getJSONObject(i).getString(key)) ? 1 : 0;
        }
        return n;
    }

    private static String menu(JSONObject store) throws JSONException {
        int orders = 0;
        JSONArray list = store.getJSONArray("orders");
        for (int i = 0; i < list.length(); i++) {
            orders += PENDING.equals(label(store, "order_statuses", list.getJSONObject(i).getString("order_status_id"))) ? 1 : 0;
        }
        int returns = 0;
        list = store.getJSONArray("returns");
        for (int i = 0; i < list.length(); i++) {
            returns += PENDING.equals(label(store, "return_statuses", list.getJSONObject(i).getString("return_status_id"))) ? 1 : 0;
        }
        return new JSONObject().put("order_Review", Integer.toString(orders))
            .put("return_Review", Integer.toString(returns))
            .put("customer_Review", Integer.toString(count(store.getJSONArray("customers"), "approved", "0")))
            .put("contact_Review", Integer.toString(count(store.getJSONArray("contacts"), "status", "0"))).toString();
    }

    /** Calendar of a record's date_added. */
    private static Calendar added(JSONObject record) throws JSONException {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(record.getString("date_added")));
        } catch (java.text.ParseException e) {
            throw new JSONException(e.toString());
        }
        return c;
    }

    private static int daysAgo(Calendar day) {
        Calendar today = Calendar.getInstance();
        long ms = midnight(today).getTimeInMillis() - midnight(day).getTimeInMillis();
        return (int) Math.round(ms / 86400000.0);
    }

    private static Calendar midnight(Calendar c) {
        Calendar m = (Calendar) c.clone();
        m.set(Calendar.HOUR_OF_DAY, 0);
        m.set(Calendar.MINUTE, 0);
        m.set(Calendar.SECOND, 0);
        m.set(Calendar.MILLISECOND, 0);
        return m;
    }

    private static int monthsAgo(Calendar day) {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - day.get(Calendar.MONTH);
    }

    /** Counts, or total sales, of the records per day over the last seven days, oldest first. */
    private static String week(JSONArray records, String key, String value) throws JSONException {
        long[] days = new long[7];
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            int ago = daysAgo(added(record));
            if (ago >= 0 && ago < 7 && (key == null || value.equals(record.getString(key)))) {
                days[6 - ago]++;
            }
        }
        return join(days);
    }

    private static String join(long[] values) {
        StringBuilder text = new StringBuilder();
        for (long v : values) {
            text.append(text.length() == 0 ? "" : ",").append(v);
        }
        return text.toString();
    }

    /** Sales and order counts of each of the last `months` months, index 0 this month. */
    private static long[][] byMonth(JSONObject store, int months) throws JSONException {
        long[][] sums = new long[2][months];
        JSONArray orders = store.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            int ago = monthsAgo(added(orders.getJSONObject(i)));
            if (ago >= 0 && ago < months) {
                sums[0][ago] += orders.getJSONObject(i).getLong("total");
                sums[1][ago]++;
            }
        }
        return sums;
    }

    /** Sales of each month January..December of the year `yearsAgo` years back, and its totals. */
    private static long[] year(JSONObject store, int yearsAgo) throws JSONException {
        long[] months = new long[14];
        int year = Calendar.getInstance().get(Calendar.YEAR) - yearsAgo;
        JSONArray orders = store.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            Calendar day = added(orders.getJSONObject(i));
            if (day.get(Calendar.YEAR) == year) {
                long total = orders.getJSONObject(i).getLong("total");
                months[day.get(Calendar.MONTH)] += total;
                months[12] += total;
                months[13]++;
            }
        }
        return months;
    }

    private static String home(JSONObject store) throws JSONException {
        JSONArray orders = store.getJSONArray("orders");
        JSONArray customers = store.getJSONArray("customers");
        long[] thisYear = year(store, 0);
        long[][] months = byMonth(store, 13);
        long average = 0;
        for (int i = 0; i < 12; i++) {
            average += months[0][i];
        }
        return new JSONObject()
            .put("Nonpay", Integer.toString(count(orders, "payment_status", "0"))).put("Nonpay_chart", week(orders, "payment_status", "0"))
            .put("Paid", Integer.toString(count(orders, "payment_status", "1"))).put("Paid_chart", week(orders, "payment_status", "1"))
            .put("YearSell", Long.toString(thisYear[12])).put("YearOrder", Long.toString(thisYear[13]))
            .put("YearSell_chart", join(java.util.Arrays.copyOf(thisYear, 12)))
            .put("MonthSell", Long.toString(months[0][0])).put("MonthOrder", Long.toString(months[1][0]))
            .put("MonthSell_chart", (average / 12) + "," + months[0][1] + "," + months[0][0])
            .put("Members", Integer.toString(customers.length())).put("Members_chart", week(customers, null, null))
            .put("PendingMembers", Integer.toString(count(customers, "approved", "0")))
            .put("PendingMembers_chart", week(customers, "approved", "0")).toString();
    }

    private static String salesYears(JSONObject store) throws JSONException {
        JSONArray reply = new JSONArray();
        for (int i = 0; i < 3; i++) {
            long[] year = year(store, i);
            reply.put(new JSONObject().put("S", Long.toString(year[12])).put("O", Long.toString(year[13]))
                .put("M", join(java.util.Arrays.copyOf(year, 12))));
        }
        return reply.toString();
    }

    private static String salesMonths(JSONObject store) throws JSONException {
        long[][] months = byMonth(store, 13);
        long average = 0;
        for (int i = 0; i < 12; i++) {
            average += months[0][i];
        }
        JSONArray reply = new JSONArray();
        for (int i = 0; i < 12; i++) {
            reply.put(new JSONObject().put("M", Long.toString(months[0][i])).put("MO", Long.toString(months[1][i]))
                .put("MA", Long.toString(average / 12)).put("MB", Long.toString(months[0][i + 1])));
        }
        return reply.toString();
    }

    private static String salesDays(JSONObject store) throws JSONException {
        long[][] days = new long[2][30];
        JSONArray orders = store.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            int ago = daysAgo(added(orders.getJSONObject(i)));
            if (ago >= 0 && ago < 30) {
                days[0][ago] += orders.getJSONObject(i).getLong("total");
                days[1][ago]++;
            }
        }
        JSONArray reply = new JSONArray();
        for (int i = 0; i < 30; i++) {
            reply.put(new JSONObject().put("D", Long.toString(days[0][i])).put("DO", Long.toString(days[1][i])));
        }
        return reply.toString();
    }

    private static void dates(JSONObject record, SimpleDateFormat format) throws JSONException {
        for (String key : new String[] {"date_added", "date_modified", "date_ordered"}) {
            if (record.opt(key) instanceof Integer) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, -record.getInt(key));
                record.put(key, format.format(day.getTime()));
            }
        }
    }

    /** store.json gives dates as whole days before today ("date_added": 3); make them dates. */
    private static void datesFromDaysAgo(JSONObject store) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String list : new String[] {"orders", "returns", "products", "customers", "contacts"}) {
            JSONArray records = store.getJSONArray(list);
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                dates(record, format);
                JSONArray histories = record.optJSONArray("histories");
                for (int h = 0; histories != null && h < histories.length(); h++) {
                    dates(histories.getJSONObject(h), format);
                }
            }
        }
    }
}
