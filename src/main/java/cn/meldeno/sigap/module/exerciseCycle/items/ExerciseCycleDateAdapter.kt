/*
 * Binds one timeline row for a cycle: the content area, an author tag with name and roles, the
 * date text, and backgrounds picked from the base class's isCompleted and isReady flags. A
 * rich-content cycle keeps a JSON object in content, and the row then shows a link card. That card
 * uses the JSON title and the first image as its cover, and a tap on it opens the link in the
 * hybrid browser. Any other cycle shows its raw content and opens the detail page on tap. Clicks
 * are reported to the optional UserInfoTagClickListener.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.navigateToDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.AutoDispose
import org.json.JSONObject

class ExerciseCycleDateAdapter(
        exerciseCycle: ExerciseCycle?,
        private val listener: UserInfoTagClickListener? = null
) : BaseExerciseCycleAdapter<DateViewHolder>(exerciseCycle) {


    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {

        if (exerciseCycle?.isRichContent == true) {
            holder.thirdLink.show()
            holder.contentLayout.hide()
            try {
                // rich content is a JSON object holding the link and its title
                val content = exerciseCycle!!.content
                // Malformed JSON throws here and lands in the catch, which blanks the title; the
                // cover and card click are then not set for this bind.
                val json = JSONObject(content)
                // A missing link key gives an empty string, and that string is still what
                // openHybridBrowser receives on click.
                val link = json.optString("link", "")

                holder.title.text = json.optString("title", "")
                // With no images, an empty URL is handed to load.
                holder.cover.load(exerciseCycle!!.images.firstOrNull() ?: "")
                holder.card
                        .clicks()
                        .`as`(AutoDispose.autoDisposable(holder))
                        .subscribe({
                            Router.openHybridBrowser(link)
                            listener?.onCycleClick(exerciseCycle!!)
                        }, {
                            it.printStackTrace()
                        })
            } catch (e: Throwable) {
                holder.title.text = ""
            }

        } else {
            holder.thirdLink.hide()
            holder.contentLayout.show()
            holder.content.content = exerciseCycle?.content ?: ""

            holder.contentLayout.clicks(holder)
                    .subscribe {
                        exerciseCycle?.let { cycle ->
                            listener?.onCycleClick(cycle)
                        }
                        Router.navigateToDetail(exerciseCycle!!)

                    }
        }

        // Without a user, the name is cleared and its click listener removed, so a reused holder
        // carries no tag from an earlier bind.
        if (exerciseCycle?.user == null) {
            holder.dateName.text = ""
            holder.dateName.setOnClickListener(null)
        }
        exerciseCycle?.user?.let { user ->
            holder.dateName.text = String.format("%s | %s", user.name, user.roles.joinToString(","))
            holder.dateName.clicks(holder)
                    .subscribe {
                        exerciseCycle?.let { cycle ->
                            listener?.onUserTagClick(user, cycle)
                        }
                    }
        }
        holder.date.text = exerciseCycle?.dateText
        // isCompleted is checked first, so it wins when both flags are true. When neither is true,
        // the three backgrounds keep whatever was last set on the holder.
        if (isCompleted) {
            holder.dateName.setBackgroundResource(android.R.color.white)
            holder.content.setBackgroundResource(android.R.color.white)
            holder.thirdLink.setBackgroundResource(R.color.white)
        }else if(isReady){
            holder.dateName.setBackgroundResource(R.drawable.bg_item_timeline_line_white)
            holder.content.setBackgroundResource(R.drawable.bg_item_timeline_line_white)
            holder.thirdLink.setBackgroundResource(R.drawable.bg_item_timeline_line_white)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_date, parent, false)
        return DateViewHolder(inflate)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemViewType(position: Int): Int = ExerciseCycleItemType.DATE.value

    /**
     * Both callbacks get the cycle bound at bind time; onUserTagClick also gets the user whose tag
     * was tapped.
     */
    interface UserInfoTagClickListener {
        fun onUserTagClick(user: User, exerciseCycle: ExerciseCycle)

        fun onCycleClick(exerciseCycle: ExerciseCycle)
    }
}
