/*
 * Draws the star glyph. A filled star gets the animated tint when isStarred is true; otherwise an
 * outlined star gets the theme's onSurfaceVariant color. It only reads both states, and the
 * caller's button flips isStarred.
 */
package forum

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
internal fun StarIconContent(
    iconTint: State<Color>,
    isStarred: MutableState<Boolean>
) {
    // Reading value here subscribes this composable, so it redraws whenever the caller flips the
    // state.
    if (isStarred.value) {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = "Star",
            tint = iconTint.value
        )
    } else {
        Icon(
            imageVector = Icons.Default.StarBorder,
            contentDescription = "Star",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
