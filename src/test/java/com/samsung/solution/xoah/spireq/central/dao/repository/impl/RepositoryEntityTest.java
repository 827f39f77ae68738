package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import net.xoaframework.software.repository.RepositoryException;

import org.junit.Test;
import org.osgi.framework.Version;

/** A repository takes only files of its allowed types. */
public class RepositoryEntityTest {

    @Test
    public void refusesFilesOfTypesNotAllowed() {
        RepositorySettingsEntity settings = new RepositorySettingsEntity();
        // Extensions are listed both with and without a leading dot. "exe" matches neither form.
        settings.setAllowedExtensionList(Arrays.asList("bin", ".hd"));
        RepositoryEntity repository = new RepositoryEntity();
        repository.setName("firmware");
        repository.setRepositorySettings(settings);
        try {
            // The content is a single byte, so the refusal can only come from the type.
            repository.createRepositoryEntry("fw", new Version("1.0.0"), new ByteArrayInputStream(new byte[1]), "exe");
            fail("an .exe file must be refused");
        } catch (RepositoryException e) {
            assertEquals(RepositoryException.RepositoryExceptionCode.InvalidFileExtension, e.getRepositoryExceptionCode());
        }
    }
}
