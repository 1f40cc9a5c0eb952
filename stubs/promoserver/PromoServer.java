// Stand-in for the promo server: serves the files of a folder over HTTPS on 127.0.0.1, on a free
// port, with a certificate for promo-server.example that keytool makes at the first start and that
// this JVM then trusts. start() points the JVM's https.proxyHost and https.proxyPort at it, so that
// the app's own address, https://promo-server.example/..., reaches it unchanged through a tunnel.
package promoserver;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class PromoServer {
    /** The sample files: a notification for an app that isn't installed. */
    public static final File SAMPLE = new File("stubs/promo-server");

    private static final String HOST = "promo-server.example";
    private static final String PASSWORD = "promo-server";
    private static SSLContext tls;

    public static ServerSocket start(final File folder) throws Exception {
        final SSLContext context = tls();
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket tunnel = server.accept()) {
                        requestLine(tunnel.getInputStream()); // CONNECT promo-server.example:443
                        tunnel.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
                        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(tunnel, HOST, 443, true);
                        socket.setUseClientMode(false);
                        File file = new File(folder, requestLine(socket.getInputStream()).split(" ")[1]);
                        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                        OutputStream out = socket.getOutputStream();
                        out.write(((file.isFile() ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: "
                                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                        out.write(body);
                        socket.close();
                    } catch (IOException e) {
                        // a broken connection, or the server was closed
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(server.getLocalPort()));
        return server;
    }

    /** Reads a request's head and returns its first line. */
    private static String requestLine(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            head.append((char) b);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }

    /** Makes a key and certificate for HOST and has this JVM's HTTPS connections trust it. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("promo-server", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                    "-keyalg", "RSA", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }
        return tls;
    }
}
