/*
 * Builds listing restrictions for a joined listing by sending each property-based restriction to
 * the listing service that supports that property and wrapping the criterion it returns, together
 * with that service, in a CriterionWrapper. Property restrictions first check that the join
 * service as a whole supports the property. They then pick the owning service (primary first, then
 * the list in order) and delegate to that service's own restriction factory. The combinators and,
 * or and not accept only CriterionWrapper values. They unwrap them, require both sides to come
 * from the same service, delegate, and rewrap, so every criterion stays tied to the service that
 * can read it.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

public class JoinRestrictionFactoryImpl implements IRestrictionFactory{

	/**
	 * Used only as the gate that rejects a property before any routing happens; it never builds
	 * criteria itself.
	 */
	private IListingService<IResource> joinListingService;
	/**
	 * Checked before any entry of listingServiceList, so a property both support is always routed
	 * here.
	 */
	private IListingService<IResource> primaryListingService;
	/**
	 * Searched in list order after the primary service; the first entry that supports the property
	 * wins.
	 */
	private List<IListingService<IResource>>listingServiceList;

	public JoinRestrictionFactoryImpl(IListingService<IResource> joinListingService, IListingService<IResource> primaryListingService,List<IListingService<IResource>>listingServiceList)
	{
		this.joinListingService = joinListingService;
		this.primaryListingService = primaryListingService;
		this.listingServiceList = listingServiceList;
	}

    
    /**
     * Both operands must be wrappers made by this factory, because the raw criterion inside is
     * only meaningful to the restriction factory of the service that built it.
     */
    @Override
    public Object and(Object lhs, Object rhs) throws ListingException {
        if (!(lhs instanceof CriterionWrapper)) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }

        if (!(rhs instanceof CriterionWrapper)) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }

        CriterionWrapper lhsCriterionWrapper = (CriterionWrapper) lhs;
        CriterionWrapper rhsCriterionWrapper = (CriterionWrapper) rhs;
        // Compared by reference: both operands must carry the same service instance. Otherwise one
        // service's factory would be handed a criterion built by another, so cross-service
        // combinations are rejected with code Unknown.
        if(lhsCriterionWrapper.getListingService() != rhsCriterionWrapper.getListingService())
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        // Delegates to the owning service's factory and keeps that same service in the result, so
        // the combined criterion can be nested in further and/or/not calls.
        IRestrictionFactory restrictionFactory = lhsCriterionWrapper.getListingService().getRestrictionFactory();
        Object criterion =restrictionFactory.and(lhsCriterionWrapper.getCriterion(), rhsCriterionWrapper.getCriterion());
        return new CriterionWrapper(criterion ,lhsCriterionWrapper.getListingService() );
    }

    @Override
    public Object between(String propertyName, Object lo, Object hi) throws ListingException {
        
        // supports takes a collection, so the single property is wrapped in a one-element list; an
        // unsupported property fails here with PropertyNotSupported before any routing.
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        // Chooses the service that will own this criterion; later combinations require every
        // operand to carry this same service.
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        // The raw criterion comes from the owning service's factory, so its format is whatever
        // that service expects.
        Object criterion =restrictionFactory.between(propertyName, lo, hi);
        // The wrapper pairs the criterion with its owning service; and, or and not later read both
        // parts back.
        return new CriterionWrapper(criterion ,listingService );
    }

	/**
	 * The disjunction and conjunction methods tie into a fundamental limitation
	 * in the IRestrictionFactory design limitation.  In theory if you could break them
	 * down into the atomic units they are made of such as NOT(A), eq(p1, v1), lt(p2, v2), gt(p1, 2)
	 * etc... You could split out translation.  But this method does not expose how the CriterionObject
	 * was constructed, so at best we could construct and pass everything to each IListingService to 
	 * translate.  Each IListingService then translating the parts it knows.
	 */
    @Override
    public Object or(Object lhs, Object rhs) throws ListingException {
        if (!(lhs instanceof CriterionWrapper)) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }

        if (!(rhs instanceof CriterionWrapper)) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }

        CriterionWrapper lhsCriterionWrapper = (CriterionWrapper) lhs;
        CriterionWrapper rhsCriterionWrapper = (CriterionWrapper) rhs;
        if(lhsCriterionWrapper.getListingService() != rhsCriterionWrapper.getListingService())
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IRestrictionFactory restrictionFactory = lhsCriterionWrapper.getListingService().getRestrictionFactory();
        Object criterion =restrictionFactory.or(lhsCriterionWrapper.getCriterion(), rhsCriterionWrapper.getCriterion());
        return new CriterionWrapper(criterion ,lhsCriterionWrapper.getListingService() );
    }

    /**
     * Same gate, route, delegate and wrap sequence as between, with eq delegated to the owning
     * service.
     */
    @Override
    public Object eq(String propertyName, Object value) throws ListingException {
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.eq(propertyName, value);
        return new CriterionWrapper(criterion ,listingService );
    }

    /**
     * Same sequence as eq; the comparison itself is done entirely by the owning service's factory.
     */
    @Override
    public Object gt(String propertyName, Object value) throws ListingException {

        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.gt(propertyName, value);
        return new CriterionWrapper(criterion ,listingService );
    }

    /**
     * The values collection is passed through unchanged to the owning service's in restriction.
     */
    @Override
    public Object in(String propertyName, Collection<?> values) throws ListingException {
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.in(propertyName, values);
        return new CriterionWrapper(criterion ,listingService );
    }

    /**
     * like and ilike differ only in which method of the owning service's factory is called; the
     * pattern value is passed through as given.
     */
    @Override
    public Object like(String propertyName, Object value) throws ListingException {
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.like(propertyName, value);
        return new CriterionWrapper(criterion ,listingService );
    }

    @Override
    public Object ilike(String propertyName, Object value) throws ListingException {
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.ilike(propertyName, value);
        return new CriterionWrapper(criterion ,listingService );
    }

    @Override
    public Object lt(String propertyName, Object value) throws ListingException {
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.lt(propertyName, value);
        return new CriterionWrapper(criterion ,listingService );
    }

    /**
     * Same gate and routing as the other property restrictions, delegating ne to the owning
     * service.
     */
    @Override
    public Object ne(String propertyName, Object value) throws ListingException {
        if (!joinListingService.supports(getCollectionFromProperty(propertyName)))
        {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.PropertyNotSupported,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object criterion =restrictionFactory.ne(propertyName, value);
        return new CriterionWrapper(criterion ,listingService );
    }

    /**
     * Takes a single operand, so no same-service check is needed; the negated criterion stays
     * bound to the operand's service.
     */
    @Override
    public Object not(Object expression) throws ListingException {
        if (!(expression instanceof CriterionWrapper)) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }
        CriterionWrapper criterionWrapper  = (CriterionWrapper)expression;
        IRestrictionFactory restrictionFactory = criterionWrapper.getListingService().getRestrictionFactory();
        Object criterion = restrictionFactory.not(criterionWrapper.getCriterion());
        return new CriterionWrapper(criterion, criterionWrapper.getListingService());
    }

    
    /**
     * Not supported for joins; always returns null.
     */
    public IConjunction conjunction() {
        return null;
    }

    /**
     * Not supported for joins; always returns null.
     */
    public IDisjunction disjunction() {
        return null;
    }

    /**
     * Builds a fresh one-element collection on each call from a PropertyImpl made from the name
     * alone, because supports checks collections of properties.
     */
    private Collection<IProperty<?>> getCollectionFromProperty(String propertyName)
    {
        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
        IProperty<Object> property = (IProperty<Object>)new PropertyImpl(propertyName);
        properties.add(property);
        return properties;
    }
    /**
     * Returns the primary service if it supports the property, otherwise the first supporting
     * entry of listingServiceList. Returns null when none support it. Example: if the primary does
     * not support "a.b" and the list is [S1, S2], both supporting it, S1 is returned.
     */
    private IListingService<IResource> getListingServiceForProperty(String propertyName)
    {
        IListingService<IResource> listingService = null;
        Collection<IProperty<?>> properties = getCollectionFromProperty(propertyName);
        if (primaryListingService.supports(properties))
        {
            listingService = primaryListingService;
        }
        else
        {
        	// break stops at the first match, so list order decides ownership when several
        	// services support the same property.
        	for (IListingService<IResource> listingServiceIterator: listingServiceList)
        	{
        		if (listingServiceIterator.supports(properties))
        		{
        			listingService = listingServiceIterator;
        			break;
        		}
        	}
        }

        return listingService;
    }

}
