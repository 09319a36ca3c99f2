/*
 * Plain data holder, filled from the server keys cat_name, images and cid in CategoryFragment and
 * from the name, image and cid columns in CategoryDatabase2.
 */
package com.brarazo.tvserial.KaleereinWallpaper.models;

/**
 * One row of the server's answer: a category, or one wallpaper of a category, with its image URL.
 */
public class Category2 {
    private String categoryName;
    /**
     * The image URL. CategoryDatabase2 uses it as the primary key, so two entries with the same
     * URL become one row there.
     */
    private String image;
    private String categoryId;

    public Category2() {
    }

    public Category2(String categoryName, String image, String categoryId) {
        this.categoryName = categoryName;
        this.image = image;
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
