package com.samsung.solution.app.devicemgtext.central.web.profiles.model;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * List with total count and count of violated devices
 *
 * @param <T>
 */
public class ListWithTotalAndViolated<T> extends ListWithTotal<T>{


    /** Violated devices for profile */
    private long violated;


    /**
     * Replaces the violated count only; the total passed to the superclass is unchanged.
     */
    public void setViolated(long violated) {
        this.violated = violated;
    }


    public ListWithTotalAndViolated(List<T> list, long total, long violated) {
        super(list, total);
        this.violated = violated;
    }

    public long getViolated() {
        return violated;
    }
}
