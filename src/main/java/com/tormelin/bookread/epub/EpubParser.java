/*
 * Parses lazily in two stages, each run at most once per parser object. readMetadata reads the
 * package document into an EpubBook and fills the manifest maps, ncxId and navHref, and readToc
 * then uses those fields to build the chapter list. Every public query goes through the stages, so
 * the first call does the parsing and later calls reuse its outcome, failure included. The ZIP is
 * opened anew for each read and closed before the call returns. Public instance methods are
 * synchronized, except extractChapter, which holds the lock only while getChapterText builds the
 * text and writes the file outside it.
 */
package com.tormelin.bookread.epub;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * EPUB 2/3 reader: META-INF/container.xml leads to the package document (metadata, manifest,
 * spine), whose NCX (EPUB 2) or navigation document (EPUB 3) gives the table of contents. Without
 * either, every spine document is a chapter. Chapter text is the documents from the chapter's
 * entry up to the next entry, converted from XHTML to plain paragraphs.
 *
 * <p>{@link #create} keeps one parser per file for the reader and its contents screen (freed by
 * {@link #release}); {@link #open} gives a parser of its own.
 */
public class EpubParser implements IEpubParser {

    /**
     * Shared parsers keyed by file path, with "" for a null path; guarded by the class lock of
     * create and release.
     */
    private static final Map<String, EpubParser> CACHE = new HashMap<>();

    public final String path;
    /**
     * Null until readMetadata succeeds; readToc then fills its chapter list in place.
     */
    private EpubBook book;
    /**
     * Each flag is set before its stage runs, so a stage is tried once. A parse that failed stays
     * failed for this object, and only a new parser (after release, or from open) tries again.
     */
    private boolean metadataRead;
    private boolean tocRead;
    /**
     * Manifest item id to its archive path, already resolved against the OPF's folder. parseOpf
     * fills this map and mediaTypeById, and readToc looks the NCX up in both.
     */
    private final Map<String, String> manifestById = new HashMap<>();
    private final Map<String, String> mediaTypeById = new HashMap<>();
    /**
     * Value of the spine's toc attribute, a manifest id; null when absent.
     */
    private String ncxId;
    /**
     * Archive path of the manifest item whose properties contain "nav"; when several do, the last
     * one read wins.
     */
    private String navHref;

    public EpubParser(String path) {
        this.path = path;
    }

    /** The shared parser of the file (made on first use). */
    public static synchronized IEpubParser create(String path) {
        String key = path == null ? "" : path;
        EpubParser parser = CACHE.get(key);
        if (parser == null) {
            parser = new EpubParser(path);
            CACHE.put(key, parser);
        }
        return parser;
    }

    /** A parser of its own for the file. */
    public static IEpubParser open(String path) {
        return new EpubParser(path);
    }

    /** Drops the shared parsers (the reader calls this when it closes). */
    public static synchronized void release() {
        // Parsers already handed out keep working; the next create for the same path builds a
        // fresh one and rereads the file.
        CACHE.clear();
    }

    @Override
    public synchronized EpubBook getBookInfo() {
        return readMetadata() ? book : null;
    }

    @Override
    public synchronized boolean load(int chapterIndex) {
        // The index is not used: the whole table of contents is read at once, and the result only
        // says whether the book could be opened.
        return readToc();
    }

    @Override
    public synchronized EpubBook getBook() {
        return readToc() ? book : null;
    }

    @Override
    public synchronized EpubBook parseBook() {
        return getBook();
    }

    @Override
    public synchronized boolean hasChapterContent(int chapterIndex) {
        // True only when the archive holds the chapter's document; trial copies lack the entries
        // of paid chapters. Opens the ZIP on every call, and an unreadable archive counts as no
        // content.
        EpubBook b = getBook();
        EpubChapter chapter = b == null ? null : b.getChapter(chapterIndex);
        if (chapter == null || chapter.getFile() == null) {
            return false;
        }
        try (ZipFile zip = new ZipFile(path)) {
            return zip.getEntry(chapter.getFile()) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public synchronized String getChapterText(int chapterIndex) throws IOException {
        EpubBook b = getBook();
        EpubChapter chapter = b == null ? null : b.getChapter(chapterIndex);
        if (chapter == null || chapter.getFile() == null) {
            return null;
        }
        // The next entry bounds this chapter: its document and anchor mark where the text stops.
        EpubChapter next = b.getChapter(chapterIndex + 1);
        try (ZipFile zip = new ZipFile(path)) {
            if (zip.getEntry(chapter.getFile()) == null) {
                return null;
            }
            List<String> files = new ArrayList<>();
            // Gathers the spine documents from this chapter's document up to, but not including,
            // the next entry's document. When there is no next entry, or its document is not in
            // the spine, gathering runs to the end of the spine. With spine [a, b, c, d], a
            // chapter at a and a next entry at c give [a, b]; a chapter at a#x and a next entry at
            // a#y give [a] alone.
            int start = b.spine.indexOf(chapter.getFile());
            String nextFile = next == null ? null : next.getFile();
            // A document not in the spine, such as one marked linear="no", is read alone.
            if (start < 0) {
                files.add(chapter.getFile());
            } else {
                for (int i = start; i < b.spine.size(); i++) {
                    String file = b.spine.get(i);
                    if (i > start && file.equals(nextFile)) {
                        break;
                    }
                    files.add(file);
                    // When both entries are in one document, gathering stops after it and the
                    // anchors split it.
                    if (i == start && file.equals(nextFile)) {
                        break;
                    }
                }
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < files.size(); i++) {
                String html = readEntry(zip, files.get(i));
                if (html == null) {
                    continue;
                }
                // Only the first document is cut at this chapter's anchor, which drops the text of
                // the entries before it.
                if (i == 0 && chapter.getAnchor() != null) {
                    html = fromAnchor(html, chapter.getAnchor());
                }
                // The cut at the next anchor applies only when the last document is the next
                // entry's own. The loop above allows that only when both entries share one
                // document.
                if (i == files.size() - 1 && files.get(i).equals(nextFile) && next.getAnchor() != null) {
                    html = untilAnchor(html, next.getAnchor());
                }
                // htmlToText ends each kept line with a newline, so text from successive documents
                // joins with one paragraph per line.
                appendParagraphs(text, htmlToText(html));
            }
            return text.toString();
        }
    }

    @Override
    public boolean extractChapter(int chapterIndex, File target) throws IOException {
        // A missing chapter (absent entry, bad index or unreadable book) gives false and writes
        // nothing.
        String text = getChapterText(chapterIndex);
        if (text == null) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The text goes to a sibling .tmp file and is renamed only once fully written. A caller
        // that tests target.isFile(), as EpubHelper does, therefore never takes a half-written
        // file for a finished one.
        File temp = new File(target.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
        // The old file is removed first because File.renameTo may fail onto an existing file on
        // some file systems.
        if (target.exists()) {
            target.delete();
        }
        // The result is renameTo's; false leaves the text only in the .tmp file.
        return temp.renameTo(target);
    }

    // ---- package document

    private boolean readMetadata() {
        if (metadataRead) {
            return book != null;
        }
        metadataRead = true;
        // A null or empty path, or one that is not a regular file, fails without opening the
        // archive.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(path)) {
            String container = readEntry(zip, "META-INF/container.xml");
            String opfPath = container == null ? null : findRootFile(container);
            // The container's first rootfile with a non-empty full-path names the OPF. Failing
            // that, the OPF is the first entry whose name ends in .opf, in any case, in the
            // archive's entry order.
            if (opfPath == null) {
                opfPath = findEntryEndingWith(zip, ".opf");
            }
            String opf = opfPath == null ? null : readEntry(zip, opfPath);
            if (opf == null) {
                return false;
            }
            EpubBook b = new EpubBook();
            b.path = path;
            b.opfPath = opfPath;
            parseOpf(opf, b);
            // Without a title the file name minus its extension is used: "/books/Moby.epub" gives
            // "Moby". A name whose only dot is its first character, such as ".epub", is kept
            // whole.
            if (TextUtils.isEmpty(b.title)) {
                String name = new File(path).getName();
                int dot = name.lastIndexOf('.');
                b.title = dot > 0 ? name.substring(0, dot) : name;
            }
            book = b;
            return true;
        } catch (Exception e) {
            book = null;
            return false;
        }
    }

    private boolean readToc() {
        if (!readMetadata()) {
            return false;
        }
        if (tocRead) {
            return true;
        }
        tocRead = true;
        book.chapters.clear();
        try (ZipFile zip = new ZipFile(path)) {
            // The NCX is the item the spine's toc attribute names; otherwise it is any manifest
            // item with the NCX media type, and HashMap order decides among several.
            String ncxHref = ncxId == null ? null : manifestById.get(ncxId);
            if (ncxHref == null) {
                for (Map.Entry<String, String> e : mediaTypeById.entrySet()) {
                    if ("application/x-dtbncx+xml".equals(e.getValue())) {
                        ncxHref = manifestById.get(e.getKey());
                        break;
                    }
                }
            }
            if (ncxHref != null) {
                String ncx = readEntry(zip, ncxHref);
                if (ncx != null) {
                    parseNcx(ncx, ncxHref, book.chapters);
                }
            }
            // The EPUB 3 navigation document is read only when the NCX gave no chapters.
            if (book.chapters.isEmpty() && navHref != null) {
                String nav = readEntry(zip, navHref);
                if (nav != null) {
                    parseNav(nav, navHref, book.chapters);
                }
            }
        } catch (Exception e) {
            // A malformed NCX or nav document discards any chapters parsed so far, so the spine
            // fallback below takes over.
            book.chapters.clear();
        }
        // Fallback: one level-1 chapter per spine document, titled by its 1-based position ("1",
        // "2", ...). An empty spine leaves no chapters, yet readToc still reports success.
        if (book.chapters.isEmpty()) {
            for (int i = 0; i < book.spine.size(); i++) {
                book.chapters.add(new EpubChapter(i, String.valueOf(i + 1), book.spine.get(i), 1));
            }
        }
        // Indexes are reset to list positions, so getChapter(i).index equals i whatever the source
        // was.
        for (int i = 0; i < book.chapters.size(); i++) {
            book.chapters.get(i).index = i;
        }
        return true;
    }

    private static String findRootFile(String container) throws Exception {
        XmlPullParser parser = newParser(container);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                String fullPath = parser.getAttributeValue(null, "full-path");
                if (!TextUtils.isEmpty(fullPath)) {
                    return fullPath;
                }
            }
        }
        return null;
    }

    private void parseOpf(String opf, EpubBook b) throws Exception {
        XmlPullParser parser = newParser(opf);
        List<String> spineIds = new ArrayList<>();
        // Namespace processing is off (see newParser), so names arrive with their prefix, such as
        // "dc:title", and localName strips it.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = localName(parser.getName());
            switch (name) {
                // For title, creator and language the first element wins; later ones are skipped.
                case "title":
                    if (b.title == null) {
                        b.title = parser.nextText().trim();
                    }
                    break;
                case "creator":
                    if (b.author == null) {
                        b.author = parser.nextText().trim();
                    }
                    break;
                case "language":
                    if (b.language == null) {
                        b.language = parser.nextText().trim();
                    }
                    break;
                case "meta": {
                    String metaName = parser.getAttributeValue(null, "name");
                    String content = parser.getAttributeValue(null, "content");
                    // EPUB 2 meta uses name and content; EPUB 3 uses property with the value as
                    // element text, which is read only when there is no content attribute.
                    if (metaName == null) {
                        metaName = parser.getAttributeValue(null, "property");
                        if (content == null && metaName != null) {
                            content = parser.nextText();
                        }
                    }
                    applyMeta(b, metaName, content);
                    break;
                }
                case "item": {
                    String id = parser.getAttributeValue(null, "id");
                    String href = parser.getAttributeValue(null, "href");
                    if (id != null && href != null) {
                        // Hrefs are stored resolved against the OPF's folder, so every later
                        // lookup uses archive paths.
                        manifestById.put(id, resolve(b.opfPath, href));
                        mediaTypeById.put(id, parser.getAttributeValue(null, "media-type"));
                        String properties = parser.getAttributeValue(null, "properties");
                        if (properties != null && properties.contains("nav")) {
                            navHref = resolve(b.opfPath, href);
                        }
                    }
                    break;
                }
                case "spine":
                    ncxId = parser.getAttributeValue(null, "toc");
                    break;
                case "itemref": {
                    String linear = parser.getAttributeValue(null, "linear");
                    String idref = parser.getAttributeValue(null, "idref");
                    // Items marked linear="no" stay out of the spine, and so out of both the
                    // fallback chapters and the text gathering.
                    if (idref != null && !"no".equals(linear)) {
                        spineIds.add(idref);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Ids are resolved only after the whole document is read, so the manifest may come before
        // or after the spine. Ids with no manifest item are dropped.
        for (String id : spineIds) {
            String href = manifestById.get(id);
            if (href != null) {
                b.spine.add(href);
            }
        }
    }

    private static void applyMeta(EpubBook b, String name, String content) {
        if (name == null || content == null) {
            return;
        }
        // Keys match in any case and with surrounding blanks trimmed: "BookId" and "book_id" both
        // set the id.
        String key = name.trim().toLowerCase(Locale.ROOT);
        String value = content.trim();
        if ("bookid".equals(key) || "book_id".equals(key)) {
            b.bookId = value;
        } else if ("vip".equals(key) || "isvip".equals(key)) {
            // "1", or "true" in any case, marks a trial copy; any other value clears the flag, and
            // a later meta overrides an earlier one.
            b.vip = "1".equals(value) || "true".equalsIgnoreCase(value);
        }
    }

    private static void parseNcx(String ncx, String ncxPath, List<EpubChapter> out) throws Exception {
        XmlPullParser parser = newParser(ncx);
        // depth counts the navPoints open inside navMap and gives each entry its level; docTitle
        // and other text outside navMap is ignored.
        int depth = 0;
        String pendingTitle = null;
        boolean inNavMap = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = event == XmlPullParser.START_TAG || event == XmlPullParser.END_TAG ? localName(parser.getName()) : "";
            if (event == XmlPullParser.START_TAG) {
                if ("navMap".equals(name)) {
                    inNavMap = true;
                } else if (inNavMap && "navPoint".equals(name)) {
                    depth++;
                    // Each navPoint starts without a title, so one whose label is missing gets ""
                    // rather than its parent's title.
                    pendingTitle = null;
                } else if (inNavMap && "text".equals(name) && depth > 0) {
                    pendingTitle = parser.nextText().trim();
                } else if (inNavMap && "content".equals(name) && depth > 0) {
                    String src = parser.getAttributeValue(null, "src");
                    if (src != null) {
                        // Entries are added in document order, parents before their children, so a
                        // navPoint nested in another gets level 2. The src is resolved against the
                        // NCX's own folder, keeping any #anchor.
                        out.add(new EpubChapter(out.size(), pendingTitle == null ? "" : pendingTitle, resolve(ncxPath, src), depth));
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("navPoint".equals(name)) {
                    depth--;
                } else if ("navMap".equals(name)) {
                    inNavMap = false;
                }
            }
        }
    }

    private static void parseNav(String nav, String navPath, List<EpubChapter> out) throws Exception {
        // the <nav epub:type="toc"> list: nesting of <ol> gives the level
        Matcher tocMatcher = Pattern.compile("<nav[^>]*toc[^>]*>(.*?)</nav>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(nav);
        // The first nav element whose opening tag mentions toc, such as epub:type="toc", is taken;
        // without one, the whole document is scanned.
        String toc = tocMatcher.find() ? tocMatcher.group(1) : nav;
        // A single scan in document order: each <ol> raises the depth and each </ol> lowers it.
        // Each link with a double-quoted href becomes an entry at the current depth. For
        // <ol><li><a>A</a><ol><li><a>B</a>, A gets level 1 and B gets level 2.
        Matcher m = Pattern.compile("<(/?)ol\\b[^>]*>|<a\\b[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(toc);
        int depth = 0;
        while (m.find()) {
            if (m.group(2) == null) {
                depth += "/".equals(m.group(1)) ? -1 : 1;
            } else {
                String title = htmlToText(m.group(3)).trim();
                // Links outside any list still get level 1; the title is the link's inner markup
                // converted to text.
                out.add(new EpubChapter(out.size(), title, resolve(navPath, m.group(2)), Math.max(depth, 1)));
            }
        }
    }

    // ---- archive helpers

    private static XmlPullParser newParser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // Prefixes stay part of element names, so callers match elements by local name whatever
        // prefix a document uses.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(stripDoctype(xml)));
        return parser;
    }

    private static String stripDoctype(String xml) {
        // Only the first DOCTYPE is removed, up to its first '>'; (?is) makes the match
        // case-insensitive and lets it span lines.
        return xml.replaceFirst("(?is)<!DOCTYPE[^>]*>", "");
    }

    private static String localName(String name) {
        // "dc:title" gives "title"; a name without a prefix is returned as is.
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    /** The archive path of href written in the document at base. */
    static String resolve(String base, String href) {
        String decoded = href;
        try {
            // Percent escapes are decoded, so "ch%201.xhtml" becomes "ch 1.xhtml". '+' is turned
            // into %2B first because URLDecoder would otherwise read it as a space. A malformed
            // escape makes decode throw, and the href is kept as written.
            decoded = URLDecoder.decode(href.replace("+", "%2B"), "UTF-8");
        } catch (Exception ignored) {
            // keeps the href as written
        }
        // A leading slash means the archive root; such a path is returned without further
        // normalizing.
        if (decoded.startsWith("/")) {
            return decoded.substring(1);
        }
        int slash = base == null ? -1 : base.lastIndexOf('/');
        // Otherwise the href is joined to the base's folder and normalized: empty and "." segments
        // drop, and ".." removes the previous segment but never climbs above the root. With base
        // "OEBPS/content.opf", "../Images/a.jpg" gives "Images/a.jpg" and "Text/c1.xhtml#p2" gives
        // "OEBPS/Text/c1.xhtml#p2", keeping the anchor.
        String joined = slash < 0 ? decoded : base.substring(0, slash + 1) + decoded;
        List<String> parts = new ArrayList<>();
        for (String part : joined.split("/")) {
            if (part.isEmpty() || ".".equals(part)) {
                continue;
            }
            if ("..".equals(part)) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else {
                parts.add(part);
            }
        }
        return TextUtils.join("/", parts);
    }

    private static String findEntryEndingWith(ZipFile zip, String suffix) {
        java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getName().toLowerCase(Locale.ROOT).endsWith(suffix)) {
                return entry.getName();
            }
        }
        return null;
    }

    private static String readEntry(ZipFile zip, String name) throws IOException {
        if (name == null) {
            return null;
        }
        String file = name;
        // A #fragment is cut off before the lookup, so chapter hrefs can be passed as they are; a
        // missing entry gives null.
        int hash = file.indexOf('#');
        if (hash >= 0) {
            file = file.substring(0, hash);
        }
        ZipEntry entry = zip.getEntry(file);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            // A leading UTF-8 byte order mark (EF BB BF) is skipped; the rest is always decoded as
            // UTF-8, whatever encoding the document declares.
            int skip = bytes.length >= 3 && (bytes[0] & 0xff) == 0xEF && (bytes[1] & 0xff) == 0xBB && (bytes[2] & 0xff) == 0xBF ? 3 : 0;
            return new String(bytes, skip, bytes.length - skip, StandardCharsets.UTF_8);
        }
    }

    // ---- XHTML to text

    private static String fromAnchor(String html, String anchor) {
        int at = findAnchor(html, anchor);
        if (at < 0) {
            return html;
        }
        // The cut starts at the '<' of the tag carrying the anchor, so that tag is kept. For
        // <p>a</p><h2 id="c2">B</h2> and anchor c2, the result is <h2 id="c2">B</h2>. An anchor
        // that is not found leaves the document whole.
        int tagStart = html.lastIndexOf('<', at);
        return tagStart < 0 ? html : html.substring(tagStart);
    }

    private static String untilAnchor(String html, String anchor) {
        int at = findAnchor(html, anchor);
        if (at < 0) {
            return html;
        }
        // Keeps only what precedes the anchored tag, so the same example gives <p>a</p>.
        int tagStart = html.lastIndexOf('<', at);
        return tagStart < 0 ? html : html.substring(0, tagStart);
    }

    private static int findAnchor(String html, String anchor) {
        // Matches an id or name attribute, quoted either way, whose value is exactly the anchor.
        // Pattern.quote keeps characters in the anchor from acting as regex syntax, and the first
        // match wins.
        Matcher m = Pattern.compile("\\b(?:id|name)\\s*=\\s*[\"']" + Pattern.quote(anchor) + "[\"']").matcher(html);
        return m.find() ? m.start() : -1;
    }

    /**
     * Elements whose content is never text (head, script, style, title) are removed with their
     * contents, and so are comments. The backreference makes each match end at the closing tag of
     * the same name.
     */
    private static final Pattern DROPPED = Pattern.compile("(?is)<(head|script|style|title)\\b.*?</\\1\\s*>|<!--.*?-->");
    /**
     * br tags and both opening and closing block tags become newlines, so each block lands on its
     * own line; repeated newlines are removed later.
     */
    private static final Pattern BREAKS = Pattern.compile("(?i)<br\\s*/?>|</?(p|div|h[1-6]|li|tr|blockquote|section|article|pre|dt|dd|table|ul|ol)\\b[^>]*>");
    private static final Pattern TAGS = Pattern.compile("<[^>]*>");
    private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);");

    /** Plain text of an XHTML fragment: one line per block, inline tags dropped, entities decoded. */
    static String htmlToText(String html) {
        String s = DROPPED.matcher(html).replaceAll("");
        s = BREAKS.matcher(s).replaceAll("\n");
        s = TAGS.matcher(s).replaceAll("");
        // Entities are decoded only after tags are removed, so an escaped "&lt;p&gt;" survives as
        // the literal text "<p>".
        s = decodeEntities(s);
        StringBuilder out = new StringBuilder();
        for (String line : s.split("\n")) {
            // No-break spaces become spaces, runs of blanks collapse to one, and blank lines are
            // dropped. "<p>Hello&nbsp; <b>world</b></p><p></p>" gives "Hello world" followed by
            // one newline.
            String trimmed = line.replace('\u00a0', ' ').replaceAll("[ \\t\\r\\f]+", " ").trim();
            if (!trimmed.isEmpty()) {
                out.append(trimmed).append('\n');
            }
        }
        return out.toString();
    }

    private static String decodeEntities(String s) {
        Matcher m = ENTITY.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String replacement;
            try {
                if (e.startsWith("#x") || e.startsWith("#X")) {
                    // "&#x2014;" gives an em dash and "&#65;" gives "A". A number past
                    // Character.MAX_CODE_POINT makes toChars throw, and one too large for an int
                    // makes parseInt throw NumberFormatException. Both are
                    // IllegalArgumentExceptions caught below, so the entity text is left as
                    // written.
                    replacement = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
                } else if (e.startsWith("#")) {
                    replacement = new String(Character.toChars(Integer.parseInt(e.substring(1))));
                } else {
                    replacement = namedEntity(e);
                }
            } catch (IllegalArgumentException ex) {
                replacement = null;
            }
            // Unknown names and failed numbers keep the original text; quoteReplacement stops a
            // dollar sign or backslash in the replacement from being read as a group reference.
            m.appendReplacement(out, Matcher.quoteReplacement(replacement == null ? m.group() : replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String namedEntity(String name) {
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
            // U+00A0 is turned into an ordinary space later by htmlToText.
            case "nbsp": return "\u00a0";
            case "mdash": return "\u2014";
            case "ndash": return "\u2013";
            case "hellip": return "\u2026";
            case "lsquo": return "\u2018";
            case "rsquo": return "\u2019";
            case "ldquo": return "\u201c";
            case "rdquo": return "\u201d";
            case "middot": return "\u00b7";
            case "copy": return "\u00a9";
            default: return null;
        }
    }

    private static void appendParagraphs(StringBuilder out, String text) {
        if (text.isEmpty()) {
            return;
        }
        out.append(text);
    }
}
