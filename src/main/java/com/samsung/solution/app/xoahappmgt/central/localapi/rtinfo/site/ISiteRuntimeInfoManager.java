package com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site;

import java.util.Map;

/**
 * Stores per-application runtime states for one device manager and site manager pair.
 */
public interface ISiteRuntimeInfoManager {

	/**
	 * Update All the site runtime informations using the given data in input.
	 *
	 * @param mdId
	 *            , device manager business key
	 * @param smId
	 *            , site manager business key
	 * @param runtimeInfo
	 *            , map containing at least two entries:
	 *            [{"appRegId":"aaaa","vendRegId":"bbbb","version":"1.0"}, "running"], the key is a map containing as strings the registration id
	 *            fields: application registration id, vendor registration id and the version. The value is a string that can be
	 *            convertibile into a AppRuntimeState value.
	 * @return boolean, true if and only if the data have been successfully stored
	 * @throws SiteRuntimeInfoManagerException
	 *             something went wrong during the creation procedure.
	 */
	boolean batchUpdate(long mdId, long smId, Map<Map<String, String>, String> runtimeInfo) throws SiteRuntimeInfoManagerException;

}
