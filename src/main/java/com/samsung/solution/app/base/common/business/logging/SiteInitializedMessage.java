package com.samsung.solution.app.base.common.business.logging;

/**
 * Indicates that site was initialized
 */
public class SiteInitializedMessage {
}
