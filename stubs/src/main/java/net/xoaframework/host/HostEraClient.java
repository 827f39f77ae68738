/* Stand-in for the site's client of a printer's embedded application container (IEraClient; the device's remote admin protocol is not in the code): reaches the app container of the printer stand-in (net.xoaframework.host.printer.EmbeddedAppPages) on the printer's web server. */
package net.xoaframework.host;

import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

/**
 * The app container of a device over HTTP on the device's web server (port 80), with the device's web credentials
 * as Basic authentication: 401 is an authentication failure, any other refusal an error with the device's text.
 */
public class HostEraClient implements IEraClient {

    private static final int TIMEOUT_MS = 10000;

    @Override
    public List<ApplicationInfoMessage> getApplications(String deviceIpAddress, HttpSettingsContainer credentials)
            throws EraException {
        List<ApplicationInfoMessage> applications = new ArrayList<ApplicationInfoMessage>();
        for (String line : call(deviceIpAddress, credentials, "", null, null).split("\n")) {
            String[] values = line.split("\t", -1);
            if (values.length < 8) {
                continue;
            }
            ApplicationInfoMessage application = new ApplicationInfoMessage();
            application.setApplicationId(values[0]);
            ApplicationInfoMessage.Lifecycle lifecycle = new ApplicationInfoMessage.Lifecycle();
            String[] ids = values[0].split("_");
            lifecycle.setVerndorRegId(Short.parseShort(ids[0]));
            lifecycle.setAppRegId(Short.parseShort(ids[1]));
            lifecycle.setName(values[1]);
            lifecycle.setVersion(values[2]);
            lifecycle.setProvider(values[3]);
            lifecycle.setType(valueOf(ApplicationInfoMessage.Lifecycle.Type.class, values[4],
                    ApplicationInfoMessage.Lifecycle.Type.UNKNOWN));
            lifecycle.setStatus(valueOf(ApplicationInfoMessage.Lifecycle.Status.class, values[5],
                    ApplicationInfoMessage.Lifecycle.Status.UNKNOWN));
            application.setLifecycle(lifecycle);
            ApplicationInfoMessage.License license = new ApplicationInfoMessage.License();
            license.setType(valueOf(ApplicationInfoMessage.License.Type.class, values[6],
                    ApplicationInfoMessage.License.Type.UNKNOWN));
            license.setState(valueOf(ApplicationInfoMessage.License.State.class, values[7],
                    ApplicationInfoMessage.License.State.UNKNOWN));
            application.setLicense(license);
            applications.add(application);
        }
        return applications;
    }

    @Override
    public void install(String deviceIpAddress, HttpSettingsContainer credentials, File parFile) throws EraException {
        try {
            call(deviceIpAddress, credentials, "", Files.readAllBytes(parFile.toPath()), "application/octet-stream");
        } catch (IOException e) {
            throw new EraException("Package " + parFile + " not read", false, e);
        }
    }

    @Override
    public void start(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId)
            throws EraException {
        operate(deviceIpAddress, credentials, applicationId, "start", "");
    }

    @Override
    public void stop(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId)
            throws EraException {
        operate(deviceIpAddress, credentials, applicationId, "stop", "");
    }

    @Override
    public void uninstall(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId)
            throws EraException {
        operate(deviceIpAddress, credentials, applicationId, "uninstall", "");
    }

    @Override
    public void activate(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId, String lsn,
            String activationKey) throws EraException {
        try {
            operate(deviceIpAddress, credentials, applicationId, "activate", "lsn=" + URLEncoder.encode(lsn, "UTF-8")
                    + "&key=" + URLEncoder.encode(activationKey, "UTF-8"));
        } catch (IOException e) {
            throw new EraException(e.getMessage(), false, e);
        }
    }

    @Override
    public String deactivate(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId)
            throws EraException {
        return operate(deviceIpAddress, credentials, applicationId, "deactivate", "");
    }

    private String operate(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId,
            String operation, String form) throws EraException {
        return call(deviceIpAddress, credentials, "/" + applicationId + "/" + operation,
                form.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }

    /** GET (no body) or POST of /apps + path; @return the answer's text */
    private static String call(String deviceIpAddress, HttpSettingsContainer credentials, String path, byte[] body,
            String contentType) throws EraException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + deviceIpAddress + "/apps" + path)
                    .openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Authorization", "Basic " + DatatypeConverter.printBase64Binary(
                    (credentials.getEwsLogin() + ":" + credentials.getEwsPassword()).getBytes(StandardCharsets.UTF_8)));
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        text.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            String answer = new String(text.toByteArray(), StandardCharsets.UTF_8);
            if (status != HttpURLConnection.HTTP_OK) {
                throw new EraException(deviceIpAddress + ": " + status + " " + answer,
                        status == HttpURLConnection.HTTP_UNAUTHORIZED);
            }
            return answer;
        } catch (IOException e) {
            throw new EraException(deviceIpAddress + " not reached: " + e.getMessage(), false, e);
        }
    }

    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E unknown) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return unknown;
        }
    }
}
