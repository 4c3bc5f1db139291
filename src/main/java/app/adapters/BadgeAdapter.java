/*
 * Shows badge records as rows, each with the badge name, an icon chosen from that name and a short
 * date. onCreateViewHolder inflates a row and wraps it in BadgeViewHolder, which looks up its
 * three views once and makes itself the row's click handler. onBindViewHolder casts the holder and
 * passes it to bindItem, which reads the Message at that position. Clicks go to the
 * OnBadgeClickListener set through setListener or the public field, with the row's position at
 * click time.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.Objects.Message;
import com.evronia.cpu_z_advance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BadgeAdapter extends RecyclerView.Adapter {

    /**
     * May stay null; onClick checks it, so taps before setListener are ignored.
     */
    public OnBadgeClickListener listener;
    public LayoutInflater inflater;
    /**
     * Raw list kept by reference, not copied; bindItem casts every element it reads to Message, so
     * any other element type throws ClassCastException on bind.
     */
    public List items;

    private Context context;

    public BadgeAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

    }

    /**
     * Not static, so onClick can read the enclosing adapter's current listener field.
     */
    public class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title,date;
        ImageView icon;
        BadgeViewHolder(View itemView) {
            super(itemView);


            title = (TextView) itemView.findViewById(R.id.badge_title);
            icon = (ImageView) itemView.findViewById(R.id.badge_icon);
            date = itemView.findViewById(R.id.date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, not bind time, so one handler per holder
            // is enough. It returns RecyclerView.NO_POSITION (-1) when the row's item is no longer
            // in the adapter.
            if (listener != null) listener.onBadgeClicked(view, getAdapterPosition());
        }
    }

    /**
     * Turns an ISO-style UTC timestamp with milliseconds into day and short month name in the
     * device's zone. A value at 23:30 UTC shows as the next day on a device two hours ahead of
     * UTC.
     */
    private String formatDate(String time)
    {


        // Both formats are built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
        outputFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.ENGLISH);
        // The trailing 'Z' in the pattern is matched as plain text, so UTC must be set here or the
        // time would be read in the device's zone.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = inputFormat.parse(time);
            return outputFormat.format(date);
        } catch (ParseException e) {
            // When parsing fails, the date-like text is cut to characters 5 to 15. For
            // "yyyy-MM-ddTHH:mm:…" that is "MM-ddTHH:mm", shown as "MM-dd HH:mm".
            return time.substring(5,16).replace("T"," ");
        }
    }

    // Maps a badge name to its drawable resource id, 0 if unknown
    public int badgeIconRes(String badgename)
    {
        // A switch on a String throws NullPointerException when badgename is null. Several names
        // share one drawable, for example "Mentor", "Explainer" and "Great Answer".
        switch (badgename)
        {
            case "Good Post": return R.drawable.ic_badge_famous;
            case "Self-learner": return R.drawable.ic_badge_self_learner;

            case "Mentor": return R.drawable.ic_badge_mentor;
            case "Explainer": return R.drawable.ic_badge_mentor;
            case "Legend": return R.drawable.ic_badge_legend;
            case "Nice Answer": return R.drawable.ic_badge_nice_answer;
            case "Nice Post": return R.drawable.ic_badge_nice_post;
            case "Publisher": return R.drawable.ic_badge_expert;
            case "Scholar": return R.drawable.ic_badge_scholar;
            case "Socratic": return R.drawable.ic_badge_legend;
            case "Talkative": return R.drawable.ic_badge_talkative;
            case "Curious": return R.drawable.ic_badge_curious;
            case "Announcer": return R.drawable.ic_badge_troubleshooter;
            case "Civic Duty": return R.drawable.ic_badge_civic_duty;
            case "Famous Question": return R.drawable.ic_badge_famous;
            case "Famous Topic": return R.drawable.ic_badge_famous_topic;
            case "Genius": return R.drawable.ic_badge_genius;
            case "Good Answer": return R.drawable.ic_badge_good_answer;
            case "Great Answer": return R.drawable.ic_badge_mentor;
            case "Journalist": return R.drawable.ic_badge_genius;
            case "Guru": return R.drawable.ic_badge_good_answer;
            case "Teacher": return R.drawable.ic_badge_teacher;
            case "Troubleshooter": return R.drawable.ic_badge_troubleshooter;
            case "Supporter": return R.drawable.ic_badge_supporter;
            case "Expert": return R.drawable.ic_badge_expert;
            // These three cases fall through, so all of them get the gold star.
            case "Moderator":
            case "Top Contributor":
            case "Great Post": return R.drawable.ic_badge_gold_star;
            default: return 0;
            
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(@NonNull BadgeViewHolder holder, int position) {



        // The title shows the raw badge name, so the same string drives both the label and the
        // icon lookup.
        holder.title.setText(((Message)(items.get(position))).badgename);

        holder.icon.setImageResource(badgeIconRes(((Message)(items.get(position))).badgename));
        // A null timestamp blanks the date instead of skipping it. Recycled holders would
        // otherwise keep the previous row's date.
        if (((Message)(items.get(position))).timestamp!=null)
            holder.date.setText(formatDate(((Message)(items.get(position))).timestamp));
        else
            holder.date.setText("");
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain badge_title, badge_icon and date. Otherwise findViewById returns
        // null and bindItem fails.
        View view = inflater.inflate(R.layout.trending_item_recycler, parent, false);

        return new BadgeViewHolder(view);
    }

    public void setListener(OnBadgeClickListener listener) {
        this.listener = listener;
    }
    public interface OnBadgeClickListener {
        void onBadgeClicked(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BadgeViewHolder.
        bindItem((BadgeViewHolder)holder,position);
    }
}
