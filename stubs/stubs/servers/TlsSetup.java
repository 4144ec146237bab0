package stubs.servers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands for the school-list host's TLS certificate: at start it makes (once) a certificate for
 * {@code school-list.example} with the JDK's {@code keytool} (PKCS12, SAN dns:school-list.example),
 * a trust store holding it, and points {@code javax.net.ssl.trustStore}/{@code trustStorePassword}
 * at that store when they are not set, so the app's TLS client trusts the stand-in server.
 * The server side's {@link SSLContext} is taken from the JVM's default provider (Conscrypt under
 * Robolectric, whose JVM can no longer run the JDK's own TLS once Conscrypt is installed).
 */
public final class TlsSetup {

    public static final String HOST = "school-list.example";
    private static final String ALIAS = "school-list";
    private static final String PASSWORD = "changeit";

    private static File sKeyStore;

    private TlsSetup() {
    }

    /**
     * The folder the stores go in: {@code -Dstubs.tls.dir}, else {@code target/stubs-tls} under
     * the working folder (the Maven build folder), else the temp folder.
     */
    static File dir() {
        String configured = System.getProperty("stubs.tls.dir");
        if (configured != null && !configured.isEmpty()) {
            return new File(configured);
        }
        File target = new File(System.getProperty("user.dir"), "target");
        if (target.isDirectory()) {
            return new File(target, "stubs-tls");
        }
        return new File(System.getProperty("java.io.tmpdir"), "stubs-tls");
    }

    /** Makes the key store and trust store when missing and sets the trust store properties. */
    public static synchronized void prepare() throws IOException {
        File dir = dir();
        File keyStore = new File(dir, "school-list.p12");
        File trustStore = new File(dir, "trust.p12");
        if (!keyStore.isFile() || !trustStore.isFile()) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            keyStore.delete();
            trustStore.delete();
            File cert = new File(dir, "school-list.cer");
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST,
                    "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", ALIAS, "-keystore", keyStore.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", cert.getPath(),
                    "-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        }
        sKeyStore = keyStore;
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }

    /** The server's TLS context: the default provider's "TLS" with the school-list key. */
    public static synchronized SSLContext serverContext() throws IOException, GeneralSecurityException {
        if (sKeyStore == null) {
            prepare();
        }
        KeyStore keyStore;
        try {
            // the JDK's reader for the file the JDK's keytool wrote, whatever provider is first
            keyStore = KeyStore.getInstance("PKCS12", "SUN");
        } catch (java.security.NoSuchProviderException | java.security.KeyStoreException e) {
            keyStore = KeyStore.getInstance("PKCS12");
        }
        try (InputStream in = new FileInputStream(sKeyStore)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: "
                        + new String(output, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
