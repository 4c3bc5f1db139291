package sensor

import E.I_2
import G.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    /**
     * Held in an object so every composition reuses the same lambda instance; only a 20 dp bottom
     * padding is applied.
     */
    val sensorScreenLambda: @Composable (itemScope: c_2) -> Unit =
        { itemScope ->
            I_2.a(
                Modifier.padding(
                    bottom = 20.dp
                )
            )
        }
}
