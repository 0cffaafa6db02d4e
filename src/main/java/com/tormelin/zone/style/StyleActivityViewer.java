/*
 * Builds a StyleActivity's views from layout_book_detail and keeps the optional parts hidden until
 * the activity asks for them. The bottom menu and the comment bar come from ViewStubs the first
 * time their getter runs, and are inflated hidden. Clicks call back into the activity and read
 * replyUrl, the typed text, bookId and shareTitle at tap time rather than when wired. The form
 * calls go straight to the StyleLayout, and findFormByCommentId searches the forms of its last
 * response.
 */
package com.tormelin.zone.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.databinding.LayoutBookDetailBinding;
import com.tormelin.databinding.LayoutBookDetailBottomCommentBinding;
import com.tormelin.databinding.LayoutBookDetailBottomMenuBinding;
import com.tormelin.databinding.LayoutBookDetailRightUpPanelBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.tormelin.zone.style.view.form.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of a StyleActivity (layout_book_detail): the navigation bar with its search, share and
 * collect buttons, the style list, the detail page's bottom menu, the comment page's input bar and
 * the floating write-comment button. Taps go to the activity's hooks.
 */
public class StyleActivityViewer {
    public final StyleActivity activity;
    public final LayoutBookDetailBinding binding;
    public final LayoutBookDetailRightUpPanelBinding panel;
    /**
     * Null until bottomMenu() first inflates its stub.
     */
    public LayoutBookDetailBottomMenuBinding bottomMenu;
    /**
     * Null until commentBar() first inflates its stub.
     */
    public LayoutBookDetailBottomCommentBinding commentBar;
    /**
     * Read when send is tapped, so the latest setReplyUrl counts; null until then.
     */
    public String replyUrl;

    public StyleActivityViewer(StyleActivity activity) {
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = LayoutBookDetailBinding.inflate(inflater);
        binding.topBar.setUpLeftListener(v -> activity.onBackClick());

        panel = LayoutBookDetailRightUpPanelBinding.inflate(inflater);
        panel.searchButton.setText(R.string.common_button_search);
        panel.searchButton.setOnClickListener(v -> activity.onSearchClick());
        panel.shareButton.setText(R.string.person_share);
        panel.shareButton.setOnClickListener(v -> activity.onShareClick());
        panel.collectButton.setOnClickListener(v -> activity.toggleCollect());
        // The panel sits on the right of the top bar; setHeadButtonText later hides it and puts a
        // text button there.
        binding.topBar.setUpRightPanel(panel.getRoot());
        // Collect and share start hidden until a book's page turns detail mode on.
        setDetailMode(false);

        binding.editComment.setVisibility(View.GONE);
        // The floating button stays hidden until setFloatViewVisible, and opens the comment bar
        // with the keyboard.
        binding.editComment.setOnClickListener(v -> showInput());
        // Stays hidden until showAddCommentButton gives it a text and a listener.
        binding.sendReward.setVisibility(View.GONE);
        binding.shareTip.getRoot().setVisibility(View.GONE);
        binding.shareTip.getRoot().setOnClickListener(v -> activity.onShareClick());
    }

    public View getRootView() {
        return binding.getRoot();
    }

    public View findViewById(int id) {
        return binding.getRoot().findViewById(id);
    }

    public StyleLayout getStyleLayout() {
        return binding.styleContent;
    }

    public void setTitle(String title) {
        binding.topBar.setTitle(title);
    }

    public void setHeadButtonText(int textRes) {
        panel.getRoot().setVisibility(View.GONE);
        binding.topBar.setUpRightView(0, textRes, 0, v -> activity.onHeadButtonClick());
    }

    public void setSearchVisible(boolean visible) {
        panel.searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShareVisible(boolean visible) {
        panel.shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The menu's share tab follows too, but only once the menu exists; this call never
        // inflates it.
        if (bottomMenu != null) {
            bottomMenu.tabText1.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setShareBadgeVisible(boolean visible) {
        binding.shareTip.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A book's page offers collecting it and sharing it in the navigation bar.
     */
    public void setDetailMode(boolean detail) {
        panel.collectButton.setVisibility(detail ? View.VISIBLE : View.GONE);
        // Share follows detail mode as well, so calling this after setShareVisible overrides that
        // choice.
        panel.shareButton.setVisibility(detail ? View.VISIBLE : View.GONE);
    }

    public void setCollected(boolean collected) {
        panel.collectButton.setSelected(collected);
    }

    public void setCollectCount(String count) {
        panel.collectButton.setText(count);
    }

    /**
     * The bottom menu of a book's page: reading the book and sharing it.
     */
    public LayoutBookDetailBottomMenuBinding bottomMenu() {
        // A ViewStub inflates only once, so the binding is cached and later calls reuse it.
        if (bottomMenu == null) {
            bottomMenu = LayoutBookDetailBottomMenuBinding.bind(binding.buttomMenuStub.inflate());
            bottomMenu.getRoot().setVisibility(View.GONE);
            // The read url is built on each tap from the activity's current bookId and shareTitle.
            bottomMenu.btnRead.setOnClickListener(v -> activity.handleAction("ndaction:" + ReadOnlineNdAction.ACTION_NAME
                    + "(" + ReadOnlineNdAction.buildBookUrl(activity.bookId, activity.shareTitle) + ")", null));
            bottomMenu.tabText1.nameView.setText(R.string.person_share);
            bottomMenu.tabText1.getRoot().setOnClickListener(v -> activity.onShareClick());
            // Only the first tab, share, is used.
            bottomMenu.tabText2.getRoot().setVisibility(View.GONE);
            bottomMenu.tabText3.getRoot().setVisibility(View.GONE);
            bottomMenu.tabText4.getRoot().setVisibility(View.GONE);
        }
        return bottomMenu;
    }

    public void setShareBarVisible(boolean visible) {
        // Hiding a menu that was never made does nothing, while showing it makes it: false before
        // any bottomMenu() call leaves the stub alone.
        if (visible || bottomMenu != null) {
            bottomMenu().getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDownloadText(String text) {
        // Inflates the menu if needed; it stays hidden until setShareBarVisible(true).
        bottomMenu().btnRead.setText(text);
    }

    public void setFloatViewVisible(boolean visible) {
        binding.editComment.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showAddCommentButton(String word, View.OnClickListener listener) {
        binding.sendReward.setText(word);
        binding.sendReward.setOnClickListener(listener);
        binding.sendReward.setVisibility(View.VISIBLE);
    }

    public void setTaskItems(ArrayList<ProtocolData.PortalItem_Style19_Child> items) {
        getStyleLayout().setTaskItems(items, item -> activity.onFrontCoverClick(item));
    }

    public void showTaskTip(boolean show) {
        getStyleLayout().setTaskBarVisible(show);
    }

    /**
     * A page of style 50 shows its forms only, without the bars of book and comment pages.
     */
    public void applyStyle50() {
        setDetailMode(false);
        setShareBarVisible(false);
        hideCommentBar();
    }

    // The comment input bar of comment pages (made hidden the first time it is needed).

    public LayoutBookDetailBottomCommentBinding commentBar() {
        if (commentBar == null) {
            // The stub's layout is set before inflating; after inflate the stub is replaced, which
            // is why the null check guards this block.
            binding.commentZanStub.setLayoutResource(R.layout.layout_book_detail_bottom_comment);
            commentBar = LayoutBookDetailBottomCommentBinding.bind(binding.commentZanStub.inflate());
            commentBar.getRoot().setVisibility(View.GONE);
            // Sends the current replyUrl and the typed text as they are at the tap.
            commentBar.sendBtn.setOnClickListener(v -> activity.sendComment(replyUrl, commentBar.comments.getText().toString()));
            commentBar.upvote.setOnClickListener(v -> activity.onUpvoteClick(v));
        }
        return commentBar;
    }

    public void setCommentMode(boolean commentMode) {
        // As with the bottom menu, hiding never inflates the bar, and showing does.
        if (commentMode || commentBar != null) {
            commentBar().getRoot().setVisibility(commentMode ? View.VISIBLE : View.GONE);
        }
    }

    public void hideCommentBar() {
        setCommentMode(false);
    }

    public void setCommentCount(int count) {
        // These setters inflate the bar, hidden, when it does not exist yet, so they can run
        // before comment mode is turned on.
        commentBar().commentsCount.setText(String.valueOf(count));
    }

    public void setInputText(String text) {
        commentBar().comments.setText(text);
    }

    public void setInputHint(String hint) {
        commentBar().comments.setHint(hint);
    }

    /**
     * Url the typed comment is sent to.
     */
    public void setReplyUrl(String url) {
        replyUrl = url;
    }

    public void setVoteHref(String href) {
        // The href rides on the upvote view as a tag under style_click_wrap_data; that view is
        // what onUpvoteClick receives.
        commentBar().upvote.setTag(R.id.style_click_wrap_data, href);
    }

    public void setUpvoted(boolean upvoted) {
        commentBar().upvote.setSelected(upvoted);
    }

    public void showInput() {
        // commentBar() comes first so the field is set before the next lines use it; the bar is
        // shown even when comment mode was off.
        commentBar().getRoot().setVisibility(View.VISIBLE);
        commentBar.comments.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(commentBar.comments, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Keeps what was typed in input and closes the keyboard.
     */
    public void hideInput(InputComments input) {
        // With no bar there is no typed text, and input keeps its old text.
        if (commentBar == null) {
            return;
        }
        input.setInputText(commentBar.comments.getText().toString());
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(commentBar.comments.getWindowToken(), 0);
    }

    /**
     * The user's report of the comment took: it counts as voted for.
     */
    public void onPostUpvote(String commentId) {
        ProtocolData.PortalForm form = findFormByCommentId(commentId);
        // When no form holds that comment, nothing is posted.
        if (form != null) {
            RefreshEvent.post(2, form, commentId);
        }
    }

    // The page's forms.

    public void setPullDataObserver(StyleLayout.PullDataObserver observer) {
        getStyleLayout().addPullDataObserver(observer);
    }

    public void setDrawablePullover(IDrawablePullover pullover) {
        getStyleLayout().setDrawablePullover(pullover);
    }

    public void setHttpHelper(HttpHelper httpHelper) {
        getStyleLayout().setDataPullover(httpHelper);
    }

    public void setOnStyleClickListener(SuperStyleView.OnStyleClickListener listener) {
        getStyleLayout().setOnStyleClickListener(listener);
    }

    public void setModelCode(int modelCode) {
        getStyleLayout().setModelCode(modelCode);
    }

    public void load(String url, boolean keepState) {
        // Same as reload with forcePull and refresh off and the loading view on.
        getStyleLayout().pullData(url, false, keepState, false, true);
    }

    public void reload(String url, boolean forcePull, boolean keepState, boolean refresh, boolean showLoading) {
        getStyleLayout().pullData(url, forcePull, keepState, refresh, showLoading);
    }

    public void reloadData(boolean force, boolean keepState) {
        getStyleLayout().reload(force, keepState);
    }

    /**
     * Shows again the page's forms, after items were added to them.
     */
    public void refresh() {
        // Only asks the layout's adapter to group its items again; no data is pulled.
        getStyleLayout().adapter.group();
    }

    /**
     * The page's forms; the list shows these very objects.
     */
    public ArrayList<ProtocolData.PortalForm> getFormList() {
        ProtocolData.Response_8001 response = getStyleLayout().getResponse();
        // With no response or no list, a new empty list comes back, and items added to it are
        // lost.
        return response == null || response.formList == null ? new ArrayList<ProtocolData.PortalForm>() : response.formList;
    }

    public ProtocolData.PortalForm findFormByCommentId(String commentId) {
        // Returns the first form, in list order, holding a style 9 item whose commentID equals
        // commentId. TextUtils.equals treats two nulls as equal, and forms with no item list are
        // skipped.
        for (ProtocolData.PortalForm form : getFormList()) {
            List<ProtocolData.PortalItem_BaseStyle> items = form.dataItemList;
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.get(i) instanceof ProtocolData.PortalItem_Style9
                        && TextUtils.equals(((ProtocolData.PortalItem_Style9) items.get(i)).commentID, commentId)) {
                    return form;
                }
            }
        }
        return null;
    }

    /**
     * Passes the layout's state through for the activity to keep and give back later.
     */
    public StyleLayout.HistoryState saveHistoryState() {
        return getStyleLayout().saveHistoryState();
    }

    public void restoreHistoryState(StyleLayout.HistoryState state) {
        getStyleLayout().restoreHistoryState(state);
    }

    /**
     * Pause and destroy are passed on to the style layout.
     */
    public void onPause() {
        getStyleLayout().pause();
    }

    public void destroy() {
        getStyleLayout().destroy();
    }
}
