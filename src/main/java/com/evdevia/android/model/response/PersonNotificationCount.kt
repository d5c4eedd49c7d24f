/*
 * Gson reads a notification count and status code into this.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

data class PersonNotificationCount(
    @SerializedName("count")
    val count: Int,
    @SerializedName("Status")
    val status: Int
)
