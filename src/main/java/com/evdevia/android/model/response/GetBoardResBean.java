/*
 * Gson target for a board response: an integer status read from the capitalized key Status, a list
 * of categories each with an id and a name, and a favorite list whose element type is left open.
 */
package com.evdevia.android.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBoardResBean {

    @SerializedName("Status")
    private int status;
    @SerializedName("category_list")
    private List<BoardCategoryListBean> categoryList;
    /**
     * With List<?>, Gson picks element types itself, so JSON objects arrive as maps and numbers as
     * doubles rather than as typed beans.
     */
    @SerializedName("favorite_list")
    private List<?> favoriteList;

    public List<BoardCategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<?> getFavoriteList() {
        return favoriteList;
    }

    public int getStatus() {
        return status;
    }

    public void setCategoryList(List<BoardCategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public void setFavoriteList(List<?> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Field names match the JSON keys id and name directly.
     */
    public static class BoardCategoryListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
