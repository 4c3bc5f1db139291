/*
 * Shows the dashboard as one scrolling list: six device cards fed from DeviceInfoViewModel, then
 * three tool items. dashboardGrid turns each card into an (index, title, value) triple and draws
 * it as a tappable card that passes the index to onCardClick. The last three items come from
 * DashboardComposables. clickableToolCard and toolCard share toolTile's icon-and-title row, and
 * only clickableToolCard reacts to a tap.
 */
package app.dashboard

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel

/** A tool tile that starts its tool when tapped. */
@Composable
fun clickableToolCard(icon: Int, title: String, onClick: () -> Unit) {
    // fillMaxWidth stretches the tappable card across the row, while toolCard keeps the width of
    // its content.
    ElevatedCard(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(6.dp)) { toolTile(icon, title) }
}

/** A tool tile without an action. */
@Composable
fun toolCard(icon: Int, title: String) {
    ElevatedCard(modifier = Modifier.padding(6.dp)) { toolTile(icon, title) }
}

/**
 * The icon has a null content description, so accessibility services read only the title text.
 */
@Composable
private fun toolTile(icon: Int, title: String) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
        Text(title, modifier = Modifier.padding(start = 12.dp))
    }
}

/**
 * The dashboard: one card per device page with its headline value, then the tools. A tap on a card
 * reports the card's index (0 dashboard, 1 SoC, 2 system, 3 battery, 4 network, 5 camera, 6 tests).
 */
@Composable
fun dashboardGrid(viewModel: DeviceInfoViewModel, onCardClick: (Int) -> Unit) {
    // observeAsState recomposes on each new value. totalRam and level stay null until the first
    // post, so the system line ends in an empty suffix after "·" and the battery card shows no
    // value line.
    val totalRam by viewModel.totalRamFlow.observeAsState()
    val level by viewModel.levelFlow.observeAsState()
    // The empty-list default makes the camera count "0" before the first post.
    val cameraRows by viewModel.cameraItemsFlow.observeAsState(emptyList())
    // Each entry pairs the index reported on tap with a (title, value) pair, and a null value
    // hides the second line. For example, a level of 57 becomes "57 %". The camera count takes
    // only rows whose "notice" starts with "#", and a missing notice counts as "". So three rows
    // with notices "#a", "b" and none give "2".
    val cards = listOf(
        1 to (stringResource(R.string.soc) to viewModel.soc["model"]),
        2 to (stringResource(R.string.system) to "${Build.MANUFACTURER} ${Build.MODEL} · ${totalRam.orEmpty()}"),
        3 to (stringResource(R.string.battery) to level?.let { "$it %" }),
        4 to (stringResource(R.string.network) to viewModel.network),
        5 to (stringResource(R.string.camera) to cameraRows.count { it["notice"].orEmpty().startsWith("#") }.toString()),
        6 to (stringResource(R.string.tests) to null),
    )
    LazyColumn {
        // List order is card order, and the indices run from 1 to 6 because the dashboard itself
        // has no card.
        cards.forEach { (index, card) ->
            item {
                ElevatedCard(onClick = { onCardClick(index) }, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(card.first, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
                        card.second?.let { Text(it) }
                    }
                }
            }
        }
        // The tool items always follow the device cards, in this fixed order.
        item(content = DashboardComposables.toolsTilesLambda)
        item(content = DashboardComposables.colorLevelTilesLambda)
        item(content = DashboardComposables.adsFreeLambda)
    }
}
