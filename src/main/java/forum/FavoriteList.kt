/*
 * Shows a pull-to-refresh list of questions from a view model and scrolls it back to the top when
 * new content arrives. ListContentFav turns two LiveData streams into Compose state and passes
 * them to QuestionListFav, which draws each question as a keyed row and forwards star taps. A pull
 * calls the onRefresh callback and sets a remembered refreshed flag, and a LaunchedEffect keyed on
 * that flag scrolls to item 0 and then clears it. The flag is also set during composition when the
 * first question changes while the list shows item 0 first.
 */
package forum

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forum.QuestionViewModel
import com.evronia.cpu_z_advance.Objects.Question

@Composable
fun ListContentFav(
    viewModel: QuestionViewModel,
    modifier: Modifier = Modifier,
    onStarClick: (Question) -> Unit,
    onRefresh: () -> Unit
) {
    // Starts as an empty list until the LiveData emits, which is why the first-question check
    // below is guarded by isNotEmpty.
    val questions by viewModel.recentQuestionsLiveData.observeAsState(emptyList())
    // Only drives the spinning of the indicator below, and is false until the LiveData first
    // emits.
    val isRefresh by viewModel.loadingTopQuestionsLiveData.observeAsState(false)

    QuestionListFav(
        viewModel,
        questions,
        modifier,
        onStarClick,
        onRefresh,
        isRefresh
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuestionListFav(
    viewModel: QuestionViewModel,
    questions: List<Question>,
    modifier: Modifier = Modifier,
    onStarClick: (Question) -> Unit,
    onRefresh: () -> Unit,
    isRefresh: Boolean
) {
    val lazyListState = rememberLazyListState()
    val flag = remember { mutableStateOf(false) }
    var refreshed by remember { mutableStateOf(false) }

    var currentQuestion by remember { mutableStateOf<Question?>(null) }
    // Read during composition, so this function recomposes when the first visible index changes.
    val index by remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex
        }
    }
    // A new first question while the list is scrolled to the top triggers a scroll back to it
    if (questions.isNotEmpty()) {
        // On the first non-empty list currentQuestion is still null, so the initial load never
        // scrolls. If [A, B] becomes [C, A, B] while index is 0, refreshed becomes true; at index
        // 3 it becomes false instead.
        if (questions.first() != currentQuestion && currentQuestion != null) {
            if (index == 0)
                refreshed = true
            else
                refreshed = false
        }
        // Remembered, so the comparison above sees the first question from the previous
        // composition.
        currentQuestion = questions.first()
    }

    /**
     * Finds the visible item index range in the given list state.
     *
     * @param listState The list state to obtain the visible item range from.
     * @return The first visible index and the index after the last visible item as a [Pair],
     * or null if no item is visible.
     */
    fun findVisibleItemIndices(
        listState: LazyListState
    ): Pair<Int, Int>? {

        // Items come in layout order, so if rows 3 to 7 are visible this returns 3 to 8.
        val visibleItems = listState.layoutInfo.visibleItemsInfo
        if (visibleItems.isEmpty()) {
            return null
        }
        val firstIndex = visibleItems.first().index
        val lastIndex = visibleItems.last().index
        return firstIndex to (lastIndex + 1)
    }
    val visibleItemsRange by remember {
        derivedStateOf {
            findVisibleItemIndices(
                listState = lazyListState
            )
        }
    }
    visibleItemsRange?.let { it.second == questions.size }

    // Sets refreshed as soon as the pull fires, so the list jumps to the top before any new data
    // arrives.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = {
            onRefresh()
            refreshed = true
        }
    )

    Box(
        modifier = modifier
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier,
            state = lazyListState,
            contentPadding = PaddingValues(top = 4.dp, bottom = 74.dp),
            reverseLayout = false
        ) {
            items(
                count = questions.size,
                key = { index -> questions[index].id }) { index ->
                QuestionListItem(
                    questions[index],
                    selected = false,
                    modifier = modifier,
                    onStarClick
                )
            }
        }
        // Placed after the list in the Box so it draws over the list at top center.
        PullRefreshIndicator(isRefresh, pullRefreshState, Modifier.align(Alignment.TopCenter))
        // Keyed on refreshed, which is reset after the scroll so the next refresh scrolls again.
        LaunchedEffect(refreshed) {
            // Setting refreshed to false restarts this effect once more, and that run does
            // nothing.
            if (refreshed) {
                lazyListState.scrollToItem(0)
                refreshed = false
            }
        }
    }
}
