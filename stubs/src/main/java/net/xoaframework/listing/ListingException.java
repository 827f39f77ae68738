/* Stand-in for the platform API type net.xoaframework.listing.ListingException (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a ListingExceptionCode that tells the kind of failure.
 */
public class ListingException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum ListingExceptionCode {
        InvalidCriterion, PropertyNotSupported, Unknown
    }

    private final ListingExceptionCode listingExceptionCode;

    public ListingException(IMessageCode messageCode, ListingExceptionCode code) {
        super(messageCode);
        this.listingExceptionCode = code;
    }

    public ListingException(IMessageCode messageCode, ListingExceptionCode code, String message) {
        super(message, messageCode);
        this.listingExceptionCode = code;
    }

    public ListingException(IMessageCode messageCode, ListingExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.listingExceptionCode = code;
    }

    public ListingException(IMessageCode messageCode, ListingExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.listingExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public ListingExceptionCode getListingExceptionCode() {
        return listingExceptionCode == null ? ListingExceptionCode.Unknown : listingExceptionCode;
    }
}
