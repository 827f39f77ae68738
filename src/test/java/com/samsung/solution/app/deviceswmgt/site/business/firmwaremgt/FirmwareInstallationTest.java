/*
 * Runs FirmwareInstallation against a local server socket that answers as the device, with a
 * progress sender that throws once progress reports the file is being sent. It checks that the
 * downloaded firmware file still exists when the upload ends, and that no thread is left running
 * CheckFirmwareStatusOnDeviceRunnable. The temporary folder becomes user.dir, so the installation
 * and the receiver thread both use its tmp_download directory. The receiver's finding reaches the
 * test thread through an AtomicBoolean after join. Each test runs the whole install before
 * asserting.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.DeviceDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadReply;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationProgressDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.ISender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;

public class FirmwareInstallationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by the receiver thread once the whole body has been read, and read by the test thread
     * after it has joined the receiver.
     */
    private final AtomicBoolean fileThereWhenReceived = new AtomicBoolean();

    /**
     * Returns answer from every method whose return type accepts it, and null otherwise, so one
     * value serves every matching getter of the interface. Methods with primitive return types
     * would throw on that null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(FirmwareInstallationTest.class.getClassLoader(), new Class<?>[] { type },
                (p, m, a) -> m.getReturnType().isInstance(answer) ? answer : null);
    }

    /** A device that takes the upload slowly and notes whether the firmware file still exists at its end. */
    private void receive(ServerSocket device, File downloads) {
        // accept waits at most the 10 second SO_TIMEOUT set on the server socket. A timeout ends
        // in the RuntimeException below, and the thread then dies without setting the flag.
        try (Socket socket = device.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder head = new StringBuilder();
            // Reads the head one byte at a time up to the blank line that ends HTTP headers, which
            // leaves the body unread in the stream.
            while (!head.toString().endsWith("\r\n\r\n")) {
                head.append((char) in.read());
            }
            // The interim 100 Continue is followed by a one second pause before any body byte is
            // read. This keeps the upload open while the installation meets the failing progress
            // sender.
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            Thread.sleep(1000);
            // A DOTALL regex pulls out the Content-Length digits. For a 4096-byte body the value
            // is "4096", and the loop consumes exactly that many bytes. Without the header, the
            // whole head comes back unchanged and parseLong throws.
            String length = head.toString().replaceAll("(?s).*Content-Length: (\\d+).*", "$1");
            for (long i = Long.parseLong(length); i > 0; i--) {
                in.read();
            }
            // True only if the download directory holds exactly one entry after the full body has
            // arrived. list() returns null for a missing directory, which makes this line throw.
            fileThereWhenReceived.set(downloads.list().length == 1);
            out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Installs on one device; central is lost once the device is being sent the file. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void installWhileCentralIsLost() throws Exception {
        // user.dir is JVM-wide, so it is pointed at the temporary folder for the download and
        // restored in finally whatever happens.
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", folder.getRoot().getPath());
        // Port 0 picks a free port, which the context hands on as the device's HTTP port.
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            Thread receiver = new Thread(() -> receive(device, new File(folder.getRoot(), "tmp_download")));
            receiver.start();
            // The reply streams 4096 zero bytes and states the same size, so the upload body the
            // receiver counts is 4096 bytes.
            FirmwareDownloadReply reply = new FirmwareDownloadReply();
            reply.setFirmwareFileInputStream(new ByteArrayInputStream(new byte[4096]));
            reply.setFirmwareFileSize(4096);
            FirmwareInstallationContext context = new FirmwareInstallationContext();
            context.setProgressUpdateTimeout(100L);
            context.setHttpPort(device.getLocalPort());
            DeviceDto dto = new DeviceDto();
            dto.setDeviceId(1L);
            dto.setHostName("127.0.0.1");
            dto.setHttpConnectionSetting(new HttpConnectionSetting("127.0.0.1"));
            FirmwareInstallationRequest request = new FirmwareInstallationRequest();
            request.setFirmwareInstallationContext(context);
            request.setDevices(Collections.singletonList(dto));
            // a[1] is taken as the progress collection and its first element is checked. Once it
            // reports SendingFirmwareFileToDevice, send throws CommunicationException, which is
            // how losing central is produced here. Earlier reports return normally.
            ISender<?> progress = (ISender<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] { ISender.class }, (p, m, a) -> {
                        if (((Collection<FirmwareInstallationProgressDto>) a[1]).iterator().next()
                                .getFirmwareManagementCode() == FirmwareManagementCode.SendingFirmwareFileToDevice) {
                            throw new CommunicationException("central lost");
                        }
                        return null;
                    });
            // IReply is written as a lambda returning the prepared download reply, and fake hands
            // it out for every IRequester method whose return type accepts it.
            IReply<FirmwareDownloadReply> answer = () -> reply;
            // Every Attribute method returns null. The session fake returns an array of four such
            // attributes wherever its return type accepts an Attribute array.
            Attribute attribute = fake(Attribute.class, null);

            new FirmwareInstallation((IRequester) fake(IRequester.class, answer), (ISender) progress,
                    null, fake(DeviceSession.class, new Attribute[] { attribute, attribute, attribute, attribute }),
                    fake(BundleContext.class, null), request, null).installFirmware();
            // join makes the flag final before the assertions. If receive threw, the thread has
            // already ended and join returns at once.
            receiver.join();
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test(timeout = 60000)
    public void firmwareFileIsKeptUntilTheSendEndsWhenCentralIsLost() throws Exception {
        installWhileCentralIsLost();

        assertTrue(fileThereWhenReceived.get());
    }

    @Test(timeout = 60000)
    public void statusCheckerEndsWhenCentralIsLost() throws Exception {
        installWhileCentralIsLost();

        // Polls every 100 ms for up to 10 seconds, because the checker thread may need time to
        // notice the lost central before it stops.
        long end = System.currentTimeMillis() + 10000;
        while (checkerRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse(checkerRunning());
    }

    /**
     * Scans a snapshot of every live thread's stack for a frame of
     * CheckFirmwareStatusOnDeviceRunnable. A thread counts as running the checker only while such
     * a frame is on its stack.
     */
    private static boolean checkerRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(CheckFirmwareStatusOnDeviceRunnable.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
