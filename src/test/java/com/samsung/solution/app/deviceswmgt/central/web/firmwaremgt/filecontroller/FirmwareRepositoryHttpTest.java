/*
 * Starts a server process whose installation folder is a fresh temporary folder, then drives the
 * firmware web context over HTTP and checks the results through PostgreSQL and the file system.
 * The temporary folder is shared state: it is the server's working directory, it holds the stored
 * firmware files, and its name selects the database that database() opens. The test uploads a zip,
 * reads back the single repository row and takes the server-generated name from it. It then
 * downloads the file by that name and asks for an unknown entry. Last, it checks that a non-zip
 * upload leaves the row count and the stored files unchanged.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.filecontroller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import net.xoaframework.host.ServerProcess;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.util.URIUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Firmware files go into the firmware repository through the upload controller of the device software web
 * context (multipart field Filedata), get a database record with the user's metadata, and come back through the
 * download controller by their stored name and version; a file type the repository does not allow is refused.
 */
public class FirmwareRepositoryHttpTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadsRecordsAndDownloadsFirmware() throws Exception {
        // The name "dswfw" also fixes the database name, fleet_dswfw, through database().
        File folder = tmp.newFolder("dswfw");
        // the repository keeps its files under the installation folder (the server's working directory)
        try (ServerProcess server = ServerProcess.start(folder)) {
            // If the start message never appears, the assertion fails and its message is the
            // collected server output.
            assertTrue(server.output(), server.await("All parts started", 240));
            String base = "http://127.0.0.1:" + server.httpPort() + "/deviceswmgt/";
            HttpClient client = new HttpClient();
            byte[] content = "firmware image V4.01.02".getBytes(StandardCharsets.UTF_8);
            File firmware = new File(folder, "M2020_V4.01.02.zip");
            Files.write(firmware.toPath(), content);

            assertEquals(200, upload(client, base, firmware, "zip"));
            String name;
            try (Connection c = database(folder); Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("select name, file_name, file_ver, fw_model, comment, file_type, default_ver, file_size from fw_c_repository")) {
                assertTrue(rs.next());
                // The server generates this name, and the later path check and download query both
                // depend on it.
                name = rs.getString(1);
                assertEquals("M2020_V4.01.02.zip", rs.getString(2));
                assertEquals("V4.01.02", rs.getString(3));
                assertEquals("M2020", rs.getString(4));
                assertEquals("new engine firmware", rs.getString(5));
                assertEquals("zip", rs.getString(6));
                // The default version is set to 1.0.0 independently of the submitted file version
                // V4.01.02, and the stored file name and download query use it.
                assertEquals("1.0.0", rs.getString(7));
                assertEquals(content.length, rs.getLong(8));
                // Exactly one row must exist after a single upload, so the count check below has a
                // known baseline.
                assertFalse(rs.next());
            }
            // The stored file is named from the generated name plus the default version, for
            // example name + "_1.0.0.zip", not from the uploaded file name.
            assertTrue(new File(folder, "unithru_repository_folder/FirmwareRepository/" + name + "_1.0.0.zip").isFile());

            // The query is escaped because the generated name may contain characters that are not
            // allowed in a URL.
            GetMethod download = new GetMethod(base + "firmwareDownload.do?" + URIUtil.encodeQuery(
                    "name=" + name + "&fileVersion=1.0.0&fileName=M2020_V4.01.02.zip"));
            download.setRequestHeader("User-Agent", "Mozilla/5.0");
            assertEquals(200, client.executeMethod(download));
            assertArrayEquals(content, download.getResponseBody());
            // The expected header includes the trailing semicolon, so the comparison is exact.
            assertEquals("attachment; filename=M2020_V4.01.02.zip;", download.getResponseHeader("Content-Disposition").getValue());

            // an unknown entry gives an empty answer
            GetMethod unknown = new GetMethod(base + "firmwareDownload.do?name=nothing&fileVersion=1.0.0&fileName=x.zip");
            assertEquals(200, client.executeMethod(unknown));
            // A missing entry still gives status 200; only the empty body shows that nothing was
            // found.
            assertEquals(0, unknown.getResponseBody().length);

            // the firmware repository takes zip files only: nothing is stored or recorded for another type
            assertEquals(500, upload(client, base, firmware, "exe"));
            try (Connection c = database(folder); Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("select count(*) from fw_c_repository")) {
                assertTrue(rs.next());
                assertEquals(1, rs.getInt(1));
            }
            // A single entry in the folder shows the refused upload wrote no file beside the first
            // one.
            assertEquals(1, new File(folder, "unithru_repository_folder/FirmwareRepository").list().length);
        }
    }

    /**
     * Returns the HTTP status; every part except fileType is the same on each call.
     */
    private static int upload(HttpClient client, String base, File file, String type) throws Exception {
        PostMethod post = new PostMethod(base + "firmwareUpload.do");
        Part[] parts = {new FilePart("Filedata", file), new StringPart("fileName", file.getName()),
            new StringPart("fileVersion", "V4.01.02"), new StringPart("fileType", type),
            new StringPart("firmwareModel", "M2020"), new StringPart("commnet", "new engine firmware")};
        post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
        try {
            return client.executeMethod(post);
        } finally {
            // The connection is released even when executeMethod throws, so the shared client can
            // be reused.
            post.releaseConnection();
        }
    }

    private static Connection database(File folder) throws Exception {
        // The folder name is lowercased and stripped of anything except a–z and 0–9, so "dswfw"
        // maps to fleet_dswfw; it connects as postgres with an empty password.
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/fleet_"
                + folder.getName().toLowerCase().replaceAll("[^a-z0-9]", ""), "postgres", "");
    }
}
