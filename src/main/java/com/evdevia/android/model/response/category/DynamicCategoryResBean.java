/*
 * Gson target for a category response with display styling: a status from the key Status and a
 * list of categories. Each category has an id, a name, colors and icon URLs for app and web, and
 * an onboarding URL. toCategoryEntity copies one parsed category into a CategoryEntity through
 * that entity's Builder, which is how parsed data reaches the db entity type.
 */
package com.evdevia.android.model.response.category;

import com.evdevia.android.model.db.entity.CategoryEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicCategoryResBean {

    /**
     * Read from the capitalized key Status; 0 if absent.
     */
    @SerializedName("Status")
    private int status;
    /**
     * The field name differs from the key, but getCategoryList and setCategoryList expose it under
     * the key's name.
     */
    @SerializedName("category_list")
    private List<DynamicCategoryBean> dynamicCategoryList;

    public List<DynamicCategoryBean> getCategoryList() {
        return dynamicCategoryList;
    }

    public int getStatus() {
        return status;
    }

    public void setCategoryList(List<DynamicCategoryBean> categoryList) {
        this.dynamicCategoryList = categoryList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Color fields are kept as the raw strings from the JSON; nothing here parses or validates
     * them.
     */
    public static class DynamicCategoryBean {

        /**
         * Defaults to 0 when the key id is missing, and toCategoryEntity passes that 0 on.
         */
        private int id;
        private String name;
        @SerializedName("bg_color")
        private String bgColor;
        /**
         * icon_img_url and web_icon_img_url are separate fields, so app and web can use different
         * icons.
         */
        @SerializedName("icon_img_url")
        private String iconImgUrl;
        @SerializedName("onboarding_url")
        private String onboardingUrl;
        @SerializedName("text_color")
        private String textColor;
        @SerializedName("web_icon_img_url")
        private String webIconImgUrl;
        @SerializedName("web_text_color")
        private String webTextColor;
        @SerializedName("web_bg_color")
        private String webBgColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getIconImgUrl() {
            return iconImgUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOnboardingUrl() {
            return onboardingUrl;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getWebBgColor() {
            return webBgColor;
        }

        public String getWebIconImgUrl() {
            return webIconImgUrl;
        }

        public String getWebTextColor() {
            return webTextColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setIconImgUrl(String iconImgUrl) {
            this.iconImgUrl = iconImgUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnboardingUrl(String onboardingUrl) {
            this.onboardingUrl = onboardingUrl;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setWebBgColor(String webBgColor) {
            this.webBgColor = webBgColor;
        }

        public void setWebIconImgUrl(String webIconImgUrl) {
            this.webIconImgUrl = webIconImgUrl;
        }

        public void setWebTextColor(String webTextColor) {
            this.webTextColor = webTextColor;
        }

        /**
         * Passes all nine fields to the entity Builder as they are, so absent keys arrive there as
         * null, or as 0 for id; each call builds a new entity.
         */
        public CategoryEntity toCategoryEntity() {
            return new CategoryEntity.Builder()
                    .id(this.id)
                    .bgColor(this.bgColor)
                    .iconImgUrl(this.iconImgUrl)
                    .name(this.name)
                    .onboardingUrl(this.onboardingUrl)
                    .textColor(this.textColor)
                    .webBgColor(this.webBgColor)
                    .webIconImgUrl(this.webIconImgUrl)
                    .webTextColor(this.webTextColor)
                    .build();

        }
    }
}
