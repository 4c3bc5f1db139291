package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material 3 theme for Compose screens: light or dark colours around the brand blue. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        darkColorScheme(primary = Color(0xFF90CAF9), secondary = Color(0xFF80CBC4))
    } else {
        lightColorScheme(primary = Color(0xFF1565C0), secondary = Color(0xFF00897B))
    }
    MaterialTheme(colorScheme = colors, content = content)
}
