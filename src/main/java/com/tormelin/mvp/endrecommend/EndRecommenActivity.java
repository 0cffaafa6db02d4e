/*
 * Opens with a book id, shows a waiting dialog and requests the first page of 145; refresh,
 * load-more and the change button all go through load, whose callbacks feed onLoaded. onLoaded
 * turns the response's book list into a DtoResult, rebuilds the list with a head item or appends
 * on load-more, and hands it to frameView with the shared channelFrame. Listeners and HTTP
 * callbacks hold the activity only weakly.
 */
package com.tormelin.mvp.endrecommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.databinding.TextbrowserRecommendBinding;
import com.tormelin.dto.DtoResultConverter;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookStoreFrame;
import com.tormelin.zone.bookstore.BookStoreData1;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.tormelin.zone.bookstore.StoreViewType;

import java.lang.ref.WeakReference;

/**
 * The page shown after a book's last chapter (145): how it ends, and books to read next, page by
 * page. The reader closes when this page returns.
 */
public class EndRecommenActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_BOOK_ID = "book_id";

    /**
     * One frame built per activity and passed to every bindData call, so all pages bind against
     * the same ChannelDto.
     */
    public final BookStoreFrame channelFrame = new BookStoreFrame(ProtocolData.getInstance().new ChannelDto());
    public TextbrowserRecommendBinding binding;
    public DtoFrameView frameView;
    public String bookId;

    /**
     * Launches nothing when hasBookId is false; otherwise starts the page for a result under
     * requestCode.
     */
    public static void start(Activity activity, String bookId, boolean hasBookId, int requestCode) {
        if (!hasBookId) {
            return;
        }
        Intent intent = new Intent(activity, EndRecommenActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        binding = TextbrowserRecommendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(this);
        binding.change.setOnClickListener(this);
        binding.rightTopMenu.toStore.setOnClickListener(this);
        binding.rightTopMenu.toShelf.setOnClickListener(this);
        frameView = binding.dtoFrame.rootView;
        // Held weakly so the frame listener does nothing once the activity is gone.
        WeakReference<EndRecommenActivity> ref = new WeakReference<>(this);
        frameView.setDtoFrameListener(new DtoFrameView.DtoFrameListener() {
            @Override
            public void onScrolled2(int dx, int dy) {
            }

            @Override
            public void refresh() {
                EndRecommenActivity activity = ref.get();
                // A pull-to-refresh is not a load-more, so onLoaded clears the list and rebuilds
                // it.
                if (activity != null) activity.load(true, false);
            }

            @Override
            public void onLoadMore2(ProtocolData.DtoResult result) {
                EndRecommenActivity activity = ref.get();
                if (activity != null) activity.load(false, true);
            }
        });
        // Example: with itemHeight 300 the title appears once offset exceeds 150, and hides at 150
        // or less or when endInfo is null.
        frameView.setH7ScrollListener((endInfo, offset, itemHeight) -> {
            // the title of the recommended book shows once its head has scrolled half away
            boolean show = endInfo != null && offset > itemHeight / 2;
            binding.h7Title.setText(show ? endInfo.title : "");
            binding.h7Title.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        });
        load(false, false);
    }

    public final void load(boolean isRefresh, boolean isLoadMore) {
        // Only the first load shows the activity's waiting dialog; refresh and load-more leave the
        // indicator to frameView.
        if (!isRefresh && !isLoadMore) {
            showWaiting(0);
        }
        NetWriter writer = new NetWriter();
        writer.append("bookId", bookId);
        // frameView adds its paging parameters, told whether this request is a load-more.
        frameView.appendPageParams(writer, isLoadMore);
        WeakReference<EndRecommenActivity> ref = new WeakReference<>(this);
        HttpHelper.Builder<ProtocolData.Response145> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response145.class);
        builder.setTag(145);
        builder.setUrl(writer.url(145));
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response145>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response145 response) {
                EndRecommenActivity activity = ref.get();
                if (activity != null) activity.onLoaded(response, isRefresh, isLoadMore);
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                EndRecommenActivity activity = ref.get();
                // A failed request still reaches onLoaded with a null response, so failures take
                // the same path as an empty reply.
                if (activity != null) activity.onLoaded(null, isRefresh, isLoadMore);
            }
        });
        builder.get();
    }

    public final void onLoaded(@Nullable ProtocolData.Response145 response, boolean isRefresh, boolean isLoadMore) {
        // A reply that arrives after the page is closing is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideWaiting();
        frameView.showWaitingDialog(isRefresh, isLoadMore);
        ProtocolData.DtoResult result = DtoResultConverter.convert(response == null ? null : response.bookList);
        // A null response yields result state 0, which skips the head item and reaches bindData as
        // is.
        result.resultState = response == null ? 0 : response.resultState;
        // A first load or refresh clears the list and, when the state is 10000, puts a head item
        // built from the whole response first; load-more only appends.
        if (!isLoadMore) {
            frameView.clearItems();
            if (result.resultState == 10000) {
                frameView.addItem(new BookStoreData1(StoreViewType.END_RECOMMEND_HEAD, response));
            }
        }
        frameView.bindData(channelFrame, result, isLoadMore);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The change button reloads as a refresh; the store button switches to the store tab
        // before closing.
        if (id == R.id.back || id == R.id.to_shelf) {
            finish();
        } else if (id == R.id.change) {
            load(true, false);
        } else if (id == R.id.to_store) {
            executeNdAction("ndaction:switchtobookstoretab()");
            finish();
        }
    }
}
