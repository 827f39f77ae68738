package com.samsung.solution.app.jacs.central.web.dto;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders device detail rows by operation, operationStatus, userID or date, with the field name
 * matched without regard to case.
 */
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
	public int compare(JACDeviceDetailDTO arg0, JACDeviceDetailDTO arg1) {		
		
		// When either row is null, or the field name is unknown, the result is 0 and the rows keep
		// their relative order in a stable sort.
		if(arg0 != null && arg1 != null) {
			
			// A null sortFieldName throws here once both rows are non-null.
			if(sortFieldName.equalsIgnoreCase("operation")) {
				return arg0.getOperation().compareTo(arg1.getOperation());
			} else if(sortFieldName.equalsIgnoreCase("operationStatus")) {
				return arg0.getOperationStatus().compareTo(arg1.getOperationStatus());
			} else if(sortFieldName.equalsIgnoreCase("userID")) {
				return arg0.getUserID().compareTo(arg1.getUserID());
			} else if(sortFieldName.equalsIgnoreCase("date")) {
				// Rows with no date sort after rows that have one.
				if (arg0.getDate() == null) {
					return arg1.getDate() == null ? 0 : 1;
				}
				if (arg1.getDate() == null) {
					return -1;
				}
				return arg0.getDate().compareTo(arg1.getDate());
			}
		} 
		return 0;
	}

}
