/*
 * Base for commands that fill a report row's string map with derived values from the raw row and a
 * managed domain id; subclasses implement execute. The protected helpers query the listing manager
 * for user groups, user details, a domain's large media sizes and its paper ratio. The two domain
 * lookups cache results per domain id in concurrent maps owned by the instance, so repeated rows
 * for the same domain need only one listing query. Nothing here removes cache entries, so they
 * last as long as the instance.
 */
package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.jacjrecords.impl.MediaSizeComparator;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IPaperRatio;
import net.xoaframework.ext.types.IPaperSize;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PaperTypeEnum;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

public abstract class ListPostProcessorCommand {

  /**
   * Properties requested from the managed-domain listing service for media-size lookups: name,
   * description, paper type and media size.
   */
  private final static Collection<IProperty<?>> SIZES_PROPERTIES = Collections
      .unmodifiableCollection(Arrays.asList(new IProperty<?>[] {IManagedDomain.IManagedDomainPropertyIds.Name,
          IManagedDomain.IManagedDomainPropertyIds.Description,
          IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
          IPaperSize.IPaperSizeManagedPropertyIds.MediaSize
          }));

  /**
   * Properties requested for paper-ratio lookups: name, description and ratio value.
   */
  private final static Collection<IProperty<?>> RATIO_PROPERTIES = Collections
      .unmodifiableCollection(Arrays.asList(new IProperty<?>[] {IManagedDomain.IManagedDomainPropertyIds.Name,
          IManagedDomain.IManagedDomainPropertyIds.Description,
          IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue
          }));

  private final IListingManagerService listingManagerService;

  /**
   * ConcurrentHashMap rejects null values, so only non-null ratios are stored and a null ratio is
   * looked up again on the next call.
   */
  private final Map<Long, Float> paperRatioCached = new ConcurrentHashMap<Long, Float>();

  /**
   * Caches sorted large-size sets per domain; callers receive the cached set itself, not a copy.
   */
  private final Map<Long, Set<IMarkerCounterUnit.MediaSizeEnum>> largeMediaSizesCached = new ConcurrentHashMap<Long, Set<IMarkerCounterUnit.MediaSizeEnum>>();

  public ListPostProcessorCommand(IListingManagerService listingManagerService) {
    this.listingManagerService = listingManagerService;
  }

  /**
   * Fills entry from the aggregated row resource; mdId is the managed domain id and may be null.
   */
  public abstract void execute(Map<String, String> entry, Map<Object, Object> resource, Long mdId)
      throws ListingException;

  /**
   * Returns null, not an empty list, for a null or empty id collection; otherwise fetches all
   * matching groups with one IN restriction on resource id.
   */
  protected List<IUserGroup> getUserGroups(Collection<Long> ids) throws JacException, ListingException {
    if(CollectionUtils.isEmpty(ids)) {
      return null;
    }
    IListingService<IUserGroup> listingService = listingManagerService.getService(IUserGroup.class.getName());
    final Object restriction = listingService.getRestrictionFactory().in(IResource.IResourcePropertyIds.ResourceId.getId(), ids);
    final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
    return listingService.getListing(queryFilter);
  }

  protected IXoaUserDetails getUserDetail(final Long userId) throws ListingException {
    final IListingService<IXoaUserDetails> listingService = listingManagerService
        .getService(IXoaUserDetails.class.getName());
    return listingService.getResourceById(
        IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
  }

  /**
   * A cache miss queries resources that match both the domain id and the Large paper type, maps
   * each to its MediaSize and stores the result as a TreeSet ordered by MediaSizeComparator. An
   * empty result is cached as an empty set. A missing listing service returns null and caches
   * nothing. Two concurrent misses may both query, and the later put replaces the earlier one.
   */
  @SuppressWarnings("unchecked")
  protected Set<IMarkerCounterUnit.MediaSizeEnum> getLargeMediaSizes(Long domainId) throws ListingException {
    if(domainId == null) {
      throw new IllegalArgumentException("DomainId cannot be null");
    }
    Set<IMarkerCounterUnit.MediaSizeEnum> mediaSizes = largeMediaSizesCached.get(domainId);
    if (mediaSizes != null) {
      return mediaSizes;
    }
    IListingService<IResource> service = listingManagerService
        .getService(IManagedDomain.class.getName(), SIZES_PROPERTIES);
    if(service == null) {
      return null;
    }
    List<Object> criteries = new ArrayList<Object>();
    IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
    criteries.add(restrictionFactory.eq(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId));
    criteries.add(restrictionFactory.eq(
        IPaperSize.IPaperSizeManagedPropertyIds.PaperType.getId(),
        PaperTypeEnum.Large));
    List<IResource> list = service.getListing(service.instanceQueryFilter(0, -1, null, criteries));
    mediaSizes = new TreeSet<IMarkerCounterUnit.MediaSizeEnum>(new MediaSizeComparator());
    mediaSizes.addAll(CollectionUtils.collect(list, new Resource2MediaSizeTransformer<IResource>()));
    largeMediaSizesCached.put(domainId, mediaSizes);
    return mediaSizes;
  }

  /**
   * A cache miss reads RatioValue from the first listing row for the domain. It returns null,
   * without caching, when the service is missing, no row matches or the ratio is null.
   */
  protected Float getPaperRatio(Long domainId) throws ListingException {
    if(domainId == null) {
      throw new IllegalArgumentException("DomainId cannot be null");
    }
    Float ratio = paperRatioCached.get(domainId);
    if (ratio != null) {
      return ratio;
    }
    IListingService<IResource> service = listingManagerService
        .getService(IManagedDomain.class.getName(), RATIO_PROPERTIES);
    if(service == null) {
      return null;
    }
    List<Object> criteries = new ArrayList<Object>();
    IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
    criteries.add(restrictionFactory.eq(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId));
    List<IResource> list = service.getListing(service.instanceQueryFilter(0, -1, null, criteries));
    Iterator<IResource> iter = list.iterator();
    if(!iter.hasNext()) {
      return null;
    }
    ratio = iter.next().getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
    if (ratio != null) {
      paperRatioCached.put(domainId, ratio);
    }
    return ratio;
  }

  /**
   * Extracts the MediaSize property from each listed resource for CollectionUtils.collect; an
   * element that is not an IResource causes a ClassCastException.
   */
  static class Resource2MediaSizeTransformer<T extends IResource> implements Transformer {
    @Override
    public Object transform(Object obj) {
      return ((IResource) obj).getPropertyValue(IPaperSize.IPaperSizeManagedPropertyIds.MediaSize);
    }
  }

}
