/*
 * Holds one item's author, category, id, image, tag and title; the snake_case properties carry no
 * SerializedName.
 */
package com.evdevia.android.model.response

data class Import(
    val author_name: String,
    val category: String,
    val id: Int,
    val image_url: String,
    val tag: String,
    val title: String
)
