/*
 * Renders one forum question as a tappable card and formats its timestamp as a coarse "N units
 * ago" label. Tapping the card opens AnswersActivity with the question's fields as extras. Tapping
 * the avatar column opens ProfileActivity for the author. The star button flips the question's own
 * starred field and a local state, then reports the question through onStarClick. The title
 * prefers a non-empty "en" translation, and an expandable row can reveal the original text beneath
 * it.
 */
package forum

import android.content.Intent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evronia.cpu_z_advance.Objects.Question
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.AnswersActivity
import com.evronia.cpu_z_advance.activity.ProfileActivity
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

@Composable
fun QuestionListItem(
    question: Question,
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    onStarClick: (Question) -> Unit
) {

    val context = LocalContext.current
    // Seeded once from question.starred; remember has no key, so later recompositions keep this
    // value rather than re-reading the question.
    val isStarred = remember { mutableStateOf(question.starred) }
    // Starts collapsed; both the "show original" text and the arrow icon toggle it.
    val isExpanded = remember { mutableStateOf(false) }
    // The tint target is the starred color resource. StarIconContent applies it only to the filled
    // star, and the 500 ms linear tween runs only when that resolved color changes.
    val iconTint = animateColorAsState(
        targetValue = colorResource(R.color.icon_tint_starred),
        animationSpec = tween(500, easing = LinearEasing),
        label = "Icon tint color"
    )

    ElevatedCard(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .semantics { this.selected = selected }
            .clickable {
                println("Row clicked!")
                // Extra keys are read from string resources, so AnswersActivity must look them up
                // under the same resource names.
                val intent = Intent(context, AnswersActivity::class.java)
                intent.putExtra(context.getString(R.string.fid), question.id)
                intent.putExtra(context.getString(R.string.questionposts), question.totalposts)
                // A non-empty "en" entry is sent, otherwise text, matching the displayed title
                // below, which falls back to text when that entry is null or empty.
                if (!question.translated?.get("en").isNullOrEmpty()) {
                    intent.putExtra(
                        context.getString(R.string.question),
                        question.translated?.get("en")
                    )
                } else {
                    intent.putExtra(context.getString(R.string.question), question.text)
                }
                intent.putExtra(context.getString(R.string.totalvotes), question.totalvotes)
                intent.putExtra(context.getString(R.string.answer), question.answer)
                intent.putExtra(context.getString(R.string.questionsuserid), question.userid)
                context.startActivity(intent)
            }
    ) {
        // The top padding of 20dp is larger than the others, which leaves room above the avatar
        // and title row.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 20.dp, end = 8.dp, bottom = 8.dp)) {

            // The star button takes its own width, and the two columns split the rest 1:4; for
            // example, 250dp left over gives 50dp to the avatar column and 200dp to the text
            // column.
            Row(modifier = Modifier.fillMaxWidth()) {

                // This inner clickable consumes its taps, so touching the avatar or name opens the
                // profile instead of the answers screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            val intent = Intent(context, ProfileActivity::class.java)
                            intent.putExtra(
                                context.getString(R.string.fid),
                                question.userid
                            )
                            intent.putExtra(
                                context.getString(R.string.inputernametag),
                                question.user
                            )
                            context.startActivity(intent)
                        }),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The placeholder and error painter are the same people icon, so a missing or
                    // failing photourl still shows a generic avatar.
                    AsyncImage(
                        model = question.photourl,
                        contentDescription = "user avatar",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(R.drawable.baseline_people_24),
                        error = painterResource(R.drawable.baseline_people_24)
                    )
                    // The name is capped at two lines, and Visible overflow lets those lines draw
                    // past the bounds instead of ellipsizing.
                    Text(
                        text = question.user,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = 2.dp, vertical = 4.dp)
                            .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Visible,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(4f)
                        .padding(start = 10.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // This is the same rule used for the extra sent on click, so the title shown
                    // and the title passed on agree. toString is safe because the value was just
                    // checked to be non-null.
                    val text = if (!question.translated?.get("en").isNullOrEmpty()) {
                        question.translated?.get("en").toString()
                    } else {
                        question.text.trim()
                    }
                    Text(
                        text = text,
                        modifier = Modifier.padding(top = 0.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )

                    // The original text can be shown below its translation
                    if (question.translated != null && question.text != question.translated?.get("en")) {
                        // Shown when a translation map exists and the text differs from its "en"
                        // entry. A map without "en" yields null, which differs from any text, so
                        // the toggle appears even though the title is already the original.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.show_original),
                                modifier = Modifier.clickable { isExpanded.value = !isExpanded.value },
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Icon(
                                imageVector = if (isExpanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                                contentDescription = if (isExpanded.value) "Collapse" else "Expand",
                                modifier = Modifier
                                    .padding(start = 16.dp, end = 16.dp)
                                    .clickable { isExpanded.value = !isExpanded.value }
                            )
                        }

                        // Showing or hiding the untrimmed original changes the column height, and
                        // animateContentSize on the parent column animates that change.
                        if (isExpanded.value) {
                            Text(
                                text = question.text,
                                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                                style = MaterialTheme.typography.bodyLarge
                            )
                            HorizontalDivider(modifier = Modifier.padding(top = 4.dp, bottom = 4.dp))
                        }
                    }

                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Comment,
                            contentDescription = "Posts",
                            modifier = Modifier.scale(0.8f)
                        )
                        Text(
                            text = (question.totalposts).toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.labelMedium
                        )
                        // A timestamp that is not an ISO instant makes the parse throw during
                        // composition.
                        Text(
                            text = formatRelativeTime(question.timestamp),
                            modifier = Modifier.padding(start = 10.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }

                // question.starred is flipped before the callback, so onStarClick receives the new
                // value. isStarred is flipped separately, not copied from it, so the two stay
                // equal only if they started equal.
                IconButton(
                    onClick = {
                        question.starred = !question.starred
                        isStarred.value = !isStarred.value
                        onStarClick(question)
                    },
                    modifier = Modifier.clip(CircleShape)
                ) {
                    StarIconContent(iconTint, isStarred)
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                }
            }
        }
    }
}

/**
 * Returns the largest whole unit between the timestamp and now, checked from years down to
 * minutes. ChronoUnit.between truncates, so 13 months gives "1 years ago", 10 days gives "1 weeks
 * ago" and 59 seconds gives "Just now". The unit word is always plural.
 */
fun formatRelativeTime(timestampString: String): String {
    // ISO_INSTANT has no zone of its own; withZone supplies UTC so ZonedDateTime.parse can build a
    // zoned value.
    val instantFormatter = DateTimeFormatter.ISO_INSTANT.withZone(ZoneId.of("UTC"))
    val thenInstant = ZonedDateTime.parse(timestampString, instantFormatter)
    // Both ends are in UTC, so month and year boundaries are counted on the same calendar.
    val nowInstant = ZonedDateTime.now(ZoneId.of("UTC")) // Get current time in UTC

    // A future timestamp makes every difference zero or negative, so no branch matches.
    val yearsBetween = ChronoUnit.YEARS.between(thenInstant, nowInstant)
    if (yearsBetween > 0) return "$yearsBetween years ago"

    val monthsBetween = ChronoUnit.MONTHS.between(thenInstant, nowInstant)
    if (monthsBetween > 0) return "$monthsBetween months ago"

    // Only reached below one month; for example, 20 days gives 2 weeks.
    val weeksBetween = ChronoUnit.WEEKS.between(thenInstant, nowInstant)
    if (weeksBetween > 0) return "$weeksBetween weeks ago"

    val daysBetween = ChronoUnit.DAYS.between(thenInstant, nowInstant)
    if (daysBetween > 0) return "$daysBetween days ago"

    val hoursBetween = ChronoUnit.HOURS.between(thenInstant, nowInstant)
    if (hoursBetween > 0) return "$hoursBetween hours ago"

    val minutesBetween = ChronoUnit.MINUTES.between(thenInstant, nowInstant)
    if (minutesBetween > 0) return "$minutesBetween minutes ago"

    // Reached for gaps under a minute and for timestamps in the future.
    return "Just now"
}
