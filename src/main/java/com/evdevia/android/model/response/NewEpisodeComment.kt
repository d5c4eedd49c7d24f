/*
 * Holds a new comment on an episode, parsed by Gson; it carries both the episode_id and the
 * message_id, plus the text, dates, highlights and URLs.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * sectionPos is a var without SerializedName, so it can be filled in after parsing.
 */
data class NewEpisodeComment(
    @SerializedName("content")
    val content: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("episode_id")
    val episodeId: Int,
    @SerializedName("highlight")
    val highlight: List<String>,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("launch_url")
    val launchUrl: String,
    @SerializedName("message_id")
    val messageId: Int,
    @SerializedName("publish_date")
    val publishDate: String,
    @SerializedName("title")
    val title: String,
    var sectionPos: Int
)
