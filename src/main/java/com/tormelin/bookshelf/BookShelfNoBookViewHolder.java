/*
 * Shows the empty-shelf panel through its ViewStubHolder base only for a loaded list with no
 * items, and offers file import and an online book search. The picture floats up and down: the
 * animator is made in initView, started on the first bind, and paused, resumed and cancelled with
 * the screen's lifecycle. Each bind also reports the empty shelf to the listener.
 */
package com.tormelin.bookshelf;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.AppConfig;
import com.tormelin.R;
import com.tormelin.frame.Utils;

import java.util.List;

/**
 * The empty shelf: shown while the shelf class has no items, with ways to find or import books.
 * Its picture floats while the screen is in front.
 */
public class BookShelfNoBookViewHolder extends ViewStubHolder<List<BookShelfItem>> implements View.OnClickListener {

    public interface NoBookListener {
        void openFileBrowser();

        void openWebPage(String url);

        void onEmptyCallback();
    }

    private final NoBookListener listener;
    private ObjectAnimator animator;

    public BookShelfNoBookViewHolder(ViewStub viewStub, NoBookListener listener) {
        super(viewStub);
        this.listener = listener;
    }

    public void bindBooks(List<BookShelfItem> books) {
        bind(books);
    }

    @Override
    public boolean hasData(List<BookShelfItem> books) {
        // A null list counts as not loaded rather than empty, so the panel stays hidden for it.
        return books != null && books.isEmpty();
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.no_book_discover).setOnClickListener(this);
        view.findViewById(R.id.no_book_import).setOnClickListener(this);
        // The picture rises 8dp over 1500 ms and, with REVERSE and INFINITE repeats, sinks back
        // again without end.
        animator = ObjectAnimator.ofFloat(view.findViewById(R.id.no_book_image), "translationY", 0f,
                -Utils.dpToPx(view.getContext(), 8f));
        animator.setDuration(1500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void bindData(View view, List<BookShelfItem> books) {
        // Later binds of an empty list leave a running animation as it is instead of restarting
        // it.
        if (!animator.isStarted()) {
            animator.start();
        }
        listener.onEmptyCallback();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_book_import) {
            listener.openFileBrowser();
        } else {
            listener.openWebPage(AppConfig.findUrl);
        }
    }

    public void onPause() {
        // The animator exists only after the stub was inflated, so these calls do nothing before
        // that.
        if (animator != null) {
            animator.pause();
        }
    }

    public void onResume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
