package com.samsung.solution.xoah.spireq.central.business.extender.ui;

/**
 * This class will create {@link MenuXml} objects for perspective from xml file.
 *
 */
public class MenuXml extends AbstractUiEntry {
}
