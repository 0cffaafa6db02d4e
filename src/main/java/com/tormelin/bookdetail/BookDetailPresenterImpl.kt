/*
 * Drives a book detail screen that pages through a list of books, loading each book's detail over
 * HTTP, caching it on the book object and handing it to the viewer. requestBookInfo records each
 * request in pendingCalls so a book is never fetched twice at once, and onBookInfoLoaded or
 * onBookInfoFailed removes the entry when the request ends. handleInputEvent applies comment
 * events to the cached detail lists: votes, deletions, replies and new comments. voteSupport and
 * deleteComment send their request first and, on success, dispatch an input_event Bundle carrying
 * the keys that handleInputEvent reads. onCreate registers for shelf changes, and onDestroy
 * cancels open calls and unregisters.
 */
package com.tormelin.bookdetail

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.tormelin.DbMap
import com.tormelin.R
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.bookdetail.adapter.BookDetailAdapterItem
import com.tormelin.bookdetail.adapter.BookDetailListAdapter
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.bookdetail.mvp.BookDetailPresent
import com.tormelin.bookdetail.mvp.BookDetailViewer
import com.tormelin.bookdetail.mvp.DetailModel
import com.tormelin.bookread.text.CommentActivity
import com.tormelin.HttpBuilderFactory
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.comment.CommentListActivity
import com.tormelin.common.CallBackManager
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mvp.BasePresenter
import com.tormelin.mvp.IModel
import com.tormelin.mvp.comment.CommentListPresenterImpl
import com.tormelin.net.poxy.IHttpCall
import com.tormelin.net.poxy.IRequestTimeBack
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CommentReplyItem
import com.tormelin.netprotocol.data.DetailCommentDto
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.sessionmanage.SessionManage
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookDetailPresenterImpl(detailViewer: BookDetailViewer?) :
    BasePresenter<BookDetailViewer?, DetailModel>(detailViewer), BookDetailPresent,
    DbMap.DBMapChangeListener {
    /**
     * Reads the base presenter's view on every access, so it can become null once the base class
     * lets go of the view.
     */
    private val bookDetailViewer: BookDetailViewer?
        get() = view

    /**
     * The presenter's own copy of the pager's books. setBookList replaces its contents in place
     * rather than swapping the reference.
     */
    private var bookList: ArrayList<BookDetailData> = ArrayList<BookDetailData>()

    /**
     * The book the viewer is showing. Most handlers read it and return early when it is null.
     */
    private var currentBook: BookDetailData? = null

    fun createDetailModel(): DetailModel {
        return DetailModelImpl()
    }

    override fun createModel(): IModel? {
        return DetailModelImpl()
    }

    /**
     * One open detail request per book, keyed by BookDetailData equality. requestBookInfo checks
     * this map, and cancelCall or cancelAllCalls clears it.
     */
    private val pendingCalls: HashMap<BookDetailData, IHttpCall<ProtocolData.Response148>> =
        HashMap<BookDetailData, IHttpCall<ProtocolData.Response148>>()


    /**
     * Copies the elements into the presenter's list, so later structural changes to the caller's
     * list do not reach it.
     */
    override fun setBookList(booklist: ArrayList<BookDetailData>) {
        this.bookList.clear()
        this.bookList.addAll(booklist)
        val viewer = bookDetailViewer
        if (viewer == null) return
        viewer.showBookList(this.bookList)
    }

    override fun setCurrentBook(book: BookDetailData) {
        this.currentBook = book
        val viewer = bookDetailViewer
        if (viewer == null) return
        // indexOf gives -1 when the book is not in the current list.
        viewer.showStatus(this.bookList.indexOf(book))
    }

    override fun refresh(refreshComment: Boolean) {
        reloadCurrentBook(refreshComment)
    }

    /**
     * Fetches detail for the books on either side of the given one, wrapping around the ends. With
     * 5 books and index 0: prev = (0-1+5)%5 = 4 and next = (0+1+5)%5 = 1. With 2 books, prev and
     * next are the same book. The second requestBookInfo call then returns at its pendingCalls
     * check.
     */
    override fun preloadAdjacent(currentBook: BookDetailData) {
        if (bookList.size < 2) {
            return
        }
        val index = bookList.indexOf(currentBook)
        if (index == -1) return
        val prev = (index - 1 + bookList.size) % bookList.size
        val next = (index + 1 + bookList.size) % bookList.size
        if (bookList[next].detailInfo == null) {
            // preload=true keeps the viewer from being updated or asked to retry when this
            // response arrives.
            requestBookInfo(bookList[next], true, false)
        }
        if (bookList[prev].detailInfo == null) {
            requestBookInfo(bookList[prev], true, false)
        }
    }

    override fun onViewHidden() {
        //占位
    }

    /**
     * Set by reportLoadTime so only the first successful detail load per presenter is reported.
     */
    private var timeReported: Boolean = false

    override fun reloadCurrentBook(refreshComment: Boolean) {
        currentBook?.let { book ->
            requestBookInfo(book, false, refreshComment)
        }
    }

    /**
     * Last "you like" response. Its skipBooks goes with the next refresh request, and switchBook
     * clears it.
     */
    private var youLikeData: ProtocolData.Response150? = null

    /**
     * Swaps the recommendation list of one adapter item for a fresh one from request 150. It needs
     * the current book's detail for schemeId, channelId and bookId.
     */
    override fun refreshYouLike(data: BookDetailAdapterItem) {
        if (currentBook?.detailInfo == null) {
            return
        }

        bookDetailViewer?.showLoading()
        val writer = NetWriter()
        val detailInfo = currentBook?.detailInfo!!
        writer.append("schemeId", detailInfo.schemeId)
        writer.append("channelId", detailInfo.channelId)
        writer.append("bookId", detailInfo.bookDetail.bookId)
        if (data.listView != null && data.listView!!.header != null) {
            writer.append("listId", data.listView!!.header!!.id)
        }
        if (youLikeData != null) {
            writer.append("skipBooks", youLikeData!!.skipBooks)
        }
        val data_to_list = writer.url(150)
        // Weak references let the callback run after the screen or item is gone without keeping
        // either alive. When the item has been collected, onPulled also skips hideWaiting.
        val ref = WeakReference<BookDetailPresenterImpl?>(this)
        val adapterItemRef = WeakReference<BookDetailAdapterItem>(data)

        HttpBuilderFactory
            .createBuilder<ProtocolData.Response150>(HttpHelper)
            .setDataClass(ProtocolData.Response150::class.java)
            .setTag(150)
            .setUrl(data_to_list)
            .setForcePull(true)
            .setCallback(object : HttpCallback<ProtocolData.Response150>() {
                override fun onPulled(ndData: ProtocolData.Response150) {
                    val item = adapterItemRef.get()
                    if (item == null) return
                    ref.get()?.youLikeLoaded(item, ndData)
                    ref.get()?.bookDetailViewer?.hideWaiting()
                }

                override fun onError(errorCode: Int, e: Throwable?) {
                    ref.get()?.bookDetailViewer?.hideWaiting()
                }
            }).get()

    }

    /**
     * Keeps the response, builds a new adapter item from its bookList and swaps it into
     * detailInfo.lists at the old list's position. For example, a list at index 3 is removed and
     * the new one is inserted at 3, so a later rebind keeps the replacement. Nothing in lists
     * changes when the old list is not found.
     */
    private fun youLikeLoaded(data: BookDetailAdapterItem, item: ProtocolData.Response150?) {
        youLikeData = item
        if (item == null) return
        val itemNew = BookDetailAdapterItem()
        itemNew.viewType = BookDetailListAdapter.styleToType(youLikeData!!.bookList)
        itemNew.listView = youLikeData!!.bookList
        val book = currentBook
        if (book != null) {
            val index = book.detailInfo?.lists?.indexOf(data.listView)
            if (index != null && index >= 0) {
                book.detailInfo?.lists?.remove(data.listView)
                book.detailInfo?.lists?.add(index, youLikeData!!.bookList)
            }
        }
        bookDetailViewer?.updateItem(data, itemNew)
    }

    /**
     * Clearing youLikeData keeps one book's skipBooks out of the next book's refresh request.
     */
    override fun switchBook(item: BookDetailData) {
        currentBook = item
        youLikeData = null
        loadCurrentDetail()
    }

    /**
     * Reuses the cached detail when the book already has one, and only requests it otherwise.
     */
    private fun loadCurrentDetail() {
        val current = currentBook ?: return
        if (current.detailInfo != null) {
            handleOnDetailResult(current.detailInfo)
        } else {
            requestBookInfo(current, false, false)
        }
    }

    /**
     * Stores the detail on the matching book in bookList on the IO dispatcher, then applies it on
     * Main. Nothing runs when lifecycleScope is null, that is, when the viewer is not an
     * AppCompatActivity.
     */
    fun handleOnDetailResult(ndData: ProtocolData.Response148?) {
        val book = currentBook ?: return
        if (book.bookDefault == null) return
        if (bookDetailViewer == null) return
        // A null detail or bookDetail is shown as error 0 and is not stored.
        if (ndData?.bookDetail == null) {
            bookDetailViewer?.showErrorMessage(0)
            return
        }

        val presenterRef = WeakReference<BookDetailPresenterImpl>(this)

        lifecycleScope?.launch(SupervisorJob() + Dispatchers.IO) {
            // isMultiBook is passed to checkBookNameLine, which receives whether the pager holds
            // more than one book.
            val isMultiBook = bookList.size > 1
            for (item in bookList) {
                val bookDefault = item.bookDefault ?: continue
                // Matches by bookDefault.bookId and stops at the first book that matches.
                if (bookDefault.bookId == ndData.bookDetail.bookId) {
                    item.setDetail(ndData)
                    item.checkBookNameLine(isMultiBook)
                    break
                }
            }
            withContext(Dispatchers.Main) {
                presenterRef.get()?.applyDetail(ndData)
            }
        }
    }

    /**
     * Runs on Main after the background store. It shows the detail only when it still belongs to
     * currentBook, so a response that arrives after the user switched books is not shown.
     */
    private fun applyDetail(detail: ProtocolData.Response148) {
        val current = currentBook ?: return
        val bookDefault = current.bookDefault ?: return
        if (detail.bookDetail.bookId == bookDefault.bookId) {
            current.setDetail(detail)
            bookDetailViewer?.showBookDetail(current)
        }
    }

    /**
     * Gives the activity lifecycle's coroutine scope, so the launched work is cancelled with the
     * activity. Any other kind of viewer gets null.
     */
    val lifecycleScope: LifecycleCoroutineScope?
        get() {
            val viewer = bookDetailViewer
            return if (viewer is AppCompatActivity) {
                (viewer as AppCompatActivity).lifecycle.coroutineScope
            } else null
        }

    /** 书架状态变化时同步各书籍的在架状态 */
    override fun onDbMapChanged() {
        // Captures the list and the current book before launching, so the background loop works on
        // what was current when the shelf changed.
        val bookList = this.bookList
        val currentBook = this.currentBook
        lifecycleScope?.launch(SupervisorJob() + Dispatchers.Default) {
            for (book in bookList) {
                val bookDefault = book.bookDefault ?: continue
                // DbMap is keyed by the book id as a string. Only books whose in-shelf flag
                // actually changed are updated.
                val inShelf = DbMap.isInShelf(bookDefault.bookId.toString())
                if (book.isInShelf != inShelf) {
                    book.isInShelf = inShelf
                    if (book == currentBook) {
                        withContext(Dispatchers.Main) {
                            bookDetailViewer?.hideLoading()
                        }
                    }
                }
            }
        }
    }

    /**
     * True while a detail request for this book is pending and has not yet been finished or
     * cancelled.
     */
    fun isRequesting(data: BookDetailData): Boolean {
        return pendingCalls.containsKey(data)
    }

    override fun openComments() {
        val current = currentBook ?: return
        val bookId = current.bookDefault?.bookId ?: return
        if (bookDetailViewer?.context == null) return
        // Opens the comment list for the current book by its id as text. It does nothing when
        // there is no book, no bookId or no context.
        CommentListActivity.start(bookDetailViewer?.context as Activity?, bookId.toString())
    }

    fun addPendingCall(data: BookDetailData, call: IHttpCall<ProtocolData.Response148>) {
        pendingCalls.put(data, call)
    }

    /**
     * Rebuilds supportList from the divider-separated names and updates the count. With the
     * divider "," and the list "A, B", the pieces trim to A and B. A vote by C gives C, A, B and
     * supportNum 2→3, while an unvote removes C and takes one from supportNum. Blank pieces are
     * dropped before the join.
     */
    fun toggleSupport(comment: DetailCommentInfoDto, voted: Boolean) {
        val me = SessionManage.sessionInfo.userName
        val divider = ResourceExtractor.getString(R.string.zan_divider)
        val list = comment.supportList.split(divider).toTypedArray().toMutableList()
        val cleanList = ArrayList<String>()
        for (s in list) {
            val v = s.trim { it <= ' ' }
            if (!TextUtils.isEmpty(v)) {
                cleanList.add(v)
            }
        }
        if (voted) {
            cleanList.add(0, me)
            comment.supportNum = comment.supportNum + 1
        } else {
            cleanList.remove(me)
            comment.supportNum =
                comment.supportNum - 1
        }
        comment.hasSupport = voted
        comment.supportList =
            CommentListPresenterImpl.joinSupportList(cleanList)
    }

    /** 处理评论相关的输入事件：点赞(4)、删除(5)、回复与新增评论 */
    override fun handleInputEvent(data: Bundle) {
        // Comments live in the first list whose header style is S10 or S9. That list gets an empty
        // DetailCommentDto with count 0 when it has none, so later adds have a target.
        val lists = currentBook?.detailInfo?.lists ?: return
        var parent: DetailCommentDto? = null
        for (sub in lists) {
            val style = sub.header?.style
            if ("S10" == style || "S9" == style) {
                parent = sub.comments
                if (parent == null) {
                    parent = DetailCommentDto()
                    parent.commentCount = 0L
                    sub.comments = parent
                }
                break
            }
        }
        if (parent == null) return

        // A missing input_operation reads as 0, so only Bundles that set a nonzero value take the
        // vote/delete path.
        val operation = data.getInt("input_operation")
        if (operation != 0) {
            val voteCommentId = data.getString("input_vote_comment_id", "")
            // Vote and delete events are ignored unless the id matches a comment already in the
            // list.
            if (!StringUtil.isEmpty(voteCommentId)) {
                val comment = parent.comments?.firstOrNull {
                    it.commentId.toString() == voteCommentId
                } ?: return
                if (4 == operation) {
                    toggleSupport(comment, data.getBoolean("input_vote_state"))
                    bookDetailViewer?.showEmpty()
                } else if (5 == operation) {
                    removeComment(parent, comment)
                }
            }
            return
        }

        val commandId = data.getString("command_id")
        val actionId = data.getString("key_action_id")
        val actionData = data.getSerializable("action_data")
        var style9: ProtocolData.PortalItem_Style9? = null
        var style9Child: ProtocolData.PortalItem_Style9_Child? = null
        // Reply or new-comment content comes from the first item of the first form when the action
        // data is a Response_7001.
        if (actionData is ProtocolData.Response_7001) {
            val item = actionData.formList[0].dataItemList[0]
            if (item is ProtocolData.PortalItem_Style9) {
                style9 = item
            } else if (item is ProtocolData.PortalItem_Style9_Child) {
                style9Child = item
            }
        }

        // With a command_id the event targets an existing comment. The action ids 30002 and 30015
        // mark it supported, 30003 and 30016 unmark it, and any other id adds a reply built from
        // the style9 or style9Child item.
        if (!StringUtil.isEmpty(commandId)) {
            val comment = parent.comments?.firstOrNull {
                it.commentId.toString() == commandId
            } ?: return
            if (actionId != null && (actionId.equals("30002", true) || actionId.equals("30015", true)
                        || actionId.equals("30003", true) || actionId.equals("30016", true))
            ) {
                when {
                    actionId.equals("30002", true) || actionId.equals("30015", true) ->
                        toggleSupport(comment, true)

                    actionId.equals("30003", true) || actionId.equals("30016", true) ->
                        toggleSupport(comment, false)

                    else -> return
                }
            } else {
                val reply = CommentReplyItem()
                reply.senderName = if (style9 != null) style9.userName else style9Child!!.userName
                reply.content = if (style9 != null) style9.content else style9Child!!.content
                reply.toName = if (style9 != null) style9.toName else style9Child!!.toName
                reply.replyHref = if (style9 != null) style9.replyHref else style9Child!!.replyHref
                if (comment.replyList == null) {
                    comment.replyList = ArrayList()
                }
                // Replies are put at the head of the list, and commentNum counts one more.
                comment.replyList.add(0, reply)
                comment.commentNum++
            }
            bookDetailViewer?.showEmpty()
        } else {
            // Without a command_id the event adds a new top-level comment, which needs a style9
            // item. It goes at the head, and commentCount counts one more.
            if (style9 == null) return
            val newComment = createCommentInfo(style9)
            if (parent.comments == null) {
                parent.comments = ArrayList()
            }
            parent.comments.add(0, newComment)
            parent.commentCount += 1L
            bookDetailViewer?.showEmpty()
        }
    }

    /**
     * StateType sends 1 when the comment is already supported and 0 otherwise. The local change
     * waits for the server result.
     */
    override fun voteSupport(data: DetailCommentInfoDto) {
        val writer = NetWriter()
        writer.append("CommentId", data.commentId)
        writer.append("StateType", if (data.hasSupport) 1 else 0)
        writer.append("IsParagraph", data.isParagraph)
        writer.append("SupportType", 0)

        val url = writer.url(6663)
        HttpBuilderFactory
            .createBuilder<ProtocolData.Response_7701>(HttpHelper)
            .setDataClass(ProtocolData.Response_7701::class.java)
            .setForcePull(true)
            .setTag(6663)
            .setUrl(url)
            .setCallback(object : HttpCallback<ProtocolData.Response_7701>() {
                override fun onPulled(ndData: ProtocolData.Response_7701) {
                    bookDetailViewer?.hideWaiting()
                    // Only resultState 10000 counts as success. It dispatches operation 4 with the
                    // flipped state, so handleInputEvent's toggleSupport moves the comment to the
                    // state the server accepted.
                    if (ndData.resultState == 10000) {
                        val eventData = Bundle().apply {
                            putInt("input_operation", 4)
                            putString("input_vote_comment_id", data.commentId.toString())
                            putBoolean("input_vote_state", !data.hasSupport)
                        }
                        CallBackManager.getInstance()
                            .dispatch("input_event", eventData)
                    } else {
                        bookDetailViewer?.showMessage(ndData.errMsg)
                    }
                }

                override fun onError(errorCode: Int, e: Throwable?) {
                    bookDetailViewer?.hideWaiting()
                    bookDetailViewer?.showErrorMessage(errorCode)
                }
            }).get()
    }

    /**
     * Requests deletion by comment id and paragraph flag. Nothing is removed locally before the
     * server answers.
     */
    override fun deleteComment(data: DetailCommentInfoDto) {
        val writer = NetWriter()
        writer.append("CommentId", data.commentId)
        writer.append("IsParagraph", data.isParagraph)

        val url = writer.url(30022)
        HttpBuilderFactory
            .createBuilder<ProtocolData.Response_7701>(HttpHelper)
            .setDataClass(ProtocolData.Response_7701::class.java)
            .setForcePull(true)
            .setTag(30022)
            .setUrl(url)
            .setCallback(object : HttpCallback<ProtocolData.Response_7701>() {
                override fun onPulled(ndData: ProtocolData.Response_7701) {
                    bookDetailViewer?.hideWaiting()
                    // On success it dispatches operation 5, which handleInputEvent turns into a
                    // removeComment call.
                    if (ndData.resultState == 10000) {
                        val eventData = Bundle().apply {
                            putInt("input_operation", 5)
                            putString("input_vote_comment_id", data.commentId.toString())
                        }
                        CallBackManager.getInstance()
                            .dispatch("input_event", eventData)
                    } else {
                        bookDetailViewer?.showMessage(ndData.errMsg)
                    }
                }

                override fun onError(errorCode: Int, e: Throwable?) {
                    bookDetailViewer?.hideWaiting()
                    bookDetailViewer?.showErrorMessage(errorCode)
                }
            }).get()
    }

    fun notifyDataChanged() {
        bookDetailViewer?.onDataRefreshed()
    }

    /**
     * Takes the comment out and lowers commentCount. An emptied list triggers a full reload of the
     * current book, which comes back with the server's list; otherwise the viewer redraws with
     * showEmpty.
     */
    fun removeComment(
        parent: DetailCommentDto?,
        target: DetailCommentInfoDto?
    ) {
        if (parent == null) return
        if (target == null) return
        val comments = parent.comments
        if (comments != null) {
            comments.remove(target)
            parent.commentCount = parent.commentCount - 1
        }
        if (parent.comments.isNullOrEmpty()) {
            reloadCurrentBook(false)
        } else {
            bookDetailViewer?.showEmpty()
        }
    }

    override fun openCommentReply(
        nickName: String,
        comment: DetailCommentInfoDto?
    ) {
        if (bookDetailViewer?.context == null) return
        val current = currentBook ?: return
        val bookId = current.bookDefault?.bookId ?: return
        CommentActivity.startForReply(
            bookDetailViewer?.context as Activity?, bookId.toString(), nickName,
            comment?.commentId?.toString(), comment?.isParagraph == 1
        )
    }

    /**
     * Registers for shelf changes, which reach onDbMapChanged. onDestroy removes the registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DbMap.addListener(this)
    }

    /**
     * Cancels open calls before the base teardown so no detail callback starts work on a torn-down
     * presenter.
     */
    override fun onDestroy() {
        cancelAllCalls()
        DbMap.removeListener(this)
        super<BasePresenter>.onDestroy()
    }

    /**
     * Cancels every open request and empties the map, so isRequesting is false for all books
     * afterwards.
     */
    fun cancelAllCalls() {
        for (call in pendingCalls.values) {
            call.cancel()
        }
        pendingCalls.clear()
    }

    /**
     * Sends the load time under the fixed key 60000000L, once per presenter instance.
     */
    private fun reportLoadTime(loadTime: Long) {
        if (timeReported) return
        timeReported = true
        AnalyticsSa.reportRequestTime(
            60000000L,
            loadTime
        )
    }

    /** 请求书籍信息 */
    fun requestBookInfo(
        data: BookDetailData,
        preload: Boolean = false,
        refreshComment: Boolean = false
    ) {
        // A second request for a book already in flight is dropped, and a book without bookDefault
        // cannot be requested.
        if (pendingCalls.containsKey(data)) return
        val bookInfo = data.bookDefault ?: return
        val writer = NetWriter()
        writer.append("bookId", bookInfo.bookId)
        val url = writer.url(148)
        // Callbacks reach the presenter through a weak reference and return without doing anything
        // once it has been collected.
        val ref = WeakReference<BookDetailPresenterImpl?>(this)
        val bookCall = HttpBuilderFactory
            .createBuilder<ProtocolData.Response148>(HttpHelper)
            .setDataClass(ProtocolData.Response148::class.java)
            .setTag(148)
            .setUrl(url)
            .setForcePull(true)
            .setTimeBack(object : IRequestTimeBack {
                override fun onRequestTime(time: Long) {
                }

                override fun onRequestSuccessTime(time: Long) {
                    val loadTime =
                        time
                    val tracker =
                        ref.get()
                            ?: return
                    tracker.reportLoadTime(loadTime)
                }
            })
            .setCallback(object : HttpCallback<ProtocolData.Response148>() {
                override fun onPulled(ndData: ProtocolData.Response148) {
                    val presenter =
                        ref.get()
                            ?: return
                    presenter.onBookInfoLoaded(ndData, data, preload, refreshComment)
                }

                override fun onError(errorCode: Int, e: Throwable?) {
                    val presenter =
                        ref.get()
                            ?: return
                    presenter.onBookInfoFailed(data, preload, refreshComment)
                }
            })
            .getCall()
        // Recorded after the call object is built, so the pendingCalls check covers the book from
        // here on.
        addPendingCall(data, bookCall)
    }

    private fun onBookInfoLoaded(
        detail: ProtocolData.Response148,
        data: BookDetailData,
        preload: Boolean,
        refreshComment: Boolean
    ) {
        // Only resultState 10000 counts as success, and any other state is treated like a failure.
        if (detail.resultState == 10000) {
            val oldImage = data.bookDefault?.img
            if (!oldImage.isNullOrEmpty()) {
                try {
                    // Keeps the old cover URL when only the part after the path differs.
                    // "/covers/a.jpg?v=1" and "/covers/a.jpg?v=2" share the path "/covers/a.jpg",
                    // so the old string is kept. A parse problem leaves the new URL in place.
                    val oldUriPath = Uri.parse(data.bookDefault?.img).path
                    val newUriPath =
                        Uri.parse(detail.bookDetail?.img).path
                    if (oldUriPath == newUriPath) {
                        detail.bookDetail?.img = data.bookDefault?.img
                    }
                } catch (ignored: Throwable) {
                }
            }
            // Preloaded details are only cached, and refreshComment asks the viewer to refresh its
            // data.
            if (!preload) handleOnDetailResult(detail)
            if (refreshComment) notifyDataChanged()
        } else {
            if (!preload) bookDetailViewer?.onRetry()
        }
        // Removes the pending entry so the book can be requested again.
        cancelCall(data)
        // Caches the detail on the book with the same id when that book has none yet, and does not
        // overwrite one it already has.
        for (book in bookList) {
            val id = book.bookDefault?.bookId
            if (id != detail.bookDetail?.bookId) continue
            if (book.detailInfo == null) {
                book.setDetail(detail)
            }
            break
        }
    }

    /**
     * Removes the book's entry and cancels its call. It does nothing when no call is pending.
     */
    fun cancelCall(data: BookDetailData) {
        pendingCalls.remove(data)?.cancel()
    }

    /**
     * Clears the pending entry so a retry can start again. Only a request the user asked for, not
     * a preload, makes the viewer offer a retry.
     */
    private fun onBookInfoFailed(
        data: BookDetailData,
        preload: Boolean,
        refreshComment: Boolean
    ) {
        cancelCall(data)
        if (refreshComment) notifyDataChanged()
        if (!preload) {
            bookDetailViewer?.onRetry()
        }
    }

    companion object {
        /**
         * Builds a comment DTO from a style9 item. A null commentID, msgCount or upCount becomes
         * 0, the level image is added only when non-empty, and isParagraph is 1 exactly when
         * chapterName is non-empty.
         */
        fun createCommentInfo(style9: ProtocolData.PortalItem_Style9): DetailCommentInfoDto {
            val info = DetailCommentInfoDto()
            info.commentId =
                if (style9.commentID == null) 0 else style9.commentID.toLong()
            info.content = style9.content
            info.senderName = style9.userName
            info.score = style9.score
            info.headUrl = style9.img
            info.senderNameHref = style9.userNameHref
            info.supportList = style9.supportList
            info.iconList = ArrayList()
            if (!StringUtil.isEmpty(style9.levelImgUrl)) {
                info.iconList.add(style9.levelImgUrl)
            }
            info.commentNum = if (style9.msgCount == null) 0 else style9.msgCount.toInt()
            info.headFrameUrl = style9.headFrameUrl
            info.supportNum = if (style9.upCount == null) 0 else style9.upCount.toInt()
            val chapter = style9.chapterName
            info.chapterName = chapter
            info.sendTime = style9.statInfo
            info.isParagraph = if (StringUtil.isEmpty(chapter)) 0 else 1
            return info
        }
    }

}
