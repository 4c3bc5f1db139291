/*
 * Inflates news_item and looks up one news row's title, category, time, author, header image and
 * bookmark icon. The constructor maps the layout's ids to these field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.cpu_z_advance.R;

/**
 * View binding of res/layout/news_item.xml. The layout's ids are the ones NewsAdapter2 looks up
 * (date, imageView, bookmarkIcon); the fields carry the names the binding's users read.
 */
public final class NewsItemBinding {
    /**
     * The root is kept as a plain View, so no cast is needed and any root view type is accepted.
     */
    private final View rootView;
    public final TextView titleText;
    public final TextView category;
    public final TextView timestampText;
    public final TextView userText;
    public final ImageView headerImage;
    public final ImageView starImage;

    private NewsItemBinding(View root) {
        this.rootView = root;
        this.titleText = root.findViewById(R.id.titleText);
        this.category = root.findViewById(R.id.category);
        this.timestampText = root.findViewById(R.id.date);
        this.userText = root.findViewById(R.id.userText);
        this.headerImage = root.findViewById(R.id.imageView);
        this.starImage = root.findViewById(R.id.bookmarkIcon);
    }

    public View getRoot() {
        return rootView;
    }

    public static NewsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attach goes straight to the inflater. There is no separate bind, so each binding comes
        // from a new inflation.
        return new NewsItemBinding(inflater.inflate(R.layout.news_item, parent, attach));
    }
}
