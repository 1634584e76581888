/*
 * Serializable holder that pairs a category type string with its list of HomeCategoryModel items,
 * so both can travel together in a Bundle or Intent. The setters keep the given list reference
 * rather than copying it.
 */
package com.selmelor.mynonu.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeSeeAllCategoryModel implements Serializable {

    private String categoryType;
    private ArrayList<HomeCategoryModel> homeCategoryModels_all;


    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public ArrayList<HomeCategoryModel> getHomeCategoryModels_all() {
        return homeCategoryModels_all;
    }

    public void setHomeCategoryModels_all(ArrayList<HomeCategoryModel> homeCategoryModels_all) {
        this.homeCategoryModels_all = homeCategoryModels_all;
    }
}
