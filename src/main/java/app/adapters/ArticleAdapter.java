/*
 * Shows articles as RecyclerView rows, one per element of a caller-owned list, each with a date, a
 * title, a bookmark icon and an image loaded by Glide. onCreateViewHolder inflates a row and
 * ArticleHolder caches its views, then onBindViewHolder hands each holder to bindArticle, which
 * fills it and attaches tap handlers. Bookmark state is only read from the SharedPreferences
 * passed in. Taps are forwarded by position to the ArticleListener, which handles any change to
 * the list or the preferences.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.Objects.Article;
import com.evronia.cpu_z_advance.R;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of Article objects, cast on every access, so an element of another type fails with
     * ClassCastException when its row binds. The adapter keeps the caller's reference, so the
     * caller must call a notify method after changing the list.
     */
    private final List articles;

    private ArticleListener listener;

    private Context context;

    private SharedPreferences prefs;

    public ArticleAdapter(List articles, Context context, ArticleListener listener, SharedPreferences prefs) {
        this.articles = articles;
        this.context = context;
        this.listener = listener;
        this.prefs=prefs;
    }

    /**
     * Both callbacks receive the position captured when the row was last bound, not a position
     * looked up at tap time.
     */
    public interface ArticleListener {
        void onArticleClick(int position);
        void onBookmarkClick(int position);
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_item, parent, false);

        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ArticleHolder articleHolder = (ArticleHolder) holder;
        bindArticle(articleHolder, position);
    }

    @Override
    public int getItemCount() {

        return articles.size();
    }

    public void bindArticle(ArticleHolder holder, int position) {

        // Keeps the bound Article on the holder so it can be reached without indexing the list
        // again.
        holder.article = (Article) articles.get(position);
        holder.dateText.setText(formatDate(((Article) articles.get(position)).getTimestamp()));

        // Only the presence of the key matters, not its stored value: an article counts as
        // bookmarked when a key made of the bookmark_prefs_id string followed by the article id
        // exists.
        if (prefs.contains(context.getString(R.string.bookmark_prefs_id) + ((Article) articles.get(position)).getId())) {
            holder.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_filled);
        } else {
            holder.bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }

        holder.titleText.setText(((Article) articles.get(position)).getText());
        
        // The static theme flag is read on every bind, so only rows bound after it changes get the
        // other placeholder. Both branches first load a quarter-size thumbnail and decode at a
        // fixed 500 by 312 size. They differ only in the placeholder.
        if(MyApplication.darkTheme){
            Glide.with(context)
                    .load(((Article) articles.get(position)).getImage())
                    .thumbnail(0.25f)
                    .override(500,312)
                    .placeholder(R.drawable.image_placeholder_dark)
                    .into(holder.imageView);
        }else{
            Glide.with(context)
                    .load(((Article) articles.get(position)).getImage())
                    .thumbnail(0.25f)
                    .override(500,312)
                    .placeholder(R.drawable.image_placeholder_light)
                    .into(holder.imageView);
        }



        // Listeners are replaced on every bind, so a recycled holder never reports the position of
        // the item it showed before.
        bindClickListeners(holder, position);
    }


    private void bindClickListeners(ArticleHolder holder, int position) {

        holder.bookmarkIcon.setOnClickListener(view -> {
            onBookmarkClicked(position, view);
        });


        holder.root.setOnClickListener(view -> {
            onArticleClicked(position, view);
        });
    }

    //Private methods
    private String formatDate(String timestamp) {

        // Parses the timestamp as UTC and prints day, short English month and two-digit year in
        // the device time zone. A time late in the UTC day can therefore print as the next day,
        // for example 23:30 UTC in a zone two hours ahead.
        DateFormat outputFormat = new SimpleDateFormat("d MMM yy",Locale.ENGLISH);
        outputFormat.setTimeZone(TimeZone.getDefault());

        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;

        try {
            // parse only needs the pattern to match from the start of the string, so trailing text
            // after the 'Z' is ignored.
            date = inputFormat.parse(timestamp);
        } catch (ParseException e) {
            // On a parse failure, characters 5 to 15 are returned with the 'T' made a space, so an
            // ISO-shaped value becomes "MM-dd HH:mm". A string shorter than 16 characters makes
            // substring throw instead.
            return timestamp.substring(5, 16).replace("T", " ");
        }

        return outputFormat.format(date);
    }

    private void onBookmarkClicked(int position, View view) {

        listener.onBookmarkClick(position);
    }

    private void onArticleClicked(int position, View view) {
        listener.onArticleClick(position);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no findViewById
     * calls.
     */
    public static class ArticleHolder extends RecyclerView.ViewHolder {

        public final View root;

        public final TextView dateText;

        public final TextView titleText;

        public Article article;

        public ImageView imageView;

        public ImageView bookmarkIcon;

        public ArticleHolder(View itemView) {

            super(itemView);

            root = itemView;

            dateText = root.findViewById(R.id.date);
            titleText = root.findViewById(R.id.titleText);
            imageView = root.findViewById(R.id.imageView);
            bookmarkIcon = root.findViewById(R.id.bookmarkIcon);
        }

        @NonNull
        @Override
        public String toString() {
            // Adds the title so a logged holder shows which row it holds.
            return super.toString() + " '" + titleText.getText() + "'";
        }
    }
}
