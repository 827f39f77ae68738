/*
 * These tests cover how DeviceConfigurationCategory orders its children and what happens when one
 * child is added to two parents.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Child categories are kept ordered by priority, then name.
 */
public class DeviceConfigurationCategoryComparatorTest {

    @Test
    public void childrenAreOrderedByPriorityThenName() {
        // The root uses the two-argument constructor, so it is given no priority; its children are
        // given one.
        DeviceConfigurationCategory root = new DeviceConfigurationCategory("Root", "root");
        root.addChild(new DeviceConfigurationCategory("Network", "net", 2));
        root.addChild(new DeviceConfigurationCategory("Security", "sec", 1));
        root.addChild(new DeviceConfigurationCategory("Copy", "copy", 2));

        List<String> ids = new ArrayList<String>();
        for (DeviceConfigurationCategory child : root.getChildren()) {
            ids.add(child.getId());
        }
        // Security, with priority 1, comes first. Copy and Network tie at 2 and come out with copy
        // before net, matching the order of their names.
        assertEquals("[sec, copy, net]", ids.toString());
    }

    @Test
    public void movedChildLeavesItsOldParent() {
        DeviceConfigurationCategory first = new DeviceConfigurationCategory("First", "first");
        DeviceConfigurationCategory second = new DeviceConfigurationCategory("Second", "second");
        DeviceConfigurationCategory child = new DeviceConfigurationCategory("Copy", "copy");
        first.addChild(child);
        // Adding the child to a second parent removes it from the first.
        second.addChild(child);

        assertEquals(0, first.getChildren().size());
        assertEquals(1, second.getChildren().size());
    }
}
