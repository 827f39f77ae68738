/*
 * Four supply event kinds, declared in the order Install, Low, Empty, Replace.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

public enum EventType
{
  Install,  Low,  Empty,  Replace;
}
