/*
 * Pulls accounting records from devices and stores them in three forms: job records with child and
 * report rows, group information, and usage deltas added to per-user counters. runTask takes a
 * per-device lock in a static map, and processDevice then fetches replies from the device in a
 * loop. Each reply goes to the per-job parser or the per-user-counter parser, chosen by the device
 * schema. The records are deleted from the device only after the stored last job index has grown.
 * Each parsed job or counter goes through an add…JobRecord method, which saves the main record
 * first and then the rows keyed by its generated id, and its usage delta goes to
 * processJacJobRecordsFact. The non-HDD parser sets nonHddAmountUnit before calling its helpers,
 * and the helpers read it back when converting amounts.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Copy;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Fax;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JobRecords;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.MediaPathType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.PaperSizeType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Print;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Scan;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.UserType;
import com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Counter;
import com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.ScanCounter;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacColorCounters;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacEmail;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxNumbers;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacRecordGroupInfo;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacColorCounters;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacEmail;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxNumbers;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacRecordGroupInfo;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.DetailedUsageCounters;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.io.StringReader;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IPaperRatio;
import net.xoaframework.ext.types.IPaperSize;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PaperTypeEnum;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.reportimpl.utils.Resource2MediaSizeTransformer;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Task for processing Job records received from devices.
 * This task not only parses and stores job records received from devices but also stores group information for them.
 */
public class JACJobRecordsTask extends AbstractJacDeviceOrientedTask<JACJobRecordsTaskProperties> {

    /**
     * Uses for logging
     */
    private static final Logger logger = Logger.getLogger(JACJobRecordsTask.class);
    /**
     * Job type names. They are stored as the job type of records and are also concatenated into
     * usage-counter field names. TOTAL is only used as a prefix: TOTAL + COLOR gives "TotalColor"
     * and TOTAL + TOTAL gives "TotalTotal".
     */
    public static final String PRINT = "Print";
    public static final String COPY = "Copy";
    public static final String FAX = "Fax";
    public static final String SCAN = "Scan";
    public static final String TOTAL = "Total";

    /**
     * Unit names for amounts. AMOUNT_UNIT_SHEET is the default count unit of non-HDD replies and
     * makes duplex amounts double. Every stored job record gets AMOUNT_UNIT_IMPRESSION as its
     * unit, because fillAmountInfo converts amounts to impressions first.
     */
    public static final String AMOUNT_UNIT_SHEET = "Sheet";
    public static final String AMOUNT_UNIT_IMPRESSION = "Impression";

    /**
     * These values are compared case-insensitively against device strings to normalize them.
     * UNKNOWN, FLATBED, OTHERS and NOT_SUPPORTED media paths become SIMPLEX, UNKNOWN, GRAY and
     * OTHERS color modes become MONO, and an UNKNOWN paper size becomes OTHERS.
     */
    private static final String UNKNOWN = "Unknown";
    private static final String SIMPLEX = "Simplex";
    private static final String DUPLEX = "Duplex";
    private static final String MONO = "Mono";
    private static final String COLOR = "Color";
    private static final String OTHERS = "Others";
    private static final String FLATBED = "Flatbed";
    private static final String NOT_SUPPORTED = "Not Supported";
    private static final String GRAY = "Gray";

    /**
     * Paper size classes appended to TOTAL in generateUsageCounters. LARGE is chosen when the
     * paper's media size is in the domain's large set, SMALL otherwise.
     */
    private static final String SMALL = "Small";
    private static final String LARGE = "Large";

    /**
     * Delimiter for user group names path
     */
    private static final String GROUP_DELIMITER = "/";

    /**
     * User type name that sends getUserDetails down the LDAP branch, where the login is split into
     * a domain and an account.
     */
    private static final String LDAP_USER_TYPE = "LDAP";

    /**
     * Listing property that, together with the account id, narrows LDAP user lookups to the server
     * found for the login's domain.
     */
    private static final String LDAP_SERVER_ID_PROPERTY = "ldapServerId";

    /**
     * Maps a device id to the resource id of the task processing it. The map is static, so every
     * instance of this class loaded by the same class loader shares it. putIfAbsent in runTask
     * therefore lets only one task work on a device at a time and tells the others which task
     * holds it.
     */
    private static final ConcurrentHashMap<Long, Long> LOCKED_DEVICES = new ConcurrentHashMap<Long, Long>();

    /**
     * Device operations used to fetch and delete records. processDevice calls both with the same
     * device id and this task's resource id.
     */
    private IJACDeviceOperationCore jacDeviceOperationImpl;

    /**
     * Persists the device state, including the last job index that processDevice compares to
     * decide whether to delete records and fetch again.
     */
    private IJacStateManagerDao jacStateManagerDao;

    /**
     * Stores job records, their child and report rows, group info and the usage-counter facts, and
     * reloads saved records by id.
     */
    private IJacJobRecordsDao jobRecordsDao;

    /**
     * Count unit of the non-HDD reply being processed. processNonHDDJobRecordsForDevice writes it
     * at its start, and the addNonHDD… helpers and the duplex conversion read it back, so it must
     * be set before any of them runs.
     */
    private String nonHddAmountUnit;

    /**
     * Resolves a non-LDAP login to a device account, which gives the user id used to load the
     * user.
     */
    private final IDeviceAccountPropertiesDao deviceAccountPropertiesDao;

    /**
     * Runs the user and device group path lookups. It is built in the constructor with
     * REQUIRES_NEW propagation, so a rollback-only mark set in a lookup affects only that lookup's
     * own transaction.
     */
    private final TransactionTemplate transactionTemplate;

    public String getNonHddAmountUnit() {
        return nonHddAmountUnit;
    }

    public void setNonHddAmountUnit(String nonHddAmountUnit) {
        this.nonHddAmountUnit = nonHddAmountUnit;
    }


    /**
     * Properties requested from the managed-domain listing service when getLargeMediaSizes reads
     * the paper sizes configured as large.
     */
    @SuppressWarnings("unchecked")
    private static final Collection<IProperty<?>> SIZES_PROPERTIES = Collections
            .unmodifiableCollection(Arrays.asList(new IProperty<?>[]{IManagedDomain.IManagedDomainPropertyIds.Name, IManagedDomain.IManagedDomainPropertyIds.Description, IPaperSize.IPaperSizeManagedPropertyIds.PaperType, IPaperSize.IPaperSizeManagedPropertyIds.MediaSize}));

    /**
     * Properties requested from the managed-domain listing service when getPaperRatio reads the
     * ratio applied to large paper amounts.
     */
    @SuppressWarnings("unchecked")
    private static final Collection<IProperty<?>> RATIO_PROPERTIES = Collections
            .unmodifiableCollection(Arrays.asList(new IProperty<?>[]{IManagedDomain.IManagedDomainPropertyIds.Name, IManagedDomain.IManagedDomainPropertyIds.Description, IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue}));

    /**
     * JAC Job records task constructor
     */
    public JACJobRecordsTask(String taskName, String taskType, String userId, EventAdmin eventAdminService, String providerId, String serviceId, String taskFactoryProviderId,
            String taskFactoryServiceId, JACJobRecordsTaskProperties jacJobRecordsTaskProperties, IJACDeviceOperationCore jacDeviceOperationCore, IJacJobRecordsDao jacJobRecordsDao,
            IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService, IJacStateManagerDao jacStateManagerDao,
            IDeviceAccountPropertiesDao deviceAccountPropertiesDao, PlatformTransactionManager platformTransactionManager) {
        // Shared services and this class's logger go to the base task. The device operations, DAOs
        // and transaction manager are kept here for record processing.
        super(taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId, jacJobRecordsTaskProperties, listingManagerService,
                messageCodeManagerService, logger);
        jacDeviceOperationImpl = jacDeviceOperationCore;
        this.jacStateManagerDao = jacStateManagerDao;
        this.jobRecordsDao = jacJobRecordsDao;
        this.deviceAccountPropertiesDao = deviceAccountPropertiesDao;

        // Each callback of the template runs in a new transaction
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager, new DefaultTransactionDefinition(Propagation.REQUIRES_NEW.value()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void runTask(JacTaskTypeEnum type) {

        // get JAC devices ids
        List<Long> devicesIds = getJacEnabledDeviceIds(getCallbackProperties().getManagedDomainId(), getCallbackProperties().getDeviceIdsList());

        // Devices are handled one after another. A checked failure on one device is logged by the
        // catch below, and the loop goes on with the next device.
        for (Long deviceId : devicesIds) {
            // putIfAbsent returns null only when this call stored the entry. A non-null result is
            // the resource id of the task that already holds the device.
            Long ownerTaskResourceId = LOCKED_DEVICES.putIfAbsent(deviceId, getResourceId());

            // A held device is skipped, not waited for. The holder keeps the entry until its own
            // finally block removes it.
            if (ownerTaskResourceId != null) {
                logger.warn(String.format("The device [deviceId: %d] is locked by a task [resourceId: %d]. Skipped.", deviceId, ownerTaskResourceId));
                continue;
            }

            logger.debug(String.format("The device's [deviceId: %d] lock was successfully acquired.", deviceId));

            try {

                // The device is looked up inside the try, so the finally block releases the lock
                // on every exit. That includes the continue for a missing device and any unchecked
                // exception.
                IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(getListingManagerService(), deviceId);
                if (jacDevice == null) {
                    logger.warn(String.format("JAC device [deviceId: %d] was not found.", deviceId));
                    continue;
                }

                processDevice(jacDevice);
            } catch (JacException | JAXBException | ListingException e) {
                // Only these checked exceptions are caught and logged. A batch that failed is not
                // deleted from the device, because deleteJacRecords runs only after a batch
                // completes.
                logger.warn("Error with jac device id=" + deviceId, e);
            } finally {
                // Removes by key only. No other task can store this device id while this task
                // holds it, so this removes only this task's own entry.
                LOCKED_DEVICES.remove(deviceId);
                logger.debug(String.format("The device's [deviceId: %d] lock was released.", deviceId));
            }
        }

    }

    /**
     * Drains the device's records in batches. Each getJacRecords reply is parsed by the handler
     * for the device schema, which stores the records and raises the device's last job index. Only
     * then are the records deleted from the device and the next batch fetched. Example: the index
     * goes from 120 to 135, so the records are deleted and another batch is fetched; if the next
     * batch leaves it at 135, the loop stops without deleting.
     */
    private void processDevice(IJacDevice jacDevice) throws JacException, JAXBException, ListingException {

        JacRecordsTaskReply reply;

        // A null reply ends the loop. A reply with a null body is passed to the handlers, which
        // then leave the index unchanged, so the check below stops the loop.
        while ((reply = jacDeviceOperationImpl.getJacRecords(jacDevice.getJacDeviceId(), getResourceId())) != null) {

            // Read before the handler runs, because the handlers change the same jacDevice object
            // in place through setLastJobIndex.
            long oldLastJobIndex = jacDevice.getLastJobIndex();

            logger.debug(String.format("Job records reply received [lastJobIndex: %d] from device [deviceId: %d].", oldLastJobIndex, jacDevice.getJacDeviceId()));

            // The schema number only selects the parser. The two groups differ in the XML package
            // used and in whether the device supplies job indexes or the handler assigns them.
            switch (jacDevice.getJacSchema()) {

                // schemas with a record per job
                case 5000:
                case 5002:
                case 5004:

                    processJobRecordsForDevice(reply, jacDevice);
                    break;
                // schemas with per-user counters of devices without HDD
                case 5001:
                case 5003:
                    processNonHDDJobRecordsForDevice(reply, jacDevice);

                    break;

                default:

                    logger.warn(String.format("Unknown JAC schema type %d on device [deviceId: %d].", jacDevice.getJacSchema(), jacDevice.getJacDeviceId()));
                    // Returning here skips deleteJacRecords, so records of an unknown schema stay
                    // on the device and the loop ends.
                    return; // we can't process this type of scheme
            }

            // Stops when nothing new was stored, for example an empty batch or one whose elements
            // all failed. Without this break the same reply would be fetched again and again, and
            // records that were not stored would be deleted.
            if (jacDevice.getLastJobIndex() <= oldLastJobIndex) {
                logger.debug(String.format("No new job records were received from device [deviceId: %d].", jacDevice.getJacDeviceId()));
                break;
            }

            // Deletion comes after setJACDeviceProperties has saved the new index, so a device
            // keeps its records until they have been stored.
            jacDeviceOperationImpl.deleteJacRecords(jacDevice.getJacDeviceId(), getResourceId());

            logger.debug(String.format("Processed job records were deleted from device [deviceId: %d].", jacDevice.getJacDeviceId()));
        }

    }

    /**
     * Unmarshals the XML without DTD and external entity processing
     */
    private static Object unmarshalSecurely(Unmarshaller unmarshaller, String xml) throws JAXBException {
        // A new factory is created for each call, so the property changes below apply only to this
        // read.
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        // These two properties switch off DTD processing and external entity support for this
        // reader before any input is read.
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            // Unmarshalling from a stream reader makes JAXB read through the factory configured
            // above rather than set up its own parser.
            return unmarshaller.unmarshal(inputFactory.createXMLStreamReader(new StringReader(xml)));
        } catch (XMLStreamException e) {
            // Stream-creation errors are wrapped, so callers handle JAXBException alone.
            throw new JAXBException(e);
        }
    }

    /**
     * Parses a per-job reply. Each Print, Copy, Scan or Fax element is stored through the matching
     * add… method, and its usage delta is added to the user's counters for the device, timed by
     * the job's end time. The device's last job index becomes the highest index among elements
     * handled without an exception. It is saved whenever the response body is present. Elements of
     * other types are passed over.
     */
    private void processJobRecordsForDevice(JacRecordsTaskReply reply, IJacDevice device) throws JacException, JAXBException {

        if (reply != null) {

            // JAXBContext.newInstance with a package name finds the generated classes through the
            // thread context class loader. The loader is switched to this class's loader for that
            // call and restored right after.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();

            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

            JAXBContext jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.getrecords");

            Thread.currentThread().setContextClassLoader(loader);

            // A new unmarshaller is taken from the context for each reply.
            Unmarshaller unmarshaller = jc.createUnmarshaller();

            // The core device supplies the resource id stored with each counter fact and the
            // managed domain whose large paper sizes and ratio scale the counter amounts.
            IDevice deviceForReport = getDeviceFromJacDevice(device);
            Long mdId = deviceForReport.getManagedDomainResourceId();

            if (reply.getJacResponse() != null) {

                JACResponse jacResponse = (JACResponse) unmarshalSecurely(unmarshaller, reply.getJacResponse());

                JobRecords xmlJobRecords = jacResponse.getJobRecords();

                // Elements arrive in document order. Each is handled on its own, so one failing
                // element does not stop the rest.
                List<Object> xmlRecords = xmlJobRecords.getPrintOrScanOrCopy();

                // Starts from the stored index, so a batch with no successful element leaves the
                // index unchanged and processDevice stops.
                long newLastJobIndex = device.getLastJobIndex();
                for (Object xmlRecord : xmlRecords) {

                    try {
                        // Order for each element: store the job record and its rows, resolve the
                        // user, compute and store the counter delta, then raise the index. An
                        // exception at any step goes to the catch below, so the index only counts
                        // elements that passed every step.
                        if (xmlRecord instanceof Print) {

                            Print xmlData = (Print) xmlRecord;

                            addPrintJobRecord(xmlData, device);
                            // The user type's enum constant name is the value getUserDetails
                            // compares with LDAP.
                            IXoaUserDetails userDetails = getUserDetails(xmlData.getUserType().name(), xmlData.getUserLogin());

                            // The end time is converted without a null check. A missing end time
                            // throws, and the catch below skips the element.
                            Calendar timeStamp = xmlData.getEndTime().toGregorianCalendar();
                            jobRecordsDao.processJacJobRecordsFact(
                                    calculatePrintCounters(xmlData, mdId),
                                    deviceForReport.getResourceId(),
                                    userDetails.getResourceId(),
                                    timeStamp);
                            // Keeps the maximum, so elements out of index order still leave the
                            // highest one. Example: indexes 7, 9, 8 give 9.
                            if (newLastJobIndex < xmlData.getIndex()) {
                                newLastJobIndex = xmlData.getIndex();
                            }

                        } else if (xmlRecord instanceof Copy) {

                            Copy xmlData = (Copy) xmlRecord;

                            // Same order as for print. The copy counters use the Copy job type
                            // with media path, color and large paper scaling.
                            addCopyJobRecord(xmlData, device);
                            IXoaUserDetails userDetails = getUserDetails(xmlData.getUserType().name(), xmlData.getUserLogin());

                            Calendar timeStamp = xmlData.getEndTime().toGregorianCalendar();
                            jobRecordsDao.processJacJobRecordsFact(
                                    calculateCopyCounters(xmlData, mdId),
                                    deviceForReport.getResourceId(),
                                    userDetails.getResourceId(),
                                    timeStamp);

                            if (newLastJobIndex < xmlData.getIndex()) {
                                newLastJobIndex = xmlData.getIndex();
                            }

                        } else if (xmlRecord instanceof Scan) {

                            Scan xmlData = (Scan) xmlRecord;

                            // Scan counters take the raw amount under the single Scan field, with
                            // no media path, color or paper scaling.
                            addScanJobRecord(xmlData, device);
                            IXoaUserDetails userDetails = getUserDetails(xmlData.getUserType().name(), xmlData.getUserLogin());

                            Calendar timeStamp = xmlData.getEndTime().toGregorianCalendar();
                            jobRecordsDao.processJacJobRecordsFact(
                                    calculateScanCounters(xmlData),
                                    deviceForReport.getResourceId(),
                                    userDetails.getResourceId(),
                                    timeStamp);

                            if (newLastJobIndex < xmlData.getIndex()) {
                                newLastJobIndex = xmlData.getIndex();
                            }

                        } else if (xmlRecord instanceof Fax) {

                            Fax xmlData = (Fax) xmlRecord;

                            // Fax counters go to a field named Fax followed by the normalized
                            // color mode, for example FaxMono.
                            addFaxJobRecord(xmlData, device);
                            IXoaUserDetails userDetails = getUserDetails(xmlData.getUserType().name(), xmlData.getUserLogin());

                            Calendar timeStamp = xmlData.getEndTime().toGregorianCalendar();
                            jobRecordsDao.processJacJobRecordsFact(
                                    calculateFaxCounters(xmlData),
                                    deviceForReport.getResourceId(),
                                    userDetails.getResourceId(),
                                    timeStamp);

                            if (newLastJobIndex < xmlData.getIndex()) {
                                newLastJobIndex = xmlData.getIndex();
                            }
                        }
                    } catch (RuntimeException | ListingException | JacException e) {
                        logger.warn("Error during processing JAC response:" + reply.getJacResponse());
                        logger.error("Cannot process account records for device id=" + device.getCoreDeviceId(), e);
                        // skip this record
                        continue;
                    }
                }

                // The index is written to the same device object that processDevice compares
                // afterwards, and then persisted.
                device.setLastJobIndex(newLastJobIndex);
                jacStateManagerDao.setJACDeviceProperties(device);

            }
        }

    }

    /**
     * Parses a per-user counter reply, where each user element carries counters per job type, side
     * and color instead of single jobs. Each counter above zero becomes one job record, with an
     * index one past the previous one, and one counter fact for the user. Example: stored index
     * 100 and a user with two positive simplex mono counters and a positive fax mono count give
     * records 101, 102 and 103, and 103 is saved as the new index.
     */
    private void processNonHDDJobRecordsForDevice(JacRecordsTaskReply reply, IJacDevice device) throws JacException, JAXBException, ListingException {

        // A null body leaves the index unchanged, so processDevice ends its loop.
        if (reply != null && reply.getJacResponse() != null) {

            ClassLoader loader = Thread.currentThread().getContextClassLoader();

            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

            JAXBContext jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords");

            Thread.currentThread().setContextClassLoader(loader);

            Unmarshaller unmarshaller = jc.createUnmarshaller();

            com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACResponse jacResponse = (com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACResponse)
                    unmarshalSecurely(unmarshaller, reply.getJacResponse());

            // Returning here leaves the index as it was. That also ends the processDevice loop
            // without deleting the device's records.
            if (jacResponse.getJobRecords() == null) {
                logger.error("Job Records for " + device.getCoreDeviceId() + " are null in " + reply.getJacResponse());
                return;
            }

            List<com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User> xmlRecords = jacResponse.getJobRecords().getUser();

            // Sheet is assumed when the reply gives no count unit. The value is kept in
            // nonHddAmountUnit for the helpers below, and a Sheet unit makes duplex amounts
            // double.
            String amountUnit = AMOUNT_UNIT_SHEET;
            if (jacResponse.getJobRecords().getCountUnit() != null) {
                amountUnit = jacResponse.getJobRecords().getCountUnit().value();
            }
            if (amountUnit != null) {
                setNonHddAmountUnit(amountUnit);
            }

            // newLastJobIndex is incremented for each stored counter. lastJobIndex keeps the
            // starting value, so the device is saved only when something was stored.
            long newLastJobIndex = device.getLastJobIndex();
            long lastJobIndex = newLastJobIndex;

            // Resolved once per reply. Its resource id and managed domain are shared by all
            // counter facts of the batch.
            IDevice deviceForReport = getDeviceFromJacDevice(device);
            Long mdId = deviceForReport.getManagedDomainResourceId();

            // Every user of the batch is resolved before anything is stored, so a user that can't
            // be found ends the batch with nothing written.
            for (com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User xmlUser : xmlRecords) {
                getUserDetails(xmlUser.getUserType().name(), xmlUser.getUserLogin());
            }

            for (com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User xmlRecord : xmlRecords) {

                // The user is resolved again for each user element. All users were already found
                // above, before anything of the batch was stored.
                IXoaUserDetails userDetails = getUserDetails(xmlRecord.getUserType().name(), xmlRecord.getUserLogin());

                // The print and copy blocks read four lists in a fixed order: simplex mono,
                // simplex color, duplex mono, duplex color. Zero and negative counters are skipped
                // and use up no index.
                if (xmlRecord.getPrint() != null) {
                    // Stays true until the first positive print counter of this user is stored.
                    // The helper therefore attaches finishers and staples to that one record,
                    // whichever of the four lists it comes from.
                    boolean once = true;

                    com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Print.Simplex simplex = xmlRecord.getPrint().getSimplex();

                    com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Print.Duplex duplex = xmlRecord.getPrint().getDuplex();

                    if (simplex != null) {

                        if (simplex.getMono() != null) {
                            // Each counter names a paper size and carries a count. The name is
                            // also the paper size passed to generateUsageCounters, which decides
                            // whether large paper scaling applies.
                            List<Counter> counterList = simplex.getMono().getCounter();
                            for (Counter counter : counterList) {
                                // Each positive counter is stored twice: as a job record with its
                                // report rows through the helper, and as a counter delta through
                                // processJacJobRecordsFact.
                                if (counter.getValue().intValue() > 0) {
                                    // The pre-increment gives this record the next index before
                                    // the call, so the first counter stored in a batch gets the
                                    // stored index plus one.
                                    addNonHDDPrintJobRecords(
                                            device,
                                            xmlRecord,
                                            MONO,
                                            SIMPLEX,
                                            PRINT,
                                            xmlRecord.getPrint().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    PRINT,
                                                    SIMPLEX,
                                                    MONO,
                                                    counter.getName().value(),
                                                    counter.getValue().longValue()),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getPrint().getEndTime()));

                                    // Clearing the flag after the first stored counter means later
                                    // counters of this print element are stored without finishers
                                    // and staples.
                                    if (once) {
                                        once = false;
                                    }
                                }
                            }

                        }
                        if (simplex.getColor() != null) {
                            List<Counter> counterList = simplex.getColor().getCounter();
                            for (Counter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDPrintJobRecords(
                                            device,
                                            xmlRecord,
                                            COLOR,
                                            SIMPLEX,
                                            PRINT,
                                            xmlRecord.getPrint().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    PRINT,
                                                    SIMPLEX,
                                                    COLOR,
                                                    counter.getName().value(),
                                                    counter.getValue().longValue()),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getPrint().getEndTime()));

                                    if (once) {
                                        once = false;
                                    }

                                }
                            }
                        }
                    }
                    if (duplex != null) {
                        if (duplex.getMono() != null) {
                            List<Counter> counterList = duplex.getMono().getCounter();
                            for (Counter counter : counterList) {
                                // In the duplex lists the counter fact receives
                                // getImpressionsAmountDuplex of the count: 5 under a Sheet unit
                                // becomes 10, and under an Impression unit stays 5. The simplex
                                // lists pass the count unchanged.
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDPrintJobRecords(
                                            device,
                                            xmlRecord,
                                            MONO,
                                            DUPLEX,
                                            PRINT,
                                            xmlRecord.getPrint().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    PRINT,
                                                    DUPLEX,
                                                    MONO,
                                                    counter.getName().value(),
                                                    getImpressionsAmountDuplex(getNonHddAmountUnit(), counter.getValue().longValue())),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getPrint().getEndTime()));

                                    if (once) {
                                        once = false;
                                    }
                                }
                            }
                        }
                        if (duplex.getColor() != null) {
                            List<Counter> counterList = duplex.getColor().getCounter();
                            for (Counter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDPrintJobRecords(
                                            device,
                                            xmlRecord,
                                            COLOR,
                                            DUPLEX,
                                            PRINT,
                                            xmlRecord.getPrint().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    PRINT,
                                                    DUPLEX,
                                                    COLOR,
                                                    counter.getName().value(),
                                                    getImpressionsAmountDuplex(getNonHddAmountUnit(), counter.getValue().longValue())),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getPrint().getEndTime()));

                                    if (once) {
                                        once = false;
                                    }
                                }
                            }
                        }
                    }
                }

                // Copy counters follow the same four lists and the same once rule as print, using
                // the copy element's own finishers, staples and end time.
                if (xmlRecord.getCopy() != null) {
                    // Reset for each copy element, separately from the print flag above. A user
                    // can therefore have finishers and staples on one print record and on one copy
                    // record.
                    boolean once = true;

                    com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Copy.Simplex simplex = xmlRecord.getCopy().getSimplex();

                    com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Copy.Duplex duplex = xmlRecord.getCopy().getDuplex();

                    if (simplex != null) {

                        if (simplex.getMono() != null) {
                            List<Counter> counterList = simplex.getMono().getCounter();
                            for (Counter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDCopyJobRecord(
                                            device,
                                            xmlRecord,
                                            MONO,
                                            SIMPLEX,
                                            COPY,
                                            xmlRecord.getCopy().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    COPY,
                                                    SIMPLEX,
                                                    MONO,
                                                    counter.getName().value(),
                                                    counter.getValue().longValue()),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getCopy().getEndTime()));

                                    if (once) {
                                        once = false;
                                    }
                                }
                            }
                        }
                        if (simplex.getColor() != null) {
                            List<Counter> counterList = simplex.getColor().getCounter();
                            for (Counter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDCopyJobRecord(
                                            device,
                                            xmlRecord,
                                            COLOR,
                                            SIMPLEX,
                                            COPY,
                                            xmlRecord.getCopy().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    COPY,
                                                    SIMPLEX,
                                                    COLOR,
                                                    counter.getName().value(),
                                                    counter.getValue().longValue()),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getCopy().getEndTime()));

                                    if (once) {
                                        once = false;
                                    }
                                }
                            }
                        }
                    }
                    if (duplex != null) {
                        if (duplex.getMono() != null) {
                            List<Counter> counterList = duplex.getMono().getCounter();
                            for (Counter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDCopyJobRecord(
                                            device,
                                            xmlRecord,
                                            MONO,
                                            DUPLEX,
                                            COPY,
                                            xmlRecord.getCopy().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    COPY,
                                                    DUPLEX,
                                                    MONO,
                                                    counter.getName().value(),
                                                    getImpressionsAmountDuplex(getNonHddAmountUnit(), counter.getValue().longValue())),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getCopy().getEndTime()));
                                    if (once) {
                                        once = false;
                                    }
                                }
                            }
                        }
                        if (duplex.getColor() != null) {
                            List<Counter> counterList = duplex.getColor().getCounter();
                            for (Counter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDCopyJobRecord(
                                            device,
                                            xmlRecord,
                                            COLOR,
                                            DUPLEX,
                                            COPY,
                                            xmlRecord.getCopy().getEndTime(),
                                            counter,
                                            ++newLastJobIndex,
                                            once);
                                    // database insertion
                                    jobRecordsDao.processJacJobRecordsFact(
                                            generateUsageCounters(mdId,
                                                    COPY,
                                                    DUPLEX,
                                                    COLOR,
                                                    counter.getName().value(),
                                                    getImpressionsAmountDuplex(getNonHddAmountUnit(), counter.getValue().longValue())),
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getCopy().getEndTime()));

                                    if (once) {
                                        once = false;
                                    }
                                }
                            }
                        }
                    }
                }

                // Scan counters carry a destination name instead of a paper size, and that name is
                // stored as the scan destination. They get no once flag, no duplex doubling in the
                // counter fact and no large paper scaling.
                if (xmlRecord.getScan() != null) {
                    com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Scan.Simplex simplex = xmlRecord.getScan().getSimplex();

                    com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.Scan.Duplex duplex = xmlRecord.getScan().getDuplex();

                    if (simplex != null) {

                        if (simplex.getMono() != null) {
                            List<ScanCounter> counterList = simplex.getMono().getScanCounter();
                            for (ScanCounter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDScanJobRecord(
                                            device,
                                            xmlRecord,
                                            MONO,
                                            SIMPLEX,
                                            SCAN,
                                            xmlRecord.getScan().getEndTime(),
                                            counter.getValue().intValue(),
                                            ++newLastJobIndex,
                                            counter.getName().value());
                                    // database insertion
                                    DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
                                    // Scan deltas use only the Scan field key, whatever the side
                                    // or color of the list they come from.
                                    deltaCounter.putAmountToField(counter.getValue().longValue(), SCAN);
                                    jobRecordsDao.processJacJobRecordsFact(deltaCounter,
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getScan().getEndTime()));

                                }
                            }

                        }
                        if (simplex.getColor() != null) {
                            List<ScanCounter> counterList = simplex.getColor().getScanCounter();
                            for (ScanCounter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDScanJobRecord(
                                            device,
                                            xmlRecord,
                                            COLOR,
                                            SIMPLEX,
                                            SCAN,
                                            xmlRecord.getScan().getEndTime(),
                                            counter.getValue().intValue(),
                                            ++newLastJobIndex,
                                            counter.getName().value());
                                    // database insertion
                                    DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
                                    deltaCounter.putAmountToField(counter.getValue().longValue(), SCAN);
                                    jobRecordsDao.processJacJobRecordsFact(deltaCounter,
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getScan().getEndTime()));
                                }

                            }
                        }
                    }
                    if (duplex != null) {
                        if (duplex.getMono() != null) {
                            List<ScanCounter> counterList = duplex.getMono().getScanCounter();
                            for (ScanCounter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDScanJobRecord(
                                            device,
                                            xmlRecord,
                                            MONO,
                                            DUPLEX,
                                            SCAN,
                                            xmlRecord.getScan().getEndTime(),
                                            counter.getValue().intValue(),
                                            ++newLastJobIndex,
                                            counter.getName().value());
                                    // database insertion
                                    DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
                                    deltaCounter.putAmountToField(counter.getValue().longValue(), SCAN);
                                    jobRecordsDao.processJacJobRecordsFact(deltaCounter,
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getScan().getEndTime()));
                                }
                            }
                        }
                        if (duplex.getColor() != null) {
                            List<ScanCounter> counterList = duplex.getColor().getScanCounter();
                            for (ScanCounter counter : counterList) {
                                if (counter.getValue().intValue() > 0) {
                                    addNonHDDScanJobRecord(
                                            device,
                                            xmlRecord,
                                            COLOR,
                                            DUPLEX,
                                            SCAN,
                                            xmlRecord.getScan().getEndTime(),
                                            counter.getValue().intValue(),
                                            ++newLastJobIndex,
                                            counter.getName().value());
                                    // database insertion
                                    DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
                                    deltaCounter.putAmountToField(counter.getValue().longValue(), SCAN);
                                    jobRecordsDao.processJacJobRecordsFact(deltaCounter,
                                            deviceForReport.getResourceId(),
                                            userDetails.getResourceId(),
                                            getEndTimeEvenIfNoRTC(xmlRecord.getScan().getEndTime()));
                                }
                            }
                        }
                    }
                }

                // Fax counts are plain numbers per color, with no paper size or side. Each
                // positive count becomes a record and a delta under FaxMono or FaxColor.
                if (xmlRecord.getFaxTx() != null) {
                    BigInteger faxMono = xmlRecord.getFaxTx().getMono();
                    BigInteger faxColor = xmlRecord.getFaxTx().getColor();

                    if (faxMono != null && faxMono.intValue() > 0) {
                        addNonHDDFaxJobRecord(
                                device,
                                xmlRecord,
                                MONO,
                                FAX,
                                xmlRecord.getFaxTx().getEndTime(),
                                faxMono.intValue(),
                                ++newLastJobIndex);

                        DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
                        // The key is the job type followed by the color: Fax + Mono gives FaxMono.
                        deltaCounter.putAmountToField(faxMono.longValue(), FAX + MONO);
                        jobRecordsDao.processJacJobRecordsFact(deltaCounter,
                                deviceForReport.getResourceId(),
                                userDetails.getResourceId(),
                                getEndTimeEvenIfNoRTC(xmlRecord.getFaxTx().getEndTime()));
                    }
                    if (faxColor != null && faxColor.intValue() > 0) {
                        addNonHDDFaxJobRecord(
                                device,
                                xmlRecord,
                                COLOR,
                                FAX,
                                xmlRecord.getFaxTx().getEndTime(),
                                faxColor.intValue(),
                                ++newLastJobIndex);

                        DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
                        deltaCounter.putAmountToField(faxColor.longValue(), FAX + COLOR);
                        jobRecordsDao.processJacJobRecordsFact(deltaCounter,
                                deviceForReport.getResourceId(),
                                userDetails.getResourceId(),
                                getEndTimeEvenIfNoRTC(xmlRecord.getFaxTx().getEndTime()));
                    }
                }
            }

            // Saved only when at least one counter was stored. Otherwise the unchanged index makes
            // processDevice stop, and the records stay on the device.
            if (newLastJobIndex > lastJobIndex) {
                device.setLastJobIndex(newLastJobIndex);
                jacStateManagerDao.setJACDeviceProperties(device);
            }
        }
    }

    /**
     * Stores one per-job print record. It normalizes media path, color mode and paper size, then
     * saves the main job record to get its id. It then saves the color counters, print details,
     * group info and four report rows keyed by that id. Impression-based report rows get the
     * record's amount and sheet-based rows its amountSheet, both set by fillAmountInfo.
     */
    private void addPrintJobRecord(Print xmlData, IJacDevice device) throws JacException, ListingException {

        // A missing media path defaults to Simplex, and a missing paper size to Others, before the
        // normalization below.
        MediaPathType mediaPathType = xmlData.getMediaPath();
        if (mediaPathType == null) {
            mediaPathType = MediaPathType.SIMPLEX;
        }
        String mediaPath = mediaPathType.value();

        String colorMode = xmlData.getColor().getMode();
        PaperSizeType paperSizeType = xmlData.getPaperSize();
        if (paperSizeType == null) {
            paperSizeType = PaperSizeType.OTHERS;
        }
        String paperSize = paperSizeType.value();

        // Staples default to zero. The value is kept in a local because the print details and both
        // print report rows need the same number.
        int staple = 0;
        if (xmlData.getStaples() != null) {
            staple = xmlData.getStaples().intValue();
        }

        // Matching ignores case: flatbed and FLATBED both become Simplex, and gray becomes Mono.
        if (mediaPath.equalsIgnoreCase(UNKNOWN)
                ||  mediaPath.equalsIgnoreCase(FLATBED)
                ||  mediaPath.equalsIgnoreCase(OTHERS)
                ||  mediaPath.equalsIgnoreCase(NOT_SUPPORTED)) {
            mediaPath = SIMPLEX;
        }
        if (colorMode.equalsIgnoreCase(UNKNOWN)
                ||  colorMode.equalsIgnoreCase(GRAY)
                ||  colorMode.equalsIgnoreCase(OTHERS)) {
            colorMode = MONO;
        }
        if (paperSize.equalsIgnoreCase(UNKNOWN)) {
            paperSize = OTHERS;
        }

        // The device's index is kept as the job index. processJobRecordsForDevice uses the same
        // value for the device's last job index.
        IJacJobRecords jobRecord = new JacJobRecordsImpl();

        jobRecord.setJobType(PRINT);

        jobRecord.setJobIndex(xmlData.getIndex());

        jobRecord.setJobName(xmlData.getJobName());

        // Falls back to the current time when the device sent no end time.
        Calendar cal =  Calendar.getInstance();
        if (xmlData.getEndTime() != null) {
            cal =  xmlData.getEndTime().toGregorianCalendar();
        }

        Date jobDate = new Date(cal.getTimeInMillis());
        jobRecord.setEndTime(jobDate);

        if (xmlData.getJobStatus() != null) {
            jobRecord.setJobStatus(xmlData.getJobStatus().value());
        }

        String amountUnit = xmlData.getAmount().getUnit().value();

        // The amount arrives as text. A non-numeric value throws NumberFormatException, which the
        // caller's catch turns into a skipped element.
        int amount = Integer.parseInt(xmlData.getAmount().getValue());

        // Example: a Duplex job reported as 3 sheets is stored with amount 6 and amountSheet 3.
        // Reported as 5 impressions, it is stored with amount 5 and amountSheet 3.
        jobRecord = fillAmountInfo(jobRecord, amountUnit, mediaPath, amount);


        // Copies the device's IP, MAC, serial and model name onto the record. saveRecordGroupInfo
        // later uses the first three to find the device group.
        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillUserInfo(jobRecord, xmlData.getUserType(), xmlData.getUserLogin(), xmlData.getUserGroup());

        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        // The list holds only this record. The returned id keys every row saved below.
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        IJacColorCounters colorCounter = new JacColorCounters();
        colorCounter.setId(jobRecordId);
        colorCounter.setColorMode(colorMode);

        // Per-toner counts from the device are stored as given, while the color mode is the
        // normalized one.
        colorCounter.setBlack(xmlData.getColor().getBlack().intValue());
        colorCounter.setCyan(xmlData.getColor().getCyan().intValue());
        colorCounter.setMagenta(xmlData.getColor().getMagenta().intValue());
        colorCounter.setYellow(xmlData.getColor().getYellow().intValue());
        jobRecordsDao.saveJacColorCounters(colorCounter);

        IJacPrintJobs printJob = new JacPrintJobs();
        printJob.setId(jobRecordId);
        printJob.setMediaPath(mediaPath);
        printJob.setPaperSize(paperSize);
        printJob.setPaperType(xmlData.getPaperType().value());
        if (xmlData.getFinishers() != null) {
            printJob.setFinishers(xmlData.getFinishers().intValue());
        }
        printJob.setStaples(staple);

        // The saved record is reloaded so that report and group rows can link to the stored
        // entity. The id goes through Integer.valueOf, which throws for ids above the int range.
        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));

        jobRecordsDao.saveJacPrintJobs(printJob);

        // Group info is written before the report rows. It throws when the user or the device
        // group can't be found, and then no report row of this record is written.
        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, PRINT, colorMode, jobRecord.getAmount(), savedJobRecord);
        savePrintJobsReport(jobRecordId, colorMode, mediaPath, paperSize, staple, jobRecord.getAmount(), savedJobRecord);

        saveAllJobRecordsSheets(jobRecordId, PRINT, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        savePrintJobsReportSheets(jobRecordId, colorMode, mediaPath, paperSize, staple, jobRecord.getAmountSheet(), savedJobRecord);
    }

    /**
     * Builds one print record from one non-HDD counter. It uses the given index, the job type as
     * job name, status Completed, the counter name as paper size, and the counter value converted
     * by fillAmountInfo with the reply's count unit. It saves the same kinds of rows as
     * addPrintJobRecord, but without per-toner counts, and with finishers and staples only when
     * once is true.
     */
    private void addNonHDDPrintJobRecords(IJacDevice device, com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User xmlRecord,
                                          String colorMode, String mediaPath, String jobType, XMLGregorianCalendar endTime,
                                          Counter counter, long newLastJobIndex, boolean once) throws JacException, ListingException {

        IJacJobRecords jobRecord = new JacJobRecordsImpl();

        // The counter's name value serves as the paper size, while its enum constant name becomes
        // the paper type below.
        String paperSize = counter.getName().value();

        int staples = 0;

        jobRecord.setJobType(jobType);

        jobRecord.setJobIndex(newLastJobIndex);

        jobRecord.setJobName(jobType);

        Date jobDate = null;

        // A record without an end time gets the current time, the same fallback
        // getEndTimeEvenIfNoRTC uses for the counter fact.
        if (endTime != null) {
            GregorianCalendar cal =  endTime.toGregorianCalendar();
             jobDate = new Date(cal.getTimeInMillis());
        } else {
            jobDate =  Calendar.getInstance().getTime();
        }

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus("Completed");

        // Read from the field set by processNonHDDJobRecordsForDevice for the current reply.
        String amountUnit = getNonHddAmountUnit();
        int amount = counter.getValue().intValue();

        jobRecord = fillAmountInfo(jobRecord, amountUnit, mediaPath, amount);


        jobRecord = fillDeviceInfo(jobRecord, device);

        // The user group is stored as sent, without the trimming that fillUserInfo applies.
        jobRecord = fillnonHDDUserInfo(jobRecord, xmlRecord.getUserType(), xmlRecord.getUserLogin(), xmlRecord.getUserGroup());

        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        IJacColorCounters colorCounter = new JacColorCounters();
        colorCounter.setId(jobRecordId);
        colorCounter.setColorMode(colorMode);
        jobRecordsDao.saveJacColorCounters(colorCounter);

        IJacPrintJobs printJob = new JacPrintJobs();
        printJob.setId(jobRecordId);
        printJob.setMediaPath(mediaPath);
        printJob.setPaperSize(paperSize);
        printJob.setPaperType(counter.getName().name());

        // finishers and staples are stored with the first record of the user only
        if (once) {
            if (xmlRecord.getPrint().getFinishers() != null) {
                printJob.setFinishers(xmlRecord.getPrint().getFinishers().intValue());
            }
            if (xmlRecord.getPrint().getStaples() != null) {

                // The local also goes to the report rows, so those rows get zero staples on every
                // record except the first.
                staples = xmlRecord.getPrint().getStaples().intValue();
                printJob.setStaples(staples);
            }
        }

        // Reloaded as in addPrintJobRecord, so report and group rows link to the stored entity.
        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));

        jobRecordsDao.saveJacPrintJobs(printJob);


        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, PRINT, colorMode, jobRecord.getAmount(), savedJobRecord);
        savePrintJobsReport(jobRecordId, colorMode, mediaPath, paperSize, staples, jobRecord.getAmount(), savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, PRINT, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        savePrintJobsReportSheets(jobRecordId, colorMode, mediaPath, paperSize, staples, jobRecord.getAmountSheet(), savedJobRecord);
    }

    /**
     * Fills an impression-based print report row through JACReportsUtils, gives it the job
     * record's id and links it to the reloaded record.
     */
    private void savePrintJobsReport(Long jobRecordsId, String colorMode, String mediaPath, String paperSize, int staple, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportsUtils reportsUtils = new JACReportsUtils();
        JacPrintJobsReport printJobsReport = new JacPrintJobsReport();
        printJobsReport = reportsUtils.fillPrintRecord(printJobsReport, colorMode, mediaPath, paperSize, staple, amount);
        printJobsReport.setId(jobRecordsId);
        printJobsReport.setJobRecord(jobRecord);
        jobRecordsDao.saveJacPrintJobsReport(printJobsReport);
    }

    /**
     * Sheet-based counterpart of savePrintJobsReport, filled through JACReportSheetsUtils. Callers
     * pass the sheet count here and the impression count there.
     */
    private void savePrintJobsReportSheets(Long jobRecordsId, String colorMode, String mediaPath, String paperSize, int staple, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportSheetsUtils reportsUtils = new JACReportSheetsUtils();
        JacPrintJobsReportSheets printJobsReport = new JacPrintJobsReportSheets();
        printJobsReport = reportsUtils.fillPrintRecord(printJobsReport, colorMode, mediaPath, paperSize, staple, amount);
        printJobsReport.setId(jobRecordsId);
        printJobsReport.setJobRecord(jobRecord);
        jobRecordsDao.saveJacPrintJobsReportSheets(printJobsReport);

    }

    /**
     * Writes the summary row shared by all job types, with job type, color mode and impression
     * amount, keyed by the job record id.
     */
    private void saveAllJobRecords(Long jobRecordsId, String jobType, String colorMode, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportsUtils reportsUtils = new JACReportsUtils();
        JacAllJobRecords record = new JacAllJobRecords();
        record = reportsUtils.fillRecord(record, jobType, colorMode, amount);
        record.setId(jobRecordsId);
        record.setJobRecord(jobRecord);
        jobRecordsDao.saveAllJobRecords(record);
    }

    /**
     * This method stores user and device group information of the job record
     *
     * @param jobRecord Job record POJO
     * @throws ListingException Exception from Listing component
     */
    private void saveRecordGroupInfo(JacJobRecordsImpl jobRecord) throws ListingException, JacException {

        // The group info links to the reloaded record, so it can only be written after the record
        // and its id exist.
        IJacRecordGroupInfo jacGroupInfo = new JacRecordGroupInfo();
        jacGroupInfo.setJobRecord(jobRecord);

        IXoaUserDetails user;

        // The user is resolved from the type and login stored on the record, with the same rules
        // as for the counter facts.
        user = getUserDetails(jobRecord.getUserType(), jobRecord.getUserLogin());

        if (user == null) {
            IMessageCode messageCode = generateMessageCode("Unable to get user info", "jac.jacstate.device.jobrecords.collect.fail", null);
            throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments, getMessage(messageCode));
        }

        // The user's group comes from the groupId property. A user without one gets no user group
        // fields, but a device group is still required below.
        Long  userGroupId = (Long)user.getProperty("groupId");

        if (userGroupId != null) {

            IListingService<IUserGroup> userGroupListingService = getListingManagerService().getService(IUserGroup.class.getName());

            // The group's own name is read here. The names of its ancestors come separately from
            // getUserGroupPath.
            IUserGroup group = userGroupListingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), userGroupId);

            jacGroupInfo.setUserGroupName(group.getName());

            //  compute full group path
            jacGroupInfo.setUserGroupPath(getUserGroupPath(userGroupId));

            jacGroupInfo.setUserGroupId(group.getResourceId());

            jacGroupInfo.setManagedDomainId(group.getManagedDomainResourceId());
        }

        // The device is matched by the serial, MAC and IP that fillDeviceInfo copied onto the
        // record. A null result throws; it comes from no unique device match or no usable group.
        DeviceGroupInfo groupInfo = getDeviceGroupInfo(jobRecord.getSerial(), jobRecord.getMac(), jobRecord.getIp());
        if (groupInfo == null) {
            IMessageCode messageCode = generateMessageCode("Unable to get device group info", "jac.jacstate.device.jobrecords.collect.fail", null);
            throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments, getMessage(messageCode));
        }
        jacGroupInfo.setDeviceGroupId(groupInfo.getId());
        jacGroupInfo.setDeviceGroupName(groupInfo.getName());
        jacGroupInfo.setDeviceGroupPath(groupInfo.getPath());

        jobRecordsDao.createJacGroupInfo(jacGroupInfo);
    }

    private IXoaUserDetails getUserDetails(String jacUserType, String jacUserLogin) throws JacException, ListingException {
        IXoaUserDetails user;

        IListingService<IXoaUserDetails> userListingService = getListingManagerService().getService(IXoaUserDetails.class.getName());

        // LDAP users are looked up by account id and LDAP server, other users by their device account
        if (LDAP_USER_TYPE.equals(jacUserType)) {

            // The regex is one escaped backslash, so the login is split at each backslash. A login
            // with no backslash or with two gives one or three parts and is rejected below.
            String[] userLParts = jacUserLogin.split("\\\\");

            if (userLParts.length != 2) {
                IMessageCode messageCode = generateMessageCode("Unable to get LDAP user info", "jac.jacstate.device.jobrecords.collect.fail", null);
                throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments, getMessage(messageCode));
            }

            String userDomain = userLParts[0];
            String userLogin = userLParts[1];

            // The domain is matched case-insensitively against each LDAP server's domain property.
            ILdapServerSettings ldapServer = getLdapServerByDomain(userDomain);

            if (ldapServer == null) {
                IMessageCode messageCode = generateMessageCode("No LDAP server specified for LDAP user", "jac.jacstate.device.jobrecords.collect.fail", null);
                throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments, getMessage(messageCode));
            }

            IRestrictionFactory factory = userListingService.getRestrictionFactory();

            List<Object> criteria = Arrays.asList(
                    factory.eq(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), userLogin),
                    factory.eq(LDAP_SERVER_ID_PROPERTY, ldapServer.getResourceId())
            );

            // Offset 0 and limit -1 with no sort fetch every match; only the first match is used.
            IQueryFilter queryFilter = userListingService.instanceQueryFilter(0, -1, null, criteria);
            List<IXoaUserDetails> users = userListingService.getListing(queryFilter);

            if (users.isEmpty()) {
                IMessageCode messageCode = generateMessageCode("Unable to get LDAP user info", "jac.jacstate.device.jobrecords.collect.fail", null);
                throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments, getMessage(messageCode));
            }

            user = users.iterator().next();

        } else {
            // The account is looked up by login within the managed domain returned by
            // getManagedDomainResourceId.
            DeviceAccountProperties accountProperties = deviceAccountPropertiesDao.getDeviceAccountProperties(getManagedDomainResourceId(), jacUserLogin);

            if (accountProperties == null) {
                IMessageCode messageCode = generateMessageCode("Unable to get Device Account", "jac.jacstate.device.jobrecords.collect.fail", null);
                throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments, getMessage(messageCode));
            }

            // The account's user id is then used to load the user by resource id.
            user = userListingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), accountProperties.getUserId());
        }
        return user;
    }

    /**
     * Formats the code's message without arguments for the exception text. A null code gives a
     * null message.
     */
    private String getMessage(IMessageCode messageCode) {
        String message = null;
        if (messageCode != null) {
            message = messageCode.getMessageFormat().format(null);
        }
        return message;
    }

    /**
     * Returns the first server whose domain property equals the given domain, ignoring case.
     * Returns null for a null domain or when no server matches.
     */
    private ILdapServerSettings getLdapServerByDomain(String domain) {

        if (domain == null) {
            return null;
        }

        List<ILdapServerSettings> ldapServerList = getLdapServerList();

        for (ILdapServerSettings ldapServer : ldapServerList) {
            String serverDomain = ldapServer.getPropertyValue(new PropertyImpl<String>("domain"));
            if (domain.equalsIgnoreCase(serverDomain)) {
                return ldapServer;
            }
        }

        return null;
    }

    /**
     * Returns an empty list when the listing service or its listing is missing, so the caller's
     * loop finds nothing.
     */
    private List<ILdapServerSettings> getLdapServerList() {
        IListingService<ILdapServerSettings> ldapListingServce = getListingManagerService().getService(ILdapServerSettings.class.getName());

        List<ILdapServerSettings> listing;
        if (ldapListingServce != null && (listing = ldapListingServce.getListing()) != null) {
            return listing;
        }
        return Collections.emptyList();
    }

    /**
     * Build full user group path
     *
     * @param groupId group to start from
     * @return full group path
     */
    private String getUserGroupPath(final Long groupId) {
        // Walks from the group up to the root inside a new transaction, prepending the name of
        // each ancestor, so the group's own name is not part of the path. Example: group C under B
        // under root A gives /A/B/, and a group without a parent gives /.
        return transactionTemplate.execute(new TransactionCallback<String>() {
            @Override
            public String doInTransaction(TransactionStatus status) {

                IListingService<IUserGroup> userGroupListingService = getListingManagerService().getService(IUserGroup.class.getName());

                StringBuilder result = new StringBuilder();

                IUserGroup currGroup = userGroupListingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), groupId);
                // getParent is only tested for null. The parent's resource id is then read from
                // the Parent property, and the group is reloaded through the listing service.
                while (currGroup != null && currGroup.getParent() != null) {

                    IUserGroup parent = currGroup.getPropertyValue(IUserGroup.IUserGroupPropertyIds.Parent);
                    Long parentResourceId = parent.getPropertyValue(IResource.IResourcePropertyIds.ResourceId);

                    currGroup = userGroupListingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), parentResourceId);

                    // A parent that can't be loaded ends the walk with the names found so far.
                    if (currGroup == null) {
                        break;
                    }

                    String name = currGroup.getPropertyValue(IUserGroup.IUserGroupPropertyIds.Name);
                    result.insert(0, name + GROUP_DELIMITER); // build group path
                }

                result.insert(0, GROUP_DELIMITER);

                return result.toString();
            }
        });
    }

    /**
     * Provides group full path
     *
     * @param serial  Device serial
     * @param mac     Device MAC
     * @param ip      Device IP
     * @return Full path
     */
    private DeviceGroupInfo getDeviceGroupInfo(final String serial, final String mac, final String ip) {
        // Finds the device's group inside a new transaction. The serial, MAC and IP must match
        // exactly one listed device, and the last group that isn't a dynamic auto group is taken.
        // A custom group gives its id, name and the path of its custom ancestors; any other group
        // gives id -1, an empty name and /. Failures mark the transaction rollback-only and return
        // null.
        return transactionTemplate.execute(new TransactionCallback<DeviceGroupInfo>() {
            @Override
            public DeviceGroupInfo doInTransaction(TransactionStatus status) {
                // These defaults are returned as they are when no filter could be built. For a
                // group that isn't custom, id and name keep them.
                String name = "";
                String path = "";
                Long id = -1L;

                IListingService<IDevice> deviceListingService = getListingManagerService().getService(IDevice.class.getName());
                IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();
                List<Object> criteria = new ArrayList<>();
                IQueryFilter filter = null;
                try {
                    // All three device properties are restricted in one filter for the listing
                    // query.
                    criteria.add(restrictionFactory.eq(IDeviceProperties.SerialNumber.getId(), serial));
                    criteria.add(restrictionFactory.eq(IDeviceProperties.MacAddress.getId(), mac));
                    criteria.add(restrictionFactory.eq(IDeviceProperties.IpAddress.getId(), ip));
                    filter = deviceListingService.instanceQueryFilter(0, -1, null, criteria);
                } catch (ListingException le) {
                    logger.error("Unable to instanciate filter for device listing service", le);
                    status.setRollbackOnly();
                    return null;
                }

                if (filter == null) {
                    return new DeviceGroupInfo(id, name, path);
                }
                List<IDevice> devices = deviceListingService.getListing(filter);
                // Zero matches and several matches are both rejected. The logged message reports
                // no device in either case.
                if (devices.size() != 1) {
                    logger.error(MessageFormat.format("No device for Serial: {0}, Mac: {1}, IP: {2}", serial, mac, ip));
                    status.setRollbackOnly();
                    return null;
                }

                IDevice device = devices.get(0);
                Collection<IDeviceGroup> deviceGroups = device.getGroups();
                IDeviceGroup currGroup = null;
                // the last group that is not a dynamic auto group is used
                for (IDeviceGroup group : deviceGroups) {
                    if (!group.isDynamicAutoGroup()) {
                        currGroup = group;
                    }
                }

                if (currGroup == null) {
                    logger.error(MessageFormat.format("No custom group for device ID: {0}", device.getResourceId()));
                    status.setRollbackOnly();
                    return null;
                }

                // Only a custom group gets a real id, name and path. Other groups keep id -1 and
                // the empty name.
                if (currGroup.isCustomGroup()) {

                    id = currGroup.getResourceId();
                    name = currGroup.getName();

                    IListingService<IDeviceGroup> deviceGroupListingService = getListingManagerService().getService(IDeviceGroup.class.getName());

                    StringBuilder result = new StringBuilder();

                    // Computes the group full path
                    while (currGroup != null && currGroup.getParent().isCustomGroup()) {
                        // The parent comes from the generic parent property rather than getParent.
                        // It must yield a resource id before the group is reloaded.
                        IDeviceGroup parent = (IDeviceGroup) currGroup.getPropertyValue(new PropertyImpl<>("parent"));
                        if (parent == null) {
                            logger.warn("Failed to get parent property for \"" + currGroup + "\" group");
                            break;
                        }
                        Long resourceId = parent.getPropertyValue(IResource.IResourcePropertyIds.ResourceId);
                        if (resourceId == null) {
                            logger.warn("Failed to get resource id property for \"" + parent + "\" parent group");
                            break;
                        }
                        currGroup = deviceGroupListingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), resourceId);
                        if (currGroup == null) {
                            logger.warn("Failed to get group for \"" + resourceId + "\" resource id");
                            // continue re-tests the loop condition, which fails on a null group,
                            // so this also ends the walk.
                            continue;
                        }
                        // Each ancestor name is prepended. Example: custom group Floor under
                        // custom Building under a root that isn't custom gives /Building/ as the
                        // path of Floor.
                        result.insert(0, currGroup.getPropertyValue(new PropertyImpl<String>("name")) + GROUP_DELIMITER);
                    }
                    path = result.insert(0, GROUP_DELIMITER).toString();
                } else {
                    // A group that isn't custom gets the root path.
                    path =  GROUP_DELIMITER;
                }
                return new DeviceGroupInfo(id, name, path);
            }
        });
    }

    /**
     * Sheet-based counterpart of saveAllJobRecords, filled through JACReportSheetsUtils. Callers
     * pass the record's amountSheet.
     */
    private void saveAllJobRecordsSheets(Long jobRecordsId, String jobType, String colorMode, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportSheetsUtils reportsUtils = new JACReportSheetsUtils();
        JacAllJobRecordsSheets record = new JacAllJobRecordsSheets();
        record = reportsUtils.fillRecord(record, jobType, colorMode, amount);
        record.setId(jobRecordsId);
        record.setJobRecord(jobRecord);
        jobRecordsDao.saveAllJobRecordsSheets(record);
    }

    /**
     * Stores one per-job copy record in the same way as addPrintJobRecord, with copy details
     * instead of print details. A missing media path, color or paper size defaults to Simplex,
     * Mono or Others before normalization. Staples go onto the copy details only when the device
     * sent them, but the report rows always get a number, zero when absent.
     */
    private void addCopyJobRecord(Copy xmlData, IJacDevice device) throws JacException, ListingException {

        MediaPathType mediaPathType = xmlData.getMediaPath();
        if (mediaPathType == null) {
            mediaPathType = MediaPathType.SIMPLEX;
        }

        String mediaPath = mediaPathType.value();

        String colorMode = MONO;
        if (xmlData.getColor() != null) {
            colorMode = xmlData.getColor().getMode();
        }

        String paperSize = OTHERS;
        if (xmlData.getPaperSize() != null) {
            paperSize = xmlData.getPaperSize().value();
        }

        if (mediaPath.equalsIgnoreCase(UNKNOWN)
                ||  mediaPath.equalsIgnoreCase(FLATBED)
                ||  mediaPath.equalsIgnoreCase(OTHERS)
                ||  mediaPath.equalsIgnoreCase(NOT_SUPPORTED)) {
            mediaPath = SIMPLEX;
        }
        if (colorMode.equalsIgnoreCase(UNKNOWN)
                ||  colorMode.equalsIgnoreCase(GRAY)
                ||  colorMode.equalsIgnoreCase(OTHERS)) {
            colorMode = MONO;
        }
        if (paperSize.equalsIgnoreCase(UNKNOWN)) {
            paperSize = OTHERS;
        }

        IJacJobRecords jobRecord = new JacJobRecordsImpl();

        jobRecord.setJobType(COPY);

        jobRecord.setJobIndex(xmlData.getIndex());

        jobRecord.setJobName(xmlData.getJobName());

        // A missing end time throws here, and the caller skips the element.
        GregorianCalendar cal =  xmlData.getEndTime().toGregorianCalendar();
        Date jobDate = new Date(cal.getTimeInMillis());

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus(xmlData.getJobStatus().value());

        String amountUnit = xmlData.getAmount().getUnit().value();

        int amount = Integer.parseInt(xmlData.getAmount().getValue());
        // amount_sheet is calculated in fillAmountInfo
        jobRecord = fillAmountInfo(jobRecord, amountUnit, mediaPath, amount);

        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillUserInfo(jobRecord, xmlData.getUserType(), xmlData.getUserLogin(), xmlData.getUserGroup());


        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        IJacColorCounters colorCounter = new JacColorCounters();
        colorCounter.setId(jobRecordId);
        colorCounter.setColorMode(colorMode);

        colorCounter.setBlack(xmlData.getColor().getBlack().intValue());
        colorCounter.setCyan(xmlData.getColor().getCyan().intValue());
        colorCounter.setMagenta(xmlData.getColor().getMagenta().intValue());
        colorCounter.setYellow(xmlData.getColor().getYellow().intValue());
        jobRecordsDao.saveJacColorCounters(colorCounter);


        // add copy data
        IJacCopyJobs copyJob = new JacCopyJobs();
        copyJob.setId(jobRecordId);
        copyJob.setPaperSize(paperSize);
        copyJob.setPaperType(xmlData.getPaperType().value());
        copyJob.setMediaPath(mediaPath);
        if (xmlData.getFinishers() != null) {
            copyJob.setFinishers(xmlData.getFinishers().intValue());
        }
        int staple = 0;
        if (xmlData.getStaples() != null) {
            staple = xmlData.getStaples().intValue();
            copyJob.setStaples(staple);
        }

        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));

        jobRecordsDao.saveJacCopyJobs(copyJob);

        // Group info again comes before the four report rows, which all take the record's id and
        // the reloaded record.
        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, COPY, colorMode, jobRecord.getAmount(), savedJobRecord);
        saveCopyJobsReport(jobRecordId, colorMode, mediaPath, paperSize, staple, jobRecord.getAmount(), savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, COPY, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        saveCopyJobsReportSheets(jobRecordId, colorMode, mediaPath, paperSize, staple, jobRecord.getAmountSheet(), savedJobRecord);

    }

    /**
     * Copy counterpart of addNonHDDPrintJobRecords: one copy record per positive counter. It uses
     * the counter name as paper size, status Completed and no toner counts, and puts finishers and
     * staples only on the user's first copy record.
     */
    private void addNonHDDCopyJobRecord(IJacDevice device, com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User xmlRecord,
                                                      String colorMode, String mediaPath, String jobType, XMLGregorianCalendar endTime,
                                                      Counter counter, long newLastJobIndex, boolean once) throws JacException, ListingException {

        IJacJobRecords jobRecord = new JacJobRecordsImpl();

        String paperSize = counter.getName().value();

        jobRecord.setJobType(jobType);

        jobRecord.setJobIndex(newLastJobIndex);

        jobRecord.setJobName(jobType);

        Date jobDate = null;

        if (endTime != null) {
            GregorianCalendar cal =  endTime.toGregorianCalendar();
            jobDate = new Date(cal.getTimeInMillis());
        } else {
            jobDate =  Calendar.getInstance().getTime();
        }

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus("Completed");

        String amountUnit = getNonHddAmountUnit();
        int amount = counter.getValue().intValue();
        // amount_sheet is calculated in fillAmountInfo
        jobRecord = fillAmountInfo(jobRecord, amountUnit, mediaPath, amount);

        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillnonHDDUserInfo(jobRecord, xmlRecord.getUserType(), xmlRecord.getUserLogin(), xmlRecord.getUserGroup());

        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        IJacColorCounters colorCounter = new JacColorCounters();
        colorCounter.setId(jobRecordId);
        colorCounter.setColorMode(colorMode);

        jobRecordsDao.saveJacColorCounters(colorCounter);

        // add copy data
        IJacCopyJobs copyJob = new JacCopyJobs();
        copyJob.setId(jobRecordId);
        copyJob.setPaperSize(paperSize);
        // The counter's enum constant name is stored as the paper type, its value as the paper
        // size.
        copyJob.setPaperType(counter.getName().name());
        copyJob.setMediaPath(mediaPath);
        int staple = 0;
        // finishers and staples are stored with the first record of the user only
        if (once) {
            if (xmlRecord.getCopy().getFinishers() != null) {
                copyJob.setFinishers(xmlRecord.getCopy().getFinishers().intValue());
            }
            if (xmlRecord.getCopy().getStaples() != null) {
                staple = xmlRecord.getCopy().getStaples().intValue();
                copyJob.setStaples(staple);
            }
        }

        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));

        jobRecordsDao.saveJacCopyJobs(copyJob);
        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, COPY, colorMode, jobRecord.getAmount(), savedJobRecord);
        saveCopyJobsReport(jobRecordId, colorMode, mediaPath, paperSize, staple, jobRecord.getAmount(), savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, COPY, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        saveCopyJobsReportSheets(jobRecordId, colorMode, mediaPath, paperSize, staple, jobRecord.getAmountSheet(), savedJobRecord);

    }

    /**
     * Impression-based copy report row, filled through JACReportsUtils and keyed by the job record
     * id.
     */
    private void saveCopyJobsReport(Long jobRecordsId, String colorMode, String mediaPath, String paperSize, int staple, int amount, JacJobRecordsImpl jacJobRecord) throws JacException {

        JACReportsUtils reportsUtils = new JACReportsUtils();
        JacCopyJobsReport copyJobsReport = new JacCopyJobsReport();
        copyJobsReport = reportsUtils.fillCopyRecord(copyJobsReport, colorMode, mediaPath, paperSize, staple, amount);
        copyJobsReport.setId(jobRecordsId);
        copyJobsReport.setJobRecord(jacJobRecord);
        jobRecordsDao.saveJacCopyJobsReport(copyJobsReport);

    }

    /**
     * Sheet-based copy report row, filled through JACReportSheetsUtils. Callers pass amountSheet.
     */
    private void saveCopyJobsReportSheets(Long jobRecordsId, String colorMode, String mediaPath, String paperSize, int staple, int amount, JacJobRecordsImpl jacJobRecord) throws JacException {

        JACReportSheetsUtils reportsUtils = new JACReportSheetsUtils();
        JacCopyJobsReportSheets copyJobsReport = new JacCopyJobsReportSheets();
        copyJobsReport = reportsUtils.fillCopyRecord(copyJobsReport, colorMode, mediaPath, paperSize, staple, amount);
        copyJobsReport.setId(jobRecordsId);
        copyJobsReport.setJobRecord(jacJobRecord);
        jobRecordsDao.saveJacCopyJobsReportSheets(copyJobsReport);

    }

    /**
     * Stores one per-job scan record. It normalizes media path, color and destination, then saves
     * the record, a default color counter with mode Others, the scan details with resolution and
     * each email address. Group info and four report rows follow. The color comes straight from
     * the element's color string, so a missing color throws during the normalization below.
     */
    private void addScanJobRecord(Scan xmlData, IJacDevice device) throws JacException, ListingException {

        String mediaPath = SIMPLEX;
        if (xmlData.getMediaPath() != null) {
            mediaPath = xmlData.getMediaPath().value();
        }

        String colorMode = xmlData.getColor();
        String destination = OTHERS;
        if (xmlData.getDestination() != null) {
            destination = xmlData.getDestination().value();
        }

        if (mediaPath.equalsIgnoreCase(UNKNOWN)
                ||  mediaPath.equalsIgnoreCase(FLATBED)
                ||  mediaPath.equalsIgnoreCase(OTHERS)
                ||  mediaPath.equalsIgnoreCase(NOT_SUPPORTED)) {
            mediaPath = SIMPLEX;
        }
        if (colorMode.equalsIgnoreCase(UNKNOWN)
                ||  colorMode.equalsIgnoreCase(GRAY)
                ||  colorMode.equalsIgnoreCase(OTHERS)) {
            colorMode = MONO;
        }
        // Only an Unknown destination is rewritten to Others here; a missing destination has
        // already been set to Others.
        if (destination.equalsIgnoreCase(UNKNOWN)) {
            destination = OTHERS;
        }

        IJacJobRecords jobRecord = new JacJobRecordsImpl();

        jobRecord.setJobType(SCAN);

        jobRecord.setJobIndex(xmlData.getIndex());

        jobRecord.setJobName(xmlData.getJobName());

        GregorianCalendar cal = xmlData.getEndTime().toGregorianCalendar();
        Date jobDate = new Date(cal.getTimeInMillis());

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus(xmlData.getJobStatus().value());

        String amountUnit = xmlData.getAmount().getUnit().value();

        int amount = Integer.parseInt(xmlData.getAmount().getValue());
        // amount_sheet is calculated in fillAmountInfo
        jobRecord = fillAmountInfo(jobRecord, amountUnit, mediaPath, amount);

        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillUserInfo(jobRecord, xmlData.getUserType(), xmlData.getUserLogin(), xmlData.getUserGroup());
        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        // Every record gets a color counter row. Scans carry no toner counts, so this row only
        // holds mode Others.
        addDefaultColorCounter(jobRecordId);


        // add scan data
        IJacScanJobs scanJob = new JacScanJobs();
        scanJob.setId(jobRecordId);
        scanJob.setMediaPath(mediaPath);
        scanJob.setDestination(destination);
        scanJob.setResolution(xmlData.getResolution());
        scanJob.setColor(colorMode);
        jobRecordsDao.saveJacScanJobs(scanJob);

        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));

        // add emails
        addEmails(xmlData.getEmail(), jobRecordId);


        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, SCAN, colorMode, jobRecord.getAmount(), savedJobRecord);
        saveScanJobsReport(jobRecordId, colorMode, mediaPath, destination, jobRecord.getAmount(), savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, SCAN, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        saveScanJobsReportSheets(jobRecordId, colorMode, mediaPath, destination, jobRecord.getAmountSheet(), savedJobRecord);


    }

    /**
     * Scan counterpart for non-HDD counters: the counter value is the amount and its name is the
     * destination. The impression-based rows get the raw counter, while the sheet-based rows get
     * amountSheet from fillAmountInfo. Example: a duplex count of 3 gives 3 and 3 under a Sheet
     * unit, and 3 and 2 under an Impression unit.
     */
    private void addNonHDDScanJobRecord(IJacDevice device, com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User xmlRecord,
                                                      String colorMode, String mediaPath, String jobType, XMLGregorianCalendar endTime,
                                                      int counter, long newLastJobIndex, String scanDestination) throws JacException, ListingException {

        IJacJobRecords jobRecord = new JacJobRecordsImpl();

        jobRecord.setJobType(jobType);

        jobRecord.setJobIndex(newLastJobIndex);

        jobRecord.setJobName(jobType);

        Date jobDate = null;

        if (endTime != null) {
            GregorianCalendar cal =  endTime.toGregorianCalendar();
            jobDate = new Date(cal.getTimeInMillis());
        } else {
            jobDate =  Calendar.getInstance().getTime();
        }

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus("Completed");

        String amountUnit = getNonHddAmountUnit();
        // amount_sheet is calculated in fillAmountInfo
        jobRecord = fillAmountInfo(jobRecord, amountUnit, mediaPath, counter);

        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillnonHDDUserInfo(jobRecord, xmlRecord.getUserType(), xmlRecord.getUserLogin(), xmlRecord.getUserGroup());

        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        addDefaultColorCounter(jobRecordId);


        // add scan data
        IJacScanJobs scanJob = new JacScanJobs();
        scanJob.setId(jobRecordId);
        scanJob.setMediaPath(mediaPath);
        scanJob.setDestination(scanDestination);
        scanJob.setColor(colorMode);
        jobRecordsDao.saveJacScanJobs(scanJob);

        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));


        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, SCAN, colorMode, counter, savedJobRecord);
        saveScanJobsReport(jobRecordId, colorMode, mediaPath, scanDestination, counter, savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, SCAN, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        saveScanJobsReportSheets(jobRecordId, colorMode, mediaPath, scanDestination, jobRecord.getAmountSheet(), savedJobRecord);

    }

    /**
     * Impression-based scan report row with destination, filled through JACReportsUtils and keyed
     * by the job record id.
     */
    private void saveScanJobsReport(Long jobRecordsId, String colorMode, String mediaPath, String destination, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportsUtils reportsUtils = new JACReportsUtils();
        JacScanJobsReport scanJobsReport = new JacScanJobsReport();
        scanJobsReport = reportsUtils.fillScanRecord(scanJobsReport, colorMode, mediaPath, destination, amount);
        scanJobsReport.setId(jobRecordsId);
        scanJobsReport.setJobRecord(jobRecord);
        jobRecordsDao.saveJacScanJobsReport(scanJobsReport);

    }

    /**
     * Sheet-based scan report row, filled through JACReportSheetsUtils. Callers pass amountSheet.
     */
    private void saveScanJobsReportSheets(Long jobRecordsId, String colorMode, String mediaPath, String destination, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportSheetsUtils reportsUtils = new JACReportSheetsUtils();
        JacScanJobsReportSheets scanJobsReport = new JacScanJobsReportSheets();
        scanJobsReport = reportsUtils.fillScanRecord(scanJobsReport, colorMode, mediaPath, destination, amount);
        scanJobsReport.setId(jobRecordsId);
        scanJobsReport.setJobRecord(jobRecord);
        jobRecordsDao.saveJacScanJobsReportSheets(scanJobsReport);

    }

    /**
     * Stores one per-job fax record. It normalizes the color mode, then saves the record with no
     * media path, so amount and amountSheet match. It also saves a default color counter, the fax
     * details with paper, direction and destination, each email and each fax number. Group info
     * and four report rows come last.
     */
    private void addFaxJobRecord(Fax xmlData, IJacDevice device) throws JacException, ListingException {

        String colorMode = xmlData.getColor();

        if (colorMode.equalsIgnoreCase(UNKNOWN)
                ||  colorMode.equalsIgnoreCase(GRAY)
                ||  colorMode.equalsIgnoreCase(OTHERS)) {
            colorMode = MONO;
        }

        IJacJobRecords jobRecord = new JacJobRecordsImpl();
        jobRecord.setJobType(FAX);

        jobRecord.setJobIndex(xmlData.getIndex());

        jobRecord.setJobName(xmlData.getJobName());

        GregorianCalendar cal =  xmlData.getEndTime().toGregorianCalendar();
        Date jobDate = new Date(cal.getTimeInMillis());

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus(xmlData.getJobStatus().value());

        String amountUnit = xmlData.getAmount().getUnit().value();

        int amount = Integer.parseInt(xmlData.getAmount().getValue());
        // amount_sheet has the same value as amount
        jobRecord = fillAmountInfo(jobRecord, amountUnit, null, amount);

        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillUserInfo(jobRecord, xmlData.getUserType(), xmlData.getUserLogin(), xmlData.getUserGroup());
        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        addDefaultColorCounter(jobRecordId);


        // add fax data
        IJacFaxJobs faxJob = new JacFaxJobs();
        faxJob.setId(jobRecordId);
        faxJob.setPaperSize(xmlData.getPaperSize().value());
        faxJob.setPaperType(xmlData.getPaperType().value());
        // Paper size, paper type, direction and destination are all read without null checks. A
        // missing one throws, and the caller skips the element.
        faxJob.setDirection(xmlData.getDirection().value());
        faxJob.setDestination(xmlData.getDestination().value());
        faxJob.setColor(colorMode);
        jobRecordsDao.saveJacFaxJobs(faxJob);

        // add emails
        addEmails(xmlData.getEmail(), jobRecordId);

        // add fax numbers
        List<String> faxNumList = xmlData.getFaxNumber();

        // One row per number, in the order sent; an empty list stores none.
        for (String faxNum : faxNumList) {

            IJacFaxNumbers fax = new JacFaxNumbers();
            fax.setFaxNumber(faxNum);
            fax.setJobRecordId(jobRecordId);
            jobRecordsDao.saveJacFaxNumbers(fax);
        }

        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));

        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, FAX, colorMode, jobRecord.getAmount(), savedJobRecord);
        saveFaxJobsReport(jobRecordId, colorMode, jobRecord.getAmount(), savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, FAX, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        saveFaxJobsReportSheets(jobRecordId, colorMode, jobRecord.getAmountSheet(), savedJobRecord);

    }

    /**
     * Fax counterpart for non-HDD counts. The job type is always Fax, and the jobType argument
     * only becomes the job name. With no media path, fillAmountInfo leaves amount and amountSheet
     * equal to the count, so all four report rows get the same number.
     */
    private void addNonHDDFaxJobRecord(IJacDevice device, com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User xmlRecord,
                                                     String colorMode, String jobType, XMLGregorianCalendar endTime,
                                                     int counter, long newLastJobIndex) throws JacException, ListingException {

        IJacJobRecords jobRecord = new JacJobRecordsImpl();
        jobRecord.setJobType(FAX);

        jobRecord.setJobIndex(newLastJobIndex);

        jobRecord.setJobName(jobType);

        Date jobDate = null;

        if (endTime != null) {
            GregorianCalendar cal =  endTime.toGregorianCalendar();
            jobDate = new Date(cal.getTimeInMillis());
        } else {
            jobDate =  Calendar.getInstance().getTime();
        }

        jobRecord.setEndTime(jobDate);

        jobRecord.setJobStatus("Completed");

        String amountUnit = getNonHddAmountUnit();
        // amount_sheet is calculated in fillAmountInfo
        jobRecord = fillAmountInfo(jobRecord, amountUnit, null, counter);

        jobRecord = fillDeviceInfo(jobRecord, device);

        jobRecord = fillnonHDDUserInfo(jobRecord, xmlRecord.getUserType(), xmlRecord.getUserLogin(), xmlRecord.getUserGroup());

        List<IJacJobRecords> jacJobRecordsList = new ArrayList<>();
        jacJobRecordsList.add(jobRecord);
        Long jobRecordId = jobRecordsDao.saveJacJobRecords(jacJobRecordsList);


        addDefaultColorCounter(jobRecordId);


        // add fax data; the counters carry no fax numbers, direction, paper or emails
        IJacFaxJobs faxJob = new JacFaxJobs();
        faxJob.setId(jobRecordId);
        faxJob.setColor(colorMode);
        jobRecordsDao.saveJacFaxJobs(faxJob);

        JacJobRecordsImpl savedJobRecord = jobRecordsDao.getJobReocrdById(Integer.valueOf(jobRecordId.toString()));


        saveRecordGroupInfo(savedJobRecord);
        saveAllJobRecords(jobRecordId, FAX, colorMode, counter, savedJobRecord);
        saveFaxJobsReport(jobRecordId, colorMode, counter, savedJobRecord);
        saveAllJobRecordsSheets(jobRecordId, FAX, colorMode, jobRecord.getAmountSheet(), savedJobRecord);
        saveFaxJobsReportSheets(jobRecordId, colorMode, jobRecord.getAmountSheet(), savedJobRecord);


    }

    /**
     * Impression-based fax report row, filled through JACReportsUtils with color mode and amount.
     */
    private void saveFaxJobsReport(Long jobRecordsId, String colorMode, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportsUtils reportsUtils = new JACReportsUtils();
        JacFaxJobsReport faxJobsReport = new JacFaxJobsReport();
        faxJobsReport = reportsUtils.fillFaxRecord(faxJobsReport, colorMode, amount);
        faxJobsReport.setId(jobRecordsId);
        faxJobsReport.setJobRecord(jobRecord);
        jobRecordsDao.saveJacFaxJobsReport(faxJobsReport);

    }

    /**
     * Sheet-based fax report row, filled through JACReportSheetsUtils. Callers pass amountSheet.
     */
    private void saveFaxJobsReportSheets(Long jobRecordsId, String colorMode, int amount, JacJobRecordsImpl jobRecord) throws JacException {

        JACReportSheetsUtils reportsUtils = new JACReportSheetsUtils();
        JacFaxJobsReportSheets faxJobsReport = new JacFaxJobsReportSheets();
        faxJobsReport = reportsUtils.fillFaxRecord(faxJobsReport, colorMode, amount);
        faxJobsReport.setId(jobRecordsId);
        faxJobsReport.setJobRecord(jobRecord);
        jobRecordsDao.saveJacFaxJobsReportSheets(faxJobsReport);

    }

    /**
     * Method handles events from XML response and accumulates counters
     *
     * @param xmlData parsed XML data
     * @param mdId managed domain id
     * @return DetailedUsageCounters to store in db
     */
    private DetailedUsageCounters calculatePrintCounters(Print xmlData, Long mdId) {
        // Media path, color and paper size are normalized with the same rules as the record path.
        // The amount is taken as impressions without duplex conversion, and generateUsageCounters
        // then applies large paper scaling.
        String mediaPath = calculateRecordMediaPath(xmlData.getMediaPath().value());
        String colorMode = calculateRecordColorMode(xmlData.getColor().getMode());
        String paperMediaSize = calculatePaperMediaSize(xmlData.getPaperSize().value());
        long impressionsAmount = Long.parseLong(xmlData.getAmount().getValue());

        return generateUsageCounters(mdId,
                PRINT,
                mediaPath,
                colorMode,
                paperMediaSize,
                impressionsAmount);
    }

    /**
     * Method handles events from XML response and accumulates counters
     *
     * @param xmlData parsed XML data
     * @param mdId managed domain id
     * @return DetailedUsageCounters to store in db
     */
    private DetailedUsageCounters calculateCopyCounters(Copy xmlData, Long mdId) {
        // Same steps as for print, under the Copy job type.
        String mediaPath = calculateRecordMediaPath(xmlData.getMediaPath().value());
        String colorMode = calculateRecordColorMode(xmlData.getColor().getMode());
        String paperMediaSize = calculatePaperMediaSize(xmlData.getPaperSize().value());
        long impressionsAmount = Long.parseLong(xmlData.getAmount().getValue());

        return generateUsageCounters(mdId,
                COPY,
                mediaPath,
                colorMode,
                paperMediaSize,
                impressionsAmount);
    }

    /**
     * Scan deltas are the raw amount under the Scan key, without media path, color or paper
     * scaling.
     */
    private DetailedUsageCounters calculateScanCounters(Scan xmlData) {
        String jobType = SCAN;
        long impressionsAmount = Long.parseLong(xmlData.getAmount().getValue());

        DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
        deltaCounter.putAmountToField(impressionsAmount, jobType);
        return deltaCounter;
    }

    /**
     * Fax deltas are the raw amount under Fax followed by the normalized color. Example: a Gray
     * fax of 4 pages adds 4 to FaxMono.
     */
    private DetailedUsageCounters calculateFaxCounters(Fax xmlData) {
        String jobType = FAX;
        String colorMode = calculateRecordColorMode(xmlData.getColor());
        long impressionsAmount = Long.parseLong(xmlData.getAmount().getValue());

        DetailedUsageCounters deltaCounter = new DetailedUsageCounters();
        deltaCounter.putAmountToField(impressionsAmount, jobType + colorMode);
        return deltaCounter;
    }

    /**
     * Uses the device's end time when present and the current time otherwise, for the counter
     * facts of non-HDD counters.
     */
    private Calendar getEndTimeEvenIfNoRTC(XMLGregorianCalendar xmlEndTime) {
        return xmlEndTime != null ? xmlEndTime.toGregorianCalendar() : Calendar.getInstance();
    }


    /**
     * Method is used to calculate impressions amount only in Duplex case
     *
     * @param amountUnit (AMOUNT_UNIT_SHEET or AMOUNT_UNIT_IMPRESSION)
     * @param amount received from device card record
     * @return impressionsAmount
     */
    private long getImpressionsAmountDuplex(String amountUnit, long amount) {
        // The unit comparison ignores case, and a null unit does not count as Sheet. Example:
        // Sheet with 4 gives 8, Impression with 4 gives 4.
        return AMOUNT_UNIT_SHEET.equalsIgnoreCase(amountUnit) ? (amount * 2) : amount;
    }

    /**
     * Generates counters which we want to store in database
     *
     * @param jobType string directly taken from device parsed card record
     * @param mediaPath string directly taken from device parsed card record
     * @param colorMode string directly taken from device parsed card record
     * @param paperMediaSize string directly taken from device parsed card record
     * @param impressionsAmount value directly taken from device parsed card record
     * @return DetailedUsageCounters to store in db
     */
    private DetailedUsageCounters generateUsageCounters(Long mdId, String jobType, String mediaPath, String colorMode, String paperMediaSize, long impressionsAmount) {
        // A null set means the sizes could not be read. The RuntimeException thrown below reaches
        // the per-element catch of processJobRecordsForDevice on the per-job path.
        Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes = getLargeMediaSizes(mdId);

        if (largeMediaSizes == null) {
            throw new RuntimeException("No large media sizes");
        }

        // The unscaled amount feeds the large or small total; the scaled amount feeds every other
        // field.
        long initialImpressionsAmount = impressionsAmount;
        long calculatedImpressionsAmount = impressionsAmount;

        String paperSize;
        if (largeMediaSizesContainsPaperType(largeMediaSizes, paperMediaSize)) {
            paperSize = LARGE;
            Float largePaperRatio = getPaperRatio(mdId);
            if (largePaperRatio == null) {
                throw new RuntimeException("No large paper ratio");
            }
            // Example: 3 impressions on large paper with ratio 1.5 give 4.5, which the cast
            // truncates to 4.
            calculatedImpressionsAmount = (long) (calculatedImpressionsAmount * largePaperRatio);
        } else {
            paperSize = SMALL;
        }

        DetailedUsageCounters deltaCounter = new DetailedUsageCounters();

        // Example: Print, Duplex, Color and 10 impressions on large paper with ratio 2 give
        // PrintDuplexColor 20, TotalColor 20, TotalLarge 10 and TotalTotal 20.
        deltaCounter.putAmountToField(calculatedImpressionsAmount, jobType + mediaPath + colorMode);
        deltaCounter.putAmountToField(calculatedImpressionsAmount, TOTAL + colorMode);
        deltaCounter.putAmountToField(initialImpressionsAmount, TOTAL + paperSize);
        deltaCounter.putAmountToField(calculatedImpressionsAmount, TOTAL + TOTAL);

        return deltaCounter;
    }

    /**
     * Same media path rule as the add…JobRecord methods. A null value throws NullPointerException.
     */
    private String calculateRecordMediaPath(String xmlMediaPath) {
        String mediaPath = xmlMediaPath;
        if (xmlMediaPath.equalsIgnoreCase(UNKNOWN)
                ||  xmlMediaPath.equalsIgnoreCase(FLATBED)
                ||  xmlMediaPath.equalsIgnoreCase(OTHERS)
                ||  xmlMediaPath.equalsIgnoreCase(NOT_SUPPORTED))  {
            mediaPath = SIMPLEX;
        }
        return mediaPath;
    }

    /**
     * Same color mode rule as the add…JobRecord methods: Unknown, Gray and Others become Mono,
     * ignoring case. A null value throws NullPointerException.
     */
    private String calculateRecordColorMode(String xmlColorMode) {
        String colorMode = xmlColorMode;
        if (xmlColorMode.equalsIgnoreCase(UNKNOWN)
                ||  xmlColorMode.equalsIgnoreCase(GRAY)
                ||  xmlColorMode.equalsIgnoreCase(OTHERS)) {
            colorMode = MONO;
        }
        return colorMode;
    }

    /**
     * An Unknown paper size, ignoring case, becomes Others. A null value throws
     * NullPointerException.
     */
    private String calculatePaperMediaSize(String xmlPaperMediaSize) {
        String paperMediaSize = xmlPaperMediaSize;
        if (xmlPaperMediaSize.equalsIgnoreCase(UNKNOWN)) {
            paperMediaSize = OTHERS;
        }
        return paperMediaSize;
    }

    /**
     * Collects the media sizes configured as large paper in the managed domain
     *
     * @param mdId managed domain id
     * @return large media sizes, or null if they can't be read
     */
    private Set<IMarkerCounterUnit.MediaSizeEnum> getLargeMediaSizes(Long mdId) {
        if (mdId == null) {
            throw new IllegalArgumentException("DomainId cannot be null");
        }

        Set<IMarkerCounterUnit.MediaSizeEnum> mediaSizes = new HashSet<IMarkerCounterUnit.MediaSizeEnum>();

        // Asks the managed-domain listing for paper size properties, restricted to this domain and
        // to paper type Large. Resource2MediaSizeTransformer turns each returned resource into a
        // media size.
        IListingService<IResource> service = getListingManagerService()
                .getService(IManagedDomain.class.getName(),
                        SIZES_PROPERTIES);
        // A missing listing service gives null, and generateUsageCounters turns that into an
        // exception.
        if (service == null) {
            return null;
        }

        List<Object> criteries = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

        try {
            criteries.add(restrictionFactory.eq(
                    IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                    mdId));
            criteries.add(restrictionFactory.eq(
                    IPaperSize.IPaperSizeManagedPropertyIds.PaperType.getId(),
                    PaperTypeEnum.Large));

            List<IResource> list = service.getListing(service.instanceQueryFilter(0,
                    -1,
                    null,
                    criteries));

            Collection<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizesCollection = ObjectUtils.uncheckedCast(CollectionUtils.collect(
                    list,
                    new Resource2MediaSizeTransformer()));

            // Collected into a set, so a size listed twice counts once and
            // largeMediaSizesContainsPaperType tests plain membership.
            mediaSizes.addAll(largeMediaSizesCollection);

        } catch (ListingException e) {
            logger.error("Can't get Large Madia sizes for domain with Id: " + mdId, e);
            return null;
        }

        return mediaSizes;
    }

    /**
     * Reads the large paper ratio of the managed domain
     *
     * @param domainId managed domain id
     * @return the ratio, or null if it can't be read
     */
    private Float getPaperRatio(Long domainId) {
        if (domainId == null) {
            throw new IllegalArgumentException("DomainId cannot be null");
        }

        // The 1.0 start value is never returned. It is replaced by the first resource's ratio, or
        // the method returns null when there is no resource, no service or a listing error.
        Float ratio = 1.0F;
        IListingService<IResource> service = getListingManagerService()
                .getService(IManagedDomain.class.getName(),
                        RATIO_PROPERTIES);
        if (service == null) {
            return null;
        }

        List<Object> criteries = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        try {
            criteries.add(restrictionFactory.eq(
                    IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                    domainId));
            // Restricted to the domain id only; the ratio property is one of RATIO_PROPERTIES
            // requested above.
            List<IResource> list = service.getListing(service.instanceQueryFilter(0,
                    -1,
                    null,
                    criteries));
            Iterator<IResource> iter = list.iterator();
            // Only the first listed resource is read.
            if (iter.hasNext()) {
                ratio = iter.next().getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
            } else {
                return null;
            }
        } catch (ListingException e) {
            logger.error("Can't get large paper ratio");
            return null;
        }


        return ratio;
    }

    /**
     * The paper name must equal a MediaSizeEnum constant name exactly. Any other name logs a
     * warning and counts as not large.
     */
    private static boolean largeMediaSizesContainsPaperType(Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes, String paperTypeName) {
        // paper types "Others" and "Unknown" are never large
        if (OTHERS.equals(paperTypeName)
                || UNKNOWN.equals(paperTypeName))  {
            return false;
        }
        try {
            return largeMediaSizes.contains(IMarkerCounterUnit.MediaSizeEnum.valueOf(paperTypeName));
        } catch (IllegalArgumentException e) {
            logger.warn("Cannot detect paper type: " + paperTypeName, e);
        }
        return false;
    }

    /**
     * Converts a device amount into impressions and sheets. Only a Duplex media path, ignoring
     * case, changes anything: a Sheet unit doubles the impressions, and any other unit rounds the
     * sheets up to half the impressions. Example: 7 impressions duplex give amount 7 and
     * amountSheet 4; 7 sheets duplex give amount 14 and amountSheet 7. The unit stored is always
     * Impression.
     */
    private IJacJobRecords fillAmountInfo(IJacJobRecords jobRecord, String amountUnit, String mediaPath, int amount) {

        int amountSheet = amount;

        if (DUPLEX.equalsIgnoreCase(mediaPath)) {
            if (AMOUNT_UNIT_SHEET.equalsIgnoreCase(amountUnit)) {
                amount = 2 * amount;
            } else {
                amountSheet = amount / 2;
                if ((amount % 2) > 0) {
                    ++amountSheet;
                }
            }

        }

        jobRecord.setAmount(amount);
        jobRecord.setAmountSheet(amountSheet);
        jobRecord.setAmountUnit(AMOUNT_UNIT_IMPRESSION);

        return jobRecord;
    }

    /**
     * Copies the JAC id and the core device's IP, MAC, serial and model name onto the record.
     * Returns null when the listing has no device with the core device id. A listing error is
     * logged, and the record is returned without device fields.
     */
    private IJacJobRecords fillDeviceInfo(IJacJobRecords jobRecord, IJacDevice device) {
        try {
            IListingService<IDevice> listingService = getListingManagerService().getService(IDevice.class.getName());

            Object restriction = listingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(), device.getCoreDeviceId());

            // Offset 0, limit -1 and no sort: all matches are fetched and the first is used.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));

            List<IDevice> devices = listingService.getListing(queryFilter);

            Iterator<IDevice> iterator = devices.iterator();
            if (!iterator.hasNext()) {
                return null;
            }

            IDevice iDevice = iterator.next();

            jobRecord.setJacId(device.getJacId());
            jobRecord.setIp(iDevice.getPropertyValue(IDeviceProperties.IpAddress));
            jobRecord.setMac(iDevice.getPropertyValue(IDeviceProperties.MacAddress));
            jobRecord.setSerial(iDevice.getPropertyValue(IDeviceProperties.SerialNumber));
            jobRecord.setModelname(iDevice.getPropertyValue(IDeviceProperties.ModelName));
        } catch (ListingException e) {
            logger.error("Failed to fill device info", e);
        }

        return jobRecord;
    }

    /**
     * Stores the user type by its enum constant name, which getUserDetails later compares with
     * LDAP. It also stores the login and the group trimmed of surrounding blanks; a null group
     * stays null.
     */
    private IJacJobRecords fillUserInfo(IJacJobRecords jobRecord, UserType userType, String login, String group) {

        type = userType.value();
        jobRecord.setUserType(userType.name());
        if (group != null) {
            group = group.trim();
        }
        jobRecord.setUserGroup(group);
        jobRecord.setUserLogin(login);
        return jobRecord;
    }

    /**
     * Same as fillUserInfo for the non-HDD user type, except that the group is stored untrimmed.
     */
    private IJacJobRecords fillnonHDDUserInfo(IJacJobRecords jobRecord, com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.UserType userType, String login, String group) {

        type = userType.value();
        jobRecord.setUserType(userType.name());
        jobRecord.setUserGroup(group);
        jobRecord.setUserLogin(login);
        return jobRecord;
    }

    /**
     * Writes a color counter row with mode Others and no toner counts, for the scan and fax
     * records, which carry none.
     */
    private void addDefaultColorCounter(Long jobRecordId) throws JacException {

        IJacColorCounters colorCounter = new JacColorCounters();

        colorCounter.setId(jobRecordId);

        colorCounter.setColorMode(OTHERS);

        jobRecordsDao.saveJacColorCounters(colorCounter);
    }

    /**
     * One email row per address, in list order, keyed by the job record id.
     */
    private void addEmails(List<String> emails, Long jobRecordId) throws JacException {

        for (String strEmail : emails) {
            IJacEmail email = new JacEmail();
            email.setEmail(strEmail);
            email.setJobRecordId(jobRecordId);
            jobRecordsDao.saveJacCentralEmails(email);
        }
    }

    /**
     * Loads the core device by the JAC device's core device id. Its resource id and managed domain
     * feed the counter facts.
     */
    private IDevice getDeviceFromJacDevice(IJacDevice device) {
        IListingService<IDevice> listingService = getListingManagerService().getService(IDevice.class.getName());
        return listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), device.getCoreDeviceId());
    }

    /**
     * Immutable result of getDeviceGroupInfo. saveRecordGroupInfo copies its id, name and path
     * into the record's group info.
     */
    private static class DeviceGroupInfo {
        private final Long id;
        private final String name;
        private final String path;

        public DeviceGroupInfo(Long id, String name, String path) {
            this.id = id;
            this.name = name;
            this.path = path;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
