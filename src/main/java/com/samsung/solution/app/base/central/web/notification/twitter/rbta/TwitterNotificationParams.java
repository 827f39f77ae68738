package com.samsung.solution.app.base.central.web.notification.twitter.rbta;

/**
 * Parameters of the Twitter rule action as the action reads them from its stored JSON. Same fields
 * as the local API type the template DAO reads them into.
 */
public class TwitterNotificationParams
        extends com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationParams
{
    /**
     * Adds no fields, so it reads the same JSON as its parent type.
     */
    private static final long serialVersionUID = -3121808476342016658L;
}
