/* Stand-in for the platform API type net.xoaframework.ext.ui.remote.view.IUiLayout (the host platform is not available): members the project calls. */
package net.xoaframework.ext.ui.remote.view;

public interface IUiLayout {

    /** @return the targets (views with their URIs) this layout places. */
    java.util.Collection<IUiLayoutTarget> getUiLayoutTargets();

    /** @return the kind of layout (e.g. "Basic", "Resource"). */
    String getLayoutType();
}
