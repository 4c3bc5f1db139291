/*
 * Shows questions from a view model's LiveData in a lazily scrolled list with pull-to-refresh, and
 * loads more pages as the user scrolls. ListContentNew turns the questions and loading LiveData
 * into Compose state and passes them to QuestionList. On each recomposition, QuestionList compares
 * the list's head with the previous head to decide whether to scroll back to the top. It also
 * works out from the visible item range whether the last question is on screen. Two
 * LaunchedEffects act on these flags: one animates to index 0, and the other asks the view model
 * for ten questions older than the last one loaded.
 */
package forum

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.forum.QuestionViewModel
import com.evronia.cpu_z_advance.Objects.Question

@Composable
fun ListContentNew(viewModel: QuestionViewModel, modifier: Modifier = Modifier, onStarClick: (Question) -> Unit){
    val questions by viewModel.questionsLiveData.observeAsState(listOf())
    // Defaults to true, so the indicator spins until the loading LiveData first emits.
    val isLoading by viewModel.loadingTopQuestionsLiveData.observeAsState(true)

    QuestionList(viewModel, questions, modifier, onStarClick, isLoading)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuestionList(
    viewModel: QuestionViewModel,
    questionList: List<Question>,
    modifier: Modifier = Modifier,
    onStarClick: (Question) -> Unit,
    isLoading : Boolean
) {
    val context = LocalContext.current
    val scrollState = rememberLazyListState()
    val reachedBottom: MutableState<Boolean> = remember { mutableStateOf(false) }
    val reachedTop: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Keeps the head of the last list seen across recompositions, so a new question arriving at
    // the top can be spotted.
    val previousFirstQuestion = remember { mutableStateOf<Question?>(null) }
    val firstVisibleIndex by remember { derivedStateOf { scrollState.firstVisibleItemIndex } }

    if (questionList.isNotEmpty()) {
        // The null check skips the first non-empty list, so the initial load never triggers a
        // scroll. Auto-scroll is only requested when the user is already at index 0.
        if (questionList.first() != previousFirstQuestion.value && previousFirstQuestion.value != null) {
            if (firstVisibleIndex == 0)
                reachedTop.value = true
            else
                reachedTop.value = false
        }
        previousFirstQuestion.value = questionList.first()

    }

// ───── remember the first visible index and one past the last visible index ──────────
    val visibleIndexRange by remember { derivedStateOf {
        // This is empty before the first layout, which yields null and so is never treated as the
        // bottom.
        val visibleItems = scrollState.layoutInfo.visibleItemsInfo
        if (visibleItems.isEmpty()) null
        else visibleItems.first().index to visibleItems.last().index + 1
    } }
    val visibleRange = visibleIndexRange

// ───── reached bottom? ────────────────────────────────────────────────────────────
    var isAtBottom: Boolean = false
    // The second value is an exclusive end. For example, items 5..9 visible in a 10-question list
    // give (5, 10), and 10 >= 10 marks the bottom.
    if (visibleRange != null && visibleRange.second >= questionList.size ) {
        isAtBottom = true
    }

    Log.d("questions", questionList.size.toString());
    Log.d("reachedBottom", isAtBottom.toString());

    // Refreshing is fixed to false here; the indicator below shows isLoading instead.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = false, onRefresh = {
            viewModel.listenQuestions();
             })

    // Box to overlay the PullRefreshIndicator.
    Box(modifier.pullRefresh(pullRefreshState)) {


        LazyColumn(modifier = modifier, contentPadding = PaddingValues(top=4.dp,bottom=74.dp), state = scrollState) {
            // Keys by question id, so ids must be unique within the list or LazyColumn throws.
            items(count = questionList.size,
                key = { index: Int ->
                    // Key is here

                    questionList[index].id
                }
            )
            { index: Int ->
                val questionItem = questionList[index]


                    QuestionListItem(questionItem, false, modifier, onStarClick)


            }
            // Once set, nothing here sets reachedBottom back to false, so the trailing spacer
            // stays after the first time the bottom is reached.
            if (reachedBottom.value) {
                item { ListContentNewSpacerHolder.spacerLambda(this) }
            }

        }
        PullRefreshIndicator(
            refreshing = isLoading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter))

    }

    // Keyed on the flag, which is reset after the scroll so the next new head scrolls again.
    LaunchedEffect(reachedTop.value) {
        if (reachedTop.value) {
            scrollState.animateScrollToItem(index = 0);
            reachedTop.value = false
        }
    }

    // Keyed on the flag, so staying at the bottom requests one page, and leaving then returning
    // requests another. The cursor is the last item of the LiveData's current value, not of
    // questionList.
    LaunchedEffect(isAtBottom) {
        if (isAtBottom) {
            reachedBottom.value = true;
            val currentLoadedList = viewModel.questionsLiveData.value
            if (currentLoadedList != null && currentLoadedList.size > 0) {
                viewModel.loadOlderQuestions(
                    currentLoadedList.last(),
                    pageCount = 10
                )
            }
        }
    }

}
