package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;

/**
 * 
 * RemoteUI layout target information sent to the client: the id of the panel and the URI shown
 * in it, and its size when the layout gives one.
 * 
 */
public class UiLayoutTarget {

    /**
     * Target (panel) id.
     */
    private String targetId;

    /**
     * URI of the content of the target.
     */
    private String targetUri;

    /**
     * Width of the target, or null when not given.
     */
    private Integer width;

    /**
     * Height of the target, or null when not given.
     */
    private Integer height;

    /**
     * Default constructor.
     */
    public UiLayoutTarget() {
        // Nothing to be initialized.
    }

    /**
     * Constructor using {@link IUiLayoutTarget}.
     * 
     * @param uiLayoutTarget_p
     *            {@link IUiLayoutTarget}
     */
    public UiLayoutTarget(final IUiLayoutTarget uiLayoutTarget_p) {
        // The argument must not be null.
        this.targetId = uiLayoutTarget_p.getTargetId();
        this.targetUri = uiLayoutTarget_p.getTargetUri();
        // Width and height stay null when the layout gives no dimension, so the client can tell a
        // missing size from zero.
        if (uiLayoutTarget_p.getDimension() != null) {
            this.width = Integer.valueOf(uiLayoutTarget_p.getDimension().width);
            this.height = Integer.valueOf(uiLayoutTarget_p.getDimension().height);
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(final String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(final String targetUri) {
        this.targetUri = targetUri;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(final Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }
}
