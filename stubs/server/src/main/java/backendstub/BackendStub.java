/*
 * Stand-in for the app's backend server (the real one cannot be had). Plain Java 17, JDK only
 * (com.sun.net.httpserver). Every path is served under one root: http://HOST:PORT/<path>.
 * Read-only sample data comes from a data folder; what the app posts is kept in memory and
 * reflected in later answers. See ../../../../../README.md for the paths.
 *
 * Start: java stubs/server/src/main/java/backendstub/BackendStub.java 8089 stubs/server/data
 * From a test: BackendStub s = BackendStub.start(0, dataDir); ... s.port(); ... s.stop();
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BackendStub {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern TOKEN = Pattern.compile("\\$\\{(D|MS)([+-]\\d+)?(?::([^}]+))?\\}|\\$\\{BASE\\}|\\$\\{PARSE\\}");

    final HttpServer http;
    final Path data;
    /** Everything the app posted, per family (likes, comments, schedules, ...). */
    final Map<String, List<Map<String, Object>>> store = new ConcurrentHashMap<>();
    /** Users: the sample users.json plus everyone registered since start. */
    final List<Map<String, Object>> users = Collections.synchronizedList(new ArrayList<>());
    /** Application-level users (applogin): the sample appusers.json plus everyone registered since start. */
    final List<Map<String, Object>> appUsers = Collections.synchronizedList(new ArrayList<>());
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    int seq = 1000;

    BackendStub(HttpServer http, Path data) throws IOException {
        this.http = http;
        this.data = data;
        Object u = readJson("users.json", "");
        if (u instanceof List) for (Object o : (List<?>) u) users.add(map(o));
        for (Map<String, Object> a : list(readJson("appusers.json", ""))) appUsers.add(a);
    }

    public static BackendStub start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendStub s = new BackendStub(http, dataDir);
        http.createContext("/", s::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] a) throws IOException {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8089;
        Path dir = Path.of(a.length > 1 ? a[1] : "stubs/server/data");
        BackendStub s = start(port, dir);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/ data " + dir.toAbsolutePath());
    }

    // ------------------------------------------------------------------ request plumbing

    /** One request: normalized path key (lower case, no leading slash), query, body. */
    class Req {
        String method, path, key, base, body;
        byte[] bytes;
        Map<String, String> q = new LinkedHashMap<>();
        Object json;

        String p(String name) { String v = q.get(name.toLowerCase()); return v == null ? "" : v; }
        /** Event key from any of the spellings the app uses, or the first query value. */
        String ek() { String v = p("eventkey"); return v.isEmpty() ? first() : v; }
        String first() { return q.isEmpty() ? "" : q.values().iterator().next(); }
        String user() { return p("userprofilekey"); }
        Map<String, Object> body() { return json instanceof Map ? map(json) : new LinkedHashMap<>(); }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            java.net.URI uri = ex.getRequestURI();
            // A path the app starts with "/" after the base arrives as "//event/..." and parses as an authority.
            String raw = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + Objects.toString(uri.getRawPath(), "")).replaceAll("/+", "/");
            r.path = URLDecoder.decode(raw.replaceFirst("^/", ""), StandardCharsets.UTF_8);
            r.key = r.path.toLowerCase().replaceFirst("/$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            String query = uri.getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                if (k.isEmpty()) continue;
                r.q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(),
                        URLDecoder.decode(v.replace("+", "%2B"), StandardCharsets.UTF_8).trim());
            }
            r.bytes = ex.getRequestBody().readAllBytes();
            r.body = new String(r.bytes, StandardCharsets.UTF_8);
            try { if (!r.body.isBlank()) r.json = Json.parse(r.body); } catch (RuntimeException ignored) { }
            Object out = route(r);
            byte[] bytes;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (out == null) { status = 404; bytes = "{\"Message\":\"not found\"}".getBytes(StandardCharsets.UTF_8); }
            else if (out instanceof byte[]) { bytes = (byte[]) out; type = mime(r.key); }
            else if (out instanceof Raw) { bytes = ((Raw) out).text.getBytes(StandardCharsets.UTF_8); type = "text/plain; charset=utf-8"; }
            else bytes = Json.write(out).getBytes(StandardCharsets.UTF_8);
            System.out.println(r.method + " /" + r.path + (query != null ? "?" + query : "") + " -> " + status + " " + bytes.length);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = ("{\"Message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } finally {
            ex.close();
        }
    }

    /** A plain-text answer (not JSON-encoded). */
    record Raw(String text) { }

    static String mime(String k) {
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".pdf")) return "application/pdf";
        if (k.endsWith(".json")) return "application/json";
        if (k.endsWith(".html") || k.equals("privacy-policy")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ routing

    Object route(Req r) throws IOException {
        String k = r.key;
        boolean post = !r.method.equals("GET");
        if (k.startsWith("files/")) return file(r);
        if (k.startsWith("resources/")) return resources(r, k.substring(10));
        if (post) return post(r);
        switch (k) {
            case "client/settings": return readJson("clients/" + lc(r.p("clientkey")) + ".json", r.base);
            case "events": case "application/events": return events(r, r.p("status"));
            case "eventsearchbyprotectioncode": return eventsByCode(r);
            case "checkeventlistvisibilitystatus": return visibility(r);
            case "serverdatetime": return new Raw("\"" + LocalDateTime.now(ZoneOffset.UTC).format(STAMP) + "\"");   // a JSON string, as the app splits it at the quotes
            case "event/checkupdates": return new Raw(String.valueOf(changedSince(r.ek(), since(r)).findAny().isPresent()));
            case "event/imagesupdates": return images(r);
            case "event/userprofile": return profile(r);
            case "event/attendee/details": return attendeeDetails(r);
            case "event/userprofile/settings": return profileSettings(r);
            case "event/attendee/list": return attendeeList(r);
            case "checkattendee": return checkAttendee(r);
            case "pubnubonlinemembersurl": return chatMembers(r);
            case "activitylikecount": return likeCount(r);
            case "activitylikelist": return likeList(r);
            case "activitycommentcount": return commentCount(r);
            case "activitycommentlist": return commentList(r);
            case "activityregistrationcount": return registrationCount(r);
            case "syncoinloginurl": case "synconloginurl": return schedules(r.ek(), r.user());
            case "getmysessionurl": return mySessions(r);
            case "event/userprofile/activities": return prepopulated(r);
            case "event/userprofile/activitycheckinlist": return checkinList(r);
            case "event/questions": return questions(r);
            case "pollquestionsgroop": return pollGroups(r);
            case "pollviewpost": return pollResults(r);
            case "quizresult": return quizResult(r);
            case "event/leaderboard": return leaderboard(r);
            case "event/useractivities": return userActivities(r);
            case "getinteresturl": return selectable(r, "interests", "Interests", "EventInterestKey");
            case "getproducturl": return selectable(r, "products", "ProductServices", "EventProductServiceKey");
            case "event/userprofile/matches": return matches(r);
            case "event/userprofile/categories": return categories(r);
            case "event/userprofile/connections": return categoryConnections(r);
            case "event/leadinfo": return leadInfo(r);
            case "event/userprofileexpensedetails": return expenses(r);
            case "expenceselements": return expenseElements(r.ek(), r);
            case "bingoexhibitorscanurl": return bingoScans(r);
            case "event/exhibitor/schedules": return exhibitorSchedules(r);
            case "getratingurl": return ratings(r);
            case "notigroupsurl": return readJson("events/" + r.ek() + "/notigroups.json", r.base);
            case "event/notifications": return notifications(r);
            case "trackeventdownloadbylogeduser": case "trackeventdownloadbylogedinuser":
                add("downloads", r, Map.of("EventKey", r.ek(), "UserProfileKey", r.user()));
                return result(true, "SUCCESS", "");
            case "event/abstractdetails": return findIn(r.p("abstractkey"), "abstractdetails");
            case "event/authordetails": return findIn(r.p("personkey"), "authordetails");
            case "privacy-policy": return Files.readAllBytes(data.resolve("privacy-policy.html"));
            case "applicationusergetgdprofile": return appProfile(r);
            case "applicationuserverificationurl": return appVerification(r);
            default: break;
        }
        // Per-event lookups by key only (ExpencesElements, feedBackJsonUrl, bingoSettingsUrl, ...):
        // answered from events/<EK>/<name>.json.
        Object f = moduleFile(r.ek(), k.replaceFirst("^event/", "").replace('/', '_'), r);
        if (f != null) return f;
        return null;
    }

    // ------------------------------------------------------------------ files, templates

    /**
     * Reads a data file, replacing ${D+n[:pattern]}, ${MS+n} (epoch ms, noon UTC), ${BASE} and ${PARSE} (the URL of
     * the photo service that stubs/parse-server.sh started: the system property parse.url or the variable PARSE_URL).
     */
    Object readJson(String rel, String base) throws IOException {
        Path p = data.resolve(rel);
        if (!Files.isRegularFile(p)) return null;
        return Json.parse(fill(Files.readString(p), base));
    }

    static String fill(String text, String base) {
        Matcher m = TOKEN.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v;
            if (m.group(0).equals("${BASE}")) v = base;
            else if (m.group(0).equals("${PARSE}")) v = System.getProperty("parse.url", Objects.toString(System.getenv("PARSE_URL"), ""));
            else {
                int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
                LocalDate d = LocalDate.now(ZoneOffset.UTC).plusDays(n);
                // Noon UTC, so the day reads the same in every device time zone.
                if (m.group(1).equals("MS")) v = String.valueOf(d.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
                else v = d.atStartOfDay().format(DateTimeFormatter.ofPattern(m.group(3) == null ? "yyyy-MM-dd" : m.group(3), Locale.US));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Module download: events/<EK>/<name>.json; with DownloadDate an unchanged file gives an empty body. */
    Object moduleFile(String ek, String name, Req r) throws IOException {
        if (ek.isEmpty()) return null;
        Path p = data.resolve("events").resolve(lc(ek)).resolve(name + ".json");
        if (!Files.isRegularFile(p)) return null;
        LocalDateTime since = since(r);
        if (since != null && !modified(p).isAfter(since)) return new Raw("");
        return readJson(data.relativize(p).toString(), r.base);
    }

    static LocalDateTime modified(Path p) {
        try { return LocalDateTime.ofInstant(Files.getLastModifiedTime(p).toInstant(), ZoneOffset.UTC); }
        catch (IOException e) { return LocalDateTime.MIN; }
    }

    static LocalDateTime since(Req r) {
        // The app sends the date form-encoded: the space between date and time comes as "+".
        String d = r.p("downloaddate").replace("\"", "").replace('+', ' ').trim();
        try { return d.isEmpty() ? null : LocalDateTime.parse(d, STAMP); } catch (Exception e) { return null; }
    }

    /** Files of an event (data and images) changed after the given time (all when null). */
    Stream<Path> changedSince(String ek, LocalDateTime since) throws IOException {
        List<Path> all = new ArrayList<>();
        for (Path dir : new Path[]{data.resolve("events").resolve(lc(ek)), data.resolve("files/events").resolve(lc(ek))})
            if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) { s.filter(Files::isRegularFile).forEach(all::add); }
        return all.stream().filter(p -> since == null || modified(p).isAfter(since));
    }

    Object images(Req r) throws IOException {
        String ek = lc(r.ek());
        Path root = data.resolve("files/events");
        // Documents are fetched when opened (document center), not with the images.
        List<String> out = changedSince(ek, since(r)).filter(p -> p.startsWith(root))
                .filter(p -> !p.toString().toLowerCase().matches(".*\\.(pdf|docx?|pptx?|xlsx?)$"))
                .map(p -> root.relativize(p).toString().replace('\\', '/')).sorted().collect(Collectors.toList());
        // The sponsor splash is read from <EK>/SponsorSplash/ after a download and from <EK>-sponsorsplash/ at launch: listed under both.
        for (String p : new ArrayList<>(out))
            if (p.startsWith(ek + "/SponsorSplash/")) out.add(ek + "-sponsorsplash/" + p.substring(p.lastIndexOf('/') + 1));
        // Client images (logo, splash) are named from the client key, so the app takes them from ClientUrlImage.
        Map<String, Object> ev = eventByKey(r, ek);
        if (ev != null) {
            Path croot = data.resolve("files/clients");
            Path cdir = croot.resolve(lc(str(ev.get("CEV_ClientKEY"))));
            if (Files.isDirectory(cdir)) try (Stream<Path> s = Files.walk(cdir)) {
                LocalDateTime since = since(r);
                s.filter(Files::isRegularFile).filter(p -> since == null || modified(p).isAfter(since))
                        .map(p -> croot.relativize(p).toString().replace('\\', '/')).sorted().forEach(out::add);
            }
        }
        return out;
    }

    Object file(Req r) throws IOException {
        String rel = r.path.substring(6).replaceFirst("(?i)^(events/[^/]+)-sponsorsplash/", "$1/SponsorSplash/");
        byte[] up = uploads.get(rel.toLowerCase());
        if (up != null) return up;
        Path root = data.resolve("files").normalize();
        Path p = root.resolve(rel).normalize();
        if (!p.startsWith(root)) return null;
        if (!Files.isRegularFile(p)) {   // file names are matched case-insensitively
            Path dir = p.getParent();
            if (dir == null || !Files.isDirectory(dir)) return null;
            try (Stream<Path> s = Files.list(dir)) {
                p = s.filter(x -> x.getFileName().toString().equalsIgnoreCase(rel.substring(rel.lastIndexOf('/') + 1))).findFirst().orElse(null);
            }
            if (p == null) return null;
        }
        return Files.readAllBytes(p);
    }

    Object resources(Req r, String culture) throws IOException {
        Object o = readJson("resources/" + culture + ".json", r.base);
        return o != null ? o : readJson("resources/en-US.json", r.base);
    }

    // ------------------------------------------------------------------ events list

    List<Map<String, Object>> allEvents(Req r) throws IOException {
        Object o = readJson("events.json", r.base);
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) for (Object e : (List<?>) o) out.add(map(e));
        return out;
    }

    Map<String, Object> eventByKey(Req r, String ek) throws IOException {
        for (Map<String, Object> e : allEvents(r)) if (str(e.get("CEV_ClientEventKEY")).equalsIgnoreCase(ek)) return e;
        return null;
    }

    /** Milliseconds in a "/Date(ms+0000)/" value. */
    static long ms(Object d) {
        Matcher m = Pattern.compile("\\((-?\\d+)").matcher(str(d));
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    Object events(Req r, String status) throws IOException {
        String ck = r.p("clientkey"), group = r.p("clientgroupkey");
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        return allEvents(r).stream()
                .filter(e -> !group.isEmpty() || str(e.get("CEV_ClientKEY")).equalsIgnoreCase(ck))
                .filter(e -> status.equalsIgnoreCase("upcoming") ? ms(e.get("CEV_Enddate")) >= today
                        : !status.equalsIgnoreCase("past") || ms(e.get("CEV_Enddate")) < today)
                .sorted(Comparator.comparingLong(e -> ms(e.get("CEV_StartDate"))))
                .collect(Collectors.toList());
    }

    Object eventsByCode(Req r) throws IOException {
        String code = r.first();
        return allEvents(r).stream().filter(e -> str(e.get("CEV_AccessCode")).equalsIgnoreCase(code)
                || str(e.get("CEV_Code")).equalsIgnoreCase(code)).collect(Collectors.toList());
    }

    Object visibility(Req r) throws IOException {
        List<Object> list = new ArrayList<>();
        for (String ek : r.p("eventlist").split(",")) {
            if (ek.isBlank()) continue;
            list.add(obj("EventKey", ek.trim(), "IsVisible", eventByKey(r, ek.trim()) != null));
        }
        return obj("Result", result(true, "SUCCESS", ""), "VisibilityStatusList", list);
    }

    // ------------------------------------------------------------------ users and profiles

    Map<String, Object> userByKey(String key) {
        synchronized (users) {
            for (Map<String, Object> u : users) if (str(u.get("UserProfileKEY")).equalsIgnoreCase(key)) return u;
        }
        return null;
    }

    Map<String, Object> userByName(String name) {
        synchronized (users) {
            for (Map<String, Object> u : users) if (str(u.get("UserName")).equalsIgnoreCase(name)) return u;
        }
        return null;
    }

    static final String[] PROFILE_FIELDS = {"UserType", "Prefix", "FirstName", "MiddleName", "LastName", "Suffix", "Title",
            "NickName", "Designation", "Chapter", "Employer", "AddressLine1", "AddressLine2", "AddressLine3", "City", "State",
            "Country", "PostalCode", "Phone", "Fax", "ShareDisplayEmployerInfo", "ShareDisplayAddress", "ShareDisplayPhone",
            "ShareDisplayEmail", "Notes", "UserName", "Password", "UserProfileID", "DisplayInAttendeeList", "AuthenticationType",
            "PasswordState", "PasswordChangeDate", "UserProfileKEY", "CreateUpdateBy", "ProfileImage", "OldProfileImage",
            "OldImage", "Image", "ClientKEY", "Description", "Email", "DetailInfo", "Keywords", "Summary"};
    static final String[] SOCIAL_FIELDS = {"SocialInfoKey", "RSSFeedURL", "GooglePlusPageURL", "GooglePlusFeedURL",
            "FacebookPageURL", "FacebookFeedURL", "FacebookID", "LinkedInPageURL", "LinkedInFeedURL", "TwitterPageURL",
            "TwitterFeedURL", "TwitterUserName", "TwitterSearchText"};

    /** A user's profile with every field the readers ask for (missing ones as ""). */
    Map<String, Object> fullProfile(Map<String, Object> u) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String f : PROFILE_FIELDS) p.put(f, u.containsKey(f) && u.get(f) != null ? u.get(f) : "");
        p.put("Password", "");
        p.put("UserProfileKey", p.get("UserProfileKEY"));
        Map<String, Object> s = new LinkedHashMap<>();
        Map<String, Object> given = u.get("SocialInfo") instanceof Map ? map(u.get("SocialInfo")) : Map.of();
        for (String f : SOCIAL_FIELDS) s.put(f, given.getOrDefault(f, ""));
        p.put("SocialInfo", s);
        for (Map.Entry<String, Object> e : u.entrySet()) p.putIfAbsent(e.getKey(), e.getValue());
        p.remove("Password");
        p.put("Password", "");
        return p;
    }

    Object profile(Req r) throws IOException {
        String key = r.p("userprofilekey");
        Map<String, Object> u = userByKey(key);
        if (u == null) return obj("Profiles", List.of(), "Result", result(false, "NOT_FOUND", ""));
        // The profile comes with the profile form's settings, as the settings path gives them.
        return obj("Profiles", List.of(fullProfile(u)), "Settings", map(profileSettings(r)).get("Settings"), "Result", result(true, "SUCCESS", ""));
    }

    Object profileSettings(Req r) throws IOException {
        // Without a user: the client's sign-in, forgot and change password form, its fields at top level as the sign-in screen reads them.
        if (r.user().isEmpty()) return readJson("forms/" + lc(r.p("clientkey")) + ".json", r.base);
        Map<String, Object> u = userByKey(r.p("userprofilekey"));
        Map<String, Object> s = u != null && u.get("Settings") instanceof Map ? map(u.get("Settings")) : new LinkedHashMap<>();
        return obj("Settings", s, "Result", result(u != null, u != null ? "SUCCESS" : "NOT_FOUND", ""));
    }

    /** Users of the event's client who show in the attendee list. */
    List<Map<String, Object>> attendees(String ek) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (users) {
            for (Map<String, Object> u : users) {
                if (Boolean.FALSE.equals(u.get("DisplayInAttendeeList"))) continue;
                Object evs = u.get("Events");
                if (evs instanceof List && !((List<?>) evs).isEmpty() && ((List<?>) evs).stream().noneMatch(x -> str(x).equalsIgnoreCase(ek))) continue;
                out.add(u);
            }
        }
        return out;
    }

    Object attendeeList(Req r) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : attendees(r.ek())) list.add(registration(u, r.ek()));
        return obj("Attendees", list, "Settings", attendeeSettings(r), "DetailedSettings", attendeeSettings(r), "Result", result(true, "SUCCESS", ""));
    }

    /** One attendee of the live list, by registration key (EventUserProfileKey) or profile key. */
    Object attendeeDetails(Req r) throws IOException {
        String key = r.p("eventuserprofilekey").isEmpty() ? r.p("userprofilekey") : r.p("eventuserprofilekey");
        for (Map<String, Object> u : attendees(r.ek())) {
            Map<String, Object> a = registration(u, r.ek());
            if (key.equalsIgnoreCase(str(a.get("ERE_EventRegistrationKey"))) || key.equalsIgnoreCase(str(u.get("UserProfileKEY"))))
                return obj("Attendee", a, "Settings", attendeeSettings(r), "Profiles", List.of(fullProfile(u)), "Result", result(true, "SUCCESS", ""));
        }
        return profile(r);
    }

    /** The list and profile settings of the event's attendee list file. */
    Object attendeeSettings(Req r) throws IOException {
        Object file = readJson("events/" + lc(r.ek()) + "/attendeelist.json", r.base);
        return file instanceof Map ? map(file).get("Settings") : null;
    }

    /** A profile with the registration fields (ERE_*) the attendee screens read. */
    Map<String, Object> registration(Map<String, Object> u, String ek) {
        Map<String, Object> a = fullProfile(u);
        a.put("EventUserProfileKey", u.get("UserProfileKEY"));
        a.put("IsOnline", false);
        a.put("ERE_FirstName", a.get("FirstName"));
        a.put("ERE_LastName", a.get("LastName"));
        a.put("ERE_CompanyName", a.get("Employer"));
        a.put("ERE_Title", a.get("Title"));
        a.put("ERE_Email", a.get("Email"));
        a.put("ERE_Phone", a.get("Phone"));
        a.put("ERE_City", a.get("City"));
        a.put("ERE_State", a.get("State"));
        a.put("ERE_Country", a.get("Country"));
        a.put("ERE_ProfileImage", a.get("ProfileImage"));
        a.put("ERE_ClientEventKEY", ek);
        a.put("ERE_EventRegistrationKey", ek + "-reg-" + a.get("UserProfileID"));
        a.put("UpdateDate", str(u.getOrDefault("UpdateDate", "")));
        a.put("ProfileImageUpdateDate", str(u.getOrDefault("ProfileImageUpdateDate", "")));
        a.put("IsOptIn", Boolean.TRUE.equals(u.get("IsOptIn")));
        return a;
    }

    /**
     * The registration keys of the event's attendees who opted in to the chat: the attendee file's IsOptIn, as changed
     * by the latest opt-in status the app posted for the user.
     */
    Object chatMembers(Req r) throws IOException {
        Object file = readJson("events/" + lc(r.ek()) + "/attendeelist.json", r.base);
        List<Object> keys = new ArrayList<>();
        for (Map<String, Object> a : list(file instanceof Map ? map(file).get("Attendees") : null)) {
            boolean in = Boolean.TRUE.equals(a.get("IsOptIn"));
            for (Map<String, Object> s : find("pubnubupdatestatusurl", x -> str(x.get("EventKey")).equalsIgnoreCase(r.ek())
                    && str(x.get("UserProfileKey")).equalsIgnoreCase(str(a.get("UserProfileKEY")))))
                in = Boolean.TRUE.equals(s.get("IsOptIn"));
            if (in) keys.add(a.get("ERE_EventRegistrationKey"));
        }
        return keys;
    }

    /**
     * Chat access, asked with {EventKey, Channel} (pubnubGrantAccessUrl) or {EventKey, UserProfileKey} (getGrantForChatGroupsUrl),
     * the channel being the user's profile key: granted to an attendee of the event and kept.
     */
    Object chatGrant(Req r, Map<String, Object> b) {
        String ek = first(b, "EventKey"), user = first(b, "UserProfileKey", "Channel");
        if (user.isEmpty() || attendees(ek).stream().noneMatch(u -> str(u.get("UserProfileKEY")).equalsIgnoreCase(user)))
            return obj("IsSuccess", false, "Status", "NO_ATTENDEE", "Message", "You are not registered as an attendee for this event.", "AdditionalData", "", "PrimaryKey", "");
        add("chat_grants", r, obj("EventKey", ek, "UserProfileKey", user));
        return result(true, "SUCCESS", "");
    }

    /** An attendee's chat opt-in (pubnubUpdateStatusUrl), kept for the online list; answers the attendee's registration key. */
    Object chatStatus(Req r, Map<String, Object> b) {
        String ek = first(b, "EventKey"), user = first(b, "UserProfileKey");
        Map<String, Object> u = user.isEmpty() ? null : attendees(ek).stream().filter(x -> str(x.get("UserProfileKEY")).equalsIgnoreCase(user)).findFirst().orElse(null);
        if (u == null) return obj("IsSuccess", false, "Status", "NO_ATTENDEE", "Message", "You are not registered as an attendee for this event.", "AdditionalData", "", "PrimaryKey", "");
        add("pubnubupdatestatusurl", r, b);
        Map<String, Object> m = result(true, "SUCCESS", "");
        m.put("PrimaryKey", registration(u, ek).get("ERE_EventRegistrationKey"));
        return m;
    }

    Object checkAttendee(Req r) {
        String user = r.user();
        boolean ok = !user.isEmpty() && attendees(r.ek()).stream().anyMatch(u -> str(u.get("UserProfileKEY")).equalsIgnoreCase(user));
        return result(ok, ok ? "SUCCESS" : "NOT_ATTENDEE", "");
    }

    Object validate(Req r) {
        Map<String, Object> b = r.body();
        Map<String, Object> u = userByName(str(b.get("UserName")));
        boolean ok = u != null && str(u.get("Password")).equalsIgnoreCase(str(b.get("Password")));
        // PasswordState 1: the password has expired, the app asks for a new one before signing in.
        return obj("IsValid", ok, "UserProfileKEY", ok ? u.get("UserProfileKEY") : "", "PasswordExpired", 0,
                "PasswordState", ok ? (int) num(u.get("PasswordState")) : 0, "IsOptIn", ok && Boolean.TRUE.equals(u.get("IsOptIn")),
                "ChatUserId", ok ? str(u.get("UserProfileKEY")) : "", "AllowVideoCall", 0,
                "Categories", ok && u.get("Categories") != null ? u.get("Categories") : List.of());
    }

    static void join(Map<String, Object> u, String ek) {
        Object evs = u.get("Events");
        List<Object> l = evs instanceof List ? new ArrayList<>((List<?>) evs) : new ArrayList<>();
        if (l.stream().noneMatch(x -> str(x).equalsIgnoreCase(ek))) l.add(ek);
        u.put("Events", l);
    }

    /** Register (no UserProfileKEY) or update a profile. */
    Object profileInsert(Req r) {
        Map<String, Object> b = r.body();
        String key = str(b.get("UserProfileKEY"));
        Map<String, Object> u = key.isEmpty() ? null : userByKey(key);
        if (u == null) {
            Map<String, Object> same = userByName(str(b.get("UserName")));
            if (same != null) return obj("IsSuccess", false, "Status", "DUPLICATE", "PrimaryKey", same.get("UserProfileKEY"), "Message", "User name already registered");
            u = new LinkedHashMap<>();
            u.put("UserProfileKEY", newKey("up"));
            u.put("UserProfileID", String.valueOf(seq));
            users.add(u);
        }
        for (Map.Entry<String, Object> e : b.entrySet()) {
            if (e.getKey().equals("UserProfileKEY") || e.getKey().equalsIgnoreCase("ImageBase64String")) continue;
            if (e.getKey().equals("Password") && str(e.getValue()).isEmpty() && u.containsKey("Password")) continue;
            u.put(e.getKey(), e.getValue());
        }
        if (!str(b.get("EventKEY")).isEmpty()) join(u, str(b.get("EventKEY")));
        return obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", u.get("UserProfileKEY"), "Message", "", "AdditionalData", "");
    }

    // ------------------------------------------------------------------ application-level users (applogin)

    static final String[] APP_PROFILE = {"UserName", "EmailAddress", "FirstName", "LastName", "Company", "JobTitle", "Phone", "ProfileImage",
            "OldProfileImage", "Prefix", "MiddleName", "Suffix", "Designation", "Description", "Summary", "DetailInfo", "AddressLine1",
            "AddressLine2", "City", "ProvinceState", "Country"};

    Map<String, Object> appUser(String name) {
        synchronized (appUsers) {
            for (Map<String, Object> u : appUsers)
                if (!name.isEmpty() && (str(u.get("UserName")).equalsIgnoreCase(name) || str(u.get("EmailAddress")).equalsIgnoreCase(name))) return u;
        }
        return null;
    }

    Map<String, Object> appUserByKey(String key) {
        synchronized (appUsers) {
            for (Map<String, Object> u : appUsers) if (!key.isEmpty() && str(u.get("UserProfileKEY")).equalsIgnoreCase(key)) return u;
        }
        return null;
    }

    static Map<String, Object> appResult(boolean ok, String status, String message, Object key) {
        return obj("IsSuccess", ok, "Status", status, "Message", message, "PrimaryKey", key, "AdditionalData", "");
    }

    /** Applicaqtionvalidate: the user's profile for the right password of a verified user. */
    Object appValidate(Map<String, Object> b) {
        Map<String, Object> u = appUser(first(b, "UserName", "EmailAddress"));
        if (u == null || !str(u.get("Password")).equals(str(b.get("Password"))))
            return obj("IsValid", false, "Status", "INVALID", "Message", "Invalid e-mail address or password.", "UserProfileKEY", "");
        if (!Boolean.TRUE.equals(u.get("Verified")))
            return obj("IsValid", false, "Status", "VERIFICATION_NOT_DONE", "Message", "The e-mail address is not verified yet.", "UserProfileKEY", u.get("UserProfileKEY"));
        Map<String, Object> m = obj("IsValid", true, "Status", "SUCCESS", "Message", "", "UserProfileKEY", u.get("UserProfileKEY"), "PasswordExpired", 0,
                "PasswordState", (int) num(u.get("PasswordState")), "GDCompleted", Boolean.TRUE.equals(u.get("GDCompleted")),
                "Categories", u.getOrDefault("Categories", List.of()));
        for (String f : APP_PROFILE) m.put(f, str(u.get(f)));
        return m;
    }

    Object appChangePass(Map<String, Object> b) {
        Map<String, Object> u = appUser(first(b, "UserName"));
        if (u == null) return appResult(false, "NOT_FOUND", "No account has this e-mail address.", "");
        if (!str(u.get("Password")).equals(str(b.get("OldPassword")))) return appResult(false, "OLD_PASS_NOT_MATCHING", "The current password does not match.", "");
        u.put("Password", b.get("Password"));
        u.put("PasswordState", 0);
        return appResult(true, "SUCCESS", "", u.get("UserProfileKEY"));
    }

    /** The new password goes out by e-mail, which this stand-in does not send: it finds the account and keeps the request. */
    Object appForgot(Req r, Map<String, Object> b) {
        Map<String, Object> u = appUser(first(b, "UserName"));
        if (u == null) return appResult(false, "NOT_FOUND", "No account has this e-mail address.", "");
        add("app_forgotpassword", r, obj("UserProfileKEY", u.get("UserProfileKEY"), "EmailAddress", u.get("EmailAddress")));
        return appResult(true, "SUCCESS", "", u.get("UserProfileKEY"));
    }

    /** Register (no ApplicationUserProfileKey: a new, not yet verified user) or update the user's demographic profile. */
    Object appRegisterUpdate(Map<String, Object> b) {
        String key = first(b, "ApplicationUserProfileKey");
        Map<String, Object> u;
        if (key.isEmpty()) {
            Map<String, Object> same = appUser(first(b, "UserName", "EmailAddress"));
            if (same != null) return appResult(false, "DUPLICATE", "This e-mail address is already registered.", same.get("UserProfileKEY"));
            u = new LinkedHashMap<>();
            u.put("UserProfileKEY", newKey("au"));
            u.put("Verified", false);
            u.put("GDCompleted", false);
            appUsers.add(u);
        } else {
            u = appUserByKey(key);
            if (u == null) return appResult(false, "NOT_FOUND", "No such user.", "");
            u.put("GDCompleted", true);
        }
        for (Map.Entry<String, Object> e : b.entrySet()) {
            if (e.getKey().equals("ApplicationUserProfileKey") || e.getKey().equals("ApplicationKey")) continue;
            if (e.getKey().equals("Password") && str(e.getValue()).isEmpty()) continue;
            u.put(e.getKey(), e.getValue());
        }
        return appResult(true, "SUCCESS", "", u.get("UserProfileKEY"));
    }

    /** ApplicationUserImage: the multipart file "uploadedfile", kept under files/app/ (ApplicationImage). */
    Object appImage(Req r) {
        String t = new String(r.bytes, StandardCharsets.ISO_8859_1);
        int h = t.indexOf("name=\"uploadedfile\""), st = h < 0 ? -1 : t.indexOf("\r\n\r\n", h), en = st < 0 ? -1 : t.indexOf("\r\n--", st + 4);
        if (en < 0) return appResult(false, "NO_FILE", "No image received.", "");
        String name = newKey("ai") + ".jpg";
        uploads.put("app/" + name, Arrays.copyOfRange(r.bytes, st + 4, en));
        Map<String, Object> m = appResult(true, "SUCCESS", "", "");
        m.put("FilePath", name);
        return m;
    }

    /** ApplicationUserGetGDProfile?EventKey=<user key>&EventKey=<event key>: the user's demographic profile. */
    Object appProfile(Req r) {
        Map<String, Object> u = appUserByKey(r.p("eventkey"));
        if (u == null) return appResult(false, "NOT_FOUND", "No such user.", "");
        Map<String, Object> p = new LinkedHashMap<>();
        for (String f : APP_PROFILE) p.put(f, str(u.get(f)));
        for (String f : new String[]{"DisplayAddress", "DisplayEmail", "DisplayEmployerInfo", "DisplayPhone"}) p.put(f, Boolean.TRUE.equals(u.get(f)));
        Map<String, Object> m = appResult(true, "SUCCESS", "", u.get("UserProfileKEY"));
        m.put("Profile", p);
        return m;
    }

    /** ApplicationUserVerificationURL?Key=: the verification mail is sent again to a user not yet verified. */
    Object appVerification(Req r) {
        Map<String, Object> u = appUserByKey(r.p("key"));
        if (u == null || Boolean.TRUE.equals(u.get("Verified"))) return appResult(false, u == null ? "NOT_FOUND" : "ALREADY_VERIFIED", "", "");
        add("app_verification", r, obj("UserProfileKEY", u.get("UserProfileKEY"), "EmailAddress", u.get("EmailAddress")));
        return appResult(true, "SUCCESS", "", u.get("UserProfileKEY"));
    }

    // ------------------------------------------------------------------ posts

    Object post(Req r) throws IOException {
        Map<String, Object> b = r.body();
        switch (r.key) {
            case "memberprofilevalidate": return validate(r);
            case "memberprofileinsert": return profileInsert(r);
            case "updateprofilesettings": case "updateapplevelprofilesettings": {
                Map<String, Object> u = userByKey(first(b, "UserProfileKEY", "UserProfileKey"));
                if (u == null) return result(false, "NOT_FOUND", "");
                Map<String, Object> s = u.get("Settings") instanceof Map ? map(u.get("Settings")) : new LinkedHashMap<>();
                s.putAll(b);
                u.put("Settings", s);
                if (b.containsKey("DisplayInAttendeeList")) u.put("DisplayInAttendeeList", b.get("DisplayInAttendeeList"));
                return result(true, "SUCCESS", "");
            }
            case "event/userprofile/uploadprofileimage": {
                String key = first(b, "UserProfileKEY", "UserProfileKey");
                if (key.isEmpty()) key = r.user();
                String ck = first(b, "ClientKEY", "ClientKey");
                // multipart form: the client key is a part of its own, the part with a file name is the image
                String t = r.json == null ? new String(r.bytes, StandardCharsets.ISO_8859_1) : "";
                int cs = t.indexOf("name=\"ClientKey\"\r\n\r\n") + 20;
                if (ck.isEmpty() && cs >= 20) ck = t.substring(cs, t.indexOf("\r\n", cs));
                String path = lc(ck.isEmpty() ? r.p("clientkey") : ck) + "/profile/" + (key.isEmpty() ? newKey("img") : key) + ".png";
                String b64 = first(b, "ImageBase64String", "Image", "ProfileImage");
                if (r.json == null) {
                    int st = t.indexOf("\r\n\r\n", Math.max(t.indexOf("filename="), 0)), en = t.indexOf("\r\n--", Math.max(st, 0));
                    if (st >= 0 && en > st) uploads.put("clients/" + path, Arrays.copyOfRange(r.bytes, st + 4, en));
                } else try { uploads.put("clients/" + path, Base64.getMimeDecoder().decode(b64)); } catch (IllegalArgumentException ignored) { }
                Map<String, Object> u = userByKey(key);
                if (u != null) u.put("ProfileImage", path);
                return obj("IsSuccess", true, "Status", "SUCCESS", "FilePath", path);
            }
            case "event/userprofile/password/forgot": {
                // The app tells the user where the new password went: AdditionalData.
                Map<String, Object> u = userByName(first(b, "UserName", "Email"));
                return result(u != null, u != null ? "SUCCESS" : "NOT_FOUND", u != null ? str(u.get("Email")) : "");
            }
            case "event/userprofile/password/change": {
                Map<String, Object> u = userByName(str(b.get("UserName")));
                if (u == null) u = userByKey(first(b, "UserProfileKEY", "UserProfileKey"));
                if (u == null) return result(false, "EMAIL_ADDRESS_NOT_MATCHING", "");
                if (!str(u.get("Password")).equalsIgnoreCase(str(b.get("OldPassword")))) return result(false, "OLD_PASS_NOT_MATCHING", "");
                u.put("Password", b.get("Password"));
                u.put("PasswordState", 0);
                return result(true, "SUCCESS", "");
            }
            case "applicaqtionvalidate": return appValidate(b);
            case "applevelchangepass": return appChangePass(b);
            case "applicationuserforgotpassword": return appForgot(r, b);
            case "applicationuserregisterupdate": return appRegisterUpdate(b);
            case "applicationuserimage": return appImage(r);
            case "pubnubgrantaccessurl": case "getgrantforchatgroupsurl": return chatGrant(r, b);
            case "pubnubupdatestatusurl": return chatStatus(r, b);
            case "syncurl": return sync(b);
            case "activitylike": {
                for (Map<String, Object> l : list(b.get("Likes"))) {
                    remove("likes", x -> same(x, l, "EntityKey") && who(x).equalsIgnoreCase(who(l)));
                    if (!Boolean.TRUE.equals(l.get("IsDeleted")) && num(l.get("Like")) > 0) { l.put("EventKey", b.get("EventKey")); add("likes", r, l); }
                }
                return result(true, "SUCCESS", "");
            }
            case "activitycomment": {
                List<Object> keys = new ArrayList<>();
                for (Map<String, Object> c : list(b.get("Comments"))) {
                    String ck = str(c.get("ActivityCommentKey"));
                    remove("comments", x -> !ck.isEmpty() && str(x.get("ActivityCommentKey")).equalsIgnoreCase(ck));
                    if (Boolean.TRUE.equals(c.get("IsDeleted"))) { keys.add(obj("InCommentKey", ck)); continue; }
                    c.put("ActivityCommentKey", ck.isEmpty() ? newKey("cm") : ck);
                    c.put("EventKey", b.get("EventKey"));
                    add("comments", r, c);
                    keys.add(obj("InCommentKey", c.get("ActivityCommentKey")));
                }
                return obj("IsSuccess", true, "Status", "SUCCESS", "Comments", keys);
            }
            case "activityregisterunregister": return register(r, b);
            case "postratingurl": {
                // One record per rated attendee; the evaluation screen takes only this status as success.
                for (Map<String, Object> x : list(b.get("Ratings"))) add("postratingurl", r, x);
                return obj("IsSuccess", true, "Status", "SUCESSS", "Message", "");
            }
            case "memberexpenseinsert": return expenseInsert(r, b);
            // The survey screen and its sync take only the body "true" as accepted; the poll screen the counts with Message "Success".
            case "event/survey/post": add("survey_post", r, b); return new Raw("true");
            case "pollpost": add("pollpost", r, b); return pollResults(r, first(b, "SurveyMappingKEY"));
            // The quiz screen and its sync, like the survey's, take only the body "true" as accepted.
            case "postquiz": add("postquiz", r, b); return new Raw("true");
            case "event/exhibitor/scheduleappointment": return bookSlot(r, b);
            case "feedbackpost":
            case "event/activity/rate": case "event/presenter/rate": case "event/presentation/rate":
            case "event/scheduleemail/send":
            case "event/userprofile/category/update": case "bingoexhibitorscanurl": case "event/bingo/scan":
            case "event/activity/checkin": case "event/exhibitor/checkin": {
                String fam = r.key.replaceFirst("^event/", "").replace('/', '_');
                Map<String, Object> rec = add(fam, r, b);
                if (r.key.equals("event/userprofile/category/update")) {
                    Map<String, Object> u = userByKey(first(b, "UserProfileKey", "UserProfileKEY"));
                    if (u != null) u.put("Categories", b.get("Categories"));
                }
                return obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", rec.get("_key"), "Message", "",
                        "AdditionalData", "", "IsGoToActivity", false);
            }
            case "postleadershipurl": {
                List<Object> done = new ArrayList<>();
                for (Map<String, Object> a : list(b.get("Activities"))) {
                    a.put("EventKey", b.get("EventKey"));
                    if (str(a.get("UserActivityKey")).isEmpty()) a.put("UserActivityKey", newKey("ua"));
                    add("points", r, a);
                    done.add(obj("UserActivityKey", a.get("UserActivityKey"), "Status", "S"));   // the app reads Activities[0].Status
                }
                return obj("Result", result(true, "S", ""), "Status", "S", "Activities", done);
            }
            case "interestupdateurl": case "productupdateurl": {
                String fam = r.key.startsWith("interest") ? "interests" : "products";
                String user = first(b, "UserProfileKey", "UserProfileKEY");
                remove(fam, x -> who(x).equalsIgnoreCase(user) && str(x.get("EventKey")).equalsIgnoreCase(str(b.get("EventKey"))));
                add(fam, r, b);
                return result(true, "SUCCESS", "");
            }
            case "event/question/insert": {
                // An existing question's key with Answers answers it (or edits the answer given by its key); with IsEdit it edits the question.
                String key = first(b, "EventQuestionKey");
                List<Map<String, Object>> old = key.isEmpty() ? List.of() : find("questions", x -> same(x, b, "EventQuestionKey"));
                if (!old.isEmpty()) {
                    for (Map<String, Object> a : list(b.get("Answers"))) answer(r, a, key);
                    if ("1".equals(str(b.get("IsEdit")))) for (String f : new String[]{"Question", "IsPrivate", "IsAnonymous"}) old.get(0).put(f, b.get(f));
                    return obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", key);
                }
                Map<String, Object> q = add("questions", r, b);
                q.put("EventQuestionKey", q.get("_key"));
                q.putIfAbsent("IsApproved", "0");
                q.put("CreateDateTimeUTC", LocalDateTime.now(ZoneOffset.UTC).format(STAMP));
                return obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", q.get("_key"));
            }
            case "event/question/like": case "event/question/approve": case "event/question/delete": case "event/answer/delete":
                return questionAction(r, b);
            default:
                return null;   // not a path of the app's: 404
        }
    }

    // ------------------------------------------------------------------ store helpers

    List<Map<String, Object>> fam(String f) { return store.computeIfAbsent(f, x -> Collections.synchronizedList(new ArrayList<>())); }

    Map<String, Object> add(String f, Req r, Map<String, Object> rec) {
        Map<String, Object> m = new LinkedHashMap<>(rec);
        m.put("_key", newKey(f.length() > 2 ? f.substring(0, 2) : f));
        m.put("_time", LocalDateTime.now(ZoneOffset.UTC).format(STAMP));
        for (Map.Entry<String, String> e : r.q.entrySet()) m.putIfAbsent("_q_" + e.getKey(), e.getValue());
        fam(f).add(m);
        return m;
    }

    void remove(String f, java.util.function.Predicate<Map<String, Object>> p) { fam(f).removeIf(p); }

    List<Map<String, Object>> find(String f, java.util.function.Predicate<Map<String, Object>> p) {
        synchronized (fam(f)) { return fam(f).stream().filter(p).collect(Collectors.toList()); }
    }

    synchronized String newKey(String prefix) { return prefix + "-" + (++seq); }

    static String who(Map<String, Object> m) {
        String u = first(m, "UserProfileKey", "UserProfileKEY", "User");
        return u.isEmpty() ? "device:" + str(m.get("DeviceID")) : u;
    }

    static boolean same(Map<String, Object> a, Map<String, Object> b, String f) { return str(a.get(f)).equalsIgnoreCase(str(b.get(f))); }

    static String first(Map<String, Object> m, String... names) {
        for (String n : names) for (Map.Entry<String, Object> e : m.entrySet())
            if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !str(e.getValue()).isEmpty()) return str(e.getValue());
        return "";
    }

    Map<String, Object> person(String userKey) {
        Map<String, Object> u = userByKey(userKey);
        Map<String, Object> p = new LinkedHashMap<>();
        for (String f : new String[]{"FirstName", "LastName", "Employer", "Title", "ProfileImage"}) p.put(f, u == null ? "" : str(u.get(f)));
        if (u == null) p.put("FirstName", "Guest");
        p.put("UserProfileKey", userKey);
        return p;
    }

    // ------------------------------------------------------------------ sessions: likes, comments, registration

    Object likeCount(Req r) {
        String a = r.p("activitykey"), user = r.user();
        List<Map<String, Object>> l = find("likes", x -> str(x.get("EntityKey")).equalsIgnoreCase(a));
        return obj("LikeCount", obj("TotalCount", l.size(), "UserLiked", !user.isEmpty() && l.stream().anyMatch(x -> who(x).equalsIgnoreCase(user))),
                "Result", result(true, "SUCCESS", ""));
    }

    Object likeList(Req r) {
        String a = r.p("activitykey");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : find("likes", x -> str(x.get("EntityKey")).equalsIgnoreCase(a))) {
            Map<String, Object> p = person(who(x));
            p.put("ActivityLikeKey", x.get("_key"));
            p.put("DeviceID", str(x.get("DeviceID")));
            p.put("Like", 1);
            p.put("UpdateDateUTC", x.get("_time"));
            out.add(p);
        }
        return obj("List", out, "Result", result(true, "SUCCESS", ""));
    }

    Object commentCount(Req r) {
        String a = r.p("activitykey"), user = r.user();
        List<Map<String, Object>> l = find("comments", x -> str(x.get("EntityKey")).equalsIgnoreCase(a));
        return obj("CommentCount", obj("TotalCount", l.size(), "UserCommented", !user.isEmpty() && l.stream().anyMatch(x -> who(x).equalsIgnoreCase(user))),
                "Result", result(true, "SUCCESS", ""));
    }

    Object commentList(Req r) {
        String a = r.p("activitykey");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : find("comments", x -> str(x.get("EntityKey")).equalsIgnoreCase(a))) {
            Map<String, Object> p = person(who(x));
            p.put("ActivityCommentKey", x.get("ActivityCommentKey"));
            p.put("Comment", x.get("Comment"));
            p.put("DeviceID", str(x.get("DeviceID")));
            p.put("UpdateDateUTC", x.get("_time"));
            out.add(p);
        }
        return obj("List", out, "Result", result(true, "SUCCESS", ""));
    }

    /** The session's registration cap from the event's activities file (0 = no cap). */
    int cap(Req r, String ek, String activityKey) throws IOException {
        Map<String, Object> a = activity(r.base, ek, activityKey);
        return a == null ? 0 : (int) num(a.get("RegistrationCap"));
    }

    /** The session with that key in the event's activities file, or null. */
    Map<String, Object> activity(String base, String ek, String activityKey) throws IOException {
        Object acts = readJson("events/" + lc(ek) + "/activities.json", base);
        if (acts instanceof Map) for (Map<String, Object> a : list(map(acts).get("Activities")))
            if (str(a.get("EAC_EventActivityKEY")).equalsIgnoreCase(activityKey)) return a;
        return null;
    }

    Object registrationCount(Req r) throws IOException {
        String ek = r.ek(), a = r.p("activitykey"), user = r.user();
        List<Map<String, Object>> l = find("registrations", x -> same(x, Map.of("ActivityKey", a), "ActivityKey"));
        int cap = cap(r, ek, a);
        return obj("ActionCount", obj("CapActionValue", cap > 0 ? String.valueOf(cap) : "", "MaxCap", cap, "TotalActionCount", l.size(),
                "UserActionDone", !user.isEmpty() && l.stream().anyMatch(x -> who(x).equalsIgnoreCase(user))));
    }

    Object register(Req r, Map<String, Object> b) throws IOException {
        String a = str(b.get("ActivityKey")), user = who(b), ek = str(b.get("EventKey"));
        boolean rg = !"UNRG".equalsIgnoreCase(str(b.get("Type")));
        List<Map<String, Object>> l = find("registrations", x -> same(x, b, "ActivityKey"));
        int cap = cap(r, ek, a);
        String status;
        if (!rg) { remove("registrations", x -> same(x, b, "ActivityKey") && who(x).equalsIgnoreCase(user)); status = "UNREGISTERED"; }
        else if (l.stream().anyMatch(x -> who(x).equalsIgnoreCase(user))) status = "REGISTERED";
        else if (cap > 0 && l.size() >= cap) status = "FULL";
        else { add("registrations", r, b); status = "REGISTERED"; }
        int total = find("registrations", x -> same(x, b, "ActivityKey")).size();
        String message = status.equals("FULL") ? "Sorry, this session is full (" + total + " of " + cap + " places taken)." : "";
        return obj("IsSuccess", true, "Status", status, "AdditionalData", String.valueOf(total), "Message", message,
                "ScheduleList", schedules(ek, user));
    }

    // ------------------------------------------------------------------ schedules

    Object sync(Map<String, Object> b) throws IOException {
        String ek = str(b.get("EventKey")), user = first(b, "UserProfileKey");
        for (Map<String, Object> s : list(b.get("Schedules"))) {
            remove("schedules", x -> str(x.get("EventKey")).equalsIgnoreCase(ek) && who(x).equalsIgnoreCase(user) && same(x, s, "LocalKey") && same(x, s, "ScheduleType"));
            if ("true".equalsIgnoreCase(str(s.get("DeleteFlag")))) continue;   // the app sends the flag as the string "true"
            Map<String, Object> m = new LinkedHashMap<>(s);
            m.put("EventKey", ek);
            m.put("UserProfileKey", user);
            fam("schedules").add(m);
        }
        return schedules(ek, user);
    }

    Map<String, Object> schedules(String ek, String user) throws IOException {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> x : find("schedules", x -> str(x.get("EventKey")).equalsIgnoreCase(ek) && who(x).equalsIgnoreCase(user))) {
            // The app sends ScheduleDate as yyyy-MM-dd and reads it as MM/dd/yyyy.
            Map<String, Object> m = new LinkedHashMap<>(x);
            String d = str(x.get("ScheduleDate"));
            if (d.matches("\\d{4}-\\d{2}-\\d{2}")) m.put("ScheduleDate", d.substring(5, 7) + "/" + d.substring(8) + "/" + d.substring(0, 4));
            l.add(m);
        }
        // Each registration as the app reads a schedule (it stores "Registered" as RF): the session's day (MM/dd/yyyy, UTC),
        // name, times and room from the event's activities file.
        for (Map<String, Object> reg : find("registrations", x -> str(x.get("EventKey")).equalsIgnoreCase(ek) && who(x).equalsIgnoreCase(user))) {
            Map<String, Object> a = activity("", ek, str(reg.get("ActivityKey")));
            if (a != null && l.stream().noneMatch(x -> same(map(x), Map.of("LocalKey", str(reg.get("ActivityKey"))), "LocalKey")))
                l.add(obj("LocalKey", reg.get("ActivityKey"), "ScheduleType", "Registered", "DeleteFlag", false, "EventKey", ek, "UserProfileKey", user,
                        "ScheduleDate", java.time.Instant.ofEpochMilli(ms(a.get("EAC_Date"))).atZone(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                        "ScheduleName", a.get("EAC_ActivityName"), "ScheduleStartTime", a.get("EAC_StartTime"), "ScheduleEndTime", a.get("EAC_EndTime"),
                        "ScheduleLocationDescription", str(a.get("ELR_Name"))));
        }
        return obj("Result", result(true, "SUCCESS", ""), "EventKey", ek, "UserProfileKey", user, "Schedules", l);
    }

    /** My sessions: the sessions the user registered for, from the event's activities file. */
    Object mySessions(Req r) throws IOException {
        String ek = r.ek(), user = r.user();
        Set<String> keys = find("registrations", x -> str(x.get("EventKey")).equalsIgnoreCase(ek) && who(x).equalsIgnoreCase(user))
                .stream().map(x -> lc(str(x.get("ActivityKey")))).collect(Collectors.toSet());
        List<Object> out = new ArrayList<>();
        Object acts = readJson("events/" + lc(ek) + "/activities.json", r.base);
        if (acts instanceof Map) for (Map<String, Object> a : list(map(acts).get("Activities")))
            if (keys.contains(lc(str(a.get("EAC_EventActivityKEY")))))
                out.add(obj("ActivityKey", a.get("EAC_EventActivityKEY"), "ActivityName", a.get("EAC_ActivityName"), "ActivityCode", "",
                        "Date", a.get("EAC_Date"), "StartTime", a.get("EAC_StartTime"), "EndTime", a.get("EAC_EndTime"),
                        "StartDateTimeUTC", a.get("StartDateTimeUTC"), "EndDateTimeUTC", a.get("EndDateTimeUTC"),
                        "LocationLabel", str(a.get("ELR_Name")), "Rooms", str(a.get("ELR_Name")), "Presenters", "", "ImagePath", str(a.get("EAC_Image")),
                        "DisplayListImage", false, "DisplayListDefaultImage", false));
        return obj("Groups", out, "Result", result(true, "SUCCESS", ""));
    }

    /** Sessions pre-assigned to the user (stored registrations), in the activities-file shape. */
    Object prepopulated(Req r) throws IOException {
        String ek = r.ek(), user = r.user();
        Set<String> keys = find("registrations", x -> str(x.get("EventKey")).equalsIgnoreCase(ek) && who(x).equalsIgnoreCase(user))
                .stream().map(x -> lc(str(x.get("ActivityKey")))).collect(Collectors.toSet());
        Object acts = readJson("events/" + lc(ek) + "/activities.json", r.base);
        Map<String, Object> m = acts instanceof Map ? map(acts) : new LinkedHashMap<>();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : list(m.get("Activities"))) if (keys.contains(lc(str(a.get("EAC_EventActivityKEY"))))) out.add(a);
        return obj("Activities", out, "Settings", m.getOrDefault("Settings", new LinkedHashMap<>()));
    }

    /**
     * The user's session check-ins: the app posts {"EventKey", "Profiles":[{ActivityKEY, UserProfileKEY, Type "IN"/"OUT",
     * IsDeleted}]}; per session the time (UTC) of the latest check-in and check-out, null when there is none.
     */
    Object checkinList(Req r) {
        String ek = r.ek(), user = r.user();
        Map<String, Map<String, Object>> bySession = new LinkedHashMap<>();
        for (Map<String, Object> c : find("activity_checkin", x -> str(x.get("EventKey")).equalsIgnoreCase(ek)))
            for (Map<String, Object> p : list(c.get("Profiles"))) {
                if (!who(p).equalsIgnoreCase(user)) continue;
                Map<String, Object> s = bySession.computeIfAbsent(lc(first(p, "ActivityKEY")),
                        k -> obj("ActivityKey", first(p, "ActivityKEY"), "CheckInDateTime", null, "CheckOutDateTime", null));
                boolean out = "OUT".equalsIgnoreCase(str(p.get("Type")));
                s.put(out ? "CheckOutDateTime" : "CheckInDateTime", !out && "1".equals(str(p.get("IsDeleted"))) ? null : c.get("_time"));
            }
        return obj("List", new ArrayList<>(bySession.values()), "Result", result(true, "SUCCESS", ""));
    }

    // ------------------------------------------------------------------ Q&A

    /**
     * The questions of the event (no ActivityKey) or of one session, with their likes, answers and the asker's name; when the
     * event's question settings require approval, only the approved ones unless the app asks as the moderator (IsModerator).
     */
    Object questions(Req r) throws IOException {
        String ek = r.ek(), user = r.user(), act = r.p("activitykey");
        Object file = readJson("events/" + lc(ek) + "/question_settings.json", r.base);
        boolean approvedOnly = !"true".equalsIgnoreCase(r.p("ismoderator")) && file instanceof Map && map(file).get("Settings") instanceof Map
                && Boolean.TRUE.equals(map(map(file).get("Settings")).get("ApprovalRequiredForQuestionDisplay"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : find("questions", x -> first(x, "ClientEventKey", "EventKey").equalsIgnoreCase(ek)
                && first(x, "EventActivityKey", "ActivityKey").equalsIgnoreCase(act))) {
            if (approvedOnly && !"1".equals(str(q.get("IsApproved")))) continue;
            Map<String, Object> m = new LinkedHashMap<>(q);
            Map<String, Object> asker = userByKey(first(q, "UserProfileKey"));
            if (asker != null) m.put("UserName", (str(asker.get("FirstName")) + " " + str(asker.get("LastName"))).trim());
            String key = str(q.get("EventQuestionKey"));
            List<Map<String, Object>> likes = find("question_like", x -> str(x.get("EntityKey")).equalsIgnoreCase(key));
            m.put("LikeCount", likes.size());
            m.put("UserLiked", likes.stream().anyMatch(x -> who(x).equalsIgnoreCase(user)));
            m.put("Answers", find("answers", x -> str(x.get("EventQuestionKey")).equalsIgnoreCase(key)));
            m.entrySet().removeIf(e -> e.getKey().startsWith("_"));
            out.add(m);
        }
        return obj("Questions", out, "Result", result(true, "SUCCESS", ""));
    }

    /**
     * Like ({"Likes":[{EntityKey, UserProfileKey, DeviceID, Like, IsDeleted}]}), approve and delete ({"Questions":[key]}),
     * answer delete ({"Answers":[key]}).
     */
    Object questionAction(Req r, Map<String, Object> b) {
        switch (r.key) {
            case "event/question/like":
                for (Map<String, Object> l : list(b.get("Likes"))) {
                    remove("question_like", x -> same(x, l, "EntityKey") && who(x).equalsIgnoreCase(who(l)));
                    if (num(l.get("Like")) > 0 && !Boolean.TRUE.equals(l.get("IsDeleted"))) add("question_like", r, l);
                }
                break;
            case "event/question/approve":
                for (Object k : keys(b.get("Questions"))) find("questions", x -> str(x.get("EventQuestionKey")).equalsIgnoreCase(str(k))).forEach(x -> x.put("IsApproved", "1"));
                break;
            case "event/question/delete":
                for (Object k : keys(b.get("Questions"))) remove("questions", x -> str(x.get("EventQuestionKey")).equalsIgnoreCase(str(k)));
                break;
            default:
                for (Object k : keys(b.get("Answers"))) remove("answers", x -> str(x.get("EventQuestionAnswerKey")).equalsIgnoreCase(str(k)));
        }
        return result(true, "SUCCESS", "");
    }

    static List<Object> keys(Object o) { return o instanceof List ? new ArrayList<>((List<?>) o) : List.of(); }

    /** A new answer to the question, or a changed one when the posted answer carries its key. */
    void answer(Req r, Map<String, Object> posted, String key) {
        String ak = first(posted, "EventQuestionAnswerKey");
        List<Map<String, Object>> old = ak.isEmpty() ? List.of() : find("answers", x -> same(x, posted, "EventQuestionAnswerKey"));
        if (!old.isEmpty()) { old.get(0).put("Answer", first(posted, "Answer")); return; }
        Map<String, Object> a = add("answers", r, obj("Answer", first(posted, "Answer"), "EventQuestionKey", key,
                "CreateDateTimeUTC", LocalDateTime.now(ZoneOffset.UTC).format(STAMP)));
        a.put("EventQuestionAnswerKey", a.get("_key"));
    }

    // ------------------------------------------------------------------ polls, quizzes

    /** Poll groups: the polls.json mappings whose SMA_MappingElementKEY is the event or session key asked for. */
    Object pollGroups(Req r) throws IOException {
        String key = r.first();
        for (Map<String, Object> ev : allEvents(r)) {
            Object p = readJson("events/" + lc(str(ev.get("CEV_ClientEventKEY"))) + "/polls.json", r.base);
            if (!(p instanceof Map)) continue;
            List<Object> maps = list(map(p).get("Mappings")).stream().filter(x -> str(x.get("SMA_MappingElementKEY")).equalsIgnoreCase(key)).collect(Collectors.toList());
            Set<String> surveys = maps.stream().map(x -> lc(str(map(x).get("SMA_ClientSurveyKEY")))).collect(Collectors.toSet());
            if (!maps.isEmpty()) return obj("Mappings", maps, "Surveys", list(map(p).get("Surveys")).stream()
                    .filter(x -> surveys.contains(lc(str(x.get("CSU_ClientSurveyKEY"))))).collect(Collectors.toList()));
        }
        return obj("Mappings", List.of(), "Surveys", List.of());
    }

    /** Each survey element of a mapping, from the polls.json or quizes.json of any event: [mapping, survey]. */
    Map<String, Object>[] survey(Req r, String file, String mappingKey) throws IOException {
        for (Map<String, Object> ev : allEvents(r)) {
            Object p = readJson("events/" + lc(str(ev.get("CEV_ClientEventKEY"))) + "/" + file, r.base);
            if (!(p instanceof Map)) continue;
            for (Map<String, Object> m : list(map(p).get("Mappings")))
                if (str(m.get("SMA_SurveyMappingKEY")).equalsIgnoreCase(mappingKey))
                    for (Map<String, Object> sv : list(map(p).get("Surveys")))
                        if (same(sv, Map.of("CSU_ClientSurveyKEY", str(m.get("SMA_ClientSurveyKEY"))), "CSU_ClientSurveyKEY"))
                            return new Map[]{m, sv};
        }
        return null;
    }

    /** Poll results: per answer of the mapping's poll, how many stored answers chose it. */
    Object pollResults(Req r) throws IOException { return pollResults(r, r.first()); }

    Object pollResults(Req r, String mapping) throws IOException {
        Map<String, Object>[] ms = survey(r, "polls.json", mapping);
        List<Map<String, Object>> posted = find("pollpost", x -> first(x, "SurveyMappingKEY").equalsIgnoreCase(mapping));
        List<Object> out = new ArrayList<>();
        if (ms != null) for (Map<String, Object> el : list(ms[1].get("SurveyElements")))
            for (Map<String, Object> it : list(el.get("ElementItems"))) {
                long n = posted.stream().flatMap(p -> list(p.get("Elements")).stream())
                        .filter(e -> same(e, Map.of("SurveyElementItemKey", str(it.get("SEI_SurveyElementItemKEY"))), "SurveyElementItemKey")).count();
                out.add(obj("SurveyElementKEY", el.get("SEL_SurveyElementKEY"), "Count", String.valueOf(n), "SortOrder", str(it.get("SEI_SortOrder")),
                        "Answer", it.get("SEI_Label"), "SurveyQuestion", el.get("SEL_Label")));
            }
        return obj("IsSuccess", ms != null, "Message", ms != null ? "Success" : "No poll", "Result", out);   // the poll screen takes only Message "Success"
    }

    /** Quiz result: the user's stored answers for the mapping, each with the correct item from quizes.json. */
    Object quizResult(Req r) throws IOException {
        String user = r.user(), mapping = r.p("surveymappingkey");
        Map<String, Object>[] ms = survey(r, "quizes.json", mapping);
        Map<String, String> correct = new HashMap<>();
        if (ms != null) for (Map<String, Object> el : list(ms[1].get("SurveyElements")))
            for (Map<String, Object> it : list(el.get("ElementItems")))
                if (Boolean.TRUE.equals(it.get("CorrectAnswer"))) correct.put(lc(str(el.get("SEL_SurveyElementKEY"))), str(it.get("SEI_SurveyElementItemKEY")));
        List<Object> out = new ArrayList<>();
        String date = "";
        for (Map<String, Object> q : find("postquiz", x -> who(x).equalsIgnoreCase(user) && first(x, "SurveyMappingKEY").equalsIgnoreCase(mapping))) {
            out.clear();
            for (Map<String, Object> e : list(q.get("Elements")))
                out.add(obj("SurveyElementKey", e.get("SurveyElementKey"), "SurveyElementItemResponseKey", e.get("SurveyElementItemKey"),
                        "AnswerKey", correct.getOrDefault(lc(str(e.get("SurveyElementKey"))), "")));
            date = str(q.get("_time"));
        }
        return obj("QuizResults", out, "QuizDate", date, "Result", result(!out.isEmpty(), out.isEmpty() ? "NO_DATA" : "SUCCESS", ""));
    }

    // ------------------------------------------------------------------ leaderboard

    Map<String, Integer> pointsPerType(Req r, String ek) throws IOException {
        Map<String, Integer> pts = new HashMap<>();
        Object t = readJson("events/" + lc(ek) + "/useractivitytype.json", r.base);
        if (t instanceof Map) for (Map<String, Object> a : list(map(t).get("ActivityTypes")))
            pts.put(lc(str(a.get("UserActivityTypeKey"))), (int) num(a.get("Points")));
        return pts;
    }

    Object leaderboard(Req r) throws IOException {
        String ek = r.ek();
        Map<String, Integer> pts = pointsPerType(r, ek);
        Map<String, Integer> sum = new HashMap<>();
        for (Map<String, Object> a : find("points", x -> str(x.get("EventKey")).equalsIgnoreCase(ek)))
            sum.merge(who(a), pts.getOrDefault(lc(str(a.get("UserActivityTypeKey"))), 0), Integer::sum);
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(sum.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> out = new ArrayList<>();
        int rank = 0;
        for (Map.Entry<String, Integer> e : ranked) {
            Map<String, Object> p = person(e.getKey()), u = userByKey(e.getKey());
            p.put("EventUserProfileKey", u == null ? e.getKey() : registration(u, ek).get("ERE_EventRegistrationKey"));
            p.put("Points", String.valueOf(e.getValue()));
            p.put("Rank", "#" + (++rank));
            out.add(p);
        }
        return obj("Result", result(true, "SUCCESS", ""), "List", out);
    }

    Object userActivities(Req r) throws IOException {
        String ek = r.ek(), user = r.user();
        Map<String, Integer> pts = pointsPerType(r, ek);
        List<Object> acts = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> a : find("points", x -> str(x.get("EventKey")).equalsIgnoreCase(ek) && who(x).equalsIgnoreCase(user))) {
            int p = pts.getOrDefault(lc(str(a.get("UserActivityTypeKey"))), 0);
            total += p;
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.entrySet().removeIf(e -> e.getKey().startsWith("_"));
            m.put("Points", String.valueOf(p));
            m.put("EventKey", ek);
            m.put("UserProfileKey", user);
            m.put("UseForLeaderBoard", 1);
            m.put("TrackingEnabled", 1);
            acts.add(m);
        }
        String rank = "";
        for (Map<String, Object> l : list(map(leaderboard(r)).get("List"))) if (str(l.get("UserProfileKey")).equalsIgnoreCase(user)) rank = str(l.get("Rank"));
        Map<String, Object> up = person(user);
        up.put("EventUserProfileKey", user);
        up.put("Points", String.valueOf(total));
        up.put("RankNo", rank);
        return obj("Result", result(true, "SUCCESS", ""), "EventKey", ek, "User", user, "UserProfile", up, "Activities", acts);
    }

    // ------------------------------------------------------------------ match-making, connections, scans

    /** Interests / products of the event, each marked IsSelected from what the user posted. */
    Object selectable(Req r, String fam, String listName, String keyName) throws IOException {
        String ek = r.ek(), user = r.user();
        Object f = readJson("events/" + lc(ek) + "/" + fam + ".json", r.base);
        Set<String> chosen = new HashSet<>();
        for (Map<String, Object> p : find(fam, x -> who(x).equalsIgnoreCase(user) && str(x.get("EventKey")).equalsIgnoreCase(ek)))
            for (Object o : (List<?>) Optional.ofNullable(p.get(listName)).orElse(List.of()))
                chosen.add(lc(o instanceof Map ? (Boolean.FALSE.equals(map(o).get("IsSelected")) ? "" : str(map(o).get(keyName))) : str(o)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : f instanceof Map ? list(map(f).get(listName)) : List.<Map<String, Object>>of()) {
            Map<String, Object> m = new LinkedHashMap<>(i);
            m.put("IsSelected", chosen.contains(lc(str(i.get(keyName)))));
            out.add(m);
        }
        return obj("Result", result(true, "SUCCESS", ""), listName, out);
    }

    /** Other attendees who share at least one interest, product or category with the user. */
    Object connections(Req r) throws IOException {
        String ek = r.ek(), user = r.user();
        Set<String> mine = tags(ek, user);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : attendees(ek)) {
            String k = str(u.get("UserProfileKEY"));
            if (k.equalsIgnoreCase(user)) continue;
            Set<String> theirs = tags(ek, k);
            theirs.retainAll(mine);
            if (mine.isEmpty() || !theirs.isEmpty()) {
                Map<String, Object> p = fullProfile(u);
                p.put("EventUserProfileKey", k);
                p.put("MatchCount", theirs.size());
                // Match-making groups its results into tabs by these fields.
                p.put("MenuName", "Attendee");
                p.put("MenuDisplayName", "Attendees");
                p.put("Name", (str(u.get("FirstName")) + " " + str(u.get("LastName"))).trim());
                p.put("PrimaryKey", registration(u, ek).get("ERE_EventRegistrationKey"));
                out.add(p);
            }
        }
        return obj("Result", result(true, "SUCCESS", ""), "Connections", out, "Matches", out);
    }

    /**
     * Match-making: the attendees who share a tag with the user, and the sessions and exhibitors whose MatchKeys (sample
     * data: interest and product keys) hold one of the user's, each in the group (MenuName) its result tab shows.
     */
    Object matches(Req r) throws IOException {
        Set<String> mine = tags(r.ek(), r.user());
        List<Object> out = new ArrayList<>(list(map(connections(r)).get("Connections")));
        Object acts = readJson("events/" + lc(r.ek()) + "/activities.json", r.base);
        for (Map<String, Object> a : list(acts instanceof Map ? map(acts).get("Activities") : null)) {
            Set<String> hit = matched(a, mine);
            if (!hit.isEmpty()) out.add(obj("MenuName", "Activity", "MenuDisplayName", "Sessions", "PrimaryKey", a.get("EAC_EventActivityKEY"),
                    "Name", a.get("EAC_ActivityName"), "Date", str(a.get("StartDateTimeUTC")).substring(0, 10), "StartTime", a.get("EAC_StartTime"),
                    "EndTime", a.get("EAC_EndTime"), "StartDateTimeUTC", a.get("StartDateTimeUTC"), "EndDateTimeUTC", a.get("EndDateTimeUTC"),
                    "Line2", (str(a.get("EPR_FirstName")) + " " + str(a.get("EPR_LastName"))).trim(), "Line3", str(a.get("ELR_Name")), "MatchCount", hit.size()));
        }
        Object exs = readJson("events/" + lc(r.ek()) + "/exhibitors.json", r.base);
        for (Map<String, Object> e : list(exs instanceof Map ? map(exs).get("Exhibitors") : null)) {
            Set<String> hit = matched(e, mine);
            if (!hit.isEmpty()) out.add(obj("MenuName", "Exhibitor", "MenuDisplayName", "Exhibitors", "PrimaryKey", e.get("EEX_EventExhibitorKEY"),
                    "Name", e.get("EEX_DisplayName"), "Email", str(e.get("EEX_Email")), "Phone", str(e.get("EEX_Phone")), "MatchCount", hit.size()));
        }
        return obj("Result", result(true, "SUCCESS", ""), "Connections", out);
    }

    static Set<String> matched(Map<String, Object> item, Set<String> mine) {
        Set<String> s = keys(item.get("MatchKeys")).stream().map(k -> lc(str(k))).collect(Collectors.toSet());
        s.retainAll(mine);
        return s;
    }

    Set<String> tags(String ek, String user) {
        Set<String> s = new HashSet<>();
        for (String fam : new String[]{"interests", "products"})
            for (Map<String, Object> p : find(fam, x -> who(x).equalsIgnoreCase(user) && str(x.get("EventKey")).equalsIgnoreCase(ek)))
                for (Object v : p.values()) if (v instanceof List) for (Object o : (List<?>) v)
                    s.add(lc(o instanceof Map ? first(map(o), "EventInterestKey", "EventProductServiceKey", "Key") : str(o)));
        Map<String, Object> u = userByKey(user);
        if (u != null && u.get("Categories") instanceof List) for (Object o : (List<?>) u.get("Categories"))
            s.add(lc(o instanceof Map ? first(map(o), "CategoryKey", "ClientCategoryKey") : str(o)));
        s.remove("");
        return s;
    }

    /** The event's connection categories (events/<EK>/categories.json), each marked IsSelected from the user's saved categories. */
    Object categories(Req r) throws IOException {
        Set<String> mine = categoryKeys(r.user());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : eventCategories(r))
            out.add(obj("ClientCategoryKey", c.get("ClientCategoryKey"), "Category", c.get("Category"), "IsSelected", mine.contains(lc(str(c.get("ClientCategoryKey"))))));
        return obj("Result", result(true, "SUCCESS", ""), "Categories", out);
    }

    List<Map<String, Object>> eventCategories(Req r) throws IOException {
        Object f = readJson("events/" + lc(r.ek()) + "/categories.json", r.base);
        return f instanceof Map ? list(map(f).get("Categories")) : List.of();
    }

    /** The category keys of a user: those of the sample data ({CategoryKey, ...}) or the keys posted with Category/Update. */
    Set<String> categoryKeys(String user) {
        Set<String> s = new HashSet<>();
        Map<String, Object> u = userByKey(user);
        if (u != null && u.get("Categories") instanceof List) for (Object o : (List<?>) u.get("Categories"))
            s.add(lc(o instanceof Map ? first(map(o), "CategoryKey", "ClientCategoryKey") : str(o)));
        s.remove("");
        return s;
    }

    /**
     * Connections: the sessions, speakers, exhibitors and sponsors that categories.json files under the
     * user's categories, and the other attendees who share one of them, each tab named as the event's menu
     * names its module. A user with no category gets no list, so the app asks for categories.
     */
    Object categoryConnections(Req r) throws IOException {
        String ek = r.ek(), user = r.user();
        Set<String> mine = categoryKeys(user);
        if (mine.isEmpty()) return obj("Result", result(false, "NO_CATEGORY", ""));
        Map<String, List<String>> matched = new LinkedHashMap<>();   // entity key -> names of the shared categories
        for (Map<String, Object> c : eventCategories(r)) {
            if (!mine.contains(lc(str(c.get("ClientCategoryKey"))))) continue;
            for (String group : new String[]{"Activities", "Presenters", "Exhibitors", "Sponsors"})
                for (Object k : (List<?>) Optional.ofNullable(c.get(group)).orElse(List.of()))
                    matched.computeIfAbsent(lc(str(k)), x -> new ArrayList<>()).add(str(c.get("Category")));
        }
        Map<String, String> tabs = new HashMap<>();
        Object menu = readJson("events/" + lc(ek) + "/menu.json", r.base);
        for (Map<String, Object> m : menu instanceof Map ? list(map(menu).get("Menu")) : List.<Map<String, Object>>of())
            tabs.putIfAbsent(str(m.get("ELP_ControllerMethod")), str(m.get("ELM_DisplayName")));
        List<Object> out = new ArrayList<>();
        String[][] kinds = {{"activities", "Activities", "EAC_EventActivityKEY", "Activity", "ActivityTypeList"},
                {"presenters", "Presenters", "EPR_PresenterKEY", "Presenter", "PresenterTypeList"},
                {"exhibitors", "Exhibitors", "EEX_EventExhibitorKEY", "Exhibitor", "ExhibitorTypeList"},
                {"sponsors", "Sponsors", "ESS_EventSponsorKEY", "Sponsor", "SponsorTypeList"}};
        for (String[] kind : kinds) {
            Object f = readJson("events/" + lc(ek) + "/" + kind[0] + ".json", r.base);
            for (Map<String, Object> e : f instanceof Map ? list(map(f).get(kind[1])) : List.<Map<String, Object>>of()) {
                List<String> why = matched.get(lc(str(e.get(kind[2]))));
                if (why == null) continue;
                Map<String, Object> c = obj("MenuName", kind[3], "MenuDisplayName", tabs.getOrDefault(kind[4], kind[1]), "PrimaryKey", e.get(kind[2]),
                        "MatchCount", why.size(), "MatchString", String.join(", ", why));
                switch (kind[3]) {
                    case "Activity":
                        c.putAll(obj("Name", e.get("EAC_ActivityName"), "Date", LocalDate.ofEpochDay(Math.floorDiv(ms(e.get("EAC_Date")), 86_400_000L)).toString(),
                                "StartTime", e.get("EAC_StartTime"), "EndTime", e.get("EAC_EndTime"),
                                "Line2", (str(e.get("EPR_FirstName")) + " " + str(e.get("EPR_LastName"))).trim(), "Line3", e.get("ELR_Name"),
                                "StartDateTimeUTC", e.get("StartDateTimeUTC"), "EndDateTimeUTC", e.get("EndDateTimeUTC")));
                        break;
                    case "Presenter":
                        c.putAll(obj("Name", (str(e.get("EPR_FirstName")) + " " + str(e.get("EPR_LastName"))).trim(), "Line2", e.get("EPR_Employer"), "Line3", e.get("EPR_Title")));
                        break;
                    case "Exhibitor":
                        c.putAll(obj("Name", e.get("EEX_DisplayName"), "Line2", e.get("EBO_BoothID"), "ContactName", e.get("EEX_ContactName")));
                        break;
                    default:
                        c.putAll(obj("Name", e.get("ESS_SponsorName"), "Line2", e.get("EST_DisplayName")));
                }
                out.add(c);
            }
        }
        for (Map<String, Object> u : attendees(ek)) {
            String k = str(u.get("UserProfileKEY"));
            Set<String> shared = categoryKeys(k);
            shared.retainAll(mine);
            if (k.equalsIgnoreCase(user) || shared.isEmpty()) continue;
            out.add(obj("MenuName", "Attendee", "MenuDisplayName", tabs.getOrDefault("EventRegistrantList", "Attendees"), "PrimaryKey", registration(u, ek).get("ERE_EventRegistrationKey"),
                    "Name", (str(u.get("FirstName")) + " " + str(u.get("LastName"))).trim(), "Line2", u.get("Title"), "Line3", u.get("Employer"),
                    "Email", u.get("Email"), "Phone", u.get("Phone"), "MatchCount", shared.size()));
        }
        return obj("Result", result(true, "SUCCESS", ""), "Connections", out);
    }

    Object leadInfo(Req r) {
        String fn = r.p("firstname"), ln = r.p("lastname"), em = r.p("email"), tp = r.p("thirdpartyuserid");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : attendees(r.ek())) {
            boolean hit = !tp.isEmpty() ? tp.equalsIgnoreCase(str(u.get("UserProfileID"))) || tp.equalsIgnoreCase(str(u.get("UserProfileKEY")))
                    : (em.isEmpty() || em.equalsIgnoreCase(str(u.get("Email")))) && (fn.isEmpty() || fn.equalsIgnoreCase(str(u.get("FirstName"))))
                    && (ln.isEmpty() || ln.equalsIgnoreCase(str(u.get("LastName"))));
            if (hit) out.add(obj("CustomerID", str(u.get("UserProfileID")), "Email", str(u.get("Email")), "Employer", str(u.get("Employer")),
                    "EventUserProfileKey", registration(u, r.ek()).get("ERE_EventRegistrationKey"), "FirstName", str(u.get("FirstName")), "LastName", str(u.get("LastName")),
                    "Phone", str(u.get("Phone")), "Title", str(u.get("Title")), "UserProfileKey", u.get("UserProfileKEY")));
        }
        if (!out.isEmpty()) add("scans", r, obj("EventKey", r.ek(), "Lead", out.get(0)));
        return obj("Leads", out, "Result", result(!out.isEmpty(), out.isEmpty() ? "NOT_FOUND" : "SUCCESS", ""));
    }

    Object bingoScans(Req r) {
        String ek = r.ek(), user = r.user();
        List<Object> out = new ArrayList<>();
        for (String f : new String[]{"bingoexhibitorscanurl", "bingo_scan"})
            for (Map<String, Object> s : find(f, x -> first(x, "EventKey", "_q_eventkey").equalsIgnoreCase(ek)))
                // The app posts {"EventKey", "Profiles":[{ExhibitorKey, ScanType, UserProfileKey, ScanDateTime}]}.
                for (Map<String, Object> p : s.get("Profiles") instanceof List ? list(s.get("Profiles")) : List.of(s))
                    if (who(p).equalsIgnoreCase(user))
                        out.add(obj("ExhibitorKey", first(p, "ExhibitorKey", "ExhibitorKEY"), "ScanType", str(p.getOrDefault("ScanType", "Bingo")),
                                "ScanDateTime", str(p.getOrDefault("ScanDateTime", s.get("_time"))), "UserProfileKey", user));
        return obj("Result", result(true, "SUCCESS", ""), "ScanData", out);
    }

    Object exhibitorSchedules(Req r) throws IOException {
        String ek = r.ek(), ex = r.p("exhibitorkey");
        Object f = readJson("events/" + lc(ek) + "/exhibitorschedules.json", r.base);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : f instanceof Map ? list(map(f).get("Schedules")) : List.<Map<String, Object>>of()) {
            if (!ex.isEmpty() && !str(s.get("ExhibitorKey")).isEmpty() && !str(s.get("ExhibitorKey")).equalsIgnoreCase(ex)) continue;
            // NoOfSlots: the places left (the app greys a slot with "0" and opens no booking for it).
            int left = Math.max(0, slotsLeft(s));
            Map<String, Object> m = new LinkedHashMap<>(s);
            m.put("NoOfSlots", String.valueOf(left));
            m.put("Status", left == 0 ? "Booked" : "Make Appointment");
            out.add(m);
        }
        return obj("Schedules", out, "Result", result(true, "SUCCESS", ""));
    }

    /** The places of a slot (its NoOfSlots in the sample data) less the bookings kept for it. */
    int slotsLeft(Map<String, Object> s) {
        String slot = str(s.get("ExhibitorAppointmentHeaderKey"));
        return (int) num(s.get("NoOfSlots")) - find("exhibitor_scheduleappointment", x -> first(x, "ExhibitorAppointmentHeaderKey").equalsIgnoreCase(slot)).size();
    }

    /** A booking (event/Exhibitor/ScheduleAppointment) takes one place of its slot; a full slot answers Status BOOKED. */
    synchronized Object bookSlot(Req r, Map<String, Object> b) throws IOException {
        String slot = first(b, "ExhibitorAppointmentHeaderKey");
        Object f = readJson("events/" + lc(first(b, "EventKey")) + "/exhibitorschedules.json", r.base);
        Map<String, Object> s = null;
        for (Map<String, Object> x : f instanceof Map ? list(map(f).get("Schedules")) : List.<Map<String, Object>>of())
            if (str(x.get("ExhibitorAppointmentHeaderKey")).equalsIgnoreCase(slot)) s = x;
        if (s == null || slotsLeft(s) <= 0) return obj("IsSuccess", false, "Status", s == null ? "HEADER_NOT_FOUND" : "BOOKED", "Message", "");
        Map<String, Object> rec = add("exhibitor_scheduleappointment", r, b);
        return obj("IsSuccess", true, "Status", "SUCCESS", "PrimaryKey", rec.get("_key"), "Message", "",
                "AdditionalData", "", "IsGoToActivity", false);
    }

    /** The expense settings and categories of an event, or of the client's first event that has them (the app asks by client key). */
    Map<String, Object> expenseElements(String key, Req r) throws IOException {
        Object f = moduleFile(key, "expenceselements", r);
        if (f == null) {
            for (Map<String, Object> e : list(readJson("events.json", r.base))) {
                if (str(e.get("CEV_ClientKEY")).equalsIgnoreCase(key) && f == null) f = moduleFile(str(e.get("CEV_ClientEventKEY")), "expenceselements", r);
            }
        }
        return f instanceof Map ? map(f) : new LinkedHashMap<>();
    }

    /** The user's expense report of the event: the settings and the header with its lines, as posted. */
    Object expenses(Req r) throws IOException {
        String user = r.p("userprofilekey"), ek = r.ek();
        List<Object> headers = new ArrayList<>();
        for (Map<String, Object> h : find("expenseheaders", x -> who(x).equalsIgnoreCase(user) && str(x.get("ClientEventKEY")).equalsIgnoreCase(ek))) {
            Map<String, Object> m = new LinkedHashMap<>(h);
            m.entrySet().removeIf(x -> x.getKey().startsWith("_"));
            headers.add(m);
        }
        return obj("Settings", expenseElements(ek, r).get("Settings"), "ExpenseHeaders", headers);
    }

    /** MemberExpenseinsert: creates or updates the header, adds, replaces or deletes the posted lines. */
    Object expenseInsert(Req r, Map<String, Object> b) throws IOException {
        String user = first(b, "UserProfileKEY"), ek = str(b.get("ClientEventKEY"));
        Map<String, Object> set = map(expenseElements(ek, r).getOrDefault("Settings", new LinkedHashMap<>()));
        String deadline = str(set.get("ExpenseSubmitDeadline"));
        if (!deadline.isEmpty() && LocalDate.now().isAfter(LocalDate.parse(deadline.substring(0, 10)))) return obj("Status", "DEADLINE_ELAPSED");
        List<Map<String, Object>> mine = find("expenseheaders", x -> who(x).equalsIgnoreCase(user) && str(x.get("ClientEventKEY")).equalsIgnoreCase(ek));
        Map<String, Object> h;
        if (mine.isEmpty()) {
            h = add("expenseheaders", r, new LinkedHashMap<>());
            h.put("ExpenseHeaderKEY", newKey("eh"));
            h.put("Expenses", new ArrayList<Object>());
            h.put("ApprovalStatus", "0");
        } else {
            h = mine.get(0);
            if ("1".equals(str(h.get("ApprovalStatus")))) return obj("Status", "SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION");
        }
        String hk = str(h.get("ExpenseHeaderKEY"));
        synchronized (h) {
            if (!Boolean.TRUE.equals(b.get("OnlyLineItems"))) {
                for (String f : new String[]{"ClientKEY", "ClientEventKEY", "UserProfileKEY", "MeetingDate", "MeetingLocation", "MeetingName", "AdvanceAmount", "ApprovalStatus"}) {
                    if (b.containsKey(f)) h.put(f, b.get(f));
                }
            }
            h.putIfAbsent("UserProfileKEY", user);
            h.putIfAbsent("ClientEventKEY", ek);
            for (String f : new String[]{"ApprovedAmount", "AdvanceAmount"}) h.putIfAbsent(f, 0);
            for (String f : new String[]{"ApprovedBy", "ApprovedDate", "AttendanceVerified", "ExpenseRcptNo", "ClientKEY", "MeetingDate", "MeetingLocation", "MeetingName"}) h.putIfAbsent(f, "");
            h.putIfAbsent("EntryDate", LocalDate.now().toString());
            List<Object> lines = new ArrayList<>(list(h.get("Expenses")));
            List<Map<String, Object>> elements = list(expenseElements(ek, r).get("Elements"));
            for (Map<String, Object> l : list(b.get("Expenses"))) {
                String lk = str(l.get("ExpenseLineKEY"));
                lines.removeIf(x -> str(map(x).get("ExpenseLineKEY")).equalsIgnoreCase(lk));
                if (Boolean.TRUE.equals(l.get("IsDeleted")) || "true".equals(str(l.get("IsDeleted")))) continue;
                Map<String, Object> line = new LinkedHashMap<>(l);
                // The receipt is kept under the event's files; ImagePath is relative to the event images' root.
                byte[] receipt = Base64.getMimeDecoder().decode(str(line.remove("ImageBase64String")));
                if (receipt.length > 0) {
                    line.put("ImagePath", lc(ek) + "/receipts/" + lk + ".jpeg");
                    uploads.put("events/" + lc(str(line.get("ImagePath"))), receipt);
                } else if (Boolean.parseBoolean(str(l.get("IsFileRemoved")))) line.put("ImagePath", "");
                Map<String, Object> el = elements.stream().filter(x -> str(x.get("CEE_ExpenseElementKEY")).equalsIgnoreCase(str(l.get("ExpenseElementKEY")))).findFirst().orElse(new LinkedHashMap<>());
                line.put("ExpenseHeaderKEY", hk);
                line.putIfAbsent("ExpenseCategoryKEY", str(el.get("LEC_ExpenseCategoryKEY")));
                line.putIfAbsent("ExpenseCategoryName", str(el.get("LEC_ExpenseCategoryName")));
                line.putIfAbsent("ExpenseSyncID", str(el.get("CEE_SyncID")));
                line.putIfAbsent("ExpenseElementDescription", str(el.get("CEE_Description")));
                // The app sends MM/dd/yyyy and reads yyyy-MM-dd.
                String d = str(l.get("ExpenseDate"));
                if (d.matches("\\d{2}/\\d{2}/\\d{4}")) line.put("ExpenseDate", d.substring(6) + "-" + d.substring(0, 2) + "-" + d.substring(3, 5));
                for (String f : new String[]{"ExpenseElementIsCalculated", "IsFileRemoved", "IsDeleted"}) line.put(f, String.valueOf(Boolean.parseBoolean(str(l.get(f)))));
                for (String f : new String[]{"ApprovedAmount", "ExpenseCalcValue", "ExpenseElementExpression"}) line.putIfAbsent(f, 0);
                for (String f : new String[]{"ExpenseElementCalculatedFieldLabel", "ExpenseNote", "ApprovedBy", "ApprovedDate", "ExpenseDescription", "ExpenseElementDetailInfo", "ExpenseElementNotes", "ExpenseElementSummary", "Status", "ImagePath", "ExpenseTitle", "ExpenseCategoryDisplayName"}) line.putIfAbsent(f, "");
                line.put("Amount", num(l.get("Amount")));
                lines.add(line);
            }
            h.put("Expenses", lines);
        }
        return obj("Status", "SUCCESS", "ExpenseHeaderKEY", hk, "IsSuccess", true);
    }

    Object ratings(Req r) {
        String ek = r.ek(), user = r.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : attendees(ek)) {
            String k = str(u.get("UserProfileKEY"));
            if (k.equalsIgnoreCase(user)) continue;
            Map<String, Object> p = person(k);
            List<Map<String, Object>> mine = find("postratingurl", x -> who(x).equalsIgnoreCase(user) && first(x, "EntityKey", "EventUserProfileKey").equalsIgnoreCase(k));
            p.put("EventUserProfileKey", k);
            p.put("Rating", mine.isEmpty() ? 0 : (int) num(mine.get(mine.size() - 1).get("Rating")));
            p.put("Comment", mine.isEmpty() ? "" : str(mine.get(mine.size() - 1).get("Comment")));
            out.add(p);
        }
        // Only users marked as evaluators in users.json may rate.
        Map<String, Object> me = userByKey(user);
        boolean evaluator = me != null && Boolean.TRUE.equals(me.get("IsEvaluator"));
        return obj("IsUserInLeadershipGroup", evaluator, "Ratings", evaluator ? out : new ArrayList<>());
    }

    /** A record by key from events/<EK>/<name>.json of any event (abstract and author details). */
    /** Notifications; with CreateDate only those created after it (the app prepends them to its cache). */
    Object notifications(Req r) throws IOException {
        Object o = moduleFile(r.ek(), "notifications", r);
        String after = r.p("createdate");
        if (!(o instanceof Map) || after.isEmpty()) return o;
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MMMM d, yyyy, hh:mm a", Locale.US);
        LocalDateTime since = LocalDateTime.parse(after, f);
        List<Object> newer = new ArrayList<>();
        for (Object n : (List<?>) map(o).get("Notifications"))
            if (LocalDateTime.parse(str(map(n).get("EUP_CreateDate_Formatted")), f).isAfter(since)) newer.add(n);
        map(o).put("Notifications", newer);
        return o;
    }

    Object findIn(String key, String name) throws IOException {
        try (Stream<Path> s = Files.list(data.resolve("events"))) {
            for (Path dir : s.collect(Collectors.toList())) {
                Path p = dir.resolve(name + ".json");
                if (!Files.isRegularFile(p)) continue;
                Object o = Json.parse(fill(Files.readString(p), ""));
                if (o instanceof Map && map(o).containsKey(lc(key))) return map(o).get(lc(key));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ small helpers

    static Map<String, Object> result(boolean ok, String status, String data) {
        return obj("IsSuccess", ok, "Status", status, "Message", "", "AdditionalData", data, "PrimaryKey", "");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) if (x instanceof Map) l.add(map(x));
        return l;
    }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    static String lc(String s) { return s == null ? "" : s.toLowerCase(); }

    static double num(Object o) {
        try { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o)); } catch (NumberFormatException e) { return 0; }
    }

    // ------------------------------------------------------------------ JSON

    /** Minimal JSON reader/writer: objects are LinkedHashMaps, arrays ArrayLists, numbers Long/Double. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json j = new Json(s.strip().replaceFirst("^\uFEFF", ""));
            Object o = j.value();
            j.ws();
            if (j.i != j.s.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return o;
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws(); String k = string(); ws(); i++; // ':'
                    m.put(k, value()); ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value()); ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        static void write(Object o, StringBuilder b) {
            if (o == null) b.append("null");
            else if (o instanceof Map) {
                b.append('{');
                boolean f = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (String.valueOf(e.getKey()).startsWith("_")) continue;   // internal bookkeeping
                    if (!f) b.append(',');
                    f = false;
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                boolean f = true;
                for (Object x : (Collection<?>) o) { if (!f) b.append(','); f = false; write(x, b); }
                b.append(']');
            } else if (o instanceof Boolean || o instanceof Long || o instanceof Integer) b.append(o);
            else if (o instanceof Number) {
                double d = ((Number) o).doubleValue();
                b.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
            } else quote(String.valueOf(o), b);
        }

        static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
