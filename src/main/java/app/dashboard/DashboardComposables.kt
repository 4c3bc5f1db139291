/*
 * Holds composable lambdas that lay out dashboard tool tiles and a small storage panel, plus
 * private helpers that open one screen each. Tile click handlers use a Context read from
 * LocalContext during composition and pass it to a helper, which starts the matching activity with
 * an explicit Intent. Most lambdas carry a scope receiver (LazyItemScope or FlowRowScope), so
 * callers must invoke them inside a lazy list item or a FlowRow. The lambdas keep no state of
 * their own between compositions.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.ColorscreenActivity
import com.evronia.cpu_z_advance.activity.CompassActivity
import com.evronia.cpu_z_advance.activity.IapActivity
import com.evronia.cpu_z_advance.activity.LevelActivity
import com.evronia.cpu_z_advance.activity.RulerActivity

object DashboardComposables {

    /**
     * Renders the Ruler and Compass tiles side by side. The Context is read here, outside the
     * click lambdas, because LocalContext.current can only be read in composable code and the
     * click lambdas are not composable.
     */
    val toolsTilesLambda: @Composable LazyItemScope.() -> Unit = {
        val context = LocalContext.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both columns use weight 1f, so each takes half of the row width after unweighted
            // children are measured. For example, a 360dp row gives each tile column 180dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The trailing lambda runs on click and uses the Context captured when the tile
                // was composed.
                clickableToolCard(
                    icon = R.mipmap.ruler,
                    title = "Ruler"
                ) {
                    startRulerActivity(context)
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                clickableToolCard(
                    icon = R.mipmap.compass,
                    title = "Compass"
                ) {
                    startCompassActivity(context)
                }
            }
        }
    }

    /**
     * Same two-column, half-width layout as toolsTilesLambda, here for the Color Light and Level
     * Tool screens.
     */
    val colorLevelTilesLambda: @Composable LazyItemScope.() -> Unit = {
        val context = LocalContext.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                clickableToolCard(
                    icon = R.mipmap.multicolors,
                    title = "Color Light"
                ) {
                    startColorActivity(context)
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                clickableToolCard(
                    icon = R.mipmap.level_tool,
                    title = "Level Tool"
                ) {
                    startLevelActivity(context)
                }
            }
        }
    }

    /**
     * A single tile with no Row or weight around it, so its width is whatever clickableToolCard
     * and the enclosing list item give it.
     */
    val adsFreeLambda: @Composable LazyItemScope.() -> Unit = {
        val context = LocalContext.current
        clickableToolCard(
            icon = R.mipmap.adsfree_crown,
            title = "Ads Free"
        ) {
            startIapActivity(context)
        }
    }

    /**
     * Has no receiver, so it can be called from any composable scope, not only from a list item or
     * FlowRow.
     */
    val memoryInfoLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(10.dp)
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "RAM",
                style = MaterialTheme.typography.titleSmall
            )
            // The amounts are string literals, so this text stays the same on every device.
            Text(text = "Free RAM: 2GB")
            // Separates the RAM group from the Storage group by 14dp.
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "Storage",
                style = MaterialTheme.typography.titleSmall
            )
            Text(text = "Free Storage: 10GB")
        }
    }

    /**
     * The opt-in is required because FlowRowScope is annotated with ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    val flowRowLambda: @Composable FlowRowScope.() -> Unit = {
        toolCard(
            icon = R.mipmap.ruler,
            title = "Ruler"
        )
        toolCard(
            icon = R.mipmap.compass,
            title = "Compass"
        )
        toolCard(
            icon = R.mipmap.level_tool,
            title = "Level Tool"
        )
        toolCard(
            icon = R.mipmap.multicolors,
            title = "Color Light"
        )
        toolCard(
            icon = R.mipmap.tests,
            title = "Tests"
        )
        toolCard(
            icon = R.mipmap.adsfree_crown,
            title = "Ads Free"
        )
    }

    /**
     * Each start helper builds an explicit Intent naming one activity class, with no extras or
     * flags, and starts it from the Context passed in by the click handler.
     */
    private fun startRulerActivity(context: Context) {
        val intent = Intent(context, RulerActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Opens CompassActivity for the Compass tile.
     */
    private fun startCompassActivity(context: Context) {
        val intent = Intent(context, CompassActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The Color Light tile opens ColorscreenActivity.
     */
    private fun startColorActivity(context: Context) {
        val intent = Intent(context, ColorscreenActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Opens LevelActivity for the Level Tool tile.
     */
    private fun startLevelActivity(context: Context) {
        val intent = Intent(context, LevelActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The Ads Free tile opens IapActivity. That tile appears in adsFreeLambda; the Ads Free card
     * in flowRowLambda has no click handler.
     */
    private fun startIapActivity(context: Context) {
        val intent = Intent(context, IapActivity::class.java)
        context.startActivity(intent)
    }
}
