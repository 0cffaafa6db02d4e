// Stand-in for the app's server: its catalogue (read from stubs/server/data) and the user's state, kept in memory.
package stubserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String API = "https://frapi.novelhost.example/api.aspx";
    static final String IMG = "https://img.novelhost.example";
    static final String RES = "https://res.novelhost.example";

    static final class Chapter {
        final int index;
        final String title, text;

        Chapter(int index, String title, String text) {
            this.index = index;
            this.title = title;
            this.text = text;
        }
    }

    static final class Book {
        long id;
        String title, author, category, intro;
        int price, free;
        final List<Chapter> chapters = new ArrayList<>();
        final List<String[]> comments = new ArrayList<>(); // id, user, text, time, replies to, user id, score (stars)
        final List<String[]> paraComments = new ArrayList<>(); // chapter id, paragraph, writer, time, text
        final Map<String, Integer> rewards = new LinkedHashMap<>(); // user -> coins
        final Map<String, Integer> gifts = new LinkedHashMap<>(); // user -> coins spent on gifts
        final Map<String, Integer> giftsSent = new LinkedHashMap<>(); // gift id and user ("2 Guest") -> how many sent
        int tickets, urges, reads;

        int words() {
            int n = 0;
            for (Chapter c : chapters) {
                n += c.text.split("\\s+").length;
            }
            return n;
        }

        boolean paid(int chapter) {
            return chapter >= free && price > 0;
        }

        String cover() {
            return IMG + "/cover/" + id + ".png";
        }

        String detailHref() {
            return "ndaction:readbyte(" + API + "?actionid=8001&bookid=" + id + "&pull_tag=8001)";
        }

        String readHref(int chapter) {
            return "ndaction:readonline(" + API + "?actionid=1007&bookid=" + id + "&name=" + enc(title)
                    + (chapter >= 0 ? ",chapterindex=" + chapter : "") + ")";
        }

        String chapterUrl(int chapter) {
            return RES + "/chapter.aspx?bookid=" + id + "&chapterid=" + chapter;
        }

        int rewardTotal() {
            int n = 0;
            for (int v : rewards.values()) {
                n += v;
            }
            return n;
        }
    }

    /** An account: coins (bought), gift coins and points (earned), VIP, sign-in, tasks, shelf, history. */
    static final class Account {
        final long id;
        final long since = System.currentTimeMillis(); // when the account was made: its first-recharge offer starts then
        String nick;
        String introduction = ""; // About me (30011), "" for none
        String email, password, phone; // what signs it in (none for a device's guest account)
        String newEmail; // an e-mail bound (50056) whose confirmation mail, sent to no one here, is awaited: it doesn't sign in yet
        int coins, giftCoins, points, signDays, readSeconds, tickets, day;
        long vipUntil;
        LocalDate lastSign;
        String smsCode; // the identity check's code, sent to no phone: kept here only
        boolean realNameChecked;
        int recentBookShown, myCommentShown; // privacy settings (122), 1 on
        String sendName = "", sendPhone = "", sendAddress = ""; // where the points mall sends goods (3513)
        final Map<Integer, Integer> claimed = new HashMap<>(); // task id -> day claimed (epoch day)
        final Set<Integer> browsed = new HashSet<>();
        final LinkedHashSet<Long> shelf = new LinkedHashSet<>();
        final LinkedHashMap<Long, Integer> history = new LinkedHashMap<>(); // book -> last chapter
        final Set<String> bought = new HashSet<>(); // "book:chapter"
        final Set<Long> epubs = new HashSet<>(); // books whose EPUB edition was bought (108)
        final Set<String> fonts = new HashSet<>(); // fonts bought (20007), by id
        final Set<String> interests = new HashSet<>(); // categories chosen as interest tags
        boolean tagsSeen; // the interest tags were offered (1040): home no longer offers them
        final List<String[]> messages = new ArrayList<>(); // messages sent: to user id, text, time
        final Set<Long> follows = new LinkedHashSet<>(); // the users this account follows (40024)
        final Set<Long> blocked = new LinkedHashSet<>(); // the users this account blocked (6002)
        final Set<String> games = new LinkedHashSet<>(); // web games opened (11023 gameid)
        int lotteryCycle, prizes; // first day of the sign-in cycle last drawn (40048); prizes not yet redeemed
        final List<String[]> spending = new ArrayList<>(); // title, time, coins, of them gift coins, the book's id ("" for none)
        final List<String[]> credits = new ArrayList<>(); // gift coins credited, newest first: source, amount, time
        final List<String[]> records = new ArrayList<>(); // book (an exchange: shop item), kind (ticket, reward, gift, exchange), amount, time, an exchange's count
        final Map<String, String[]> orders = new LinkedHashMap<>(); // pay order id -> item, coins, purchase token once credited, VIP days

        Account(long id, String nick) {
            this.id = id;
            this.nick = nick;
        }

        boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }

        boolean signedToday() {
            return LocalDate.now().equals(lastSign);
        }

        /** Credits gift coins, kept with their source and time (10005's rows). */
        void credit(int amount, String source) {
            giftCoins += amount;
            credits.add(0, new String[]{source, String.valueOf(amount), now()});
        }

        boolean spend(int amount, String what) {
            return spend(amount, what, null);
        }

        /** Spends gift coins first, then coins, on the book given (or none); false (and nothing spent) when the two fall short. */
        boolean spend(int amount, String what, Book book) {
            if (amount < 0 || coins + giftCoins < amount) {
                return false;
            }
            int fromGift = Math.min(giftCoins, amount);
            giftCoins -= fromGift;
            coins -= amount - fromGift;
            spending.add(0, new String[]{what, now(), String.valueOf(amount), String.valueOf(fromGift),
                    book == null ? "" : String.valueOf(book.id)});
            return true;
        }
    }

    /** A running campaign of the activity center: its page, banner, label and end (epoch ms). */
    static final class Campaign {
        final String href, img, label;
        final long end;

        Campaign(String href, String img, String label, int days) {
            this.href = href;
            this.img = img;
            this.label = label;
            this.end = System.currentTimeMillis() + days * 86400000L;
        }
    }

    final Map<Long, Book> books = new LinkedHashMap<>();
    final List<Campaign> campaigns = List.of(
            new Campaign("ndaction:towelfarecenter()", IMG + "/campaign/sign.png", "Sign-in week", 7),
            new Campaign("ndaction:tojifencenter()", IMG + "/campaign/points.png", "Points exchange", 14),
            new Campaign("ndaction:tovipcenter()", IMG + "/campaign/vip.png", "VIP reading month", 30));
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> devices = new HashMap<>(); // a device (its guid) -> the account signed in there
    final Map<String, String> phoneCodes = new HashMap<>(); // phone -> the sign-in code sent to it, to no phone: kept here only
    Account account; // the account of the request being answered; at first the guest account of the first device
    final List<String[]> coinItems = new ArrayList<>(), bundles = new ArrayList<>(), vipItems = new ArrayList<>(); // coins.txt, less the kind
    long firstOffer; // coins.txt: seconds the first-recharge offer runs from an account's start
    final Map<String, String[]> codes = new HashMap<>(); // codes.txt: code -> kind, amount, the account that redeemed it
    final List<String[]> pops = new ArrayList<>(); // popups.txt: home's advert pop-ups, less the kind
    final List<String[]> ads = new ArrayList<>(); // ads.txt: the ad positions' ads
    final List<String[]> payWays = new ArrayList<>(); // payways.txt: the coin shop's pay ways (code, id, pay parameters, name, icon)
    final List<String[]> languages = new ArrayList<>(); // languages.txt: id, name
    final List<String[]> questions = new ArrayList<>(); // questions.txt: the service chat's hot questions, new (1) or not
    final List<String[]> offers = new ArrayList<>(); // offers.txt: the reader's exit offers (400265, 200186), by kind
    final List<String[]> coupons = new ArrayList<>(); // coupons.txt: id, name, what it gives, coins, recharge needed, days
    final Map<Long, Integer> epubPrices = new HashMap<>(); // epubs.txt: book -> coins of its EPUB edition
    final List<String[]> fonts = new ArrayList<>(); // fonts.txt: id, file, coins
    final Map<String, byte[]> fontFiles = new HashMap<>(); // fonts/: a font's id -> its file's bytes
    final List<String[]> shop = new ArrayList<>(); // shop.txt: id, name, about, points, what it gives, price, picture
    final Map<String, Integer> redeemed = new HashMap<>(); // shop item -> how many were redeemed, by all accounts
    int updateMethod = 1; // popups.txt: 1036's answer
    final Map<String, Integer> collected = new HashMap<>();
    int commentIds = 1;

    Store(Path data) throws IOException {
        Account reader = add("Reader");
        reader.email = "reader@novelhost.example";
        reader.password = "secret1";
        account = add("Guest");
        for (String line : Files.readAllLines(data.resolve("books.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", 7);
            Book b = new Book();
            b.id = Long.parseLong(f[0]);
            b.title = f[1];
            b.author = f[2];
            b.category = f[3];
            b.price = Integer.parseInt(f[4]);
            b.free = Integer.parseInt(f[5]);
            b.intro = f[6];
            String title = null;
            StringBuilder text = new StringBuilder();
            for (String l : Files.readAllLines(data.resolve(f[0] + ".txt"), StandardCharsets.UTF_8)) {
                if (l.startsWith("# ")) {
                    if (title != null) {
                        b.chapters.add(new Chapter(b.chapters.size(), title, text.toString().trim()));
                    }
                    title = l.substring(2).trim();
                    text.setLength(0);
                } else {
                    text.append(l).append('\n');
                }
            }
            if (title != null) {
                b.chapters.add(new Chapter(b.chapters.size(), title, text.toString().trim()));
            }
            books.put(b.id, b);
        }
        for (String[] f : rows(data, "coins.txt")) {
            if (f[0].equals("first")) {
                firstOffer = Long.parseLong(f[1].trim());
                continue;
            }
            (f[0].equals("coin") ? coinItems : f[0].equals("vip") ? vipItems : bundles).add(Arrays.copyOfRange(f, 1, f.length));
        }
        for (String[] f : rows(data, "codes.txt")) {
            codes.put(f[0].toUpperCase(), new String[]{f[1], f[2], ""});
        }
        coupons.addAll(rows(data, "coupons.txt"));
        for (String[] f : rows(data, "epubs.txt")) {
            epubPrices.put(Long.parseLong(f[0].trim()), Integer.parseInt(f[1].trim()));
        }
        for (String[] f : rows(data, "fonts.txt")) {
            fonts.add(f);
            fontFiles.put(f[0], Files.readAllBytes(data.resolve("fonts").resolve(f[1])));
        }
        languages.addAll(rows(data, "languages.txt"));
        questions.addAll(rows(data, "questions.txt"));
        offers.addAll(rows(data, "offers.txt"));
        shop.addAll(rows(data, "shop.txt"));
        ads.addAll(rows(data, "ads.txt"));
        payWays.addAll(rows(data, "payways.txt"));
        for (String[] f : rows(data, "popups.txt")) {
            if (f[0].equals("update")) {
                updateMethod = Integer.parseInt(f[1].trim());
            } else {
                pops.add(Arrays.copyOfRange(f, 1, f.length));
            }
        }
    }

    /** The lines of a data file, less blank lines and # comments, split at each |. */
    static List<String[]> rows(Path data, String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        return rows;
    }

    /** The shop.txt line of a shop item, or null. */
    String[] goods(int id) {
        return shop.stream().filter(s -> s[0].equals(String.valueOf(id))).findFirst().orElse(null);
    }

    Account add(String nick) {
        Account a = new Account(880001 + accounts.size(), nick);
        accounts.add(a);
        return a;
    }

    /** The account a request is for: its session's, else the one signed in on its device (at first a guest account of its own). */
    Account of(Map<String, String> q) {
        for (Account a : accounts) {
            if (("sid" + a.id).equals(q.get("sid"))) {
                return a;
            }
        }
        return q.get("guid") == null ? account : devices.computeIfAbsent(q.get("guid"), d -> devices.isEmpty() ? accounts.get(1) : add("Guest"));
    }

    /** The account of the e-mail or phone given, null when none has it. */
    Account find(String email, String phone) {
        for (Account a : accounts) {
            if (email != null && email.equalsIgnoreCase(a.email) || phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    Book book(String id) {
        try {
            return id == null ? null : books.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Book> all() {
        return new ArrayList<>(books.values());
    }

    boolean readable(Book b, int chapter) {
        return !b.paid(chapter) || account.vip() || account.bought.contains(b.id + ":" + chapter);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String now() {
        return Api.TIME.format(java.time.LocalDateTime.now());
    }
}
