/*
 * Maps the upgrade-check JSON to two flags and a status code through @SerializedName. Gson reads
 * the fields directly, so the doubled "isIs" accessor names do not affect the mapping; absent keys
 * give false and 0.
 */
package com.evdevia.android.model.response.slash;

import com.google.gson.annotations.SerializedName;

public class UpgradeResBean {

    /**
     * force_upgrade : false
     * show_upgrade : false
     * Status : 0
     */
    @SerializedName("force_upgrade")
    private boolean isForceUpgrade;
    @SerializedName("show_upgrade")
    private boolean isShowUpgrade;
    @SerializedName("Status")
    private int status;

    public int getStatus() {
        return status;
    }

    public boolean isIsForceUpgrade() {
        return isForceUpgrade;
    }

    public boolean isIsShowUpgrade() {
        return isShowUpgrade;
    }

    public void setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    public void setIsShowUpgrade(boolean isShowUpgrade) {
        this.isShowUpgrade = isShowUpgrade;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
