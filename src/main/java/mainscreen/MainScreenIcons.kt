/*
 * Supplies the main screen's top-bar title, settings icon and help and rate menu labels as
 * composable lambdas, each reading its string resource only when composed.
 */
package mainscreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evronia.cpu_z_advance.R

/** The fixed texts and icons of the main screen's top bar and menu. */
object MainScreenIcons {
    /**
     * Returning a lambda lets a slot parameter, such as a top bar's title, take the result
     * directly.
     */
    fun appBarTitle(): @Composable () -> Unit = { Text(stringResource(R.string.app_name)) }
    fun settingsIcon(): @Composable () -> Unit = { Icon(Icons.Filled.Settings, stringResource(R.string.settings)) }
    fun helpItemText(): @Composable () -> Unit = { Text(stringResource(R.string.help)) }
    fun rateItemText(): @Composable () -> Unit = { Text(stringResource(R.string.rate_it)) }
}
