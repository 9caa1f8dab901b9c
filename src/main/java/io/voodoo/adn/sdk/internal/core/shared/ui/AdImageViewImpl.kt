/*
 * Image button that shows one ad image. render decodes a file on the IO dispatcher and then sets
 * the bitmap, and show makes the view visible and reports the display. Click coordinates from
 * setCoordinateClickListener go to whatever listener setListener stored. Measuring keeps the
 * image's aspect ratio when one side is zero.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdImageViewImpl(context: Context) : AppCompatImageButton(context), AdImageView {

    /**
     * Null until setListener is called, so clicks or show before then notify nobody.
     */
    private var listener: AdImageViewListener? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // adjustViewBounds with FIT_CENTER scales the image to fit inside the bounds while keeping
        // its proportions.
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER

        setCoordinateClickListener { xyCoordinate ->
            listener?.onClicked(xyCoordinate)
        }
    }

    override fun setListener(viewListener: AdImageViewListener) {
        this.listener = viewListener
    }

    @Suppress("RedundantOverride")
    override fun setTag(value: String) {
        super.setTag(value)
    }

    /**
     * setImageBitmap runs after withContext returns, back on the caller's dispatcher. Any
     * Throwable from decoding or setting the bitmap maps to the same failure message.
     */
    override suspend fun render(file: File): Result<Unit, String> {
        try {
            // A null decode result fails the non-null check and is reported as a decode error
            val bitmap: Bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(file.absolutePath)
            }
            setImageBitmap(bitmap)
            return Result.Success(Unit)
        } catch (e: Throwable) {
            return Result.Failure("decodeImageError")
        }
    }

    override fun show() {
        // Visibility is set before onDisplayed fires, so the listener sees a visible view.
        visibility = View.VISIBLE
        listener?.onDisplayed()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val drawable = drawable

            if (drawable == null) {
                setMeasuredDimension(0, 0)
            } else {
                val widthSize = MeasureSpec.getSize(widthMeasureSpec)
                val heightSize = MeasureSpec.getSize(heightMeasureSpec)
                // Only sizes are read, never spec modes. Example: width 400, height 0, drawable
                // 200x100 gives 400 by 400*100/200, which is 400x200.
                if (heightSize == 0 && widthSize == 0) {
                    setMeasuredDimension(widthSize, heightSize)
                } else if (heightSize == 0) {

                    //Set the size of the image to match the width of the imageView container
                    setMeasuredDimension(widthSize, widthSize * drawable.intrinsicHeight / drawable.intrinsicWidth)
                } else if (widthSize == 0) {

                    //Set the size of the image to match the height of the imageView container
                    setMeasuredDimension(heightSize * drawable.intrinsicWidth / drawable.intrinsicHeight, heightSize)
                } else {

                    //Purely set the size to those given.
                    //Note: this can cause a skewed image.
                    setMeasuredDimension(widthSize, heightSize)
                }
            }
        } catch (e: Throwable) {
            // Reached, for example, when an intrinsic dimension is 0 and the integer division
            // throws; default ImageView measuring then applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun destroy() {
        // Drops the displayed bitmap; the listener stays set.
        setImageBitmap(null)
    }

    override fun adView(): AdImageViewImpl {
        return this
    }
}
