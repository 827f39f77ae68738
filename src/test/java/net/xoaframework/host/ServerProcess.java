package net.xoaframework.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server started as the README starts it, in its own JVM, on an installation folder made by the test and a
 * fresh database on the test PostgreSQL.
 */
public final class ServerProcess implements AutoCloseable {

    public static final String PG_PORT = System.getProperty("pg.port", "55432");

    private final Process process;
    /**
     * The reader thread appends while await and output read from the test thread, so a
     * StringBuffer is used for its synchronized methods.
     */
    private final StringBuffer output = new StringBuffer();
    private final File targetPlatform;
    private final int httpPort;
    /** A first run with user_default.properties: the user part makes that administrator after the start's last line. */
    private volatile boolean firstRunAdministrator;

    private ServerProcess(File targetPlatform, int httpPort, boolean firstRunAdministrator, Process process) {
        this.targetPlatform = targetPlatform;
        this.httpPort = httpPort;
        this.firstRunAdministrator = firstRunAdministrator;
        this.process = process;
        final InputStream in = process.getInputStream();
        // The output is drained on its own thread so the child never blocks on a full pipe.
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    output.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // A read error is kept in the output text so a test that prints it sees why the
                // output ends.
                output.append(e);
            }
        }, "server output");
        // A daemon thread, so it cannot hold the test JVM open.
        reader.setDaemon(true);
        reader.start();
    }

    /** Makes the installation folder (db.properties on a new database named after it) and starts the server on it. */
    public static ServerProcess start(File targetPlatform, String... jvmOptions) throws IOException, SQLException {
        // Only a-z and 0-9 remain after "fleet_", so the name can stand unquoted in the SQL below.
        // For example, folder "Run-1" gives fleet_run1. awaitFirstUser builds the same name, and
        // the two must stay in step.
        String database = "fleet_" + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + PG_PORT + "/postgres", "postgres", "");
             Statement s = c.createStatement()) {
            // Dropping first gives every start an empty database, even when a folder name is
            // reused.
            s.execute("DROP DATABASE IF EXISTS " + database);
            s.execute("CREATE DATABASE " + database);
        }
        write(new File(targetPlatform, "db.properties"), "db.driver.classname=org.postgresql.Driver\n"
                + "db.url=jdbc:postgresql://127.0.0.1:" + PG_PORT + "/" + database + "\ndb.username=postgres\ndb.password=\n");
        // Port 0 lets the system pick a free port.
        int httpPort = freePort();
        // XML form, because restart reads httpPort back with loadFromXML.
        write(new File(targetPlatform, "webserver.properties"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
                + "<entry key=\"httpPort\">" + httpPort + "</entry>\n<entry key=\"httpsPort\">" + freePort() + "</entry>\n"
                + "<entry key=\"sslEnabled\">false</entry>\n</properties>\n");
        write(new File(targetPlatform, "xoainstance.properties"), "instance.id=" + database + "\ninstance.role=Standalone\n"
                + "instance.jmsTcpPort=" + freePort() + "\n" + "instance.builtInSiteManagerName=Local-" + database + "\n");
        return launch(targetPlatform, httpPort, jvmOptions);
    }

    /** Starts the server again on an installation folder (and its database) that a stopped server left. */
    public static ServerProcess restart(File targetPlatform, String... jvmOptions) throws IOException {
        java.util.Properties webServer = new java.util.Properties();
        try (InputStream in = Files.newInputStream(new File(targetPlatform, "webserver.properties").toPath())) {
            webServer.loadFromXML(in);
        }
        // A missing file throws IOException, and a missing httpPort entry makes parseInt throw
        // NumberFormatException.
        return launch(targetPlatform, Integer.parseInt(webServer.getProperty("httpPort")), jvmOptions);
    }

    private static ServerProcess launch(File targetPlatform, int httpPort, String... jvmOptions) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.util=ALL-UNNAMED",
                "--add-opens", "java.base/java.io=ALL-UNNAMED", "--add-opens", "java.base/java.util.concurrent=ALL-UNNAMED",
                "-Dhost.stopClass=com.samsung.dpd.unithru.utils.osgi.stopper.ApplicationStopper"));
        // These come before -cp, so they act as JVM options rather than program arguments.
        command.addAll(Arrays.asList(jvmOptions));
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), HostLauncher.class.getName(),
                targetPlatform.getPath()));
        // This is checked once at launch, so a file created later does not count.
        boolean firstRunAdministrator = new File(targetPlatform, "user_default.properties").exists();
        // Stderr is merged into the one stream the reader thread drains.
        return new ServerProcess(targetPlatform, httpPort, firstRunAdministrator,
                new ProcessBuilder(command).redirectErrorStream(true).start());
    }

    private static int freePort() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void write(File file, String content) throws IOException {
        // The file must have a parent path. An existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Waits until the output holds the text (and, on a first run with user_default.properties, until its administrator
     * is stored); false when the time runs out or the server ends first.
     */
    public boolean await(String text, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            if (output.indexOf(text) >= 0) {
                // The administrator wait has its own deadline 180 s past this one, so await(x, 60)
                // can take up to 240 s.
                return !firstRunAdministrator || awaitFirstUser(end + 180000);
            }
            if (!process.isAlive()) {
                // The pause lets the reader thread append the last output before the final check.
                Thread.sleep(200);
                return output.indexOf(text) >= 0;
            }
            Thread.sleep(200);
        }
        return false;
    }

    private boolean awaitFirstUser(long end) throws InterruptedException {
        String url = "jdbc:postgresql://127.0.0.1:" + PG_PORT + "/fleet_"
                + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        while (System.currentTimeMillis() < end) {
            try (Connection c = DriverManager.getConnection(url, "postgres", "");
                 ResultSet r = c.createStatement().executeQuery("SELECT 1 FROM usermgt_c_user")) {
                if (r.next()) {
                    // Cleared so that a later await does not wait for the administrator again.
                    firstRunAdministrator = false;
                    return true;
                }
            } catch (SQLException e) {
                // the user table comes with the user part
            }
            Thread.sleep(500);
        }
        return false;
    }

    /** Asks the server to stop, as the service manager does, and waits for the end of its process. */
    public int stop() throws Exception {
        // kill(1) rather than Process.destroy(), which would close the output before the server has written it.
        new ProcessBuilder("kill", "-TERM", String.valueOf(Process.class.getMethod("pid").invoke(process))).start().waitFor();
        // The server gets 90 s to stop after SIGTERM before it is killed.
        if (!process.waitFor(90, java.util.concurrent.TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        // The pause lets the reader thread take in the trailing output.
        Thread.sleep(200);
        return process.exitValue();
    }

    public String output() {
        return output + (process.isAlive() ? "" : "\n[exit " + process.exitValue() + "]");
    }

    public int httpPort() {
        return httpPort;
    }

    public File targetPlatform() {
        return targetPlatform;
    }

    @Override
    public void close() throws InterruptedException {
        // After stop this does nothing; it only kills a process still running.
        if (process.isAlive()) {
            process.destroyForcibly().waitFor();
        }
    }
}
