/*
 * Pages through the fan ranking of one book and hands the rows to the viewer. loadData sends the
 * book id, page index and page size. On a successful first page it makes one header row of up to
 * three top entries, followed by one row per remaining entry; later pages become single rows only.
 * pageIndex is state shared between calls: a refresh resets it, and it advances only after a
 * successful non-empty page. The request's timing callback sends the request time to analytics at
 * most once per presenter.
 */
package com.tormelin.mvp.fans.presenter

import com.tormelin.analytics.AnalyticsSa
import com.tormelin.HttpBuilderFactory
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.mvp.BasePresenter
import com.tormelin.mvp.fans.Fans
import com.tormelin.mvp.fans.data.FansRankAdapterData
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference

class FansPresenter(viewer: Fans.Viewer?) : BasePresenter<Fans.Viewer?, Fans.Model?>(viewer),
    Fans.Presenter {
    /**
     * Sent as Ps and also used to decide whether more pages exist: a page with fewer than 20
     * entries disables load-more.
     */
    private val pageSize = 20
    private var pageIndex = 1
    /**
     * Set on the first report so that later timing callbacks from this presenter are ignored.
     */
    private var reported = false

    /**
     * There is no model; loadData builds and sends the request itself.
     */
    override fun createModel(): Fans.Model? {
        return null
    }

    override fun loadData(isRefresh: Boolean, bookId: Long) {
        // Non-positive book ids return before any request is made or the view is touched.
        if (bookId <= 0) return
        if (isRefresh) {
            // Restarting at page 1 makes the response be treated as a first page, which carries
            // the top-three header and the current user's info.
            pageIndex = 1
        }
        val writer = NetWriter()
        writer.append("BookId", bookId)
        writer.append("Pi", pageIndex)
        writer.append("Ps", pageSize)

        val url = writer.url(400141)
        view?.showLoading()
        // The timing callback holds the presenter only weakly, so the pending request does not
        // keep the presenter reachable.
        val presenter = WeakReference(this)
        HttpBuilderFactory.createBuilder<ProtocolData.FansRankModel>(HttpHelper).setDataClass(ProtocolData.FansRankModel::class.java).also {
            it.setTag(400141)
            it.setUrl(url)
            it.setForcePull(true)
            it.setTimeBack({ time: Long -> presenter.get()?.reportExposure(time) })
            it.setCallback(object : HttpCallback<ProtocolData.FansRankModel>() {
                override fun onPulled(ndData: ProtocolData.FansRankModel) {
                    // A response that arrives after the view is gone is dropped without touching
                    // pageIndex.
                    if (view == null) return
                    view?.hideWaiting()
                    if (ndData.resultState == 10000) {
                        val fansRank = ndData.fansRank
                        // For example, 20 entries keep load-more enabled, while 7 or 0 entries
                        // disable it.
                        if (fansRank.size < pageSize) view?.setLoadMoreEnabled(false)
                        else view?.setLoadMoreEnabled(true)
                        if (fansRank.size > 0) {
                            val dataList = mutableListOf<FansRankAdapterData>()
                            // pageIndex is read when the response arrives. For example, 7 entries
                            // give one header row with entries 0 to 2, then four single rows for
                            // entries 3 to 6; 2 entries give only a header holding both.
                            if (pageIndex == 1) {
                                dataList.add(
                                    FansRankAdapterData(
                                        simple = null,
                                        tops = fansRank.subList(0, if (fansRank.size >= 3) 3 else fansRank.size)
                                    )
                                )
                                // The current user's own ranking is shown only on the first page
                                // and only when the response includes it.
                                ndData.currentUserFans?.let {
                                    view?.showCurrentUserInfo(
                                        it,
                                        ndData.rewardNdaction,
                                        ndData.aboutFansRankUrl
                                    )
                                }
                                if (fansRank.size > 3) {
                                    for (index in 3 until fansRank.size) {
                                        dataList.add(
                                            FansRankAdapterData(fansRank[index])
                                        )
                                    }
                                }
                            } else {
                                if (fansRank.size > 0) {
                                    for (index in 0 until fansRank.size) {
                                        dataList.add(
                                            FansRankAdapterData(fansRank[index])
                                        )
                                    }
                                }
                            }
                            // Advances only here, so an empty, failed or rejected page leaves the
                            // index where it was and the same page is requested again. The user's
                            // rank sent below defaults to 0 when it is absent.
                            pageIndex++
                            view?.updateFansList(
                                isRefresh,
                                dataList,
                                ndData.currentUserFans?.rank ?: 0
                            )
                        } else {
                            // An empty success only ends loading; load-more was already disabled
                            // because 0 is below the page size.
                            view?.finishLoading(isRefresh)
                        }
                    } else {
                        // Any result state other than 10000 shows the server message, or an empty
                        // string if there is none.
                        view?.showMessage(ndData.errMsg ?: "")
                        view?.finishLoading(isRefresh)
                    }
                }

                // Loading is ended for both a refresh and a load-more, and pageIndex stays
                // unchanged.
                override fun onError(code: Int, e: Throwable?) {
                    view?.hideWaiting()
                    view?.showErrorMessage(code)
                    view?.finishLoading(isRefresh)
                }
            })
            it.get()
        }
    }

    /**
     * The first call reports under its fixed event id; every later call returns at once.
     */
    private fun reportExposure(time: Long) {
        if (reported) return
        reported = true
        AnalyticsSa.reportRequestTime(
            60000014L,
            time
        )
    }
}
