/*
 * Inflates or binds message_item, one answer row with its text, author, time, avatar and badge,
 * vote buttons and counts, reply preview, and delete, flag and share controls. Every field is
 * found once in the constructor.
 */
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
    public final ImageView likeButton;
    public final ImageView dislikeButton;
    /**
     * deleteButton, replyButton, shareButton, replyBox and bestAnswer are typed only as View.
     * Callers can set their visibility and click handling, but not images or text, without a cast.
     */
    public final View deleteButton;
    public final View replyButton;
    public final TextView answerText;
    public final ImageView flagButton;
    public final View shareButton;
    public final TextView answerName;
    public final TextView answerTime;
    public final TextView likeCount;
    public final TextView dislikeCount;
    public final TextView replyName;
    public final View replyBox;
    public final TextView replyText;
    public final View bestAnswer;
    public final ImageView answerAvatar;
    public final ImageView answerBadge;

    /**
     * Each lookup searches the whole tree under the root. An id absent from the layout leaves its
     * field null.
     */
    private MessageItemBinding(LinearLayout root) {
        this.rootView = root;
        this.likeButton = root.findViewById(R.id.like_button);
        this.dislikeButton = root.findViewById(R.id.dislike_button);
        this.deleteButton = root.findViewById(R.id.delete_button);
        this.replyButton = root.findViewById(R.id.reply_button);
        this.answerText = root.findViewById(R.id.answer_text);
        this.flagButton = root.findViewById(R.id.flag_button);
        this.shareButton = root.findViewById(R.id.share_button);
        this.answerName = root.findViewById(R.id.answer_name);
        this.answerTime = root.findViewById(R.id.answer_time);
        this.likeCount = root.findViewById(R.id.like_count);
        this.dislikeCount = root.findViewById(R.id.dislike_count);
        this.replyName = root.findViewById(R.id.reply_name);
        this.replyBox = root.findViewById(R.id.reply_box);
        this.replyText = root.findViewById(R.id.reply_text);
        this.bestAnswer = root.findViewById(R.id.best_answer);
        this.answerAvatar = root.findViewById(R.id.answer_avatar);
        this.answerBadge = root.findViewById(R.id.answer_badge);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and then added with addView when attachToParent is true. In
     * that case parent must be non-null.
     */
    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.message_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view is not a LinearLayout.
     */
    public static MessageItemBinding bind(View view) {
        return new MessageItemBinding((LinearLayout) view);
    }
}
