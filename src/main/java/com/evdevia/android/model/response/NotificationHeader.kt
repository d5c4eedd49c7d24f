/*
 * Pairs a type string with a section position; neither property has a SerializedName.
 */
package com.evdevia.android.model.response

data class NotificationHeader(
    val type: String,
    val sectionPos: Int
)
