package com.samsung.solution.app.uiportal.root.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import net.xoaframework.host.ServerProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SRV-1: the server starts on a fresh installation folder; the start-up monitor sees the web UI up, writes
 * system_status.properties and the web server answers on the configured port; the embedded JMS broker answers on
 * its TCP port.
 */
public class ServerStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startsAndReportsTheWebUiAvailable() throws Exception {
        try (ServerProcess server = ServerProcess.start(tmp.newFolder("srv"))) {
            assertTrue(server.output(), server.await("Web UI is now available. Application started.", 240));
            File status = new File(server.targetPlatform(), "system_status.properties");
            assertTrue(server.await("Platform versions:", 30));
            assertEquals("web.available=true", new String(Files.readAllBytes(status.toPath()), StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/").openConnection();
            assertTrue(connection.getResponseCode() > 0);
            assertEquals("Apache-Coyote/1.1", connection.getHeaderField("Server"));
            assertTrue(brokerAnswers(server.targetPlatform()));
        }
    }

    /**
     * The broker greets a new TCP connection on the instance's JMS port with its OpenWire format (the frame names
     * "ActiveMQ").
     */
    private static boolean brokerAnswers(File targetPlatform) throws Exception {
        Properties instance = new Properties();
        try (InputStream in = new FileInputStream(new File(targetPlatform, "xoainstance.properties"))) {
            instance.load(in);
        }
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(instance.getProperty("instance.jmsTcpPort")))) {
            socket.setSoTimeout(10000);
            byte[] greeting = new byte[13];
            new DataInputStream(socket.getInputStream()).readFully(greeting);
            return new String(greeting, 5, 8, StandardCharsets.US_ASCII).equals("ActiveMQ");
        }
    }
}
