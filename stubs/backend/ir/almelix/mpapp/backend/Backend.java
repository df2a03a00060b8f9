/*
 * STAND-IN FOR THE APP'S SERVER. The real app server cannot be had; this small working server
 * takes its place for runs and tests (test scope only, JDK HttpServer + Gson). It listens on
 * 127.0.0.1:8585 (the app's api_base_url is http://localhost:8585/), starts from the data file
 * stubs/backend/data/backend.json (root config, users, coupons, SKUs, and the single posts, orders
 * and form orders that the app bills from its extras) and keeps everything (balances, coupons,
 * pending purchases, uploads) in memory for the life of the JVM. Every answer is computed from
 * that state.
 *
 * Protocol (the app side is fixed):
 *   POST /api/major   {"token","controller","action","data":{string->string}} -> Bs5Response
 *                     {"code","fa","en","data"} where data is always a string.
 *   POST /api/upload  multipart/form-data: token, user_id, file -> data = the file's URL.
 *   GET  /pay/<id>    the page the browser opens for a pending purchase.
 *   GET  /uploads/<n> an uploaded file.
 * The bank gateways' pay page answers unpaid: nothing here marks a bank purchase paid. A test may
 * set Backend.purchases.get(id).status = PendingPurchase.PAID with its own code.
 */
package ir.almelix.mpapp.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    public static final int PORT = 8585;
    public static final String BASE_URL = "http://localhost:" + PORT + "/";
    public static final String DATA_FILE = "stubs/backend/data/backend.json";

    /** Purchase check answers. */
    public static final int CODE_PAID = 26200;
    public static final int CODE_AWAITING_REVIEW = 26201;
    public static final int CODE_NOT_PAID = 26400;

    private static final List<String> BANK_GATEWAYS = Arrays.asList("zarinpal", "payping", "mellat", "zibal", "sep");
    private static final List<String> OFFLINE_GATEWAYS = Arrays.asList("offline_atdes", "offline_transfer");
    private static final List<String> MARKETS = Arrays.asList("cafebazaar", "myket");

    private static Backend running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final AtomicLong nextPurchaseId = new AtomicLong(1);
    private final AtomicLong nextUploadId = new AtomicLong(1);
    private volatile boolean stopped;

    public final String appToken;
    /** The root config as loaded; answers are built from copies of it. */
    public final JsonObject rootConfig;
    /** The data file, whose singleposts, orders and formOrders the root config does not carry. */
    private final JsonObject records;
    /** Users by id, in data-file order. Read balances with balanceOf(id). */
    public final Map<String, User> users;
    /** Coupons by upper-case code. */
    public final Map<String, Coupon> coupons;
    /** Market SKUs by "purchase_type:type_id". */
    public final Map<String, String> skus;
    /** Pending purchases by id; a test may set one's status to PendingPurchase.PAID. */
    public final Map<String, PendingPurchase> purchases = new ConcurrentHashMap<>();
    /** Uploaded files by stored name. */
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    /** Starts the server once per JVM (class loader) and returns it; later calls return the same one. */
    public static synchronized Backend start() {
        if (running == null || running.stopped) {
            try {
                running = new Backend(loadData());
            } catch (BindException e) {
                throw new IllegalStateException("Port " + PORT + " on 127.0.0.1 is already in use "
                        + "(another backend stand-in or process holds it)", e);
            } catch (IOException e) {
                throw new UncheckedIOException("The backend stand-in could not start", e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (Backend.class) {
            if (!stopped) {
                stopped = true;
                server.stop(0);
                executor.shutdownNow();
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /** The user's current wallet balance, or -1 for an unknown user. */
    public synchronized long balanceOf(String userId) {
        User user = users.get(userId);
        return user == null ? -1 : user.balance;
    }

    public synchronized void setBalance(String userId, long balance) {
        User user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("Unknown user " + userId);
        }
        user.balance = balance;
    }

    /** The id of the first user in the data file (the test user). */
    public String firstUserId() {
        return users.keySet().iterator().next();
    }

    /** The most recently created pending purchase, or null. */
    public PendingPurchase lastPurchase() {
        PendingPurchase last = null;
        for (PendingPurchase p : purchases.values()) {
            if (last == null || Long.parseLong(p.id) > Long.parseLong(last.id)) {
                last = p;
            }
        }
        return last;
    }

    // ---------------------------------------------------------------- start-up

    private static JsonObject loadData() throws IOException {
        Path path = Paths.get(DATA_FILE);
        String text;
        if (Files.isRegularFile(path)) {
            text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } else {
            InputStream in = Backend.class.getResourceAsStream("/" + DATA_FILE);
            if (in == null) {
                in = Backend.class.getResourceAsStream("/backend.json");
            }
            if (in == null) {
                throw new IOException("Data file not found: " + path.toAbsolutePath() + " (nor on the class path)");
            }
            try (InputStream stream = in) {
                text = new String(readAll(stream, Integer.MAX_VALUE - 8), StandardCharsets.UTF_8);
            }
        }
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private Backend(JsonObject data) throws IOException {
        appToken = data.get("appToken").getAsString();
        rootConfig = data.getAsJsonObject("rootConfig");
        records = data;

        Map<String, User> userMap = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User(o.get("id").getAsString(), str(o, "showName"), o.get("balance").getAsLong());
            userMap.put(user.id, user);
        }
        users = Collections.unmodifiableMap(userMap);

        Map<String, Coupon> couponMap = new LinkedHashMap<>();
        if (data.has("coupons")) {
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject o = e.getAsJsonObject();
                Coupon coupon = new Coupon(o.get("code").getAsString().trim(),
                        o.has("percent") ? o.get("percent").getAsInt() : 0,
                        o.has("amount") ? o.get("amount").getAsLong() : 0);
                couponMap.put(coupon.code.toUpperCase(Locale.ROOT), coupon);
            }
        }
        coupons = Collections.unmodifiableMap(couponMap);

        Map<String, String> skuMap = new LinkedHashMap<>();
        if (data.has("skus")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("skus").entrySet()) {
                skuMap.put(e.getKey(), e.getValue().getAsString());
            }
        }
        skus = Collections.unmodifiableMap(skuMap);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "mpapp-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/major", ex -> handle(ex, this::major));
        server.createContext("/api/upload", ex -> handle(ex, this::upload));
        server.createContext("/pay/", ex -> handle(ex, this::payPageRequest));
        server.createContext("/uploads/", ex -> handle(ex, this::download));
        server.createContext("/", ex -> handle(ex, e -> {
            throw new Refusal(404, 404, "آدرس درخواستی پیدا نشد", "Not found");
        }));
        server.start();
    }

    // ---------------------------------------------------------------- api/major

    private void major(HttpExchange ex) throws IOException {
        requireMethod(ex, "POST");
        JsonObject body;
        try {
            body = new JsonParser().parse(new String(readAll(ex.getRequestBody(), 1 << 20), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, 400, "درخواست نامعتبر است", "Malformed request body");
        }
        if (!appToken.equals(str(body, "token"))) {
            throw new Refusal(401, 401, "توکن برنامه نامعتبر است", "Invalid app token");
        }
        Map<String, String> data = new LinkedHashMap<>();
        if (body.has("data") && body.get("data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("data").entrySet()) {
                data.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        String controller = str(body, "controller");
        String action = str(body, "action");
        log(controller + "/" + action + " " + data);
        Answer answer;
        synchronized (this) {
            answer = dispatch(controller, action, data);
        }
        sendBs5(ex, 200, answer.code, answer.fa, answer.en, answer.data);
    }

    private Answer dispatch(String controller, String action, Map<String, String> data) {
        if ("Wallet".equals(controller) && "get_balance".equals(action)) {
            User user = user(data);
            return new Answer(200, "موجودی کیف پول", "Wallet balance", String.valueOf(user.balance));
        }
        if ("Config".equals(controller) && "get_root_config".equals(action)) {
            User user = user(data);
            JsonObject config = rootConfig.deepCopy();
            if (!config.has("userObject") || !config.get("userObject").isJsonObject()) {
                config.add("userObject", new JsonObject());
            }
            config.getAsJsonObject("userObject").addProperty("walletBalance", user.balance);
            config.addProperty("userShowName", user.showName);
            return new Answer(200, "تنظیمات برنامه", "Root config", gson.toJson(config));
        }
        if ("Purchase".equals(controller)) {
            if ("check_coupon".equals(action)) {
                return checkCoupon(data);
            }
            if ("create_pending_purchase_bazaar_myket".equals(action)) {
                return createMarketPurchase(data);
            }
            if ("check_purchase_bazaar_myket".equals(action)) {
                return checkMarketPurchase(data);
            }
            if (action.startsWith("create_pending_purchase_")) {
                String gateway = action.substring("create_pending_purchase_".length());
                if (isBrowserGateway(gateway)) {
                    return createPurchase(gateway, data);
                }
            }
            if (action.startsWith("check_purchase_")) {
                String gateway = action.substring("check_purchase_".length());
                if (isBrowserGateway(gateway)) {
                    return checkPurchase(gateway, data);
                }
            }
        }
        throw new Refusal(404, 404, "این درخواست پشتیبانی نمی‌شود", "Unknown controller/action: " + controller + "/" + action);
    }

    private Answer checkCoupon(Map<String, String> data) {
        user(data);
        String code = required(data, "coupon_code");
        String purchaseType = required(data, "purchase_type");
        String typeId = required(data, "type_id");
        Long amount = storedItemAmount(purchaseType, typeId);
        if (amount == null) {
            // No stored item for this type (custom wallet charge): the bill's amount.
            amount = parseAmount(data.get("amount"), true);
        }
        long finalAmount = applyCoupon(code, amount);
        return new Answer(200, "کد تخفیف اعمال شد", "Coupon applied", String.valueOf(finalAmount));
    }

    private Answer createPurchase(String gateway, Map<String, String> data) {
        User user = user(data);
        String purchaseType = required(data, "purchase_type");
        String typeId = required(data, "type_id").trim();
        boolean customWallet = "wallet".equals(purchaseType) && "0".equals(typeId);
        long amount;
        if (customWallet) {
            if ("wallet".equals(gateway)) {
                throw new Refusal(400, 400, text("selectedGatewayIsNotSupportedInThisVersion", "این درگاه برای شارژ دلخواه پشتیبانی نمی‌شود"),
                        "A custom wallet charge cannot be paid from the wallet");
            }
            amount = parseAmount(data.get("custom_amount"), false);
        } else {
            Long itemAmount = storedItemAmount(purchaseType, typeId);
            if (itemAmount == null) {
                throw itemNotFound(purchaseType, typeId);
            }
            amount = itemAmount;
        }
        String couponCode = data.getOrDefault("coupon_code", "").trim();
        if (!couponCode.isEmpty()) {
            amount = applyCoupon(couponCode, amount);
        }
        String proof = data.getOrDefault("transfer_proof", "");
        String proofImg = data.getOrDefault("transfer_proof_img", "");
        if ("offline_transfer".equals(gateway) && proof.trim().isEmpty() && proofImg.trim().isEmpty()) {
            throw new Refusal(400, 400, text("fieldsCantBeEmpty", "اطلاعات واریز ارسال نشده است"), "Transfer proof is missing");
        }
        PendingPurchase purchase = new PendingPurchase(String.valueOf(nextPurchaseId.getAndIncrement()), user.id, gateway,
                purchaseType, typeId, amount, couponCode, data.getOrDefault("custom_amount", ""),
                data.getOrDefault("target_market", ""), proof, proofImg, "",
                data.getOrDefault("device_name", ""), data.getOrDefault("device_id", ""));
        purchases.put(purchase.id, purchase);
        return new Answer(200, "خرید در انتظار پرداخت ثبت شد", "Pending purchase created",
                purchase.id + "_##_" + BASE_URL + "pay/" + purchase.id);
    }

    private Answer createMarketPurchase(Map<String, String> data) {
        User user = user(data);
        String market = required(data, "market");
        if (!MARKETS.contains(market)) {
            throw new Refusal(400, 400, "فروشگاه نامعتبر است", "Unknown market " + market);
        }
        String purchaseType = required(data, "purchase_type");
        String typeId = required(data, "type_id").trim();
        Long amount = storedItemAmount(purchaseType, typeId);
        String sku = skus.getOrDefault(purchaseType + ":" + typeId, "");
        PendingPurchase purchase = new PendingPurchase(String.valueOf(nextPurchaseId.getAndIncrement()), user.id, market,
                purchaseType, typeId, amount == null ? 0 : amount, "", "", "", "", "", sku,
                data.getOrDefault("device_name", ""), data.getOrDefault("device_id", ""));
        purchases.put(purchase.id, purchase);
        return new Answer(200, "خرید در انتظار پرداخت ثبت شد", "Pending purchase created", purchase.id + "_##_" + sku);
    }

    private Answer checkPurchase(String gateway, Map<String, String> data) {
        User user = user(data);
        PendingPurchase purchase = purchaseOf(user, data, Collections.singletonList(gateway));
        if (PendingPurchase.PAID.equals(purchase.status)) {
            if ("wallet".equals(purchase.purchaseType) && !purchase.credited) {
                user.balance = Math.min(Integer.MAX_VALUE, user.balance + purchase.amount);
                purchase.credited = true;
            }
            return new Answer(CODE_PAID, text("paymentSuccessfullyDone", "پرداخت با موفقیت انجام شد"), "Paid", purchase.id);
        }
        if (PendingPurchase.AWAITING_REVIEW.equals(purchase.status) && OFFLINE_GATEWAYS.contains(gateway)) {
            return new Answer(CODE_AWAITING_REVIEW, "اطلاعات پرداخت ثبت شد و پس از بررسی تأیید می‌شود",
                    "Recorded, awaiting review", purchase.id);
        }
        String fa;
        if ("wallet".equals(gateway) && user.balance < purchase.amount) {
            fa = "پرداخت انجام نشد: موجودی کیف پول برای پرداخت " + purchase.amount + " تومان کافی نیست";
        } else if (BANK_GATEWAYS.contains(gateway)) {
            fa = "پرداخت انجام نشد: تأیید پرداخت از بانک دریافت نشد";
        } else {
            fa = "پرداخت انجام نشد و هنوز تکمیل نشده است";
        }
        return new Answer(CODE_NOT_PAID, fa, "Payment not completed", purchase.id);
    }

    private Answer checkMarketPurchase(Map<String, String> data) {
        User user = user(data);
        String market = required(data, "market");
        PendingPurchase purchase = purchaseOf(user, data, Collections.singletonList(market));
        String name = "cafebazaar".equals(market) ? "بازار" : "مایکت";
        return new Answer(CODE_NOT_PAID, "پرداخت انجام نشد: خرید در " + name + " تأیید نشد", "The market did not confirm the purchase", purchase.id);
    }

    private PendingPurchase purchaseOf(User user, Map<String, String> data, List<String> gateways) {
        String id = required(data, "purchaseid").trim();
        PendingPurchase purchase = purchases.get(id);
        if (purchase == null || !purchase.userId.equals(user.id) || !gateways.contains(purchase.gateway)) {
            throw new Refusal(404, 404, "خرید مورد نظر پیدا نشد", "Unknown purchase " + id);
        }
        return purchase;
    }

    /**
     * The amount of the stored item (priceOff when above 0, else price): subscribes, donates and
     * wallet items from the root config, single posts, orders and form orders from the data file;
     * null for any other type and for the custom wallet charge (type id "0").
     */
    private Long storedItemAmount(String purchaseType, String typeId) {
        JsonObject source = rootConfig;
        String list;
        switch (purchaseType) {
            case "subscribe": list = "subscribes"; break;
            case "donate": list = "donates"; break;
            case "wallet": list = "wallet"; break;
            case "singlepost": list = "singleposts"; source = records; break;
            case "order": list = "orders"; source = records; break;
            case "form_order": list = "formOrders"; source = records; break;
            default: return null;
        }
        if ("wallet".equals(purchaseType) && "0".equals(typeId.trim())) {
            return null;
        }
        JsonArray items = source.has(list) ? source.getAsJsonArray(list) : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("id") && item.get("id").getAsString().equals(typeId.trim())) {
                long priceOff = number(item.get("priceOff"));
                return priceOff > 0 ? priceOff : number(item.get("price"));
            }
        }
        throw itemNotFound(purchaseType, typeId);
    }

    private Refusal itemNotFound(String purchaseType, String typeId) {
        return new Refusal(404, 404, "مورد خرید پیدا نشد", "No " + purchaseType + " item with id " + typeId);
    }

    private long applyCoupon(String code, long amount) {
        Coupon coupon = coupons.get(code.trim().toUpperCase(Locale.ROOT));
        if (coupon == null) {
            throw new Refusal(404, 404, "کد تخفیف «" + code.trim() + "» معتبر نیست", "Unknown coupon " + code);
        }
        long discount = coupon.percent > 0 ? amount * coupon.percent / 100 : coupon.amount;
        return Math.max(0, amount - discount);
    }

    // ---------------------------------------------------------------- pay page

    private void payPageRequest(HttpExchange ex) throws IOException {
        requireMethod(ex, "GET");
        String id = ex.getRequestURI().getPath().substring("/pay/".length());
        String html = payPage(id);
        if (html == null) {
            sendHtml(ex, 404, page("خرید پیدا نشد", "خریدی با شناسه " + escape(id) + " ثبت نشده است."));
        } else {
            sendHtml(ex, 200, html);
        }
    }

    /**
     * What the browser's visit to the pay page does; null for an unknown purchase. Wallet: pays
     * from the balance when it is enough. Offline gateways: recorded for review. Bank gateways and
     * markets: the bank is not available here and the purchase stays unpaid.
     */
    public synchronized String payPage(String id) {
        PendingPurchase purchase = purchases.get(id);
        if (purchase == null) {
            return null;
        }
        User user = users.get(purchase.userId);
        String title;
        String message;
        if (PendingPurchase.PAID.equals(purchase.status)) {
            title = "پرداخت شده";
            message = "این خرید قبلاً پرداخت شده است.";
        } else if ("wallet".equals(purchase.gateway)) {
            if (user.balance >= purchase.amount) {
                user.balance -= purchase.amount;
                purchase.status = PendingPurchase.PAID;
                title = "پرداخت از کیف پول انجام شد";
                message = "مبلغ " + purchase.amount + " تومان از کیف پول شما کسر شد. موجودی فعلی: " + user.balance + " تومان.";
            } else {
                title = "موجودی کافی نیست";
                message = "موجودی کیف پول شما (" + user.balance + " تومان) برای پرداخت " + purchase.amount
                        + " تومان کافی نیست. پرداخت انجام نشد.";
            }
        } else if (OFFLINE_GATEWAYS.contains(purchase.gateway)) {
            purchase.status = PendingPurchase.AWAITING_REVIEW;
            title = "ثبت شد";
            message = "اطلاعات پرداخت ("
                    + ("offline_atdes".equals(purchase.gateway) ? "پرداخت در محل" : "کارت به کارت")
                    + ") ثبت شد و پس از بررسی تأیید می‌شود.";
        } else {
            title = "درگاه در دسترس نیست";
            message = "درگاه بانکی در این محیط در دسترس نیست؛ پرداخت مبلغ " + purchase.amount + " تومان انجام نشد.";
        }
        return page(title, escape(message) + "<br><br>شناسه خرید: " + escape(purchase.id)
                + "<br>وضعیت: " + escape(purchase.status) + "<br><br>اکنون به برنامه برگردید.");
    }

    private static String page(String title, String bodyHtml) {
        return "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body style=\"font-family:sans-serif\"><h2>" + escape(title) + "</h2><p>" + bodyHtml
                + "</p></body></html>";
    }

    // ---------------------------------------------------------------- uploads

    private void upload(HttpExchange ex) throws IOException {
        requireMethod(ex, "POST");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (m == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !m.find()) {
            throw new Refusal(400, 400, "درخواست بارگذاری نامعتبر است", "Expected multipart/form-data");
        }
        long limit = maxUploadBytes();
        byte[] body = readAll(ex.getRequestBody(), limit + (1 << 16) + 1);
        if (body.length > limit + (1 << 16)) {
            // Read the rest (bounded) so the client gets the answer instead of a reset connection.
            drain(ex.getRequestBody(), 256L << 20);
            throw new Refusal(413, 413, text("theUploadedFileSizeIsMoreThanLimit", "حجم فایل بیشتر از حد مجاز است"), "File too large");
        }
        Map<String, Part> parts = parseMultipart(body, m.group(1));
        Part token = parts.get("token");
        if (token == null || !appToken.equals(new String(token.content, StandardCharsets.UTF_8).trim())) {
            throw new Refusal(401, 401, "توکن برنامه نامعتبر است", "Invalid app token");
        }
        Part userId = parts.get("user_id");
        Map<String, String> data = Collections.singletonMap("user_id",
                userId == null ? "" : new String(userId.content, StandardCharsets.UTF_8).trim());
        Part file = parts.get("file");
        synchronized (this) {
            User user = user(data);
            if (file == null || file.content.length == 0) {
                throw new Refusal(400, 400, "فایلی ارسال نشده است", "No file");
            }
            if (file.content.length > limit) {
                throw new Refusal(413, 413, text("theUploadedFileSizeIsMoreThanLimit", "حجم فایل بیشتر از حد مجاز است"), "File too large");
            }
            String original = file.fileName == null || file.fileName.isEmpty() ? "file" : file.fileName;
            String name = "u" + nextUploadId.getAndIncrement() + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, new Upload(name, user.id, original, file.contentType, file.content));
            log("upload " + name + " (" + file.content.length + " bytes)");
            sendBs5(ex, 200, 200, "فایل با موفقیت بارگذاری شد", "Uploaded", BASE_URL + "uploads/" + name);
        }
    }

    /** The config's transferMoneyAttachmentMaxSize in MB (50 when absent, as in the app). */
    private long maxUploadBytes() {
        long mb = 50;
        try {
            mb = Long.parseLong(rootConfig.getAsJsonObject("appConfig").get("transferMoneyAttachmentMaxSize").getAsString().trim());
        } catch (RuntimeException ignored) {
            // keep the default
        }
        return mb * 1024 * 1024;
    }

    private void download(HttpExchange ex) throws IOException {
        requireMethod(ex, "GET");
        Upload upload = uploads.get(ex.getRequestURI().getPath().substring("/uploads/".length()));
        if (upload == null) {
            throw new Refusal(404, 404, "فایل پیدا نشد", "No such upload");
        }
        String type = URLConnection.guessContentTypeFromName(upload.originalName);
        if (type == null) {
            type = upload.contentType == null || upload.contentType.isEmpty() ? "application/octet-stream" : upload.contentType;
        }
        send(ex, 200, type, upload.content);
    }

    private static Map<String, Part> parseMultipart(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int end = indexOf(body, nextDelimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                break;
            }
            Part part = new Part();
            String name = null;
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (header.equals("content-disposition")) {
                    name = param(value, "name");
                    part.fileName = param(value, "filename");
                } else if (header.equals("content-type")) {
                    part.contentType = value;
                }
            }
            part.content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, end);
            if (name != null) {
                parts.put(name, part);
            }
            pos = end + 2;
        }
        return parts;
    }

    private static String param(String headerValue, String name) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(headerValue);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private User user(Map<String, String> data) {
        String id = data.getOrDefault("user_id", "").trim();
        if (id.isEmpty()) {
            throw new Refusal(400, 400, "شناسه کاربر ارسال نشده است", "user_id is missing");
        }
        User user = users.get(id);
        if (user == null) {
            throw new Refusal(404, 404, "کاربر پیدا نشد", "Unknown user " + id);
        }
        return user;
    }

    private static String required(Map<String, String> data, String key) {
        String value = data.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(400, 400, "اطلاعات درخواست کامل نیست (" + key + ")", key + " is missing");
        }
        return value;
    }

    private long parseAmount(String text, boolean zeroAllowed) {
        String digits = text == null ? "" : text.trim();
        long value = -1;
        if (digits.matches("[0-9]{1,10}")) {
            value = Long.parseLong(digits);
        }
        if (value < (zeroAllowed ? 0 : 1) || value > Integer.MAX_VALUE) {
            throw new Refusal(400, 400, text("enteredInputIsWrong", "مبلغ واردشده نادرست است"), "Invalid amount: " + text);
        }
        return value;
    }

    private static long number(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    /** A text of the root config's appText, or the fallback when it has none. */
    private String text(String key, String fallback) {
        JsonObject texts = rootConfig.getAsJsonObject("appText");
        String value = texts == null ? "" : str(texts, key);
        return value.isEmpty() ? fallback : value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean isBrowserGateway(String code) {
        return BANK_GATEWAYS.contains(code) || OFFLINE_GATEWAYS.contains(code) || "wallet".equals(code);
    }

    private static void requireMethod(HttpExchange ex, String method) {
        if (!method.equals(ex.getRequestMethod())) {
            throw new Refusal(405, 405, "روش درخواست پشتیبانی نمی‌شود", "Use " + method);
        }
    }

    private static byte[] readAll(InputStream in, long limit) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (out.size() < limit && (n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - out.size()))) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void drain(InputStream in, long limit) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while (total < limit && (n = in.read(buffer)) > 0) {
            total += n;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private void handle(HttpExchange ex, Handler handler) throws IOException {
        try {
            handler.handle(ex);
        } catch (Refusal r) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.http + " " + r.en);
            sendBs5(ex, r.http, r.code, r.fa, r.en, "");
        } catch (RuntimeException e) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 500 " + e);
            sendBs5(ex, 500, 500, "خطای سرور", "Server error: " + e, "");
        } finally {
            ex.close();
        }
    }

    private void sendBs5(HttpExchange ex, int http, int code, String fa, String en, String data) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("fa", fa);
        answer.put("en", en);
        answer.put("data", data == null ? "" : data);
        send(ex, http, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, int http, String html) throws IOException {
        send(ex, http, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int http, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(http, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String line) {
        if (Boolean.getBoolean("backend.log")) {
            System.err.println("[backend] " + line);
        }
    }

    // ---------------------------------------------------------------- state types

    public static final class User {
        public final String id;
        public final String showName;
        /** Change it through Backend.setBalance (the server's lock). */
        public volatile long balance;

        User(String id, String showName, long balance) {
            this.id = id;
            this.showName = showName;
            this.balance = balance;
        }
    }

    public static final class Coupon {
        public final String code;
        public final int percent;
        public final long amount;

        Coupon(String code, int percent, long amount) {
            this.code = code;
            this.percent = percent;
            this.amount = amount;
        }
    }

    public static final class PendingPurchase {
        public static final String PENDING = "pending";
        public static final String PAID = "paid";
        public static final String AWAITING_REVIEW = "awaiting_review";

        public final String id;
        public final String userId;
        /** The gateway code (zarinpal, wallet, offline_transfer, …) or the market (cafebazaar, myket). */
        public final String gateway;
        public final String purchaseType;
        public final String typeId;
        /** The amount to pay, after the coupon. */
        public final long amount;
        public final String couponCode;
        public final String customAmount;
        public final String targetMarket;
        public final String transferProof;
        public final String transferProofImg;
        public final String sku;
        public final String deviceName;
        public final String deviceId;
        /** PENDING, PAID or AWAITING_REVIEW; a test may set PAID. */
        public volatile String status = PENDING;
        /** Whether a paid wallet top-up has been credited to the balance. */
        public volatile boolean credited;

        PendingPurchase(String id, String userId, String gateway, String purchaseType, String typeId, long amount,
                        String couponCode, String customAmount, String targetMarket, String transferProof,
                        String transferProofImg, String sku, String deviceName, String deviceId) {
            this.id = id;
            this.userId = userId;
            this.gateway = gateway;
            this.purchaseType = purchaseType;
            this.typeId = typeId;
            this.amount = amount;
            this.couponCode = couponCode;
            this.customAmount = customAmount;
            this.targetMarket = targetMarket;
            this.transferProof = transferProof;
            this.transferProofImg = transferProofImg;
            this.sku = sku;
            this.deviceName = deviceName;
            this.deviceId = deviceId;
        }
    }

    public static final class Upload {
        public final String name;
        public final String userId;
        public final String originalName;
        public final String contentType;
        public final byte[] content;

        Upload(String name, String userId, String originalName, String contentType, byte[] content) {
            this.name = name;
            this.userId = userId;
            this.originalName = originalName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    private static final class Part {
        String fileName;
        String contentType;
        byte[] content;
    }

    private static final class Answer {
        final int code;
        final String fa;
        final String en;
        final String data;

        Answer(int code, String fa, String en, String data) {
            this.code = code;
            this.fa = fa;
            this.en = en;
            this.data = data;
        }
    }

    /** A refused request: the HTTP status and the Bs5Response code and texts. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;
        final String fa;
        final String en;

        Refusal(int http, int code, String fa, String en) {
            super(en);
            this.http = http;
            this.code = code;
            this.fa = fa;
            this.en = en;
        }
    }
}
