/*
 * Bean that Jackson fills from JSON such as {"profileIds":[1,2]} with the profile ids a rule
 * selects.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import java.util.Collection;

public class SelectedProfiles {
    /**
     * Stays null when the JSON has no profileIds key; callers check for that.
     */
    private Collection<Long> profileIds;

    public Collection<Long> getProfileIds() {
        return profileIds;
    }

    public void setProfileIds(final Collection<Long> profileIds) {
        this.profileIds = profileIds;
    }
}
