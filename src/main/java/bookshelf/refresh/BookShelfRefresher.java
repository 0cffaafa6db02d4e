/*
 * Forwards z to presenter.refresh as the first argument and always passes false as the second.
 */
package bookshelf.refresh;

import com.tormelin.bookshelf.mvp.BookShelfPresenter;

public final class BookShelfRefresher {
    public static void refresh(BookShelfPresenter presenter, boolean z) {
        presenter.refresh(z, false);
    }
}
