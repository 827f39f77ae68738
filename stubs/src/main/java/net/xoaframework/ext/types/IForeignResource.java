/* Stand-in for the platform API type net.xoaframework.ext.types.IForeignResource (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/**
 * A resource that extends another one (its foreign resource, e.g. the device that extra device
 * data belongs to): it carries the resource id of that resource.
 */
public interface IForeignResource extends IResource {

    /** Ids of the properties every foreign resource has. */
    interface IForeignResourcePropertyIds extends IResourcePropertyIds {
        IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    }

    /** @return the resource id of the resource this one extends. */
    Long getForeignResourceId();

    void setForeignResourceId(Long foreignResourceId);

    /** @return the id of this resource: its resource id. */
    default Long getId() {
        return getResourceId();
    }

    /**
     * @return the version of the stored state of the extension (optimistic locking), or null when
     *         the resource is not versioned
     */
    default Integer getVersion() {
        return null;
    }
}
