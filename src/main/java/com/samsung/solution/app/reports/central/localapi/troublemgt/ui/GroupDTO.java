package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries one alert category (trouble descriptor group) between the user interface and the
 * service: its id (-1 for a category the user has just created), its name and the troubles it
 * holds.
 */
public class GroupDTO {

	private Long id;

	private String groupName;

	private List<TroubleDTO> troubles = new ArrayList<TroubleDTO>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Never null: a category without troubles gives an empty list.
	 */
	public List<TroubleDTO> getTroubles() {
		return troubles;
	}

	public void setTroubles(List<TroubleDTO> troubles) {
		this.troubles = troubles == null ? new ArrayList<TroubleDTO>() : troubles;
	}
}
