/*
 * Turns an object into JSON with empty values omitted and properties sorted by name, so objects
 * with equal content give the same string for checksums and intent extras.
 */
package com.co.beldelix;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {

    public final static java.util.logging.Logger log = java.util.logging.Logger.getLogger(JsonUtils.class.getName());


    public static String serialize(Object request) throws Exception {
        String json = null;
        // A null input returns null rather than the text "null", and a fresh mapper is configured
        // on every call.
        if (request != null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            mapper.configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true);

            try {
                json = mapper.writeValueAsString(request);
            } catch (Exception e) {
                log.info("Exception in serializing object : " + e.getMessage());
                throw new Exception(e);
            }
        }
        return json;
    }


}
