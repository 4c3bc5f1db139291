package theme

import androidx.compose.runtime.Composable

/** The Material 3 theme of the SoC page: the app's theme. */
@Composable
fun Material3SettingsTheme(content: @Composable () -> Unit) = AppTheme(content = content)
