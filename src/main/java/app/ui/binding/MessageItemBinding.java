package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/message_item.xml. */
public final class MessageItemBinding {
    private final LinearLayout rootView;
    public final ImageView g;
    public final ImageView b;
    public final View n;
    public final View s;
    public final TextView m;
    public final ImageView e;
    public final View d;
    public final TextView k;
    public final TextView r;
    public final TextView h;
    public final TextView c;
    public final TextView p;
    public final View q;
    public final TextView o;
    public final View f;
    public final ImageView l;
    public final ImageView j;

    private MessageItemBinding(LinearLayout root) {
        this.rootView = root;
        this.g = root.findViewById(R.id.like_button);
        this.b = root.findViewById(R.id.dislike_button);
        this.n = root.findViewById(R.id.delete_button);
        this.s = root.findViewById(R.id.reply_button);
        this.m = root.findViewById(R.id.answer_text);
        this.e = root.findViewById(R.id.flag_button);
        this.d = root.findViewById(R.id.share_button);
        this.k = root.findViewById(R.id.answer_name);
        this.r = root.findViewById(R.id.answer_time);
        this.h = root.findViewById(R.id.like_count);
        this.c = root.findViewById(R.id.dislike_count);
        this.p = root.findViewById(R.id.reply_name);
        this.q = root.findViewById(R.id.reply_box);
        this.o = root.findViewById(R.id.reply_text);
        this.f = root.findViewById(R.id.best_answer);
        this.l = root.findViewById(R.id.answer_avatar);
        this.j = root.findViewById(R.id.answer_badge);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.message_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static MessageItemBinding bind(View view) {
        return new MessageItemBinding((LinearLayout) view);
    }
}
