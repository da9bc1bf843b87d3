/*
 * Shows a fixed list of drawables in a RecyclerView with one page per image. onCreateViewHolder
 * inflates the page layout and keeps its ImageView in the holder. onBindViewHolder puts the
 * drawable at that position into it, and the item count is the list size.
 */
package com.telviza.programmablecalculator.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.telviza.programmablecalculator.R

class ImageViewPageAdapter(private val context: Context, private val mImageSrc: List<Drawable>): RecyclerView.Adapter<ImageViewPageAdapter.ImageViewHolder>() {
    open class ImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val helpImage: ImageView = itemView.findViewById(R.id.viewpage_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // Passing false leaves attaching the view to RecyclerView, which adds it to the parent
        // itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.content_viewpage_image, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.helpImage.setImageDrawable(mImageSrc[position])
    }

    override fun getItemCount(): Int = mImageSrc.size
}
