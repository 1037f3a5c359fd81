/*
 * Models one content item with title, thumbnails, body text and description, and builds lists of
 * them from a JSON array. getContentList iterates the array and getContentFromJson copies each
 * known key into a new Content, logging the title first.
 */
package com.ralvivel.ladyatl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content {

    public static String tag = "Content";
    String Title;
    String Thumbnail;
    String Content;
    String Description;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getContent() {
        return Content;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Filled from the Thumbnail_Large key by getContentFromJson.
     */
    String ThumbnailLarge;

    public String getThumbnailLarge() {
        return ThumbnailLarge;
    }

    public void setThumbnailLarge(String thumbnailLarge) {
        this.ThumbnailLarge = thumbnailLarge;
    }

    /**
     * A null or empty array gives an empty list; a failure on one element ends the loop and
     * returns the items parsed before it.
     */
    public static ArrayList<Content> getContentList(JSONArray jsonArray) {
        ArrayList<Content> contentArrayList = new ArrayList<>();
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    contentArrayList.add(getContentFromJson(jsonArray.getJSONObject(index)));
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "Error : " + e.toString());
        }
        return contentArrayList;
    }

    /**
     * Keys are copied only when present and not JSON null; missing ones leave the field null, and
     * a type error halts parsing with the fields set so far.
     */
    private static Content getContentFromJson(JSONObject jsonObject) {
        Content content = new Content();
        try {
            LogUtil.e("getContentFromJson","Title : "+ jsonObject.optString("Title") );
            if (jsonObject.has("Title") && !jsonObject.isNull("Title")) {
                content.setTitle(jsonObject.getString("Title"));
            }

            if (jsonObject.has("Thumbnail") && !jsonObject.isNull("Thumbnail")) {
                content.setThumbnail(jsonObject.getString("Thumbnail"));
            }
            // Runs after the Thumbnail copy, so when Thumbnail_Large exists it replaces Thumbnail;
            // with both keys present, getThumbnail and getThumbnailLarge return the same large
            // value.
            if (jsonObject.has("Thumbnail_Large") && !jsonObject.isNull("Thumbnail_Large")) {
                content.setThumbnail(jsonObject.getString("Thumbnail_Large"));
            }
            if (jsonObject.has("Thumbnail_Large") && !jsonObject.isNull("Thumbnail_Large")) {
                content.setThumbnailLarge(jsonObject.getString("Thumbnail_Large"));
            }

            // Reads the JSON key Content into the Content field, which shares the class's name.
            if (jsonObject.has("Content") &&  !jsonObject.isNull("Content")) {
                content.setContent(jsonObject.getString("Content"));
            }
            if (jsonObject.has("Description") &&  !jsonObject.isNull("Description")) {
                content.setDescription(jsonObject.getString("Description"));
            }

        } catch (JSONException e) {
            LogUtil.e(tag, "Error : " + e.toString());
        }
        return content;
    }
}
