/*
 * Runs one round trip of report parameters between two report servers. It builds parameters whose
 * custom JSON names servers 7 and 0, cuts them down for server 7, and writes them with a plain
 * ObjectMapper. It then reads them back with the mapper that RemoteReportsObjectMapperProvider
 * supplies and turns them into parameter values again. The assertions check that the grid content
 * entry, the server name, both server ids and server 7's managed domains survive the trip.
 */
package com.samsung.solution.app.crossmd.central.web.remotereports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerParameters;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCreator;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/**
 * Cross managed domain reports: the report server reads the request body the requesting
 * server writes, with the parameters made specific to that report server.
 */
public class RemoteReportsObjectMapperProviderTest {

    @Test
    public void reportServerReadsTheParametersTheCallerWrites() throws Exception {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        // The custom JSON keys report servers by id strings, "7" and "0". Only server 7 lists a
        // managed domain (3), and targetDevice starts empty.
        creator.put(CustomReportParameter.getInstance(), new StringWithId("custom",
                "{\"sort\":\"name\",\"targetDevice\":{},\"reportServers\":{\"7\":{\"server\":\"Remote\","
                        + "\"managedDomains\":[3]},\"0\":{\"server\":\"Local\"}}}"));
        ReportParameterValues values = creator.capture();
        // A grid entry with one field, "name", whose output name is "Name", and a page size of 50,
        // all checked after reading.
        ReportContentEntry entry = new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
                Arrays.asList(new ReportContentEntry.FieldDescriptor("name", "Name")), true, 50);

        // What the calling server sends: its plain JSON of the parameters for server 7.
        String body = new ObjectMapper().writeValueAsString(ReportServerParameters.transform(7L, values, entry));

        // Reading uses the provider's mapper for ReportServerParameters, while writing used a
        // default ObjectMapper, so the test covers both sides.
        ObjectMapper serverMapper = new RemoteReportsObjectMapperProvider().getContext(ReportServerParameters.class);
        ReportServerParameters read = serverMapper.readValue(body, ReportServerParameters.class);

        assertTrue(read.getContentEntry().isGrid());
        assertEquals(50, read.getContentEntry().getPageSize().intValue());
        assertEquals("Name", read.getContentEntry().getFieldDescriptors().get(0).getOutputName());
        ReportParameterValues received = ReportServerParameters.transform(read);
        // The name is "Remote", server 7's, not "Local" from server 0.
        assertEquals("Remote", ReportServerParameters.getReportServerName(received));
        List<Long> ids = ReportServerParameters.getReportServerIds(received);
        // Both ids come from the keys of the reportServers object.
        assertTrue(ids.contains(7L) && ids.contains(0L));
        String custom = received.get(CustomReportParameter.getInstance()).getStringValue();
        // The server's managed domains were copied into the target device selection.
        assertTrue(custom, custom.contains("\"targetDevice\":{\"managedDomains\":[3]}"));
    }
}
