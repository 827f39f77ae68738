/*
 * Builds valid serial numbers in the test itself and checks that LsnParser reads the vendor and
 * application registration ids back. It also checks that the parser refuses a serial whose check
 * value no longer fits, and text that is no serial at all. The lsn helper packs the ids into a
 * number, appends a 16-bit CRC over its bytes and writes the result as 24 digits through
 * Base24Encoding, so it has to keep the layout the parser unpacks.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.lsn;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnParserException;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.Base24Encoding;

import java.math.BigInteger;

import org.junit.Test;

public class LsnParserTest {

    private final LsnParser parser = new LsnParser(null);

    /** Builds a well-formed serial number for the given ids (layout as the platform reads it). */
    private static String lsn(int vendorId, int appId, long licenseId) throws Exception {
        // From high to low the payload holds the vendor id in 16 bits, the app id in 16 bits, the
        // license id in 32 bits, then 16 zero bits. For vendor 4660 the value stays below 2^80, so
        // toByteArray gives 10 bytes.
        BigInteger payload = BigInteger.valueOf(0).shiftLeft(16).or(BigInteger.valueOf(vendorId))
                .shiftLeft(16).or(BigInteger.valueOf(appId))
                .shiftLeft(32).or(BigInteger.valueOf(licenseId))
                .shiftLeft(16);
        byte[] raw = payload.toByteArray();
        byte[] bytes = new byte[11];
        int copy = Math.min(raw.length, 11);
        // Right-aligns the payload in 11 bytes: a shorter array is zero-padded at the front and
        // any extra leading byte is dropped. For 10 bytes, bytes[0] stays 0. The CRC is then taken
        // MSB first over all 11 bytes, with polynomial 0x1021 and start value 0xFFFF.
        System.arraycopy(raw, raw.length - copy, bytes, 11 - copy, copy);
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; ++i) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        BigInteger value = payload.shiftLeft(16).or(BigInteger.valueOf(crc));
        byte[] digits = new byte[24];
        BigInteger base = BigInteger.valueOf(Base24Encoding.BASE);
        for (int i = 23; i >= 0; i--) {
            BigInteger[] qr = value.divideAndRemainder(base);
            digits[i] = qr[1].byteValue();
            value = qr[0];
        }
        return Base24Encoding.encode(digits);
    }

    @Test
    public void readsVendorAndApplicationRegistrationIds() throws Exception {
        LsnInfo info = parser.getLsnInfo(lsn(4660, 86, 12345L));
        assertEquals(4660, info.getVendorRegId());
        assertEquals(86, info.getAppRegId());
    }

    @Test(expected = LsnParserException.class)
    public void wrongCheckValueIsRefused() throws Exception {
        String good = lsn(1, 2, 3L);
        char last = good.charAt(good.length() - 1);
        // Swapping the last character for B, or for C when it already is B, always yields a
        // different character, so a once valid serial must now be refused.
        parser.getLsnInfo(good.substring(0, good.length() - 1) + (last == 'B' ? 'C' : 'B'));
    }

    @Test(expected = LsnParserException.class)
    public void textThatIsNoSerialNumberIsRefused() throws Exception {
        parser.getLsnInfo("not-a-licence");
    }
}
