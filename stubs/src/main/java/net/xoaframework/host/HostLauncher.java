/*
 * Stand-in for the host platform's start (the host program is not available here). It does the host's part only:
 * starts the OSGi framework (Equinox) on the installation folder, provides the host services that the program
 * calls but never implements (EventAdmin, LogService, the provider manager, device management, the Tomcat service),
 * installs each part of the program as a bundle in <installation>/UniThruBundles and creates its classes through
 * the part's own Spring XML (META-INF/spring/*.xml), as the platform's blueprint extender did.
 */
package net.xoaframework.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.xoaframework.provider.IProviderManagerService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.gemini.blueprint.context.support.OsgiBundleXmlApplicationContext;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.Constants;
import org.osgi.framework.SynchronousBundleListener;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class HostLauncher {

	private static final Logger logger = Logger.getLogger(HostLauncher.class);

	/** The parts of the program, in start order: one folder each under bundles/ on the class path. */
	private static final String PARTS = "bundles/bundles.list";

	private static final PathMatchingResourcePatternResolver CLASS_PATH = new PathMatchingResourcePatternResolver(
			HostLauncher.class.getClassLoader());

	/** Released when the framework stops: the program runs until then. */
	private static final CountDownLatch stopped = new CountDownLatch(1);

	private static final Map<Bundle, OsgiBundleXmlApplicationContext> contexts = new LinkedHashMap<Bundle, OsgiBundleXmlApplicationContext>();

	private HostLauncher() {
	}

	/**
	 * Starts the server on the installation's target-platform folder (first argument, else the working directory).
	 * As the service wrapper did, the stop request (the end of the process) runs the stop class in this JVM:
	 * the system property host.stopClass names it.
	 */
	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : System.getProperty("user.dir")));
		final String stopClass = System.getProperty("host.stopClass");
		if (stopClass != null) {
			Runtime.getRuntime().addShutdownHook(new Thread("stop") {
				@Override
				public void run() {
					try {
						Class.forName(stopClass).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
					} catch (Exception e) {
						logger.error("Stop class " + stopClass + " failed", e);
					}
				}
			});
		}
		stopped.await();
	}

	public static BundleContext start(File targetPlatform) throws Exception {
		File tp = targetPlatform.getCanonicalFile();
		File log4j = new File(tp, "log4j.properties");
		if (log4j.isFile()) {
			PropertyConfigurator.configure(log4j.getPath());
		} else {
			BasicConfigurator.configure();
			Logger.getRootLogger().setLevel(Level.INFO);
		}
		String installArea = tp.toURI().toString();
		System.setProperty("osgi.install.area", installArea);
		// As under the service wrapper, the installation folder is the program's folder (the parts read user.dir).
		System.setProperty("user.dir", tp.getPath());
		System.setProperty("org.apache.activemq.default.directory.prefix", tp.getPath() + File.separator);
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.install.area", installArea);
		properties.put("osgi.configuration.area", new File(tp, "configuration").toURI().toString());
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.parentClassloader", "app");
		properties.put("osgi.noShutdown", "true");
		properties.put("eclipse.ignoreApp", "true");
		EclipseStarter.setInitialProperties(properties);
		BundleContext system = EclipseStarter.startup(new String[0], null);

		system.registerService(EventAdmin.class.getName(), new HostEventAdmin(system), null);
		// Ranked above the framework's own log service, which keeps entries in memory only.
		Hashtable<String, Object> ranked = new Hashtable<String, Object>();
		ranked.put(Constants.SERVICE_RANKING, Integer.MAX_VALUE);
		system.registerService(LogService.class.getName(), new HostLogService(), ranked);
		// The rule engine: the stored rules fire on the events of every topic they listen to.
		Hashtable<String, Object> everyTopic = new Hashtable<String, Object>();
		everyTopic.put(org.osgi.service.event.EventConstants.EVENT_TOPIC, "*");
		system.registerService(org.osgi.service.event.EventHandler.class.getName(), new HostRuleEngine(system), everyTopic);
		system.registerService(new String[] {IProviderManagerSpiService.class.getName(), IProviderManagerService.class.getName()},
				new HostProviderManager(system), null);
		// Device management: discovery, data collection and configuration tasks, also as the factories of their schedules.
		system.registerService(new String[] {net.xoaframework.devicemanagement.IDeviceDiscoveryService.class.getName(),
				net.xoaframework.spi.scheduler.ITaskFactorySpiService.class.getName()}, new HostDeviceDiscoveryService(system), null);
		system.registerService(new String[] {net.xoaframework.devicemanagement.IDeviceDataCollectionService.class.getName(),
				net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority.class.getName(),
				net.xoaframework.spi.scheduler.ITaskFactorySpiService.class.getName()}, new HostDeviceDataCollectionService(system), null);
		system.registerService(new String[] {net.xoaframework.devicemanagement.IDeviceConfigurationService.class.getName(),
				net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2.class.getName(),
				net.xoaframework.spi.scheduler.ITaskFactorySpiService.class.getName()}, new HostDeviceConfigurationService(system), null);
		// The paper settings of the managed domains (small / large media sizes, large paper ratio) as listings of the domains.
		system.registerService(net.xoaframework.listing.IListingService.class.getName(), new HostPaperSettingsListingService(system, false), null);
		system.registerService(net.xoaframework.listing.IListingService.class.getName(), new HostPaperSettingsListingService(system, true), null);
		// xoacommunication: the repliers and handlers the parts register receive the messages of their channels
		new HostMessaging(system);
		final HostWebServer webServer = new HostWebServer(tp);
		system.registerService(org.apache.catalina.Service.class.getName(), webServer.getService(), null);
		// As the extender did, a part's context is closed when its bundle stops; the web server when the framework stops.
		system.addBundleListener(new SynchronousBundleListener() {
			public void bundleChanged(BundleEvent event) {
				if (event.getType() != BundleEvent.STOPPING) {
					return;
				}
				OsgiBundleXmlApplicationContext context = contexts.remove(event.getBundle());
				if (context != null) {
					context.close();
				}
				if (event.getBundle().getBundleId() == 0) {
					webServer.stop();
					stopped.countDown();
				}
			}
		});

		for (String part : readParts()) {
			Bundle bundle = install(system, new File(new File(tp, "UniThruBundles"), part), part);
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) != null) {
				// a fragment (e.g. an SNMP plug-in of the device layer) is only installed: its host reads its headers
				announce("Installed " + part);
				continue;
			}
			// Started for this run only: on the next start the framework leaves the parts to be started in order again.
			bundle.start(Bundle.START_TRANSIENT);
			OsgiBundleXmlApplicationContext context = new OsgiBundleXmlApplicationContext(
					new String[] {"osgibundle:/META-INF/spring/*.xml"}) {
				/** The parts' classes and resources are on the program's class path, not inside their bundles. */
				@Override
				public Resource[] getResources(String locationPattern) throws IOException {
					return locationPattern.startsWith(PathMatchingResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX)
							? CLASS_PATH.getResources(locationPattern) : super.getResources(locationPattern);
				}
			};
			context.setBundleContext(bundle.getBundleContext());
			context.setClassLoader(HostLauncher.class.getClassLoader());
			context.setDisplayName(part);
			context.refresh();
			contexts.put(bundle, context);
			webServer.deploy(bundle, context);
			announce("Started " + part);
		}
		// the site side of the device management: the traps listen option the central part sends (its channel's
		// connection is there once the parts have started)
		Hashtable<String, Object> trapsChannel = new Hashtable<String, Object>();
		trapsChannel.put(HostMessaging.CHANNEL_PROPERTY, HostTrapsListenOption.CHANNEL);
		system.registerService(net.xoaframework.xoacommunication.IReplier.class.getName(), new HostTrapsListenOption(), trapsChannel);
		announce("All parts started");
		return system;
	}

	/**
	 * Writes a step of the start on the host's console, whatever level the platform's debug-log settings give the
	 * log (the default, Error, hides the information lines), and logs it.
	 */
	private static void announce(String step) {
		System.out.println(step);
		logger.info(step);
	}

	private static List<String> readParts() throws IOException {
		List<String> parts = new ArrayList<String>();
		InputStream in = HostLauncher.class.getClassLoader().getResourceAsStream(PARTS);
		if (in == null) {
			return parts;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0 && !line.startsWith("#")) {
					parts.add(line.trim());
				}
			}
		} finally {
			reader.close();
		}
		return parts;
	}

	/** Puts the part's files (its manifest and resources) into its bundle folder and installs that folder. */
	private static Bundle install(BundleContext system, File folder, String part) throws Exception {
		String prefix = "bundles/" + part + "/";
		for (Resource resource : CLASS_PATH.getResources("classpath*:" + prefix + "**")) {
			String url = resource.getURL().toString();
			if (resource.isReadable() && !url.endsWith("/")) {
				FileUtils.copyURLToFile(resource.getURL(), new File(folder, url.substring(url.lastIndexOf(prefix) + prefix.length())));
			}
		}
		String location = "reference:" + folder.toURI();
		Bundle installed = system.getBundle(location);
		return installed != null ? installed : system.installBundle(location);
	}
}
