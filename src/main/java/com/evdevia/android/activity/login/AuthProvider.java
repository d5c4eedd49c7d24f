package com.evdevia.android.activity.login;

/**
 * Each constant carries the string used for it in stored settings; fromValue maps that string back
 * to the constant.
 */
public enum AuthProvider {
    FACEBOOK("facebook"), GOOGLE("google-oauth2"), APPLE("apple-id");

    private String value;

    AuthProvider(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the {@link AuthProvider} represented by the given string.
     *
     * @param value the string to be converted
     * @return the corresponding {@link AuthProvider}, or null if none matches
     */
    public static AuthProvider fromValue(String value) {
        for (AuthProvider authType : values()) {
            if (authType.getValue().equals(value)) {
                return authType;
            }
        }

        return null;
    }
}
