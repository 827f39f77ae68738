/*
 * Stores uploaded site manager installer packages in a named platform software repository and
 * keeps one database record per package, then serves them back for listing, download and removal.
 * An upload by file path opens the file twice: the first pass scans the zip to derive name,
 * version, description and site manager type, and the second streams the bytes into the repository
 * through the stream-based add. That add checks type and version, refuses a type and version
 * already recorded, stores the entry and records its URI and size. Removal and download find the
 * repository entry again by the URI saved in the record, so the record's fileurl ties the two
 * stores together.
 */
package com.samsung.solution.app.sitemgt.central.business.smupdate;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerFileUploadException;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteMgrUploadAppinfoDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CloseShieldInputStream;
import org.apache.log4j.Logger;
import org.osgi.framework.Version;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Repository of the site manager installers (".app" packages) offered to site managers for
 * self-update. The package file goes into the platform software repository; its description
 * (name, site manager type, version, size, URI) goes into the database.
 * <p>
 * A package is a zip archive holding an application descriptor (AppInfo.xml with Name, Version
 * and Description). A package that also holds a Windows installer (*.exe) updates Host site
 * managers; any other package is an application package for Device site managers.
 */
public class SiteMgrInstallerRepositoryManager implements IFileUploadForSiteManager {

    private static final Logger logger = Logger.getLogger(SiteMgrInstallerRepositoryManager.class);

    /** Name of the application descriptor inside a package. */
    static final String DESCRIPTOR_NAME = "AppInfo.xml";

    /** Type of the repository entries (also the only extension the repository accepts). */
    private static final String ENTRY_TYPE = "app";

    /**
     * Listing property findEntry queries with the URI that addSiteManagerFile saved as the
     * record's fileurl.
     */
    private static final String URI_PROPERTY = "uri";

    private final ISiteMgrUploadAppinfoDao uploadAppinfoDao;
    private final IRepositoryService repositoryService;
    /**
     * Resolved through repositoryService on each call rather than held, so each operation sees the
     * repository as it is at that moment.
     */
    private final String repositoryName;

    public SiteMgrInstallerRepositoryManager(ISiteMgrUploadAppinfoDao uploadAppinfoDao,
            IRepositoryService repositoryService, String repositoryName) {
        this.uploadAppinfoDao = uploadAppinfoDao;
        this.repositoryService = repositoryService;
        this.repositoryName = repositoryName;
    }

    /**
     * Description of a package read from its content.
     */
    static final class PackageInfo {
        final String name;
        final String version;
        final String description;
        /**
         * Host when the archive holds any entry ending in .exe, in any folder and any letter case,
         * otherwise Device.
         */
        final ISiteManager.SiteManagerType type;

        PackageInfo(String name, String version, String description, ISiteManager.SiteManagerType type) {
            this.name = name;
            this.version = version;
            this.description = description;
            this.type = type;
        }
    }

    /**
     * Reads the descriptor and the kind of a package. Fails with ValidationFailed when the stream is
     * no zip archive, holds no descriptor, or the descriptor lacks a name or a valid version.
     */
    static PackageInfo readPackageInfo(InputStream packageStream) throws SiteManagerFileUploadException {
        // getNextEntry positions this stream at each entry's data in turn, so the descriptor must
        // be parsed while its entry is current.
        ZipInputStream zip = new ZipInputStream(packageStream);
        Element descriptor = null;
        boolean hasInstaller = false;
        int entries = 0;
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                entries++;
                String entryName = entry.getName();
                String lowerName = entryName.toLowerCase(Locale.ENGLISH);
                if (entry.isDirectory()) {
                    continue;
                }
                // Names are compared lowercased with Locale.ENGLISH, so "Setup.EXE" and
                // "bin/setup.exe" both mark the package as a Host installer.
                if (lowerName.endsWith(".exe")) {
                    hasInstaller = true;
                } else if (descriptor == null
                        && (lowerName.equals(DESCRIPTOR_NAME.toLowerCase(Locale.ENGLISH))
                                || lowerName.endsWith("/" + DESCRIPTOR_NAME.toLowerCase(Locale.ENGLISH)))) {
                    // Only the first matching entry is parsed; it may sit at the root or under any
                    // folder, e.g. "Pkg/AppInfo.XML" lowercases to "pkg/appinfo.xml", which ends
                    // with "/appinfo.xml". The close shield keeps the XML parser from closing the
                    // zip stream, which the following getNextEntry still needs.
                    descriptor = parseDescriptor(new CloseShieldInputStream(zip));
                }
            }
        } catch (IOException e) {
            // Covers both an unreadable stream and data that is not in zip format.
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "The file is not a valid package", e);
        }
        // An archive with entries but no matching descriptor fails here just like an empty stream.
        if (entries == 0 || descriptor == null) {
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "The package holds no " + DESCRIPTOR_NAME);
        }
        String name = childText(descriptor, "Name");
        String version = childText(descriptor, "Version");
        if (name == null || version == null) {
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "The package descriptor lacks the name or the version");
        }
        try {
            // Only checks the format with the OSGi parser (e.g. "2.1.0" passes, "2.x" throws); the
            // original string is what gets stored.
            Version.parseVersion(version);
        } catch (IllegalArgumentException e) {
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "Invalid package version " + version, e);
        }
        return new PackageInfo(name, version, childText(descriptor, "Description"),
                hasInstaller ? ISiteManager.SiteManagerType.Host : ISiteManager.SiteManagerType.Device);
    }

    /**
     * Every parser failure becomes ValidationFailed, so callers see one error kind for a bad
     * descriptor.
     */
    private static Element parseDescriptor(InputStream xml) throws SiteManagerFileUploadException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setExpandEntityReferences(false);
            // With this feature set, a descriptor containing a DOCTYPE declaration fails to parse;
            // a parser that does not recognise the feature makes setFeature throw
            // ParserConfigurationException, reported the same way.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(xml);
            return document.getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "Invalid package descriptor", e);
        }
    }

    /** @return the trimmed text of the first child element of that name, or null when absent or blank. */
    private static String childText(Element parent, String name) {
        // getElementsByTagName searches all descendants in document order, so the first element of
        // that name at any depth is used.
        NodeList nodes = parent.getElementsByTagName(name);
        if (nodes.getLength() == 0) {
            return null;
        }
        String text = nodes.item(0).getTextContent();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text.trim();
    }

    @Override
    @Transactional
    public void addSiteManagerFile(String fileName) throws SiteManagerFileUploadException {
        File file = new File(fileName);
        // Anything that is not a regular file is refused before any reading.
        if (!file.isFile()) {
            throw new SiteManagerFileUploadException("Uploaded file not found: " + fileName);
        }
        PackageInfo packageInfo;
        InputStream in = null;
        // First pass: the zip scan consumes the stream, which is why a fresh stream is opened
        // below for storing.
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            packageInfo = readPackageInfo(in);
        } catch (IOException e) {
            throw new SiteManagerFileUploadException("Cannot read the uploaded file " + fileName, e);
        } finally {
            // closeQuietly accepts null, covering a failed FileInputStream constructor; closing
            // the buffer also closes the file.
            IOUtils.closeQuietly(in);
        }

        SiteMgrSiteUploadAppinfo appinfo = new SiteMgrSiteUploadAppinfo();
        appinfo.setAppname(packageInfo.name);
        // Stored as the enum constant name, e.g. "Host", which the duplicate check compares.
        appinfo.setApptype(packageInfo.type.name());
        appinfo.setVersion(packageInfo.version);
        appinfo.setDescription(packageInfo.description);

        // Second pass from the start of the file; the stream-based add repeats its own validation
        // and duplicate check.
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            addSiteManagerFile(in, appinfo);
        } catch (IOException e) {
            throw new SiteManagerFileUploadException("Cannot read the uploaded file " + fileName, e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Stores the package of the given description in the repository and records it. A package of
     * the same site manager type and version is refused as a duplicate.
     */
    @Override
    @Transactional
    public void addSiteManagerFile(InputStream inputStream, SiteMgrSiteUploadAppinfo appinfo)
            throws SiteManagerFileUploadException {
        // The stream form may receive a hand-built description, so type and version are checked
        // here even though the path form always sets them.
        if (appinfo == null || appinfo.getApptype() == null || appinfo.getVersion() == null) {
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "The package type and version are required");
        }
        // A record matching both type and version string rejects the upload before anything is
        // written to the repository.
        for (SiteMgrSiteUploadAppinfo existing : uploadAppinfoDao.getAllFile(0, -1, null, null, null)) {
            if (appinfo.getApptype().equals(existing.getApptype()) && appinfo.getVersion().equals(existing.getVersion())) {
                throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.Duplicate,
                        "Version " + appinfo.getVersion() + " of the " + appinfo.getApptype()
                                + " site manager is already in the repository");
            }
        }
        Version version;
        try {
            // Parsed before storing because createRepositoryEntry takes an OSGi Version; an
            // unparsable string stores nothing.
            version = Version.parseVersion(appinfo.getVersion());
        } catch (IllegalArgumentException e) {
            throw new SiteManagerFileUploadException(SiteManagerFileUploadException.Code.ValidationFailed,
                    "Invalid package version " + appinfo.getVersion(), e);
        }
        // Counts the bytes the repository reads from the stream, used as the size fallback below.
        CountingInputStream counting = new CountingInputStream(inputStream);
        IRepositoryEntry entry;
        try {
            entry = getRepository().createRepositoryEntry(appinfo.getAppname(), version, counting, ENTRY_TYPE);
        } catch (RepositoryException e) {
            throw new SiteManagerFileUploadException("Cannot store the package in the repository", e);
        }
        appinfo.setFileurl(entry.getUri());
        // The reported size wins when present; otherwise the counted bytes, e.g. reads of 4096,
        // 4096 and 100 bytes with no reported size give 8292.
        appinfo.setFilesize(entry.getSize() != null ? entry.getSize() : counting.count);
        uploadAppinfoDao.addInstallFile(appinfo);
        logger.info("Site manager installer added: " + appinfo);
    }

    @Override
    public List<SiteMgrSiteUploadAppinfo> getAllFileList(int start, int limit, String search, String sort, String dir) {
        return uploadAppinfoDao.getAllFile(start, limit, search, sort, dir);
    }

    /**
     * Removes the package from the repository (when still there) and its record.
     */
    @Override
    @Transactional
    public void removeFileSiteManager(long resourceID) {
        // The record is read first because its fileurl is the only way to find the repository
        // entry.
        SiteMgrSiteUploadAppinfo appinfo = uploadAppinfoDao.getInstallFileById(resourceID, false);
        IRepositoryEntry entry = findEntry(appinfo.getFileurl());
        // A record whose entry is already gone is still deleted; only the repository step is
        // skipped.
        if (entry != null) {
            try {
                repositoryService.getRepository(repositoryName).remove(entry);
            } catch (RepositoryException e) {
                // Unchecked, so the record deletion below is skipped and the transaction rolls
                // back.
                throw new IllegalStateException("Cannot remove " + appinfo.getFileurl() + " from the repository", e);
            }
        }
        uploadAppinfoDao.deleteInstallFileById(resourceID);
    }

    @Override
    public List<Long> getAllSiteMgrById(String search, String sort, String dir) {
        try {
            return uploadAppinfoDao.getAllIds(search, sort, dir);
        } catch (Exception e) {
            logger.error("Cannot list the site manager installers", e);
            return Collections.emptyList();
        }
    }

    /**
     * @return the content of the package stored under the given URI (the caller closes it)
     * @throws IllegalArgumentException when no package has that URI
     */
    @Override
    public InputStream getSiteManagerUpdater(String fileUri) {
        IRepositoryEntry entry = findEntry(fileUri);
        // A null URI, an unknown URI and a missing repository all arrive here as null.
        if (entry == null) {
            throw new IllegalArgumentException("No site manager installer " + fileUri);
        }
        return entry.getInputStream();
    }

    @Override
    @Transactional(readOnly = true)
    public InputStream getSiteManagerUpdaterRuntime(long resourceId) {
        // The record only supplies the URI; the download then takes the same lookup as a URI-based
        // request.
        SiteMgrSiteUploadAppinfo appinfo = uploadAppinfoDao.getInstallFileById(resourceId, true);
        return getSiteManagerUpdater(appinfo.getFileurl());
    }

    private IRepositoryEntry findEntry(String uri) {
        if (uri == null) {
            return null;
        }
        IRepository repository = repositoryService.getRepository(repositoryName);
        if (repository == null) {
            return null;
        }
        List<IRepositoryEntry> entries = repository.getListingService().getListingByProperty(URI_PROPERTY, uri);
        // When several entries share the URI, the first one listed is used.
        return entries == null || entries.isEmpty() ? null : entries.get(0);
    }

    /**
     * Unlike findEntry, a missing repository is an error here, since storing has nowhere to go.
     */
    private IRepository getRepository() throws SiteManagerFileUploadException {
        IRepository repository = repositoryService.getRepository(repositoryName);
        if (repository == null) {
            throw new SiteManagerFileUploadException("The site manager repository " + repositoryName + " does not exist");
        }
        return repository;
    }

    /** Counts the bytes read through it. */
    private static final class CountingInputStream extends FilterInputStream {
        /**
         * Read directly by addSiteManagerFile after the repository has consumed the stream.
         */
        private long count;

        CountingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            // The end-of-stream value -1 is not counted.
            if (b >= 0) {
                count++;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // FilterInputStream.read(byte[]) delegates to this method, so array reads are counted
            // here too; results of 0 and -1 add nothing.
            int n = super.read(b, off, len);
            if (n > 0) {
                count += n;
            }
            return n;
        }
    }
}
