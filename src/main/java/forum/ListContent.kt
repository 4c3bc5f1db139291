/*
 * Compose UI that shows question lists backed by a QuestionViewModel. ListContent observes the
 * top-question LiveData and its loading flag and hands both to TopQuestionList. TopQuestionList
 * shows the questions in a LazyColumn wrapped in pull-to-refresh, which calls listenTopQuestions.
 * It scrolls back to the top when a new first question arrives while the user is already there,
 * and it asks for ten older questions once the end of the list comes into view. ListContentMy
 * feeds the sorted questions and a separate loading flag into QuestionListMy, whose
 * pull-to-refresh calls a callback supplied by the caller. The list data and loading flags live in
 * the view model, while scroll and tracking state is remembered inside each composable.
 */
package forum

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.forum.QuestionViewModel
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyItemScope
import com.evronia.cpu_z_advance.Objects.Question

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopQuestionList(
    viewModel: QuestionViewModel,
    questionList: List<Question>,
    selectedQuestion: Question? = null,
    modifier: Modifier = Modifier,
    onStarClick: (Question) -> Unit,
    isLoading:Boolean
){
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Written from isLoading on every recomposition, so a true set by the end-of-list effect lasts
    // only until the next recomposition, which copies isLoading back in.
    val isLoadingMore = remember { mutableStateOf(false) }
    isLoadingMore.value=isLoading
    var scrollToFirstOnRefresh by remember { mutableStateOf(false) }

    // The first question seen in the previous composition; new arrivals at the top are detected by
    // comparing against it.
    var previousFirstQuestion by remember { mutableStateOf<Question?>(null) }
    val savedFirstVisibleIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }

    // On the first non-empty list previousFirstQuestion is null, so the item is only recorded and
    // no scroll happens. Later, if the first item differs under != (for example, after a refresh
    // puts a new question first), the list scrolls only when the first visible index is still 0.
    if (questionList.isNotEmpty()) {

        // Check if first item changed
        if (questionList.first() != previousFirstQuestion) {

            if (previousFirstQuestion != null) {
                // Check if user is at top
                scrollToFirstOnRefresh = savedFirstVisibleIndex == 0

            }
            previousFirstQuestion = questionList.first()
        }
    }
    // Wrapped in derivedStateOf so readers are notified only when the pair changes, not on every
    // layout pass.
    val visibleRange by remember {
        derivedStateOf {
            val items = listState.layoutInfo.visibleItemsInfo
            if (items.isEmpty()) {
                null
            } else {
                // The end is exclusive: with visible indices 5 through 9 the pair is (5, 10), and
                // with 10 questions 10 >= 10 counts as being at the end.
                items.first().index to items.last().index + 1
            }
        }
    }

    // When nothing is laid out the range is null and this is false.
    val isAtTheEnd = visibleRange?.second?.let { it >= questionList.size } == true
    // The state's refreshing stays false; the indicator below shows isLoading instead.
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = {
            viewModel.listenTopQuestions() // refresh function
        },
    )
    // Pull-to-refresh wrapper
    Box(
        modifier = modifier
            .pullRefresh(pullToRefreshState),

        contentAlignment = Alignment.TopStart
    ) {
        // Lazily Column

            LazyColumn(
                modifier=modifier,
                state = listState,
                contentPadding = PaddingValues(top = 4.dp, bottom = 74.dp)
            ) {

                // Just use this.items for Question list
                items(
                    count = questionList.size,
                    key = { index -> questionList[index].id },
                    contentType = { _ -> null }
                ) { index ->
                    val question = questionList[index]
                    // Keys are the question ids, so ids must be unique within the list, because
                    // LazyColumn rejects duplicate keys.
                    QuestionListItem(question, false,modifier, onStarClick)
                }

                // This extra row sits at index questionList.size, after every question.
                if (isLoadingMore.value) {
                        item {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                               Text(text="more questions to be added")
                            }
                        }
                }

            }



            PullRefreshIndicator(
                refreshing = isLoading,
                state = pullToRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

    // Keyed on the flag, so setting it back to false after the scroll lets the next new first
    // question start the effect again.
    LaunchedEffect(scrollToFirstOnRefresh) {
        if (scrollToFirstOnRefresh) {
            // there is a new question at top, scroll to it
            listState.animateScrollToItem(0)
            scrollToFirstOnRefresh = false
        }
    }
    // Fetch older questions when reaching the end
    LaunchedEffect(isAtTheEnd) {
        if (isAtTheEnd) {
           isLoadingMore.value=true
           if(questionList.isNotEmpty()) {

                // The top-question handlers clear loadingQuestions, so that is this list's flag.
                viewModel.setLoadingQuestions(true)
                // Older questions are requested relative to the last question in the list, 10 at a
                // time; with an empty list nothing is requested.
                viewModel.loadOlderTopQuestions(questionList.last(), 10)

           }
        }
    }

}

@Composable
fun ListContent(
    viewModel: QuestionViewModel,
    modifier: Modifier = Modifier,
    onStarClick:(Question) -> Unit,
) {


    // The initial values cover the first composition, before the LiveData has emitted: an empty
    // list and no loading.
    val questionList = viewModel.topQuestionsLiveData.observeAsState(initial = emptyList()).value
    val isLoading = viewModel.loadingQuestionsLiveData.observeAsState(initial = false).value

    TopQuestionList(viewModel,questionList,modifier = modifier, onStarClick = onStarClick, isLoading = isLoading)

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListContentMy(
    viewModel: QuestionViewModel,
    modifier: Modifier = Modifier,
    onStarClick: Callback,
    onRefresh: () -> Unit,
) {

    // The list order comes from the view model's sorted LiveData; nothing here sorts it.
    val questions = viewModel.sortedQuestionsLiveData.observeAsState(listOf()).value

    // This flag drives the visible indicator, while the pull state's refreshing comes from
    // loadingTopQuestionsLiveData.
    val loading by viewModel.loadingMessagesLiveData.observeAsState(false)

    QuestionListMy(viewModel, questions, modifier, onStarClick, onRefresh, loading)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuestionListMy(
    viewModel: QuestionViewModel,
    questionList: List<Question>,
    modifier: Modifier = Modifier,
    onStarClick: Callback,
    onRefresh: () -> Unit,
    isLoading: Boolean
) {

    // state of the lazy column
    val listState: LazyListState = rememberLazyListState()

    // while set, a spacer item is shown at the end of the list
    val isRefreshing: MutableState<Boolean> = remember { mutableStateOf(false) }

    // when a new question shows up among the visible items, remember it and scroll back to the top
    var selectedItem: Question? by remember { mutableStateOf(null) }
    // The Unit key starts one collector for as long as the composable stays in composition;
    // snapshotFlow emits each time the list of visible items changes.
    LaunchedEffect(Unit) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect {
                it.let { if (it is Question && it != selectedItem) {
                    selectedItem = it
                    listState.scrollToItem(0, 0)
                } }
            }
    }

    // range of the indices of the visible items, null when nothing is visible
    val visibleRange: IntRange? by remember {
        derivedStateOf {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            if (visibleItems.isEmpty()) null
            else visibleItems.first().index..visibleItems.last().index
        }
    }
    // The range is inclusive, so 10 questions with a last visible index of 9 gives 9 >= 9 and
    // counts as the end. With an empty list, size - 1 is -1, so any visible item counts.
    val isCompletelyAtTheEnd: Boolean = visibleRange != null && visibleRange!!.last >= questionList.size-1
    // Logged on every recomposition.
    Log.d("reachedBottom", isCompletelyAtTheEnd.toString())

    // A null value from the LiveData counts as not refreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewModel.loadingTopQuestionsLiveData.observeAsState().value ?: false,
        onRefresh = onRefresh
    )

    Box(modifier = modifier.pullRefresh(pullRefreshState)) {

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(top = 4.dp, bottom = 64.dp),
        ) {

            // Keyed by question id, with the same uniqueness requirement as the top-questions
            // list.
            items(
                questionList,
                key = { question: Question -> question.id }
            ) { question ->

                QuestionListItem(question, false, modifier, onStarClick)
            }

            // While the flag is set, this item follows the last question.
            if (isRefreshing.value)
                item { MySpacer() }
        }

        // The indicator shows the loadingMessages flag passed in as isLoading, not the pull
        // state's own value.
        PullRefreshIndicator(
            isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter)
        )

    }

    // run this block of code every time
    // the given parameter is changed
    LaunchedEffect(isCompletelyAtTheEnd) {

        // once the end of the list is reached, briefly toggle the refreshing flag
        if (isCompletelyAtTheEnd && !isRefreshing.value) {

            isRefreshing.value = true
            isRefreshing.value = false
        }
    }
}

/** Star callback of the questions lists. */
typealias Callback = (Question) -> Unit

/** The end-of-list spacer of ListContentMy: the loading indicator of its holder. */
@Composable
fun LazyItemScope.MySpacer() = ListContentMySpacerHolder.spacerLambda(this)

/** The user's own questions (the "Your" tab), with pull-to-refresh. */
@Composable
fun ListScreen(questionsViewModel: QuestionViewModel, onStarClick: Callback, onRefreshClick: () -> Unit) =
    ListContentMy(questionsViewModel, onStarClick = onStarClick, onRefresh = onRefreshClick)
