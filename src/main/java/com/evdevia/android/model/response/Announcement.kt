/*
 * Holds one announcement parsed by Gson, with each JSON key given by a SerializedName, so
 * announcement_id fills announcementId.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * Only sectionPos has no SerializedName and is a var, so code can set the position after parsing.
 */
data class Announcement(
    @SerializedName("announcement_id")
    val announcementId: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("highlight")
    val highlight: List<String>,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("publish_date")
    val publishDate: String,
    @SerializedName("title")
    val title: String,
    var sectionPos: Int
)
