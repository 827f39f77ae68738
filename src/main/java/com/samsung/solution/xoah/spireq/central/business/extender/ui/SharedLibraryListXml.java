/*
 * Gathers shared library entries read from XML into a Vector created in the constructor, so the
 * collection is never null on a new object.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.util.Collection;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
  * This class has properties for get the shared library xml tags
  * 
  *
  */

public class SharedLibraryListXml {
	private Collection<SharedLibraryXml> sharedLibraryList;

	public SharedLibraryListXml(){
		sharedLibraryList=new Vector<SharedLibraryXml>();
	}
	/**
	 * @return sharedLibraryList
	 */
	@XmlElement(name="sharedLibrary",type=SharedLibraryXml.class,namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public Collection<SharedLibraryXml> getSharedLibrary() {		
		// Returns the live collection, not a copy, so additions made through it and through
		// setSharedLibrary land in the same list.
		return 	sharedLibraryList;
	}
	
	/**
	 * @param sharedLibrary
	 */
	public void setSharedLibrary(final SharedLibraryXml sharedLibrary) {
		sharedLibraryList.add(sharedLibrary);
	}
	
	 @Override
	public String toString()
	    {
	        return new ToStringBuilder(this).append(sharedLibraryList).toString();
	    }


}
