/*
 * Serves job accounting data as JSON over JAX-RS under /jobrecords, and also describes itself to
 * the platform as a REST provider through the IRestProviderSpiService getters. Every endpoint
 * first checks the auth token against the shared RestSessionManager, so a client needs a session
 * key from the /auth endpoint before calling. The listing endpoint pages records from the job
 * records manager, maps client sort names to record columns, and converts each record to a
 * JobRecordDto, resolving each device's accounting id through the platform device listing. The
 * group-by endpoint turns per-user usage rows from the usage DAO into nested print, copy, fax and
 * scan totals.
 */
package com.samsung.solution.app.jacs.central.web.xoarest;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IPrintJobRecord;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.report.IJacUserUsageDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.web.xoarest.auth.RestSessionManager;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.DeviceDetails;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.GeneralUsage;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.JobDetails;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.JobDetails.PaperType;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.JobStatus;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.JobType;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.PaperUsage;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.PrintJobDetails;
import com.samsung.solution.app.jacs.central.web.xoarest.dto.JobRecordDto.UserType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.spi.rest.IRestProviderSpiService;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;

@Path("/jobrecords")
public class JacRestService implements IRestProviderSpiService {
    /**
     * Shared by the resource name getter and the relative URI below, so the two stay in step.
     */
    private static final String RESOURCE_NAME = "jobrecords";
    public static final String RESOURCE_PATH = "/"+RESOURCE_NAME;
    private static final String SERVICE_COLLECTION = "jacservicemgt";
    private static final String RELATIVE_RESOURCE_URL_PATH = "/rest/"+RESOURCE_NAME;
    private static final Logger logger = Logger.getLogger(JacRestService.class);

    /**
     * Maps the sort names clients send, after any asc. or desc. prefix, to the record property the
     * manager orders by; a name absent here yields a null order column.
     */
    private static final Map<String,String> COLUMN_2_ORDER = new HashMap<String,String>();
    static {
        COLUMN_2_ORDER.put("id","id");
        COLUMN_2_ORDER.put("name","jobName");
        COLUMN_2_ORDER.put("user","userLogin");
        COLUMN_2_ORDER.put("userType","userType");
        COLUMN_2_ORDER.put("date","endTime");
        COLUMN_2_ORDER.put("status","jobStatus");
        COLUMN_2_ORDER.put("type","jobType");
        COLUMN_2_ORDER.put("device","jacId");
    }

    private final BundleContext bundleContext;
    private final IJacJobRecordsManager jobRecordsManager;
    private final IJacUserUsageDao jacUserUsageDao;
    private final RestSessionManager sessionManager;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IListingManagerService listingManagerService;


    public JacRestService(BundleContext bundleContext,
                          IJacJobRecordsManager jobRecordsManager,
                          IJacUserUsageDao jacUserUsageDao,
                          RestSessionManager sessionManager,
                          IMessageCodeManagerService messageCodeManagerService,
                          IListingManagerService listingManagerService) {
        this.bundleContext = bundleContext;
        this.jobRecordsManager = jobRecordsManager;
        this.jacUserUsageDao = jacUserUsageDao;
        this.sessionManager = sessionManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public String getId() {
        return JacRestService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "REST";
    }

    @Override
    public String getServiceClassName() {
        return IRestProviderSpiService.class.getName();
    }

    @Override
    public String getResourceName() {
        return RESOURCE_NAME;
    }

    @Override
    public String getServiceCollectionName() {
        return SERVICE_COLLECTION;
    }

    @Override
    public String getResourceClassName() {
        return JacRestService.class.getName();
    }

    @Override
    public String getWebContextPath() {
        // Reads the Web-ContextPath header from the bundle manifest and prefixes a slash, so a
        // header value of x gives /x.
        return "/"+bundleContext.getBundle().getHeaders().get("Web-ContextPath");
    }

    @Override
    public String getRelativeResourceUri() {
        return RELATIVE_RESOURCE_URL_PATH;
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public Boolean isSignatureRequired() {
        return true;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<JobRecordDto> getJobRecords(
                @QueryParam("device") Long deviceId,
                @QueryParam("count") int count,
                @QueryParam("from") int from,
                @QueryParam("sort") String sort,
                @QueryParam("auth") String auth){

        // Rejects the request before any lookup when the token is not a live session.
        checkAuthentication(auth);

        getOrderColumn(sort);
        getAscendingFromSort(sort);

        try {
            // deviceId may be null and is passed through unchanged; from and count page the
            // result, and JAX-RS gives both 0 when absent. The order column comes from the sort
            // mapping and is ascending unless sort starts with desc.
            ListWithTotal<IJacJobRecords> jobRecords = jobRecordsManager.getJacJobRecordsByJacDeviceId(deviceId, null, null, from, count, getOrderColumn(sort), getAscendingFromSort(sort));
            List<JobRecordDto> result = new ArrayList<JobRecordDto>(jobRecords.getList().size());
            // Per-request cache from serial/MAC to accounting id, so records from the same device
            // cost only one device lookup.
            Map<String, Long> jacDeviceIds = new HashMap<String, Long>();
            for(IJacJobRecords jobRecord: jobRecords.getList()){
                JobRecordDto dto = new JobRecordDto();
                // Record type strings are upper-cased to match the enum constant names; an unknown
                // type gives null, and then no details are built.
                JobType jobType = getEnumValue(JobType.class, jobRecord.getJobType().toUpperCase());
                dto.setType( jobType );
                JobDetails jobDetails = null;
                if(jobType!=null){
                    // PRINT and COPY share the print-record conversion, since both are read from
                    // the print counters.
                    switch(jobType){
                        case PRINT:
                        case COPY:
                            jobDetails = getJobDetailsFromPrintRecord(jobRecord.getPrintJobRecords());
                            break;
                        case SCAN:
                            jobDetails = getJobDetailsFromScanRecord(jobRecord.getScanJobRecords());
                            break;
                    }
                }
                dto.setDetails(jobDetails);
                UserType userType = getEnumValue(UserType.class, jobRecord.getUserType().toUpperCase());
                dto.setUserType(userType);
                // The first argument is the accounting id looked up from serial and MAC, null when
                // no managed device matches.
                DeviceDetails device = new DeviceDetails(jacDeviceId(jobRecord.getSerial(), jobRecord.getMac(), jacDeviceIds)
                        ,jobRecord.getSerial()
                        ,jobRecord.getMac()
                        ,jobRecord.getIp()
                        ,jobRecord.getModelname());
                dto.setDevice(device);
                JobStatus jobStatus = getEnumValue(JobStatus.class, jobRecord.getJobStatus().toUpperCase());
                dto.setStatus( jobStatus );
                dto.setName(jobRecord.getJobName());
                dto.setUser(jobRecord.getUserLogin());
                dto.setDate(jobRecord.getEndTime()); //TODO format to java.util.Date
                dto.setId(jobRecord.getId());

                result.add(dto);
            }
            return result;
        }catch(AbstractBaseException e){
            throw new MessageCodeException("Exception",e,e.getMessageCode());
        }
    }

    /**
     * The job accounting id of the device a record came from (its serial number and MAC address), as the device
     * filter takes it; null when no such device is managed. Found once a request for each device.
     */
    private Long jacDeviceId(String serial, String mac, Map<String, Long> found) throws ListingException {
        // Both parts go into the key; a null serial or MAC appears as the text null, so such
        // records share one entry.
        String key = serial + '/' + mac;
        // containsKey rather than a null check, because a device with no accounting id is cached
        // as null and must not be looked up again.
        if (!found.containsKey(key)) {
            IListingService<IDevice> devices = listingManagerService.getService(IDevice.class.getName());
            // Asks for at most one device, offset 0 and limit 1, whose serial and MAC both equal
            // the record's.
            List<IDevice> listed = devices.getListing(devices.instanceQueryFilter(0, 1, null, Arrays.<Object>asList(
                    devices.getRestrictionFactory().eq(IDeviceProperties.SerialNumber.getId(), serial),
                    devices.getRestrictionFactory().eq(IDeviceProperties.MacAddress.getId(), mac))));
            // The core device's resource id is then mapped to its job accounting device.
            IJacDevice jacDevice = listed.isEmpty() ? null
                    : JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService, listed.get(0).getResourceId());
            found.put(key, jacDevice == null ? null : jacDevice.getJacDeviceId());
        }
        return found.get(key);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/groupby/{groupby}")
    public Map<String,Object> getJobRecordsGroupByUser(
                @PathParam("groupby") String groupBy,
                @QueryParam("deviceId") Long deviceId,
                @QueryParam("deviceIp") String deviceIp,
                @QueryParam("deviceMac") String deviceMac,
                @QueryParam("deviceSerial") String deviceSerial,
                @QueryParam("auth") String auth
        ){

        checkAuthentication(auth);

        // An accounting id is turned into the device's serial and MAC, since the usage rows name
        // devices that way.
        if (deviceId != null) {
            // the device by its accounting id, as the records name it: the records of its serial number and MAC address
            IListingService<IDevice> devices = listingManagerService.getService(IDevice.class.getName());
            IDevice device = devices.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(),
                    JacListingServiceUtils.getCoreDeviceIdByJacDeviceId(listingManagerService, deviceId));
            // An id that matches no device gives an empty result instead of unfiltered usage.
            if (device == null) {
                return new HashMap<String, Object>();
            }
            // Clearing id and IP leaves MAC and serial as the only filters, replacing any given in
            // the query.
            deviceId = null;
            deviceIp = null;
            deviceMac = device.getPropertyValue(IDeviceProperties.MacAddress);
            deviceSerial = device.getPropertyValue(IDeviceProperties.SerialNumber);
        }
        // Each row holds one user's counters, keyed by prefixed column names such as
        // print.simplexColor.
        List<Map<String,Object>> usageByUsers = jacUserUsageDao.getUsageByUsers(deviceId, deviceIp, deviceMac, deviceSerial);
        HashMap<String,Object> result = new HashMap<String, Object>();
        for(Map<String,Object> usage: usageByUsers){
            // Keys are the lower-cased user type and id joined by a colon, e.g. type LOCAL and id
            // Bob give local:bob; two rows with the same key leave only the later one.
            String userId =  String.format("%s:%s"
                    , ((String)usage.get(UsageProperties.JacsReportsUserTypeProperty.getId())).toLowerCase()
                    , ((String)usage.get(UsageProperties.JacsReportsUserIdProperty.getId())).toLowerCase());

            // LinkedHashMap keeps print, copy, fax and scan in that order in the JSON.
            Map<String,Object> usages = new LinkedHashMap<String, Object>();

            PaperUsage printPaperUsage = getPaperUsageFromTableRecord("print.",usage);
            GeneralUsage printGeneralUsage = getGeneralUsageFromTableRecord("print.",usage);
            printGeneralUsage.setPaper(printPaperUsage);
            usages.put("print",printGeneralUsage);

            PaperUsage copyPaperUsage = getPaperUsageFromTableRecord("copy.",usage);
            GeneralUsage copyGeneralUsage = getGeneralUsageFromTableRecord("copy.",usage);
            copyGeneralUsage.setPaper(copyPaperUsage);
            usages.put("copy",copyGeneralUsage);

            // Fax and scan carry only page totals, without a paper breakdown.
            GeneralUsage faxGeneralUsage = getGeneralUsageFromTableRecord("fax.",usage);
            usages.put("fax",faxGeneralUsage);

            GeneralUsage scanGeneralUsage = getGeneralUsageFromTableRecord("scan.",usage);
            usages.put("scan",scanGeneralUsage);

            result.put(userId,usages);

        }
        return result;

    }

    /**
     * Sums simplex and duplex pages per colour mode and reports total, colour and mono; e.g.
     * simplexColor 3, duplexColor 2, simplexMono 5 and no duplexMono column give 10, 5 and 5.
     */
    private static GeneralUsage getGeneralUsageFromTableRecord(String prefix, Map<String,Object> record){
        int color = getIntegerNullAsZero( (Number)record.get(prefix+"simplexColor") )
                    + getIntegerNullAsZero( (Number)record.get(prefix+"duplexColor") );

        int mono = getIntegerNullAsZero( (Number)record.get(prefix+"simplexMono") )
                   + getIntegerNullAsZero( (Number)record.get(prefix+"duplexMono") );
        return new GeneralUsage(color+mono,color,mono);
    }


    /**
     * Paper counts in the order A4, A3, letter, legal and other, each read under the given prefix;
     * missing columns count as 0.
     */
    private static PaperUsage getPaperUsageFromTableRecord(String prefix, Map<String,Object> record){
        return new PaperUsage(getIntegerNullAsZero( (Number)record.get(prefix+"a4Paper") )
                ,getIntegerNullAsZero( (Number)record.get(prefix+"a3Paper") )
                ,getIntegerNullAsZero( (Number)record.get(prefix+"letter") )
                ,getIntegerNullAsZero( (Number)record.get(prefix+"legal") )
                ,getIntegerNullAsZero( (Number)record.get(prefix+"otherPaper") )
                );
    }

    /**
     * Null reads as 0; wider numbers are narrowed by intValue, so a long beyond int range wraps.
     */
    private static int getIntegerNullAsZero(Number value){
        return value==null?0:value.intValue();
    }



    private static JobDetails getJobDetailsFromScanRecord(JacScanJobsReport scanJobRecords) {
        return null;
    }

    /**
     * Without a print record the details are zero pages, simplex, paper OTHER.
     */
    private static JobDetails getJobDetailsFromPrintRecord(IPrintJobRecord printJobRecords) {
        int totalColor = 0;
        int totalMono = 0;
        boolean duplex = false;
        PaperType paperType = PaperType.OTHER;

        if(printJobRecords != null) {
            totalColor = printJobRecords.getDuplexColor() + printJobRecords.getSimplexColor();
            totalMono = printJobRecords.getDuplexMono() + printJobRecords.getSimplexMono();
            duplex = getDuplexFromPrintRecord(printJobRecords);
            paperType = getPaperTypeFromPrintRecord(printJobRecords);
        }

        return new PrintJobDetails(totalColor, totalMono, duplex, paperType);
    }

    /**
     * Duplex only when duplex pages strictly outnumber simplex pages: duplex 3 against simplex 3
     * is false, 4 against 3 is true.
     */
    private static boolean getDuplexFromPrintRecord(IPrintJobRecord printJobRecord){
        return printJobRecord.getDuplexColor()+printJobRecord.getDuplexMono()>
                printJobRecord.getSimplexColor()+printJobRecord.getSimplexMono();

    }


    /**
     * Picks the first size with a positive count in the order A4, A3, letter, legal, so a job with
     * 1 A4 and 5 A3 pages is A4; the other-paper count is not consulted.
     */
    private static PaperType getPaperTypeFromPrintRecord(IPrintJobRecord printJobRecord){
        if( printJobRecord.getA4Paper()>0 ){
            return PaperType.A4;
        }else if( printJobRecord.getA3Paper()>0 ){
            return PaperType.A3;
        }else if( printJobRecord.getLetter()>0 ){
            return PaperType.LETTER;
        }else if( printJobRecord.getLegal()>0 ){
            return PaperType.LEGAL;
        }else{
            return PaperType.OTHER;
        }
        //TODO otherPaperType
    }

    /**
     * Splits on dots: asc.date gives date, date gives date, and a name with two or more dots gives
     * null.
     */
    private static String getColumnFromSort(String sort){
        String[] split = sort.split("\\.");
        if(split.length==2){
            return split[1]; //column after the order prefix
        }else if(split.length==1){
            return split[0];
        }else{
            return null;
        }
    }

    /**
     * Drops one leading asc. or desc. before the lookup, so desc.date maps to endTime; null,
     * unknown names or a bare asc give null.
     */
    private static String getOrderColumn(String sort){
        return COLUMN_2_ORDER.get(sort == null ? null : sort.replaceFirst("^(asc|desc)\\.", ""));
    }

    /**
     * A null type or name, or a name with no matching constant, yields null; the miss is logged as
     * a warning with the exception.
     */
    private static <V extends Enum<V>> V getEnumValue(Class<V> enumType, String name){
        if(enumType==null || name==null){
            return null;
        }
        try {
            return Enum.valueOf(enumType,name);
        } catch (IllegalArgumentException e) {
            logger.warn("No enum constant "+enumType.getCanonicalName()+"."+name,e);
            return null;
        }
    }

    /**
     * Only a desc. prefix makes the order descending; null, asc.name and a bare name are all
     * ascending.
     */
    private static boolean getAscendingFromSort(String sort){
        return sort==null || !sort.startsWith("desc.");
    }

    /**
     * Throws a not-authenticated message code, built through the message code service, whenever
     * the session manager does not accept the token.
     */
    private void checkAuthentication(String auth){
        if(!sessionManager.isSessionValid(auth)){
            throw new MessageCodeException("Authentication exception",null,
                    MessageCodeHelper.newErrorNormalMessageCode(messageCodeManagerService, "jacs.rest.error.notauthenticated"));
        }
    }
}
