/*
 * Wraps content in a Material 3 colour scheme built from two fixed brand colours, choosing the
 * dark or light scheme by the caller's flag, which defaults to the system setting.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val Primary = Color(0xFF1565C0)
private val Secondary = Color(0xFF00897B)

/** The app's Material 3 theme for Compose screens: light or dark colours, the system's by default. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Only primary and secondary are set; every other colour keeps the library's default.
    val colors = if (darkTheme) {
        darkColorScheme(primary = Primary, secondary = Secondary)
    } else {
        lightColorScheme(primary = Primary, secondary = Secondary)
    }
    MaterialTheme(colorScheme = colors, content = content)
}
