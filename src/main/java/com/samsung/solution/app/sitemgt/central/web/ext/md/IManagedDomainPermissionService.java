/*
 * Contract for listing managed domains a user may choose from, listing their ids, checking whether
 * the current user manages all domains, and saving users' domain permissions.
 */
package com.samsung.solution.app.sitemgt.central.web.ext.md;

import java.util.List;
import java.util.Map;

public interface IManagedDomainPermissionService {

	public List<Map<String, Object>> getManagedDomainPermisssionList(MdSettingsDto mdSettings);
	public List<Long> loadIds(MdSettingsDto settings) throws Exception;
	public boolean isCurrentUserManagesAll();
	public void updateManagedDomainPermisssionSettings(List<Number> userIds, long currentMdId,
			boolean managesAll, List<Number> selected);

}
