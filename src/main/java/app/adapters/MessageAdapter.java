/*
 * Binds FriendlyMessage items to list rows and turns taps on a row's icons into Firebase Realtime
 * Database writes. getView fills a cached ViewHolder for each row and tags every clickable view
 * with its position. onClick reads that tag back to find the message and, for signed-in users,
 * records an up or down vote, files a flag through a dialog, or opens the edit, reply or profile
 * screen. Votes and flags are first saved in SharedPreferences under a string-resource prefix plus
 * the message id. That key both blocks repeats on this device and picks the icons getView shows,
 * and a failed database transaction removes it again. Vote and flag counts change only inside
 * transactions, which rerun against the latest stored value.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.cpu_z_advance.Objects.FriendlyMessage;
import com.evronia.cpu_z_advance.Objects.Vote;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.PostMessage;
import com.evronia.cpu_z_advance.activity.ProfileActivity;
import com.evronia.cpu_z_advance.activity.ReplayActivity;
import com.evronia.cpu_z_advance.activity.SignInActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * list adapter for messages; handles votes, flags, replies and profile clicks
 */
public class MessageAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * The same list handed to ArrayAdapter; getItem reads from it.
     */
    private ArrayList messages;
    private Context context;
    /**
     * Root reference; every path the adapter reads or writes is built as children of it.
     */
    private DatabaseReference databaseRef;
    /**
     * Its uid keys the per-user nodes, and its anonymous flag gates every click except the name.
     */
    private FirebaseUser currentUser;
    /**
     * Records this device's choices: the vote prefix plus a message id holds true for an upvote
     * and false for a downvote, and the flag prefix plus an id marks a flag.
     */
    private SharedPreferences prefs;
    private int selectedPosition = -1;
    /**
     * View that every Snackbar is attached to.
     */
    private View anchorView;

    public MessageAdapter(ArrayList data, Context context, DatabaseReference reference, FirebaseUser currentUser, SharedPreferences prefs, View anchorView) {
        super(context, R.layout.custom_row, data);
        this.messages = data;
        this.context = context;
        this.databaseRef = reference;
        this.currentUser = currentUser;
        this.prefs = prefs;
        this.anchorView = anchorView;
    }

    /**
     * Moves the vote total stored under users/<location> by one, up when voted is true and down
     * otherwise. It reads the value once, then applies the difference in a transaction. If the
     * total does not exist yet, neither step writes anything, so the node is never created here.
     */
    private void updateUserVote(String location, String key, boolean voted) {
        ValueEventListener voteListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node leaves the total untouched.
                if (dataSnapshot.exists()) {
                    long total = (Long) dataSnapshot.getValue();
                    String search = context.getString(R.string.field_total);
                    // The snapshot comes from the field_total child, so its key matches this
                    // resource and the branch runs whenever the value exists.
                    if (dataSnapshot.getKey().contentEquals(search)) {
                        long newVal = total;
                        if (voted) {
                            newVal = total + 1;
                        } else {
                            newVal = total - 1;
                        }
                        String path = context.getString(R.string.field_users);
                        DatabaseReference userVoteRef = databaseRef.child(path).child(location);
                        String field3 = context.getString(R.string.field_vote);
                        DatabaseReference voteRef = userVoteRef.child(field3);
                        String field4 = context.getString(R.string.field_total);
                        DatabaseReference finalRef = voteRef.child(field4);
                        // delta is +1 or -1. The transaction adds it to whatever the server holds
                        // at commit time rather than writing the value read above. A total of 7
                        // read here still ends exactly one away from the latest stored value, even
                        // if that value changed in between.
                        final long delta = newVal - total;
                        finalRef.runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                Long current = (Long) mutableData.getValue();
                                // A null value is committed unchanged.
                                if (current != null) {
                                    mutableData.setValue(current + delta);
                                }
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Reads users/<location>/<field_vote>/<field_total>, the same path the transaction later
        // writes.
        String path = context.getString(R.string.field_users);
        DatabaseReference userVoteRef = databaseRef.child(path).child(location);
        String field3 = context.getString(R.string.field_vote);
        DatabaseReference voteRef = userVoteRef.child(field3);
        String field4 = context.getString(R.string.field_total);
        DatabaseReference finalRef = voteRef.child(field4);
        finalRef.addListenerForSingleValueEvent(voteListener);
    }

    /**
     * True when the parsed UTC time is at most DateUtils.DAY_IN_MILLIS before now. An unparseable
     * string yields false, and a future time gives a negative difference, so it also counts as
     * recent. Only the leading yyyy-MM-dd HH:mm part must match. getView passes the stored
     * timestamp with T replaced by a space, and DateFormat.parse ignores the seconds, millis and Z
     * that follow.
     */
    private boolean isRecent(String postDate) {
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
        DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date orgDate = null;
        boolean isRecent = false;
        try {
            orgDate = format.parse(postDate);
            long diff = System.currentTimeMillis() - orgDate.getTime();
            if (DateUtils.DAY_IN_MILLIS >= diff) {
                isRecent = true;
            }
        } catch (ParseException e) {
            ;
        }
        return isRecent;
    }

    /**
     * Holds a row's views, looked up once per inflated row so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView textView;
        TextView nameView;
        TextView upVotesView;
        TextView downVotesView;
        TextView timeView;
        ImageView upIcon;
        ImageView downIcon;
        ImageView flagIcon;
        ImageView bookmarkIcon;
        ImageView deleteIcon;
        ImageView photoView;
        ImageView badgeView;
        TextView replyLabel;
        TextView replyNameView;
        TextView replyTextView;
    }

    /**
     * Turns a stored UTC timestamp of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into device-local
     * text: day, short month name, then 12-hour time with an AM/PM marker. If it does not parse,
     * characters 5 to 15 are shown with T made a space, which for that layout is MM-dd HH:mm,
     * still in UTC.
     */
    private String formatTime(String postDate) {
        final String send_format = "d MMM  hh:mm aaa";
        final String get_format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        DateFormat format = new SimpleDateFormat(send_format, Locale.ENGLISH);
        DateFormat getFormat = new SimpleDateFormat(get_format, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        getFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date orgDate;
        try {
            orgDate = getFormat.parse(postDate);
            return (format.format(orgDate));
        } catch (ParseException e) {
            return (postDate.substring(5, 16).replace("T", " "));
        }
    }

    /**
     * Starts SignInActivity from the adapter's context; onClick wires it as the sign-in Snackbar
     * action.
     */
    private void openSignIn(View view) {
        Intent in = new Intent(context, SignInActivity.class);
        context.startActivity(in);
    }

    /**
     * Runs when any entry in the flag dialog is picked. The confirmation Snackbar shows every
     * time, but the database is touched only if this device has no flag key for the message yet.
     * The local key is written before the count transaction, so a second pick is blocked at once;
     * applyFlagCount removes it if the transaction fails.
     */
    private void castFlag(FriendlyMessage message, DialogInterface dialog, int which) {

        Snackbar
                .make(anchorView, R.string.msg_report_confirm, Snackbar.LENGTH_LONG)
                .setAction(context.getString(R.string.action_ok), null)
                .show();

        String flagged_key = context.getString(R.string.local_flag_id);
        String msgId = message.getId();
        final String key = flagged_key + msgId;
        if (!prefs.contains(key)) {

            // Vote pairs the topic with the message id.
            Vote vote = new Vote(message.getTopic(), message.getId());
            // not flagged yet on this device
            if (prefs.contains(context.getString(R.string.local_score) + currentUser.getUid())) {
                // users with a local score also record the flag under the vote nodes

                databaseRef.child(context.getString(R.string.field_vote_nodes)).child(message.getId()).setValue(vote);
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, true);
            editor.apply();

            // Counter at allposts/topics/<topic>/<id>/flags; the message's loaded flag count
            // serves as the base if that node is empty.
            DatabaseReference flagsRef = databaseRef.child(context.getString(R.string.field_allposts)).child(context.getString(R.string.field_topics)).child(message.getTopic()).child(message.getId()).child("flags");
            applyFlagCount(flagsRef, message.getFlags(), message.getId());
        }
    }

    /**
     * Adds one flag to ref in a transaction, then settles local state. On failure the device's
     * flag key is removed, so the user can flag again. On success, true is stored at
     * users/<uid>/allposts/<flag prefix>/<id>.
     */
    private void applyFlagCount(final DatabaseReference ref, final int flagCount, final String messageId) {
        ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {

                // Built from the stored value; the count the message carried when loaded is used
                // only when no stored value is present: a loaded count of 3 then writes 4.
                Long current = (Long) mutableData.getValue();
                mutableData.setValue(current == null ? flagCount + 1 : current + 1);

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                // Transaction completed
                if (!committed) {
                    SharedPreferences.Editor editor = prefs.edit();
                    String remove_key = context.getString(R.string.local_flag_id) + messageId;

                    editor.remove(remove_key);
                    editor.apply();
                } else {
                    // on flag success, record it under the user's node
                    DatabaseReference userFlagRef = databaseRef.child(context.getString(R.string.field_users)).child(currentUser.getUid()).child(context.getString(R.string.field_allposts)).child(context.getString(R.string.local_flag_id)).child(messageId);
                    userFlagRef.setValue(true);
                }
            }
        });
    }

    /**
     * Adds one to the up or down counter at ref in a transaction; score is true for up. On failure
     * the device's vote key is dropped, so the buttons work again. On success it may post the
     * message to feeds, stores the choice under the current user's node, and passes the vote to
     * the author's total through updateUserVote.
     */
    private void recordVote(DatabaseReference ref, FriendlyMessage message, final boolean score) {

        ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {

                // A missing value counts as zero.
                Long points = (Long) mutableData.getValue();
                mutableData.setValue(points == null ? 1 : points + 1);
                return Transaction.success(mutableData);
            }


            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                // Transaction completed
                if (!committed) {

                    SharedPreferences.Editor editor = prefs.edit();
                    String remove_key = context.getString(R.string.local_vote_id) + message.getId();
                    editor.remove(remove_key);
                    editor.apply();
                } else {


                    // After a commit the snapshot holds the new count, so an upvote that moves 9
                    // to 10 reads 10 here.
                    long totalVotes = (Long) dataSnapshot.getValue();

                    // Only exact milestones post. Each upvote that lands on 10, 25 or 100 pushes
                    // one copy, with that count in votes, under a new key of feed/top_voted.
                    // Downvotes never post.
                    if (totalVotes == 10 || totalVotes == 25 || totalVotes == 100) {
                        if (score) {
                            message.setVotes((int) totalVotes);

                            databaseRef.child(context.getString(R.string.field_feed)).child(context.getString(R.string.field_top_voted)).push().setValue(message);
                        }
                    }

                    // Sums two longs read from preferences under these keys, each 0 when absent. A
                    // sum of exactly 10 or 100 pushes the message under feed/<vote prefix>.
                    long selfVotes = prefs.getLong(context.getString(R.string.msg_vote_confirm), 0);
                    long oldSelf = prefs.getLong(context.getString(R.string.local_vote_id), 0);
                    selfVotes += oldSelf;

                    if (selfVotes == 10) {
                        databaseRef.child(context.getString(R.string.field_feed)).child(context.getString(R.string.local_vote_id)).push().setValue(message);
                    } else if (selfVotes == 100) {
                        databaseRef.child(context.getString(R.string.field_feed)).child(context.getString(R.string.local_vote_id)).push().setValue(message);
                    }

                    // Stores true or false under users/<uid>/allposts/<vote prefix>/<id>, matching
                    // the local key.
                    DatabaseReference score_ref = databaseRef.child(context.getString(R.string.field_users)).child(currentUser.getUid()).child(context.getString(R.string.field_allposts)).child(context.getString(R.string.local_vote_id)).child(message.getId());
                    score_ref.setValue(score);
                    // The author's uid is the location, so the author's total rises on an upvote
                    // and falls on a downvote.
                    updateUserVote(message.getUser(), message.getId(), score);
                }
            }
        });
    }

    /**
     * Reuses convertView and its tagged ViewHolder when given; otherwise it inflates custom_row
     * and caches its views. The reply, vote, delete, bookmark, photo and badge views get a state
     * on every path, so a recycled row does not keep those from the message it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Get the data item for this position
        FriendlyMessage message = (FriendlyMessage) getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            view = inflater.inflate(R.layout.custom_row, parent, false);
            viewHolder.textView = view.findViewById(R.id.messageTextView);

            viewHolder.replyLabel = view.findViewById(R.id.messageReplyView);
            viewHolder.nameView = view.findViewById(R.id.nameTextView);
            viewHolder.upVotesView = view.findViewById(R.id.votecounterText);
            viewHolder.downVotesView = view.findViewById(R.id.votecounterText2);
            viewHolder.timeView = view.findViewById(R.id.timetextView);

            viewHolder.upIcon = view.findViewById(R.id.upicon);
            viewHolder.downIcon = view.findViewById(R.id.downicon);
            viewHolder.flagIcon = view.findViewById(R.id.flagicon);
            viewHolder.bookmarkIcon = view.findViewById(R.id.bookmarkicon);

            viewHolder.replyNameView = view.findViewById(R.id.replyname);
            viewHolder.replyTextView = view.findViewById(R.id.replytext);
            viewHolder.deleteIcon = view.findViewById(R.id.deleteicon);

            viewHolder.photoView = view.findViewById(R.id.msgphotoImageView);
            viewHolder.badgeView = view.findViewById(R.id.badgeView);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }


        selectedPosition = position;
        viewHolder.nameView.setText(message != null ? message.getName() : null);

        viewHolder.textView.setText(message.getText());

        viewHolder.upVotesView.setText(String.valueOf(message.getVotes()));
        viewHolder.downVotesView.setText(String.valueOf(message.getDvotes()));
        viewHolder.timeView.setText(formatTime(message.getTime()));

        // The reply fields hold the literal text null when the message is not a reply; anything
        // else shows the label plus the parent's author.
        if (!message.getReplayname().equals("null")) {
            // message is a reply, show parent info
            String reply_label = context.getString(R.string.message_reply_label);
            viewHolder.replyNameView.setText(reply_label + message.getReplayname());
            viewHolder.replyNameView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyNameView.setText("");
            viewHolder.replyNameView.setVisibility(View.GONE);
        }

        if (!message.getReplaytext().equals("null")) {
            // message is a reply, show parent info
            viewHolder.replyTextView.setText(message.getReplaytext());
            viewHolder.replyTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyTextView.setText("");
            viewHolder.replyTextView.setVisibility(View.GONE);
        }

        // A stored true lights the up icon and false the down icon; with no key both are plain.
        // The true default in getBoolean is not reached here, because the key is already known to
        // exist.
        if (prefs.contains(context.getString(R.string.local_vote_id) + message.getId())) {
            if (prefs.getBoolean(context.getString(R.string.local_vote_id) + message.getId(), true)) {
                viewHolder.upIcon.setImageResource(R.drawable.ic_thumb_up_select_24dp);
                viewHolder.downIcon.setImageResource(R.drawable.ic_thumb_down_24dp);
            } else {
                viewHolder.upIcon.setImageResource(R.drawable.ic_thumb_up_24dp);
                viewHolder.downIcon.setImageResource(R.drawable.ic_thumb_down_select_24dp);
            }

        } else {
            viewHolder.upIcon.setImageResource(R.drawable.ic_thumb_up_24dp);
            viewHolder.downIcon.setImageResource(R.drawable.ic_thumb_down_24dp);
        }

        // The delete icon, which opens the editor, shows only on the current user's own messages
        // posted within the last day.
        if (message.getUser().equals(currentUser.getUid())) {
            if (isRecent(message.getTime().replace("T", " ")))
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            else
                viewHolder.deleteIcon.setVisibility(View.GONE);
        } else
            viewHolder.deleteIcon.setVisibility(View.GONE);


        // A flag key on this device fills the bookmark icon.
        if (prefs.contains(context.getString(R.string.local_flag_id) + message.getId())) {
            viewHolder.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_24dp);
        } else {
            viewHolder.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_border_24dp);
        }

        if (message.getPhotourl() != null) {
            viewHolder.photoView.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.photoView.getContext())
                    .load(message.getPhotourl())
                    .into(viewHolder.photoView);
        } else {
            viewHolder.photoView.setVisibility(View.GONE);
        }

        // Badge ids 1 to 3 pick an image; any other id hides the badge.
        viewHolder.badgeView.setVisibility(View.VISIBLE);
        if (message.getBadgeid() == 1)
            viewHolder.badgeView.setImageResource(R.drawable.goldbadge);
        else if (message.getBadgeid() == 2)
            viewHolder.badgeView.setImageResource(R.drawable.badge2);
        else if (message.getBadgeid() == 3)
            viewHolder.badgeView.setImageResource(R.drawable.badge3);
        else
            viewHolder.badgeView.setVisibility(View.GONE);


        // Each clickable view carries its row position as its tag. onClick reads it back to find
        // the message, so the tag is reset on every bind as rows are recycled.
        viewHolder.upIcon.setOnClickListener(this);
        viewHolder.upIcon.setTag(position);
        viewHolder.downIcon.setOnClickListener(this);
        viewHolder.downIcon.setTag(position);
        viewHolder.flagIcon.setOnClickListener(this);
        viewHolder.flagIcon.setTag(position);
        viewHolder.bookmarkIcon.setOnClickListener(this);
        viewHolder.bookmarkIcon.setTag(position);
        viewHolder.nameView.setOnClickListener(this);
        viewHolder.nameView.setTag(position);

        viewHolder.deleteIcon.setOnClickListener(this);
        viewHolder.deleteIcon.setTag(position);

        // Return the completed view to render on screen
        return view;
    }

    /**
     * Maps the tapped view to its message through the position tag set in getView, then dispatches
     * on the view id.
     */
    @Override
    public void onClick(final View view) {
        FriendlyMessage message = (FriendlyMessage) getItem((Integer) view.getTag());


        // Clicks on a name skip the !currentUser.isAnonymous() check. All other clicks need it to hold, or a
        // sign-in prompt is shown instead.
        if (!currentUser.isAnonymous() || view.getId() == R.id.nameTextView) {


            switch (view.getId()) {
                case R.id.deleteicon: {

                    Intent intent = new Intent(context, PostMessage.class);
                    intent.putExtra(context.getString(R.string.flag_edit_key), true);
                    intent.putExtra(context.getString(R.string.save_post_main), message != null ? message.getText() : null);

                    intent.putExtra(context.getString(R.string.message_key), message.getId());
                    intent.putExtra(context.getString(R.string.topic_key), message.getTopic());
                    context.startActivity(intent);

                }
                break;

                case R.id.upicon: {
                    // An existing vote key, up or down, refuses any further vote on this message
                    // from this device.
                    if (prefs.contains(context.getString(R.string.local_vote_id) + (message != null ? message.getId() : null))) {
                        Snackbar
                                .make(anchorView, R.string.msg_vote_confirm2, Snackbar.LENGTH_LONG)
                                .setAction(R.string.action_ok, null)
                                .show();
                    } else {
                        Snackbar
                                .make(anchorView, R.string.msg_vote_confirm, Snackbar.LENGTH_LONG)
                                .setAction(R.string.action_ok, null)
                                .show();
                        // The key is saved before the transaction, so a quick second tap is
                        // refused; recordVote removes it if the transaction fails.
                        SharedPreferences.Editor editor = prefs.edit();
                        String key_like = context.getString(R.string.local_vote_id) + message.getId();
                        editor.putBoolean(key_like, true);
                        editor.apply();
                        // Counter at allposts/topics/<topic>/<id>/<up votes field>.
                        DatabaseReference ref = databaseRef.child(context.getString(R.string.field_allposts)).child(context.getString(R.string.field_topics)).child(message.getTopic()).child(message.getId()).child(context.getString(R.string.field_up_votes));
                        recordVote(ref, message, true);
                    }
                }
                break;
                case R.id.downicon: {
                    if (prefs.contains(context.getString(R.string.local_vote_id) + (message != null ? message.getId() : null))) {
                        Snackbar
                                .make(anchorView, R.string.msg_vote_confirm2, Snackbar.LENGTH_LONG)
                                .setAction(R.string.action_ok, null)
                                .show();
                    } else {
                        Snackbar
                                .make(anchorView, context.getString(R.string.msg_vote_confirm3), Snackbar.LENGTH_LONG)
                                .setAction(R.string.action_ok, null)
                                .show();
                        SharedPreferences.Editor editor = prefs.edit();
                        String key_unlike = context.getString(R.string.local_vote_id) + message.getId();
                        // false marks a downvote, which getView reads to light the down icon.
                        editor.putBoolean(key_unlike, false);
                        editor.apply();

                        DatabaseReference ref = databaseRef.child(context.getString(R.string.field_allposts)).child(context.getString(R.string.field_topics)).child(message.getTopic()).child(message.getId()).child(context.getString(R.string.field_down_votes));
                        recordVote(ref, message, false);
                    }
                }
                break;
                case R.id.flagicon:
                    // Opens the reply screen with the message's text, author, time, topic and both
                    // counts, starting it from the tapped view's context with
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(view.getContext(),
                            ReplayActivity.class);
                    intent.putExtra(context.getString(R.string.message_key), message.getId());
                    intent.putExtra(context.getString(R.string.save_post_main), message.getText());
                    intent.putExtra(context.getString(R.string.save_post_name), message.getName());
                    intent.putExtra(context.getString(R.string.msg_time), message.getTime());
                    intent.putExtra(context.getString(R.string.topic_key), message.getTopic());
                    intent.putExtra(context.getString(R.string.field_up_votes), message.getVotes());
                    intent.putExtra(context.getString(R.string.field_down_votes), message.getDvotes());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);

                    break;
                case R.id.bookmarkicon: {
                    // Picking any option from flag_options calls castFlag. For users with a local
                    // score key, the title changes to the points variant.
                    MaterialAlertDialogBuilder builder =
                            new MaterialAlertDialogBuilder(context);
                    builder.setTitle(R.string.dialog_flag_title)

                                    .setItems(R.array.flag_options, (dialog, which) -> castFlag(message, dialog, which));


                    if (prefs.contains(context.getString(R.string.local_score) + currentUser.getUid()))
                        builder.setTitle(R.string.dialog_flag_title_points);
                    Dialog dialog = builder.create();
                    dialog.show();

                }
                break;

                case R.id.nameTextView:
                case R.id.badgeView: {

                    // Opens the author's profile, passing the author's uid under message_key along
                    // with the name.
                    Intent profile = new Intent(context, ProfileActivity.class);
                    profile.putExtra(context.getString(R.string.message_key), message != null ? message.getUser() : null);
                    profile.putExtra(context.getString(R.string.msg_name), message.getName());
                    context.startActivity(profile);

                    break;
                }

            }
        } else {
            // Anonymous users get a prompt whose action opens the sign-in screen.
            Snackbar
                    .make(anchorView, R.string.msg_login_confirm, Snackbar.LENGTH_LONG)
                    .setAction(R.string.confirm_yes, (view1) -> openSignIn(view1))
                    .show();
        }


    }
}
