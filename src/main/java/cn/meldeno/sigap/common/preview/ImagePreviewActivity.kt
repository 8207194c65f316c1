/*
 * Builds a full-screen pager of pictures with a position counter in code, without a layout file.
 * start packs the list and the start index into the intent; onCreate reads them back, clamps the
 * index and sets up the counter. Each page is an ImageView loaded by Glide, and a tap on any page
 * closes the activity.
 */
package cn.meldeno.sigap.common.preview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

/**
 * Shows pictures (URLs or local URIs) full screen, one page each, starting at the given index;
 * a tap on a picture closes the page.
 */
open class ImagePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, so the pager has no pages and the counter stays
        // blank.
        val images = intent.getStringArrayListExtra(EXTRA_IMAGES) ?: arrayListOf()
        val counter = TextView(this).apply {
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        val pager = ViewPager(this).apply {
            adapter = ImagePagerAdapter(images)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Positions are zero-based, so the second page of five reads "2/5".
                    counter.text = "${position + 1}/${images.size}"
                }
            })
        }
        // Clamps the requested index into the list, e.g. 7 with 3 images becomes 2 and -1 becomes
        // 0; with no images the range is just 0.
        val index = intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, maxOf(images.size - 1, 0))
        pager.currentItem = index
        // Sets the starting page's counter here, since onPageSelected only follows page changes;
        // an empty list shows nothing instead of "1/0".
        counter.text = if (images.isEmpty()) "" else "${index + 1}/${images.size}"
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(pager)
            // The top margin is 32 dp scaled to pixels, e.g. 64 px at density 2.0.
            addView(counter, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            ).apply { topMargin = (32 * resources.displayMetrics.density).toInt() })
        })
    }

    private inner class ImagePagerAdapter(private val images: List<String>) : PagerAdapter() {
        override fun getCount() = images.size

        /**
         * Each page's key is its ImageView, returned by instantiateItem, so identity is the match.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                // A tap on any page ends the activity.
                setOnClickListener { finish() }
            }
            // Glide ties the load to the activity's lifecycle, so it stops when the activity is
            // destroyed.
            Glide.with(this@ImagePreviewActivity).load(images[position]).into(image)
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_INDEX = "default_position"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, images: List<String>, index: Int = 0) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
                .putStringArrayListExtra(EXTRA_IMAGES, ArrayList(images))
                .putExtra(EXTRA_INDEX, index)
            // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
