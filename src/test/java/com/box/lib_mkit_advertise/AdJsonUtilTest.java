/*
 * Checks the one-element JSON array that AdJsonUtil builds for ad logs. The five positional
 * arguments map in order to atype, adId, adKey, location and rcode. buildAdJsonWithError adds
 * errorMsg as a sixth field, and any null argument leaves its key out entirely.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdJsonUtilTest {

    @Test
    public void buildsOneLogObjectWithTheGivenKeys() throws Exception {
        JSONArray array = new AdJsonUtil().buildAdJson("1", "ad7", "key7", "3", "200");
        assertEquals(1, array.length());
        JSONObject log = array.getJSONObject(0);
        assertEquals("1", log.getString("atype"));
        assertEquals("ad7", log.getString("adId"));
        assertEquals("key7", log.getString("adKey"));
        assertEquals("3", log.getString("location"));
        assertEquals("200", log.getString("rcode"));
        // The plain builder never writes errorMsg; only the error variant does.
        assertFalse(log.has("errorMsg"));

        JSONObject error = new AdJsonUtil().buildAdJsonWithError("1", "ad7", "key7", "3", "500", "no fill")
                .getJSONObject(0);
        assertEquals("no fill", error.getString("errorMsg"));
        assertEquals("500", error.getString("rcode"));
    }

    @Test
    public void nullValuesAreLeftOut() throws Exception {
        // adId, location and errorMsg are null here, so only atype, adKey and rcode remain, which
        // gives a length of 3.
        JSONObject log = new AdJsonUtil().buildAdJsonWithError("2", null, "k", null, "1", null)
                .getJSONObject(0);
        assertFalse(log.has("adId"));
        assertFalse(log.has("location"));
        assertFalse(log.has("errorMsg"));
        assertEquals(3, log.length());
    }
}
