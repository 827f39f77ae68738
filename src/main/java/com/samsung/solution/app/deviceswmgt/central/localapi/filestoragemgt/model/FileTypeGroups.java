/*
 * Serializable tree node for file type groups that holds a code, a description and a parent id. It
 * links to its child nodes and to one other FileTypeGroups through filestorage.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import java.io.Serializable;
import java.util.List;

public class FileTypeGroups implements Serializable{
	
	private static final long serialVersionUID = -6726045988503920450L;
	
	private long id;
	private String fileTypeCode;
	private String fileTypeDescription;
	/**
	 * Primitive long, so a node whose parent was never set reads 0.
	 */
	private long parentFileTypeId;	
	private boolean hasChildren;
	/**
	 * The accessors expose this flag as bean property branch and the previous one as hasChildren,
	 * and neither flag is derived from children.
	 */
	private boolean isBranch;
	/**
	 * setChildren stores the given list itself, so later changes to that list show through this
	 * node, and serializing a node also writes all of its children.
	 */
	private List<FileTypeGroups> children;
	private FileTypeGroups filestorage;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getFileTypeCode() {
		return fileTypeCode;
	}
	public void setFileTypeCode(String fileTypeCode) {
		this.fileTypeCode = fileTypeCode;
	}
	public String getFileTypeDescription() {
		return fileTypeDescription;
	}
	public void setFileTypeDescription(String fileTypeDescription) {
		this.fileTypeDescription = fileTypeDescription;
	}
	public long getParentFileTypeId() {
		return parentFileTypeId;
	}
	public void setParentFileTypeId(long parentFileTypeId) {
		this.parentFileTypeId = parentFileTypeId;
	}	
	public boolean isHasChildren() {
		return hasChildren;
	}
	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}	
	public boolean isBranch() {
		return isBranch;
	}
	public void setBranch(boolean isBranch) {
		this.isBranch = isBranch;
	}	
	public List<FileTypeGroups> getChildren() {
		return children;
	}
	public void setChildren(List<FileTypeGroups> children) {
		this.children = children;
	}
	public FileTypeGroups getFilestorage() {
		return filestorage;
	}
	public void setFilestorage(FileTypeGroups filestorage) {
		this.filestorage = filestorage;
	}	
}
