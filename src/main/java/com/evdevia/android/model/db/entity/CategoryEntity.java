/*
 * Carries one category's display data (int id, name, app and web colour strings, image and
 * onboarding URLs) plus table and column name strings. The Builder collects values, and build()
 * hands itself to a private constructor that copies them through the setters. queryCategoryByName
 * reads a row through the category DAO from DatabaseHolder and waits for it, substituting a fixed
 * default when nothing matches.
 */
package com.evdevia.android.model.db.entity;

import androidx.room.EmptyResultSetException;

import com.evdevia.android.auth.DatabaseHolder;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class CategoryEntity {

    /**
     * Each column string is the snake_case form of the matching field name, such as webBgColor and
     * web_bg_color, so keep each pair in step when adding or renaming a field.
     */
    public static final String TABLE_CATEGORY = "category_entity";

    public static final String COL_ID = "id";
    public static final String COL_WEB_BG_COLOR = "web_bg_color";
    public static final String COL_NAME = "name";
    public static final String COL_WEB_ICON_IMG_URL = "web_icon_img_url";
    public static final String COL_TEXT_COLOR = "text_color";
    public static final String COL_BG_COLOR = "bg_color";
    public static final String COL_WEB_TEXT_COLOR = "web_text_color";
    public static final String COL_ONBOARDING_URL = "onboarding_url";
    public static final String COL_ICON_IMG_URL = "icon_img_url";

    private int id;

    private String webBgColor;

    private String name;

    private String webIconImgUrl;

    private String textColor;

    private String bgColor;

    private String webTextColor;

    private String onboardingUrl;

    private String iconImgUrl;

    /**
     * Values not given stay null, and id stays 0. build() may be called more than once, and each
     * call gives a new entity with the same values.
     */
    public static final class Builder {
        private int id;
        private String webBgColor;
        private String name;
        private String webIconImgUrl;
        private String textColor;
        private String bgColor;
        private String webTextColor;
        private String onboardingUrl;
        private String iconImgUrl;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder webBgColor(String val) {
            webBgColor = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder webIconImgUrl(String val) {
            webIconImgUrl = val;
            return this;
        }

        public Builder textColor(String val) {
            textColor = val;
            return this;
        }

        public Builder bgColor(String val) {
            bgColor = val;
            return this;
        }

        public Builder webTextColor(String val) {
            webTextColor = val;
            return this;
        }

        public Builder onboardingUrl(String val) {
            onboardingUrl = val;
            return this;
        }

        public Builder iconImgUrl(String val) {
            iconImgUrl = val;
            return this;
        }

        public CategoryEntity build() {
            return new CategoryEntity(this);
        }
    }

    /**
     * Every field but name is fixed, and name echoes the argument. So two missing names such as
     * "a" and "b" both come back with id 4446 and the same colours and images, differing only in
     * name.
     */
    private static CategoryEntity generatorDefaultCategory(String initName) {
        return new CategoryEntity.Builder()
                .id(4446)
                .webBgColor("#FF6A7C")
                .name(initName)
                .webIconImgUrl("https://static.example/558cea78e3e946d69e48d44d1a1c637c--web--icon--talkshow.png")
                .webTextColor("#FFFFFF")
                .textColor("#6060FF")
                .bgColor("#E7E7FF")
                .onboardingUrl("https://static.example/43d7e0f3caa54b3fa54958bc6722cf40--onboarding--talkshow.png")
                .iconImgUrl("https://static.example/df58602f02624e2d913f3d6952dcea05--icon--talkshow.png")
                .build();
    }

    /**
     * subscribeOn only moves the DAO query to the RxJava io scheduler. blockingGet still holds the
     * calling thread until the Single succeeds or fails, so the caller waits for the database
     * read.
     */
    public static CategoryEntity queryCategoryByName(String name) {

        // Falls back to a default category when no row matches the name
        return DatabaseHolder.getDatabase()
                .categoryDao()
                .queryCategoryByName(name)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    // Room's Single queries signal a result with no rows by emitting
                    // EmptyResultSetException, and only that type is turned into the default.
                    if (throwable instanceof EmptyResultSetException) {
                        return Single.just(generatorDefaultCategory(name));
                    } else {
                        // Other errors pass through unchanged, and blockingGet then throws them on
                        // the calling thread, wrapped in a RuntimeException if checked.
                        return Single.error(throwable);
                    }
                })
                .blockingGet();
    }

    /**
     * Leaves every string null and id 0, and the fields are then filled one at a time through the
     * setters.
     */
    public CategoryEntity() {
    }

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

    /**
     * Setters assign without checks, so any string, whether null or text that is not a colour, is
     * stored as given.
     */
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
     * Each setter touches only its own field, so the order of these calls does not matter. Routing
     * through the setters means any logic they gain also covers Builder-made entities.
     */
    private CategoryEntity(Builder builder) {
        setId(builder.id);
        setWebBgColor(builder.webBgColor);
        setName(builder.name);
        setWebIconImgUrl(builder.webIconImgUrl);
        setTextColor(builder.textColor);
        setBgColor(builder.bgColor);
        setWebTextColor(builder.webTextColor);
        setOnboardingUrl(builder.onboardingUrl);
        setIconImgUrl(builder.iconImgUrl);
    }
}
