/*
 * Gson fills a count, the activity entries from key data, and a status code.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

data class PersonNotificationList(
    @SerializedName("count")
    val count: Int,
    @SerializedName("data")
    val activityData: List<ActivityData>,
    @SerializedName("Status")
    val status: Int
)
