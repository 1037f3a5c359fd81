/*
 * Runs Content.getContentList and Category.getCategoryList on hand-built JSON arrays, and checks
 * that AppUtility.loadJSONFromAsset parses a bundled asset and returns null for a missing one.
 */
package com.ralvivel.ladyatl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parsing rules that the video browser rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

    @Test
    public void contentKeepsPresentKeysAndPrefersTheLargeThumbnail() throws Exception {
        // Of four elements (a full object, one with a null title and only a small thumbnail, a
        // number, an empty object), only the first two become entries.
        ArrayList<Content> list = Content.getContentList(new JSONArray("[{\"Title\":\"A\",\"Thumbnail\":\"s\","
                + "\"Thumbnail_Large\":\"l\",\"Content\":\"v\"},{\"Title\":null,\"Thumbnail\":\"s\"},7,{}]"));
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).getTitle());
        // When a large thumbnail is present, getThumbnail returns it instead of the small one.
        assertEquals("l", list.get(0).getThumbnail());
        assertEquals("l", list.get(0).getThumbnailLarge());
        assertEquals("v", list.get(0).getContent());
        assertNull(list.get(1).getTitle());
        assertEquals("s", list.get(1).getThumbnail());
        assertNull(list.get(1).getThumbnailLarge());
        assertNull(list.get(1).getContent());
        // A null array gives an empty list, not null.
        assertEquals(0, Content.getContentList(null).size());
    }

    @Test
    public void categoryReadsItsVideosAndStopsAtABadElement() throws Exception {
        // Parsing stops at the string "x", so the valid {"ID":4} after it is never read and the
        // list holds two entries.
        ArrayList<Category> list = Category.getCategoryList(new JSONArray("[{\"ID\":3,\"Name\":\"N\","
                + "\"Content\":[{\"Title\":\"T\"}]},{\"ID\":null,\"Content\":null},\"x\",{\"ID\":4}]"));
        assertEquals(2, list.size());
        assertEquals(3, list.get(0).getID());
        assertEquals("N", list.get(0).getName());
        assertEquals("T", list.get(0).getContentArrayList().get(0).getTitle());
        // A null ID reads as 0, and a null Content array leaves the video list null.
        assertEquals(0, list.get(1).getID());
        assertNull(list.get(1).getName());
        assertNull(list.get(1).getContentArrayList());
    }

    @Test
    public void assetLoadsAsJsonAndAMissingOneGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(6, AppUtility.loadJSONFromAsset(context, "videos.json").optJSONArray("Category").length());
        // A missing asset yields null instead of an exception.
        assertNull(AppUtility.loadJSONFromAsset(context, "missing.json"));
    }
}
