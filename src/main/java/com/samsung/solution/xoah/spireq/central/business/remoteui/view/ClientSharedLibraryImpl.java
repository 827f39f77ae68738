/*
 * Holds the url, extension point and resource of a client shared library, with equality based on
 * all three values.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import net.xoaframework.ext.ui.remote.view.IClientSharedLibrary;

public class ClientSharedLibraryImpl implements IClientSharedLibrary {

    private String resource;
    private String extenstion;
    private String url;

    public ClientSharedLibraryImpl(
            final String url_p,
            final String extension_p,
            final String resource_p) {
        super();

        this.url = url_p;
        this.extenstion = extension_p;
        this.resource = resource_p;
    }

    @Override
    public String getExtensionPoint() {
        return (this.extenstion);
    }

    @Override
    public String getResource() {
        return (this.resource);
    }

    @Override
    public String getUrl() {
        return (this.url);
    }

    /**
     * A null resource matches only a null resource. A null url or extension point on the other
     * object throws NullPointerException.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean retVal = false;

        // The other object's getters are called first, so its null url or extension point throws
        // NullPointerException, while this object's null values just compare unequal.
        if (this == obj) {
            retVal = true;

        } else if (obj instanceof IClientSharedLibrary) {
            IClientSharedLibrary clientSharedLibrary = (IClientSharedLibrary) obj;
            if (clientSharedLibrary.getUrl()
                    .equals(this.getUrl())
                    && clientSharedLibrary.getExtensionPoint()
                            .equals(this.getExtensionPoint())) {
                // Resource might be null.
                if (clientSharedLibrary.getResource() == null) {
                    // Two null resources count as equal.
                    retVal = this.getResource() == null;
                } else if (clientSharedLibrary.getResource()
                        .equals(this.getResource())) {
                    retVal = true;
                }
            }
        }

        return retVal;
    }

    @Override
    public int hashCode() {
        int result = 31;

        // XOR of the field hashes, starting from 31.
        result ^= this.getUrl() != null ? this.getUrl()
                .hashCode() : 0;
        // Because XOR is used, equal field hashes cancel out. A url and extension point with the
        // same text leave 31 ^ resource hash, but equal objects still get equal hashes.
        result ^= this.getExtensionPoint() != null ? this.getExtensionPoint()
                .hashCode() : 0;
        // getResource might return null
        result ^= this.getResource() != null ? this.getResource()
                .hashCode() : 0;

        return (result);

    }

}
