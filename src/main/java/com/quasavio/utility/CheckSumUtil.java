/*
 * Builds and verifies SHA-256 checksums over a parameter string with a key appended, giving
 * lowercase hex; verification recomputes the digest and compares the strings.
 */
package com.quasavio.utility;

import java.security.MessageDigest;
import java.util.logging.Logger;

public class CheckSumUtil {

    public final static Logger log = Logger.getLogger(CheckSumUtil.class.getName());

    public static String generateChecksum(String parameters, String key) throws Exception {
        log.info("Generated String for calculating checksum is : " + parameters);
        // The key goes after the parameters, so the digest covers the parameters followed by the
        // key.
        parameters = parameters.concat(key);
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("SHA-256");
        } catch (Exception e1) {
            log.info("Exception in Checksum Algorithm" + e1.getMessage());
            throw new Exception(e1);
        }
        try {
            m.update(parameters.getBytes("UTF-8"));
        } catch (Exception e) {
            log.info("Issue in UTF-8 encoding " + e.getMessage());
            throw new Exception(e);
        }
        byte[] mdbytes = m.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mdbytes.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the low two, which pads
            // with a zero: byte 0x0A gives 266, then "10a", then "0a".
            sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    public static boolean isValidChecksum(String checksum, String result, String key) throws Exception {
        boolean isValid = false;
        String generatedCheckSum = generateChecksum(result, key);
        // The comparison is case-sensitive, so the supplied checksum must be lowercase hex to
        // match.
        if (checksum.equals(generatedCheckSum))
            isValid = true;
        return isValid;
    }
}
