/*
 * Shows a list of News items in a RecyclerView and diffs each submitted list by id and then by
 * content, so only changed rows are rebound. Each row forwards star taps and whole-row taps to an
 * OnNewsActionListener, passing the holder's position at the moment of the tap. Header images load
 * through Glide tied to the given fragment's lifecycle. Timestamps arrive as UTC ISO-8601 strings
 * and are rewritten in the device's time zone before display.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NewsItemBinding
import com.evronia.cpu_z_advance.Objects.News
import com.evronia.cpu_z_advance.R
import com.bumptech.glide.Glide
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class NewsAdapter3(
    private val listener: OnNewsActionListener,
    val fragment: Fragment
) :
    ListAdapter<News, NewsAdapter3.NewsViewHolder>(NewsAdapter3.NewsDiffCallback()) {


    inner class NewsViewHolder(private val binding: NewsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.starImage.setOnClickListener {
                // The position is read when the tap happens rather than when the row was bound, so
                // it follows later moves; for a row being removed it can be
                // RecyclerView.NO_POSITION (-1), and the listener receives that value as is.
                listener.onStarClicked(bindingAdapterPosition)
            }

            binding.root.setOnClickListener {
                // The title and header views are passed along with the position so the listener
                // can work with this row's views.
                listener.onItemClicked(bindingAdapterPosition, binding.titleText, binding.headerImage)
            }
        }

        fun bind(news: News) {
            // A null timestamp sets empty text, so a recycled holder never keeps the previous
            // row's time.
            binding.timestampText.text = news.timestamp?.let { formatTimestamp(it) } ?: ""
            binding.titleText.text = news.title
            // Both branches set an icon because a reused holder may still show the other state.
            if (news.starred) {
                binding.starImage.setImageResource(R.drawable.ic_star)

            } else {
                binding.starImage.setImageResource(R.drawable.ic_star_off)

            }

            // A quarter-size thumbnail shows first and the full image is decoded at 500x312; the
            // placeholder shows until the load finishes.
            Glide.with(fragment)
                .load(news.image)
                .placeholder(R.drawable.ic_broken_image)
                .thumbnail(0.25f)
                .override(500, 312)

                .into(binding.headerImage)



            binding.userText.text = news.user
        }
    }


    class NewsDiffCallback : DiffUtil.ItemCallback<News>() {
        override fun areItemsTheSame(oldItem: News, newItem: News): Boolean {
            return isSameId(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: News, newItem: News): Boolean {
            return isSameContent(oldItem, newItem)
        }

        fun isSameId(oldItem: News, newItem: News): Boolean {
            return oldItem.id == newItem.id
        }

        fun isSameContent(oldItem: News, newItem: News): Boolean {
            // When this returns false for items with the same id, ListAdapter rebinds that row in
            // place.
            return oldItem.Equals(newItem)
        }

    }

    private fun formatTimestamp(timestamp: String): String {
        // The output uses the device's default zone, so a UTC instant is shown in local time.
        val outputFormat =
            SimpleDateFormat("d MMM hh:mm aa", Locale.ENGLISH).apply {
                timeZone = TimeZone.getDefault()
            }

        val inputFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
                // The pattern treats Z as literal text, so the zone has to be set to UTC here, or
                // the time would be read as local.
                timeZone = TimeZone.getTimeZone("UTC")
            }

        return try {
            val date = inputFormat.parse(timestamp)
            outputFormat.format(date!!)
        } catch (e: ParseException) {
            // Fallback logic (manual substring)
            val monthDay = timestamp.substring(5, 16)
            // For the pattern yyyy-MM-ddTHH:mm..., characters 5 to 15 give "MM-ddTHH:mm", which
            // becomes "MM-dd HH:mm"; input shorter than 16 characters makes substring throw, and
            // this catch does not cover that.
            monthDay.replace("T", " ")

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Positions passed to these callbacks are adapter positions, so the implementer reads the item
     * from the adapter's current list.
     */
    interface OnNewsActionListener {
        fun onStarClicked(position: Int)
        fun onItemClicked(position: Int, titleView: View?, imageView: View?)
    }
}
