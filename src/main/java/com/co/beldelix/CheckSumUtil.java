/*
 * Computes a hex SHA-256 checksum over an object's sorted JSON with a secret appended, and
 * verifies a supplied checksum by recomputing it the same way.
 */
package com.co.beldelix;

import com.co.brisarex.COLibConstants;

import java.security.MessageDigest;

public class CheckSumUtil {

    public final static java.util.logging.Logger log = java.util.logging.Logger.getLogger(CheckSumUtil.class.getName());

    /**
     * A null request serializes to null, so the concat call throws NullPointerException; digest
     * and encoding failures are logged, then rethrown wrapped in a plain Exception.
     */
    public static String generateChecksum(Object request, String hmacSecret) throws Exception {
        String s = JsonUtils.serialize(request);
        log.info("Generated String for calculating checksum is : " + s);

        s = s.concat(hmacSecret);
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(COLibConstants.ALGO);
        } catch (Exception e) {
            log.info("Exception in Checksum Algorithm" + e.getMessage());
            throw new Exception(e);
        }

        try {
            md.update(s.getBytes(COLibConstants.ENCODING));
        } catch (Exception e) {
            log.info("Issue in " + COLibConstants.ENCODING + " encoding " + e.getMessage());
            throw new Exception(e);
        }

        byte byteData[] = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < byteData.length; i++)
            hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));

        return hexString.toString();
    }

    public static boolean isValidChecksum(String checksum, Object response,
                                          String hmacSecret) throws Exception {
        String expected = generateChecksum(response, hmacSecret);
        return MessageDigest.isEqual(checksum.getBytes(COLibConstants.ENCODING),
                expected.getBytes(COLibConstants.ENCODING));
    }
}
