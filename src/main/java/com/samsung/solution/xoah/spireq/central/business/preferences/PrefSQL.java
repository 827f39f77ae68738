/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

public class PrefSQL {
}
