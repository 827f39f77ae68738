/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.LocalizerListingService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Listing service in front of another one (the delegate) that answers every listing call through
 * the delegate and gives the localized texts of enumeration values, read from the enum locale
 * repository for the locale of the current request.
 */
public class LocalizerListingService<T> implements IListingService<T> {

    /** Extension point of the resource property menus (the listing columns). */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

    private final IEnumLocaleRepository enumLocaleRepository;

    private final IListingService<T> delegate;

    private final IRemoteUiPortalService remoteUiPortalService;

    public LocalizerListingService(IEnumLocaleRepository enumLocaleRepository, IListingService<T> delegate,
            IRemoteUiPortalService remoteUiPortalService) {
        this.enumLocaleRepository = enumLocaleRepository;
        this.delegate = delegate;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    public IListingService<T> getDelegate() {
        return delegate;
    }

    public IEnumLocaleRepository getEnumLocaleRepository() {
        return enumLocaleRepository;
    }

    public IRemoteUiPortalService getRemoteUiPortalService() {
        return remoteUiPortalService;
    }

    /**
     * @return the localized text of the value in the locale of the current request, or the value
     *         itself (as text) when the repository has none; null for a null value
     */
    public String localize(String enumName, Object value) {
        if (value == null) {
            return null;
        }
        String text = String.valueOf(value instanceof Enum ? ((Enum<?>) value).name() : value);
        String localized = enumLocaleRepository == null ? null : enumLocaleRepository.loadEnumValueLocale(
                LocaleContextHolder.getLocale().toString(), enumName, text);
        return localized != null ? localized : text;
    }

    public String getId() {
        return delegate.getId();
    }

    public String getProviderId() {
        return delegate.getProviderId();
    }

    public String getAlgorithm() {
        return delegate.getAlgorithm();
    }

    public String getServiceClassName() {
        return delegate.getServiceClassName();
    }

    public String getResourceClassName() {
        return delegate.getResourceClassName();
    }

    public boolean isPrimary() {
        return delegate.isPrimary();
    }

    public DataModelEnum getDataModel() {
        return delegate.getDataModel();
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return delegate.getPropertyIds();
    }

    public boolean supports(Collection<IProperty<?>> properties) {
        return delegate.supports(properties);
    }

    public IRestrictionFactory getRestrictionFactory() {
        IRestrictionFactory source = delegate.getRestrictionFactory();
        return source == null ? null : wrapRestrictionFactory(source);
    }

    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        return delegate.instanceSubqueryRestrictions();
    }

    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions) throws ListingException {
        return delegate.instanceQueryFilter(from, maxResultSetSize, orders, restrictions);
    }

    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions, Collection<IProperty<?>> includedProperties) throws ListingException {
        return delegate.instanceQueryFilter(from, maxResultSetSize, orders, restrictions, includedProperties);
    }

    public Object createDetachedFilter(IQueryFilter filter) {
        return delegate.createDetachedFilter(filter);
    }

    public List<T> getListing() {
        return wrapList(delegate.getListing());
    }

    public List<T> getListing(IQueryFilter queryFilter) {
        return wrapList(delegate.getListing(queryFilter));
    }

    public List<T> getListingByProperty(String propertyId, Object value) {
        return wrapList(delegate.getListingByProperty(propertyId, value));
    }

    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return delegate.getResourceIdList(queryFilter);
    }

    public T getResourceById(String propertyName, Object id) {
        return wrap(delegate.getResourceById(propertyName, id));
    }

    public Long getTotal(IQueryFilter queryFilter) {
        return delegate.getTotal(queryFilter);
    }

    public Iterator<T> getIterator() {
        return wrapIterator(delegate.getIterator());
    }

    public Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {
        return wrapIterator(delegate.getIterator(propertyList));
    }

    public Iterator<T> getIterator(List<Object> criteriaList) {
        return wrapIterator(delegate.getIterator(criteriaList));
    }

    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return wrapIterator(delegate.getIterator(criteriaList, orderList));
    }

    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
            Collection<IProperty<?>> propertyList) {
        return wrapIterator(delegate.getIterator(criteriaList, orderList, propertyList));
    }
    /**
     * @return the renderer the resource property menu gives the property (e.g. "counter",
     *         "yesnoboolean"), or null when the property has no menu entry
     */
    public String getPropertyType(String propertyId) {
        if (remoteUiPortalService == null || propertyId == null) {
            return null;
        }
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, getResourceClassName());
        if (resourceMenu == null || resourceMenu.getChildMenus() == null) {
            return null;
        }
        for (IMenu menu : resourceMenu.getChildMenus()) {
            if (propertyId.equals(menu.getId())) {
                return menu.getRenderer();
            }
        }
        return null;
    }

    /** Wraps a listed resource so it shows localized values; subclasses give their own wrapper. */
    protected IResource wrapResource(IResource source) {
        return new LocalizedResource(source, this);
    }

    /** Wraps the delegate's restriction factory; subclasses give their own rules. */
    protected IRestrictionFactory wrapRestrictionFactory(IRestrictionFactory source) {
        return new LocalizerRestrictionFactory(source, this);
    }

    @SuppressWarnings("unchecked")
    private T wrap(T item) {
        return item instanceof IResource ? (T) wrapResource((IResource) item) : item;
    }

    private List<T> wrapList(List<T> items) {
        if (items == null) {
            return null;
        }
        List<T> result = new ArrayList<T>(items.size());
        for (T item : items) {
            result.add(wrap(item));
        }
        return result;
    }

    private Iterator<T> wrapIterator(final Iterator<T> iterator) {
        if (iterator == null) {
            return null;
        }
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return wrap(iterator.next());
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    /** A listed resource whose enumeration values are given as localized texts. */
    public static class LocalizedResource implements IResource {

        private static final long serialVersionUID = 1L;

        private final IResource delegate;

        private final LocalizerListingService<?> localizerListingService;

        public LocalizedResource(IResource delegate, LocalizerListingService<?> localizerListingService) {
            this.delegate = delegate;
            this.localizerListingService = localizerListingService;
        }

        /** @return the value as the wrapped resource holds it. */
        protected <V> V getRawPropertyValue(IProperty<V> property) {
            return delegate.getPropertyValue(property);
        }

        /** @return the value, an enumeration value replaced by its localized text. */
        @Override
        @SuppressWarnings("unchecked")
        public <V> V getPropertyValue(IProperty<V> property) {
            Object value = getRawPropertyValue(property);
            if (value instanceof Enum) {
                return (V) localizerListingService.localize(((Enum<?>) value).getDeclaringClass().getName(), value);
            }
            return (V) value;
        }

        @Override
        public Collection<IProperty<?>> getPropertyIds() {
            return delegate.getPropertyIds();
        }

        @Override
        public Long getResourceId() {
            return delegate.getResourceId();
        }

        @Override
        public Long getManagedDomainResourceId() {
            return delegate.getManagedDomainResourceId();
        }

        @Override
        public Long getUserResourceId() {
            return delegate.getUserResourceId();
        }

        @Override
        public String getResourceClassName() {
            return delegate.getResourceClassName();
        }
    }

    /** Restriction factory in front of the delegate's; subclasses change single restrictions. */
    public static class LocalizerRestrictionFactory implements IRestrictionFactory {

        private final IRestrictionFactory delegate;

        private final LocalizerListingService<?> localizerListingService;

        public LocalizerRestrictionFactory(IRestrictionFactory delegate,
                LocalizerListingService<?> localizerListingService) {
            this.delegate = delegate;
            this.localizerListingService = localizerListingService;
        }

        /** @see LocalizerListingService#getPropertyType(String) */
        protected String getPropertyType(String propertyId) {
            return localizerListingService.getPropertyType(propertyId);
        }

        @Override
        public Object and(Object lhs, Object rhs) throws ListingException {
            return delegate.and(lhs, rhs);
        }

        @Override
        public Object or(Object lhs, Object rhs) throws ListingException {
            return delegate.or(lhs, rhs);
        }

        @Override
        public Object between(String propertyName, Object lo, Object hi) throws ListingException {
            return delegate.between(propertyName, lo, hi);
        }

        @Override
        public Object eq(String propertyName, Object value) throws ListingException {
            return delegate.eq(propertyName, value);
        }

        @Override
        public Object ne(String propertyName, Object value) throws ListingException {
            return delegate.ne(propertyName, value);
        }

        @Override
        public Object not(Object expression) throws ListingException {
            return delegate.not(expression);
        }

        @Override
        public Object gt(String propertyName, Object value) throws ListingException {
            return delegate.gt(propertyName, value);
        }

        @Override
        public Object lt(String propertyName, Object value) throws ListingException {
            return delegate.lt(propertyName, value);
        }

        @Override
        public Object ilike(String propertyName, Object value) throws ListingException {
            return delegate.ilike(propertyName, value);
        }

        @Override
        public Object like(String propertyName, Object value) throws ListingException {
            return delegate.like(propertyName, value);
        }

        @Override
        public Object in(String propertyName, Collection<?> values) throws ListingException {
            return delegate.in(propertyName, values);
        }

        @Override
        public IConjunction conjunction() {
            return delegate.conjunction();
        }

        @Override
        public IDisjunction disjunction() {
            return delegate.disjunction();
        }
    }
}
