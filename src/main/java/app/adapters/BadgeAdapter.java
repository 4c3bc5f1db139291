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

/**
 * Lists badge messages; each row shows the badge name, its icon and, when a timestamp exists, a
 * short date.
 */
public class BadgeAdapter extends RecyclerView.Adapter {

    public OnBadgeClickListener listener;
    public LayoutInflater inflater;
    public List items;

    private Context context;

    public BadgeAdapter(Context c, List i) {
        this.inflater = LayoutInflater.from(c);
        this.items = i;
        this.context = c;

    }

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
            // Clicks are ignored while no listener is set. The position is read at click time, not
            // at bind time, so it follows later moves in the list.
            if (listener != null) listener.onBadgeClicked(view, getAdapterPosition());
        }
    }

    /**
     * Turns a UTC timestamp with milliseconds into day and short month name in the device time
     * zone, using English month names and no leading zero on the day.
     */
    private String formatDate(String time)
    {


        SimpleDateFormat newFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
        newFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.ENGLISH);
        // The trailing 'Z' is matched only as literal text, so the parser needs UTC set here.
        // Without it, the instant would shift by the local offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(time);
            return newFormat.format(date);
        } catch (ParseException e) {
            // On a parse failure, characters 5 to 15 of the raw text are shown with T replaced by
            // a space. For the expected layout this gives "MM-dd HH:mm".
            return time.substring(5,16).replace("T"," ");
        }
    }

    // Maps a badge name to its drawable resource id, 0 if unknown
    public int badgeIconRes(String badgename)
    {
        // badgename must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (badgename)
        {
            // These are drawable resource ids, and several badge names share the same id.
            case "Good Post": return 2131230941;
            case "Self-learner": return 2131230938;

            case "Mentor": return 2131230929;
            case "Explainer": return 2131230929;
            case "Legend": return 2131230931;
            case "Nice Answer": return 2131230934;
            case "Nice Post": return 2131230935;
            case "Publisher": return 2131230930;
            case "Scholar": return 2131230936;
            case "Socratic": return 2131230931;
            case "Talkative": return 2131230937;
            case "Curious": return 2131230945;
            case "Announcer": return 2131230933;
            case "Civic Duty": return 2131230944;
            case "Famous Question": return 2131230941;
            case "Famous Topic": return 2131230942;
            case "Genius": return 2131230932;
            case "Good Answer": return 2131230940;
            case "Great Answer": return 2131230929;
            case "Journalist": return 2131230932;
            case "Guru": return 2131230940;
            case "Teacher": return 2131230943;
            case "Troubleshooter": return 2131230933;
            case "Supporter": return 2131230939;
            case "Expert": return 2131230930;
            case "Moderator":
            case "Top Contributor":
            case "Great Post": return 2131230928;
            // 0 is never a valid resource id.
            default: return 0;
            
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(@NonNull BadgeViewHolder holder, int position) {



        holder.title.setText(((Message)(items.get(position))).badgename);

        holder.icon.setImageResource(badgeIconRes(((Message)(items.get(position))).badgename));
        if (((Message)(items.get(position))).timestamp!=null)
            holder.date.setText(formatDate(((Message)(items.get(position))).timestamp));
        else
            holder.date.setText("");
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain the badge_title, badge_icon and date views looked up by the
        // holder.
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
        bindItem((BadgeViewHolder)holder,position);
    }
}
