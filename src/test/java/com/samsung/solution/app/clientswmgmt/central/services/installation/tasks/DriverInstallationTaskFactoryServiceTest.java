package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Step 3 of the driver installation: the client's report (serialized task properties, as the REST
 * service sends them to the scheduler) becomes a task that stores an installation record with the
 * details of the installed driver file.
 */
public class DriverInstallationTaskFactoryServiceTest {

    /** A proxy of the interface that answers the given method names and returns null otherwise. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, final Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return answers.get(method.getName());
            }
        });
    }

    private static byte[] serialize(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return bytes.toByteArray();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reportedInstallationIsStoredWithTheDriverFileDetails() throws Exception {
        final DriverFileInfo driverFile = new DriverFileInfo();
        driverFile.setDbId(7);
        driverFile.setFileName("m2070.zip");
        driverFile.setDriverModelId("M2070 Series");
        driverFile.setSupportedOperatingSystem("Windows 7");
        driverFile.setOperatingSystemBitType("64");
        final List<DriverInstallationTaskEntity> stored = new ArrayList<DriverInstallationTaskEntity>();

        Map<String, Object> bundleAnswers = new HashMap<String, Object>();
        bundleAnswers.put("getSymbolicName", "clientswmgmt");
        Map<String, Object> contextAnswers = new HashMap<String, Object>();
        contextAnswers.put("getBundle", proxy(Bundle.class, bundleAnswers));
        IFileManager<IDriverFileInfo> fileManager = (IFileManager<IDriverFileInfo>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { IFileManager.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getFileInfoByDbId".equals(method.getName()) && ((Long) args[0]) == 7L ? driverFile
                                : null;
                    }
                });
        IInstallationTaskDao dao = new IInstallationTaskDao() {
            @Override
            public void addTaskInfo(DriverInstallationTaskEntity entity) {
                stored.add(entity);
            }

            @Override
            public void deleteTaskInfo(DriverInstallationTaskEntity entity) {
                stored.remove(entity);
            }
        };
        DriverInstallationTaskFactoryService factory = new DriverInstallationTaskFactoryService(
                proxy(BundleContext.class, contextAnswers), proxy(LogService.class, new HashMap<String, Object>()),
                null, fileManager, dao);

        Map<String, String> params = new HashMap<String, String>();
        params.put("DRIVER_ID", "7");
        params.put("DEVICE_ID", "12");
        params.put("USER_ID", "admin");
        params.put("IP_CLIENT", "10.0.0.5");
        params.put("INSTALL_STATUS", "true");
        params.put("INSTALL_INFO", "installed");
        DriverInstallationTaskProperties properties = new DriverInstallationTaskProperties();
        properties.setParameter(params);
        // the properties name the factory that turns them back into a task
        assertEquals(factory.getProviderId(), properties.getFactoryProviderId());
        assertEquals(factory.getId(), properties.getFactoryServiceId());

        ISpiTask task = factory.deserialize(serialize(properties));
        assertNotNull(task);
        ((AbstractSpiTask) task).setResourceId(99L);
        task.run();

        assertEquals(1, stored.size());
        DriverInstallationTaskEntity entity = stored.get(0);
        assertEquals(99L, entity.getTaskId());
        assertEquals(7L, entity.getDriverFileId());
        assertEquals(12L, entity.getDeviceID());
        assertEquals("M2070 Series", entity.getDriverName());
        assertEquals("m2070.zip", entity.getFileName());
        assertEquals("64", entity.getOperatingSystemBitType());
        assertEquals("admin", entity.getUserId());
        assertEquals("10.0.0.5", entity.getClientIP());
        assertEquals("true", entity.getInstallStatus());
        assertNotNull(entity.getInstallationDate());
    }

    @Test
    public void applicationTaskFactoryRefusesForeignClassesInTheStoredProperties() throws Exception {
        ApplicationInstallationTaskFactoryService factory = new ApplicationInstallationTaskFactoryService();
        try {
            factory.getTaskPropertiesFromBinary(serialize(new File("x")));
            fail("a java.io.File was read as task properties");
        } catch (TaskFactoryException expected) {
            assertTrue(String.valueOf(expected.getMessage()), String.valueOf(expected.getMessage()).contains("java.io.File"));
        }

        com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties properties =
                new com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties();
        Map<String, String> params = new HashMap<String, String>();
        params.put("FILE_NAME", "agent.exe");
        properties.setParameter(params);
        assertEquals("agent.exe", factory.getTaskPropertiesFromBinary(properties.getBinaryValue()).getParameter().get("FILE_NAME"));
    }
}
