package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The naming rules of new schedules: the next free number after a name, and a name already used in the domain.
 */
public class TaskNameManagerImplTest {

    @Test
    public void nextNumberFollowsTheHighestNumberOfTheSameName() {
        assertEquals(1, TaskNameManagerImpl.nextNumber(Collections.<String>emptyList(), "Backup"));
        // The highest number is 7, so the next is 8. Backup-x, Backups-9, Other-12 and null do not
        // count.
        assertEquals(8, TaskNameManagerImpl.nextNumber(Arrays.asList("Backup-3", "Backup-7", "Backup-x", "Backups-9",
                "Other-12", null), "Backup"));
    }

    @Test
    public void aFreeNameStaysAndAUsedOneGetsTheNextNumber() {
        // A free name is kept even when numbered forms of it exist.
        assertEquals("Backup", TaskNameManagerImpl.alternativeName("Backup", Arrays.asList("Backup-1")));
        assertEquals("Backup-2", TaskNameManagerImpl.alternativeName("Backup", Arrays.asList("Backup", "Backup-1")));
        // a numbered name that is taken continues the numbering of its base name
        assertEquals("Backup-5", TaskNameManagerImpl.alternativeName("Backup-3", Arrays.asList("Backup-3", "Backup-4")));
        // a name that is only a number keeps it as its base
        assertEquals("-3-1", TaskNameManagerImpl.alternativeName("-3", Arrays.asList("-3")));
    }

    @Test
    public void typesGivenAsClassNamesAreShownByTheirSimpleName() {
        // A dotted class name loses its package and its leading I. Import, a plain word that
        // starts with I, keeps the I.
        assertEquals("DeviceConfigurationService", TaskNameManagerImpl.shortTypeName(
                "net.xoaframework.devicemanagement.IDeviceConfigurationService"));
        assertEquals("Firmware Management", TaskNameManagerImpl.shortTypeName("Firmware Management"));
        assertEquals("Import", TaskNameManagerImpl.shortTypeName("Import"));
    }
}
