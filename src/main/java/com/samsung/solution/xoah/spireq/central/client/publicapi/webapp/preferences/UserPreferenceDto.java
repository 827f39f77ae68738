/*
 * Carries one user's preferences for one application and preset: three ids and a map of preference
 * names to values. The map comes either from a Preset through getAll or straight from the caller.
 * A map given to the second constructor or to setPreferenceMap is stored by reference and not
 * copied, so later changes to it show through getPreferenceMap. toString writes each id and then
 * each map entry on its own line.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences;

import java.util.Map;
import java.util.Set;

import net.xoaframework.preferences.Preset;

public class UserPreferenceDto {
    
    
    private String userId;
    private String applicationId;
    private String presetId; 
    
    private Map<String, String> preferenceMap;

    public UserPreferenceDto() {}

    public UserPreferenceDto( String userId_p, String
            applicationId_p, String presetId_p, Preset preset) {
        this.userId = userId_p;
        this.applicationId = applicationId_p;
        this.presetId = presetId_p;
        
        // The preset must be non-null; whatever map getAll returns becomes the preference map,
        // with no copy made here.
        this.preferenceMap = preset.getAll();
       
    }
    
    public UserPreferenceDto( String userId_p,
			String applicationId_p, String presetId_p,
			Map<String, String> preferenceMap_p) {
		super();
		this.userId = userId_p;
		this.applicationId = applicationId_p;
		this.presetId = presetId_p;
		this.preferenceMap = preferenceMap_p;
	}

	public String getUserId() {
        return userId;
    }

    public void setUserId(String userId_p) {
        this.userId = userId_p;
    }
    
    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId_p) {
        this.applicationId = applicationId_p;
    }

    public String getPresetId() {
        return presetId;
    }

    public void setPresetId(String presetId_p) {
        this.presetId = presetId_p;
    }

	public Map<String, String> getPreferenceMap() {
		return preferenceMap;
	}

	public void setPreferenceMap(Map<String, String> preferenceMap_p) {
		this.preferenceMap = preferenceMap_p;
	}


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userId: " + getUserId()+"\n");
        sb.append("applicationId: " + getApplicationId()+"\n");
        // The preset id is printed under the label preferenceId.
        sb.append("preferenceId: " + getPresetId()+"\n");
        
        Map<String, String> map = getPreferenceMap();
        // A null map adds no entry lines, so a bean made with the no-argument constructor prints
        // only the three id lines.
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                sb.append(" preferenceMap["+key+"]: " + map.get(key)+"\n");
            }
        }
        
        return sb.toString();
    }
    
 
    
}
