/*
 * Stores uploaded streams as files under one base folder and serves them back by an id string of
 * the form name;instanceId;md5. uploadFile copies the stream to a new file while computing its
 * MD5, then builds the id from the file name, this instance's id and the Base64 digest.
 * downloadFile splits that id. When the instance part names this instance it opens the file
 * directly; otherwise it looks up the owning instance through the listing service and fetches the
 * data from it over HTTP.
 */
package com.samsung.solution.xoah.spireq.central.business.shared.file;

import com.samsung.solution.xoah.spireq.common.localapi.shared.file.DownloadUtils;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.repository.DeleteOnCloseFileInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.shared.file.ISharedFileRepository;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class CentralSharedFileRepository implements ISharedFileRepository {
    /**
     * downloadFile splits on the same character and requires exactly three parts, so no part may
     * contain a semicolon. The Base64 digest never does.
     */
    private static final String FILE_ID_FORMAT = "%s;%s;%s";

    private final InstanceSettingsService instanceSettingsService;

    private final IListingManagerService listingManagerService;

    private final File basePath;

    public CentralSharedFileRepository(InstanceSettingsService instanceSettingsService,
                                       IListingManagerService listingManagerService,
                                       String basepath) throws IOException {
        this.instanceSettingsService = instanceSettingsService;
        this.listingManagerService = listingManagerService;
        basePath = new File(basepath);
        // An existing folder is reused as it is. mkdirs also creates missing parents, and only a
        // false result from it stops construction.
        if (!basePath.exists() && !basePath.mkdirs()) {
            throw new IOException("Cannot create folder for file storage");
        }
    }

    public InputStream downloadFile(String fileInfoString) throws IOException {
        if (StringUtils.isEmpty(fileInfoString)) {
            throw new IllegalArgumentException("file id should not be empty");
        }

        // Only the first two parts are read below; the whole string, digest included, is passed on
        // unchanged for a remote download.
        String[] fileInfo = fileInfoString.split(";");

        // Example: "a.tmp;i1;abc==" gives three parts, while "a.tmp;i1" fails this check.
        if (fileInfo.length != 3) {
            throw new IllegalArgumentException("file id should be in format: \"{id};{instanceId};{md5sum}\"");
        }

        String fileId = fileInfo[0];
        String instanceId = fileInfo[1];

        if (instanceId.equals(instanceSettingsService.getInstance().getInstanceId()))  {
            File localFile = getLocalFile(fileId);
            // Canonical paths resolve any .. segments in the id, so an id such as ../x that leads
            // out of the base folder is refused before anything is opened.
            if (!isInBasePath(localFile)) {
                throw new IllegalArgumentException("file id should refer to a file in the file storage");
            }
            return new DeleteOnCloseFileInputStream(localFile);
        } else {
            // messagebroker app will serve this request.
            IListingService<Instance> instanceListingService = listingManagerService.getService(Instance.class.getName());

            // Only the first instance with a matching id is used. An empty result falls through to
            // the FileNotFoundException below.
            List<Instance> instances = instanceListingService.getListingByProperty(InstanceProperties.INSTANCE_ID.getId(), instanceId);
            if (instances.size() > 0) {
                Instance instance = instances.get(0);

                // The remote instance is reached at its root web URL plus this fixed path, and it
                // receives the full id string.
                String url = instance.getInstanceRootWebUrl() + "/unithru.messagebroker/largedatatransfer";
                return DownloadUtils.downloadFile(url, fileInfoString);

            }
        }

        throw new FileNotFoundException("No instances with id=\"" + instanceId + "\" found");
    }

    public String uploadFile(InputStream stream) throws IOException {
        try {
            // The digest is fed as the copy reads through dis, so md.digest() below covers exactly
            // the bytes written to the file.
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream dis = new DigestInputStream(stream, md);
            String fileId = UUID.randomUUID().toString();
            // createTempFile puts a random number and the .tmp suffix after the UUID prefix, so
            // the stored name differs from fileId; file.getName() is what goes into the returned
            // id.
            File file = createLocalFile(fileId);
            OutputStream outputStream = null;

            try {
                outputStream = FileUtils.openOutputStream(file);
                IOUtils.copy(dis, outputStream);
            } finally {
                // Closing dis also closes the caller's stream. Both closes swallow their own
                // errors, so a copy failure is the exception that surfaces.
                IOUtils.closeQuietly(dis);
                IOUtils.closeQuietly(outputStream);
            }
            String instanceId = instanceSettingsService.getInstance().getInstanceId();
            return String.format(FILE_ID_FORMAT, file.getName(), instanceId, new String(Base64.encodeBase64(md.digest()), "utf-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("Can't get MD5 digest", e);
        }
    }

    private File getLocalFile(String fileId) {
        return new File(basePath, fileId);
    }

    private boolean isInBasePath(File file) throws IOException {
        String base = basePath.getCanonicalPath();
        // The trailing separator stops a sibling folder such as /data/files2 from passing as
        // inside /data/files.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private File createLocalFile(String fileId) throws IOException {
        return File.createTempFile(fileId, null, basePath);
    }
}
