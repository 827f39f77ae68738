/*
 * Unmarshals two sample device responses with JAXB and checks the typed objects the collection
 * task gets. One sample holds one Print or Fax element per job and is read through the getrecords
 * package. The other holds per-user counters and is read through the separate nonhddgetrecords
 * package. Each test builds its own JAXBContext from a package name, and the casts and getters
 * depend on the generated classes in that package.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.DestinationType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Fax;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.FaxDirectionType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JobStatusType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Print;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.UnitType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.UserType;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * J2 (job records from printers): the record XML of both device schemas reads into the classes the
 * collection task works on.
 */
public class JobRecordsXmlTest {

    /**
     * A single response with one record element per job, a Print and then a Fax, each with an
     * Index attribute and an Amount carrying a Unit attribute. The Fax has repeated Email elements
     * and a Color given as plain text, whereas Print's Color is an element with a Mode attribute
     * and toner counts.
     */
    private static final String HDD_RECORDS = "<JACResponse><Result>5000</Result><Details>OK</Details><JobRecords>"
            + "<Print Index=\"41\"><UserLogin>alice</UserLogin><UserType>Local</UserType><UserGroup> Sales </UserGroup>"
            + "<JobName>report.pdf</JobName><EndTime>2024-03-01T10:15:00</EndTime><Amount Unit=\"Sheet\">3</Amount>"
            + "<JobStatus>Completed</JobStatus><MediaPath>Duplex</MediaPath><PaperSize>A4</PaperSize>"
            + "<PaperType>Transparency</PaperType><Color Mode=\"Mono\"><Black>6</Black><Cyan>0</Cyan>"
            + "<Magenta>0</Magenta><Yellow>0</Yellow></Color></Print>"
            + "<Fax Index=\"42\"><UserLogin>CORP\\bob</UserLogin><UserType>LDAP</UserType><UserGroup>IT</UserGroup>"
            + "<JobName>fax 1</JobName><EndTime>2024-03-01T11:00:00</EndTime><Amount Unit=\"Impression\">2</Amount>"
            + "<JobStatus>Canceled</JobStatus><Direction>Send</Direction><Destination>Email</Destination>"
            + "<PaperSize>Letter</PaperSize><PaperType>Transparency</PaperType><Color>Gray</Color>"
            + "<Email>a@example.org</Email><Email>b@example.org</Email><FaxNumber>+4930123</FaxNumber></Fax>"
            + "</JobRecords></JACResponse>";

    /**
     * Here records come as counters grouped under each User, with one CountUnit for all of them,
     * rather than as one element per job.
     */
    private static final String NON_HDD_RECORDS = "<JACResponse><Result>5001</Result><Details>OK</Details><JobRecords>"
            + "<CountUnit>Impression</CountUnit><User><UserLogin>carol</UserLogin><UserType>Local</UserType>"
            + "<UserGroup>Ops</UserGroup><FaxTx><EndTime>2024-03-02T08:00:00</EndTime><Mono>4</Mono><Color>1</Color></FaxTx>"
            + "</User></JobRecords></JACResponse>";

    @Test
    public void recordsOfAHardDiskDeviceKeepTheirTypeAndFields() throws Exception {
        // The context path names the generated package, and JAXB finds its classes from it, so
        // renaming that package breaks this lookup.
        JAXBContext context = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.getrecords");
        com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACResponse response =
                (com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACResponse) context
                        .createUnmarshaller().unmarshal(new StringReader(HDD_RECORDS));

        // The list keeps document order and mixes record types, so the casts below rely on Print
        // coming first and Fax second; another order fails with ClassCastException rather than an
        // assertion.
        List<Object> records = response.getJobRecords().getPrintOrScanOrCopy();
        assertEquals(2, records.size());

        Print print = (Print) records.get(0);
        assertEquals(41, print.getIndex());
        assertEquals(UserType.LOCAL, print.getUserType());
        assertEquals(UnitType.SHEET, print.getAmount().getUnit());
        // Amount keeps its content as a String, so the count is compared as "3", not as a number.
        assertEquals("3", print.getAmount().getValue());
        assertEquals(JobStatusType.COMPLETED, print.getJobStatus());

        Fax fax = (Fax) records.get(1);
        assertEquals(42, fax.getIndex());
        // the user type name is what the records store; LDAP logins are resolved by domain
        assertEquals("LDAP", fax.getUserType().name());
        assertEquals(UnitType.IMPRESSION, fax.getAmount().getUnit());
        // value() returns the text as written in the XML, which can differ from the constant's
        // name.
        assertEquals("Canceled", fax.getJobStatus().value());
        assertEquals(FaxDirectionType.SEND, fax.getDirection());
        assertEquals(DestinationType.EMAIL, fax.getDestination());
        assertEquals("Gray", fax.getColor());
        // Repeated Email and FaxNumber elements become lists in document order.
        assertEquals(Arrays.asList("a@example.org", "b@example.org"), fax.getEmail());
        assertEquals(Arrays.asList("+4930123"), fax.getFaxNumber());
        assertEquals(11, fax.getEndTime().getHour());
    }

    @Test
    public void countersOfADeviceWithoutHardDiskIncludeSentFaxes() throws Exception {
        // The counter schema has its own generated package whose classes share names with those in
        // getrecords, hence the fully qualified names.
        JAXBContext context = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords");
        com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACResponse response =
                (com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACResponse) context
                        .createUnmarshaller().unmarshal(new StringReader(NON_HDD_RECORDS));

        assertEquals(com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.UnitType.IMPRESSION,
                response.getJobRecords().getCountUnit());
        com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User user =
                response.getJobRecords().getUser().get(0);
        assertEquals("LOCAL", user.getUserType().name());
        // Counters unmarshal as BigInteger, so they are compared with BigInteger.valueOf rather
        // than int literals.
        assertEquals(BigInteger.valueOf(4), user.getFaxTx().getMono());
        assertEquals(BigInteger.valueOf(1), user.getFaxTx().getColor());
        // getDay is the day-of-month field parsed from EndTime, 2 in the sample.
        assertTrue(user.getFaxTx().getEndTime().getDay() == 2);
    }
}
