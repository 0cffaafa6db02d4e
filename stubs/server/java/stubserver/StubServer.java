// Stand-in for every outside host the app's code names: its api.aspx server, image and page hosts, the update host, the event collectors and the network-check pages.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The setting: start() listens on a free loopback port and sets the JVM's proxy properties
 * (http.proxyHost/http.proxyPort, https.proxyHost/https.proxyPort) to it, so every HTTP(S) client
 * of the app (okhttp, HttpURLConnection) sends its requests here and dials no host itself, the
 * fixed 203.0.113.x addresses included. HTTPS arrives as CONNECT and is ended here with a
 * certificate made at start for the hosts the code names, which javax.net.ssl.trustStore (also set
 * by start) makes the one trusted. The app keeps its own URLs. stop() ends it and restores the
 * properties. Run alone (main), it prints the properties to give a JVM.
 *
 * Answers by host and path: api.aspx (any host) -> Api (the protocol ids); *.png/*.jpg -> a cover
 * drawn from the path; /chapter.aspx -> a chapter's text (zip) or its pay wall; /font/<file> -> a
 * font's file once free or bought; upgrade.* -> no newer version; log.tracker.example,
 * collect-dev.example, collector-dev.example, upload-*.example
 * and 203.0.113.x -> accepted and counted (collected(host)); another page of these hosts -> a plain
 * page; a host the code doesn't name -> 502.
 */
public final class StubServer {
    private static final String PASS = "stubserver";
    private static final String[] NAMES = {"*.novelhost.example", "upgrade.books.example", "log.tracker.example",
            "collect-dev.example", "collector-dev.example", "upload-en.example", "upload-fr.example", "upload-ft.example",
            "upload-id.example", "upload-pt.example", "upload-ru.example", "upload-sp.example", "upload-th.example"};
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private static StubServer running;
    private static KeyStore cert;

    private final Map<String, String> saved = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket front;
    private HttpServer http;
    private KeyManager[] keyManagers;
    private SSLContext tls;
    private Provider tlsFor;
    private Api api;

    /** Starts the server (once) and applies the setting; returns the port. */
    public static synchronized int start() throws Exception {
        if (running == null) {
            StubServer server = new StubServer();
            server.open(Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
            running = server;
        }
        return running.front.getLocalPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** How many requests a collector host has accepted. */
    public static synchronized int collected(String host) {
        return running == null ? 0 : running.api.store.collected.getOrDefault(host, 0);
    }

    public static void main(String[] args) throws Exception {
        int port = start();
        StringBuilder line = new StringBuilder();
        for (String key : PROPERTIES) {
            line.append(" -D").append(key).append('=').append(System.getProperty(key));
        }
        System.out.println("stubserver on 127.0.0.1:" + port + "; JVM settings:" + line);
        Thread.currentThread().join();
    }

    private void open(Path data) throws Exception {
        api = new Api(new Store(data));
        Path dir = Files.createTempDirectory("stubserver");
        dir.toFile().deleteOnExit();
        KeyStore keys = cert != null ? cert : (cert = certificate(dir)); // one per JVM: the platform keeps the trust it read first
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        keyManagers = kmf.getKeyManagers();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stubserver", keys.getCertificate("stubserver"));
        File trustFile = dir.resolve("trust.p12").toFile();
        trustFile.deleteOnExit();
        try (OutputStream out = Files.newOutputStream(trustFile.toPath())) {
            trust.store(out, PASS.toCharArray());
        }
        // HttpsURLConnection keeps the default trust the platform read before start (the app's
        // libraries open TLS as the app starts): it gets the one that trusts this certificate
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());

        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(0, 50, loopback);
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    // closed
                }
            }
        });

        String port = String.valueOf(front.getLocalPort());
        set("http.proxyHost", loopback.getHostAddress());
        set("http.proxyPort", port);
        set("https.proxyHost", loopback.getHostAddress());
        set("https.proxyPort", port);
        set("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        set("javax.net.ssl.trustStorePassword", PASS);
        set("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** A key and a self-signed certificate for the names the code uses, made by the JDK's keytool. */
    private static KeyStore certificate(Path dir) throws Exception {
        File file = dir.resolve("server.p12").toFile();
        file.deleteOnExit();
        StringBuilder san = new StringBuilder();
        for (String name : NAMES) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(name);
        }
        for (int i = 1; i <= 10; i++) {
            san.append(",ip:203.0.113.").append(i);
        }
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stubserver", "-keyalg", "EC", "-dname", "CN=stubserver", "-validity", "30",
                "-ext", san.toString(), "-keystore", file.getPath(), "-storetype", "PKCS12",
                "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        byte[] log = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool: " + new String(log, StandardCharsets.UTF_8));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file.toPath())) {
            keys.load(in, PASS.toCharArray());
        }
        return keys;
    }

    private void set(String key, String value) {
        saved.put(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    private void close() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        pool.shutdownNow();
        for (Map.Entry<String, String> e : saved.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
    }

    /** One client connection: a CONNECT is ended with TLS, then (or else) relayed to the HTTP server. */
    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            String head = line + "\r\n";
            if (line.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                    // the proxy request's headers
                }
                if (!named(line.split(" ")[1].replaceAll(":\\d+$", "").toLowerCase())) {
                    client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                SSLSocket server = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), true);
                server.setUseClientMode(false);
                client = server;
                head = "";
            }
            Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            back.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
            Socket from = client;
            pool.execute(() -> copy(from, back));
            copy(back, client);
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** TLS of the first provider: under Robolectric Conscrypt comes first, and the JDK's own TLS can't start there. */
    private synchronized SSLContext tls() throws IOException {
        Provider first = Security.getProviders()[0];
        if (tls == null || tlsFor != first) {
            tlsFor = first;
            try {
                tls = SSLContext.getInstance("TLS", first);
            } catch (GeneralSecurityException e) {
                tls = null;
            }
            try {
                if (tls == null) {
                    tls = SSLContext.getInstance("TLS");
                }
                tls.init(keyManagers, null, null);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            try {
                to.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath().toLowerCase();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.contains("json") && !type.contains("multipart")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        java.util.regex.Matcher payCommand = java.util.regex.Pattern.compile("^\\{\"Command\":(\\d+)").matcher(new String(body, StandardCharsets.UTF_8));
        if (payCommand.find()) { // the pay server's JSON request: its command is the actionid
            params.put("actionid", payCommand.group(1));
            params.put("json", new String(body, StandardCharsets.UTF_8));
        }
        byte[] answer;
        String contentType = "application/octet-stream";
        int status = 200;
        if (!named(host) && !host.equals("127.0.0.1") && !host.equals("localhost")) {
            answer = (host + " is not a host of the app").getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain";
            status = 502;
        } else if (host.startsWith("log.tracker.") || host.startsWith("collect") || host.startsWith("upload-") || host.startsWith("203.0.113.")
                && !host.equals("203.0.113.10")) {
            synchronized (StubServer.class) {
                api.store.collected.merge(host, 1, Integer::sum);
            }
            answer = "{\"status\":1,\"code\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            contentType = "application/json";
        } else if (host.startsWith("upgrade.")) {
            answer = "{\"resultCode\":0,\"message\":\"\",\"downloadUrl\":\"\"}".getBytes(StandardCharsets.UTF_8);
            contentType = "application/json";
        } else if (path.matches(".*\\.(png|jpe?g|webp|gif)$")) {
            answer = image(path);
            contentType = "image/png";
        } else if (path.endsWith("/api.aspx")) {
            synchronized (api) {
                answer = api.answer(params);
            }
        } else if (path.endsWith("/epub.aspx")) {
            synchronized (api) {
                answer = api.epub(params);
            }
            status = answer == null ? 404 : 200;
        } else if (path.startsWith("/font/")) {
            synchronized (api) {
                answer = api.font(path);
            }
            status = answer == null ? 404 : 200;
        } else if (path.endsWith("/chapter.aspx")) {
            synchronized (api) {
                answer = api.chapter(params);
            }
            status = answer == null ? 404 : 200;
        } else {
            answer = ("<html><head><title>" + host + "</title></head><body><p>" + host + " is reachable.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        }
        if (answer == null) {
            answer = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The hosts the app's code names; any other gets 502, as none can be had. */
    private static boolean named(String host) {
        return host.endsWith("novelhost.example") || host.startsWith("203.0.113.") || host.equals("m.ip138.com")
                || host.equals("upgrade.books.example") || host.equals("log.tracker.example") || host.startsWith("collect")
                && host.endsWith("-dev.example") || host.matches("upload-[a-z]+\\.example");
    }

    /** Query or form pairs, keys in lower case (the app writes "KeyWord" and "keyword" alike). */
    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            into.put(decode(pair.substring(0, eq)).toLowerCase(), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A cover-like picture whose colours follow the path. */
    private static byte[] image(String path) throws IOException {
        int hash = path.hashCode();
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 90; x++) {
                img.setRGB(x, y, y < 84 ? (hash | 0x404040) & 0xffffff : (y / 6 % 2 == 0 ? 0xf2efe6 : 0xe0dccf));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
