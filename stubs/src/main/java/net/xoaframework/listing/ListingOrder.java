/* Stand-in for the platform API type net.xoaframework.listing.ListingOrder (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import java.io.Serializable;

/**
 * Sort order of a listing: a property name and its direction.
 */
public class ListingOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String propertyName;
    private final boolean ascending;

    public ListingOrder(String propertyName, boolean ascending) {
        this.propertyName = propertyName;
        this.ascending = ascending;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListingOrder)) {
            return false;
        }
        ListingOrder other = (ListingOrder) obj;
        return ascending == other.ascending
                && (propertyName == null ? other.propertyName == null : propertyName.equals(other.propertyName));
    }

    @Override
    public int hashCode() {
        return (propertyName == null ? 0 : propertyName.hashCode()) * 31 + (ascending ? 1 : 0);
    }

    @Override
    public String toString() {
        return propertyName + (ascending ? " asc" : " desc");
    }
}
