/*
 * Returns the name of the managed domain that a user resource belongs to. It queries the
 * managed-domain listing service with a restriction on the domain's resource id. An id that is not
 * positive, a missing service, or anything other than exactly one match yields an empty string.
 * Unlike the LDAP domain provider it keeps no cache, so each user costs one listing query.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

import org.springframework.context.annotation.Scope;

@Scope("request")
public class ManageDomainNameCellProvider implements ISpecialCellProvider {

    private IListingManagerService listingManagerService;

    public ManageDomainNameCellProvider() {
    }

    public ManageDomainNameCellProvider(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    @Override
    public String getPropertyValue(Object obj) throws Exception {
        String result = "";
        IResource user = (IResource) obj;
        Long mdID = user.getManagedDomainResourceId();
        // Only positive ids are looked up; zero or a negative id leaves the cell empty.
        if (mdID > 0) {
            IManagedDomain manageDomainInfo = getManagedDomains(mdID);
            if (null != manageDomainInfo) {
                result = manageDomainInfo.getName();
            }
        }

        return result;
    }

    private IManagedDomain getManagedDomains(Long managedDomainResourceIds)
            throws AbstractBaseException {
        IManagedDomain result = null;
        IListingService<IManagedDomain> service =
                listingManagerService.getService(IManagedDomain.class.getName());
        if (service != null) {
            List<Object> criteria = new ArrayList<Object>();
            // Without this restriction the query would list every managed domain.
            if (managedDomainResourceIds != null && managedDomainResourceIds > 0) {
                criteria.add(service.getRestrictionFactory().eq(
                        IResource.IResourcePropertyIds.ResourceId.getId(), managedDomainResourceIds));
            }
            // The page spans from 0 up to Integer.MAX_VALUE, so all matches come back in one call.
            IQueryFilter queryFilter = service.instanceQueryFilter(0,
                    Integer.MAX_VALUE, null, criteria);
            List<IManagedDomain> list = service.getListing(queryFilter);
            // Zero or several matches leave result null, so the caller returns an empty string.
            if (list.size() == 1) {
                result = list.get(0);
            }
        }
        return result;
    }

}
