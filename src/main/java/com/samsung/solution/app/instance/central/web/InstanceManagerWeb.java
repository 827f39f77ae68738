/*
 * Serves the instance management web layer: it lists instances and their managed domains with
 * paging, search and sorting, reads one instance's settings, pushes edited settings to that
 * instance, and removes instances. Listing calls turn a params object into a query filter through
 * prepareQueryFilter or prepareQueryFilterForMd. They run that filter on a listing service looked
 * up by resource class name and map the results to DTOs or ids; a missing listing service yields
 * an empty list. Updates and removals load the stored instance from the DAO first, and they report
 * failures as AbstractBaseException built with the message code manager.
 */
package com.samsung.solution.app.instance.central.web;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.ClusterInfoImpl;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceImpl;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceManagementSpiService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstancesDaoService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.RemoteCallFailedException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService;
import net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProvider;

import org.osgi.service.log.LogService;

public class InstanceManagerWeb {
  private static final String INSTANCEMGT_INSTANCE_NOT_FOUND = "instancemgt.instance.not.found";
  private static final String INSTANCEMGT_INSTANCE_OFFLINE_NOW_UPDATE_DB = "instancemgt.instance.offline.now.update.db";
  private final InstanceManagementSpiService instanceManagementSpiService;
  private final ILocalizerListingManagerService localizerListingManagerService;
  private final IListingManagerService listingManagerService;
  private final IMessageCodeManagerService messageCodeManagerService;
  private final LogService logService;
  private final InstancesDaoService instancesDaoService;
  private final IRemoteOsgiServiceProvider remoteOsgiServiceProvider;
  /**
   * Managed-domain property read by removeInstance to detect a default domain; only Boolean.TRUE
   * counts, so null or false does not block removal.
   */
  public static final PropertyImpl<Boolean> DEFAULT_DOMAIN = new PropertyImpl<>("defaultDomain");

  public InstanceManagerWeb(IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService,
                     LogService logService, IRemoteOsgiServiceProvider remoteOsgiServiceProvider, InstancesDaoService instancesDaoService,
                     InstanceManagementSpiService instanceManagementSpiService, ILocalizerListingManagerService localizerListingManagerService) {
    this.listingManagerService = listingManagerService;
    this.messageCodeManagerService = messageCodeManagerService;
    this.logService = logService;
    this.remoteOsgiServiceProvider = remoteOsgiServiceProvider;
    this.instancesDaoService = instancesDaoService;
    this.instanceManagementSpiService = instanceManagementSpiService;
    this.localizerListingManagerService = localizerListingManagerService;
  }

  public List<InstanceDto> getInstances(InstanceListParams instanceListParams) throws AbstractBaseException {
    // The localizer listing service is asked for the supported instance properties, unlike
    // getInstancesIds, which uses the plain listing service.
    IListingService<IResource> listingService = localizerListingManagerService.getService(Instance.class.getName(), InstanceProperties.SUPPORTED_PROPERTIES);
    if (listingService != null) {
      return convertToDto(listingService.getListing(prepareQueryFilter(listingService, instanceListParams)));
    }

    return Collections.emptyList();
  }

  /**
   * Builds the filter from paging, sort and an optional search; a search of "abc" becomes "%abc%"
   * and matches instances whose URL or description contains it, while a null search adds no
   * criteria and lists everything in the page range.
   */
  private static IQueryFilter prepareQueryFilter(IListingService<IResource> listingService, InstanceListParams instanceListParams) throws ListingException {
    List<ListingOrder> orderList = getOrderBy(findPropName(instanceListParams.sort), instanceListParams.dir);
    List<Object> criteria = new ArrayList<>();

    if (instanceListParams.search != null) {
      IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
      final String searchValue = "%" + instanceListParams.search + "%";
      Object restriction = restrictionFactory.or(
          restrictionFactory.like(InstanceProperties.URL.getId(), searchValue),
          restrictionFactory.like(InstanceProperties.DESCRIPTION.getId(), searchValue)
      );
      criteria.add(restriction);
    }

    return listingService.instanceQueryFilter(instanceListParams.start, instanceListParams.limit, orderList, criteria);
  }

  private static String findPropName(String sort) {
    // The DTO exposes the cluster port as a flat field while the listing property sits under
    // clusterInfo, so "clusterPort" is mapped to "clusterInfo.clusterPort"; other names, including
    // null, pass through unchanged.
    return "clusterPort".equals(sort) ?"clusterInfo.clusterPort" : sort;
  }

  private static List<InstanceDto> convertToDto(List<IResource> list) {
    List<InstanceDto> result = new ArrayList<>();

    for (IResource instance : list) {
      result.add(new InstanceDto(instance));
    }
    return result;
  }

  public List<String> getInstancesIds(InstanceListParams instanceListParams) throws AbstractBaseException {
    // Builds its filter the same way as getInstances but returns only each instance's id.
    IListingService<IResource> listingService = listingManagerService.getService(Instance.class.getName());
    if (listingService != null) {
      return convertToInstanceIdList(listingService.getListing(prepareQueryFilter(listingService, instanceListParams)));
    }
    return Collections.emptyList();
  }

  private static List<String> convertToInstanceIdList(List<IResource> listing) {
    List<String> result = new ArrayList<>(listing.size());
    for (IResource instance : listing) {
      result.add(instance.getPropertyValue(InstanceProperties.INSTANCE_ID));
    }
    return result;
  }

  private InstanceImpl getInstanceImpl(String id) throws Exception {
    // Returns the stored instance or throws the not-found message; callers use the result without
    // a null check.
    InstanceImpl instanceImpl = instancesDaoService.getInstanceImpl(id);
    if (instanceImpl == null) throw new MessageCodeIdException(INSTANCEMGT_INSTANCE_NOT_FOUND)
        .instanceAbstractBaseException(messageCodeManagerService);
    return instanceImpl;
  }

  public void updateInstanceSettings(InstanceDto instanceDto) throws AbstractBaseException {
    InstanceImpl instanceImpl = null;
    try {
      instanceImpl = getInstanceImpl(instanceDto.getId());
      // The management service is looked up from the remote provider for this instance rather than
      // using the injected instanceManagementSpiService.
      InstanceManagementSpiService mgtSvc = remoteOsgiServiceProvider.getOsgiService(instanceImpl,
          InstanceManagementSpiService.class, null, 5000);
      // Only the fields copied by copyParams reach the update; the DTO's URL, role and state are
      // not applied.
      copyParams(instanceDto, instanceImpl);

      Future<Instance> updateInstance = mgtSvc.updateInstance(instanceImpl);
      // get blocks until the update finishes, so a remote failure surfaces here as an exception
      // and is handled by the catches below.
      Instance instance = updateInstance.get();

    } catch (RemoteCallFailedException e) {
      if (instanceImpl != null) {
        // When the remote call fails and the stored state is Offline, the copied values are saved
        // through the DAO instead, and an informational message with the instance URL is thrown.
        if (Instance.State.Offline.equals(instanceImpl.getState())) {
          try {
            instancesDaoService.updateInstanceInfo(instanceImpl);
            // This informational exception is thrown inside the inner try, so the inner catch also
            // receives it and passes it through wrapInAbstractBaseException, as it does for a DAO
            // failure.
            throw new MessageCodeIdException(INSTANCEMGT_INSTANCE_OFFLINE_NOW_UPDATE_DB, MessageTypeEnum.Information,
                SeverityLevelEnum.Normal, new Serializable[]{instanceImpl.getInstanceRootWebUrl()}).instanceAbstractBaseException(messageCodeManagerService);
          } catch (Exception e1) {
            throw MessageCodeIdException.wrapInAbstractBaseException(e1, messageCodeManagerService);
          }
        } else {
          // For an instance in any other state the remote failure itself is wrapped and rethrown.
          throw MessageCodeIdException.wrapInAbstractBaseException(e, messageCodeManagerService);
        }
      }
    } catch (Exception e) {
      // Covers lookup failures, including the not-found message from getInstanceImpl, and errors
      // from Future.get such as interruption or execution failure.
      throw MessageCodeIdException.wrapInAbstractBaseException(e, messageCodeManagerService);
    }
  }

  private static void copyParams(InstanceDto instanceDto, InstanceImpl instanceImpl) {
    // A new ClusterInfoImpl is built from the current cluster info, and only its port is set from
    // the DTO before it replaces the old one.
    ClusterInfoImpl clusterInfoImpl = new ClusterInfoImpl(instanceImpl.getClusterInfo());
    clusterInfoImpl.setClusterPort(instanceDto.getClusterPort());
    instanceImpl.setClusterInfo(clusterInfoImpl);
    instanceImpl.setInstanceDescription(instanceDto.getInstanceDescription());
    instanceImpl.setJmsTcpPort(instanceDto.getJmsTcpPort());
    instanceImpl.setExternalUrl(instanceDto.getExternalUrl());
  }

  public void removeInstance(String id) throws AbstractBaseException {
    try {
      InstanceImpl instanceImpl = getInstanceImpl(id);
      // Removal requires an instance that is not online; the message thrown here is caught just
      // below and wrapped like any lookup failure.
      if (Instance.State.Online.equals(instanceImpl.getState())) {
        throw new MessageCodeIdException("instancemgt.cant.delete.online.instance").instanceAbstractBaseException(messageCodeManagerService);
      }

    } catch (Exception e) {
      throw MessageCodeIdException.wrapInAbstractBaseException(e, messageCodeManagerService);
    }
    IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
    // Managed domains are found by the instance id property; a null result is treated as not
    // found, while an empty list means nothing is assigned.
    List<IManagedDomain> list = listingService.getListingByProperty(InstanceProperties.INSTANCE_ID.getId(), id);
    if (list == null) {
      throw new MessageCodeIdException(INSTANCEMGT_INSTANCE_NOT_FOUND).instanceAbstractBaseException(messageCodeManagerService);
    }
    
    // Default domains are checked first, so their more specific message wins over the generic
    // assigned-domains one.
    for (IManagedDomain md : list) {
      if ( Boolean.TRUE.equals(md.getPropertyValue(DEFAULT_DOMAIN)) ) {
       throw new MessageCodeIdException("instancemgt.cant.delete.instance.with.default.domain")
        .instanceAbstractBaseException(messageCodeManagerService);
      } 
    }
    // Any remaining assignment also blocks removal; with three domains and none of them default,
    // the message carries the count 3.
    if (!list.isEmpty()) {
      throw new MessageCodeIdException("instancemgt.cant.delete.instance.with.while.md.assigned", new Serializable[]{Integer.valueOf(list.size())})
        .instanceAbstractBaseException(messageCodeManagerService);
    }
    try {
      // Reached only when the instance exists, is not online and has no managed domains.
      instanceManagementSpiService.removeInstance(id);
    } catch (Exception e) {
      throw MessageCodeIdException.wrapInAbstractBaseException(e, messageCodeManagerService);
    }

  }

  public InstanceDto getInstanceSettings(String id) throws AbstractBaseException {
    IListingService<Instance> listingService = listingManagerService.getService(Instance.class.getName());
    // The resource is looked up by its instance id property and converted whole, so the DTO
    // carries the same fields a listing row would.
    Instance resourceById = listingService.getResourceById(InstanceProperties.INSTANCE_ID.getId(), id);

    if (resourceById == null) {
      throw new MessageCodeIdException(INSTANCEMGT_INSTANCE_NOT_FOUND).instanceAbstractBaseException(messageCodeManagerService);
    }
    return new InstanceDto(resourceById);
  }

  public List<ManagedDomainDto> getManagedDomainsForInstance(ManagedDomainParams managedDomainParams) throws AbstractBaseException {
    IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
    if (listingService != null) {
      return convertToMdDto(listingService.getListing(prepareQueryFilterForMd(listingService, managedDomainParams)));
    }
    return Collections.emptyList();
  }

  private static List<ManagedDomainDto> convertToMdDto(List<IManagedDomain> listing) {
    List<ManagedDomainDto> result = new ArrayList<>();
    // A null listing yields an empty list rather than an exception.
    if (listing != null) {
      for (IManagedDomain md : listing) {
        result.add(new ManagedDomainDto(md));
      }
    }
    return result;
  }

  private static IQueryFilter prepareQueryFilterForMd(IListingService<IManagedDomain> listingService, ManagedDomainParams managedDomainParams) throws ListingException {
    // Managed-domain sort names are passed through without the clusterPort mapping used for
    // instances.
    List<ListingOrder> orderList = getOrderBy(managedDomainParams.sort, managedDomainParams.dir);
    List<Object> criteria = new ArrayList<>();

    IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
    // This equality restriction is always present, so only domains assigned to the given instance
    // are returned; a search adds a name-or-description match on top, e.g. "lab" becomes "%lab%".
    criteria.add(restrictionFactory.eq(InstanceProperties.INSTANCE_ID.getId(), managedDomainParams.instanceId));
    if (managedDomainParams.search != null) {
      final String searchValue = "%" + managedDomainParams.search + "%";
      Object restriction = restrictionFactory.or(
          restrictionFactory.like(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), searchValue),
          restrictionFactory.like(IManagedDomain.IManagedDomainPropertyIds.Description.getId(), searchValue)
      );
      criteria.add(restriction);
    }

    return listingService.instanceQueryFilter(managedDomainParams.start, managedDomainParams.limit, orderList, criteria);
  }

  public List<Long> getManagedDomainsForInstanceIds(ManagedDomainParams managedDomainParams) throws AbstractBaseException {
    IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
    if (listingService != null) {
      // Returns the resource ids of the same filtered, paged domains that
      // getManagedDomainsForInstance would convert to DTOs.
      return listingService.getResourceIdList(prepareQueryFilterForMd(listingService, managedDomainParams));
    }
    return Collections.emptyList();
  }

  private static List<ListingOrder> getOrderBy(String sort, String dir) {

    // No sort column means no ordering; the flag is true only for "ASC" in any letter case, so
    // "desc", "asc " with a trailing space, or a null direction all give false.
    return sort != null ? Collections.singletonList(new ListingOrder(sort, ("ASC".equalsIgnoreCase(dir)))) : Collections
        .<ListingOrder>emptyList();
  }
}
