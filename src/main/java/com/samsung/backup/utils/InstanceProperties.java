package com.samsung.backup.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Represents FleetAdminPro instance configuration.
 */
public class InstanceProperties {
    /**
     * Key specifying a role of the instance.
     */
    private static final String INSTANCE_ROLE_KEY = "instance.role";
    /**
     * Role of the instance.
     */
    private final String instanceRole;

    /**
     * Constructor.
     *
     * @param instanceRole the instance role.
     */
    private InstanceProperties(final String instanceRole) {
        this.instanceRole = instanceRole;
    }

    /**
     * Compares the role of the instance with the standalone and cross-md roles.
     *
     * @return the value indicating whether the role of the instance is Standalone or CrossMd.
     */
    public boolean isStandaloneOrCrossMd() {
        // A missing "instance.role" key leaves the role null, and this call then throws
        // NullPointerException.
        return instanceRole.equalsIgnoreCase("Standalone") || instanceRole.equalsIgnoreCase("CrossMd");
    }

    /**
     * Loads {@link InstanceProperties} from the instance configuration.
     *
     * @param path the path to the instance configuration.
     * @return the {@link InstanceProperties}.
     */
    public static InstanceProperties load(final Path path) throws IOException {
        final Properties properties = new Properties();

        try (final InputStream is = Files.newInputStream(path)) {
            properties.load(is);
        }

        // getProperty returns null when the key is absent; that is not checked here.
        return new InstanceProperties(properties.getProperty(INSTANCE_ROLE_KEY));
    }
}
