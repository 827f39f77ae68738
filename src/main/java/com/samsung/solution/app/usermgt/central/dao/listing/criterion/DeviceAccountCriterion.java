package com.samsung.solution.app.usermgt.central.dao.listing.criterion;

/**
 * Carries the device account (login on printers) for an eq() match on the job accounting extension property
 * DeviceAccount of the users.
 */
public class DeviceAccountCriterion
{
    /**
     * Kept as Object, so the value reaches eq() as given, without conversion.
     */
    private final Object account;

    public DeviceAccountCriterion(final Object account)
    {
        this.account = account;
    }

    public Object getAccount()
    {
        return account;
    }
}
