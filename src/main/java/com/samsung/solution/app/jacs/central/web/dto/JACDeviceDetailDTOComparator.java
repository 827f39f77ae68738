/*
 * Orders a device's detail rows by operation, operationStatus, userID or date, with names matched
 * ignoring case. Any other field name makes every pair compare equal, so a stable sort such as
 * Collections.sort keeps the rows in their input order.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Comparator;

public class JACDeviceDetailDTOComparator implements Comparator<JACDeviceDetailDTO>, Serializable{

	private static final long serialVersionUID = -4468574171423099645L;

	private String sortFieldName;

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }	
    
    public JACDeviceDetailDTOComparator(String sortFieldName) {
    	this.sortFieldName = sortFieldName;
	}

    public JACDeviceDetailDTOComparator() {
		
	}
    
	@Override
	public int compare(JACDeviceDetailDTO detail1, JACDeviceDetailDTO detail2) {		
		
		// The null check covers the rows themselves, not their fields; only the date branch allows
		// for a missing value.
		if(detail1 != null && detail2 != null) {
			
			if(sortFieldName.equalsIgnoreCase("operation")) {
				return detail1.getOperation().compareTo(detail2.getOperation());
			} else if(sortFieldName.equalsIgnoreCase("operationStatus")) {
				return detail1.getOperationStatus().compareTo(detail2.getOperationStatus());
			} else if(sortFieldName.equalsIgnoreCase("userID")) {
				return detail1.getUserID().compareTo(detail2.getUserID());
			} else if(sortFieldName.equalsIgnoreCase("date")) {
				// Rows without a date go after dated ones, and two undated rows count as equal.
				if (detail1.getDate() == null) {
					return detail2.getDate() == null ? 0 : 1;
				}
				if (detail2.getDate() == null) {
					return -1;
				}
				return detail1.getDate().compareTo(detail2.getDate());
			}
		} 
		// Reached when either row is null or the field name matches no branch.
		return 0;
	}

}
