/*
 * Keeps database rows describing the application packages stored in the software repository and
 * lists them for paged views. add copies a repository entry to a temporary .par file and extracts
 * it under a random name in workDir. From the metadata it builds one PackageInfo and one
 * ApplicationInfo, saves both in the current transaction, and deletes the temporary files in every
 * outcome. The list and count methods build HQL from whitelisted sort keys and bound search and
 * type parameters, using the same criteria helpers. Removal deletes the application rows, then the
 * package row, then the matching repository file. Database and package failures become a
 * PackageInfoManagerException with a message code.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.packageinfomanager;

import com.samsung.solution.app.xoaeappmgt.central.localapi.application.ApplicationImpl;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.PackageInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException.PackageInfoManagerExceptionCode;
import com.samsung.solution.app.xoaeappmgt.central.localapi.par.AppPackage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.par.ParInputStreamReader;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.AppInfoXml;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.par.EAppPackageKey;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.solutionplatform.ipc.par.IAppPackage;
import net.xoaframework.solutionplatform.ipc.par.IParProcessor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the package and application rows of the device application packages (PAR) stored in the
 * repository. A new repository entry is extracted into a temporary directory and its metadata
 * (PackageInfo.xml and app.xml) is read into one PackageInfo row and one ApplicationInfo row. Only
 * packages holding one application are accepted.
 */
public class ParInfoManager implements IParInfoManager {

    private static final Logger logger = Logger.getLogger(ParInfoManager.class);

    /** Sort keys a client may use for packages, mapped to HQL paths (p: package, a: application). */
    private static final Map<String, String> PACKAGE_SORTS = new HashMap<String, String>();
    /** Sort keys a client may use for applications. */
    private static final Map<String, String> APPLICATION_SORTS = new HashMap<String, String>();

    static {
        // Each shared property can be sorted on both lists through its own alias. For example,
        // sort key infoName gives p.infoName for packages and a.infoName for applications.
        for (String property : new String[] { "id", "repositoryName", "repositoryFileName", "repositoryFileVersion",
                "infoName", "infoRelease", "infoProvider", "infoDescription", "type" }) {
            PACKAGE_SORTS.put(property, "p." + property);
            APPLICATION_SORTS.put(property, "a." + property);
        }
        // These keys sort packages by their application's name or version. getPackagesPaged sees
        // the a. prefix and joins ApplicationInfo for them.
        PACKAGE_SORTS.put("appInfo.infoName", "a.infoName");
        PACKAGE_SORTS.put("appInfo.version", "a.version");
        // Application-only columns. They are not package sort keys, so on the package list they
        // fall back to ordering by p.id.
        for (String property : new String[] { "applicationId", "appRegId", "vendorRegId", "version", "isVerified" }) {
            APPLICATION_SORTS.put(property, "a." + property);
        }
    }

    private final SessionFactory sessionFactory;
    /**
     * May be null; removed packages then keep their repository file.
     */
    private final IRepositoryService repositoryService;
    /**
     * May be null; exceptions then carry no message code and use the key itself as their text.
     */
    private final IMessageCodeManagerService messageCodeManagerService;
    /** Directory the packages are extracted to while they are read. */
    private final String workDir;

    public ParInfoManager(SessionFactory sessionFactory, IRepositoryService repositoryService,
            IMessageCodeManagerService messageCodeManagerService, String workDir) {
        this.sessionFactory = sessionFactory;
        this.repositoryService = repositoryService;
        this.messageCodeManagerService = messageCodeManagerService;
        // A null or empty workDir falls back to a fixed subfolder of java.io.tmpdir.
        this.workDir = StringUtils.isEmpty(workDir)
                ? System.getProperty("java.io.tmpdir") + File.separator + "xoaeappmgt"
                : workDir;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = PackageInfoManagerException.class)
    public ParInfo add(IRepositoryEntry repositoryEntry) throws PackageInfoManagerException {
        // A null entry is reported the same way as a missing repository file.
        if (null == repositoryEntry) {
            throw exception("xoaeappmgt.packageinfo.file.notfound.error", PackageInfoManagerExceptionCode.RepositoryFileNotFound, null);
        }
        // One random UUID names both the copied file and its extraction folder, for example
        // workDir/uuid.par and workDir/uuid, so concurrent adds do not share paths.
        String workName = UUID.randomUUID().toString();
        String parPath = workDir + File.separator + workName + ".par";
        String extractionPath = workDir + File.separator + workName;
        // Declared outside the try so the finally block can clean up whatever was created before a
        // failure.
        IParProcessor parProcessor = null;
        IAppPackage appPackage = null;
        try {
            InputStream inputStream = repositoryEntry.getInputStream();
            // A null stream also counts as a missing file. It is raised inside the try so the
            // finally block still runs, though nothing has been written yet.
            if (null == inputStream) {
                throw exception("xoaeappmgt.packageinfo.file.notfound.error", PackageInfoManagerExceptionCode.RepositoryFileNotFound, null);
            }
            // The stream is handed to ParInputStreamReader with parPath; the file at parPath is
            // deleted in the finally block.
            parProcessor = new ParInputStreamReader().downloadPar(parPath, inputStream);
            appPackage = parProcessor.load(extractionPath, false);
            // The cast assumes the loaded package is an AppPackage. Any other implementation fails
            // with a ClassCastException, which the RuntimeException handler reports as an invalid
            // package.
            List<Application> applications = ((AppPackage) appPackage).getAllApplications();
            // The check is size != 1, so a package with no application is rejected with the same
            // code as one with two or more.
            if (applications.size() != 1) {
                throw exception("xoaeappmgt.packageinfo.multipleapp.error",
                        PackageInfoManagerExceptionCode.NonSupportedMultipleAppParFile, null);
            }
            ParInfo parInfo = createParInfo(repositoryEntry, (AppPackage) appPackage, (ApplicationImpl) applications.get(0));
            Session session = sessionFactory.getCurrentSession();
            PackageInfo packageInfo = parInfo.getPackageInfo();
            // The package is saved first so it has its id. Each application row then points to it
            // through packageId.
            session.save(packageInfo);
            for (ApplicationInfo applicationInfo : parInfo.getApplicationInfoList()) {
                applicationInfo.setPackageId(packageInfo.getId());
                session.save(applicationInfo);
            }
            // Flushing runs the inserts now, so a database failure shows up here as a
            // HibernateException and becomes an add error, instead of surfacing at commit outside
            // this method.
            session.flush();
            logger.info("[XOA-E App Management] package added: " + parInfo);
            return parInfo;
        } catch (XOAAppException e) {
            logger.error("[XOA-E App Management] invalid package " + repositoryEntry.getName(), e);
            // A package the application framework cannot read is reported as not valid, with the
            // framework exception kept as the cause.
            throw exception("xoaeappmgt.packageinfo.invalidpar.error", PackageInfoManagerExceptionCode.NonValidatedParFile, e);
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.add.error", PackageInfoManagerExceptionCode.Unknown, e);
        } catch (RuntimeException e) {
            // bad metadata surfaces as a runtime exception of the XML binding
            logger.error("[XOA-E App Management] invalid package " + repositoryEntry.getName(), e);
            throw exception("xoaeappmgt.packageinfo.invalidpar.error", PackageInfoManagerExceptionCode.NonValidatedParFile, e);
        } finally {
            // Runs on success and failure alike. The package's own temporary data is cleaned
            // first, then the copied file and the extraction folder; deleteQuietly ignores paths
            // that were never created.
            if (null != appPackage) {
                appPackage.cleanupTemp();
            }
            FileUtils.deleteQuietly(new File(parPath));
            FileUtils.deleteQuietly(new File(extractionPath));
        }
    }

    /**
     * Builds the rows of a package from the repository entry and the package metadata. The
     * application id is vendorRegId_appRegId. The package is not marked verified: no signature is
     * checked here.
     */
    ParInfo createParInfo(IRepositoryEntry repositoryEntry, AppPackage appPackage, ApplicationImpl application) {
        AppInfoXml appInfoXml = application.getAppInfoXml();
        // A missing repository version is stored as an empty string. removeRepositoryEntry turns
        // null versions into the same empty string, so such a package can still be matched for
        // removal.
        String fileVersion = null == repositoryEntry.getVersion() ? "" : repositoryEntry.getVersion().toString();

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.setRepositoryName(repositoryEntry.getRepositoryName());
        packageInfo.setRepositoryFileName(repositoryEntry.getName());
        packageInfo.setRepositoryFileVersion(fileVersion);
        // Package-level name, release, provider and description come from the package metadata.
        // The type comes from the application's app.xml and is copied to both rows.
        packageInfo.setInfoName(appPackage.getMetaInfo(EAppPackageKey.NAME));
        packageInfo.setInfoRelease(appPackage.getMetaInfo(EAppPackageKey.RELEASE));
        packageInfo.setInfoProvider(appPackage.getMetaInfo(EAppPackageKey.PROVIDER));
        packageInfo.setInfoDescription(appPackage.getMetaInfo(EAppPackageKey.DESCRIPTION));
        packageInfo.setType(appInfoXml.getType());

        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.setRepositoryName(repositoryEntry.getRepositoryName());
        applicationInfo.setRepositoryFileName(repositoryEntry.getName());
        applicationInfo.setRepositoryFileVersion(fileVersion);
        // For example, vendorRegId V1 and appRegId A2 give applicationId V1_A2.
        applicationInfo.setApplicationId(appInfoXml.getVendorRegId() + "_" + appInfoXml.getAppRegId());
        applicationInfo.setAppRegId(appInfoXml.getAppRegId());
        applicationInfo.setVendorRegId(appInfoXml.getVendorRegId());
        applicationInfo.setVersion(appInfoXml.getVersion());
        applicationInfo.setInfoName(appInfoXml.getName());
        applicationInfo.setInfoRelease(appInfoXml.getRelease());
        applicationInfo.setInfoProvider(appInfoXml.getProvider());
        applicationInfo.setInfoDescription(appInfoXml.getDescription());
        applicationInfo.setType(appInfoXml.getType());
        applicationInfo.setIsVerified(Boolean.FALSE);

        List<ApplicationInfo> applicationInfoList = new ArrayList<ApplicationInfo>();
        applicationInfoList.add(applicationInfo);
        return new ParInfo(packageInfo, applicationInfoList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ParInfo> getAll() throws PackageInfoManagerException {
        // Start 0 and size -1 turn paging off, so every package comes back, ordered by id
        // ascending, with no search or type filter.
        return getPackagesPaged(0, -1, null, "id", "ASC", null);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = PackageInfoManagerException.class)
    public void removeByPackageInfoId(long packageInfoId) throws PackageInfoManagerException {
        try {
            Session session = sessionFactory.getCurrentSession();
            PackageInfo packageInfo = (PackageInfo) session.get(PackageInfo.class, packageInfoId);
            // An unknown package id is reported as a missing repository file, and nothing is
            // deleted.
            if (null == packageInfo) {
                throw exception("xoaeappmgt.packageinfo.file.notfound.error", PackageInfoManagerExceptionCode.RepositoryFileNotFound, null);
            }
            removePackage(session, packageInfo);
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.remove.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationInfo getApplicationInfoById(long applicationId) throws PackageInfoManagerException {
        try {
            // Returns null, not an exception, when no application has this id.
            return (ApplicationInfo) sessionFactory.getCurrentSession().get(ApplicationInfo.class, applicationId);
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.get.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = PackageInfoManagerException.class)
    public void removeAll() throws PackageInfoManagerException {
        try {
            Session session = sessionFactory.getCurrentSession();
            @SuppressWarnings("unchecked")
            List<PackageInfo> packages = session.createQuery("from PackageInfo").list();
            for (PackageInfo packageInfo : packages) {
                removePackage(session, packageInfo);
            }
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.remove.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    /**
     * Pages through the packages. The search text matches (case-insensitive, anywhere) the
     * package name, provider, description or file name; a non-empty filter other than "all" keeps
     * the packages of that type.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ParInfo> getPackagesPaged(int start, int size, String search, String sort, String dir, String filter)
            throws PackageInfoManagerException {
        try {
            Session session = sessionFactory.getCurrentSession();
            StringBuilder hql = new StringBuilder("select p from PackageInfo p");
            // The client's sort key is only looked up in the whitelist, so its text never reaches
            // the HQL. An unknown or null key orders by p.id.
            String orderPath = PACKAGE_SORTS.get(sort);
            // Sorting by an application column needs a join. For example, sort appInfo.version
            // gives from PackageInfo p, ApplicationInfo a where a.packageId = p.id … order by
            // a.version. With the join, only packages that have an application row are listed.
            boolean byApplication = null != orderPath && orderPath.startsWith("a.");
            if (byApplication) {
                hql.append(", ApplicationInfo a where a.packageId = p.id");
            } else {
                // The always-true condition lets every criterion added afterwards start with and.
                hql.append(" where 1 = 1");
            }
            appendPackageCriteria(hql, search, filter);
            // The direction is always asc or desc, so the dir text itself is never put into the
            // query.
            hql.append(" order by ").append(null == orderPath ? "p.id" : orderPath).append(direction(dir));
            Query query = session.createQuery(hql.toString());
            // Parameters are bound under the same conditions that added them to the text, so every
            // named parameter in the query gets a value and no unused one is set.
            setPackageParameters(query, search, filter);
            page(query, start, size);
            @SuppressWarnings("unchecked")
            List<PackageInfo> packages = query.list();
            List<ParInfo> result = new ArrayList<ParInfo>(packages.size());
            for (PackageInfo packageInfo : packages) {
                // The applications of each package are read with one extra query per listed
                // package.
                result.add(new ParInfo(packageInfo, getApplications(session, packageInfo.getId())));
            }
            return result;
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.get.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public int getAllSize(String search, String sort, String dir, String filter) throws PackageInfoManagerException {
        try {
            // Uses the same search and type criteria as getPackagesPaged, without ordering or the
            // application join; sort and dir do not change the count.
            StringBuilder hql = new StringBuilder("select count(p) from PackageInfo p where 1 = 1");
            appendPackageCriteria(hql, search, filter);
            Query query = sessionFactory.getCurrentSession().createQuery(hql.toString());
            setPackageParameters(query, search, filter);
            // count is returned as a Number, so it is read through Number before narrowing to int.
            return ((Number) query.uniqueResult()).intValue();
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.get.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    /**
     * Pages through the applications; the search text matches the application name, provider,
     * id or version.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationInfo> getPagedApplicationList(int start, int size, String search, String sort, String dir)
            throws PackageInfoManagerException {
        try {
            StringBuilder hql = new StringBuilder("select a from ApplicationInfo a where 1 = 1");
            appendApplicationCriteria(hql, search);
            String orderPath = APPLICATION_SORTS.get(sort);
            // Unknown or null sort keys order by a.id. The direction comes from the same asc/desc
            // helper as the package list.
            hql.append(" order by ").append(null == orderPath ? "a.id" : orderPath).append(direction(dir));
            Query query = sessionFactory.getCurrentSession().createQuery(hql.toString());
            // Bound only when appendApplicationCriteria put :search into the text; both check the
            // same isNotEmpty condition.
            if (StringUtils.isNotEmpty(search)) {
                query.setString("search", like(search));
            }
            page(query, start, size);
            @SuppressWarnings("unchecked")
            List<ApplicationInfo> result = query.list();
            return result;
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.get.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public int getPagedApplicationListTotalCount(String search) throws PackageInfoManagerException {
        try {
            StringBuilder hql = new StringBuilder("select count(a) from ApplicationInfo a where 1 = 1");
            appendApplicationCriteria(hql, search);
            Query query = sessionFactory.getCurrentSession().createQuery(hql.toString());
            // Same pairing as in the page query, so the total and the page use the same search
            // condition.
            if (StringUtils.isNotEmpty(search)) {
                query.setString("search", like(search));
            }
            return ((Number) query.uniqueResult()).intValue();
        } catch (HibernateException e) {
            logger.error(e.getMessage(), e);
            throw exception("xoaeappmgt.packageinfo.get.error", PackageInfoManagerExceptionCode.Unknown, e);
        }
    }

    /*
     * helpers
     */

    private void removePackage(Session session, PackageInfo packageInfo) {
        // Application rows go first, through a bulk HQL delete, and the package row follows.
        session.createQuery("delete from ApplicationInfo a where a.packageId = :packageId")
                .setLong("packageId", packageInfo.getId()).executeUpdate();
        session.delete(packageInfo);
        // Flushed before the repository is touched, so a database failure is raised before the
        // package file is deleted.
        session.flush();
        removeRepositoryEntry(packageInfo);
    }

    /** Deletes the package file from the repository; a file that is already gone is only logged. */
    private void removeRepositoryEntry(PackageInfo packageInfo) {
        // Without a repository service, only the database rows are removed.
        if (null == repositoryService) {
            return;
        }
        IRepository repository = repositoryService.getRepository(packageInfo.getRepositoryName());
        if (null == repository) {
            logger.warn("[XOA-E App Management] repository not found: " + packageInfo.getRepositoryName());
            return;
        }
        // Entries are looked up by file name, then filtered on exact name and version, so other
        // versions of the same file are kept.
        List<IRepositoryEntry> entries = repository.getListingService().getListingByProperty("name",
                packageInfo.getRepositoryFileName());
        if (null == entries) {
            return;
        }
        for (IRepositoryEntry entry : entries) {
            // A null version compares as an empty string, the same form createParInfo stored.
            String version = null == entry.getVersion() ? "" : entry.getVersion().toString();
            if (packageInfo.getRepositoryFileName().equals(entry.getName())
                    && version.equals(packageInfo.getRepositoryFileVersion())) {
                try {
                    repository.remove(entry);
                } catch (RepositoryException e) {
                    // A failed removal is only logged. The database rows are already deleted, and
                    // this exception does not roll the transaction back.
                    logger.error(e.getMessage(), e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<ApplicationInfo> getApplications(Session session, long packageId) {
        // Ordered by id so a package's applications are always listed in insertion order of their
        // ids.
        return session.createQuery("from ApplicationInfo a where a.packageId = :packageId order by a.id")
                .setLong("packageId", packageId).list();
    }

    private static void appendPackageCriteria(StringBuilder hql, String search, String filter) {
        if (StringUtils.isNotEmpty(search)) {
            // All four columns are lowercased to match the lowercased pattern from like, which
            // makes the search case-insensitive.
            hql.append(" and (lower(p.infoName) like :search or lower(p.infoProvider) like :search"
                    + " or lower(p.infoDescription) like :search or lower(p.repositoryFileName) like :search)");
        }
        if (isTypeFilter(filter)) {
            // The filter text itself is bound as the type. An empty filter or all, in any case,
            // adds no condition; any other value must equal p.type exactly.
            hql.append(" and p.type = :type");
        }
    }

    private static void setPackageParameters(Query query, String search, String filter) {
        if (StringUtils.isNotEmpty(search)) {
            query.setString("search", like(search));
        }
        if (isTypeFilter(filter)) {
            query.setString("type", filter);
        }
    }

    private static void appendApplicationCriteria(StringBuilder hql, String search) {
        if (StringUtils.isNotEmpty(search)) {
            hql.append(" and (lower(a.infoName) like :search or lower(a.infoProvider) like :search"
                    + " or lower(a.applicationId) like :search or lower(a.version) like :search)");
        }
    }

    private static boolean isTypeFilter(String filter) {
        return StringUtils.isNotEmpty(filter) && !"all".equalsIgnoreCase(filter);
    }

    /** Wildcards typed by the user are taken literally. */
    static String like(String search) {
        // Lowercased to match the lower() columns. The backslash is escaped first so the escapes
        // added for % and _ are not doubled. For example, 50%_a becomes %50\%\_a%.
        String escaped = search.toLowerCase().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        return "%" + escaped + "%";
    }

    static String direction(String dir) {
        // Anything other than DESC in any case, including null, sorts ascending.
        return "DESC".equalsIgnoreCase(dir) ? " desc" : " asc";
    }

    /** A size of 0 or less means all rows from start. */
    private static void page(Query query, int start, int size) {
        // A start of 0 or less reads from the first row.
        if (start > 0) {
            query.setFirstResult(start);
        }
        if (size > 0) {
            query.setMaxResults(size);
        }
    }

    /**
     * Looks up the message code for the key at High severity. Its format, applied with no
     * arguments, becomes the exception text; the key itself is the text when there is no service,
     * code or format.
     */
    private PackageInfoManagerException exception(String key, PackageInfoManagerExceptionCode code, Throwable cause) {
        IMessageCode messageCode = null;
        String message = key;
        if (null != messageCodeManagerService) {
            messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, key);
            if (null != messageCode && null != messageCode.getMessageFormat()) {
                message = messageCode.getMessageFormat().format(null);
            }
        }
        // The cause is attached only when one is given.
        return null == cause ? new PackageInfoManagerException(messageCode, code, message)
                : new PackageInfoManagerException(messageCode, code, message, cause);
    }
}
