/*
 * Stand-in for the host platform's OSGi Configuration Admin service (org.osgi.service.cm.ConfigurationAdmin; the
 * program calls it but never implements it): keeps each configuration as a properties file named after its pid in a
 * folder of the installation, so that the settings survive a restart.
 */
package net.xoaframework.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;

public class HostConfigurationAdmin implements ConfigurationAdmin {

	private static final String SUFFIX = ".properties";

	private final File folder;

	public HostConfigurationAdmin(File folder) {
		this.folder = folder;
	}

	public Configuration createFactoryConfiguration(String factoryPid) throws IOException {
		return createFactoryConfiguration(factoryPid, null);
	}

	public Configuration createFactoryConfiguration(String factoryPid, String location) throws IOException {
		StoredConfiguration configuration = new StoredConfiguration(factoryPid + "." + UUID.randomUUID(), factoryPid);
		configuration.location = location;
		return configuration;
	}

	public Configuration getConfiguration(String pid, String location) throws IOException {
		StoredConfiguration configuration = (StoredConfiguration) getConfiguration(pid);
		if (configuration.location == null) {
			configuration.location = location;
		}
		return configuration;
	}

	public synchronized Configuration getConfiguration(String pid) throws IOException {
		// Unlike Configuration Admin, which binds a new configuration to the calling bundle's
		// location, this leaves the location null.
		StoredConfiguration configuration = new StoredConfiguration(pid, null);
		configuration.load();
		return configuration;
	}

	/** The stored configurations (those with properties) that match the filter, null when there is none. */
	public synchronized Configuration[] listConfigurations(String filter) throws IOException, InvalidSyntaxException {
		org.osgi.framework.Filter parsed = filter == null ? null : FrameworkUtil.createFilter(filter);
		List<Configuration> result = new ArrayList<Configuration>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(SUFFIX)) {
					StoredConfiguration configuration = new StoredConfiguration(
							file.getName().substring(0, file.getName().length() - SUFFIX.length()), null);
					configuration.load();
					Dictionary<String, Object> properties = configuration.getProperties();
					if (properties != null && (parsed == null || parsed.match(properties))) {
						result.add(configuration);
					}
				}
			}
		}
		return result.isEmpty() ? null : result.toArray(new Configuration[result.size()]);
	}

	private class StoredConfiguration implements Configuration {

		private final String pid;

		private String factoryPid;

		private String location;

		private Hashtable<String, Object> properties;

		StoredConfiguration(String pid, String factoryPid) {
			this.pid = pid;
			this.factoryPid = factoryPid;
		}

		private File file() {
			return new File(folder, pid.replaceAll("[^A-Za-z0-9._-]", "_") + SUFFIX);
		}

		void load() throws IOException {
			File file = file();
			if (!file.isFile()) {
				return;
			}
			Properties stored = new Properties();
			InputStream in = new FileInputStream(file);
			try {
				stored.load(in);
			} finally {
				in.close();
			}
			properties = new Hashtable<String, Object>();
			for (String key : stored.stringPropertyNames()) {
				properties.put(key, stored.getProperty(key));
			}
			factoryPid = stored.getProperty(ConfigurationAdmin.SERVICE_FACTORYPID, factoryPid);
		}

		public String getPid() {
			return pid;
		}

		/** A copy of the properties (with the pid), null while the configuration was never updated. */
		public Dictionary<String, Object> getProperties() {
			return properties == null ? null : new Hashtable<String, Object>(properties);
		}

		public void update(Dictionary<String, ?> newProperties) throws IOException {
			Hashtable<String, Object> values = new Hashtable<String, Object>();
			if (newProperties != null) {
				for (Enumeration<String> keys = newProperties.keys(); keys.hasMoreElements();) {
					String key = keys.nextElement();
					values.put(key, newProperties.get(key));
				}
			}
			values.put(Constants.SERVICE_PID, pid);
			if (factoryPid != null) {
				values.put(ConfigurationAdmin.SERVICE_FACTORYPID, factoryPid);
			}
			Properties stored = new Properties();
			for (String key : values.keySet()) {
				// Each value is saved as its String.valueOf text, so after a reload numbers and
				// arrays come back as strings, whereas Configuration Admin keeps value types.
				stored.setProperty(key, String.valueOf(values.get(key)));
			}
			synchronized (HostConfigurationAdmin.this) {
				if (!folder.isDirectory() && !folder.mkdirs()) {
					throw new IOException("Cannot create the folder " + folder);
				}
				OutputStream out = new FileOutputStream(file());
				try {
					stored.store(out, "configuration " + pid);
				} finally {
					out.close();
				}
			}
			// No ManagedService or ManagedServiceFactory is called here, unlike Configuration
			// Admin.
			properties = values;
		}

		public void delete() throws IOException {
			synchronized (HostConfigurationAdmin.this) {
				File file = file();
				if (file.exists() && !file.delete()) {
					throw new IOException("Cannot delete " + file);
				}
			}
			// Later calls still work, whereas Configuration Admin throws IllegalStateException on
			// a deleted configuration.
			properties = null;
		}

		public String getFactoryPid() {
			return factoryPid;
		}

		public void update() throws IOException {
			// Rereads the file, where Configuration Admin instead hands the current properties to
			// the managed service again.
			load();
		}

		public void setBundleLocation(String bundleLocation) {
			this.location = bundleLocation;
		}

		public String getBundleLocation() {
			return location;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof StoredConfiguration && ((StoredConfiguration) other).pid.equals(pid);
		}

		@Override
		public int hashCode() {
			return pid.hashCode();
		}
	}
}
