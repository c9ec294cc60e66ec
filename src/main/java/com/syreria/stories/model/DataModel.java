/*
 * One list section, holding a header title and its books; MainActivity builds one from each JSON
 * section. The getter returns the stored list itself, not a copy.
 */
package com.syreria.stories.model;

import java.util.ArrayList;

public class DataModel {
    String headerTitle;
    ArrayList<ItemModel> allDetailsItemsInScetion;

    public DataModel(String headerTitle, ArrayList<ItemModel> allDetailsItemsInScetion) {
        this.headerTitle = headerTitle;
        this.allDetailsItemsInScetion = allDetailsItemsInScetion;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public ArrayList<ItemModel> getAllDetailsItemsInScetion() {
        return allDetailsItemsInScetion;
    }
}
