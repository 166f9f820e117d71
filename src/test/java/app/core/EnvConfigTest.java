package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnvConfigTest {

    @Test
    public void systemPropertyOverridesUrlButNotTamper() {
        System.setProperty("chipstone.client.url", "http://127.0.0.1:1234");
        System.setProperty("chipstone.tamper", "false");
        try {
            assertEquals("http://127.0.0.1:1234", EnvConfig.getInstance().getClientUrl());
            assertTrue(EnvConfig.getInstance().isTamper());
        } finally {
            System.clearProperty("chipstone.client.url");
            System.clearProperty("chipstone.tamper");
        }
    }

    @Test
    public void mapperSkipsUnknownFields() throws Exception {
        IntPair pair = JsonHelper.getInstance().readValue("{\"first\":3,\"second\":5,\"accessToken\":\"t\"}", IntPair.class);
        assertEquals(3, pair.getFirst());
    }
}
