/*
 * Holds one composable lambda for a lazy list item. It draws a horizontally centered progress
 * indicator with 16 dp of padding around it, a tighter spacing than the other spacer holders.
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

object ListContentSpacerHolder {

    // Loading indicator shown as a list item.
    val spacerLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The indicator fills the row, is centered within it, and then gets 16 dp of padding
            // around the centered indicator.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(16.dp)
            )
        }
}
