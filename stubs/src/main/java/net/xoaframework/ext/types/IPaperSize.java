/* Stand-in for the platform API type net.xoaframework.ext.types.IPaperSize (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * A paper size of a managed domain's paper settings: which media size counts as small or large
 * paper. The properties are managed properties of the managed domain.
 */
public interface IPaperSize extends IResource {

    /** Ids of the paper size properties. */
    interface IPaperSizeManagedPropertyIds {
        /** Whether the media size counts as small or large paper. */
        IProperty<PaperTypeEnum> PaperType = new PropertyImpl<PaperTypeEnum>("paperType");
        /** The media size. */
        IProperty<IMarkerCounterUnit.MediaSizeEnum> MediaSize = new PropertyImpl<IMarkerCounterUnit.MediaSizeEnum>("mediaSize");
    }
}
