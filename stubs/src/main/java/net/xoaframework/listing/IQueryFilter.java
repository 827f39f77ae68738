/* Stand-in for the platform API type net.xoaframework.listing.IQueryFilter (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;

/**
 * One listing query: paging window (first row, page size; a size below 1 means no limit), sort
 * orders, restrictions made by the service's restriction factory and the properties to load.
 */
public interface IQueryFilter {

    int getFrom();

    int getMaxResultSetSize();

    List<ListingOrder> getOrder();

    List<Object> getCriteria();

    Collection<IProperty<?>> getPropertyToLoadList();
}
