/*
 * Models a category with an ID, name, icon and list of Content items, and builds lists of them
 * from a JSON array. getCategoryList walks the array, getCategoryFromJson fills each Category from
 * the keys it finds, and the nested Content array is handed to Content.getContentList.
 */
package com.ralvivel.ladyatl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    int ID;

    public static String tag = "Category";

    String Name;

    String Icon;
    ArrayList<Content> contentArrayList;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<Content> getContentArrayList() {
        return contentArrayList;
    }

    public void setContentArrayList(ArrayList<Content> contentArrayList) {
        this.contentArrayList = contentArrayList;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns an empty list for a null or empty array; if reading one element fails, the loop
     * stops and the categories built so far are returned.
     */
    public static ArrayList<Category> getCategoryList(JSONArray jsonArray) {
        ArrayList<Category> categoryArrayList = new ArrayList<>();
        try {
            if (jsonArray != null && jsonArray.length() > 0 ) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    categoryArrayList.add(getCategoryFromJson(jsonArray.getJSONObject(index)));
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "Error : " + e.toString());
        }
        return categoryArrayList;
    }

    /**
     * Each key is copied only when present and not JSON null, so absent keys leave the field at
     * its default (0 for ID, null otherwise); a value of the wrong type stops parsing and keeps
     * the fields already set.
     */
    private static Category getCategoryFromJson(JSONObject jsonObject){
        Category category = new Category();
        try {
            if (jsonObject.has("ID") && !jsonObject.isNull("ID")) {
                category.setID(jsonObject.getInt("ID"));
            }
            if (jsonObject.has("Name") && !jsonObject.isNull("Name")) {
                category.setName(jsonObject.getString("Name"));
            }
            if (jsonObject.has("Icon") &&  !jsonObject.isNull("Icon")) {
                category.setIcon(jsonObject.getString("Icon"));
            }
            if (jsonObject.has("Content") &&!jsonObject.isNull("Content")) {
                category.setContentArrayList(Content.getContentList(jsonObject.getJSONArray("Content")));
            }

        } catch (JSONException e) {
            LogUtil.e(tag, "Error : " + e.toString());
        }
        return category;
    }
}
