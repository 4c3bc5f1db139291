package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The forum lists' theme: the app theme with a slightly larger, semi-bold title style. */
@Composable
fun ForumTypography(content: @Composable () -> Unit) {
    AppTheme {
        val base = MaterialTheme.typography
        MaterialTheme(
            typography = Typography(
                titleMedium = base.titleMedium.merge(TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)),
                bodyLarge = base.bodyLarge,
                labelMedium = base.labelMedium
            ),
            content = content
        )
    }
}

/** The app theme with a themed background surface filling the view. */
@Composable
fun Surface(content: @Composable () -> Unit) {
    AppTheme {
        androidx.compose.material3.Surface(color = MaterialTheme.colorScheme.background, content = content)
    }
}
