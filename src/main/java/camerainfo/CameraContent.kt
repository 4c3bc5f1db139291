/*
 * Shows camera details as a scrolling list of cards, and a row whose "notice" text starts with "#"
 * begins a new card. CameraScreen reads camera rows and ad state from the view model and groups
 * the rows into clusters. It passes each row's "notice" and "date" strings to CameraRow, which
 * draws a two-column line followed by a divider. A spinner takes the place of the cards while the
 * row list is empty. A native ad is added after the cards only when rows exist, the ad-free value
 * equals false and an ad has loaded.
 */
package camerainfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import device.system.ui.showNativeAd

@Composable
fun CameraScreen(viewModel: DeviceInfoViewModel) {
    val scrollState = rememberLazyListState()
    val nativeState by viewModel.adStateFlow.collectAsStateWithLifecycle()
    // The initial empty list means the first composition shows the spinner until the LiveData
    // delivers rows.
    val cameraItems by viewModel.cameraItemsFlow.observeAsState(emptyList())

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = PaddingValues(top = 2.dp, bottom = 2.dp)
    ) {
        // The grouping is redone each time this content block runs, so the clusters follow the
        // latest cameraItems value.
        val rows = cameraItems
        // An entry whose notice starts with "#" begins a new card
        val clusters = mutableListOf<List<Map<String, String>>>()
        var current = mutableListOf<Map<String, String>>()
        rows.forEach { row ->
            val noticeText = row["notice"].orEmpty()
            // The isNotEmpty check stops a leading "#" row from closing an empty card, and rows
            // before the first "#" share one card. For example, notices "#Back", "Res", "#Front",
            // "Res" give two clusters of two rows each.
            if (noticeText.startsWith("#") && current.isNotEmpty()) {
                clusters += current
                current = mutableListOf()
            }
            current += row
        }
        // This adds the last open cluster; with no rows, clusters stays empty and no cards are
        // emitted.
        if (current.isNotEmpty()) clusters += current

        items(clusters.size) { idx ->
            val list = clusters[idx]
            ElevatedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                shape = RoundedCornerShape(12.dp),
                elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
            ) {
                list.forEach { row ->
                    val label = row["notice"]
                    // A row that lacks either "notice" or "date" draws nothing, so a cluster made
                    // only of such rows shows as an empty card.
                    if (label != null) {
                        val value = row["date"]
                        if (value != null) {
                            CameraRow(label, value)
                        }
                    }
                }
            }
        }

        // Progress indicator while the list is empty
        if (rows.isEmpty()) {
            item {
                CircularProgressIndicator(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .padding(26.dp)
                )
            }
        }

        // This bottom spacer is added in every state, including while loading.
        item { Spacer(Modifier.padding(bottom = 20.dp)) }

        // The equality test with false means any other value of the ad-free flag hides the ad. The
        // item stays blank while nativeAd is null.
        if ((viewModel.adFreeFlow.value == false) && rows.isNotEmpty()) {
            item {
                nativeState.nativeAd?.let {
                    showNativeAd(it)
                }
            }
        }
    }
}

@Composable
fun CameraRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        // Both columns have weight 1f, so the label and the value each take half of the row's
        // width.
        Column(modifier = Modifier.weight(1f)) {
            // Header labels are drawn bold in the primary color, and replace removes every "#" in
            // the text, not only the leading one. For example, "#Rear #1" becomes "Rear 1".
            if (label.startsWith("#")) {
                Text(
                    text = label.replace("#", ""),
                    modifier = Modifier.padding(start = 10.dp, top = 8.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
            } else {
                Text(
                    text = label,
                    modifier = Modifier.padding(start = 10.dp, top = 8.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = value,
                modifier = Modifier.padding(end = 10.dp, top = 8.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
    // Each row gets a faint divider, header rows included.
    HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f))
}
