/*
 * Checks that RemoteRepositoryReplier serves a file under unithru_repository_folder below user.dir
 * and refuses one outside it. The test points user.dir at a temporary directory. It writes one
 * file inside the folder and one beside it, then requests each by absolute path. A served response
 * carries the content and no message code. A refused one carries a message code and a null stream.
 * The finally block restores user.dir and deletes the directory whatever the outcome.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** A remote site gets the files of the repository folder, and no others. */
public class RemoteRepositoryReplierTest {

    @Test
    public void servesRepositoryFilesOnly() throws Exception {
        File workDir = Files.createTempDirectory("replier").toFile();
        String userDir = System.getProperty("user.dir");
        // user.dir is a JVM-wide property, so its old value is kept and put back in finally for
        // the tests that run after this one.
        System.setProperty("user.dir", workDir.getPath());
        try {
            File entry = new File(workDir, "unithru_repository_folder/firmware/fw_1.0.0.bin");
            FileUtils.writeStringToFile(entry, "firmware", "UTF-8");
            File outside = new File(workDir, "db.properties");
            FileUtils.writeStringToFile(outside, "db.password=secret", "UTF-8");

            RepEntryResponse served = new RemoteRepositoryReplier().onRequest(null, new RepEntryRequest(entry.getAbsolutePath()));
            assertNull(served.messageCodeIdException);
            assertEquals("firmware", IOUtils.toString(served.inputStream, "UTF-8"));
            // Closes the stream the replier opened before the directory is deleted.
            served.inputStream.close();

            RepEntryResponse refused = new RemoteRepositoryReplier().onRequest(null, new RepEntryRequest(outside.getAbsolutePath()));
            assertNotNull(refused.messageCodeIdException);
            assertNull(refused.inputStream);
        } finally {
            System.setProperty("user.dir", userDir);
            FileUtils.deleteQuietly(workDir);
        }
    }
}
