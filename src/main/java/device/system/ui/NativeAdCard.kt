package device.system.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.nativead.NativeAd

/** Shows a loaded native ad as a card: an "Ad" mark, its headline, body and call to action. */
@Composable
fun showNativeAd(nativeAd: NativeAd) {
    ElevatedCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = "Ad", style = MaterialTheme.typography.labelSmall)
            nativeAd.headline?.let { Text(text = it, style = MaterialTheme.typography.titleSmall) }
            nativeAd.body?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
            nativeAd.callToAction?.let { Text(text = it, color = MaterialTheme.colorScheme.primary) }
        }
    }
}
