/*
 * Holds a shared item lambda that ignores its LazyItemScope and emits a Spacer padded 20 dp at the
 * bottom, leaving a fixed gap in a lazy list.
 */
package sensor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    val sensorScreenLambda: @Composable (itemScope: LazyItemScope) -> Unit =
        { itemScope ->
            Spacer(
                Modifier.padding(
                    bottom = 20.dp
                )
            )
        }
}
