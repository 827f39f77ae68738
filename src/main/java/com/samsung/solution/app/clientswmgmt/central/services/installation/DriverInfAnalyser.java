/*
 * Parses a Windows driver INF file with ini4j and extracts printer-driver metadata: the
 * manufacturer, the model names, the driver version and the supported architecture and minimum-OS
 * pairs. The constructor does nearly all the work up front. It rejects files whose Version
 * ClassGUID does not match PRINTERS_PATTERN, then reads the first Manufacturer entry. That entry's
 * value is split into a models-section name and its decorations, and the supported OSes and models
 * are derived from the decorated sections. %token% names are resolved through the Strings section,
 * and the driver version is computed lazily on first request.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.services.installation.unicode.UnicodeInputStreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.Profile.Section;

@SuppressWarnings("unchecked")
public class DriverInfAnalyser {
	
	/**
	 * An architecture plus an optional minimum OS label; a null minimumOs means the architecture
	 * has no OS restriction.
	 */
	public static class OSDescription {
		private String architecture;
		private String minimumOs;
		
		public OSDescription() {
		}
		
		public OSDescription(String architecture) {
			this.architecture = architecture;
		}
		
		public OSDescription(String architecture, String minimumOS) {
			this.architecture = architecture;
			this.minimumOs = minimumOS;
		}
		
		public String getArchitecture() {
			return architecture;
		}
		
		public String getMinimumOs() {
			return minimumOs;
		}
		
		/**
		 * Folds next into this when the architectures match, keeping the lower minimum in the
		 * order XP, SERVER2003, VISTA, and treating null as lower than all of them. For example,
		 * this VISTA with next SERVER2003 gives SERVER2003, and this WIN7 with next null gives
		 * null. next.architecture must be non-null.
		 */
		public void mergeDown(OSDescription next) {
			if (next.architecture.equals(architecture)) {
				if (next.minimumOs == null) {
					minimumOs = null;
				} else if (minimumOs != null) {
					if (next.minimumOs.equals(XP_STRING)) {
						minimumOs = XP_STRING;
					} else if (minimumOs.equals(XP_STRING)) {
					} else if (next.minimumOs.equals(SERVER2003_STRING)) {
						minimumOs = SERVER2003_STRING;
					} else if (minimumOs.equals(SERVER2003_STRING)) {
					} else if (next.minimumOs.equals(VISTA_STRING)) {
						minimumOs = VISTA_STRING;
					}
				}	
			}
		}
		
		public void mergeUp(OSDescription next) {
			if (next.architecture.equals(architecture)) {
				if (minimumOs == null) {
					minimumOs = null;
				} else if (minimumOs.equals(XP_STRING) && next.minimumOs != null) {
					minimumOs = XP_STRING;
				} else if (minimumOs.equals(SERVER2003_STRING) && next.minimumOs != null 
						&& !XP_STRING.equals(next.minimumOs)) {
					minimumOs = SERVER2003_STRING;
				} else if (minimumOs.equals(VISTA_STRING) && next.minimumOs != null 
						&& !XP_STRING.equals(next.minimumOs)
						&& !SERVER2003_STRING.equals(next.minimumOs)) {
					minimumOs = VISTA_STRING;
				}	
			}
		}
		
		public void setArchitecture(String architecture) {
			this.architecture = architecture;
		}
		
		public void setMinimumOs(String minimumOs) {
			this.minimumOs = minimumOs;
		}
		
		/**
		 * Produces "ARCH_MINOS", such as "AMD64_VISTA", or just the architecture when there is no
		 * minimum, or "" when the architecture is unset; getSupportedOsesAsString joins these
		 * strings.
		 */
		@Override
		public String toString() {
			if (architecture != null) {
				if (minimumOs != null) {
					return architecture + "_" + minimumOs;
				} else { 
					return architecture;
				}
			} else {
				return "";
			}
		}
	}
	
	private static final Logger logger = Logger.getLogger(DriverInfAnalyser.class.getName());
	/**
	 * Accepts any ClassGUID value that contains this braced GUID, in any case, so surrounding
	 * quotes or text still match.
	 */
	private static final Pattern PRINTERS_PATTERN = Pattern.compile(".*\\{4d36e979-e325-11ce-bfc1-08002be10318\\}.*", Pattern.CASE_INSENSITIVE);
	
	private static final String VERSION_CATEGORY = "Version";
	private static final String MANUFACTURER_CATEGORY = "Manufacturer";
	private static final String STRINGS_CATEGORY = "Strings";
	
	private static final String VERSION_KEY = "DriverVer";
	
	private static final String NT_PREFIX = "NT";
	
	public static final String X86_PREFIX = "X86";
	public static final String AMD64_PREFIX = "AMD64";
	private static final String IA64_PREFIX = "IA64";
	
	/**
	 * These are compared with what remains of an upper-cased decoration after its NT+architecture
	 * prefix is cut, e.g. "NTamd64.6.0" leaves ".6.0".
	 */
	private static final String XP_SUFFIX = ".5.1";
	private static final String SERVER2003_SUFFIX = ".5.2";	
	private static final String VISTA_SUFFIX = ".6.0";
	private static final String WIN7_SUFFIX = ".6.1";	
	
	private static final String XP_STRING = "XP";
	private static final String SERVER2003_STRING = "SERVER2003";
	private static final String VISTA_STRING = "VISTA";
	private static final String WIN7_STRING = "WIN7";
	
	/**
	 * The fallback is x86 with no minimum OS; this one collection instance is handed to every
	 * analyser that falls back to it.
	 */
	private static final Collection<OSDescription> DEFAULT_SUPPORTED_OSES = new ArrayList<OSDescription>(Arrays.asList(new OSDescription(X86_PREFIX)));
	private static final String CLASS_ID_KEY = "ClassGUID";
	private static final String CONTROL_FLAGS_CATEGORY = "ControlFlags";
	private static final String EXCLUDE_FROM_SELECT_KEY = "ExcludeFromSelect";
	
	/**
	 * Parsed once in the constructor; every later lookup reads this object.
	 */
	private final Ini inf;
	private String manufacturer;
	private String driverVersion;
	private Collection<String> supportedModels;
	private Collection<OSDescription> supportedOses;
	
	public DriverInfAnalyser(InputStream inputStream) throws DriverAnalyserException {
		UnicodeInputStreamReader reader = null;
		try {
			// Enabling empty options changes ini4j's process-wide Config, so it also affects every
			// Ini parsed after this one, not just this file.
			Config config = Config.getGlobal();
			config.setEmptyOption(true);
			reader = new UnicodeInputStreamReader(inputStream, Charset.forName("UTF-8"));
			inf = new Ini(reader);
	
			// The printer check runs before any other parsing, so a non-printer INF throws before
			// any field is set.
			if (!verifyIsPrinterDriver()) {
				throw new DriverAnalyserException("Not a printer driver");
			}
			// If the Manufacturer section is missing or empty, manufacturer, supportedModels and
			// supportedOses all stay null.
			Section section = getSectionIgnoreCase(MANUFACTURER_CATEGORY);
			String value;
			if (section != null) {
				Set<Entry<String, String>> entrySet = section.entrySet();
				if (!entrySet.isEmpty()) {
					// Only the first Manufacturer entry is used, in the order the ini4j section
					// yields its entries; any others are ignored.
					Entry<String, String> resultEntry = entrySet.iterator().next();
					value = resultEntry.getValue();
					String nameKey;
					Collection<String> supportedOsKeys = null;
					if (value != null) {
						value = value.trim();
						// For example, "Models,NTx86,NTamd64.6.0" gives nameKey "Models" and the
						// OS keys ["NTx86", "NTamd64.6.0"]. A value without a comma leaves
						// supportedOsKeys null.
						String[] parts = value.split(",");
						nameKey = removeRedundantSymbols(parts[0]);
						if (parts.length != 1) {
							supportedOsKeys = new ArrayList<String>();
							for (int i = 1; i < parts.length; i++) {
								if (parts[i] != null) {
									supportedOsKeys.add(parts[i].trim());
								}
							}
						}
						supportedOses = computeOSesAndArchitectures(nameKey, supportedOsKeys);
						supportedModels = computeModels(nameKey, supportedOsKeys);
					} else {
						supportedOses = DEFAULT_SUPPORTED_OSES; 
						nameKey = removeRedundantSymbols(resultEntry.getKey());
						supportedModels = computeModels(nameKey, null);
					}
					
					// The entry key is the manufacturer name. A %token% key is looked up in
					// Strings by exact section name, and a token missing from Strings makes
					// manufacturer null.
					value = resultEntry.getKey();
					if (value != null) {
						value = value.trim();
						if (value.startsWith("%") && value.endsWith("%")) {
							Section stringsSection = inf.get(STRINGS_CATEGORY);
							if (stringsSection != null) {
								manufacturer = removeRedundantSymbols(stringsSection.fetch(value.substring(1, value.length() - 1)));
							} else {
								manufacturer = removeRedundantSymbols(value);
							}
						} else {
							manufacturer = removeRedundantSymbols(value);
						}
					}
				}
				
			}			
		} catch (IOException e) {
			throw new DriverAnalyserException(e);
		} finally {
			IOUtils.closeQuietly(reader);
		}
	}
	
	/**
	 * The exact name is tried first, then a linear scan that compares names case-insensitively;
	 * the first match is returned, or null if none.
	 */
	protected Section getSectionIgnoreCase(String key) {
		Section value = inf.get(key);
		if (value != null) {
			return value;
		} else {
			Set<Entry<String, Section>> entries = inf.entrySet();
			for (Entry<String, Section> entry : entries) {
				if (key.equalsIgnoreCase(entry.getKey())) {
					return entry.getValue();
				}
			}
			return null;
		}
	}

	/**
	 * Returns the raw, unsplit DriverVer value, or null when the Version section or the key is
	 * missing; the section name must match exactly.
	 */
	private String computeDriverVersion() {
		Section versionSection = inf.get(VERSION_CATEGORY);
		if (versionSection != null) {
			return versionSection.fetch(VERSION_KEY);
		} else {
			return null;
		}
	}
	
	/**
	 * The result is the intersection of the undecorated section's models with those of each
	 * non-empty decorated section, and empty sections are skipped rather than emptying the result.
	 * For example, base {A,B}, NTx86 {A} and NTamd64 {} give {A}. Decorations with no models
	 * anywhere give an empty set, no decorations with an empty base give null, and
	 * ExcludeFromSelect=* gives an empty list.
	 */
	private Collection<String> computeModels(String nameKey, Collection<String> supportedOsKeys) {
		boolean excludeAll = verifyExcludeAllModels();
		if (!excludeAll) {
			Collection<String> resultModels = null;
			Collection<String> models = getModels(nameKey);
			if (!models.isEmpty()) {
				resultModels = models;
			}
			if (supportedOsKeys != null) {
				for (String suffix : supportedOsKeys) {
					Collection<String> osModels = getModels(nameKey + "." + suffix);
					if (resultModels == null && !osModels.isEmpty()) {
						resultModels = osModels; 
					} else if (resultModels != null && !osModels.isEmpty()) {
						resultModels.retainAll(osModels);
					}
				}
				if (resultModels == null && !supportedOsKeys.isEmpty()) {
					resultModels = new HashSet<String>();
				}
			}
			return resultModels;
		} else {
			return new ArrayList<String>();
		}
	}

	/**
	 * Each decoration that names a non-empty section becomes one OSDescription. Its prefix is cut
	 * by length: 5 for NTX86, 7 for NTAMD64 and 6 for NTIA64. The remaining suffix then picks the
	 * minimum OS, e.g. "NTamd64.6.0" becomes AMD64 with VISTA. Any other suffix, including none,
	 * leaves minimumOs null. An unknown prefix is logged and counted as x86, and because its key
	 * is not cut, it normally gets no minimum.
	 */
	private Collection<OSDescription> computeOSesAndArchitectures(String nameKey, Collection<String> supportedOsKeys) {
		if (supportedOsKeys == null || supportedOsKeys.isEmpty())  {
			return DEFAULT_SUPPORTED_OSES;
		} else {
			Collection<OSDescription> allDescriptions = new ArrayList<OSDescription>();
			for (String osKey : supportedOsKeys) {
				if (!isSectionEmptyOrAbsent(nameKey + "." + osKey)) {
					OSDescription next = new OSDescription();
					osKey = osKey.toUpperCase(Locale.ENGLISH);
					if (osKey.startsWith(NT_PREFIX + X86_PREFIX)) {
						next.setArchitecture(X86_PREFIX);
						osKey = osKey.substring(5);
					} else if (osKey.startsWith(NT_PREFIX + AMD64_PREFIX)) {
						next.setArchitecture(AMD64_PREFIX);
						osKey = osKey.substring(7);
					} else if (osKey.startsWith(NT_PREFIX + IA64_PREFIX)) {
						next.setArchitecture(IA64_PREFIX);
						osKey = osKey.substring(6);
					} else {
						logger.warning("Unknown key: " + osKey );
						next.setArchitecture(X86_PREFIX);
					}
					if (XP_SUFFIX.equals(osKey)) {
						next.setMinimumOs(XP_STRING);
					} else if (SERVER2003_SUFFIX.equals(osKey)) {
						next.setMinimumOs(SERVER2003_STRING);
					} else if (VISTA_SUFFIX.equals(osKey)) {
						next.setMinimumOs(VISTA_STRING);
					} else if (WIN7_SUFFIX.equals(osKey)) {					
						next.setMinimumOs(WIN7_STRING);
					}
					allDescriptions.add(next);
				}
			}
			// When no decorated section has entries, the default OS set is returned.
			if (allDescriptions.isEmpty()) {
				return DEFAULT_SUPPORTED_OSES;
			} else {
				// OSDescription does not override equals, so the one-entry-per-architecture rule
				// comes from this manual scan and mergeDown. For example, NTx86.6.0 and NTx86.5.1
				// collapse to X86_XP, while NTx86 and NTx86.6.0 collapse to X86.
				Collection<OSDescription> result = new HashSet<OSDescription>();
				for (OSDescription next : allDescriptions) {
					boolean found = false;
					for (OSDescription stored : result) {
						if (stored.architecture.equals(next.architecture)) {
							found = true;
							stored.mergeDown(next);
							break;
						}
					}
					if (!found) {
						result.add(next);
					}
				}
				return result;
			}
		}
	}
	
	/**
	 * Uses the model name only when exactly one model is known; otherwise it returns the
	 * manufacturer, which may be null.
	 */
	public String getDriverName() throws DriverAnalyserException {
		if (supportedModels != null && supportedModels.size() == 1) {
			return supportedModels.iterator().next();
		} else {
			return manufacturer;
		}
	}
	
	/**
	 * null doubles as "not yet computed", so an INF without DriverVer is re-read on every call.
	 */
	public String getDriverVersion() {
		if (driverVersion == null) {
			driverVersion = this.removeRedundantSymbols(computeDriverVersion());
		}
		return this.driverVersion;
	}
	
	public String getManufacturer() throws DriverAnalyserException {
		return this.manufacturer;
	}
	
	/**
	 * When there is no exact-name section, models from every case-insensitive match are added. A
	 * fresh mutable set is always returned, never null.
	 */
	private Collection<String> getModels(String sectionName) {
		Section section = inf.get(sectionName);
		Set<String> models = new HashSet<String>();
		if (section != null) {
			addModel(section, models);
		} else if (sectionName != null) {
			Set<String> keys = inf.keySet();
			for (String key : keys) {
				if (sectionName.equalsIgnoreCase(key)) {
					section = inf.get(key);
					if (section != null) {
						addModel(section, models);
					} 
				}
			}
		}
		return models;
	}

	/**
	 * Model display names are the section's keys. A %token% is skipped when there is no Strings
	 * section, but a token missing from an existing Strings section adds null to the set.
	 */
	private void addModel(Section section, Set<String> models) {
		Set<String> keySet = section.keySet();
		for (String model : keySet) {
			if (model != null && model.startsWith("%") && model.endsWith("%")) {
				Section stringsSection = inf.get(STRINGS_CATEGORY);
				if (stringsSection != null) {
					model = stringsSection.fetch(model.substring(1, model.length() - 1));
				} else {
					continue;
				}
			}
			if (model != null) {
				model = removeRedundantSymbols(model);
			}
			models.add(model);
		}
	}

	/**
	 * Returns the internal collection itself, which may be null or empty.
	 */
	public Collection<String> getSupportedModels() throws DriverAnalyserException {
		return supportedModels;
	}
	
	public Collection<OSDescription> getSupportedOses() {
		return supportedOses;
	}
	
	/**
	 * Gives, for example, "X86_XP, AMD64", in HashSet iteration order when the OSes were merged;
	 * returns null when the OSes were never set.
	 */
	public String getSupportedOsesAsString() {
		if (supportedOses != null) {
			return StringUtils.join(supportedOses, ", ");			
		} else {
			return null;
		}
	}

	/**
	 * Found case-insensitively; a section that is present but has no entries counts the same as a
	 * missing one.
	 */
	private boolean isSectionEmptyOrAbsent(String sectionName) {
		Section section = getSectionIgnoreCase(sectionName);
		return section == null || section.isEmpty();
	}
	
	/**
	 * Trims, then removes one pair of enclosing double quotes, e.g. `  "Acme Model" ` becomes
	 * `Acme Model`; quotes inside the text are kept.
	 */
	private String removeRedundantSymbols(String string) {
		if (string != null) {
			string = string.trim();
			if (string.startsWith("\"") && string.endsWith("\"")) {
				return string.substring(1, string.length() - 1);
			}
		}
		return string;
	}
	
	/**
	 * True only when ControlFlags, matched by exact name, has ExcludeFromSelect equal to "*",
	 * quoted or not.
	 */
	private boolean verifyExcludeAllModels() {
		Section controlFlagsSection = inf.get(CONTROL_FLAGS_CATEGORY);
		if (controlFlagsSection != null) {
			String result = controlFlagsSection.fetch(EXCLUDE_FROM_SELECT_KEY);
			return "*".equals(removeRedundantSymbols(result));
		} else {
			return false;
		}
	}

	/**
	 * Tries ClassGUID under its exact key first, then any case variant; a missing Version section
	 * or key means the file is not a printer driver.
	 */
	private boolean verifyIsPrinterDriver() {
		Section versionSection = this.inf.get(VERSION_CATEGORY);
		if (versionSection != null) {
			String classId = versionSection.fetch(CLASS_ID_KEY);
			if (classId != null) {
				return PRINTERS_PATTERN.matcher(classId).matches();
			} else {
				// Sometimes SectionKey may have other case 
				Set<String> keys = versionSection.keySet();
				for (String key : keys) {
					if (CLASS_ID_KEY.equalsIgnoreCase(key)) {
						classId = versionSection.fetch(key);
						return classId != null && PRINTERS_PATTERN.matcher(classId).matches();
					}
				}
			}			
		}
		return false;
	}

}
