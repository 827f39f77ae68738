package com.samsung.solution.app.jacs.central.dao.jacjrecords.impl;

import java.io.Serializable;
import java.util.Comparator;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * JacJobRecords Comparator for Comparison of MediaSize.
 * This comparator compares the string forms of the media sizes.
 */
public class MediaSizeComparator implements Comparator<IMarkerCounterUnit.MediaSizeEnum>, Serializable {
	
	private static final long serialVersionUID = 5536158431387948613L;

	
	/**
	 * @param mediaSize1 : first argument.
	 * @param mediaSize2 : second argument.
	 * @return The positive if first argument is "More Greater" than second argument. as per String compare. 0 if they are equal. negative if second is greater than first. 
	 */
	public int compare(IMarkerCounterUnit.MediaSizeEnum mediaSize1, IMarkerCounterUnit.MediaSizeEnum mediaSize2) {
		// Orders by the enum's toString text, not by declaration order or physical size; a null
		// argument throws NullPointerException.
		return mediaSize1.toString().compareTo(mediaSize2.toString());
	}

	

}
