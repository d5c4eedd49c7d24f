/*
 * Binding attribute load: Glide fetches the URL asynchronously and shows it in the ImageView.
 */
package com.evdevia.android.util.view

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("load")
fun load(imageView: ImageView, imageUrl: String?) {
    Glide.with(imageView.context)
        .load(imageUrl)
        .into(imageView)
}
