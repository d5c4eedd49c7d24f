/*
 * Gson reads one section of a response into this class: the section's name and its list of
 * activity items.
 */
package com.evdevia.android.model.response

import com.google.gson.annotations.SerializedName

data class ActivityData(
    @SerializedName("data_list")
    val dataList: List<SingleActivityBean>,
    @SerializedName("section_name")
    val sectionName: String
)
