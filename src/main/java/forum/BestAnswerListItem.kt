/*
 * Renders one forum answer as an elevated card and routes taps to other screens through Intents.
 * The left column shows the author's avatar and name. The right column shows the topic title, the
 * answer body with an expand toggle, a vote count and a time label. Tapping the card or the title
 * calls openAnswers, which packs fields from the FriendlyMessage into an Intent for
 * AnswersActivity, while tapping the author column starts ProfileActivity instead. The expand
 * flags live in remembered Compose state, so they survive recomposition but start over when the
 * item leaves composition.
 */
package forum

import android.content.Context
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
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evronia.cpu_z_advance.Objects.FriendlyMessage
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.AnswersActivity
import com.evronia.cpu_z_advance.activity.ProfileActivity

/**
 * The caller supplies the message and the modifier, which is chained onto the outer card, while
 * isSelected only feeds the card's selected semantics.
 */
@Composable
fun BestAnswerListItem(
    answer: FriendlyMessage,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
    onStarClick: (FriendlyMessage) -> Unit
) {
    // The context is read once per composition and reused by every click handler, both to build
    // Intents and to resolve the string-resource extra keys.
    val context = LocalContext.current
    // There are two independent flags: expanded sets the title's line limit and isExpanded sets
    // the body's. Only isExpanded is flipped by the handlers below, so the title keeps its
    // two-line limit.
    var expanded by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    animateColorAsState(
        targetValue = colorResource(R.color.icon_tint),
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = "Icon tint color"
    )

    // mergeDescendants = false keeps the inner clickable areas (author column, title, body, icon)
    // as separate accessibility nodes, and selected exposes isSelected to screen readers.
    ElevatedCard(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .semantics(mergeDescendants = false) {
                selected = isSelected
            }
            .clickable {
                openAnswers(
                    context,
                    answer
                ) // Pass context here
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 20.dp, end = 8.dp, bottom = 8.dp)
        ) {
            // The weights of 1f and 4f split the row's width, so the author column gets one fifth
            // and the content column four fifths.
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // This clickable is nested inside the card's clickable and consumes the tap, so
                // touching the author opens the profile rather than the answers screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Handle profile click
                            val profileIntent = Intent(context, ProfileActivity::class.java)
                            // Both extras come from the message's user field, keyed by strings
                            // resolved from resources, so the receiving activity has to look them
                            // up under the same resource strings.
                            profileIntent.putExtra(context.getString(R.string.key), answer.user)
                            profileIntent.putExtra(context.getString(R.string.user_uid), answer.getUser())
                            context.startActivity(profileIntent)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Coil loads photourl asynchronously, and the account-circle drawable is shown
                    // both while loading and when loading fails, so the slot always shows a 40dp
                    // circle.
                    AsyncImage(
                        model = answer.photourl,
                        contentDescription = "user avatar",
                        modifier = modifier
                            .size(40.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(R.drawable.ic_account_circle),
                        error = painterResource(R.drawable.ic_account_circle)
                    )
                    // The name is clamped at two lines with Visible overflow, so long names wrap
                    // without an ellipsis being added.
                    Text(
                        text = answer.name,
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
                // animateContentSize smooths the height change when the body switches between its
                // clamped and full line counts.
                Column(
                    modifier = Modifier
                        .weight(4f)
                        .padding(start = 10.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The title has its own clickable that leads to the same openAnswers call as
                    // the card.
                    Text(
                        text = answer.topictext,
                        modifier = Modifier
                            .padding(top = 0.dp, bottom = 8.dp)
                            .clickable {
                                openAnswers(
                                    context,
                                    answer
                                ) // Pass context here
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (expanded) Int.MAX_VALUE else 2,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Bottom alignment keeps the expand icon level with the last visible line of
                    // the body as the text grows or shrinks.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The body is limited to three lines with an ellipsis until expanded, then
                        // Int.MAX_VALUE removes the limit. Tapping either the text or the trailing
                        // icon flips the same isExpanded flag, so the icon always matches the
                        // body's state.
                        Text(
                            text = answer.text,
                            modifier = Modifier
                                .weight(1f)
                                .clickable {
                                    isExpanded = !isExpanded  // Toggle expanded state
                                },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (isExpanded) Int.MAX_VALUE else 3, // Expand or limit lines based on state
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // ExpandMore/ExpandLess icon handling
                        Icon(
                            imageVector = if (isExpanded) {
                                Icons.Default.ExpandLess
                            } else {
                                Icons.Default.ExpandMore
                            },
                            contentDescription = if (isExpanded) "Collapse" else "Expand",
                            modifier = Modifier
                                .padding(start = 8.dp, end = 8.dp)
                                .clickable {
                                    isExpanded = !isExpanded
                                }
                        )
                    }
                    // The footer row holds the star, the vote count and the time label, centered
                    // vertically against each other.
                    Row(
                        modifier = Modifier.padding(top = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.Star,
                            contentDescription = "Posts",
                            modifier = Modifier.alpha(0.8f)
                        )
                        // votes is shown through toString with no formatting or grouping.
                        Text(
                            text = answer.votes.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.labelMedium
                        )
                        // The raw time is passed to formatRelativeTime, and the label is tinted
                        // with the theme's primary color to set it apart from the vote count.
                        Text(
                            text = formatRelativeTime(answer.time),
                            modifier = Modifier.padding(start = 10.dp),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }
}


/**
 * Builds the Intent for AnswersActivity from the message's topic, topictext and id, each stored
 * under a key resolved from string resources at call time, then starts it with the composable's
 * context. Both the card click and the title click arrive here.
 */
private fun openAnswers(
    context: Context,
    message: FriendlyMessage
) {
    val intent = Intent(context, AnswersActivity::class.java)
    intent.putExtra(context.getString(R.string.key), message.topic)
    intent.putExtra(context.getString(R.string.answer), message.topictext)
    intent.putExtra(context.getString(R.string.answer), context.getString(R.string.text))
    intent.putExtra(context.getString(R.string.topic), message.topictext)
    intent.putExtra(context.getString(R.string.id), message.id)
    context.startActivity(intent)
}
