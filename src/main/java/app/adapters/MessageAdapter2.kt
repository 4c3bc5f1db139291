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
 * The row whose id matches answerKey shows f. currentUser decides which rows show d.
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
        init {
            binding.g.setOnClickListener {
                listener.onLikeClick(bindingAdapterPosition)
            }

            // Returning true consumes the long press, so the plain click on g does not also fire.
            binding.g.setOnLongClickListener {
                listener.onLikeLongClick(bindingAdapterPosition)
                true
            }

            binding.b.setOnClickListener {
                listener.onDislikeClick(bindingAdapterPosition)
            }

            binding.n.setOnClickListener {
                listener.onDeleteClick(bindingAdapterPosition)
            }

            binding.s.setOnClickListener {
                listener.onReplyClick(bindingAdapterPosition)
            }

            // The dislike long-press is on the message text m, not on the dislike button b.
            binding.m.setOnLongClickListener {
                listener.onDislikeLongClick(bindingAdapterPosition)
                true
            }

            binding.e.setOnClickListener {
                listener.onFlagClick(bindingAdapterPosition)
            }

            binding.d.setOnClickListener {
                listener.onShareClick(bindingAdapterPosition)
            }

            binding.k.setOnClickListener {
                listener.onUserClick(bindingAdapterPosition)
            }
            // A click on the row itself only reads the position; no listener is notified
            binding.root.setOnClickListener {
                bindingAdapterPosition
            }
        }

        fun bind(answer: FriendlyMessage) {

            binding.r.text = formatAnswerTime(answer.time)
            binding.k.text=answer.name
            binding.m.text = answer.text.trim()
            binding.h.text = answer.votes.toString()
            binding.c.text = answer.dvotes.toString()

            // The literal string "null" means no reply. Both checks set q and the replaytext check
            // runs last, so a reply name with replaytext "null" still ends with q hidden.
            if (answer.replayname != "null") {
                binding.p.text = answer.replayname
                binding.p.visibility = View.VISIBLE
                binding.q.visibility = View.VISIBLE
            } else {
                binding.p.text = ""
                binding.p.visibility = View.GONE
                binding.q.visibility = View.GONE
            }

            if (answer.replaytext != "null") {
                binding.o.text = answer.replaytext
                binding.o.visibility = View.VISIBLE
                binding.q.visibility = View.VISIBLE
            } else {
                binding.o.text = ""
                binding.o.visibility = View.GONE
                binding.q.visibility = View.GONE
            }

            // The id match ignores case.
            if (answer.id.equals(answerKey, ignoreCase = true)) {
               binding.f.visibility= View.VISIBLE
            } else {
               binding.f.visibility = View.GONE
            }

            // If liked and disliked are both true, liked wins.
            if (!answer.liked && !answer.disliked) {
                binding.g.setImageResource(R.drawable.ic_thumb_up_black_24dp)
                binding.b.setImageResource(R.drawable.ic_thumb_down_black_24dp)
            } else if (answer.liked) {
                binding.g.setImageResource(R.drawable.ic_thumb_filled_up_black_24dp)
                binding.b.setImageResource(R.drawable.ic_thumb_down_black_24dp)
            } else {
                binding.g.setImageResource(R.drawable.ic_thumb_up_black_24dp)
                binding.b.setImageResource(R.drawable.ic_thumb_filled_down_black_24dp)
            }

                        // d, which reports share clicks, shows only on the current user's own
                        // answer timed within the last day. A null user, current user or time
                        // hides it.
                        if (answer.user != null && currentUser != null && answer.user == currentUser.uid) {
                            val time = answer.time
                            if (time != null) {
                            // The time has "T" replaced with apisJiq.ihoXv before it is matched
                            // against isWithinDay's pattern.
                            if (isWithinDay(time.replace("T", apisJiq.ihoXv))) {
                                binding.d.visibility = View.VISIBLE
                            } else {
                                binding.d.visibility = View.GONE
                            }
                        } else {
                            binding.d.visibility = View.GONE
                        }
                } else {
                    binding.d.visibility = View.GONE
                }


            // Only the key's presence counts; its stored value is never read.
            if (MyApplication.secondaryPreferences.contains("flagedanswers" + answer.id)) {
                binding.e.setImageResource(R.drawable.ic_flag_filled_black_24dp)
            } else {
                binding.e.setImageResource(R.drawable.ic_flag_black_24dp)
            }

            // A null photourl hides the avatar l instead of showing the placeholder.
            if(answer.photourl!=null) {
               binding.l.visibility=View.VISIBLE
                Glide.with(binding.l.getContext()).load(answer.photourl)
                    .placeholder(R.drawable.profile).into(
                        binding.l
                    )
            }else{
                binding.l.visibility=View.GONE
            }

            binding.j.visibility=View.VISIBLE
            val badgeid= answer.badgeid
            // Badge ids 1, 2 and 3 map to bronze, silver and gold. Any other value hides j, which
            // is made visible just above.
            if(badgeid==1L){
                binding.j.setImageResource(R.drawable.bronze_icon)
            }else if(badgeid==2L){
                binding.j.setImageResource(R.drawable.silver_icon)
            }else if(badgeid==3L){
                binding.j.setImageResource(R.drawable.gold_icon)
            }else{
                binding.j.visibility=View.GONE
            }

        }
    }


    class MessageDiffCallback : DiffUtil.ItemCallback<FriendlyMessage>() {
        override fun areItemsTheSame(oldItem: FriendlyMessage, newItem: FriendlyMessage): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: FriendlyMessage,
            newItem: FriendlyMessage
        ): Boolean {
            // Only the text and the two vote counts decide whether a matched row is rebound.
            return oldItem.text == newItem.text &&
                    oldItem.votes == newItem.votes &&
                    oldItem.dvotes == newItem.dvotes
        }
    }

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
            return iDay >= currentTime - date.time
        } catch (e: ParseException) {
        }
        return false
    }


/**
 * Same parsing as the news list, but the output has two spaces between month and time. The
 * fallback keeps characters 5 to 15 and needs at least 16.
 */
private fun formatAnswerTime(dateString: String): String {
    var inputDate: Date? = null
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    val outputFormat = SimpleDateFormat("d MMM  hh:mm aaa", Locale.ENGLISH)
    outputFormat.timeZone = TimeZone.getDefault()
    try {
        inputDate = inputFormat.parse(dateString)
    } catch (e: ParseException) {
        return dateString.substring(5, 16).replace("T", " ")
    }
    return outputFormat.format(inputDate)
}

}
