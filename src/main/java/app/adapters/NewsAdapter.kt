/*
 * Lists News items as RecyclerView rows with a formatted time, a title, star state, a category tag
 * and a header image loaded through Glide in the given fragment. ListAdapter diffs submitted lists
 * with NewsDiffCallback, by id and then by every shown field. Taps on the star and on the row go
 * to NewsClickListener with the row position, and a row tap also hands over the title and image
 * views.
 */
package app.adapters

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
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class NewsAdapter(
    private val listener: NewsClickListener,
    val fragment:Fragment
) : ListAdapter<News, NewsAdapter.NewsViewHolder>(NewsDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Parses an ISO UTC timestamp with milliseconds and prints it in the default zone as the day,
     * the short month and 12-hour time, with a single space. On a ParseException it falls back to
     * the month-day and hour-minute slice, which throws for text shorter than 16 characters.
     */
    private fun formatNewsDate(dateString: String): String {
        var inputDate: Date? = null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("d MMM hh:mm aa", Locale.ENGLISH)
        outputFormat.timeZone = TimeZone.getDefault()
        try {
            inputDate = inputFormat.parse(dateString)
        } catch (e: ParseException) {
            return dateString.substring(5, 16).replace("T", " ")
        }
        return outputFormat.format(inputDate)
    }

    inner class NewsViewHolder(private val binding: NewsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.starImage.setOnClickListener {
                listener.onStarClick(bindingAdapterPosition)
            }
            binding.root.setOnClickListener {
                listener.onItemClick(bindingAdapterPosition, binding.titleText, binding.headerImage)
            }
        }

        fun bind(news: News) {
            // A null timestamp gives empty text, so a recycled row does not keep the previous
            // item's time.
            binding.timestampText.text = news.timestamp?.let { formatNewsDate(it) } ?: ""
            binding.titleText.text = news.title
            if (news.starred) {
                binding.starImage.setImageResource(R.drawable.filledstar)
            } else {
                binding.starImage.setImageResource(R.drawable.star)
            }
            val locale = Locale.ROOT

            // Locale.ROOT keeps the case mapping independent of the device language, so the tag
            // and the "news" check give the same result everywhere.
            binding.category.text = news.category.uppercase(locale)

            // Only "news", in any case, gets the news background. Every other category, including
            // an empty one, gets the review background.
            if (news.category.lowercase(locale).contentEquals("news")) {
                binding.category.setBackgroundResource(R.drawable.newstype)
            } else {
                binding.category.setBackgroundResource(R.drawable.reviewtype)
            }

            // No placeholder is set here, unlike the device rows.
            Glide.with(fragment)
                .load(news.image)
                .into(binding.headerImage)
        }
    }

    class NewsDiffCallback : DiffUtil.ItemCallback<News>() {
        override fun areItemsTheSame(oldItem: News, newItem: News): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: News, newItem: News): Boolean {
            // Every field shown on the row decides whether a matched row is rebound.
            return oldItem.title == newItem.title &&
                oldItem.starred == newItem.starred &&
                oldItem.image == newItem.image &&
                oldItem.timestamp == newItem.timestamp &&
                oldItem.category == newItem.category
        }
    }

    interface NewsClickListener {
        fun onStarClick(position: Int)
        fun onItemClick(position: Int, titleView: View?, imageView: View?)
    }
}
