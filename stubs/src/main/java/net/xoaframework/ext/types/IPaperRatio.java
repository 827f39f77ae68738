/* Stand-in for the platform API type net.xoaframework.ext.types.IPaperRatio (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/**
 * The paper ratio of a managed domain: how many small sheets one large sheet counts as. The
 * property is a managed property of the managed domain.
 */
public interface IPaperRatio extends IResource {

    /** Ids of the paper ratio properties. */
    interface IPaperRatioManagedPropertyIds {
        /** Small sheets per large sheet. */
        IProperty<Float> RatioValue = new PropertyImpl<Float>("ratioValue");
    }
}
