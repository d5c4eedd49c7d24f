/*
 * Holds one new episode parsed by Gson: its text, dates, highlight strings, image and launch URLs,
 * and the id of its program.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * Like Announcement, sectionPos has no SerializedName and is a var, so its value can be assigned
 * after parsing.
 */
data class NewEpisode(
    @SerializedName("content")
    val content: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("highlight")
    val highlight: List<String>,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("launch_url")
    val launchUrl: String,
    @SerializedName("program_id")
    val programId: Int,
    @SerializedName("publish_date")
    val publishDate: String,
    @SerializedName("title")
    val title: String,
    var sectionPos: Int
)
