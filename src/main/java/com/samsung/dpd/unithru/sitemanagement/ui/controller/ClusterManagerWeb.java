/*
 * Backs the web layer's site manager cluster operations. Clusters are listed, or their ids
 * collected, through a site listing service filtered to the cluster type. Creating, updating,
 * deleting, connection tests and unassign statistics go through the configuration service. Methods
 * that take a cluster DTO first reduce its site manager array to a collection of ids or names, and
 * they log and throw IllegalArgumentException when that array is null. The listing service is
 * looked up once in the constructor and shared by every query method; getClusters and
 * getClustersIds return an empty list when it is null.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.controller;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.ClusterSiteManagerDto;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.ClusterSiteManagerParams;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.TestConnectionResultDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.UnassignStatisticsDto;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ClusterSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerNotFoundException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.xoacommunication.TestConnectionResult;
import net.xoaframework.xoacommunication.IXoaSite;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service responsible for handling site manager cluster based operations
 */
public class ClusterManagerWeb {

    private static final Logger logger = LoggerFactory.getLogger(ClusterManagerWeb.class);
    private static final String SITE_MANAGERS_NULL_MESSAGE = "Cluster site managers are null.";
    /**
     * Site listing obtained from the listing manager under the IXoaSite class name; it serves both
     * cluster queries and plain site manager queries, told apart only by the restrictions each
     * method builds.
     */
    private final IListingService<IXoaSite> listingService;
    private final ISiteManagerConfigurationService configurationService;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * @param listingService        listing service
     * @param configurationService, {@link ISiteManagerConfigurationService}
     */
    public ClusterManagerWeb(IListingManagerService listingService, ISiteManagerConfigurationService configurationService) {
        super();
        this.configurationService = configurationService;
        // The message code manager comes from the configuration service. testConnection needs it
        // both to turn each result into a message code and to build the fallback code.
        this.listingService = listingService.getService(IXoaSite.class.getName());
        messageCodeManagerService = configurationService.getMessageCodeManagerService();
    }

    @Nonnull
    public List<ClusterSiteManagerDto> getClusters(@Nonnull ClusterSiteManagerParams model) throws ListingException {
        if (listingService != null) {
            List<IXoaSite> listing = listingService.getListing(prepareQueryFilter(model));
            List<ClusterSiteManagerDto> result = new ArrayList<>();
            for (IXoaSite cluster : listing) {
                // The cast relies on the listing holding only ClusterSiteManager instances, which
                // prepareQueryFilter aims for by always restricting TYPE to Cluster.
                ClusterSiteManagerDto clusterDTO = new ClusterSiteManagerDto((ClusterSiteManager) cluster);
                result.add(clusterDTO);
            }
            return result;
        } else {
            return Collections.emptyList();
        }
    }

    @Nonnull
    public List<Long> getClustersIds(@Nonnull ClusterSiteManagerParams model) throws AbstractBaseException {
        if (listingService != null) {
            // Paging is reset on the caller's own model object, so start 0 and limit -1 remain on
            // it after the call. These are the same values the other full queries here pass, so
            // the ids of all matching clusters come back rather than one page.
            model.start = 0;
            model.limit = -1;
            List<Long> listing = listingService.getResourceIdList(prepareQueryFilter(model));
            // A null id list from the listing service is turned into an empty list, so callers
            // never get null.
            if (listing != null) {
                return listing;
            }
        }
        return Collections.emptyList();
    }

    public void add(@Nonnull ClusterSiteManagerDto cluster) throws SiteManagerNotFoundException {
        SiteManagerDTO[] siteManagers = cluster.getSiteManagers();
        // A set drops repeated ids, so a site manager listed twice in the DTO is passed to the
        // configuration service once.
        Set<Long> siteManagerIds = new HashSet<>();
        if (siteManagers == null) {
            logger.error("Error while adding site managers cluster. {} {}", SITE_MANAGERS_NULL_MESSAGE, cluster);
            throw new IllegalArgumentException(SITE_MANAGERS_NULL_MESSAGE);
        }
        for (SiteManagerDTO siteManager : siteManagers) {
            siteManagerIds.add(siteManager.getId());
        }
        // Only the name, description and id set are sent. SiteManagerNotFoundException from the
        // configuration service propagates to the caller unchanged.
        this.configurationService.registerClusterSiteManager(cluster.getName(), cluster.getDescription(), siteManagerIds);
    }

    public void modify(@Nonnull ClusterSiteManagerDto cluster) throws SiteManagerNotFoundException {
        SiteManagerDTO[] siteManagers = cluster.getSiteManagers();
        Set<Long> siteManagerIds = new HashSet<>();
        if (siteManagers == null) {
            logger.error("Error while modifying site managers cluster. {} {}", SITE_MANAGERS_NULL_MESSAGE, cluster);
            throw new IllegalArgumentException(SITE_MANAGERS_NULL_MESSAGE);
        }
        for (SiteManagerDTO siteManager : siteManagers) {
            siteManagerIds.add(siteManager.getId());
        }
        // Same id collection as add, but the cluster's own id is passed as well, so the existing
        // cluster is updated rather than a new one registered.
        this.configurationService.updateClusterSiteManager(cluster.getId(), cluster.getName(), cluster.getDescription(), siteManagerIds);
    }

    @Nonnull
    public ClusterSiteManagerDto getClusterSettings(@Nonnull Long id) {
        // The cluster is read by id and copied into a DTO. Its site managers are then converted
        // separately and set on that DTO, so the returned list reflects the entity's current
        // members.
        ClusterSiteManager cluster = configurationService.getClusterSiteManager(id, true);
        ClusterSiteManagerDto dto = new ClusterSiteManagerDto(cluster);
        List<SiteManagerDTO> siteManagerDTOs = new ArrayList<>();
        Set<SiteManager> siteManagers = cluster.getSiteManagers();
        if (siteManagers == null) {
            logger.error("Error while getting cluster settings. {} {}", SITE_MANAGERS_NULL_MESSAGE, cluster);
            throw new IllegalArgumentException(SITE_MANAGERS_NULL_MESSAGE);
        }
        for (SiteManager siteManager : siteManagers) {
            SiteManagerDTO siteManagerDTO = new SiteManagerDTO(siteManager);
            siteManagerDTOs.add(siteManagerDTO);
        }
        dto.setSiteManagers(siteManagerDTOs);

        return dto;
    }

    @Nonnull
    public List<SiteManagerDTO> getAvailableSiteManagers(@Nullable Long clusterId, @Nullable List<SiteManagerDTO> smListToExclude) throws ListingException {
        // Candidates must be Host or Device type, and either belong to no cluster or to the
        // cluster whose resource id equals clusterId. For example, when editing cluster 7, a host
        // in cluster 7 qualifies, while a device in cluster 9 does not.
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object restriction =
                restrictionFactory.and(restrictionFactory.or(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Host),
                        restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Device)),
                        restrictionFactory.or(
                                restrictionFactory.eq(ISiteManagerPropertyIds.CLUSTER.getId(), null),
                                restrictionFactory.eq("cluster.resourceId", clusterId)
                        )
                );
        // Start 0 and limit -1 with no ordering fetch every matching site manager in one call.
        IQueryFilter filter = listingService.instanceQueryFilter(0, -1, null, Collections.singletonList(restriction));
        List<IXoaSite> listing = listingService.getListing(filter);
        Set<Long> idsToExclude = new HashSet<>();
        if (smListToExclude != null) {
            for (SiteManagerDTO siteManagerDTO : smListToExclude) {
                idsToExclude.add(siteManagerDTO.getId());
            }
        }
        List<SiteManagerDTO> result = new ArrayList<>();
        for (IXoaSite xoaSite : listing) {
            SiteManager siteManager = (SiteManager) xoaSite;
            // Unclustered site managers must be connected to be offered, while members of the
            // requested cluster are kept even when disconnected. A disconnected host in cluster 7
            // stays in the list for cluster 7, but a disconnected host in no cluster is dropped.
            if (siteManager.getCluster() == null && !siteManager.isConnected()) {
                continue;
            }
            // Exclusion compares the listing's resource id with the DTO ids, so entries already
            // picked in the UI are not offered twice.
            if (idsToExclude.contains(siteManager.getResourceId())) {
                continue;
            }
            SiteManagerDTO dto = new SiteManagerDTO(siteManager);
            result.add(dto);
        }
        return result;
    }

    @Nonnull
    public List<TestConnectionResultDTO> testConnection(@Nonnull ClusterSiteManagerDto cluster) throws ListingException {
        // Unlike add and modify, this collects site manager names into a list. The names feed an
        // IN restriction on the Name property, so the tested sites are looked up by name rather
        // than id.
        List<String> siteManagerIds = new ArrayList<>();
        SiteManagerDTO[] siteManagerDTOs = cluster.getSiteManagers();
        if (siteManagerDTOs == null) {
            logger.error("Error while testing connection for site managers cluster. {} {}", SITE_MANAGERS_NULL_MESSAGE, cluster);
            throw new IllegalArgumentException(SITE_MANAGERS_NULL_MESSAGE);
        }
        for (SiteManagerDTO siteManager : siteManagerDTOs) {
            siteManagerIds.add(siteManager.getName());
        }
        List<Object> criteria = new ArrayList<>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        criteria.add(restrictionFactory.in(IXoaSite.IXoaSitePropertyIds.Name.getId(), siteManagerIds));

        IQueryFilter filter = listingService.instanceQueryFilter(0, -1, null, criteria);
        List<IXoaSite> siteManagers = listingService.getListing(filter);
        List<TestConnectionResult> results = configurationService.testConnection(siteManagers);
        List<TestConnectionResultDTO> resultsDto = new ArrayList<>();
        for (TestConnectionResult result : results) {
            IMessageCode messageCode = result.instanceMessageCode(messageCodeManagerService);
            // A result that yields no message code gets the UNKNOWN_FAILURE code, built from its
            // type, severity and id. This way every returned DTO carries a message.
            if (messageCode == null) {
                TestConnectionResult.Code code = TestConnectionResult.Code.UNKNOWN_FAILURE;
                messageCode = messageCodeManagerService.instance(code.getMessageType(), code.getSeverity(), code.getMessageCodeId());
            }
            resultsDto.add(new TestConnectionResultDTO(result, messageCode));
        }
        return resultsDto;
    }

    @Nonnull
    public UnassignStatisticsDto getUnassignStatistics(@Nonnull ClusterSiteManagerDto cluster) throws ListingException {
        SiteManagerDTO[] siteManagers = cluster.getSiteManagers();
        // Names, not ids, are collected here and sent with the cluster id to the configuration
        // service, which computes the statistics.
        Set<String> siteManagerIds = new HashSet<>();
        if (siteManagers == null) {
            logger.error("Error while getting unassign statistics for site managers cluster. {} {}", SITE_MANAGERS_NULL_MESSAGE, cluster);
            throw new IllegalArgumentException(SITE_MANAGERS_NULL_MESSAGE);
        }
        for (SiteManagerDTO siteManager : siteManagers) {
            siteManagerIds.add(siteManager.getName());
        }
        return new UnassignStatisticsDto(this.configurationService.getUnassignStatistics(cluster.getId(), siteManagerIds));
    }

    public void removeCluster(@Nonnull List<Number> idList) {
        // Clusters are deleted one call at a time in list order; any Number subtype is accepted
        // and widened with longValue, so Integer 5 becomes 5L.
        for (Number id : idList) {
            this.configurationService.deleteClusterSiteManagerById(id.longValue());
        }
    }

    /**
     * Prepares a {@link IQueryFilter} for getListing method consisting of site manager cluster properties needed for search.
     *
     * @return {@link IQueryFilter} for getListing method consisting of site manager cluster properties
     * @throws ListingException when fetching site manager listing with {@link IQueryFilter} consisting of site manager type cluster fails.
     */
    @Nonnull
    private IQueryFilter prepareQueryFilter(@Nonnull ClusterSiteManagerParams model) throws ListingException {
        // At most one sort order is built. Its flag is true only when dir equals "ASC" in any
        // letter case, so a null or other dir gives false; a null sort means no ordering.
        List<ListingOrder> orderList = model.sort != null ?
                Collections.singletonList(new ListingOrder(model.sort, "ASC".equalsIgnoreCase(model.dir))) :
                Collections.<ListingOrder>emptyList();
        List<Object> criteria = new ArrayList<>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        if (model.search != null) {
            // The search text is wrapped in SQL-style wildcards and matched case-insensitively
            // against display name or description. For example, "lab" becomes "%lab%" and matches
            // "Main Lab".
            String searchValue = '%' + model.search + '%';
            Object restriction = restrictionFactory.or(
                    restrictionFactory.ilike(ISiteManagerPropertyIds.DISPLAY_NAME.getId(), searchValue),
                    restrictionFactory.ilike(ISiteManagerPropertyIds.DESCRIPTION.getId(), searchValue));
            criteria.add(restriction);
        }
        // The cluster type restriction is added whether or not a search is given, so plain site
        // managers never appear in these listings.
        criteria.add(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Cluster));
        return listingService.instanceQueryFilter(model.start, model.limit, orderList, criteria);
    }
}
