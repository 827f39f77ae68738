package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.xoaframework.ext.ui.remote.view.IClientSharedLibrary;

/**
 * 
 * RemoteUI client shared library information .
 * 
 */
public class ClientSharedLibraryDto {

    /**
     * Target resource.
     */
    private String resource;

    /**
     * Extension point.
     */
    private String extensionPoint;

    /**
     * Client JS shared library script url.
     */
    private String url;

    /**
     * Default constructor.
     */
    public ClientSharedLibraryDto() {
        // Nothing to be initialized.
    }

    /**
     * Constructor using {@link IClientSharedLibrary}.
     * 
     * @param clientSharedLibrary_p
     *            {@link IClientSharedLibrary}
     */
    public ClientSharedLibraryDto(final IClientSharedLibrary clientSharedLibrary_p) {
        // Fields are assigned after this call, so every DTO starts from the plain object state
        // with all three strings null until copied below.
        super();
        // Copies the three values once at construction; the DTO keeps no reference to the library
        // object, so later changes to it are not seen here. A null argument fails with a
        // NullPointerException before any field is set.
        this.url = clientSharedLibrary_p.getUrl();
        this.extensionPoint = clientSharedLibrary_p.getExtensionPoint();
        this.resource = clientSharedLibrary_p.getResource();
    }

    /**
     * Getter for resource.
     * 
     * @return resource {@link String}
     */
    public String getResource() {
        return resource;
    }

    /**
     * Setter for the resource.
     * 
     * @param resource_p
     *            {@link String}
     */
    public void setResource(final String resource_p) {
        this.resource = resource_p;
    }

    /**
     * Getter for the extension point.
     * 
     * @return extension point {@link String}
     */
    public String getExtensionPoint() {
        return extensionPoint;
    }

    /**
     * Setter for the extension point.
     * 
     * @param extenstion_p
     *            {@link String}
     */
    public void setExtensionPoint(final String extenstion_p) {
        this.extensionPoint = extenstion_p;
    }

    /**
     * Getter for the url.
     * 
     * @return url {@link String}
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setter for the url.
     * 
     * @param url_p
     *            {@link String}
     */
    public void setUrl(final String url_p) {
        this.url = url_p;
    }

}
