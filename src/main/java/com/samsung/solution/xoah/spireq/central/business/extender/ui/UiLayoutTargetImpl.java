/*
 * Holds the id, URI and bounding rectangle of one UI layout target, which are set once in the
 * constructor and have no setters. The getters return the stored objects as they are, so the
 * Rectangle passed in is the one callers get back.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.awt.Rectangle;

import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class UiLayoutTargetImpl implements IUiLayoutTarget {
	private String targetId;
	private String targetUri;
	private Rectangle dimension;
    public UiLayoutTargetImpl(String id,String uri,Rectangle dimension){
    	this.targetId=id;
    	this.targetUri=uri;
    	this.dimension=dimension;
    }
	@Override
	public String getTargetId() {
		return this.targetId;
	}

	@Override
	public String getTargetUri() {
		return this.targetUri;
	}

	@Override
	public Rectangle getDimension() {
		return this.dimension;
	}
    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE prints the simple class name and then the fields, e.g.
        // UiLayoutTargetImpl[id=a,uri=b,dimension=java.awt.Rectangle[...]].
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
        	.append("id", getTargetId())
        	.append("uri", getTargetUri())
        	.append("dimension", dimension)
        	.toString();
    }

}
