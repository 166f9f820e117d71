/*
 * The mapper is configured once when the class loads and is never changed afterwards. getMapper
 * and getInstance return that same instance.
 */
package app.core;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The app's one Jackson mapper. Unknown fields are skipped, because replies carry more than the
 * models hold (the login reply's progress and token next to the User fields).
 */
public class JsonHelper {
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getMapper() {
        return mapper;
    }

    public static ObjectMapper getInstance() {
        return mapper;
    }
}
