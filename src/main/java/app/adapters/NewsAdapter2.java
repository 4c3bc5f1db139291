/*
 * Shows news items as RecyclerView rows, one per element of a caller-owned list, each with date,
 * title, star, category label and an image loaded by Glide. NewsHolder caches each row's views
 * when the row is inflated, and bindNews fills them from the News at that position and attaches
 * tap handlers. Star state comes from the News object itself, not from preferences. A tap on a row
 * passes its title and image views to the NewsListener along with the position.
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

import com.evronia.cpu_z_advance.Objects.News;
import com.evronia.cpu_z_advance.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NewsAdapter2 extends RecyclerView.Adapter {

    private NewsAdapter2.NewsListener listener;

    /**
     * Raw list of News objects, cast on every access. The caller's reference is kept, so changes
     * need a notify call.
     */
    private final List news;

    private Context context;

    public NewsAdapter2(List news,Context context, NewsAdapter2.NewsListener listener){
        this.news=news;
        this.context=context;
        this.listener=listener;
    }

    public interface NewsListener {
        void onStarClick(int position);
        /**
         * The tapped row's own title and image views are passed so the receiver can work with
         * those exact views.
         */
        void onNewsClick(int position,View title,View image);
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item,parent,false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        NewsHolder newsHolder=(NewsHolder) holder;

        bindNews(newsHolder,position);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public void bindNews(NewsHolder holder, int position){

        // The bound News is kept on the holder, and the star state below is read from it.
        holder.news=(News)news.get(position);

        // A null timestamp clears the date text.
        if(!(((News)news.get(position)).getTimestamp()==null)){
            holder.dateText.setText(formatDate(((News)news.get(position)).getTimestamp()));
        }else{
            holder.dateText.setText("");
        }

        // Tapping the star only notifies the listener, so the icon changes only after the owner
        // updates the News flag and the row binds again.
        if(holder.news.getStarred()){
            holder.starIcon.setImageResource(R.drawable.ic_baseline_star_yellow_24);
        }else{
            holder.starIcon.setImageResource(R.drawable.ic_baseline_star_border_24);
        }

        holder.titleText.setText(((News)news.get(position)).getTitle());

        // Unlike the article rows, no placeholder, thumbnail or size override is requested.
        Glide.with(context)
                .load(((News)news.get(position)).getImage())
                .into(holder.image);

        // getCategory must not be null. It is shown upper-cased, and only a case-insensitive
        // "news" gets the news background, while every other value gets the advisory one.
        holder.categoryText.setText(((News)news.get(position)).getCategory().toUpperCase());

        if(((News)news.get(position)).getCategory().equalsIgnoreCase("news")){
            holder.categoryText.setBackgroundResource(R.drawable.category_drawable_news);
        }else{
            holder.categoryText.setBackgroundResource(R.drawable.category_drawable_advisory);
        }

        bindClickListeners(holder,position);

    }

    private void bindClickListeners(NewsHolder holder, int position) {

        holder.starIcon.setOnClickListener(view -> {
            onStarClicked(position,view);
        });

        // The holder is captured too so the click can hand its title and image views to the
        // listener.
        holder.root.setOnClickListener(view -> {
            onNewsClicked(position,holder,view);
        });
    }

    private String formatDate(String timestamp) {

        // Prints a 12-hour time with an AM/PM marker and no year, in the device time zone, from a
        // timestamp read as UTC.
        DateFormat outputFormat=new SimpleDateFormat("d MMM hh:mm aa", Locale.ENGLISH);
        outputFormat.setTimeZone(TimeZone.getDefault());

        DateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;

        try {

            date=inputFormat.parse(timestamp);

        } catch (ParseException e) {

            // On a parse failure, characters 5 to 15 become "MM-dd HH:mm" for ISO-shaped input.
            // Fewer than 16 characters makes substring throw.
            return timestamp.substring(5,16).replace("T"," ");

        }

        return outputFormat.format(date);
    }

    private void onStarClicked(int position,View view){
        listener.onStarClick(position);
    }

    private void onNewsClicked(int position,NewsHolder holder, View view) {
        listener.onNewsClick(position,holder.titleText,holder.image);
    }

    /**
     * Looks up all row views once per holder. starIcon is taken from the bookmarkIcon id in the
     * layout.
     */
    public static class NewsHolder extends RecyclerView.ViewHolder {

        public News news;

        public final View root;

        public final TextView dateText;

        public final TextView titleText;
        public TextView categoryText;
        public ImageView starIcon;
        public ShapeableImageView image;

        public NewsHolder(View itemView) {

            super(itemView);

            root=itemView;

            dateText = root.findViewById(R.id.date);
            titleText =  root.findViewById(R.id.titleText);
            image =  root.findViewById(R.id.imageView);
            starIcon =  root.findViewById(R.id.bookmarkIcon);
            categoryText =  root.findViewById(R.id.category);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + titleText.getText() + "'";
        }
    }

}
