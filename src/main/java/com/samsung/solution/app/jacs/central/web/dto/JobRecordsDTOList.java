/*
 * Wraps a list of job record entries in one object, passing the list reference through without
 * copying.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.List;

public class JobRecordsDTOList {
	
	private List<JacJobRecordsDTO> jacJobRecordsDTOs;
	
	public List<JacJobRecordsDTO> getJacJobRecordsDTOs() {
		return jacJobRecordsDTOs;
	}

	public void setJacJobRecordsDTOs(List<JacJobRecordsDTO> jacJobRecordsDTOs) {
		this.jacJobRecordsDTOs = jacJobRecordsDTOs;
	}
	
}
