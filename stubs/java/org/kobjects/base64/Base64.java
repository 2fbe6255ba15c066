// Stand-in for the kobjects Base64 class of ksoap2-android (not served by any registry):
// decodes Base64 text, line breaks and other whitespace ignored.
package org.kobjects.base64;

public class Base64 {
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
