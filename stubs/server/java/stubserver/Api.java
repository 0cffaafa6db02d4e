// Stand-in for the app's server: the answers of api.aspx, by actionid, in the wire format of ProtocolData.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Store.Account;
import stubserver.Store.Book;

/**
 * Each answer is computed from the store and the request's parameters; an actionid or a
 * parameter it doesn't know gets resultState 10001 (success is 10000). Coins, gift coins, points
 * and VIP change only by sign-in rewards, claimed tasks and spending what the account holds, and
 * coins by a Google Play purchase of an order that the pay server verifies (the billing stand-in
 * ends every purchase unpaid unless a test pays).
 *
 * Answered: 105 107 108 111 112 113 121 122 123 140 141 142 143 144 145 146 148 149 150 151 152 153 154 155 156
 * 157 160 201 202 203 204 300 605 606 611 612 613 1001 1002 1003 1004 1005 1006 1007 1008 1009 1012 1013 1014 1015 1025
 * 1026 1028 1030 1033 1036 1037 1038 1039 1040 1041 1101 1204 1301 1302 1303 1304 2004 3004 3005 3013 3014 3017
 * 3503 3504 3505 3506 3507 3508 3513 3516 3523 3525 3703 3707 3708 3709 3721 3723 3725 3726 3727 3903 3908 5001
 * 5002 5003 5205 5210 5231 5300 5301 5302 5303 5304 5305 5307 6001 6002 6003 6007 6011 6012 6013 6660 6663 6799 7001 7002 7701 8001 8004 8100
 * 9002 9058 10005 10008 10009 10021 10301 11023 20002 20003 20006 20018 20007 20008 20019 20026 30007 30011 30019 30020
 * 30021 30022 31001 31003 40006 40010 40012 40013 40015 40016 40017 40018 40019 40021 40022 40024 40032 40034
 * 40037 40048 40053 40063 40064 40065 40067 40076 40078 40122 41004 50013 50014 50025 50037 50049 50056 50065 70006 70007
 * 80009 80012 90185 100081 200182 200184 200185 200186 400061 400101 400141 400262 400265 500431.
 * The pay server's 120006 (create an order) and 120008 (verify its purchase) read and answer JSON.
 * 1007 answers GetChaptersResponse's fields and then the book's chapters: a pagination and a list
 * of (chapterId, itemId, chapterName, realChapterIndex, charge, chapterPrice, lockType, isLock,
 * iconType, downloadURL, fileEnding). A chapter's downloadURL (chapter) gives a zip of its text, or, for a paid
 * chapter not yet bought, the pay wall (Action_20018_Response); with buy=1 it spends the price.
 * 107/108 price and sell a book's EPUB edition (epubs.txt) for the coins held; the book detail's whole-book
 * offer (type 3) links to it by readuserdo (DOWNLOAD_EPUB, 30).
 * 20008 lists the fonts of fonts.txt; 20007 sells a priced one for the coins held; a font's file is then
 * served at /font/ (StubServer).
 */
final class Api {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int FAIL = 10001;
    private static final int NO_ACCOUNT = 10004; // a sign-in with an e-mail that no account has
    private static final int[] SIGN_REWARD = {5, 5, 10, 10, 15, 15, 30};
    private static final int TASK_READ = 102, TASK_BROWSE = 103;
    private static final int TICKET_COINS = 50; // a reward buys a ticket for each 50 coins (40010's amounts, 40013)
    private static final String[] GIFT_NAMES = {"", "Flower", "Coffee"}; // 40018's gifts, by id (gift)
    private static final String[] SIGN_CARDS = {"signcard_month", "signcard_quarter", "signcard_plus"}; // 1030's check-in cards, by id

    final Store store;
    private Map<String, String> q;
    private final Map<String, Integer> readReported = new HashMap<>(); // "account:book" -> reading time last reported (500431)
    private final Map<String, Integer> chaptersTold = new HashMap<>(); // "account:book" -> newest chapter told (1013)

    Api(Store store) {
        this.store = store;
    }

    byte[] answer(Map<String, String> params) {
        q = params;
        store.account = store.of(params);
        Account a = store.account;
        if (a.day != today()) { // a new day: one vote (not saved up), reading time from zero
            a.day = today();
            a.tickets = 1;
            a.readSeconds = 0;
        }
        Book b = store.book(p("bookid", p("id", p("resid", null))));
        int id = n("actionid", n("act", n("qt", 0)));
        switch (id) {
            case 1012: // splash
                Book s = popular().get(0);
                return Wire.ok(600, L(o(s.cover(), s.detailHref(), 3, 0, date(-1), date(7), "")));
            case 160: // the home activity tab
                return Wire.ok(600, true, o(System.currentTimeMillis() / 1000 + 7 * 86400L, "ndaction:towelfarecenter()",
                        Store.IMG + "/tab/welfare.png", ""));
            case 140: // store channels: featured, categories, ranking
                return Wire.ok(3600, 1, L(o(1L, "Featured", 1, false, "ct=1"), o(2L, "Categories", 2, false, "ct=2"),
                        o(3L, "Ranking", 3, false, "ct=3")));
            case 141:
                return Wire.ok(300, null, L(list(1, "S5", "Featured", popular(), 0, 0),
                        list(2, "A1", "Picked for you", picked(), 0, 0), list(3, "H1", "New arrivals", newest(), 0, 0)));
            case 142: {
                int listId = n("listid", 2), skip = n("skipbooks", 0);
                if (listId < 1 || listId > 7) {
                    return Wire.fail(FAIL, "No such list");
                }
                List<Book> books = listBooks(listId);
                List<Book> page = books.subList(Math.min(skip, books.size()), books.size());
                return Wire.ok(300, list(listId, "A1", listTitle(listId), page, skip, 0), skip + page.size());
            }
            case 143: { // categories
                List<Object> classes = new ArrayList<>();
                for (String c : categories()) {
                    Book first = byCategory(c).get(0);
                    classes.add(o(c, first.cover(), categoryHref(c)));
                }
                return Wire.ok(600, L(o("Categories", 0, String.valueOf(store.books.size()), categoryHref(""), classes)));
            }
            case 144: { // ranking by reads (1), rewards (2) or votes (3)
                int rank = Math.max(1, n("ranktype", 1));
                if (rank > 3) {
                    return Wire.fail(FAIL, "Unknown ranking");
                }
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 20));
                List<Book> ranked = ranked(rank);
                List<Object> page = new ArrayList<>();
                for (int i = (pi - 1) * ps; i < Math.min(ranked.size(), pi * ps); i++) {
                    page.add(info(ranked.get(i)));
                }
                return Wire.ok(300, o(ranked.size(), L(o(1, "Most read", rank == 1), o(2, "Most rewarded", rank == 2),
                        o(3, "Most voted", rank == 3)), L(o(0, "All", true)), L(o(0, "All time", true)), page));
            }
            case 146:
            case 1302:
            case 1303:
            case 1025: // reward-ad report: the ad library never fills here, so it grants nothing
                return Wire.ok(0);
            case 148: // book detail
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                b.reads++;
                return Wire.ok(0, 1, 1L, detail(b), L(firstChapter(b), comments(b, 3), similar(b, 0), authorBooks(b), fans(b)),
                        o(b.readHref(-1), "ndaction:torewardview(bookId=" + b.id + ")", a.shelf.contains(b.id), null), "");
            case 150: // a detail list's next page
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                return Wire.ok(0, n("listid", 8) == 9 ? comments(b, 50) : similar(b, n("skipbooks", 0)), 0);
            case 151:
            case 152: {
                List<Object> books = new ArrayList<>();
                for (Book r : notOnShelf()) {
                    books.add(o(r.id, r.title, r.cover(), r.chapters.get(0).title, r.chapterUrl(0), r.readHref(0), "", null, r.author));
                }
                Wire.Obj info = o(books, o(1, 1L, 1, 0));
                return id == 151 ? Wire.ok(0, "H12", "You may also like", "{\"style\":\"H12\",\"books\":" + books.size() + "}", info) : Wire.ok(0, "", info);
            }
            case 157: { // the activity center: the campaigns still running, by page; opening it is the events task's visit
                a.browsed.add(today());
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 10));
                long now = System.currentTimeMillis();
                List<Store.Campaign> running = store.campaigns.stream().filter(c -> c.end > now).collect(Collectors.toList());
                List<Object> page = new ArrayList<>();
                for (int i = (pi - 1) * ps; i < Math.min(running.size(), pi * ps); i++) {
                    Store.Campaign c = running.get(i);
                    page.add(o(c.href, "", c.img, c.label, (int) ((c.end - now) / 1000)));
                }
                return Wire.ok(0, page);
            }
            case 156:
                return b == null ? Wire.fail(FAIL, "No such book") : Wire.ok(0, commentDto(b, n("ps", 20)));
            case 149: { // author page: the author's books of the catalogue, a page (pi, ps) at a time
                String author = b != null ? b.author : p("authorid", "");
                List<Book> books = store.all();
                books.removeIf(r -> !r.author.equals(author));
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 20)), pages = Math.max(1, (books.size() + ps - 1) / ps);
                List<Object> page = new ArrayList<>();
                for (int i = (pi - 1) * ps; i < Math.min(books.size(), pi * ps); i++) {
                    page.add(endInfo(books.get(i)));
                }
                return Wire.ok(0, o(author, Store.IMG + "/author/" + author.hashCode() + ".png", "Author"), o(books.size(), ps, pi, pages),
                        L(o(o(149, "A1", "", 0, "", 0, "", ""), page, L(), pi >= pages ? -1 : 0, L(), L())));
            }
            case 111: // the player page's extras of a book: its comment count, reward ranking heads
                return b == null ? Wire.fail(FAIL, "No such book") : Wire.ok(0, String.valueOf(b.comments.size()), "", "", "",
                        new ArrayList<Object>(b.rewards.keySet().stream().map(u -> o(Store.IMG + "/user/" + u.hashCode() + ".png")).toList()), 0, L());
            case 1009: { // the audio edition's chapters, a page at a time; a voice lasts its text at 15 letters a second
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 5)), size = b.chapters.size();
                List<Object> list = new ArrayList<>();
                for (int i = (pi - 1) * ps; i < Math.min(size, pi * ps); i++) {
                    String license = !b.paid(i) ? "0" : store.readable(b, i) ? "2" : "1";
                    list.add(o(b.id + "_" + i, String.valueOf(i + 1), b.chapters.get(i).title, String.valueOf(b.paid(i) ? b.price : 0), license,
                            L(o(Store.RES + "/voice/" + b.id + "_" + i + ".mp3", Math.max(1, b.chapters.get(i).text.length() / 15)))));
                }
                return Wire.ok(0, b.id, b.title, b.author, b.author, "", b.intro, b.cover(), b.cover(), String.valueOf(b.price),
                        "", "", 0, 1, b.readHref(-1), o(size, ps, pi, (size + ps - 1) / ps), list);
            }
            case 1007: // a book's chapters (and its reading record)
                return b == null ? Wire.fail(FAIL, "No such book") : chapters(b);
            case 1008: { // the chapters of a book that the account has bought (none unlocked by ads)
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Object> ids = new ArrayList<>();
                for (int i = 0; i < b.chapters.size(); i++) {
                    if (b.paid(i) && a.bought.contains(b.id + ":" + i)) {
                        ids.add(String.valueOf(i));
                    }
                }
                return Wire.ok(0, ids, L());
            }
            case 1014: { // books to suggest in the reader
                List<Object> push = new ArrayList<>();
                for (Book r : notOnShelf()) {
                    if (b == null || r.id != b.id) {
                        push.add(o(String.valueOf(r.id)));
                    }
                }
                return Wire.ok(600, push);
            }
            case 202: // no limited free-reading card offer
                return Wire.ok(600, (Object) null);
            case 40037: // the ad positions of ads.txt, each with its AdMob ads in order
                return adPositions();
            case 3525: { // shelf top: books the shelf lacks
                List<Object> top = new ArrayList<>();
                for (Book r : notOnShelf()) {
                    if (top.size() < 3) {
                        top.add(info(r));
                    }
                }
                return Wire.ok(300, false, null, "", o("", top, L(), null, null, null, null));
            }
            case 3505: // claim a task's reward
                return claim(n("taskid", 0)) == null ? Wire.fail(FAIL, "The task is not done") : Wire.ok(0);
            case 5300: // welfare centre
                return Wire.ok(0, a.coins, a.giftCoins, o("", header(), L(signModule(), taskModule(),
                        o(6201, 4, "", null, L(), L(), list(6, "A1", "Popular now", popular(), 0, 0))), L(), null, null));
            case 5301:
                return Wire.ok(0);
            case 5302: // sign in today
                return sign();
            case 5303: // make-up sign-in: none offered
                return Wire.ok(0, o(0, false, "", "", "", "", false, "", false, "", L()));
            case 5305:
                return Wire.ok(0, header());
            case 5304: // the newcomer welfare page
                return newcomerPage(a);
            case 5307: { // claim a task's reward
                Wire.Obj reward = claim(n("taskid", 0));
                return reward == null ? Wire.fail(FAIL, "The task is not done")
                        : Wire.ok(0, o(n("taskid", 0), n("tasktype", 0), n("datatype", 0), 0L, reward));
            }
            case 5231: // a browsing task's page was seen (long enough)
                if (n("complete", 1) == 1 && n("taskid", 0) == TASK_BROWSE) {
                    a.browsed.add((int) LocalDate.now().toEpochDay());
                }
                return Wire.ok(0, (Object) null);
            case 500431: { // reading time: the open reader's time in the book so far, so only its growth is new
                int total = Math.max(0, Math.min(3600, n("readtime", 0)));
                Integer before = b == null ? null : readReported.put(a.id + ":" + b.id, total);
                a.readSeconds += before == null || before > total ? total : total - before;
                if (b != null) {
                    a.history.put(b.id, n("chapterid", 0));
                }
                return Wire.ok(0);
            }
            case 3503: // sign-in and points centre
                return signPage(a);
            case 1204: // personal centre
                return Wire.ok(0, 0, o(a.nick, avatar(), "", "", a.vip() ? 1 : 0, a.coins, a.giftCoins, a.readSeconds / 60,
                                "", false, false), vipCard(), L(),
                        L(nav(1, "Wallet", a.coins + a.giftCoins + " coins", "ndaction:tocoinshop()"),
                                nav(2, "Welfare", a.signedToday() ? "Signed in" : "Sign in today", "ndaction:towelfarecenter()")),
                        L(nav(3, "Reading history", "", "ndaction:history()"), nav(4, "Settings", "", "ndaction:setting()")), L());
            case 1001:
            case 1002:
            case 30011: // user info, and (30011) the profile's new nickname and About me (one space clears it)
                if (id == 30011) {
                    if (!p("nkname", "").isBlank()) {
                        a.nick = p("nkname", "").trim();
                    }
                    a.introduction = p("introduction", a.introduction).trim();
                }
                return Wire.ok(0, a.id, "reader" + a.id, a.nick, avatar(), "", "", a.vip(), 1, "", 1, 0, 0, false, 0,
                        a.coins, a.giftCoins, null, null, a.introduction);
            case 1003: { // online favourites: the shelf
                List<Object> favs = new ArrayList<>();
                for (long bookId : a.shelf) {
                    Book f = store.books.get(bookId);
                    favs.add(o(String.valueOf(f.id), f.title, f.author, f.category, f.cover(), f.detailHref()));
                }
                return Wire.ok(0, o(favs.size(), 20, 1, 1), favs);
            }
            case 1004:
            case 1006:
            case 1026: { // purchases; 1006: those of the book asked; 1026: those of the month asked, and the coins and gift coins spent in it
                String month = id == 1026 ? String.format(java.util.Locale.ROOT, "%04d-%02d-", n("year", 0), n("month", 0)) : "";
                int coins = 0, gift = 0;
                List<Object> items = new ArrayList<>();
                for (String[] entry : a.spending) {
                    if (entry[1].startsWith(month) && (id != 1006 || b != null && entry[4].equals(String.valueOf(b.id)))) {
                        items.add(o(id == 1006 ? b.title : entry[0], id == 1004 ? "" : entry[0], entry[1], entry[2] + " coins", entry[2], ""));
                        coins += Integer.parseInt(entry[2]) - Integer.parseInt(entry[3]);
                        gift += Integer.parseInt(entry[3]);
                    }
                }
                Wire.Obj page = o(items.size(), 20, 1, 1);
                return id == 1026 ? Wire.ok(0, coins, gift, page, items) : Wire.ok(0, page, items);
            }
            case 1005: { // books bought in, a page at a time
                List<Object> items = new ArrayList<>();
                for (Book r : store.all()) {
                    long n = a.bought.stream().filter(k -> k.startsWith(r.id + ":")).count();
                    if (n > 0) {
                        items.add(o(r.id, r.title, r.cover(), n + " chapters bought", ""));
                    }
                }
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 20));
                return Wire.ok(0, o(items.size(), ps, pi, (items.size() + ps - 1) / ps),
                        items.subList(Math.min(items.size(), (pi - 1) * ps), Math.min(items.size(), pi * ps)));
            }
            case 1028: { // transactions of the month asked (year 0: the month the page opens on, this one), a page at a time
                LocalDate month = n("year", 0) > 0 ? LocalDate.of(n("year", 0), Math.max(1, Math.min(12, n("month", 1))), 1) : LocalDate.now();
                String prefix = String.format(java.util.Locale.ROOT, "%04d-%02d-", month.getYear(), month.getMonthValue());
                List<String[]> found = a.spending.stream().filter(entry -> entry[1].startsWith(prefix)).collect(Collectors.toList());
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 20));
                List<Object> items = new ArrayList<>();
                for (String[] entry : found.subList(Math.min(found.size(), (pi - 1) * ps), Math.min(found.size(), pi * ps))) {
                    items.add(o(entry[0], entry[1], "-" + entry[2], 1));
                }
                return Wire.ok(0, a.coins, a.giftCoins, items);
            }
            case 10005: { // gift coins: the balance and each credit, with its source and time
                List<Object> rows = new ArrayList<>();
                for (String[] c : a.credits) {
                    rows.add(o(c[0], Integer.parseInt(c[1]), c[2]));
                }
                return Wire.ok(0, a.giftCoins, rows);
            }
            case 105: { // hot keywords and hot books
                List<Book> hot = popular();
                int from = n("isref", 0) == 1 ? Math.max(0, n("index", 0)) % hot.size() : 0;
                List<Object> tags = new ArrayList<>();
                for (int i = 0; i < hot.size(); i++) {
                    Book h = hot.get((from + i) % hot.size());
                    tags.add(o(i, h.title, 0, "", "", "", null));
                }
                return Wire.ok(0, "", tags, list(5, "A1", "Hot searches", hot, 0, 0));
            }
            case 40053: { // search box hints
                List<Object> words = new ArrayList<>();
                for (Book h : popular()) {
                    words.add(o(h.title, ""));
                }
                return Wire.ok(600, "", words);
            }
            case 5001: { // search; the filter page (5003) sends back its choices (category=...), which narrow it
                List<Book> found = search(p("keyword", ""));
                found.removeIf(f -> !p("category", "").isEmpty() && !f.category.equalsIgnoreCase(p("category", "")));
                String filters = "ndaction:readuserdo(" + Store.API + "?actionid=5003&keyword=" + Store.enc(p("keyword", ""))
                        + "&category=" + Store.enc(p("category", "")) + ",24)";
                return page("Search", found.isEmpty() ? L() : L(o(4, "search", found.size() + " results", 0, "", 0, "", "", "Filter", filters,
                        "", "", 0, 0, 0, (long) found.size(), 0, 0L, rows(found))));
            }
            case 5003: { // the search's filter groups (NdSearchFilterData): the catalogue's categories, the one searched in selected
                List<Object> choices = new ArrayList<>();
                for (String c : store.all().stream().map(f -> f.category).distinct().collect(Collectors.toList())) {
                    choices.add(o(c, "category=" + Store.enc(c), c.equalsIgnoreCase(p("category", ""))));
                }
                return Wire.ok(0, "", L(o("Category", 0, 0, choices)));
            }
            case 5002: { // words related to what is typed
                List<Object> words = new ArrayList<>();
                for (Book f : search(p("keyword", ""))) {
                    words.add(o(f.title, f.detailHref()));
                }
                return page("", L(form(3, "relate", "", words)));
            }
            case 8001: { // a style page: a book, a category, a list, or the whole catalogue
                if (q.containsKey("category") && byCategory(p("category", "")).isEmpty() || n("listid", 1) < 1 || n("listid", 1) > 7) {
                    return Wire.fail(FAIL, "No such list");
                }
                List<Book> books = b != null ? List.of(b) : q.containsKey("category")
                        ? byCategory(p("category", "")) : q.containsKey("listid") ? listBooks(n("listid", 2)) : store.all();
                String title = b != null ? b.title : q.containsKey("category") ? p("category", "") : "Books";
                return page(title, L(form(4, "books", title, rows(books))));
            }
            case 9002:
                return Wire.ok(0, 0, L());
            case 7001: // actions posted from pages: comment, reply, reward, ticket, hasten, shelf
                return act(b);
            case 6660:
                return b == null ? Wire.fail(FAIL, "No such book")
                        : Wire.ok(0, b.title, b.cover(), String.valueOf(b.comments.size()), String.valueOf(b.rewards.size()));
            case 6799: { // a book's comments
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Object> rows = new ArrayList<>();
                for (String[] c : b.comments) {
                    rows.add(o(c[0], c[1], "", avatar(), "", "", 0, c[3], "", c[2], "", Float.parseFloat(c[6]), "0", "0", 0, 0, "", "", L()));
                }
                return Wire.ok(0, o(rows.size(), 20, 1, 1), L(o(rows)));
            }
            case 30019: { // my comments
                List<Object> mine = new ArrayList<>();
                for (Book r : store.all()) {
                    for (String[] c : r.comments) {
                        if (c[5].equals(String.valueOf(a.id))) {
                            mine.add(o(c[4].isEmpty() ? 1 : 0, r.title, c[2], Integer.parseInt(c[6]), c[3], a.nick, avatar(), "", 0, "", "", r.detailHref(),
                                    o(r.title, r.cover(), 0, r.author, r.intro, c[3], "", r.title)));
                        }
                    }
                }
                return Wire.ok(0, o(mine.size(), 20, 1, 1), mine);
            }
            case 30021: { // delete my comment
                for (Book r : store.all()) {
                    if (r.comments.removeIf(c -> c[0].equals(p("commentid", "")) && c[5].equals(String.valueOf(a.id)))) {
                        return Wire.ok(0);
                    }
                }
                return Wire.fail(FAIL, "No such comment");
            }
            case 40010: // reward the author: balance and amounts
                return b == null ? Wire.fail(FAIL, "No such book") : Wire.ok(0, a.nick, avatar(), b.title, a.coins + a.giftCoins,
                        "", L(o(20, 0), o(TICKET_COINS, 1), o(100, 2), o(500, 10), o(1000, 20), o(2000, 40)));
            case 40013: // votes
                return b == null ? Wire.fail(FAIL, "No such book") : Wire.ok(0, a.nick, avatar(), b.title, b.author,
                        a.tickets, 1, b.tickets, 0, TICKET_COINS, "", "", L(1));
            case 40018: // gifts to send
                return Wire.ok(0, a.coins + a.giftCoins, 1, L(gift(1), gift(2)));
            case 400102: { // send a gift: its price times the number
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                q.put("do", "gift");
                q.put("coin", n("giftid", 1) == 2 ? "30" : "10");
                q.put("count", p("num", "1"));
                int before = a.records.size();
                byte[] r = act(b);
                if (a.records.size() == before) {
                    return r;
                }
                b.giftsSent.merge(n("giftid", 1) + " " + a.nick, Math.max(1, n("num", 1)), Integer::sum);
                return Wire.ok(0, b.author, avatar(), "Thank you!", 0, "");
            }
            case 40063:
            case 40065: { // reward ranking of a book
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Object> rows = new ArrayList<>();
                int rank = 1;
                for (Map.Entry<String, Integer> e : b.rewards.entrySet()) {
                    rows.add(id == 40063 ? o(e.getKey(), "", avatar(), "", "", 0, e.getValue() + " coins", "")
                            : o(rank++, e.getKey(), avatar(), "", "", 0, e.getValue() + " coins", ""));
                }
                return Wire.ok(0, b.title, b.cover(), b.rewardTotal() + " coins", "", "", "", "", rows);
            }
            case 400141: { // fans of a book
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Object> rows = new ArrayList<>();
                int rank = 1;
                for (Map.Entry<String, Integer> e : b.rewards.entrySet()) {
                    rows.add(o(rank++, e.getKey(), avatar(), "", "", String.valueOf(e.getValue()), ""));
                }
                Integer mine = b.rewards.get(a.nick);
                return Wire.ok(0, rows, mine == null ? null : o(a.nick, avatar(), "", String.valueOf(mine), 1, ""), "", "");
            }
            case 40034: { // home's advert pop-ups of popups.txt, each with its time window
                List<Object> pops = new ArrayList<>();
                for (String[] f : store.pops) {
                    pops.add(o(Store.IMG + f[0], f[1], Integer.parseInt(f[2].trim()), date(Integer.parseInt(f[3].trim())),
                            date(Integer.parseInt(f[4].trim())), ""));
                }
                return Wire.ok(600, "", pops);
            }
            case 1036: // update method of popups.txt: 1 no update, 2 a forced one, another the store's prompt
                return Wire.ok(3600, store.updateMethod);
            case 1301: { // content languages of languages.txt
                List<Object> languages = new ArrayList<>();
                for (String[] f : store.languages) {
                    languages.add(o(Integer.parseInt(f[0].trim()), f[1]));
                }
                return Wire.ok(3600, languages);
            }
            case 1304: // sign-in reminder
                return Wire.ok(0, false, null);
            case 8100: // kinds of reading errors to report
                return Wire.ok(3600, L("Wrong text", "Missing text", "Garbled text", "Other"));
            case 8101: // a reading error reported
                return b == null ? Wire.fail(FAIL, "No such book") : p("errortype", "").isBlank()
                        ? Wire.fail(FAIL, "Choose what is wrong") : Wire.ok(0);
            case 80009: { // reader extras of the book the reader sends (bid): its comments, followed while on the shelf; read
                // aloud and the audio edition (1009), which each catalogue book has
                Book r = store.book(p("bid", null));
                return r == null ? Wire.fail(FAIL, "No such book") : Wire.ok(0, r.comments.size(), a.shelf.contains(r.id) ? 1 : 0,
                        0, true, true, "ndaction:tovoiceplayer(id=" + r.id + "&type=1)", "", "");
            }
            case 1013: { // chapter updates: of each followed book asked (on the shelf), its newest chapter, once told to the account
                List<Object> updates = new ArrayList<>();
                for (String bookId : p("bookids", "").split(",")) {
                    Book u = store.book(bookId);
                    int last = u == null ? -1 : u.chapters.size() - 1;
                    if (last >= 0 && a.shelf.contains(u.id) && !Integer.valueOf(last).equals(chaptersTold.put(a.id + ":" + u.id, last))) {
                        updates.add(o(String.valueOf(u.id), u.title, String.valueOf(last + 1), u.chapters.get(last).title, u.readHref(last)));
                    }
                }
                return Wire.ok(0, updates);
            }
            case 90185: // put a book on the shelf
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                a.shelf.add(b.id);
                return Wire.ok(0, o(b.title, b.author, b.cover(), b.readHref(-1)));
            case 400262: { // books offered on leaving the reader
                List<Object> books = new ArrayList<>();
                for (Book r : notOnShelf()) {
                    if (b == null || r.id != b.id) {
                        books.add(o(r.id, r.title, r.author, r.cover(), r.intro, r.readHref(0), r.detailHref(), "", null));
                    }
                }
                return Wire.ok(0, !books.isEmpty(), "", books);
            }
            case 3703: { // coin items of coins.txt, sold through Google Play (pay code 12), coupons taken; billing answers unpaid;
                // the seconds left of the account's first-recharge offer
                List<Object> items = new ArrayList<>();
                for (String[] c : store.coinItems) {
                    items.add(o(items.size() + 1, c[0], "", price(c[3]), c[1], String.valueOf(Math.round(Integer.parseInt(c[3]) / 100.0)), 0, items.isEmpty(), true, "",
                            "", bonus(c[2]), "", "", ""));
                }
                return Wire.ok(0, firstOffer(a), false, items, "coinshop");
            }
            case 3707: { // the coin shop: the seconds left of the first-recharge offer, the same items as a recharge area (style 1), and the pay ways of payways.txt
                List<Object> ways = new ArrayList<>();
                for (String[] w : store.payWays) {
                    // payId, pmId, minMoney, imgUrl, imgUrlBlack, payParam, payment_Channel, thirdPaymentUrl, payUrl, tip, uiStyle, isH5, country, isNewTip, code
                    ways.add(o(w[1], w[1], 0f, Store.IMG + w[4], Store.IMG + w[4], w[2], w[3], "", "", "", 1, false, "", false, Integer.parseInt(w[0])));
                }
                return Wire.ok(0, "coinshop", firstOffer(a), false, "", false, "", null, null, L(), L(), L(), L(), coinArea(), ways, L());
            }
            case 3721:
                return Wire.ok(0, "", null, null, null, L());
            case 3709: { // the retention offer on leaving a pay page unpaid: the two cheapest coin items with bonus coins
                List<Object> offer = new ArrayList<>();
                String href = "";
                for (String[] c : store.coinItems) {
                    if (offer.size() < 2 && !"0".equals(c[2])) {
                        offer.add(o(price(c[3]), c[1], c[2], "Bonus coins", "", ""));
                        href = "ndaction:rechargecoin(code=12&itemid=" + c[0] + "&actualprice=" + c[3] + ")";
                    }
                }
                return offer.size() < 2 ? Wire.ok(0, "", "", 0, "", "", "", "", null, null, null, null)
                        : Wire.ok(0, "Leaving so soon?", "Bonus coins come with these packs", 0, href, "retention", "", "", null, null,
                        offer.get(0), offer.get(1));
            }
            case 200186: { // a chapter not bought, while the coins held cover it: buy it now (offers.txt's buynow line)
                int index = n("chapterid", -1);
                String[] offer = offer("buynow");
                if (b == null || index < 0 || index >= b.chapters.size() || store.readable(b, index) || a.coins + a.giftCoins < b.price || offer == null) {
                    return Wire.ok(0, null, null, null);
                }
                // its button orders the cheapest coin item that covers the price; the reader puts 400265's pay link in its customdata
                String[] c = coinItem(b.price);
                String href = c == null ? "" : "ndaction:rechargecoin(code=12&itemid=" + c[0] + "&actualprice=" + c[3] + "&customdata=%7B%7D)";
                Wire.Obj pop = o(offer[1], "", L(o("", b.chapters.get(index).title, "", String.format(offer[2], b.price), href, true, "")));
                return Wire.ok(0, o(offer[1], String.format(offer[2], b.price), ""), pop, pop);
            }
            case 145:
            case 2004:
            case 50049:
            case 1101:
            case 3013:
            case 3725:
            case 3727:
            case 5205:
            case 6012:
            case 6013:
            case 6663:
            case 7701:
            case 9058:
            case 10009:
            case 30022:
            case 40078:
            case 50065:
            case 70006:
            case 70007:
            case 80012: // acknowledged reports and settings
                return Wire.ok(0);
            case 1039: // interest tags chosen (their cIDs, joined by ", ")
                a.interests.clear();
                a.interests.addAll(Arrays.asList(p("cids", "").split(",\\s*")));
                return Wire.ok(0);
            case 1040: // the interest tags were offered
                a.tagsSeen = true;
                return Wire.ok(0);
            case 611: // a new nickname
                if (p("nickname", p("nick", "")).isBlank()) {
                    return Wire.fail(FAIL, "Enter a nickname");
                }
                a.nick = p("nickname", p("nick", "")).trim();
                return Wire.ok(0);
            case 40048: // the sign-in week's lottery
                return lottery(a);
            case 3004: // take a book off the online favourites (the shelf), or all of them (3005)
            case 3005:
                if (id == 3005) {
                    a.shelf.clear();
                } else if (b == null || !a.shelf.remove(b.id)) {
                    return Wire.fail(FAIL, "Not on the shelf");
                }
                return Wire.ok(0);
            case 30007: // reward the author
                q.put("do", "reward");
                q.put("coin", p("rescoin", "0"));
                return act(b);
            case 30001: // a comment on a book, or (30004) a reply to commentid
            case 30004:
                q.put("do", id == 30001 ? "comment" : "reply");
                return act(b);
            case 40012: // vote for a book
                q.put("do", "ticket");
                q.put("ticketcount", p("ticketnum", "1"));
                return act(b);
            case 7002: // what urging the author costs
                return Wire.ok(0, a.nick, avatar(), a.tickets, "Votes you hold", "Urge the author,1,1");
            case 3908:
            case 3723:
            case 1041:
                return Wire.ok(0, (Object) null);
            case 3903:
            case 10021:
            case 20006:
            case 40022:
            case 40067:
                return cpGames(a);
            case 6007: { // the service's hot questions of questions.txt
                List<Object> hot = new ArrayList<>();
                for (String[] f : store.questions) {
                    hot.add(o(f[0], f[1].trim().equals("1")));
                }
                return Wire.ok(0, hot);
            }
            case 41004: { // the users the account blocked (6002)
                List<Object> users = new ArrayList<>();
                for (Account u : store.accounts) {
                    if (a.blocked.contains(u.id)) {
                        users.add(o(u.id, u.nick, avatar()));
                    }
                }
                return Wire.ok(0, users);
            }
            case 50037: { // the coupons of coupons.txt that the account holds
                List<Object> coupons = new ArrayList<>();
                for (String[] c : store.coupons) {
                    String until = date(Integer.parseInt(c[5].trim())).substring(0, 10);
                    coupons.add(o(Integer.parseInt(c[0].trim()), c[1], c[2], c[3], Integer.parseInt(c[4].trim()), until,
                            "Valid until " + until, "+" + c[3] + " coins", "", ""));
                }
                return Wire.ok(0, coupons);
            }
            case 31001: { // a paragraph comment: kept with the book, answered as the list of the one posted
                String text = p("content", "").trim();
                if (b == null || text.isEmpty()) {
                    return Wire.fail(FAIL, "Write something first");
                }
                String[] c = {p("chapterid", ""), p("pindex", ""), a.nick, Store.now(), text};
                b.paraComments.add(0, c);
                return Wire.ok(0, L(o(c[4], c[2], c[3])));
            }
            case 31003: { // a paragraph's comments, newest first
                List<Object> list = new ArrayList<>();
                for (String[] c : b == null ? List.<String[]>of() : b.paraComments) {
                    if (c[0].equals(p("chapterid", "")) && c[1].equals(p("pindex", ""))) {
                        list.add(o(c[4], c[2], c[3]));
                    }
                }
                return Wire.ok(0, o(list.size(), 20, 1, 1), list);
            }
            case 30020: // replies to my comments (nobody else writes here)
                return Wire.ok(0, o(0, 20, 1, 1), L());
            case 3014:
                return Wire.ok(0, "", "");
            case 3708: { // coin bundles of coins.txt (subscriptions: coins at once, then a day)
                List<Object> packs = new ArrayList<>();
                for (String[] p : store.bundles) {
                    int now = Integer.parseInt(p[2]), day = Integer.parseInt(p[3]), days = Integer.parseInt(p[4]);
                    packs.add(o(p[1], "", 12, Integer.parseInt(p[5]), 1, "", "", p[0], 0, p[2], "", "", "", "", p[0], packs.size() + 1,
                            "", 0, Integer.parseInt(p[5]) / 100f, "", String.valueOf(now + day * days), days + " days in all", p[3], days,
                            "", price(p[5]), new int[9]));
                }
                return Wire.ok(0, "coinbundle", false, packs, L("Coins at once on purchase, then each day of the pack.",
                        "The pack renews until cancelled in Google Play."), null);
            }
            case 10301:
                return Wire.ok(0, vipOffers());
            case 3726:
                return Wire.ok(0, "", 0, L(), L(), L());
            case 1030: // check-in cards: none held (nothing is sold here), the cards to subscribe and their rules
                return Wire.ok(0, o(false, "", "", "Sign in with double rewards for as long as the card runs"),
                        L(o("What you get", "Double sign-in rewards every day the card runs."),
                                o("Renewal", "The card renews at its price until you cancel it in Google Play.")),
                        L(signCard(1), signCard(2)), L(signCard(3)), "signcard");
            case 200182: { // the half-screen pay panel of a chapter, with the coin packs of coins.txt to recharge
                int price = b == null ? 0 : b.price;
                return Wire.ok(0, a.coins, a.giftCoins, price + " coins", a.coins + a.giftCoins < price ? "Not enough coins" : "", "",
                        o(0, false, "halfcharge", "", 0, null, null, "", L(), coinArea(), L(), null, L(), null, null, false, L(), "", 0));
            }
            case 200185: // a recharge's confirmation: the billing library never reports one paid here
                return Wire.ok(0, false, "");
            case 200184:
                return Wire.ok(0, false);
            case 400265: { // leaving a chapter not bought: buy it now while the coins held cover it (200186), else, for
                // offers.txt's minutes, the cheapest coin pack of coins.txt that covers what is missing
                int index = n("chapterid", -1);
                if (b == null || index < 0 || index >= b.chapters.size() || store.readable(b, index)) {
                    return Wire.ok(0, false, false, "", "", null);
                }
                int missing = b.price - a.coins - a.giftCoins;
                if (missing <= 0) {
                    return Wire.ok(0, false, offer("buynow") != null, b.chapterUrl(index) + "&buy=1", "", null);
                }
                String[] offer = offer("coin"), c = coinItem(missing);
                if (offer != null && c != null) {
                    int cents = Integer.parseInt(c[3]), coins = Integer.parseInt(c[1]) + Integer.parseInt(c[2]);
                    Wire.Obj pack = o(price(c[3]), c[1], "", "", true, 0, "", bonus(c[2]), 1, 0, c[0], 0, false,
                            cents / 100f, cents, false, 0L, coins, cents, L(), "", 12, new int[28]);
                    return Wire.ok(0, true, false, "", "", o(offer[1], "", null, null, pack, null, null, L(), false, null, "", "", null,
                            System.currentTimeMillis() / 1000 + Long.parseLong(offer[2]) * 60, null));
                }
                return Wire.ok(0, false, false, "", "", null);
            }
            case 201:
            case 203:
            case 204: // rewards for watched ads: the ad library never fills here
                return id == 203 ? Wire.ok(0, false, 0) : id == 201 ? Wire.ok(0, false, null) : Wire.ok(0, false, "");
            case 1033:
                return Wire.ok(0, "", "");
            case 1037:
                return Wire.ok(0, 0, "", null, null, null);
            case 20002: { // buy a chapter with the account's coins
                int index = n("chapterid", -1);
                if (b == null || index < 0 || index >= b.chapters.size()) {
                    return Wire.fail(FAIL, "No such chapter");
                }
                if (!store.readable(b, index)) {
                    if (!a.spend(b.price, b.title + " · " + b.chapters.get(index).title, b)) {
                        return Wire.fail(FAIL, "Not enough coins");
                    }
                    a.bought.add(b.id + ":" + index);
                }
                return Wire.ok(0, "", 0, a.coins, a.giftCoins, "", 0, "", null, null, null, null, null, L());
            }
            case 5210: { // the reading task pop-up
                boolean done = read();
                return Wire.ok(0, o("Reading task", "Read for 5 minutes", "+5 bonus coins, +20 points",
                        "Read " + Math.min(5, a.readSeconds / 60) + " of 5 minutes today. " + (claimed(TASK_READ) ? "Reward claimed."
                                : done ? "Tap the step to claim +5 bonus coins and +20 points." : "The time counts when you leave the reader."),
                        "ndaction:towelfarecenter()",
                        "", "", Math.min(5, a.readSeconds / 60), 5, a.coins, a.giftCoins, a.points,
                        L(o(TASK_READ, 1, 5, 20, done, claimed(TASK_READ)))));
            }
            case 300:
                return Wire.ok(3600, 0, o(60, 1, 1, 3), o(0, 0, 0, 0, 0, 0));
            case 8004:
            case 40076: // sharing a book
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                return id == 8004 ? Wire.ok(0, b.cover(), b.intro)
                        : Wire.ok(0, b.title, b.author, b.intro, b.cover(), "", b.detailHref(), "");
            case 1015: { // a user's page (UserId, none: the reader's own), followed or not by the reader
                Account u = user(a);
                if (u == null) {
                    return Wire.fail(FAIL, "No such user");
                }
                List<Object> books = new ArrayList<>();
                for (long bookId : u.shelf) {
                    Book f = store.books.get(bookId);
                    books.add(o(f.id, f.title, f.cover()));
                }
                return Wire.ok(0, u.id, u.nick, avatar(), "", 0, 1, "", u.vip() ? 1 : 0, u.vip() ? 1 : 0, a.follows.contains(u.id), 0, "", books);
            }
            case 121: { // a user's page (UserId, none: the reader's own), followed or not by the reader
                Account u = user(a);
                if (u == null) {
                    return Wire.fail(FAIL, "No such user");
                }
                List<Object> recent = new ArrayList<>();
                for (long bookId : u == a || u.recentBookShown == 1 ? u.history.keySet() : List.<Long>of()) { // others see them only while shown (122)
                    Book f = store.books.get(bookId);
                    recent.add(o(f.id, f.title, f.cover(), f.readHref(u.history.get(bookId))));
                }
                return Wire.ok(0, o(u.nick, avatar(), "", "", "", u.vip() ? 1 : 0, u.vip() ? 1 : 0, 0, "", a.follows.contains(u.id), u == a,
                        u.readSeconds / 60, 0, 0f), vipCard(), L(), L(), "Recently read", "", "", recent, "", L(), "", L(), L());
            }
            case 40024: { // follow (Op 0) or unfollow (Op 1) a user
                Account u = user(a);
                if (u == null || u == a) {
                    return Wire.fail(FAIL, "No such user");
                }
                if (n("op", 0) == 0) {
                    a.follows.add(u.id);
                } else {
                    a.follows.remove(u.id);
                }
                return Wire.ok(0);
            }
            case 122: // privacy: recently read books (SetRecentBook) and my comments (SetMyComment) shown to others, 1 on
                a.recentBookShown = n("setrecentbook", a.recentBookShown);
                a.myCommentShown = n("setmycomment", a.myCommentShown);
                return Wire.ok(0);
            case 123:
                return Wire.ok(0, a.myCommentShown, a.recentBookShown);
            case 6001: { // a message sent to a user (ToUid): its text (Msg) or a picture (img)
                String text = p("msg", q.containsKey("img") ? "[picture]" : "").trim();
                if (text.isEmpty()) {
                    return Wire.fail(FAIL, "Write something first");
                }
                a.messages.add(new String[]{p("touid", ""), text, Store.now()});
                return Wire.ok(0);
            }
            case 6002: // block (Op 1) or unblock (Op 0) a user, or (6003) report them
            case 6003: {
                Account u = user(a);
                if (u == null || u == a) {
                    return Wire.fail(FAIL, "No such user");
                }
                if (id == 6003) {
                    return new Wire().v(10000, "Thanks, we received your report on " + u.nick, 0).bytes(); // the message is shown as the toast
                }
                if (n("op", 0) == 1) {
                    a.blocked.add(u.id);
                } else {
                    a.blocked.remove(u.id);
                }
                return Wire.ok(0);
            }
            case 6011: // this device
                return Wire.ok(0, "", L(o("this-device", "This device", 4, Store.now(), false)));
            case 1038: { // interest tags: the categories; home's offer (RType 0) only until they were offered
                List<Object> tags = new ArrayList<>();
                for (String c : a.tagsSeen && n("rtype", 0) == 0 ? List.<String>of() : categories()) {
                    tags.add(o(c, byCategory(c).get(0).cover(), a.interests.contains(c), L(c)));
                }
                return Wire.ok(600, tags);
            }
            case 10008:
            case 100081: { // what the rating dialog offers to say
                List<Object> tags = L(o(1L, "Good stories"), o(2L, "Easy to read"), o(3L, "Nice design"));
                return id == 10008 ? Wire.ok(0, 0, false, tags, null) : Wire.ok(0, 0, o(3, 10, 1, 1), tags);
            }
            case 40006:
                if (q.containsKey("rewardnum")) { // reward the author from the reward sheet
                    int coins = n("rewardnum", 0);
                    if (b == null || coins <= 0 || !a.spend(coins, "Reward to " + b.title, b)) {
                        return Wire.fail(FAIL, "Not enough coins");
                    }
                    b.rewards.merge(a.nick, coins, Integer::sum);
                    a.tickets += coins / TICKET_COINS;
                    a.records.add(0, new String[]{String.valueOf(b.id), "reward", String.valueOf(coins), Store.now()});
                    return Wire.ok(0, "Thank you!", L());
                }
            case 40019: // send gifts from the gift page
                return sendGift(a, b);
            case 40015: // the rules of votes and rewards
                return Wire.ok(3600, "Votes and rewards", "", "You receive one vote a day to give a book you like. Rewards are paid from"
                        + " the coins you hold and go to the book's author.", "");
            case 40016:
            case 40017: { // my votes (40016) and rewards (40017)
                List<Object> rows = new ArrayList<>();
                for (String[] r : a.records) {
                    if (r[1].equals(id == 40016 ? "ticket" : "reward")) {
                        Book f = store.book(r[0]);
                        rows.add(o(f.title, f.cover(), r[3], f.detailHref(), f.author, r[2], r[2], r[2] + " coins", "", "", 0L, "", 0));
                    }
                }
                return Wire.ok(0, o(rows.size(), 20, 1, 1), rows);
            }
            case 40021:
            case 40064: { // who sent gifts to a book
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Object> rows = new ArrayList<>();
                int rank = 1;
                for (Map.Entry<String, Integer> e : b.gifts.entrySet()) {
                    rows.add(id == 40021 ? o(rank++, e.getKey(), avatar(), "", "", 0, "", L(o(Store.IMG + "/gift/1.png", e.getValue())))
                            : o(e.getKey(), "", avatar(), "", "", 0, Store.IMG + "/gift/1.png", e.getValue() + " coins", ""));
                }
                return Wire.ok(0, "", "", rows);
            }
            case 400061: { // rewards of a book, with the record
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, Integer> e : b.rewards.entrySet()) {
                    rows.add(o(e.getKey(), avatar(), "", false, e.getValue(), ""));
                }
                return Wire.ok(0, b.rewardTotal(), b.urges, 0, "", L(o("Rewards are paid from the coins you hold.")), o(rows.size(), 20, 1, 1), rows);
            }
            case 400101: { // gifts to send, and the gifts sent
                List<Object> records = new ArrayList<>();
                if (b != null) {
                    for (Map.Entry<String, Integer> e : b.giftsSent.entrySet()) {
                        String[] k = e.getKey().split(" ", 2); // gift id, sender
                        records.add(o(k[1], avatar(), Store.IMG + "/gift/" + k[0] + ".png", e.getValue(), GIFT_NAMES[Integer.parseInt(k[0])]));
                    }
                }
                return Wire.ok(0, a.coins + a.giftCoins, a.points, b == null ? null : o(b.author, Store.IMG + "/author.png", "Author", b.title),
                        L(o(1, "Flower", Store.IMG + "/gift/1.png", 1, "10 coins", 1, true, "", 10), o(2, "Coffee", Store.IMG + "/gift/2.png", 1,
                                "30 coins", 0, true, "", 30)), L(o(1, "x1"), o(10, "x10")), records);
            }
            case 153: // VIP page: the VIP items of coins.txt, as 10301 offers them
                return Wire.ok(0, "VIP", o(a.vip() ? 1 : 0, "", avatar(), a.nick, a.vip() ? "You are a VIP member" : "Not a member",
                        L(o("Every chapter free", Store.IMG + "/vip/benefit.png", null)), vipOffers()), L(list(7, "A1", "For VIP readers", popular(), 0, 0)));
            case 154: {
                List<Object> tabs = new ArrayList<>();
                int i = 1;
                for (String c : categories()) {
                    tabs.add(o(i++, c));
                }
                return Wire.ok(0, tabs);
            }
            case 155: {
                List<String> cats = categories();
                int tab = n("tabid", n("id", 0));
                List<Object> books = new ArrayList<>();
                for (Book r : tab >= 1 && tab <= cats.size() ? byCategory(cats.get(tab - 1)) : store.all()) {
                    books.add(o(r.id, r.title, r.author, r.cover(), r.intro, r.detailHref(), L(o(r.category, 0, categoryHref(r.category))), null));
                }
                return Wire.ok(0, books);
            }
            case 3504: { // the points shop, a page at a time
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 40));
                List<Object> page = new ArrayList<>();
                for (int i = (pi - 1) * ps; i < Math.min(store.shop.size(), pi * ps); i++) {
                    page.add(shopItem(store.shop.get(i)));
                }
                return Wire.ok(0, Math.max(1, (store.shop.size() + ps - 1) / ps), page);
            }
            case 3523: { // a shop item's page: id, name, price, points, whether the account can redeem it, pictures
                String[] item = store.goods(n("shopitemid", 0));
                if (item == null) {
                    return Wire.fail(FAIL, "No such item");
                }
                int points = Integer.parseInt(item[3]);
                return Wire.ok(0, Integer.parseInt(item[0]), item[1], Integer.parseInt(item[5]), points, a.points >= points,
                        L(o(Store.IMG + "/shop/" + item[6])));
            }
            case 3508: // exchange points for what the shop offers
                return exchange(a);
            case 3513: // the address that goods are sent to; the answer's message is shown either way
                if (p("sendname", "").isBlank() || p("sendaddress", "").isBlank()) {
                    return Wire.fail(FAIL, "Fill in the name and the address");
                }
                if (!p("sendphone", "").trim().matches("\\+?[0-9][0-9 -]{5,}")) {
                    return Wire.fail(FAIL, "Not a phone number");
                }
                a.sendName = p("sendname", "").trim();
                a.sendPhone = p("sendphone", "").trim();
                a.sendAddress = p("sendaddress", "").trim();
                return new Wire().v(10000, "Address saved", 0).bytes();
            case 3506:
            case 3507: { // points log, a page (pi, ps) at a time
                List<Object> logs = new ArrayList<>();
                int used = 0;
                for (String[] r : a.records) {
                    if (r[1].equals("exchange")) {
                        String[] item = store.goods(Integer.parseInt(r[0]));
                        logs.add(o("", item[1] + (r[4].equals("1") ? "" : " x" + r[4]), r[3], "-" + r[2], Store.IMG + "/shop/" + item[6],
                                item[4].equals("post") ? "Being sent" : "Credited"));
                        used += Integer.parseInt(r[2]);
                    }
                }
                int pi = Math.max(1, n("pi", 1)), ps = Math.max(1, n("ps", 20));
                logs = logs.subList(Math.min(logs.size(), (pi - 1) * ps), Math.min(logs.size(), pi * ps));
                return id == 3506 ? Wire.ok(0, logs) : Wire.ok(0, a.points + used, used, logs);
            }
            case 3516:
                return Wire.ok(0, a.sendName, a.sendPhone, a.sendAddress);
            case 40032: // a code of codes.txt: its coins (type 0) or gift coins (type 1), once
                return redeem(a);
            case 11023: // a web game plays in its page (nothing to install); its key is kept for 40067
                a.games.add(p("gameid", ""));
                return Wire.ok(0, false, "", "");
            case 612: // register (Login 0), or sign in: by e-mail and password, by session key, or as the device's account
                return login();
            case 50013: // the identity check: a code for the phone
                if (p("phone", "").length() < 11) {
                    return Wire.fail(FAIL, "Not a phone number");
                }
                a.smsCode = String.valueOf(100000 + new java.util.Random().nextInt(900000));
                return Wire.ok(0);
            case 50014: // the identity check: the code sent
                if (a.smsCode == null || !a.smsCode.equals(p("smscode", ""))) {
                    return Wire.fail(FAIL, "Wrong code");
                }
                a.smsCode = null;
                a.realNameChecked = true;
                return Wire.ok(0);
            case 50025: // phone sign-in: a code for the phone, then the sign-in with it
                return phoneLogin();
            case 605: // a new password
                return newPassword();
            case 50056: // bind an e-mail
                return bindEmail();
            case 606:
            case 613:
                return Wire.fail(FAIL, "Not available");
            case 107: // the EPUB edition's price and the coins held; its file once bought
            case 108: { // buying it with the account's coins: no file (the recharge) when they fall short
                Integer price = b == null ? null : store.epubPrices.get(b.id);
                if (price == null) {
                    return Wire.fail(FAIL, "This book has no EPUB edition");
                }
                if (id == 108 && !a.epubs.contains(b.id) && a.spend(price, b.title + " · EPUB edition", b)) {
                    a.epubs.add(b.id);
                }
                String file = a.epubs.contains(b.id) ? Store.RES + "/epub.aspx?bookid=" + b.id : "";
                return id == 107 ? Wire.ok(0, b.id, b.title, price, 0, a.coins + a.giftCoins, false, "", "", file)
                        : Wire.ok(0, b.id, b.title, file);
            }
            case 3017: // an audio chapter's play progress, kept nowhere
                return Wire.ok(0);
            case 112: // the audio buy sheet of the chapter (ChapterIndex, from 1): from 1 to all the paid chapters left from it, their price, the coins held
            case 113: // buying typevalue of them with the account's coins, their voices to download
            case 20019: // the player's chapter (Index, from 1): its voices, once free, bought, or bought now with the account's coins
            case 20026: // the whole audio book: the paid chapters not bought
                return b == null ? Wire.fail(FAIL, "No such book") : audio(id, a, b);
            case 20008: { // the fonts of fonts.txt: a free or bought one with its file, a priced one to buy (20007)
                List<Object> fonts = new ArrayList<>();
                for (String[] f : store.fonts) {
                    boolean owned = f[2].equals("0") || a.fonts.contains(f[0]);
                    fonts.add(o(Integer.parseInt(f[0]), f[1].replaceAll("\\.[^.]*$", ""), "", Store.IMG + "/font/" + f[0] + ".png", "",
                            Integer.parseInt(f[2]), owned, owned ? Store.RES + "/font/" + f[1] : ""));
                }
                return Wire.ok(0, fonts);
            }
            case 20007: { // buying a font (FontId) with the account's coins: its file
                String[] f = store.fonts.stream().filter(r -> r[0].equals(p("fontid", ""))).findFirst().orElse(null);
                if (f == null) {
                    return Wire.fail(FAIL, "No such font");
                }
                if (!f[2].equals("0") && !a.fonts.contains(f[0])) {
                    if (!a.spend(Integer.parseInt(f[2]), "Font " + f[1].replaceAll("\\.[^.]*$", ""))) {
                        return Wire.fail(FAIL, "Not enough coins");
                    }
                    a.fonts.add(f[0]);
                }
                return Wire.ok(0, Store.RES + "/font/" + f[1]);
            }
            case 20018: { // a chapter's pay wall, as its file answers it while not bought
                byte[] wall = null;
                try {
                    wall = b == null ? null : chapter(q);
                } catch (IOException e) {
                    // no pay wall
                }
                return wall == null || wall[0] == 'P' ? Wire.fail(FAIL, "No pay wall for this chapter") : wall;
            }
            case 40122: // the whole book's offer: the paid chapters not yet bought, at their price
            case 20003: { // buying them
                if (b == null) {
                    return Wire.fail(FAIL, "No such book");
                }
                List<Integer> left = new ArrayList<>();
                for (int i = 0; i < b.chapters.size(); i++) {
                    if (!store.readable(b, i)) {
                        left.add(i);
                    }
                }
                int price = left.size() * b.price;
                if (left.isEmpty()) {
                    return Wire.fail(FAIL, "The whole book is yours already");
                } else if (id == 40122) {
                    return Wire.ok(0, b.title, price, price, "", a.coins + a.giftCoins < price ? "Not enough coins" : "", a.coins, a.giftCoins);
                } else if (!a.spend(price, b.title + " · whole book", b)) {
                    return Wire.fail(FAIL, "Not enough coins");
                }
                left.forEach(i -> a.bought.add(b.id + ":" + i));
                return Wire.ok(0, b.title);
            }
            case 120006: return payOrder(a); // the pay server: creates a Google Play order
            case 120008: return payVerify(a); // the pay server: a paid order's purchase, posted to its JumpUrl
            default:
                return Wire.fail(FAIL, "Unknown request");
        }
    }

    /**
     * The pay server's order (its request is JSON: Command, Header, Content; so is its answer):
     * an item the stand-in offers (coins.txt's coin items, bundles and VIP, 1030's check-in cards)
     * for the signed-in account, answered with its id and the address that verifies its purchase
     * (JumpUrl).
     */
    private byte[] payOrder(Account a) {
        String json = p("json", ""), item = field(json, "ItemId").split(":")[0];
        if (!String.valueOf(a.id).equals(field(json, "UserID"))) {
            return payAnswer(false, "Sign in first", "", "");
        }
        int coins = -1;
        for (String[] c : store.coinItems) {
            coins = c[0].equals(item) ? Integer.parseInt(c[1]) + Integer.parseInt(c[2]) : coins;
        }
        for (String[] b : store.bundles) {
            coins = b[0].equals(item) ? Integer.parseInt(b[2]) : coins;
        }
        String days = "0"; // of VIP
        for (String[] v : store.vipItems) {
            if (v[0].equals(item)) {
                coins = 0;
                days = v[2];
            }
        }
        coins = Arrays.asList(SIGN_CARDS).contains(item) ? 0 : coins;
        if (coins < 0) {
            return payAnswer(false, "No such item: " + item, "", "");
        }
        String id = "NR" + a.id + "-" + (a.orders.size() + 1);
        a.orders.put(id, new String[]{item, String.valueOf(coins), "", days});
        // an order paid on a pay way's web page (a third party's order names that way's code): its JumpUrl is that page (the verify address with its orderid), which credits nothing without a paid purchase
        return payAnswer(true, "", id, field(json, "OrderPayCode").isEmpty() ? "" : "&orderid=" + id);
    }

    /**
     * A purchase for an order (form: OrderId, PurchaseData, Signature, IsFix): the order's item,
     * paid, made for this order, credits the order's coins (and VIP days) once; the answer is "1|coins" or "0|why".
     * Sent again (by the order repair), a credited order answers 1 and credits nothing.
     */
    private byte[] payVerify(Account a) {
        String[] order = a.orders.get(p("orderid", ""));
        String purchase = p("purchasedata", "");
        String answer;
        if (order == null) {
            answer = "0|No such order";
        } else if (!order[2].isEmpty()) {
            answer = "1|" + order[1];
        } else if (!purchase.matches("(?s).*\"productIds\":\\[\"" + order[0] + "\".*") || !"1".equals(field(purchase, "purchaseState"))
                || !p("orderid", "").equals(field(purchase, "obfuscatedProfileId"))) {
            answer = "0|The purchase is not paid for this order";
        } else {
            order[2] = field(purchase, "purchaseToken");
            a.coins += Integer.parseInt(order[1]);
            a.vipUntil = Math.max(a.vipUntil, System.currentTimeMillis()) + Long.parseLong(order[3]) * 86400000L;
            answer = "1|" + order[1];
        }
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    /** Seconds left of the account's first-recharge offer (coins.txt's first): 0 once it has bought coins or the offer is over. */
    private long firstOffer(Account a) {
        boolean bought = a.orders.values().stream().anyMatch(o -> !o[2].isEmpty());
        return bought ? 0 : Math.max(0, store.firstOffer - (System.currentTimeMillis() - a.since) / 1000);
    }

    private static byte[] payAnswer(boolean ok, String message, String orderId, String page) {
        String json = "{\"Result\":" + (ok ? 1 : 0) + ",\"ErrorMsg\":\"" + message + "\""
                + (ok ? ",\"OrderId\":\"" + orderId + "\",\"JumpUrl\":\"" + Store.API + "?actionid=120008" + page + "\",\"Url\":\"\"" : "") + "}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** The value of a JSON field that is a string or a number, or "". */
    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        return !m.find() ? "" : m.group(2) != null ? m.group(2) : m.group(3);
    }

    /** A font's file (/font/ and its file name), once free or bought by the account; null otherwise. */
    byte[] font(String path) {
        for (String[] f : store.fonts) {
            if (path.endsWith("/" + f[1].toLowerCase()) && (f[2].equals("0") || store.account.fonts.contains(f[0]))) {
                return store.fontFiles.get(f[0]);
            }
        }
        return null;
    }

    /** A chapter file: the zip of its text, or the pay wall; buy=1 spends the chapter's price. */
    /** epub.aspx: the EPUB file of a book whose edition the account bought (108), its chapters as the spine; else none. */
    byte[] epub(Map<String, String> params) throws IOException {
        q = params;
        Book b = store.book(p("bookid", null));
        if (b == null || !store.account.epubs.contains(b.id)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            StringBuilder items = new StringBuilder(), spine = new StringBuilder();
            zip.putNextEntry(new ZipEntry("mimetype"));
            zip.write("application/epub+zip".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
            zip.write(("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>")
                    .getBytes(StandardCharsets.UTF_8));
            for (Store.Chapter c : b.chapters) {
                zip.putNextEntry(new ZipEntry("OEBPS/c" + c.index + ".xhtml"));
                zip.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + xml(c.title)
                        + "</title></head><body><h1>" + xml(c.title) + "</h1><p>" + xml(c.text).replace("\n\n", "</p><p>")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                items.append("<item id=\"c").append(c.index).append("\" href=\"c").append(c.index).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(c.index).append("\"/>");
            }
            zip.putNextEntry(new ZipEntry("OEBPS/content.opf"));
            zip.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + xml(b.title) + "</dc:title><dc:creator>"
                    + xml(b.author) + "</dc:creator><dc:language>en</dc:language><meta name=\"bookid\" content=\"" + b.id
                    + "\"/><meta name=\"vip\" content=\"0\"/></metadata><manifest>" + items + "</manifest><spine>" + spine
                    + "</spine></package>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    byte[] chapter(Map<String, String> params) throws IOException {
        q = params;
        Book b = store.book(p("bookid", null));
        int index = n("chapterid", -1);
        if (b == null || index < 0 || index >= b.chapters.size()) {
            return null;
        }
        Account a = store.account;
        if (!store.readable(b, index) && n("buy", 0) == 1) {
            if (a.spend(b.price, b.title + " · " + b.chapters.get(index).title, b)) {
                a.bought.add(b.id + ":" + index);
            }
        }
        if (!store.readable(b, index)) {
            boolean enough = a.coins + a.giftCoins >= b.price;
            String buy = b.chapterUrl(index) + "&buy=1";
            return Wire.ok(0, "This chapter costs " + b.price + " coins", 0, a.coins, a.giftCoins, "", 0, "", null, null,
                    enough ? null : o("", "Not enough coins", "", "", "Top up coins", "ndaction:tocoinshop()", L(), L(), null), watchAd(store), null,
                    L(o(String.valueOf(index), "This chapter", b.price, b.price, "", true, enough, "", buy, "", "")),
                    enough, null, null);
        }
        a.history.put(b.id, index);
        Store.Chapter c = b.chapters.get(index);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(c.title + ".txt"));
            zip.write((c.title + "\n\n" + c.text + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private byte[] chapters(Book b) {
        b.reads++;
        int pi = Math.max(1, n("pageindex", n("pi", 1))), ps = Math.max(1, n("pagesize", n("ps", 100)));
        int pages = (b.chapters.size() + ps - 1) / ps;
        List<Object> list = new ArrayList<>();
        for (int i = (pi - 1) * ps; i < Math.min(b.chapters.size(), pi * ps); i++) {
            boolean paid = b.paid(i);
            int lock = store.readable(b, i) ? 0 : 1;
            list.add(o(String.valueOf(i), b.id + "_" + i, b.chapters.get(i).title, i, paid ? 1 : 0, paid ? b.price : 0,
                    lock, lock, 0, b.chapterUrl(i), ".zip"));
        }
        return Wire.ok(0, info(b), o(false), null, 0, L(), null, null, false, 0L, 0,
                o(b.chapters.size(), ps, pi, pages), list);
    }

    /** 40037: a PositionAd for each position of ads.txt (its first line's id and release time), its ads AdMob's (1); not the pay wall's. */
    private byte[] adPositions() {
        Map<String, List<Object>> ads = new java.util.LinkedHashMap<>();
        Map<String, String[]> firsts = new java.util.LinkedHashMap<>();
        for (String[] f : store.ads) {
            if (f[0].equals("wall")) {
                continue;
            }
            firsts.putIfAbsent(f[0], f);
            ads.computeIfAbsent(f[0], k -> new ArrayList<>()).add(o(f[3], 1, Integer.parseInt(f[4].trim()), "", false, false));
        }
        List<Object> positions = new ArrayList<>();
        for (String[] f : firsts.values()) {
            positions.add(o(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()), "", ads.get(f[0])));
        }
        return Wire.ok(600, positions);
    }

    /** The pay wall's watch-ad entry (AdmobAdDto20018): the "wall" line of ads.txt, a rewarded video, or none. */
    private static Wire.Obj watchAd(Store store) {
        for (String[] f : store.ads) {
            if (f[0].equals("wall")) {
                return o(f[3], "Watch a video to read this chapter free", "", 1, 1, 0, Integer.parseInt(f[1].trim()), 3,
                        "ndaction:requestadvertise(advertise=1|" + f[4].trim() + "|" + f[3] + "&adpositionid=" + f[1].trim() + ")", "", 1, "", true, 0, "", 0, "");
            }
        }
        return null;
    }

    private byte[] act(Book b) {
        Account a = store.account;
        String what = p("do", "");
        String content = p("content", "").trim();
        if (b == null) {
            return Wire.fail(FAIL, "No such book");
        }
        switch (what) {
            case "comment":
            case "reply":
                if (content.isEmpty()) {
                    return Wire.fail(FAIL, "Write something first");
                }
                String[] c = {String.valueOf(store.commentIds++), a.nick, content, Store.now(), p("commentid", ""), String.valueOf(a.id),
                        String.valueOf(n("score", 0))};
                b.comments.add(0, c);
                return Wire.ok(0, 1, (long) b.comments.size(), String.valueOf(b.comments.size()), "Posted", L(form(9, "comment", "", L(o(
                        avatar(), b.detailHref(), c[1], "", "", "", c[2], c[3], Float.parseFloat(c[6]), "0", "0", "", 0, 0, "", "", 0, 0, 0, L(), c[0], c[0], 0,
                        "", "", L(), "", "", "", 0, 0, "", "", p("toname", ""))))));
            case "reward":
            case "gift": {
                int coins = n("coin", n("rewardnum", 0)) * Math.max(1, n("count", 1));
                if (coins <= 0) {
                    return Wire.fail(FAIL, "Choose an amount");
                }
                if (!a.spend(coins, (what.equals("gift") ? "Gift to " : "Reward to ") + b.title, b)) {
                    return Wire.fail(FAIL, "Not enough coins");
                }
                (what.equals("gift") ? b.gifts : b.rewards).merge(a.nick, coins, Integer::sum);
                a.tickets += what.equals("reward") ? coins / TICKET_COINS : 0;
                a.records.add(0, new String[]{String.valueOf(b.id), what, String.valueOf(coins), Store.now()});
                return Wire.ok(0, 1, (long) b.rewardTotal(), b.rewardTotal() + " coins", "Thank you!", L());
            }
            case "ticket": {
                int count = Math.max(1, n("ticketcount", 1));
                if (a.tickets < count) {
                    return Wire.fail(FAIL, "No votes left");
                }
                a.tickets -= count;
                b.tickets += count;
                a.records.add(0, new String[]{String.valueOf(b.id), "ticket", String.valueOf(count), Store.now()});
                return Wire.ok(0, 1, (long) b.tickets, String.valueOf(b.tickets), "Voted", L());
            }
            case "hasten": { // paid with the tickets that 7002 reports
                int count = Math.max(1, n("ticketcount", 1));
                if (a.tickets < count) {
                    return Wire.fail(FAIL, "Not enough tickets");
                }
                a.tickets -= count;
                b.urges++;
                return Wire.ok(0, 1, (long) b.urges, String.valueOf(b.urges), "The author has been asked for more", L());
            }
            case "shelf":
                a.shelf.add(b.id);
                return Wire.ok(0, 1, (long) a.shelf.size(), "", "Added to the shelf", L());
            default:
                return Wire.fail(FAIL, "Unknown action");
        }
    }

    private byte[] sign() {
        Account a = store.account;
        if (a.signedToday()) {
            return Wire.fail(FAIL, "Already signed in today");
        }
        a.signDays = LocalDate.now().minusDays(1).equals(a.lastSign) ? a.signDays + 1 : 1;
        a.lastSign = LocalDate.now();
        int coins = signReward(a.signDays);
        a.credit(coins, "Daily sign-in");
        return Wire.ok(0, L(o("Day " + a.signDays, Store.IMG + "/reward/coin.png", 1, "+" + coins, "bonus coins")), signInfo());
    }

    /** Grants a finished task's reward once a day; null when it isn't finished or was claimed. */
    private Wire.Obj claim(int task) {
        Account a = store.account;
        boolean done = task == TASK_READ ? read() : task == TASK_BROWSE && a.browsed.contains(today());
        if (!done || claimed(task)) {
            return null;
        }
        a.claimed.put(task, today());
        int coins = task == TASK_READ ? 5 : 2, points = task == TASK_READ ? 20 : 10;
        a.credit(coins, task == TASK_READ ? "Reading task" : "Events page task");
        a.points += points;
        return o("Reward received", "", "OK", "", L(o(Store.IMG + "/reward/coin.png", "+" + coins + " bonus coins"),
                o(Store.IMG + "/reward/point.png", "+" + points + " points")), "", 0, 0);
    }

    /** 40032: the code (sn) of codes.txt credits its coins or gift coins to the account, once. */
    private byte[] redeem(Account a) {
        String[] code = store.codes.get(p("sn", "").trim().toUpperCase());
        if (code == null) {
            return Wire.fail(FAIL, "This code is not valid");
        } else if (!code[2].isEmpty()) {
            return Wire.fail(FAIL, "This code has been used");
        }
        code[2] = String.valueOf(a.id);
        int amount = Integer.parseInt(code[1]);
        boolean gift = code[0].equals("gift");
        if (gift) {
            a.credit(amount, "Redeem code");
        } else {
            a.coins += amount;
        }
        return Wire.ok(0, gift ? 1 : 0, amount + (gift ? " bonus coins" : " coins") + " added", amount, "", null);
    }

    /** 612: registers an account (Login 0), or signs in: by e-mail and password, by session key, or, with neither, as the device's account. */
    private byte[] login() {
        String email = p("account", "").trim();
        Account a = store.account;
        if (!email.isEmpty()) {
            a = store.find(email, null);
            if (n("login", 1) == 0) {
                if (a != null) {
                    return Wire.fail(FAIL, "This e-mail has an account already");
                }
                a = store.add(email.split("@")[0]);
                a.email = email;
                a.password = password("pwd");
                return session(a, false);
            } else if (a == null) {
                return Wire.fail(NO_ACCOUNT, "No account has this e-mail");
            } else if (!password("pwd").equals(a.password)) {
                return Wire.fail(FAIL, "Wrong account or password");
            }
        } else if (!p("sessionkey", "").isEmpty()) {
            a = store.accounts.stream().filter(k -> ("key" + k.id).equals(p("sessionkey", ""))).findFirst().orElse(null);
            if (a == null) {
                return Wire.fail(FAIL, "Wrong account or password");
            }
        } else if (!p("openid", "").isEmpty()) {
            return Wire.fail(FAIL, "Not available"); // a platform's account: its sign-in can't be had here
        }
        store.devices.put(p("guid", ""), a);
        store.account = a;
        return session(a, true);
    }

    /** 50025: a sign-in code for the phone, then the sign-in with it (the first makes the phone's account). */
    private byte[] phoneLogin() {
        String phone = p("phone", "");
        if (phone.length() < 11) {
            return Wire.fail(FAIL, "Not a phone number");
        } else if (!q.containsKey("smscode")) {
            store.phoneCodes.put(phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return Wire.ok(0);
        } else if (!p("smscode", "").equals(store.phoneCodes.get(phone))) {
            return Wire.fail(FAIL, "Wrong code");
        }
        store.phoneCodes.remove(phone);
        Account a = store.find(null, phone);
        if (a == null) {
            a = store.add("Reader " + phone.substring(phone.length() - 4));
            a.phone = phone;
        }
        store.devices.put(p("guid", ""), a);
        store.account = a;
        return session(a, true);
    }

    /**
     * A sign-in's answer (LoginResponse): the account, its session key and, signed in, its session id; its e-mail, the one
     * bound last (1 when it is the confirmed one that signs in, 0 while its confirmation is awaited), and its info page.
     */
    private static byte[] session(Account a, boolean signedIn) {
        boolean guest = a.email == null && a.phone == null;
        String email = a.newEmail != null ? a.newEmail : a.email;
        return Wire.ok(0, a.id, a.email != null ? a.email : a.phone, a.nick, avatar(), signedIn ? "sid" + a.id : "", "key" + a.id, "", a.phone, email, 0,
                a.vip() ? 1 : 0, 0, 0, a.coins, a.giftCoins, a.vip(), guest, a.realNameChecked, !guest,
                email != null && email.equals(a.email) ? 1 : 0, Store.RES + "/userinfo.html?userid=" + a.id, a.introduction);
    }

    /** 605: a new password; an account that has one gives the old one first. */
    private byte[] newPassword() {
        Account a = store.account;
        if (a.password != null && !a.password.equals(password("oldpwd"))) {
            return Wire.fail(FAIL, "Wrong password");
        }
        a.password = password("pwd");
        return Wire.ok(0);
    }

    /** 50056: the e-mail awaits its confirmation (the app says one was sent), unless another account has it; until then the account keeps its e-mail. */
    private byte[] bindEmail() {
        String email = p("email", "").trim();
        Account other = store.find(email, null);
        if (other != null && other != store.account) {
            return Wire.fail(FAIL, "Another account has this e-mail");
        }
        store.account.newEmail = email;
        return Wire.ok(0);
    }

    /** A password as the app sends it: DES with the key of its password screens, URL-encoded twice; "" when none is given. */
    private String password(String key) {
        try {
            String text = URLDecoder.decode(URLDecoder.decode(p(key, ""), StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
            byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("n7=7=7d".getBytes(StandardCharsets.UTF_8), 8), "DES"));
            return new String(des.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** A line of shop.txt as JiFenShopItem: id, name, picture, about, points, how many were redeemed, virtual. */
    private Wire.Obj shopItem(String[] s) {
        return o(Integer.parseInt(s[0]), s[1], Store.IMG + "/shop/" + s[6], s[2], Integer.parseInt(s[3]),
                store.redeemed.getOrDefault(s[0], 0), !s[4].equals("post"));
    }

    /**
     * Redeems Num of a shop item (3508) for its points, or the lottery's prize (the shop's first item)
     * for none. Goods sent by post need the account's address (3513); gift coins are credited at once.
     */
    private byte[] exchange(Account a) {
        String[] s = store.goods(n("shopitemid", 0));
        int num = Math.max(1, n("num", 1));
        if (s == null) {
            return Wire.fail(FAIL, "No such item");
        }
        if (s[4].equals("post") && a.sendAddress.isEmpty()) {
            return Wire.fail(FAIL, "Add the address to send it to");
        }
        int cost = Integer.parseInt(s[3]) * num;
        String source = "Points exchange";
        if (s == store.shop.get(0) && a.prizes > 0 && num == 1) { // a prize drawn in the lottery is redeemed for nothing
            a.prizes--;
            cost = 0;
            source = "Lottery prize";
        } else if (a.points < cost) {
            return Wire.fail(10014, "Not enough points");
        }
        a.points -= cost;
        if (s[4].startsWith("coins ")) {
            a.credit(Integer.parseInt(s[4].substring(6).trim()) * num, source);
        }
        store.redeemed.merge(s[0], num, Integer::sum);
        a.records.add(0, new String[]{s[0], "exchange", String.valueOf(cost), Store.now(), String.valueOf(num)});
        return Wire.ok(0);
    }

    private boolean read() {
        return store.account.readSeconds >= 300;
    }

    private boolean claimed(int task) {
        return store.account.claimed.getOrDefault(task, -1) == today();
    }

    private static int today() {
        return (int) LocalDate.now().toEpochDay();
    }

    private static int signReward(int day) {
        return SIGN_REWARD[(Math.max(1, day) - 1) % SIGN_REWARD.length];
    }

    private Wire.Obj header() {
        Account a = store.account;
        return o("", 0, a.coins, a.giftCoins, a.points, "ndaction:tocoinshop()", "ndaction:togiftmoney()", "ndaction:tojifencenter()",
                "", "", "", "", "", 0L, "");
    }

    private Wire.Obj signModule() {
        return o(6102, 0, "", signInfo(), L(), L(), null);
    }

    private Wire.Obj signInfo() {
        Account a = store.account;
        List<Object> days = new ArrayList<>();
        int day = a.signedToday() ? a.signDays : LocalDate.now().minusDays(1).equals(a.lastSign) ? a.signDays + 1 : 1;
        int first = (day - 1) / 7 * 7 + 1;
        for (int d = first; d < first + 7; d++) {
            boolean done = d < day || d == day && a.signedToday();
            days.add(o(done ? 1 : 0, d == day, "Day " + d, L(o("Day " + d, Store.IMG + "/reward/coin.png", 1, "+" + signReward(d), "bonus coins"))));
        }
        return o(30017, 101, 1, "Daily sign-in", a.signDays + " days in a row", a.signedToday(), "",
                o(a.signedToday() ? "Signed in" : "Sign in", "", "", a.signedToday() ? 0 : 1, 0), L(), days,
                o(Math.min(a.signDays, 7), 7, a.signDays >= 7, false, L()), null);
    }

    private Wire.Obj taskModule() {
        Account a = store.account;
        return o(100, 2, "", null, L(), L(task(TASK_READ, "Read for 5 minutes", Math.min(5, a.readSeconds / 60), 5, read(), 5, 20,
                "ndaction:lastread()"), task(TASK_BROWSE, "Visit the events page", a.browsed.contains(today()) ? 1 : 0, 1,
                a.browsed.contains(today()), 2, 10, "ndaction:tobrowser(" + Store.RES + "/events.html)")), null);
    }

    /** A welfare task (TaskVo); the browse task is of type 121, which the page settles when the reader is back from its page. */
    private Wire.Obj task(int id, String title, int progress, int need, boolean done, int coins, int points, String go) {
        int status = claimed(id) ? 2 : done ? 1 : 0;
        return o(title, id, id == TASK_BROWSE ? 121 : 1, 1, title, "+" + coins + " bonus coins, +" + points + " points", "",
                status == 2 ? "Done" : status == 1 ? "Claim" : "Go", need, progress, id, status, 0L, 0,
                L(o(1, "+" + coins), o(2, "+" + points)), status == 0 ? go : "", L(), L(), L(), "", id == TASK_BROWSE ? 10 : 0, 0, false);
    }

    private Wire.Obj vipCard() {
        Account a = store.account;
        String until = a.vip() ? TIME.format(java.time.Instant.ofEpochMilli(a.vipUntil).atZone(ZoneOffset.UTC)) : "";
        return o("VIP", a.vip() ? "Valid until " + until : "Not a member", Store.IMG + "/vip/level_1.png", "ndaction:tovipcenter()",
                a.vip() ? "View" : "Learn more", until, "");
    }

    private static Wire.Obj nav(int id, String title, String sub, String action) {
        return o(id, 1, title, sub, Store.IMG + "/nav/" + id + ".png", action, 0, "");
    }

    private Wire.Obj detail(Book b) {
        Store.Chapter last = b.chapters.get(b.chapters.size() - 1);
        List<Object> rewards = new ArrayList<>();
        for (Map.Entry<String, Integer> e : b.rewards.entrySet()) {
            rewards.add(o(e.getKey(), avatar(), e.getValue(), ""));
        }
        return o(b.id, b.title, b.cover(), words(b), "", "4.5", "9.0", b.category, categoryHref(b.category), b.intro,
                b.price > 0 ? b.free + " free chapters, then " + b.price + " coins each" : "Free",
                o("Contents", last.title, b.chapters.size() + " chapters, complete", b.readHref(-1), "ndaction:readuserdo(" + Store.API + "?actionid=1007&bookid=" + b.id + "&name=" + Store.enc(b.title) + ",25)"),
                b.reads + " reads", b.author, "ndaction:toauthorpage(bookid=" + b.id + "&authorid=" + Store.enc(b.author) + ")", epubOffer(b), null, L(o(b.category, categoryHref(b.category))),
                o("", rewards), null);
    }

    /** The EPUB edition of epubs.txt as the detail page's whole-book offer (type 3), its link readuserdo's DOWNLOAD_EPUB. */
    private Wire.Obj epubOffer(Book b) {
        Integer price = store.epubPrices.get(b.id);
        return price == null ? null : o(3, "EPUB edition of the whole book", "", "ndaction:readuserdo(" + Store.API
                + "?actionid=107&bookid=" + b.id + "&name=" + Store.enc(b.title) + ",30)", "Get EPUB", "epub_" + b.id,
                price, price, "", 0, 0f, 0f, "");
    }

    private Wire.Obj firstChapter(Book b) {
        return o(o(13, "S13", b.chapters.get(0).title, 1, "", "", ""), L(), null, null, null, endInfo(b));
    }

    private Wire.Obj comments(Book b, int max) {
        return o(o(9, "S9", "Comments", 3, "Write a comment", "", ""), L(), null, commentDto(b, max), null, null);
    }

    private Wire.Obj commentDto(Book b, int max) {
        List<Object> rows = new ArrayList<>();
        for (String[] c : b.comments.subList(0, Math.min(max, b.comments.size()))) {
            rows.add(o(Long.parseLong(c[0]), c[1], "", avatar(), "", L(), c[3], "", c[2], Float.parseFloat(c[6]), 0, 0, false, "", 0, L(), ""));
        }
        return o((long) b.comments.size(), rows, "No comments yet");
    }

    private Wire.Obj similar(Book b, int skip) {
        List<Object> books = new ArrayList<>();
        for (Book r : store.all()) {
            if (r.id != b.id) {
                books.add(info(r));
            }
        }
        return o(o(8, "H8", "You may also like", 1, "", "", ""), books.subList(Math.min(skip, books.size()), books.size()),
                null, null, null, null);
    }

    private Wire.Obj authorBooks(Book b) {
        List<Object> books = store.all().stream().filter(r -> r.author.equals(b.author)).map(r -> (Object) info(r)).collect(Collectors.toList());
        return o(o(12, "S12", "More from " + b.author, 1, "", "", ""), L(), o(books.size(), "", books), null, null, null);
    }

    private Wire.Obj fans(Book b) {
        List<Object> heads = new ArrayList<>();
        for (String ignored : b.rewards.keySet()) {
            heads.add(o(avatar(), ""));
        }
        return o(o(11, "S11", "Fans", 1, "", "", ""), L(), null, null, o(b.rewards.size() + " fans",
                "ndaction:readbyte(" + Store.API + "?actionid=400141&bookid=" + b.id + "&pull_tag=400141)", heads), null);
    }

    /** BookInfoViewDto. */
    private Object[] infoFields(Book b) {
        int paidChapters = Math.max(0, b.chapters.size() - b.free);
        return new Object[]{b.id, b.title, b.cover(), b.author, b.intro, b.reads + " reads", words(b),
                L(o(b.category, 0, categoryHref(b.category))), b.detailHref(), b.readHref(-1), b.price, b.price * paidChapters,
                b.price > 0 ? 1 : 0, ""};
    }

    private Wire.Obj info(Book b) {
        return o(infoFields(b));
    }

    /** EndChapterBookInfoDto: a BookInfoViewDto and its first chapter, its name numbered in a five-character prefix ("0001 "), which its readers drop. */
    private Wire.Obj endInfo(Book b) {
        Object[] f = Arrays.copyOf(infoFields(b), 16);
        f[14] = "0001 " + b.chapters.get(0).title;
        f[15] = b.chapterUrl(0);
        return o(f);
    }

    /** BookListViewDto with its header. */
    private Wire.Obj list(int id, String style, String title, List<Book> books, int skip, int unused) {
        List<Object> infos = new ArrayList<>(), banners = new ArrayList<>();
        for (Book b : books) {
            infos.add(endInfo(b));
            banners.add(o(b.title, b.author, b.cover(), b.detailHref(), 5, "", L()));
        }
        String more = "ndaction:readbyte(" + Store.API + "?actionid=8001&listid=" + id + "&pull_tag=7001)";
        return o(o(id, style, title, 0, style.equals("A1") ? "More" : "", 0, "", more), style.equals("S5") ? L() : infos,
                style.equals("S5") ? banners : L(), skip, L(), L());
    }

    private byte[] page(String title, List<Object> forms) {
        return Wire.ok(0, title, 0, "", false, "", null, forms, null);
    }

    private static Wire.Obj form(int style, String name, String caption, List<Object> items) {
        return o(style, name, caption, 0, "", 0, "", "", "", "", "", "", 0, 0, 0, (long) items.size(), 0, 0L, items);
    }

    /** Style 4 rows (PortalItem_Style4). */
    private List<Object> rows(List<Book> books) {
        List<Object> rows = new ArrayList<>();
        for (Book b : books) {
            rows.add(o(b.cover(), b.title, "", b.author, b.intro, b.chapters.size() + " chapters", 4.5f, b.reads + " reads",
                    b.detailHref(), b.readHref(-1), "", "", "", "", 0, String.valueOf(b.id), "0", 0, 0, b.category, b.author, "",
                    words(b), String.valueOf(b.comments.size()), "0", String.valueOf(b.rewardTotal()), 0, false, true, "", "", "", "",
                    null, ""));
        }
        return rows;
    }

    private List<Book> popular() {
        return ranked(1);
    }

    private List<Book> ranked(int by) {
        ToIntFunction<Book> key = by == 2 ? Book::rewardTotal : by == 3 ? r -> r.tickets : r -> r.reads;
        List<Book> books = store.all();
        books.sort(Comparator.comparingInt(key).reversed());
        return books;
    }

    private List<Book> newest() {
        List<Book> books = store.all();
        books.sort(Comparator.comparingLong((Book r) -> r.id).reversed());
        return books;
    }

    private List<Book> notOnShelf() {
        List<Book> books = store.all();
        books.removeIf(r -> store.account.shelf.contains(r.id));
        return books.isEmpty() ? store.all() : books;
    }

    /** The books not on the shelf, those of the account's interest tags first. */
    private List<Book> picked() {
        List<Book> books = notOnShelf();
        books.sort(Comparator.comparing((Book r) -> !store.account.interests.contains(r.category)));
        return books;
    }

    private List<Book> listBooks(int listId) {
        return listId == 3 ? newest() : listId == 2 ? picked() : popular();
    }

    private static String listTitle(int listId) {
        return listId == 3 ? "New arrivals" : listId == 2 ? "Picked for you" : "Featured";
    }

    private List<String> categories() {
        return store.all().stream().map(r -> r.category).distinct().collect(Collectors.toList());
    }

    private List<Book> byCategory(String category) {
        List<Book> books = store.all();
        books.removeIf(r -> !category.isEmpty() && !r.category.equalsIgnoreCase(category));
        return books;
    }

    private List<Book> search(String keyword) {
        String k = keyword.trim().toLowerCase();
        List<Book> books = store.all();
        books.removeIf(r -> k.isEmpty() || !(r.title + " " + r.author + " " + r.category + " " + r.intro).toLowerCase().contains(k));
        return books;
    }

    private static String categoryHref(String category) {
        return "ndaction:readbyte(" + Store.API + "?actionid=8001&category=" + Store.enc(category) + "&pull_tag=7001)";
    }

    private static String words(Book b) {
        return b.words() + " words";
    }

    private static String avatar() {
        return Store.IMG + "/avatar/reader.png";
    }

    private static String date(int days) {
        return TIME.format(java.time.LocalDateTime.now(ZoneOffset.UTC).plusDays(days));
    }

    private String p(String key, String def) {
        String v = q.get(key);
        return v == null ? def : v;
    }

    private int n(String key, int def) {
        try {
            return Integer.parseInt(p(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The VIP offers of the pay view (10301) and the VIP page (153), from the vip lines of coins.txt; bought through Google Play (pay code 12). */
    private List<Object> vipOffers() {
        List<Object> items = new ArrayList<>();
        for (String[] v : store.vipItems) {
            int cents = Integer.parseInt(v[3]);
            items.add(o(v[1], cents, Integer.parseInt(v[2]), "ndaction:rechargecoin(code=12&itemid=" + v[0] + "&actualprice=" + v[3] + ")",
                    "", price(v[3]), cents / 100f, "", 0f, cents, "Buy for " + price(v[3]), cents / 100f));
        }
        return items;
    }

    /**
     * The coin items of coins.txt as a recharge area (RechargeMixingAreaVo style 1), sold through Google Play (pay code 12);
     * an item with a price before its discount offers it as a straight-down discount (StraightDownDto: tip and origin price).
     */
    private List<Object> coinArea() {
        List<Object> area = new ArrayList<>();
        for (String[] c : store.coinItems) {
            int cents = Integer.parseInt(c[3]), origin = c.length > 4 ? Integer.parseInt(c[4].trim()) : 0;
            Wire.Obj down = origin <= cents ? null : o("-" + (origin - cents) * 100 / origin + "%", (origin - cents) / (float) origin,
                    price(String.valueOf(origin)), origin / 100f);
            area.add(o(1, o(price(c[3]), c[1], "", "", false, 0, "", bonus(c[2]), area.size() + 1, 0, c[0], 0, false,
                    cents / 100f, cents, false, 0L, Integer.parseInt(c[1]) + Integer.parseInt(c[2]), cents, L(), "", 12,
                    new int[16], down, new int[11]), null, null));
        }
        return area;
    }

    /** offers.txt's line of the kind (the exit offers, 400265 and 200186), or null. */
    private String[] offer(String kind) {
        for (String[] f : store.offers) {
            if (f[0].equals(kind)) {
                return f;
            }
        }
        return null;
    }

    /** The first, cheapest, coin item of coins.txt whose coins and bonus cover the count (the exit offers, 400265 and 200186), or null. */
    private String[] coinItem(int coins) {
        for (String[] c : store.coinItems) {
            if (Integer.parseInt(c[1]) + Integer.parseInt(c[2]) >= coins) {
                return c;
            }
        }
        return null;
    }

    private static String price(String cents) {
        return String.format(java.util.Locale.ROOT, "$%.2f", Integer.parseInt(cents) / 100.0);
    }

    private static String bonus(String coins) {
        return "0".equals(coins) ? "" : "+" + coins;
    }

    private static Wire.Obj o(Object... fields) {
        return w -> w.v(fields);
    }

    private static List<Object> L(Object... values) {
        return Arrays.asList(values);
    }

    /** The web games the account opened, each with the key that signs its page's url (the account's and game's own). */
    private byte[] cpGames(Account a) {
        List<Object> games = new ArrayList<>();
        for (String game : a.games) {
            games.add(o(game, "", "", Integer.toHexString(("game" + a.id + ":" + game).hashCode())));
        }
        return Wire.ok(0, games);
    }

    /**
     * The points centre (3503): opening it signs in once a day, and signInfo's gain is what this
     * load granted. The week is the 7-day cycle of the streak; its last day draws the lottery.
     */
    private byte[] signPage(Account a) {
        int gain = 0;
        if (!a.signedToday()) {
            sign();
            gain = signReward(a.signDays);
        }
        int first = (a.signDays - 1) / 7 * 7 + 1;
        List<Object> week = new ArrayList<>();
        for (int d = first; d < first + 7; d++) {
            week.add(o(a.lotteryCycle == first, "Day " + d, d <= a.signDays));
        }
        return Wire.ok(0, a.nick, avatar(), "", "", a.points, a.signDays, o(gain), week, L(), L(), L(),
                L(o(read(), claimed(TASK_READ), TASK_READ, "Read for 5 minutes", 20, "ndaction:lastread()"),
                        o(a.browsed.contains(today()), claimed(TASK_BROWSE), TASK_BROWSE, "Visit the events page", 10,
                                "ndaction:toactivitycenter()")), store.shop.stream().map(this::shopItem).toList());
    }

    /** The week's lottery (40048): once the cycle's 7th day is signed, one draw; the prize is the shop's item, redeemed free. */
    private byte[] lottery(Account a) {
        int first = (Math.max(1, a.signDays) - 1) / 7 * 7 + 1;
        if (a.signDays < first + 6) {
            return Wire.fail(FAIL, "Sign in " + (first + 6 - a.signDays) + " more days to draw");
        }
        if (a.lotteryCycle == first) {
            return Wire.fail(FAIL, "This week's prize is drawn");
        }
        a.lotteryCycle = first;
        a.prizes++;
        return Wire.ok(0, shopItem(store.shop.get(0)));
    }

    /** A gift of the gift page (40018): id, name, picture, coins, discount in tenths, free ones left, message, about, no ticket. */
    private static Wire.Obj gift(int id) {
        return id == 1 ? o(1, GIFT_NAMES[1], Store.IMG + "/gift/1.png", 10, 10, 0, "For you", "A flower", false)
                : o(2, GIFT_NAMES[2], Store.IMG + "/gift/2.png", 30, 8, 0, "Keep writing", "A cup of coffee, 20% off", false);
    }

    /** Sends Num of the gift GiftId to the book (40019): their price after the discount is spent and the giver listed. */
    private byte[] sendGift(Account a, Book b) {
        int num = n("num", 0), giftId = n("giftid", 0);
        if (b == null || giftId < 1 || giftId > 2) {
            return Wire.fail(FAIL, "No such gift");
        }
        if (num <= 0) {
            return Wire.fail(FAIL, "Choose a quantity");
        }
        int coins = (int) (num * (giftId == 1 ? 10 : 30) * (giftId == 1 ? 1.0f : 0.8f));
        if (!a.spend(coins, "Gift to " + b.title, b)) {
            return Wire.fail(FAIL, "Not enough coins");
        }
        b.gifts.merge(a.nick, coins, Integer::sum);
        b.giftsSent.merge(giftId + " " + a.nick, num, Integer::sum);
        a.records.add(0, new String[]{String.valueOf(b.id), "gift", String.valueOf(coins), Store.now()});
        return new Wire().v(10000, "Sent " + num + " to " + b.author, 0).v("", L()).bytes(); // the message is shown as the toast
    }

    /**
     * The newcomer welfare page (5304): a day a task (reading, then the events page), the day the
     * account is on being its days signed in; books to start with and the categories.
     */
    private byte[] newcomerPage(Account a) {
        int current = Math.max(1, Math.min(2, a.signDays));
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 2; d++) {
            int task = d == 1 ? TASK_READ : TASK_BROWSE;
            boolean done = task == TASK_READ ? read() : a.browsed.contains(today()), got = claimed(task);
            int showType = d > current ? 2 : d < current ? (got ? 0 : 1) : 3;
            days.add(o(d == current ? "Today" : "", "Day " + d, d > current ? "Opens on day " + d : "Earn points as you start",
                    d == 1 ? "Your first read" : "Find what is on", showType, got ? "Claimed" : done ? "Claim" : "Not done yet",
                    "Go", got ? "All done" : "Missed", L(o(done, got, task, d == 1 ? "Read for 5 minutes" : "Visit the events page",
                            d == 1 ? 20 : 10, d == 1 ? "ndaction:lastread()" : "ndaction:toactivitycenter()"))));
        }
        List<Object> books = new ArrayList<>();
        for (Book p : popular()) {
            books.add(o(p.cover()));
        }
        List<Object> classes = new ArrayList<>();
        for (String c : categories()) {
            classes.add(o(c, byCategory(c).size() + " books"));
        }
        return Wire.ok(0, current, days, books, classes);
    }

    /** The audiobook answers (112, 113, 20019, 20026) of a catalogue book: its chapters at their price, bought with the coins held; 10011 when they fall short. */
    private byte[] audio(int id, Account a, Book b) {
        int from = id == 20026 ? 0 : n(id == 20019 ? "index" : "chapterindex", 0) - 1;
        if (from < 0 || from >= b.chapters.size()) {
            return Wire.fail(FAIL, "No such chapter");
        }
        List<Integer> left = new ArrayList<>(); // the paid chapters not bought, from the one asked
        for (int i = from; i < (id == 20019 ? from + 1 : b.chapters.size()); i++) {
            if (!store.readable(b, i)) {
                left.add(i);
            }
        }
        if (id == 112) {
            List<Object> items = new ArrayList<>();
            for (int n : new java.util.TreeSet<>(List.of(1, left.size()))) {
                if (n > 0) {
                    items.add(o(n == 1 ? "This chapter" : n + " chapters", n, n * b.price, n * b.price, ""));
                }
            }
            return Wire.ok(0, b.chapters.get(from).title, items, a.coins, a.coins + a.giftCoins, a.giftCoins, a.giftCoins > 0, left.isEmpty(),
                    left.isEmpty() ? "This chapter is yours to listen to" : "", "", "", "");
        }
        List<Integer> buy = left.subList(0, id == 113 ? Math.max(0, Math.min(left.size(), n("typevalue", 1))) : left.size());
        if (id == 20026 && buy.isEmpty()) {
            return Wire.fail(FAIL, "The whole book is yours already");
        }
        if (!buy.isEmpty() && !a.spend(buy.size() * b.price, b.title + " · audio, " + buy.size() + (buy.size() == 1 ? " chapter" : " chapters"), b)) {
            return new Wire().v(10011, "Not enough coins", 0).v(buy.size() * b.price).bytes(); // 20026 reads the coins needed
        }
        List<Object> down = new ArrayList<>();
        for (int i : buy) {
            a.bought.add(b.id + ":" + i);
            down.add(o(b.chapters.get(i).title, voice(b, i)));
        }
        return id == 113 ? Wire.ok(0, down) : id == 20026 ? Wire.ok(0, 0)
                : Wire.ok(0, b.id + "_" + from, String.valueOf(from + 1), b.paid(from) ? "2" : "0", L(o(voice(b, from), Math.max(1, b.chapters.get(from).text.length() / 15))));
    }

    private static String voice(Book b, int chapter) {
        return Store.RES + "/voice/" + b.id + "_" + chapter + ".mp3";
    }

    /** The account of the user asked (UserId), the reader's own when none is; null when no account has it. */
    private Account user(Account a) {
        String asked = p("userid", "").trim();
        return asked.isEmpty() || asked.equals("0") ? a
                : store.accounts.stream().filter(u -> String.valueOf(u.id).equals(asked)).findFirst().orElse(null);
    }

    /** A check-in card to subscribe (1030): item id, tip, sensors data, id, title, price, detail, custom data. */
    private static Wire.Obj signCard(int id) {
        return id == 1 ? o(SIGN_CARDS[0], "Renews every month", "", 1, "1 month", "$1.99", "Double rewards", "")
                : id == 2 ? o(SIGN_CARDS[1], "Renews every 3 months", "", 2, "3 months", "$4.99", "Save 16%", "")
                : o(SIGN_CARDS[2], "Renews every month", "", 3, "Plus, 1 month", "$2.99", "Double rewards and a free chapter a day", "");
    }
}
