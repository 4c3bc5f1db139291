/*
 * Holds one composable lambda that a lazy list can use as an item. It renders a horizontally
 * centered progress indicator, padded by 26 dp on every side, as a loading row.
 */
package forum

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ListContentNewSpacerHolder {

    // Loading indicator shown as a list item.
    val spacerLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The order of the modifiers matters: the row is widened first, then the indicator is
            // centered in it, and only then padded.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(26.dp)
            )
        }
}
