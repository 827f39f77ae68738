/*
 * Builds scheduler tasks that run a historical activity over action records. createRunnableTask
 * looks up an optional window size in bundle configuration, asks the subclass for the activity
 * through initTaskActivity, and wraps both in a HistoricalTask together with the event admin
 * service and task type. deserialize and validateParams(byte[]) both first decode Java-serialized
 * properties through getTaskPropertiesFromBinary. Only the second, deprecated constructor sets
 * configurationService and logService. Instances built any other way never read the configuration
 * and pass a null window size, which HistoricalTask replaces with its default.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.xoacommunication.ISender;

import org.apache.commons.lang.math.NumberUtils;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * T is the task record type, A the action record type, P the serializable task properties and M
 * the message sent for each action; the subclass fixes all four.
 */
public abstract class AbstractHistoricalTaskFactory<T extends TaskRecord, A extends ActionRecord, P extends HistoricalTaskProperties<? extends ActionRecord>, M extends AbstractNetworkDeviceIntendedMessage>
    implements

    ITaskFactorySpiService<P>
{
    /**
     * Returned unchanged by getServiceClassName.
     */
    private static final String serviceClassName = "ITaskFactorySpiService";
    /**
     * Key looked up in the bundle configuration; its value must parse as an integer or the window
     * size falls back to the task default.
     */
    private static final String WINDOW_SIZE_PROPERTY_NAME = "historicalFactoryWindowSize";
    private static final String algorithm = "TaskFactory";
    /**
     * The fields from here through messageCodeRetriever are set by the constructors but not read
     * in this class; they are protected so a subclass can hand them to the activity it builds in
     * initTaskActivity.
     */
    protected ITaskRecordManager<T> taskRecordManager;
    protected ITaskActionRecordManager<A> taskActionRecordManager;
    protected ISender<M> remoteSender;
    protected IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage;
    protected IDeviceInfoRetreiver deviceInfoRetreiver;
    protected IMessageCodeRetriever messageCodeRetriever;
    /**
     * Passed to every HistoricalTask this factory creates.
     */
    private EventAdmin eventAdminService;
    /**
     * Becomes the task type of every created task; the first constructor leaves it null.
     */
    private String taskType;
    /**
     * Non-null only when the second constructor was used; while it is null, createRunnableTask
     * skips the configuration lookup entirely.
     */
    private Configuration configurationService;
    private LogService logService;

    /**
     * @param taskRecordMgr
     * @param taskActionRecordMgr
     * @param sender
     * @param eventAdminSvc
     * @param retreiver
     * @param recordToMessage
     * @deprecated Replaced by the constructor taking an IMessageCodeRetriever. Creates a new instance
     *             of Historical Task Factory with default taskType
     */
    @Deprecated
    public AbstractHistoricalTaskFactory( ITaskRecordManager<T> taskRecordMgr, ITaskActionRecordManager<A> taskActionRecordMgr, ISender<M> sender, EventAdmin eventAdminSvc,
        IDeviceInfoRetreiver retreiver, IActionRecordToSiteMessage<A, M> recordToMessage )
    {
        // Sets neither configurationService nor logService, so tasks from this instance always get
        // a null window size and therefore the task default.
        super();
        this.taskRecordManager = taskRecordMgr;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.remoteSender = sender;
        this.eventAdminService = eventAdminSvc;
        this.deviceInfoRetreiver = retreiver;
        this.actionRecordToSiteMessage = recordToMessage;
        this.taskType = null;
        this.messageCodeRetriever = null;
    }

    /**
     * @param taskRecordMgr
     * @param taskActionRecordMgr
     * @param sender
     * @param eventAdminSvc
     * @param retreiver
     * @param recordToMessage
     * @param type
     * @param configurationService
     * @param logService
     * @deprecated Replaced by the constructor taking an IMessageCodeRetriever. Creates a new instance
     *             of Historical Task Factory
     */
    @Deprecated
    public AbstractHistoricalTaskFactory( ITaskRecordManager<T> taskRecordMgr, ITaskActionRecordManager<A> taskActionRecordMgr, ISender<M> sender, EventAdmin eventAdminSvc,
        IDeviceInfoRetreiver retreiver, IActionRecordToSiteMessage<A, M> recordToMessage, String type, Configuration configurationService, LogService logService )
    {
        super();
        this.taskRecordManager = taskRecordMgr;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.remoteSender = sender;
        this.eventAdminService = eventAdminSvc;
        this.deviceInfoRetreiver = retreiver;
        this.actionRecordToSiteMessage = recordToMessage;
        this.taskType = type;
        // messageCodeRetriever stays null here, so a subclass must not assume it is present for
        // instances built this way.
        this.messageCodeRetriever = null;
        this.configurationService = configurationService;
        this.logService = logService;
    }

    /**
     * Creates a new instance of Historical Task Factory with the given taskType
     * 
     * @param taskRecordMgr - Task Record Manager
     * @param taskActionRecordMgr - Task Action Record Manager
     * @param sender - Device Action Message sender
     * @param eventAdminSvc - Event Admin Service
     * @param retreiver - Device Information Retriever
     * @param recordToMessage - Action record to message
     * @param type - taskType of the created tasks
     * @param codeRetriever - Message code retriever
     */
    public AbstractHistoricalTaskFactory( ITaskRecordManager<T> taskRecordMgr, ITaskActionRecordManager<A> taskActionRecordMgr, ISender<M> sender, EventAdmin eventAdminSvc,
        IDeviceInfoRetreiver retreiver, IActionRecordToSiteMessage<A, M> recordToMessage, String type, IMessageCodeRetriever codeRetriever )
    {
        // Leaves configurationService and logService null, so the window size is never read from
        // configuration and the task default applies.
        super();
        this.taskRecordManager = taskRecordMgr;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.remoteSender = sender;
        this.eventAdminService = eventAdminSvc;
        this.deviceInfoRetreiver = retreiver;
        this.actionRecordToSiteMessage = recordToMessage;
        this.taskType = type;
        this.messageCodeRetriever = codeRetriever;
    }

    /**
     * Called once per createRunnableTask with the same properties object that is then handed to
     * the HistoricalTask, so the activity and the task work from one instance.
     */
    protected abstract IHistoricalTaskActivity<A> initTaskActivity( P taskProperties );

    @Override
    public ISpiTask createRunnableTask( P taskProperties )
    {
        // Null means "let HistoricalTask choose", which it resolves to its default of 20.
        Integer windowSize = null;

        if ( configurationService != null )
        {
            BundleConfiguration configuration = configurationService.getBundleConfiguration( "xoah.targetplatformext.internal.publicapi" );
            if ( configuration != null )
            {
                // A missing key gives null, and NumberUtils.createInteger returns null for null
                // input, so the task default is used without any log entry.
                String rawWindowSize = configuration.get( WINDOW_SIZE_PROPERTY_NAME );
                try
                {
                    // Accepts anything Integer.decode accepts, for example "50" gives 50. Range is
                    // not checked here: "200" passes through and HistoricalTask then replaces it
                    // with 20.
                    windowSize = NumberUtils.createInteger( rawWindowSize );
                }
                catch ( NumberFormatException e )
                {
                    // On parse failure windowSize stays null and task creation continues with the
                    // default.
                    logService.log( LogService.LOG_DEBUG, "Failed to get integer window size from corresponding " + "\"" + rawWindowSize + "\" configuration option value", e );
                }
            }
        }

        // The activity must exist before the task, because HistoricalTask keeps it and drives it
        // in runTask.
        IHistoricalTaskActivity<A> taskActivity = initTaskActivity( taskProperties );
        return new HistoricalTask( taskProperties, taskActivity, eventAdminService, taskType, windowSize );
    }

    @Override
    public ISpiTask deserialize( byte[] taskProperties ) throws DeserializerException
    {
        P props = null;

        ISpiTask spiTask = null;
        try
        {
            // Any exception from decoding or task creation, checked or runtime, becomes a
            // DeserializerException with InvalidParameterValue; only the message text is carried
            // over, not the cause object.
            props = getTaskPropertiesFromBinary( taskProperties );
            spiTask = createRunnableTask( props );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw new DeserializerException( null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e.getMessage() );
        }

        return spiTask;
    }

    @Override
    public void validateParams( P taskProperties ) throws TaskFactoryException
    {
        // Each string field must be non-null and non-empty. The checks run in order and the first
        // failure throws, all with the same code, so the caller cannot tell which field was
        // rejected.
        if ( null == taskProperties.getApplicationId() || 0 == taskProperties.getApplicationId().length() )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties );
        }
        if ( null == taskProperties.getFactoryProviderId() || 0 == taskProperties.getFactoryProviderId().length() )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties );
        }
        if ( null == taskProperties.getFactoryServiceId() || 0 == taskProperties.getFactoryServiceId().length() )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties );
        }
        // No HistoricalTaskProperties constructor sets taskUniqueAlias; only its package-private
        // setter does, so it must be set before this check can pass.
        if ( null == taskProperties.getTaskUniqueAlias() || 0 == taskProperties.getTaskUniqueAlias().length() )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties );
        }
        if ( null == taskProperties.getUserId() || 0 == taskProperties.getUserId().length() )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties );
        }
        // Only null is rejected; any HistoricalTaskModeEnum constant is accepted.
        if ( null == taskProperties.getFactoryWorkType() )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties );
        }
    }

    public void validateParams( byte[] taskProperties ) throws TaskFactoryException
    {
        // Decoding failures surface as TaskFactoryException with code Unknown before any field is
        // checked.
        P props = getTaskPropertiesFromBinary( taskProperties );
        validateParams( props );
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public String getId()
    {
        // Uses the runtime class, so each concrete subclass reports its own fully qualified name
        // as its id.
        return getClass().getName();
    }

    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    public String getServiceClassName()
    {
        return serviceClassName;
    }

    /**
     * The cast to P is unchecked. After erasure it only checks for HistoricalTaskProperties, so a
     * properties object of another subclass is not caught here.
     */
    @SuppressWarnings( "unchecked" )
    @Override
    public P getTaskPropertiesFromBinary( byte[] taskProperties ) throws TaskFactoryException
    {
        P taskProps = null;
        ByteArrayInputStream is = new ByteArrayInputStream( taskProperties );
        ObjectInputStream ois;
        try
        {
            // The ObjectInputStream constructor reads the stream header, so empty or truncated
            // input already fails here with an IOException, which becomes code Unknown.
            ois = new ObjectInputStream( is );
            taskProps = (P) ois.readObject();
        }
        catch ( IOException e )
        {
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e );
        }
        catch ( ClassNotFoundException e )
        {
            // Raised when the serialized class is not loadable from this class loader.
            throw new TaskFactoryException( null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e );
        }
        return taskProps;
    }
}
