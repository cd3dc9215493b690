/*
 * Parses a two-entry menu document with Gson and checks the entry count and each entry's
 * Android-availability flag, then checks that a document without a Menu key gives a null list
 * rather than an empty one.
 */
package com.pelnemex.eventapp.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class MenusModelTest {

    @Test
    public void parsesTheMenuFileTheEventDownloadStores() {
        String json = "{\"Menu\":[{\"ELM_DisplayName\":\"Sessions\",\"ELM_MenuName\":\"ActivityTypeList\","
                + "\"ELM_IsAndroidAvailable\":true,\"ELM_IsAuthReq\":false},{\"ELM_DisplayName\":\"Maps\"}]}";
        MenusModel model = new Gson().fromJson(json, MenusModel.class);
        assertEquals(2, model.getMenu().size());
        assertTrue(model.getMenu().get(0).isELM_IsAndroidAvailable());
        // The second entry has no ELM_IsAndroidAvailable key, so this passes only if a missing
        // flag reads as false.
        assertFalse(model.getMenu().get(1).isELM_IsAndroidAvailable());
        assertNull(new Gson().fromJson("{}", MenusModel.class).getMenu());
    }
}
