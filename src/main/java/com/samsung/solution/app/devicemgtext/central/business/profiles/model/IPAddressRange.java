/*
 * Validates dotted IPv4 strings and builds inclusive ranges from them. createIPAddressRange turns
 * both strings into IPAddress values through createIPAddress, which rejects any text that fails
 * isValidIPAddress. It then refuses a range whose end sorts before its start. IPAddress keeps the
 * original text and orders addresses by turning each into a 32-bit number, held in a long, on
 * every comparison, and contains checks an address against both stored ends with that ordering.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles.model;

/**
 * The IPAddress range specified by the user could be in wrong order - e.g. 2.2.2.2 - 1.1.1.1 or the IP addresses could be invalid.
 * This type represents an IP range with a guaranteed first IP address less then or equal to the second one and valid IP addresses.
 *
 *
 */
public class IPAddressRange {

    public static IPAddressRange createIPAddressRange(final String startIP, final String endIP) throws InvalidIPAddressException {
        final IPAddress startIPAddress = IPAddress.createIPAddress(startIP);
        final IPAddress endIPAddress = IPAddress.createIPAddress(endIP);

        if (0 > endIPAddress.compareTo(startIPAddress)) {
            throw new InvalidIPAddressException("Failed to create IP address range for inverted specified sides \"" + startIP + " - " + endIP + "\" ");
        }

        return new IPAddressRange(startIPAddress, endIPAddress);
    }

    /**
     * The IP address range contains the specified IP address
     * @param ipAddress the IP address to be validated
     * @return is it contained in this range?
     */
    public boolean contains(final IPAddress ipAddress) {
        return (0 >= ipFirst.compareTo(ipAddress) && 0 >= ipAddress.compareTo(ipLast));
    }

    public static boolean isValidIPAddress(final String ipAddress) {
        boolean returnValue = true;
        // Under matches() the pattern must cover the whole string, so it needs exactly four
        // dot-separated decimal parts, each from 0 to 255 with at most three digits.
        final String patternStr = "\\b(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b";
        if (!ipAddress.matches(patternStr)) {
            //             not a legal ip format
            returnValue = false;
        } else {
            // The pattern allows at most three digits per part, so parsing a part as a short
            // cannot overflow.
            final String[] parts = ipAddress.split("\\.");
            for (final String part : parts) {
                final short i = Short.valueOf(part);
                if (i > 255 || i < 0) {
                    //                     octet out of range
                    returnValue = false;
                    break;
                }
            }
        }
        return returnValue;
    }

    private IPAddress ipFirst;
    private IPAddress ipLast;

    /**
     * no-arg constructor
     */
    public IPAddressRange() {
    }


    private IPAddressRange(final IPAddress ipFirst, final IPAddress ipLast) {
        this.ipFirst = ipFirst;
        this.ipLast = ipLast;
    }

    @Override
    public String toString() {
        return "IPAddressRange{" +
                "ipFirst=" + ipFirst +
                ", ipLast=" + ipLast +
                '}';
    }

    public static class IPAddress implements Comparable<IPAddress> {

        public static IPAddress createIPAddress(final String ipAddress) throws InvalidIPAddressException {
            if (!isValidIPAddress(ipAddress)) {
                throw new InvalidIPAddressException("failed to create IP address from \"" + ipAddress + "\"");
            }
            return new IPAddress(ipAddress);
        }

        private static long calcByteOrder(final String ipAddress) {
            long calculatedIP = 0;

            final String[] parts = ipAddress.split("\\.");
            for (int i = 0; i < parts.length; i++) {
                calculatedIP += (Long.parseLong(parts[i])) << 8 * (3 - i);
            }

            return calculatedIP;
        }

        private String ipAddress;

        private IPAddress(final String ipAddress) {
            this.ipAddress = ipAddress;
        }

        /**
         * A null argument sorts before every address. The numeric value is worked out from the
         * text again on each call instead of being stored.
         */
        public int compareTo(final IPAddress o) {
            if (null == o) {
                return 1;
            }

            final long order = calcByteOrder(ipAddress);
            final long otherOrder = calcByteOrder(o.ipAddress);

            return (order > otherOrder) ? 1 : (order == otherOrder ? 0 : -1);
        }

        /**
         * Equality and hashCode use only the stored text, not the numeric value that compareTo
         * uses.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final IPAddress ipAddress1 = (IPAddress) o;

            if (ipAddress != null ? !ipAddress.equals(ipAddress1.ipAddress) : ipAddress1.ipAddress != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return ipAddress != null ? ipAddress.hashCode() : 0;
        }

        @Override
        public String toString() {
            return ipAddress;
        }
    }
}
