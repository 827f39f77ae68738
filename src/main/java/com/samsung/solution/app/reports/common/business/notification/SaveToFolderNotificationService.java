/*
 * Saves at most one generated report file per send call into a local folder or an SMB share. A
 * caller gets a parameter set from instanceIParameter, fills it with addParameter, and passes it
 * to send. send checks the storage path and login, then picks the report file URI for the chosen
 * extension. It builds the target name from the pattern and copies the file, and target decides
 * what a name clash does. Blank enum settings fall back to PDF, REPORTTYPE_TIMESTAMP and RENAME.
 */
package com.samsung.solution.app.reports.common.business.notification;

import com.samsung.solution.app.reports.common.localapi.notification.ISaveToFolderNotificationService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.solutionplatform.reportimpl.IReportNotificationProperties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Saves generated report files into a folder: a local folder, or a network share given as
 * \\host\share\path or smb://host/share/path, optionally with a login ("DOMAIN\\user" or "user").
 * The file name follows the file name pattern (timestamp, report type, task name), the file
 * extension selects the report file (CSV, PDF or XML) and the file exists action says what happens
 * when a file of that name is already there.
 */
public class SaveToFolderNotificationService implements ISaveToFolderNotificationService {

    private static final Logger logger = Logger.getLogger(SaveToFolderNotificationService.class);

    /**
     * Timestamps run from year to second, so two saves in the same second get the same name and go
     * through the file exists action.
     */
    static final String TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";

    /**
     * Day folder name used by the DATE_F patterns.
     */
    static final String FOLDER_DATE_FORMAT = "yyyy-MM-dd";

    /** Values a new parameter set gets when asked for defaults. */
    private static final Map<String, Object> DEFAULTS;

    /**
     * Property ids a parameter set accepts; addParameter rejects any other.
     */
    private static final Set<String> SUPPORTED;

    static {
        Map<String, Object> defaults = new HashMap<String, Object>();
        // The defaults disable saving and authentication, so a default parameter set makes send
        // return without writing.
        defaults.put(STORAGE_ENABLED_PROPERTY_ID, Boolean.FALSE);
        defaults.put(STORAGE_AUTHENTICATION_ENABLED_PROPERTY_ID, Boolean.FALSE);
        defaults.put(FILE_EXTENSION_PROPERTY_ID, ReportFileExtension.PDF.name());
        defaults.put(FILE_NAME_PATTERN_PROPERTY_ID, FileNamePattern.REPORTTYPE_TIMESTAMP.name());
        defaults.put(FILE_ALREADY_EXISTS_ACTION_PROPERTY_ID, FileExistsAction.RENAME.name());
        DEFAULTS = Collections.unmodifiableMap(defaults);
        SUPPORTED = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(FILE_ALREADY_EXISTS_ACTION_PROPERTY_ID,
                FILE_NAME_PATTERN_PROPERTY_ID, FILE_EXTENSION_PROPERTY_ID, STORAGE_PATH_PROPERTY_ID,
                STORAGE_ENABLED_PROPERTY_ID, STORAGE_AUTHENTICATION_ENABLED_PROPERTY_ID,
                STORAGE_AUTHENTICATION_LOGIN_PROPERTY_ID, STORAGE_AUTHENTICATION_PASSWORD_PROPERTY_ID,
                TASK_EXECUTION_TIMEOUT_PROPERTY_ID,
                IReportNotificationProperties.GeneratedCsvReportUriProperty.getId(),
                IReportNotificationProperties.GeneratedXmlReportUriProperty.getId(),
                IReportNotificationProperties.GeneratedPdfReportUriProperty.getId(),
                IReportNotificationProperties.ReportNameProperty.getId(),
                IReportNotificationProperties.ReportTypeProperty.getId())));
    }

    /** The parameter set of one save: the values by property id. */
    static class SaveToFolderParameter implements IParameter {

        /**
         * Values are kept as the objects given; getString and getBoolean convert them on read.
         */
        private final Map<String, Object> values = new HashMap<String, Object>();

        @Override
        public boolean supports(IProperty<?> propertyId) {
            return propertyId != null && SUPPORTED.contains(propertyId.getId());
        }

        @Override
        public void addParameter(IProperty<?> property) throws InvalidParameterException {
            if (!supports(property)) {
                // A null property is reported as unsupported, with null as its id in the message.
                throw new InvalidParameterException(null, "Unsupported parameter " + (property == null ? null : property.getId()));
            }
            // Adding the same property id twice keeps the last value.
            values.put(property.getId(), property.getValue());
        }

        Object get(String id) {
            return values.get(id);
        }

        String getString(String id) {
            Object value = values.get(id);
            // String.valueOf of a Boolean gives true or false, so a value stored as Boolean.TRUE
            // or as the text true reads the same.
            return value == null ? null : String.valueOf(value);
        }

        boolean getBoolean(String id) {
            // A missing or unparsable value counts as false.
            return Boolean.parseBoolean(getString(id));
        }
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public IParameter instanceIParameter(boolean instanceDefaults) {
        SaveToFolderParameter parameter = new SaveToFolderParameter();
        if (instanceDefaults) {
            // Copies the defaults, so each parameter set can change its values without touching
            // DEFAULTS.
            parameter.values.putAll(DEFAULTS);
        }
        return parameter;
    }

    /**
     * Saves the report file the parameters select into the storage folder; nothing happens when
     * saving to a folder is not enabled.
     */
    @Override
    public void send(IParameter parameter) throws InvalidParameterException, NotificationException {
        // Only parameter sets made by instanceIParameter can be read, since the values sit in that
        // class's map.
        if (!(parameter instanceof SaveToFolderParameter)) {
            throw new InvalidParameterException(null, "Parameters not made by this service");
        }
        SaveToFolderParameter values = (SaveToFolderParameter) parameter;
        if (!values.getBoolean(STORAGE_ENABLED_PROPERTY_ID)) {
            return;
        }
        String path = values.getString(STORAGE_PATH_PROPERTY_ID);
        boolean authEnabled = values.getBoolean(STORAGE_AUTHENTICATION_ENABLED_PROPERTY_ID);
        String login = values.getString(STORAGE_AUTHENTICATION_LOGIN_PROPERTY_ID);
        String password = values.getString(STORAGE_AUTHENTICATION_PASSWORD_PROPERTY_ID);
        // The path is checked first, so a missing or unwritable folder fails the send before the
        // report file is looked up.
        validateStoragePath(path, authEnabled, login, password);

        ReportFileExtension extension = enumValue(ReportFileExtension.class, values.getString(FILE_EXTENSION_PROPERTY_ID),
                ReportFileExtension.PDF);
        // Only the file of the chosen extension is required; if it is missing, the send fails with
        // InvalidParameterException.
        URI source = (URI) values.get(reportUriProperty(extension).getId());
        if (source == null) {
            throw new InvalidParameterException(null, "No " + extension + " report file");
        }
        FileNamePattern pattern = enumValue(FileNamePattern.class, values.getString(FILE_NAME_PATTERN_PROPERTY_ID),
                FileNamePattern.REPORTTYPE_TIMESTAMP);
        FileExistsAction action = enumValue(FileExistsAction.class, values.getString(FILE_ALREADY_EXISTS_ACTION_PROPERTY_ID),
                FileExistsAction.RENAME);
        // The extension is appended after the pattern, so a name such as Usage/Usage gets .pdf
        // only on its last part.
        String relativeName = fileName(pattern, values.getString(IReportNotificationProperties.ReportTypeProperty.getId()),
                values.getString(IReportNotificationProperties.ReportNameProperty.getId()), new Date())
                + "." + extension.name().toLowerCase(Locale.ENGLISH);
        File file = new File(source);
        try {
            // Network paths are written through jCIFS, with the login only when authentication is
            // enabled and with null authentication otherwise.
            if (isNetworkPath(path)) {
                saveToShare(file, path, relativeName, action, authEnabled ? authentication(login, password) : null);
            } else {
                saveToLocalFolder(file, new File(path), relativeName, action);
            }
        } catch (IOException e) {
            // I/O failures of either branch, including jCIFS SmbException, which is an
            // IOException, are reported as a NotificationException naming the path.
            throw new NotificationException(null, "Cannot save the report to " + path, e);
        }
    }

    /** @return the report file property of the extension */
    static IProperty<URI> reportUriProperty(ReportFileExtension extension) {
        // Any extension other than CSV and XML gets the PDF file, matching the PDF fallback in
        // send.
        switch (extension) {
        case CSV:
            return IReportNotificationProperties.GeneratedCsvReportUriProperty;
        case XML:
            return IReportNotificationProperties.GeneratedXmlReportUriProperty;
        default:
            return IReportNotificationProperties.GeneratedPdfReportUriProperty;
        }
    }

    /**
     * @return the file name (without extension) of the pattern; the "_F" patterns put the file into
     *         a sub-folder named after the report type or task name, the "DATE_F" ones into a
     *         sub-folder of the day. Characters a file name cannot hold become "_".
     */
    static String fileName(FileNamePattern pattern, String reportType, String taskName, Date now) {
        // Formatted in the default time zone of the server.
        String timestamp = new SimpleDateFormat(TIMESTAMP_FORMAT).format(now);
        // A blank report type becomes report, and a blank task name falls back to the report type,
        // so every pattern yields a non-empty name.
        String type = safe(reportType, "report");
        String task = safe(taskName, type);
        switch (pattern) {
        case TIMESTAMP:
            return timestamp;
        case REPORTTYPE_TIMESTAMP:
            return type + "_" + timestamp;
        case TASKNAME_TIMESTAMP:
            return task + "_" + timestamp;
        case REPORTTYPE_F_TIMESTAMP:
            // The slash makes the report type a sub-folder, which the save methods create before
            // writing.
            return type + "/" + timestamp;
        case TASKNAME_F_TIMESTAMP:
            return task + "/" + timestamp;
        case REPORTTYPE:
            return type;
        case TASKNAME:
            return task;
        case REPORTTYPE_F:
            // Without a timestamp the name repeats on every run, so the file exists action decides
            // each later save.
            return type + "/" + type;
        case TASKNAME_F:
            return task + "/" + task;
        case DATE_F_REPORTTYPE:
            return new SimpleDateFormat(FOLDER_DATE_FORMAT).format(now) + "/" + type;
        case DATE_F_TASKNAME:
            return new SimpleDateFormat(FOLDER_DATE_FORMAT).format(now) + "/" + task;
        default:
            throw new IllegalArgumentException("Unknown pattern " + pattern);
        }
    }

    private static String safe(String name, String fallback) {
        if (StringUtils.isBlank(name)) {
            return fallback;
        }
        // Trims the name and replaces each of \ / : * ? " < > | with an underscore; for example,
        // Usage/Monthly becomes Usage_Monthly, so a name cannot add its own sub-folder.
        return name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * @return the name to write in the folder (a "name (n).ext" for RENAME when the name is taken),
     *         or null for CANCEL when the name is taken
     */
    static String target(String name, FileExistsAction action, Set<String> taken) {
        // A free name, or OVERWRITE, keeps the wanted name, and the caller then writes over any
        // file of that name.
        if (!taken.contains(name) || action == FileExistsAction.OVERWRITE) {
            return name;
        }
        if (action == FileExistsAction.CANCEL) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // A dot counts only after the last slash, so a dot in the folder part is not taken as the
        // extension.
        String base = dot > name.lastIndexOf('/') ? name.substring(0, dot) : name;
        String extension = dot > name.lastIndexOf('/') ? name.substring(dot) : "";
        // Counts up from 1 until a name is free; with a/r.pdf and a/r (1).pdf taken, the result is
        // a/r (2).pdf. The loop ends because taken is finite.
        for (int i = 1;; i++) {
            String candidate = base + " (" + i + ")" + extension;
            if (!taken.contains(candidate)) {
                return candidate;
            }
        }
    }

    private void saveToLocalFolder(File source, File folder, String relativeName, FileExistsAction action) throws IOException {
        File wanted = new File(folder, relativeName);
        File directory = wanted.getParentFile();
        // Creates any missing sub-folders of the storage folder; forceMkdir throws an IOException
        // if the directory cannot be made.
        FileUtils.forceMkdir(directory);
        Set<String> taken = new HashSet<String>();
        String[] names = directory.list();
        // Listed names are bare file names, so the sub-folder part of relativeName is prefixed to
        // compare them with it. For Usage/Usage.pdf, an existing Usage.pdf in that folder becomes
        // Usage/Usage.pdf in taken.
        String prefix = relativeName.contains("/") ? relativeName.substring(0, relativeName.lastIndexOf('/') + 1) : "";
        // list returns null when the directory cannot be read, and then nothing counts as taken.
        if (names != null) {
            for (String name : names) {
                taken.add(prefix + name);
            }
        }
        String name = target(relativeName, action, taken);
        if (name == null) {
            logger.info("Report not saved: " + wanted + " exists");
            return;
        }
        // copyFile replaces an existing file, which OVERWRITE relies on.
        FileUtils.copyFile(source, new File(folder, name));
        logger.debug("Report saved to " + new File(folder, name));
    }

    private void saveToShare(File source, String path, String relativeName, FileExistsAction action,
            NtlmPasswordAuthentication authentication) throws IOException {
        String folderUrl = smbUrl(path);
        // smbUrl ends the folder URL with a slash, so appending the relative name gives a valid
        // file URL.
        SmbFile wanted = new SmbFile(folderUrl + relativeName, authentication);
        SmbFile directory = new SmbFile(wanted.getParent(), authentication);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        Set<String> taken = new HashSet<String>();
        String prefix = relativeName.contains("/") ? relativeName.substring(0, relativeName.lastIndexOf('/') + 1) : "";
        // Uses the same prefixing as saveToLocalFolder, so target compares full relative names.
        for (String name : directory.list()) {
            taken.add(prefix + name);
        }
        String name = target(relativeName, action, taken);
        if (name == null) {
            logger.info("Report not saved: " + wanted + " exists");
            return;
        }
        // The streams are closed in nested finally blocks, output first, so both are closed even
        // when the copy fails.
        InputStream in = FileUtils.openInputStream(source);
        try {
            OutputStream out = new SmbFileOutputStream(new SmbFile(folderUrl + name, authentication));
            try {
                IOUtils.copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The folder must exist and be a folder the server can write to; a network share is reached
     * with the login when authentication is enabled.
     */
    @Override
    public void validateStoragePath(String storagePath, boolean authEnabled, String login, String pass)
            throws NotificationException {
        // The text null counts as missing, just like a blank path.
        if (StringUtils.isBlank(storagePath) || "null".equals(storagePath)) {
            throw new NotificationException(null, "No storage path");
        }
        // With authentication enabled a login is required, but the password may be empty.
        if (authEnabled && (StringUtils.isBlank(login) || "null".equals(login))) {
            throw new NotificationException(null, "No login for " + storagePath);
        }
        if (isNetworkPath(storagePath)) {
            try {
                SmbFile folder = new SmbFile(smbUrl(storagePath), authEnabled ? authentication(login, pass) : null);
                // A missing share path and a file in its place both fail as no such folder.
                if (!folder.exists() || !folder.isDirectory()) {
                    throw new NotificationException(null, "No such folder: " + storagePath);
                }
                if (!folder.canWrite()) {
                    throw new NotificationException(null, "Folder not writable: " + storagePath);
                }
            } catch (MalformedURLException e) {
                throw new NotificationException(null, "Invalid storage path: " + storagePath, e);
            } catch (SmbException e) {
                throw new NotificationException(null, "Cannot reach " + storagePath + ": " + e.getMessage(), e);
            }
            return;
        }
        File folder = new File(storagePath);
        // isDirectory is false both for a missing path and for a file.
        if (!folder.isDirectory()) {
            throw new NotificationException(null, "No such folder: " + storagePath);
        }
        try {
            // writing is tried, as permissions may not tell (ACLs, read-only mounts)
            File probe = File.createTempFile("probe", ".tmp", folder);
            // If the probe cannot be deleted now, it is removed when the JVM exits.
            if (!probe.delete()) {
                probe.deleteOnExit();
            }
        } catch (IOException e) {
            throw new NotificationException(null, "Folder not writable: " + storagePath, e);
        }
    }

    static boolean isNetworkPath(String path) {
        return path.startsWith("\\\\") || path.toLowerCase(Locale.ENGLISH).startsWith("smb://");
    }

    /** @return the smb:// URL of a share path, ending with "/" */
    static String smbUrl(String path) {
        String url = path.toLowerCase(Locale.ENGLISH).startsWith("smb://") ? path
                : "smb:" + path.replace('\\', '/');
        return url.endsWith("/") ? url : url + "/";
    }

    private static NtlmPasswordAuthentication authentication(String login, String password) {
        String domain = null;
        String user = login;
        // Only a backslash after the first character splits domain and user. OFFICE\scan gives
        // domain OFFICE and user scan, while \scan keeps the whole login as the user name with no
        // domain.
        int separator = login.indexOf('\\');
        if (separator > 0) {
            domain = login.substring(0, separator);
            user = login.substring(separator + 1);
        }
        // A null password or the text null is sent as an empty password.
        return new NtlmPasswordAuthentication(domain, user, password == null || "null".equals(password) ? "" : password);
    }

    private static <E extends Enum<E>> E enumValue(Class<E> type, String value, E fallback) {
        if (StringUtils.isBlank(value)) {
            return fallback;
        }
        // Matching is case-insensitive, so pdf and Pdf both give PDF; an unknown name makes
        // Enum.valueOf throw IllegalArgumentException.
        return Enum.valueOf(type, value.trim().toUpperCase(Locale.ENGLISH));
    }
}
