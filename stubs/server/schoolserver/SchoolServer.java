/*
 * Stand-in of the school server (https://203.0.113.10/..., https://192.168.1.7/...), the routine service
 * (https://routine.example, https://routine-api.example, https://schedule.example), the mailer (https://mailer.example),
 * the docs.google.com viewer, the schools' websites and the lessons' video pages, used by the tests and the start
 * command (README.md, "Stand-ins (stubs/)"). The app keeps its URLs: start() sets the JVM's proxy setting
 * (socksProxyHost/socksProxyPort) to a SOCKS5 listener on loopback that hands every connection to a local HTTP server
 * (port 80 targets) or HTTPS server (port 443 targets, a key made by keytool at start-up and trusted through
 * javax.net.ssl.trustStore), and counts the bytes each way (the device's traffic). Nothing is ever connected to the
 * outside.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SchoolServer {
    /** System properties that mark the running stand-in (one per JVM, whatever class loader started it). */
    public static final String PROP_SOCKS_PORT = "schoolserver.socksPort";
    public static final String PROP_HTTP_PORT = "schoolserver.httpPort";
    public static final String PROP_TRUST_STORE = "schoolserver.trustStore";
    /** Optional: path of the data file (default stubs/server/school-world.json under the working directory). */
    public static final String PROP_DATA = "schoolserver.data";
    /** Optional: -Dschoolserver.log=true prints each request to stderr. */
    public static final String PROP_LOG = "schoolserver.log";
    /** The bytes the device received from and sent to every host through the stand-in (what ShadowTrafficStats reports). */
    public static final String PROP_RX_BYTES = "schoolserver.rxBytes";
    public static final String PROP_TX_BYTES = "schoolserver.txBytes";

    /** Host names the TLS certificate covers. */
    static final String[] TLS_NAMES = {"routine.example", "routine-api.example", "schedule.example", "mailer.example", "docs.google.com",
        "www.youtube.com", "www.facebook.com"};
    static final String STORE_PASSWORD = "schoolserver";
    private static final String LOCK = "schoolserver.lock";  // a literal: the same object in every class loader
    private static final String CONTROL_RESET = "/__schoolserver/reset";

    private static File dataFile;
    private static Router router;

    private SchoolServer() {
    }

    /** Starts the stand-in once per JVM and (re)applies the proxy and trust settings. */
    public static void start() {
        synchronized (LOCK) {
            if (System.getProperty(PROP_HTTP_PORT) == null) {
                try {
                    launch();
                } catch (Exception e) {
                    throw new IllegalStateException("school server stand-in did not start", e);
                }
            }
            applySettings();
        }
    }

    /** Reloads the seed data and forgets what was stored (attendance, marks, devices, tokens, mails). Starts it if needed. */
    public static void reset() {
        start();
        try {
            URL url = new URL("http://127.0.0.1:" + System.getProperty(PROP_HTTP_PORT) + CONTROL_RESET);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            int code = c.getResponseCode();
            c.getInputStream().close();
            if (code != 200) throw new IllegalStateException("reset answered " + code);
        } catch (IOException e) {
            throw new IllegalStateException("school server stand-in did not reset", e);
        }
    }

    public static int socksPort() {
        start();
        return Integer.parseInt(System.getProperty(PROP_SOCKS_PORT));
    }

    /** Runs the stand-in on its own and prints the settings a client JVM needs. */
    public static void main(String[] args) throws Exception {
        System.setProperty(PROP_LOG, System.getProperty(PROP_LOG, "true"));
        start();
        System.out.println("-DsocksProxyHost=127.0.0.1 -DsocksProxyPort=" + System.getProperty(PROP_SOCKS_PORT)
                + " -Djavax.net.ssl.trustStore=" + System.getProperty(PROP_TRUST_STORE)
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    private static void applySettings() {
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", System.getProperty(PROP_SOCKS_PORT));
        System.setProperty("socksProxyVersion", "5");
        System.clearProperty("http.proxyHost");   // an HTTP proxy would win over SOCKS
        System.clearProperty("https.proxyHost");
        System.setProperty("javax.net.ssl.trustStore", System.getProperty(PROP_TRUST_STORE));
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---- start-up ----

    private static void launch() throws Exception {
        dataFile = findDataFile();
        Store.load(dataFile);
        router = new Router();
        for (Api api : apis()) api.routes(router);

        initJdkTls();
        File keyStore = makeKeyStore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);

        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        HttpServer http = HttpServer.create(loopback, 50);
        HttpsServer https = HttpsServer.create(loopback, 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        ExecutorService pool = Executors.newCachedThreadPool(r -> daemon(r, "schoolserver-http"));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", new Dispatch());
            s.setExecutor(pool);
        }
        // threads inherit daemon-ness: starting from a daemon thread keeps the servers from holding the JVM open
        Thread starter = daemon(() -> {
            http.start();
            https.start();
        }, "schoolserver-start");
        starter.start();
        starter.join();

        ServerSocket socks = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int httpPort = http.getAddress().getPort(), httpsPort = https.getAddress().getPort();
        daemon(() -> {
            while (true) {
                try {
                    Socket s = socks.accept();
                    daemon(() -> socks5(s, httpPort, httpsPort), "schoolserver-socks").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "schoolserver-socks-accept").start();

        System.setProperty(PROP_TRUST_STORE, keyStore.getPath());
        System.setProperty(PROP_SOCKS_PORT, String.valueOf(socks.getLocalPort()));
        System.setProperty(PROP_HTTP_PORT, String.valueOf(httpPort));
    }

    /**
     * Robolectric puts Conscrypt first among the JVM's security providers. The JDK's TLS classes (used by the HTTPS
     * side) fail to initialise with Conscrypt's EC parameters, so they are initialised once with Conscrypt set aside.
     */
    private static void initJdkTls() throws Exception {
        Provider[] providers = Security.getProviders();
        List<Provider> aside = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                aside.add(providers[i]);
                positions.add(i + 1);
            }
        }
        for (Provider p : aside) Security.removeProvider(p.getName());
        try {
            SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
            c.init(null, null, null);
            c.createSSLEngine();
        } finally {
            for (int i = 0; i < aside.size(); i++) Security.insertProviderAt(aside.get(i), positions.get(i));
        }
    }

    private static File findDataFile() {
        String p = System.getProperty(PROP_DATA);
        File f = p != null ? new File(p) : new File(System.getProperty("user.dir"), "stubs/server/school-world.json");
        if (!f.isFile()) {
            try {  // <root>/target/test-classes/schoolserver/SchoolServer.class -> <root>/stubs/server/school-world.json
                File cls = new File(SchoolServer.class.getResource("SchoolServer.class").toURI());
                f = new File(cls.getParentFile().getParentFile().getParentFile().getParentFile(), "stubs/server/school-world.json");
            } catch (Exception ignored) {
                // keep f: the error below names it
            }
        }
        if (!f.isFile()) throw new IllegalStateException("data file not found: " + f + " (set -D" + PROP_DATA + ")");
        return f;
    }

    /** Every class named *Api in this package (the known ones, plus any found next to this class). */
    private static List<Api> apis() throws Exception {
        TreeSet<String> names = new TreeSet<>(Arrays.asList("MailerApi", "RoutineApi", "StudentApi", "TeacherApi"));
        try {
            File dir = new File(SchoolServer.class.getResource("SchoolServer.class").toURI()).getParentFile();
            String[] files = dir.list();
            for (String f : files == null ? new String[0] : files) {
                if (f.endsWith("Api.class") && !f.contains("$") && !f.equals("Api.class")) names.add(f.substring(0, f.length() - 6));
            }
        } catch (Exception ignored) {
            // not a directory (e.g. a jar): the known list only
        }
        List<Api> out = new ArrayList<>();
        for (String n : names) {
            Class<?> c = Class.forName("schoolserver." + n, true, SchoolServer.class.getClassLoader());
            if (Api.class.isAssignableFrom(c) && !c.isInterface()) out.add((Api) c.getDeclaredConstructor().newInstance());
        }
        return out;
    }

    private static File makeKeyStore() throws Exception {
        File dir = Files.createTempDirectory("schoolserver").toFile();
        File ks = new File(dir, "schoolserver.p12");
        // the addresses twice: the Apache client's hostname check reads DNS names only
        StringBuilder san = new StringBuilder("ip:203.0.113.10,ip:192.168.1.7,dns:203.0.113.10,dns:192.168.1.7");
        for (String n : TLS_NAMES) san.append(",dns:").append(n);
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        List<String> cmd = Arrays.asList(keytool, "-genkeypair", "-alias", "schoolserver", "-keyalg", "EC", "-groupname", "secp256r1",
                "-validity", "3650", "-dname", "CN=routine.example, O=Pathshala school server stand-in", "-ext", "SAN=" + san,
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0 || !ks.isFile()) throw new IllegalStateException("keytool failed: " + out);
        ks.deleteOnExit();
        dir.deleteOnExit();
        return ks;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- HTTP side ----

    private static final class Dispatch implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String hostHeader = ex.getRequestHeaders().getFirst("Host");
                String host = hostHeader == null ? "" : hostHeader.toLowerCase();
                URI uri = ex.getRequestURI();
                Reply reply;
                if (CONTROL_RESET.equals(uri.getPath()) && host.equals("127.0.0.1:" + System.getProperty(PROP_HTTP_PORT))) {
                    Store.load(dataFile);
                    reply = Reply.text("reset");
                } else {
                    int colon = host.lastIndexOf(':');
                    if (colon > 0 && !host.endsWith("]")) host = host.substring(0, colon);
                    byte[] body = ex.getRequestBody().readAllBytes();
                    Call call = new Call(ex.getRequestMethod(), host, uri.getPath(), uri.getRawQuery(),
                            ex.getRequestHeaders().getFirst("Content-Type"), body);
                    try {
                        reply = router.dispatch(call);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply = Reply.text(500, "stand-in error: " + e);
                    }
                }
                if (Boolean.getBoolean(PROP_LOG)) {
                    System.err.println("schoolserver: " + ex.getRequestMethod() + " " + host + uri + " -> " + reply.status);
                }
                ex.getResponseHeaders().set("Content-Type", reply.type);
                ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                ex.close();
            }
        }
    }

    // ---- SOCKS5 side (RFC 1928: no authentication, CONNECT, IPv4 or domain-name targets) ----

    private static void socks5(Socket client, int httpPort, int httpsPort) {
        try (Socket c = client) {
            c.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            boolean noAuth = false;
            for (byte m : methods) noAuth |= m == 0;
            // Unlike a full SOCKS5 server under RFC 1928, which may also negotiate GSSAPI or
            // username/password, this one accepts only method 0 (no authentication) and answers
            // any other offer with 0xFF, no acceptable method, then closes.
            out.write(new byte[]{5, (byte) (noAuth ? 0 : 0xFF)});
            out.flush();
            if (!noAuth) return;

            if (in.readUnsignedByte() != 5) return;
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();  // reserved
            int atyp = in.readUnsignedByte();
            String host;
            if (atyp == 1) {
                byte[] a = new byte[4];
                in.readFully(a);
                host = (a[0] & 255) + "." + (a[1] & 255) + "." + (a[2] & 255) + "." + (a[3] & 255);
            } else if (atyp == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            } else {
                socksReply(out, 8);  // IPv6 or unknown address type: not supported
                return;
            }
            int port = in.readUnsignedShort();
            if (cmd != 1) {
                socksReply(out, 7);  // only CONNECT
                return;
            }
            // Unlike a SOCKS5 proxy, this never connects to the requested host. Only the port
            // chooses the loopback HTTP or HTTPS server, and the host name or address is used for
            // the log alone.
            int target = port == 80 ? httpPort : port == 443 ? httpsPort : -1;
            if (target < 0) {
                socksReply(out, 5);  // refused: the stand-in answers ports 80 and 443 only
                return;
            }
            if (Boolean.getBoolean(PROP_LOG)) System.err.println("schoolserver: SOCKS CONNECT " + host + ":" + port);
            try (Socket up = new Socket(Proxy.NO_PROXY)) {
                up.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), target));
                socksReply(out, 0);
                c.setSoTimeout(0);
                Thread back = daemon(() -> pipe(up, c, PROP_RX_BYTES), "schoolserver-pipe");
                back.start();
                pipe(c, up, PROP_TX_BYTES);
                back.join();
            }
        } catch (Exception e) {
            // the client went away: nothing to do
        }
    }

    private static void socksReply(OutputStream out, int code) throws IOException {
        out.write(new byte[]{5, (byte) code, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    /** Copies from one socket to the other until end of stream, then half-closes the receiver; counts the bytes. */
    private static void pipe(Socket from, Socket to, String counter) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
                synchronized (LOCK) {
                    System.setProperty(counter, String.valueOf(Long.getLong(counter, 0) + n));
                }
            }
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
