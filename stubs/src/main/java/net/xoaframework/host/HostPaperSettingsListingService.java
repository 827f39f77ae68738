/* Stand-in for the platform's listing of the managed domains' paper settings (IPaperSize / IPaperRatio managed properties of IManagedDomain; the host platform is not available). */
package net.xoaframework.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IPaperRatio;
import net.xoaframework.ext.types.IPaperSize;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.HibernateRestrictionFactoryImpl;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

/**
 * Lists the paper settings stored per managed domain (the media sizes counted as small or large paper, one row
 * each, and the large paper ratio, the tables of the usage settings) as extensions of the managed domains, so the
 * listing manager joins them with the managed domain listing. Registered by the host; the session factory and
 * transaction manager are those the database part registers, looked up at each call.
 */
public class HostPaperSettingsListingService extends HibernateListingService<IResource> {

    private static final String FOREIGN_RESOURCE_ID = IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId();
    private static final String MD_ID = "managedDomainResourceId";

    private final boolean ratio;
    private final IRestrictionFactory mdRestrictionFactory = new HibernateRestrictionFactoryImpl() {
        @Override
        public Object eq(String propertyName, Object value) throws ListingException {
            return super.eq(column(propertyName), value);
        }

        @Override
        public Object in(String propertyName, Collection<?> values) throws ListingException {
            return super.in(column(propertyName), values);
        }
    };

    /** @param ratio true for the paper ratio listing, false for the paper size listing */
    public HostPaperSettingsListingService(BundleContext context, boolean ratio) {
        super(null, lookup(context, SessionFactory.class), lookup(context, PlatformTransactionManager.class),
                IManagedDomain.class, false, ratio ? PaperRatio.class : PaperSize.class,
                ratio ? Arrays.<IProperty<?>>asList(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId,
                        IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue)
                        : Arrays.<IProperty<?>>asList(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId,
                        IPaperSize.IPaperSizeManagedPropertyIds.PaperType, IPaperSize.IPaperSizeManagedPropertyIds.MediaSize),
                "Host", ratio ? "PaperRatioListing" : "PaperSizeListing",
                Collections.singletonList(new ListingOrder(MD_ID, true)));
        this.ratio = ratio;
        // a domain has one row per media size, but one ratio
        this.dataModel = ratio ? DataModelEnum.OneToOne : DataModelEnum.OneToMany;
    }

    @Override
    public IRestrictionFactory getRestrictionFactory() {
        return mdRestrictionFactory;
    }

    /** The rows are keyed by their managed domain: the id of the resource they extend. */
    private static String column(String propertyName) {
        return FOREIGN_RESOURCE_ID.equals(propertyName) || IResource.IResourcePropertyIds.ResourceId.getId().equals(propertyName)
                ? MD_ID : propertyName;
    }

    private Criteria criteria(IQueryFilter filter, boolean paged) throws ListingException {
        IQueryFilter f = withDefaults(filter);
        List<ListingOrder> orders = new ArrayList<ListingOrder>();
        if (f.getOrder() != null) {
            for (ListingOrder order : f.getOrder()) {
                orders.add(new ListingOrder(column(order.getPropertyName()), order.isAscending()));
            }
        }
        return applyFilter(createCriteria(), instanceQueryFilter(paged ? f.getFrom() : 0, paged ? f.getMaxResultSetSize() : -1,
                orders, f.getCriteria()), paged);
    }

    @Override
    public List<IResource> getListing(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<List<IResource>>() {
            public List<IResource> doInTransaction(TransactionStatus status) {
                try {
                    List<IResource> result = new ArrayList<IResource>();
                    for (Object row : criteria(queryFilter, true).list()) {
                        result.add(ratio ? new Setting((PaperRatio) row) : new Setting((PaperSize) row));
                    }
                    return result;
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<List<Long>>() {
            @SuppressWarnings("unchecked")
            public List<Long> doInTransaction(TransactionStatus status) {
                try {
                    return new ArrayList<Long>(criteria(queryFilter, true).setProjection(Projections.property(MD_ID)).list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public Long getTotal(final IQueryFilter queryFilter) {
        return Long.valueOf(getResourceIdList(queryFilter).size());
    }

    /** A stored paper setting as an extension of its managed domain. */
    static final class Setting implements IForeignResource {
        private static final long serialVersionUID = 1L;
        private Long managedDomainResourceId;
        private final Map<String, Object> values = new HashMap<String, Object>();

        Setting(PaperSize paperSize) {
            managedDomainResourceId = paperSize.getManagedDomainResourceId();
            values.put(IPaperSize.IPaperSizeManagedPropertyIds.PaperType.getId(), paperSize.getPaperType());
            IMarkerCounterUnit.MediaSizeEnum mediaSize = null;
            try {
                mediaSize = IMarkerCounterUnit.MediaSizeEnum.valueOf(paperSize.getMediaSize());
            } catch (RuntimeException e) {
                // a stored name that is no media size has none
            }
            values.put(IPaperSize.IPaperSizeManagedPropertyIds.MediaSize.getId(), mediaSize);
        }

        Setting(PaperRatio paperRatio) {
            managedDomainResourceId = paperRatio.getManagedDomainResourceId();
            values.put(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue.getId(), paperRatio.getPaperRatioValue());
        }

        @SuppressWarnings("unchecked")
        public <T> T getPropertyValue(IProperty<T> propertyId) {
            if (FOREIGN_RESOURCE_ID.equals(propertyId.getId()) || MD_ID.equals(propertyId.getId())) {
                return (T) managedDomainResourceId;
            }
            return (T) values.get(propertyId.getId());
        }

        public Collection<IProperty<?>> getPropertyIds() {
            List<IProperty<?>> ids = new ArrayList<IProperty<?>>();
            ids.add(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId);
            for (IProperty<?> p : Arrays.<IProperty<?>>asList(IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
                    IPaperSize.IPaperSizeManagedPropertyIds.MediaSize, IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue)) {
                if (values.containsKey(p.getId())) {
                    ids.add(p);
                }
            }
            return ids;
        }

        public Long getResourceId() {
            return managedDomainResourceId;
        }

        public Long getManagedDomainResourceId() {
            return managedDomainResourceId;
        }

        public Long getUserResourceId() {
            return null;
        }

        public String getResourceClassName() {
            return IManagedDomain.class.getName();
        }

        public Long getForeignResourceId() {
            return managedDomainResourceId;
        }

        public void setForeignResourceId(Long foreignResourceId) {
            this.managedDomainResourceId = foreignResourceId;
        }
    }

    /** The service the database part registers under the interface, looked up at each call. */
    @SuppressWarnings("unchecked")
    private static <T> T lookup(final BundleContext context, final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
                            : method.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy))
                            : "host reference to " + type.getName();
                }
                ServiceReference<?> reference = context.getServiceReference(type.getName());
                if (reference == null) {
                    throw new IllegalStateException(type.getName() + " is not registered (the database part has not started)");
                }
                try {
                    return method.invoke(context.getService(reference), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } finally {
                    context.ungetService(reference);
                }
            }
        });
    }
}
