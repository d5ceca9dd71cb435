/**
 * Stand-in server for the app's content hosts (tips.example and the other hosts the code names):
 * serves the app's and the card's API paths, article pages and pictures from a small JSON data set.
 * JDK only (com.sun.net.httpserver).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in server. Two ways to point the app's fixed addresses at it, both by settings only:
 * <ul>
 * <li>hosts mode (root): listen on 443/80/8080 and start the client JVM with
 * {@code -Djdk.net.hosts.file=<work>/hosts} plus the trust store properties;</li>
 * <li>proxy mode (any user, any ports): a small proxy port that tunnels CONNECT to the HTTPS
 * port and plain requests to the HTTP port; the client JVM gets {@code https.proxyHost/Port},
 * {@code http.proxyHost/Port} plus the trust store properties, or {@link #installInProcess()}
 * when the server runs inside the client's JVM (Robolectric tests).</li>
 * </ul>
 * {@link #clientProperties()} lists the properties for the mode in use; they are also written to
 * {@code <work>/client.properties} and {@code <work>/jvm.args}.
 */
public final class StandInServer {

    /** Every host the app and the card name; all resolve to this machine. */
    public static final List<String> HOSTS = Collections.unmodifiableList(Arrays.asList(
            "tips.example", "tips-pre.example", "tips-api-test.example", "secret-tips-api.example",
            "tips-api.test.example", "tipsstatic.example", "tipsstatic-test.example", "tipsstatic-pre.example",
            "search.tips.example", "tips.vendor.example", "tips-pre.vendor.example",
            "tips-api-test.vendor-test.example", "ospo.example"));

    static final String STORE_PASSWORD = "changeit";

    /** Start-up options; ports of 0 pick a free port, -1 turns a listener off. */
    public static final class Options {
        public int httpsPort = 443;
        public int httpPort = 80;
        /** Second plain port: the test host of the v3 code is http://tips-api.test.example:8080. */
        public int extraHttpPort = 8080;
        public int proxyPort = -1;
        public String bindAddress = "127.0.0.1";
        public Path dataDir;
        public Path workDir;

        /** Free ports for everything and a proxy in front: for tests inside the client JVM. */
        public static Options ephemeral() {
            Options o = new Options();
            o.httpsPort = 0;
            o.httpPort = 0;
            o.extraHttpPort = -1;
            o.proxyPort = 0;
            return o;
        }
    }

    private final Options options;
    private final Content content;
    private final Path workDir;
    private HttpsServer httpsServer;
    private HttpServer httpServer;
    private HttpServer extraHttpServer;
    private ServerSocket proxySocket;
    private ExecutorService executor;
    private SSLContext sslContext;
    private volatile boolean running;

    private StandInServer(Options options) throws IOException {
        this.options = options;
        Path data = options.dataDir != null ? options.dataDir : findDataDir();
        this.content = new Content(data);
        this.workDir = options.workDir != null ? options.workDir
                : Paths.get(System.getProperty("java.io.tmpdir"), "standin-server");
        Files.createDirectories(workDir);
    }

    /** Starts a server with the given options. */
    public static StandInServer start(Options options) throws IOException {
        StandInServer server = new StandInServer(options);
        server.startAll();
        return server;
    }

    /** Starts a server on free ports with a proxy, for use inside the client's JVM. */
    public static StandInServer startEphemeral() throws IOException {
        return start(Options.ephemeral());
    }

    public Content getContent() {
        return content;
    }

    public int getHttpsPort() {
        return httpsServer == null ? -1 : httpsServer.getAddress().getPort();
    }

    public int getHttpPort() {
        return httpServer == null ? -1 : httpServer.getAddress().getPort();
    }

    public int getProxyPort() {
        return proxySocket == null ? -1 : proxySocket.getLocalPort();
    }

    public Path getWorkDir() {
        return workDir;
    }

    public Path getTrustStore() {
        return workDir.resolve("truststore.p12");
    }

    public Path getHostsFile() {
        return workDir.resolve("hosts");
    }

    /** An SSL context that trusts this server's certificate. */
    public SSLContext clientSslContext() throws IOException {
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(getTrustStore().toFile())) {
                trust.load(in, STORE_PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx;
        } catch (Exception e) {
            throw new IOException("trust store: " + e, e);
        }
    }

    /**
     * System properties a client JVM needs (pass each as -Dkey=value): the trust store, and the
     * hosts file (hosts mode) or the proxy (proxy mode).
     */
    public Map<String, String> clientProperties() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("javax.net.ssl.trustStore", getTrustStore().toString());
        p.put("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        p.put("javax.net.ssl.trustStoreType", "PKCS12");
        if (proxySocket != null) {
            String port = String.valueOf(getProxyPort());
            p.put("https.proxyHost", "127.0.0.1");
            p.put("https.proxyPort", port);
            p.put("http.proxyHost", "127.0.0.1");
            p.put("http.proxyPort", port);
            p.put("http.nonProxyHosts", "localhost|127.*|[::1]");
        } else {
            p.put("jdk.net.hosts.file", getHostsFile().toString());
        }
        return p;
    }

    /**
     * Points this JVM at the server without JVM flags: a default proxy selector sends the
     * {@link #HOSTS} through the proxy (others go direct), HTTPS trusts the server's certificate
     * and direct HTTPS connections to the {@link #HOSTS} reach the server. Needs a proxy port.
     * Call {@link #uninstallInProcess()} to undo.
     */
    public synchronized void installInProcess() throws IOException {
        if (proxySocket == null) {
            throw new IllegalStateException("installInProcess needs a proxy port (Options.proxyPort >= 0)");
        }
        if (savedSelector == null) {
            savedSelector = ProxySelector.getDefault();
            savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            try {
                savedContext = SSLContext.getDefault();
            } catch (Exception e) {
                savedContext = null;
            }
        }
        final ProxySelector fallback = savedSelector;
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", getProxyPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
                if (HOSTS.contains(host)) {
                    return Collections.singletonList(proxy);
                }
                return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        SSLContext ctx = clientSslContext();
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(directHere(ctx.getSocketFactory()));
    }

    /**
     * The TLS factory, save that the unconnected socket an HTTPS connection past the proxy
     * (Proxy.NO_PROXY) opens first connects the {@link #HOSTS} to the HTTPS port here, as the hosts
     * file does in hosts mode; TLS is then layered on it by {@code tls}.
     */
    private SSLSocketFactory directHere(SSLSocketFactory tls) {
        return new SSLSocketFactory() {
            @Override
            public Socket createSocket() {
                return new Socket() {
                    @Override
                    public void connect(SocketAddress to, int timeout) throws IOException {
                        String host = ((InetSocketAddress) to).getHostString().toLowerCase(Locale.ROOT);
                        super.connect(HOSTS.contains(host) ? new InetSocketAddress("127.0.0.1", getHttpsPort()) : to, timeout);
                    }
                };
            }

            @Override
            public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                return tls.createSocket(s, host, port, autoClose);
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException {
                return tls.createSocket(host, port);
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
                return tls.createSocket(host, port, localHost, localPort);
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException {
                return tls.createSocket(host, port);
            }

            @Override
            public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
                return tls.createSocket(host, port, localHost, localPort);
            }

            @Override
            public String[] getDefaultCipherSuites() {
                return tls.getDefaultCipherSuites();
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return tls.getSupportedCipherSuites();
            }
        };
    }

    private ProxySelector savedSelector;
    private javax.net.ssl.SSLSocketFactory savedFactory;
    private SSLContext savedContext;

    /** Undoes {@link #installInProcess()}. */
    public synchronized void uninstallInProcess() {
        if (savedSelector != null || savedFactory != null) {
            ProxySelector.setDefault(savedSelector);
            if (savedFactory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
            }
            if (savedContext != null) {
                SSLContext.setDefault(savedContext);
            }
            savedSelector = null;
            savedFactory = null;
            savedContext = null;
        }
    }

    /** Stops every listener. */
    public synchronized void stop() {
        running = false;
        uninstallInProcess();
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
        if (httpServer != null) {
            httpServer.stop(0);
        }
        if (extraHttpServer != null) {
            extraHttpServer.stop(0);
        }
        if (proxySocket != null) {
            try {
                proxySocket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    // ---------------------------------------------------------------- start-up

    private void startAll() throws IOException {
        running = true;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        sslContext = serverSslContext();
        InetAddress bind = InetAddress.getByAddress(parseIp(options.bindAddress));
        if (options.httpsPort >= 0) {
            httpsServer = HttpsServer.create(new InetSocketAddress(bind, options.httpsPort), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            httpsServer.createContext("/", ex -> serve(ex, "https"));
            httpsServer.setExecutor(executor);
            httpsServer.start();
        }
        if (options.httpPort >= 0) {
            httpServer = HttpServer.create(new InetSocketAddress(bind, options.httpPort), 0);
            httpServer.createContext("/", ex -> serve(ex, "http"));
            httpServer.setExecutor(executor);
            httpServer.start();
        }
        if (options.extraHttpPort >= 0) {
            extraHttpServer = HttpServer.create(new InetSocketAddress(bind, options.extraHttpPort), 0);
            extraHttpServer.createContext("/", ex -> serve(ex, "http"));
            extraHttpServer.setExecutor(executor);
            extraHttpServer.start();
        }
        if (options.proxyPort >= 0) {
            proxySocket = new ServerSocket(options.proxyPort, 50, bind);
            executor.execute(this::acceptProxy);
        }
        writeClientFiles();
    }

    private static byte[] parseIp(String ip) {
        String[] parts = ip.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) Integer.parseInt(parts[i]);
        }
        return b;
    }

    private void writeClientFiles() throws IOException {
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
        for (String h : HOSTS) {
            hosts.append("127.0.0.1 ").append(h).append('\n');
        }
        Files.write(getHostsFile(), hosts.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder props = new StringBuilder();
        StringBuilder args = new StringBuilder();
        for (Map.Entry<String, String> e : clientProperties().entrySet()) {
            props.append(e.getKey()).append('=').append(e.getValue().replace("\\", "\\\\")).append('\n');
            args.append("-D").append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        Files.write(workDir.resolve("client.properties"), props.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(workDir.resolve("jvm.args"), args.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes (once) a self-signed key pair with keytool whose names are all {@link #HOSTS}, and a
     * trust store holding its certificate.
     */
    private SSLContext serverSslContext() throws IOException {
        Path keyStore = workDir.resolve("server.p12");
        Path trustStore = getTrustStore();
        String san = "dns:localhost,ip:127.0.0.1";
        for (String h : HOSTS) {
            san += ",dns:" + h;
        }
        Path sanFile = workDir.resolve("server.san");
        boolean fresh = Files.exists(keyStore) && Files.exists(trustStore) && Files.exists(sanFile)
                && san.equals(new String(Files.readAllBytes(sanFile), StandardCharsets.UTF_8));
        try {
            if (!fresh) {
                Files.deleteIfExists(keyStore);
                String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
                Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "3650", "-dname", "CN=tips.example, O=Stand-in",
                        "-ext", "SAN=" + san, "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                        "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                        .redirectErrorStream(true).start();
                byte[] out = p.getInputStream().readAllBytes();
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
                }
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keyStore.toFile())) {
                    ks.load(in, STORE_PASSWORD.toCharArray());
                }
                Certificate cert = ks.getCertificate("standin");
                KeyStore ts = KeyStore.getInstance("PKCS12");
                ts.load(null, null);
                ts.setCertificateEntry("standin", cert);
                try (OutputStream o = new FileOutputStream(trustStore.toFile())) {
                    ts.store(o, STORE_PASSWORD.toCharArray());
                }
                Files.write(sanFile, san.getBytes(StandardCharsets.UTF_8));
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore.toFile())) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            // The first provider's TLS: inside a Robolectric JVM that is Conscrypt, and the JDK's own
            // TLS then fails on curves Conscrypt's EC parameters do not handle.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS set-up: " + e, e);
        }
    }

    /** The data folder: -Dstandin.data, else stubs/standin/data found upward from here or the classes. */
    static Path findDataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null) {
            return Paths.get(prop);
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
            // no code source
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path candidate = p.resolve("stubs").resolve("standin").resolve("data");
                if (Files.isDirectory(candidate)) {
                    return candidate;
                }
                candidate = p.resolve("standin").resolve("data");
                if (Files.isDirectory(candidate)) {
                    return candidate;
                }
            }
        }
        throw new IllegalStateException("data folder not found; pass --data or -Dstandin.data");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex, String scheme) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                // A request without a Host header is served as tips.example, unlike an HTTP/1.1
                // server, which answers 400 when Host is missing.
                host = uri.getHost() != null ? uri.getHost() : "tips.example";
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        Object parsed = Json.parse(text);
                        if (parsed instanceof Map) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) parsed).entrySet()) {
                                params.put(String.valueOf(e.getKey()), e.getValue() == null ? null
                                        : e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        parseForm(text, params);
                    }
                } else {
                    parseForm(text, params);
                }
            }
            Content.Reply reply = content.handle(scheme + "://" + host, uri.getPath(), params);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (RuntimeException e) {
            // Every RuntimeException while handling a request becomes a 500 with a small JSON body
            // carrying the exception text, whatever the path or host.
            byte[] msg = ("{\"stat\":\"500\",\"msg\":" + Json.write(e.toString()) + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    // ---------------------------------------------------------------- proxy

    private void acceptProxy() {
        while (running) {
            try {
                Socket client = proxySocket.accept();
                executor.execute(() -> proxy(client));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** CONNECT host:port tunnels to the HTTPS port; any other request goes to the HTTP port as it came. */
    private void proxy(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
                matched = (b == '\r' || b == '\n') ? (b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0)) : 0;
                // A request head over 64 KiB drops the connection without any reply, where an HTTP
                // server would answer with an error status.
                if (head.size() > 65536) {
                    return;
                }
            }
            String headText = head.toString(StandardCharsets.ISO_8859_1);
            // The CONNECT target is never read: every tunnel goes to the local HTTPS port whatever
            // host and port it names, unlike a real HTTP proxy, which connects to the named
            // target.
            boolean connect = headText.regionMatches(true, 0, "CONNECT ", 0, 8);
            int port = connect ? getHttpsPort() : getHttpPort();
            if (port < 0) {
                c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket upstream = new Socket("127.0.0.1", port)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    c.getOutputStream().flush();
                } else {
                    // Plain requests go to the local HTTP port unchanged, whatever host the
                    // absolute URL in the request line names, unlike a real proxy, which forwards
                    // to that host.
                    upstream.getOutputStream().write(head.toByteArray());
                }
                Thread back = new Thread(() -> pipe(upstream, c), "standin-proxy");
                back.setDaemon(true);
                back.start();
                pipe(c, upstream);
                back.join(30000);
            }
        } catch (Exception e) {
            // connection ended
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    // ---------------------------------------------------------------- main

    /**
     * {@code java -cp <classes> standin.StandInServer [--https-port N] [--http-port N]
     * [--extra-http-port N] [--proxy-port N] [--data DIR] [--work DIR] [--bind IP]}. A port of -1
     * turns that listener off, 0 picks a free one. Prints the client properties and runs until
     * killed.
     */
    public static void main(String[] args) throws Exception {
        Options o = new Options();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            String v = i + 1 < args.length ? args[i + 1] : null;
            switch (a) {
                case "--https-port": o.httpsPort = Integer.parseInt(v); i++; break;
                case "--http-port": o.httpPort = Integer.parseInt(v); i++; break;
                case "--extra-http-port": o.extraHttpPort = Integer.parseInt(v); i++; break;
                case "--proxy-port": o.proxyPort = Integer.parseInt(v); i++; break;
                case "--data": o.dataDir = Paths.get(v); i++; break;
                case "--work": o.workDir = Paths.get(v); i++; break;
                case "--bind": o.bindAddress = v; i++; break;
                case "--ephemeral": {
                    Options e = Options.ephemeral();
                    o.httpsPort = e.httpsPort;
                    o.httpPort = e.httpPort;
                    o.extraHttpPort = e.extraHttpPort;
                    o.proxyPort = e.proxyPort;
                    break;
                }
                default:
                    System.err.println("unknown option " + a);
                    System.exit(2);
            }
        }
        StandInServer server = start(o);
        System.out.println("stand-in server: https " + server.getHttpsPort() + ", http " + server.getHttpPort()
                + (server.getProxyPort() >= 0 ? ", proxy " + server.getProxyPort() : "")
                + ", work " + server.getWorkDir());
        System.out.println("client JVM properties (also in " + server.getWorkDir().resolve("jvm.args") + "):");
        for (Map.Entry<String, String> e : server.clientProperties().entrySet()) {
            System.out.println("  -D" + e.getKey() + "=" + e.getValue());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
