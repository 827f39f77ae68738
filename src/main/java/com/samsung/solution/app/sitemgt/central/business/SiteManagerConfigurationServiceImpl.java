/*
 * Registers, updates, removes and authenticates site managers, including cluster site managers and
 * the built-in local one, storing them through the site-manager DAO. Every registration goes
 * through the private registerSiteManager, which validates the name and description, checks
 * uniqueness, builds the entity with a fresh random key, applies the licence and count limits,
 * persists it and queues an ADDED event that is sent after commit. Cluster changes first message
 * each site manager whose membership changes and then update its cluster link. Deletions send an
 * unregister command and then remove the row. testConnection runs two request rounds: each site
 * reports a port, then every site receives the resulting host:port list and its replies are paired
 * into from/to results.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ClusterSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerCredentials;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerNotFoundException;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.UnassignStatistics;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteManagerDao;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.solutionplatform.transaction.exception.OnCostraintViolation;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator;
import net.xoaframework.solutionplatform.xoacommunication.TestConnectionResult;
import net.xoaframework.solutionplatform.xoacommunication.impl.ConnectionFactoryTracker;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.commons.codec.binary.Hex;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Acts both as the configuration service and as the authenticator asked to check a site manager's
 * name and key; both roles read the same DAO.
 */
public class SiteManagerConfigurationServiceImpl implements
    ISiteManagerConfigurationService, ISiteManagerAuthenticator {

  /**
   * Resource type passed to toEvent for every site manager event this class queues.
   */
  private static final String SITE_MANAGER = "SiteManager";
  private static final String CENTRAL_MANAGER_CONNECTION_CONTEXT = "centralManagerConnectionContext";
  private static final String HOST_PORT_PATTERN = "%s:%s";

  /**
   * Number of random bytes in a generated key; hex encoding doubles this, so each key string has
   * 64 characters.
   */
  private static final int SM_KEY_SIZE = 32;
  /**
   * Registration is refused once the DAO reports this many registered site managers or more.
   */
  private static final int SITE_MANAGERS_MAX_COUNT = 300;

  /**
   * Checked in checkSiteManagerData: a 255-character name passes and a 256-character name fails;
   * the description limit works the same way at 256.
   */
  private static final int MAX_NAME_LENGTH = 255;
  private static final int MAX_DESCRIPTION_LENGTH = 256;

  /**
   * Used both by the explicit duplicate checks and, through OnCostraintViolation, for constraint
   * violations raised while updating.
   */
  private static final String ERROR_SITE_MANAGER_EXISTS = "sitemanagement.common.error.sitemanager.exists";

  private static final String ERROR_CANNOT_FIND = "sitemanagement.error.sitemanager.cannot.find";

  /**
   * Log prefix followed by the site manager's internal name.
   */
  private static final String FAILED_TO_DELIVER_UPDATE_CLUSTER_MESSAGE = "Failed to deliver update cluster message to ";

  private static final Logger logger = LoggerFactory
      .getLogger(SiteManagerConfigurationServiceImpl.class);

  private final ISiteManagerDao siteManagerDao;
  private final IManagedDomainDao managedDomainDao;
  private final IMessageCodeManagerService messageCodeManagerService;

  /**
   * Carries the key digest to a site manager before its row is deleted.
   */
  private final ISender<String> unregisterSender;
  private final InstanceSettingsService instanceManagementSpiService;
  private final IOperationDecisionService operationDecisionService;

  /**
   * Sends the cluster's internal name to a site manager joining a cluster and null to one leaving
   * it.
   */
  private final ISender<String> updateClusterSender;
  /**
   * First testConnection round: each site replies with a port, or -1 when it offers none.
   */
  private final IRequester<Object, Integer> socketRequester;
  /**
   * Second testConnection round: each site receives the host:port list and replies with one result
   * per entry, in list order.
   */
  private final IRequester<List<String>, List<TestConnectionResult>> testConnectionRequester;
  private final IListingManagerService listingManagerService;

  /**
   * Single shared source for generateKey.
   */
  private final SecureRandom random = new SecureRandom();

  /**
   * JMS client id of the central manager connection; it holds its initial value until the
   * tracker's initialized callback runs, so credentials issued before then carry that initial
   * value.
   */
  private String centralManagerJmsKey;

  /**
   * Events are queued through sendEventAfterCommit, which ties their delivery to the commit of the
   * surrounding transaction.
   */
  private final TransactionalEventAdmin eventAdmin;

  public SiteManagerConfigurationServiceImpl(
      BundleContext bundleContext,
      ISiteManagerDao siteManagerDao,
      IManagedDomainDao managedDomainDao,
      IMessageCodeManagerService messageCodeManagerService,
      EventAdmin eventAdmin,
      ISender<String> unregisterSender,
      InstanceSettingsService instanceManagementSpiService,
      IOperationDecisionService operationDecisionService,
      ISender<String> updateClusterSender,
      IRequester<Object, Integer> socketRequester,
      IRequester<List<String>, List<TestConnectionResult>> testConnectionRequester,
      IListingManagerService listingManagerService
  ) {
    this.siteManagerDao = siteManagerDao;
    this.managedDomainDao = managedDomainDao;
    this.messageCodeManagerService = messageCodeManagerService;
    this.instanceManagementSpiService = instanceManagementSpiService;
    this.operationDecisionService = operationDecisionService;
    this.updateClusterSender = updateClusterSender;
    // Every event this class sends goes through this wrapper rather than the raw EventAdmin.
    this.eventAdmin = new TransactionalEventAdmin(eventAdmin);

    this.unregisterSender = unregisterSender;
    centralManagerJmsKey = "";

    this.socketRequester = socketRequester;
    // A reply that does not arrive in time surfaces as TimeoutException from get, which
    // testConnection maps to the reply-expired message code.
    this.socketRequester.setTimeout(10_000);

    this.testConnectionRequester = testConnectionRequester;
    this.testConnectionRequester.setTimeout(10_000);

    this.listingManagerService = listingManagerService;

    // No field keeps the tracker; its listener sets centralManagerJmsKey when the named connection
    // factory is initialized and ignores closing.
    new ConnectionFactoryTracker(bundleContext, CENTRAL_MANAGER_CONNECTION_CONTEXT,
        new ConnectionFactoryTracker.ConnectionFactoryListener() {
          @Override
          public void initialized(IJMSConnectionFactoryService connectionFactory) {
            centralManagerJmsKey = connectionFactory.getClientId();
          }

          @Override
          public void closing(IJMSConnectionFactoryService connectionFactory) {
            // do nothing
          }
        });
  }

  /**
   * Fills 32 bytes from SecureRandom and returns them as 64 lowercase hex characters; callers pass
   * the result to the entity constructor and, for credentials, back to the caller.
   */
  @Nonnull
  private String generateKey() {
    byte[] keyBytes = new byte[SM_KEY_SIZE];
    random.nextBytes(keyBytes);

    return new String(Hex.encodeHex(keyBytes));
  }

  @Transactional
  public boolean authenticate(
      @Nonnull final String siteManagerName,
      @Nonnull final String key
  ) {
    // Read-only lookup by internal name, not display name.
    SiteManager siteManager = siteManagerDao.getSiteManagerByName(siteManagerName, true);

    // An unknown name and a wrong key both give false, so the caller cannot tell them apart.
    return siteManager != null && siteManager.checkKey(key);
  }

  /**
   * A failed delivery is only logged and the row is deleted anyway, so an unreachable site manager
   * can still be removed.
   */
  private void unregisterAndDelete(@Nonnull final SiteManager siteManager) {
    final long siteManagerId = siteManager.getResourceId();

    try {
      unregisterSender.send(siteManager.getConnectionSetting(), siteManager.getKeyDigest());
    } catch (CommunicationException e) {
      logger.warn("couldn't deliver 'unregister' command to site: " + siteManager.getName(), e);
    }

    siteManagerDao.deleteSiteManagerById(siteManagerId);
  }

  @Nonnull
  private SiteManager getSiteManagerBeforeDelete(long siteManagerId) {
    SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
    // Precedence makes this "missing, or has a non-empty domain set"; both cases give the same
    // error, while a null or empty domain set passes.
    if (siteManager == null || siteManager.getManagedDomains() != null
        && siteManager.getManagedDomains().size() > 0) {
      throw MessageCodeHelper.newErrorNormalException(messageCodeManagerService,
          "sitemanagement.assigned.sm.unregister.error");
    }

    return siteManager;
  }

  /**
   * Two gates run in order: the licence decision for a Create operation, then the count limit.
   */
  private void checkIfSiteManagerCanBeRegistered(@Nonnull SiteManager siteManager) {
    Result<Result.ResultEnum, List<IMessageCode>> result =
        operationDecisionService.isAllowed(siteManager,
            IOperationDecisionService.ResourceOperationEnum.Create.name());
    if (result.getResult() != Result.ResultEnum.Ok) {
      throw MessageCodeHelper.newErrorNormalException(messageCodeManagerService,
          "sitemanagement.license.problem");
    }

    // The count is taken before the new row is added, so with 299 registered the next one passes
    // and with 300 it fails.
    if (siteManagerDao.getRegisteredSiteManagerCount() >= SITE_MANAGERS_MAX_COUNT) {
      throw MessageCodeHelper.newErrorNormalException(messageCodeManagerService,
          "sitemanagement.maximum.sm.count.reached");
    }
  }

  @Nonnull
  @Transactional
  public SiteManagerCredentials registerSiteManager(
      final long managedDomainId,
      @Nonnull final String name,
      @Nonnull final String description,
      @Nonnull final ISiteManager.SiteManagerType type,
      @Nonnull final ISiteManager.ConnectionProtocol protocol
  ) {
    String key = generateKey();

    SiteManager siteManager =
        registerSiteManager(managedDomainId, name, description, type, protocol, key);

    int jmsTcpPort = instanceManagementSpiService.getInstance().getJmsTcpPort();
    return new SiteManagerCredentials(siteManager.getName(), key, centralManagerJmsKey, jmsTcpPort,
        name, description);
  }

  @Nonnull
  @Override
  @Transactional
  public SiteManager registerSiteManager(
      @Nonnull final String name,
      @Nonnull final String description,
      @Nonnull final ISiteManager.SiteManagerType type
  ) {
    String key = generateKey();

    return registerSiteManager(0, name, description, type,
        ISiteManager.ConnectionProtocol.VM, key);
  }

  @Transactional
  @OnCostraintViolation(messageCode = ERROR_SITE_MANAGER_EXISTS)
  public void updateSiteManagerInfo(long siteManagerId,
                                    @Nonnull String description) throws SiteManagerNotFoundException {
    SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
    if (siteManager == null) {
      throw new SiteManagerNotFoundException(siteManagerId);
    }

    // The stored name is re-validated with the new description so the description length limit
    // applies; the name itself is left unchanged.
    checkSiteManagerData(siteManager.getName(), description);
    siteManager.setDescription(description);
    siteManagerDao.updateSiteManager(siteManager);
    eventAdmin.sendEventAfterCommit(siteManager.toEvent("net/xoaframework/xoacommunication/xoasite/UPDATED",
        "Samsung.UniThru", SITE_MANAGER));
  }

  @Override
  @Transactional
  @OnCostraintViolation(messageCode = ERROR_SITE_MANAGER_EXISTS)
  public void updateSiteManagerDisplayName(
      long siteManagerId, @Nonnull String displayName) throws SiteManagerNotFoundException {
    SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
    if (siteManager == null) {
      throw new SiteManagerNotFoundException(siteManagerId);
    }

    // A clash does not fail: a numeric suffix is appended, and passing the manager's own id lets
    // it keep its current name.
    String realDisplayName = getUniqueDisplayName(siteManagerId, displayName);
    siteManager.setDisplayName(realDisplayName);
    siteManagerDao.updateSiteManager(siteManager);
  }

  @Override
  @Transactional
  public void updateSiteManagerConnectionStatus(
      @Nonnull final String name,
      @Nullable final Calendar lastTimeConnected,
      @Nullable final String ip,
      @Nullable final String version
  ) throws SiteManagerNotFoundException {
    SiteManager siteManager = siteManagerDao.getSiteManagerByName(name, false);
    if (siteManager == null) {
      throw new SiteManagerNotFoundException(name);
    }

    // Always overwritten, even with null.
    siteManager.setLastTimeConnected(lastTimeConnected);

    // The IP is replaced only when given, and the version only when non-null and non-empty, so
    // such calls leave the stored values in place.
    if (ip != null) {
      siteManager.setIpAddress(ip);
    }

    if (version != null && !version.isEmpty()) {
      siteManager.setVersion(version);
    }

    siteManagerDao.updateSiteManager(siteManager);
  }

  @Transactional
  public void deleteSiteManagerById(final long siteManagerId) {
    // Missing and domain-assigned site managers are rejected before the type is looked at.
    SiteManager siteManager = getSiteManagerBeforeDelete(siteManagerId);

    switch (siteManager.getType()) {
      case Local:
        throw MessageCodeHelper.newErrorNormalException(
            messageCodeManagerService,
            "sitemanagement.built.in.sm.unregister.error");
      case Cluster:
        // deleteClusterSiteManagerById repeats the assignment check and then detaches the members
        // before deleting the cluster.
        deleteClusterSiteManagerById(siteManagerId);
        break;
      default:
        unregisterAndDelete(siteManager);
    }
  }

  @Override
  @Transactional
  public void updateDefaultSiteManager(final long siteManagerId)
      throws SiteManagerNotFoundException {
    SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
    if (siteManager == null) {
      throw new SiteManagerNotFoundException(siteManagerId);
    }

    // Acts only while no instance id is set: it binds the manager to this instance under the local
    // destination prefix plus the instance id over VM and queues ADDED, so repeated calls change
    // nothing.
    if (siteManager.getInstanceId() == null) {
      Instance instance = instanceManagementSpiService.getInstance();
      String instanceId = instance.getInstanceId();

      siteManager.setName(JMSConstants.LOCAL_DESTINATION_PREFIX + instanceId);
      siteManager.setInstanceId(instanceId);
      siteManager.setConnectionProtocol(ISiteManager.ConnectionProtocol.VM);
      siteManager.setDescription("BuiltIn Site Manager");
      siteManagerDao.updateSiteManager(siteManager);
      eventAdmin.sendEventAfterCommit(siteManager.toEvent(
          "net/xoaframework/xoacommunication/xoasite/ADDED", "Samsung.UniThru", SITE_MANAGER));
    }
  }

  @Nonnull
  @Transactional
  public ClusterSiteManager getClusterSiteManager(long id, boolean readOnly) {
    // Unlike the DAO, this never returns null; a missing cluster becomes a message-code error
    // carrying the id.
    ClusterSiteManager cluster = siteManagerDao.getClusterSiteManagerById(id, readOnly);
    if (cluster == null) {
      throw MessageCodeHelper.newErrorNormalException(
          messageCodeManagerService, ERROR_CANNOT_FIND, id);
    }
    return cluster;
  }

  @Transactional
  public void updateClusterSiteManager(@Nonnull Long id, @Nullable String name,
      @Nullable String description, @Nonnull Set<Long> siteManagerIds)
      throws SiteManagerNotFoundException {
    // An unknown id raises SiteManagerNotFoundException instead of the message-code error used by
    // getClusterSiteManager.
    ClusterSiteManager cluster = siteManagerDao.getClusterSiteManagerById(id, false);
    if (cluster == null) {
      throw new SiteManagerNotFoundException(id);
    }

    updateClusterSiteManager(cluster, name, description, siteManagerIds);
  }

  @Transactional
  public void updateClusterSiteManager(@Nonnull ClusterSiteManager cluster, @Nullable String name,
      @Nullable String description, @Nonnull Set<Long> siteManagerIds)
      throws SiteManagerNotFoundException {

    // Members are reconciled with siteManagerIds: members no longer listed are told to leave and
    // detached, listed members stay untouched, and the remaining ids are loaded, told the cluster
    // name, attached and stripped of their managed domains.
    Long id = cluster.getResourceId();

    // Name and description change only when non-null and different; a new display name must not
    // belong to any other site manager.
    if (name != null && !name.equals(cluster.getDisplayName())) {
      checkSiteManagerNameUnique(name);
      cluster.setDisplayName(name);
    }

    if (description != null && !description.equals(cluster.getDescription())) {
      cluster.setDescription(description);
    }

    List<SiteManager> siteManagersForCluster = siteManagerDao.getSiteManagersForCluster(id, false);
    Set<Long> alreadyInCluster = new HashSet<>();

    for (SiteManager previousSiteManager : siteManagersForCluster) {
      Long previousSiteManagerId = previousSiteManager.getResourceId();

      if (!siteManagerIds.contains(previousSiteManagerId)) {
        try {
          // A failed leave message is logged at debug level and the member is detached anyway.
          updateClusterSender.send(previousSiteManager.getConnectionSetting(), null);
        } catch (CommunicationException e) {
          logger.debug(FAILED_TO_DELIVER_UPDATE_CLUSTER_MESSAGE + previousSiteManager.getName());
        }

        previousSiteManager.setCluster(null);
      } else {
        alreadyInCluster.add(previousSiteManagerId);
      }
    }

    // E.g. members {1,2} and requested {2,3}: 1 is detached, alreadyInCluster is {2}, so only 3 is
    // processed here.
    Set<Long> siteManagersToUpdate = new HashSet<>(siteManagerIds);
    siteManagersToUpdate.removeAll(alreadyInCluster);


    for (Long clusteredId : siteManagersToUpdate) {
      SiteManager clustered = siteManagerDao.getSiteManagerById(clusteredId, false);

      if (clustered == null) {
        // An unknown id aborts the whole update with the cannot-find error.
        throw MessageCodeHelper.newErrorNormalException(
            messageCodeManagerService, ERROR_CANNOT_FIND, clusteredId);
      }

      try {
        updateClusterSender.send(clustered.getConnectionSetting(), cluster.getName());
      } catch (CommunicationException e) {
        // Unlike a leave message, a failed join message aborts the update.
        throw newCannotDeliverException(clustered.getDisplayName());
      }

      clustered.setCluster(cluster);

      Set<ManagedDomain> managedDomains = clustered.getManagedDomains();
      if (managedDomains != null) {
        // The ids are collected first, so the unassign calls do not run while the domain set
        // itself is being iterated.
        Set<Long> domainIds = new HashSet<>();
        for (ManagedDomain managedDomain : managedDomains) {
          domainIds.add(managedDomain.getResourceId());
        }
        for (Long domainId : domainIds) {
          managedDomainDao.unassignManagedDomain(domainId, clustered);
        }
      }
    }

    // Set to the requested set's size, counting members that stayed, e.g. {2,3} gives 2.
    cluster.setSiteManagersCount(siteManagerIds.size());
  }

  @Nonnull
  @Transactional
  public List<TestConnectionResult> testConnection(@Nonnull List<IXoaSite> siteManagers) {
    // Every input site must be a SiteManager because of the casts below. Both maps are keyed by
    // internal name, so a repeated name keeps only its last entry.
    Map<String, IReply<Integer>> socketReplies = new HashMap<>();
    Map<String, SiteManager> siteManagerMap = new HashMap<>();

    for (IXoaSite site : siteManagers) {
      try {
        String name = site.getName();
        socketReplies.put(name,
            socketRequester.sendRequest(site.getConnectionSetting(), new Object()));
        siteManagerMap.put(name, (SiteManager) site);
      } catch (CommunicationException e) {
        throw newCannotDeliverException(((SiteManager) site).getDisplayName());
      }
    }

    List<String> hostWithPortList = new ArrayList<>();
    List<IXoaSite> hostSites = new ArrayList<>();
    // Reply order follows HashMap iteration, not the input list; hostSites keeps the site behind
    // each host entry in the same order.
    for (Map.Entry<String, IReply<Integer>> reply : socketReplies.entrySet()) {
      SiteManager siteManager = siteManagerMap.get(reply.getKey());

      try {
        Integer port = reply.getValue().get();
        // A site that reports -1 is not a target, but it still receives the host list in the
        // second round.
        if (port != -1) {
          String ipAddress = siteManager.getIpAddress();
          hostWithPortList.add(String.format(HOST_PORT_PATTERN, ipAddress, port));
          hostSites.add(siteManager);
        }
      } catch (InterruptedException | TimeoutException e) {
        // An interrupted or timed-out reply aborts the whole test with the reply-expired error for
        // that site.
        throw newReplyExpiredException(siteManager.getDisplayName());
      }
    }

    Map<String, IReply<List<TestConnectionResult>>> connectionReplies = new HashMap<>();
    // Every input site, including those that offered no port, receives the same host list.
    for (IXoaSite siteManager : siteManagers) {
      try {
        String name = siteManager.getName();
        IReply<List<TestConnectionResult>> reply = testConnectionRequester
            .sendRequest(siteManager.getConnectionSetting(), hostWithPortList);
        connectionReplies.put(name, reply);
      } catch (CommunicationException e) {
        throw newCannotDeliverException(siteManager.getName());
      }
    }

    List<TestConnectionResult> resultList = new ArrayList<>();

    for (Map.Entry<String, IReply<List<TestConnectionResult>>> reply : connectionReplies
        .entrySet()) {
      // The replying site becomes the "from" side of each result built from its list.
      SiteManager from = siteManagerMap.get(reply.getKey());
      try {
        buildTestConnectionResult(hostSites, siteManagerMap, resultList, reply.getValue(), from);
      } catch (InterruptedException | TimeoutException e) {
        throw newReplyExpiredException(from.getDisplayName());
      }
    }

    return resultList;
  }

  @Nonnull
  @Transactional
  public UnassignStatistics getUnassignStatistics(@Nonnull Long id,
      @Nonnull Set<String> siteManagerIds) {
    // calculate how many site managers going to be deleted
    long deletedSiteManagers = 0;
    // Counts cluster members whose internal name is missing from siteManagerIds, e.g. members A,
    // B, C and names {A, B} give 1; despite the parameter name, it holds names.
    List<SiteManager> siteManagersForCluster = siteManagerDao.getSiteManagersForCluster(id, false);
    for (SiteManager siteManager : siteManagersForCluster) {
      if (!siteManagerIds.contains(siteManager.getName())) {
        ++deletedSiteManagers;
      }
    }

    // calculate how many devices going to be unassigned
    IQueryFilter filter;
    IListingService<IDevice> listingService =
        listingManagerService.getService(IDevice.class.getName());
    try {
      IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
      List<Object> criteria = new ArrayList<>();
      // Devices are matched by their site manager host name against the same set of names.
      criteria.add(restrictionFactory.in(IDeviceManagementEventKeys.siteManagerHostName.getId(), siteManagerIds));
      filter = listingService.instanceQueryFilter(0, -1, null, criteria);
    } catch (ListingException e) {
      // The checked ListingException is rethrown unchecked and propagates out of the transactional
      // method.
      throw new RuntimeException(e);
    }
    // Total number of devices matched by the filter, paired with the member count in the result.
    Long unassignedDevices = listingService.getTotal(filter);
    return new UnassignStatistics(deletedSiteManagers, unassignedDevices);
  }


  @Transactional
  public void deleteClusterSiteManagerById(@Nonnull Long id) {
    // Rejects a missing cluster or one still assigned to managed domains before any member is
    // touched.
    SiteManager cluster = getSiteManagerBeforeDelete(id);

    List<SiteManager> siteManagersForCluster = siteManagerDao.getSiteManagersForCluster(id, false);

    for (SiteManager siteManager : siteManagersForCluster) {
      try {
        // Each member is told to leave, then detached and saved even when delivery fails.
        updateClusterSender.send(siteManager.getConnectionSetting(), null);
      } catch (CommunicationException e) {
        logger.warn(FAILED_TO_DELIVER_UPDATE_CLUSTER_MESSAGE + siteManager.getName());
      }

      siteManager.setCluster(null);
      siteManagerDao.updateSiteManager(siteManager);
    }

    // The cluster itself is unregistered and deleted only after all members are detached.
    unregisterAndDelete(cluster);
  }

  @Transactional
  public void registerClusterSiteManager(@Nonnull String name, @Nonnull String description,
      @Nonnull Set<Long> siteManagerIds) throws SiteManagerNotFoundException {
    // The key is generated but not returned; the cluster uses HTTP and has no managed domain.
    String key = generateKey();

    ClusterSiteManager cluster = (ClusterSiteManager) registerSiteManager(0, name, description,
        ISiteManager.SiteManagerType.Cluster,
        ISiteManager.ConnectionProtocol.HTTP, key);

    // Passing null name and description leaves those fields as registered, so only membership is
    // applied.
    updateClusterSiteManager(cluster, null, null, siteManagerIds);
  }

  @Nullable
  @Transactional
  @Override
  public SiteManager getSiteManagerByName(@Nonnull String name, boolean readOnly) {
    // Looks up by internal name; returns null when there is no match.
    return siteManagerDao.getSiteManagerByName(name, readOnly);
  }

  @Nonnull
  public IMessageCodeManagerService getMessageCodeManagerService() {
    return messageCodeManagerService;
  }

  @Nonnull
  private SiteManager registerSiteManager(
      final long managedDomainId,
      @Nonnull final String siteManagerName,
      @Nonnull final String description,
      @Nonnull final ISiteManager.SiteManagerType type,
      @Nonnull final ISiteManager.ConnectionProtocol protocol,
      @Nonnull final String key
  ) {
    // Validation, uniqueness, the domain lookup, building the entity and the licence/count check
    // all happen before addSiteManager, so a refused registration stores nothing.
    checkSiteManagerData(siteManagerName, description);

    // A Local site manager is stored under its type's prefix and the given name (its display name is the host's);
    // the others under the given name as their display name.
    if (ISiteManager.SiteManagerType.Local.equals(type)) {
      // A Local manager is checked by its prefixed internal name; the other types by display name.
      if (siteManagerDao.getSiteManagerByName(type.prefix() + siteManagerName, true) != null) {
        throw MessageCodeHelper.newErrorNormalException(messageCodeManagerService, ERROR_SITE_MANAGER_EXISTS);
      }
    } else {
      checkSiteManagerNameUnique(siteManagerName);
    }

    ManagedDomain managedDomain = null;
    // Ids of 0 or less mean no domain; any RuntimeException from the lookup becomes the
    // not-registered error.
    if (managedDomainId > 0) {
      try {
        managedDomain = managedDomainDao.getManagedDomainById(managedDomainId, false);
      } catch (RuntimeException e) {
        throw MessageCodeHelper.newErrorNormalException(messageCodeManagerService,
            "sitemanagement.error.manageddomain.notregistered");
      }
    }

    String typePrefix = type.prefix();
    String internalName;
    String displayName;
    if (ISiteManager.SiteManagerType.Local.equals(type)) {
      internalName = typePrefix + siteManagerName;
      // The host name is made unique against all site managers, e.g. "host" becomes "host-1" if
      // another site manager already uses "host".
      displayName = getUniqueDisplayName(0L, instanceManagementSpiService.getInstance().getInstanceHostName());
    } else {
      // A random UUID keeps internal names distinct even when display names repeat.
      internalName = typePrefix + UUID.randomUUID().toString();
      displayName = siteManagerName;
    }

    SiteManager siteManager;

    if (ISiteManager.SiteManagerType.Cluster.equals(type)) {
      // A cluster starts with a member count of 0; updateClusterSiteManager sets it later.
      siteManager = new ClusterSiteManager(0L, internalName, description, key, 0);
    } else {
      siteManager = new SiteManager(0L, internalName, description, key);
    }
    siteManager.setDisplayName(displayName);
    siteManager.setType(type);
    siteManager.setConnectionProtocol(protocol);
    // Every new site manager is bound to this instance's id, whatever its type.
    siteManager.setInstanceId(instanceManagementSpiService.getInstance().getInstanceId());

    checkIfSiteManagerCanBeRegistered(siteManager);

    siteManagerDao.addSiteManager(siteManager);

    if (managedDomain != null) {
      // Linking to the domain also queues a domain UPDATED event, in addition to the ADDED event
      // below.
      managedDomain.addSiteManager(siteManager);

      eventAdmin.sendEventAfterCommit(managedDomain
          .toEvent("net/xoaframework/manageddomain/UPDATED", "Samsung.UniThru",
              "ManagedDomain"));
    }

    eventAdmin.sendEventAfterCommit(siteManager.toEvent(
            "net/xoaframework/xoacommunication/xoasite/ADDED", "Samsung.UniThru", SITE_MANAGER));

    return siteManager;
  }

  /**
   * Fails if any site manager already has this display name, including one with the same id, so it
   * is used only where no existing row should match.
   */
  private void checkSiteManagerNameUnique(@Nonnull String displayName) {
    SiteManager persisted = siteManagerDao.getSiteManagerByDisplayName(displayName, true);
    if (persisted != null) {
      throw MessageCodeHelper.newErrorNormalException(
          messageCodeManagerService, ERROR_SITE_MANAGER_EXISTS);
    }
  }

  @Nonnull
  private String getUniqueDisplayName(long siteManagerId, @Nonnull String displayName) {

    // Find new name that is not used in DB by appending '-N' to initial 'name'
    int suffixNumber = 0;
    String realDisplayName = displayName;

    SiteManager anotherSiteManager;

    while ((anotherSiteManager = siteManagerDao.getSiteManagerByDisplayName(realDisplayName, false)) != null &&
            !anotherSiteManager.getResourceId().equals(siteManagerId)) {

      realDisplayName = displayName + "-" + ++suffixNumber;
    }

    return realDisplayName;
  }

  /**
   * The name must have 1 to 255 characters; the description may be empty but not longer than 256.
   */
  private void checkSiteManagerData(@Nonnull String name, @Nonnull String description) {

    if (name.length() == 0) {
      throw new IllegalArgumentException("Site Manager name can not be empty");
    }

    if (name.length() > MAX_NAME_LENGTH) {
      throw new IllegalArgumentException(
          "Site Manager name length should be less then " + MAX_NAME_LENGTH);
    }

    if (description.length() > MAX_DESCRIPTION_LENGTH) {
      throw new IllegalArgumentException(
          "Site Manager description length should be less then " + MAX_DESCRIPTION_LENGTH);
    }
  }

  /**
   * Result i is matched to siteManagers.get(i), which relies on the site replying in the order of
   * the host list; results that point back to the sender, or to a name not in the map, are
   * dropped.
   */
  private void buildTestConnectionResult(@Nonnull List<IXoaSite> siteManagers,
      Map<String, SiteManager> siteManagerMap, List<TestConnectionResult> resultList,
      IReply<List<TestConnectionResult>> reply, SiteManager from)
      throws InterruptedException, TimeoutException {
    List<TestConnectionResult> connectionResultList = reply.get();
    for (int i = 0; i < connectionResultList.size(); ++i) {
      TestConnectionResult connectionResult = connectionResultList.get(i);
      SiteManager to = siteManagerMap.get(siteManagers.get(i).getName());

      if (!from.equals(to) && to != null) {
        // The endpoints are written onto the reply's own result objects before they are collected.
        connectionResult.setFrom(from);
        connectionResult.setTo(to);
        resultList.add(connectionResult);
      }
    }
  }

  /**
   * Builds the reply-expired error with the site's name as the message argument.
   */
  private MessageCodeException newReplyExpiredException(@Nonnull String destination) {
    return MessageCodeHelper.newErrorNormalException(
        messageCodeManagerService, "sitemanagement.error.cluster.reply.expired", destination);
  }

  /**
   * Builds the cannot-deliver error with the site's name as the message argument.
   */
  private MessageCodeException newCannotDeliverException(@Nonnull String destination) {
    return MessageCodeHelper.newErrorNormalException(
        messageCodeManagerService, "sitemanagement.error.cluster.cannot.deliver", destination);
  }
}
