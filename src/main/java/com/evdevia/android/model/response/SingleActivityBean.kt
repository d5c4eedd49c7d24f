/*
 * Wraps one activity entry with four payload objects (announcement, new episode, episode comment,
 * producer-liked comment) beside a type string, each read by Gson from its snake_case key.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

data class SingleActivityBean(
    @SerializedName("announcement")
    val announcement: Announcement,
    @SerializedName("new_episode")
    val newEpisode: NewEpisode,
    @SerializedName("new_episode_comment")
    val newEpisodeComment: NewEpisodeComment,
    @SerializedName("producer_like_comment")
    val producerLikeComment: ProducerLikeComment,
    @SerializedName("type")
    val type: String
)
