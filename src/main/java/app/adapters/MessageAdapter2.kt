/*
 * Renders FriendlyMessage answers as RecyclerView rows, each with an author, a time, the text,
 * vote counts, an optional quoted reply, a best-answer mark, flag state, an avatar and a badge.
 * Each holder wires its buttons once to the MessageClickListener and passes only the row position,
 * which leaves the host to act on votes, replies, flags, deletion and sharing. MessageDiffCallback
 * diffs rows by id, then by text and vote counts. Two private helpers turn the UTC timestamp into
 * local display text and decide whether the share button appears.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MessageItemBinding
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.Objects.FriendlyMessage
import com.evronia.cpu_z_advance.R
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseUser
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import M6.yrNI.apisJiq

/**
 * The row whose id matches answerKey shows bestAnswer. currentUser decides which rows show shareButton.
 */
class MessageAdapter2(
    private val listener: MessageClickListener,
    val answerKey: String,
    val currentUser: FirebaseUser?
) : ListAdapter<FriendlyMessage, MessageAdapter2.MessageViewHolder>(MessageDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class MessageViewHolder(private val binding: MessageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listeners are attached once per holder, not in bind, so each one reads
         * bindingAdapterPosition when tapped. That value is RecyclerView.NO_POSITION (-1) once the
         * holder no longer has a position.
         */
        init {
            binding.likeButton.setOnClickListener {
                listener.onLikeClick(bindingAdapterPosition)
            }

            // Returning true consumes the long press, so the plain click on likeButton does not also fire.
            binding.likeButton.setOnLongClickListener {
                listener.onLikeLongClick(bindingAdapterPosition)
                true
            }

            binding.dislikeButton.setOnClickListener {
                listener.onDislikeClick(bindingAdapterPosition)
            }

            binding.deleteButton.setOnClickListener {
                listener.onDeleteClick(bindingAdapterPosition)
            }

            binding.replyButton.setOnClickListener {
                listener.onReplyClick(bindingAdapterPosition)
            }

            // The dislike long-press is on the message text answerText, not on dislikeButton.
            binding.answerText.setOnLongClickListener {
                listener.onDislikeLongClick(bindingAdapterPosition)
                true
            }

            binding.flagButton.setOnClickListener {
                listener.onFlagClick(bindingAdapterPosition)
            }

            binding.shareButton.setOnClickListener {
                listener.onShareClick(bindingAdapterPosition)
            }

            binding.answerName.setOnClickListener {
                listener.onUserClick(bindingAdapterPosition)
            }
            // A click on the row itself only reads the position; no listener is notified
            binding.root.setOnClickListener {
                bindingAdapterPosition
            }
        }

        fun bind(answer: FriendlyMessage) {

            // answer.time goes through formatAnswerTime, which turns the UTC ISO timestamp into
            // local time text.
            binding.answerTime.text = formatAnswerTime(answer.time)
            binding.answerName.text=answer.name
            binding.answerText.text = answer.text.trim()
            binding.likeCount.text = answer.votes.toString()
            binding.dislikeCount.text = answer.dvotes.toString()

            // The literal string "null" means no reply. Both checks set replyBox and the replaytext check
            // runs last, so a reply name with replaytext "null" still ends with replyBox hidden.
            if (answer.replayname != "null") {
                binding.replyName.text = answer.replayname
                binding.replyName.visibility = View.VISIBLE
                binding.replyBox.visibility = View.VISIBLE
            } else {
                binding.replyName.text = ""
                binding.replyName.visibility = View.GONE
                binding.replyBox.visibility = View.GONE
            }

            if (answer.replaytext != "null") {
                binding.replyText.text = answer.replaytext
                binding.replyText.visibility = View.VISIBLE
                binding.replyBox.visibility = View.VISIBLE
            } else {
                binding.replyText.text = ""
                binding.replyText.visibility = View.GONE
                binding.replyBox.visibility = View.GONE
            }

            // The match ignores case, so an id "Ab1" and a key "ab1" both mark the row as the best
            // answer.
            if (answer.id.equals(answerKey, ignoreCase = true)) {
               binding.bestAnswer.visibility= View.VISIBLE
            } else {
               binding.bestAnswer.visibility = View.GONE
            }

            // Vote state picks the thumb icons. Neither flag gives two outlines, liked fills the
            // up thumb, and disliked alone fills the down thumb. If both are true, liked wins.
            if (!answer.liked && !answer.disliked) {
                binding.likeButton.setImageResource(R.drawable.ic_thumb_up_black_24dp)
                binding.dislikeButton.setImageResource(R.drawable.ic_thumb_down_black_24dp)
            } else if (answer.liked) {
                binding.likeButton.setImageResource(R.drawable.ic_thumb_filled_up_black_24dp)
                binding.dislikeButton.setImageResource(R.drawable.ic_thumb_down_black_24dp)
            } else {
                binding.likeButton.setImageResource(R.drawable.ic_thumb_up_black_24dp)
                binding.dislikeButton.setImageResource(R.drawable.ic_thumb_filled_down_black_24dp)
            }

                        // shareButton, which reports share clicks, shows only on the current user's own
                        // answer timed within the last day. A null user, current user or time
                        // hides it.
                        if (answer.user != null && currentUser != null && answer.user == currentUser.uid) {
                            val time = answer.time
                            if (time != null) {
                            if (isWithinDay(time.replace("T", apisJiq.ihoXv))) {
                                binding.shareButton.visibility = View.VISIBLE
                            } else {
                                binding.shareButton.visibility = View.GONE
                            }
                        } else {
                            binding.shareButton.visibility = View.GONE
                        }
                } else {
                    binding.shareButton.visibility = View.GONE
                }


            // Only the presence of the key "flagedanswers" plus the answer id in
            // secondaryPreferences is checked, and its stored value is not read. Both branches set
            // the icon, so a recycled row keeps no old flag state.
            if (MyApplication.secondaryPreferences.contains("flagedanswers" + answer.id)) {
                binding.flagButton.setImageResource(R.drawable.ic_flag_filled_black_24dp)
            } else {
                binding.flagButton.setImageResource(R.drawable.ic_flag_black_24dp)
            }

            // A null photourl hides answerAvatar instead of showing the placeholder.
            if(answer.photourl!=null) {
               binding.answerAvatar.visibility=View.VISIBLE
                Glide.with(binding.answerAvatar.getContext()).load(answer.photourl)
                    .placeholder(R.drawable.profile).into(
                        binding.answerAvatar
                    )
            }else{
                binding.answerAvatar.visibility=View.GONE
            }

            binding.answerBadge.visibility=View.VISIBLE
            val badgeid= answer.badgeid
            // Badge ids 1, 2 and 3 map to bronze, silver and gold. Any other value hides answerBadge, which
            // is made visible just above.
            if(badgeid==1L){
                binding.answerBadge.setImageResource(R.drawable.bronze_icon)
            }else if(badgeid==2L){
                binding.answerBadge.setImageResource(R.drawable.silver_icon)
            }else if(badgeid==3L){
                binding.answerBadge.setImageResource(R.drawable.gold_icon)
            }else{
                binding.answerBadge.visibility=View.GONE
            }

        }
    }


    /**
     * Decides how submitList updates rows: identity comes from id, and content comes from the text
     * and the two vote counts.
     */
    class MessageDiffCallback : DiffUtil.ItemCallback<FriendlyMessage>() {
        override fun areItemsTheSame(oldItem: FriendlyMessage, newItem: FriendlyMessage): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: FriendlyMessage,
            newItem: FriendlyMessage
        ): Boolean {
            // Only text, votes and dvotes count as content. A new list that differs only in
            // another field, such as liked or replytext, does not rebind that row.
            return oldItem.text == newItem.text &&
                    oldItem.votes == newItem.votes &&
                    oldItem.dvotes == newItem.dvotes
        }
    }

    /**
     * Each callback gets the bindingAdapterPosition read at the moment of the tap, not the item
     * itself.
     */
    interface MessageClickListener {
        fun onLikeClick(position: Int)
        fun onDislikeClick(position: Int)
        fun onReplyClick(position: Int)
        fun onUserClick(position: Int)
        fun onFlagClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onLikeLongClick(position: Int)
        fun onShareClick(position: Int)
        fun onDislikeLongClick(position: Int)


    }
    /**
     * True when the parsed time is at most 86,400,000 ms before now. Any future time is also true,
     * since the difference is then negative. Only the leading "yyyy-MM-dd HH:mm" is read, in
     * UTC, and unparseable text gives false.
     */
    private fun isWithinDay(datetime: String): Boolean {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val date = formatter.parse(datetime)
            val currentTime = System.currentTimeMillis()
            val iDay = 24 * 60 * 60 * 1000 // one day in milliseconds
            // Example: a time two hours back gives a difference of 7,200,000 ms, which is not
            // above 86,400,000, so the result is true. A time 25 hours back gives 90,000,000 and
            // false.
            return iDay >= currentTime - date.time
        } catch (e: ParseException) {
        }
        return false
    }


/**
 * Parses the full "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" form as UTC and prints it in the device's default
 * zone as the day, the short month, two spaces, then 12-hour time with AM or PM. Text that fails
 * to parse falls back to characters 5 to 15, the month-day and hour-minute part, with T turned
 * into a space. Text shorter than 16 characters makes that substring throw.
 */
private fun formatAnswerTime(dateString: String): String {
    var inputDate: Date? = null
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    val outputFormat = SimpleDateFormat("d MMM  hh:mm aaa", Locale.ENGLISH)
    // The output follows the device zone, so the same stored time shows differently on phones in
    // different zones.
    outputFormat.timeZone = TimeZone.getDefault()
    try {
        inputDate = inputFormat.parse(dateString)
    } catch (e: ParseException) {
        return dateString.substring(5, 16).replace("T", " ")
    }
    return outputFormat.format(inputDate)
}

}
