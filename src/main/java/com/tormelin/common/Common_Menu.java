/*
 * The panel view is inflated asynchronously through the stub on the first show, kept in panel, and
 * bound once. Every later show or dismiss only toggles its visibility. The listener hears each
 * opening and each closing. titles and icons are parallel arrays indexed by row position, and a
 * row tap passes that row's title resource id as the menu id.
 */
package com.tormelin.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.databinding.CommonMenuBinding;
import com.tormelin.frame.inflate.AsyncViewStub;

/**
 * A drop-down menu panel inflated into a stub on first show: one row per title, with its icon.
 * A tap on a row reports the row's title id; a tap beside the list closes the panel.
 */
public class Common_Menu {

    public interface MenuPanelListener {
        void onMenuItemClick(View view, int menuId);

        void onMenuShow();

        void onMenuHide();
    }

    private final AsyncViewStub stub;
    private final int[] titles;
    private final int[] icons;
    private final MenuPanelListener listener;
    /**
     * Null until the stub reports the inflation done; isShowing, and so dismiss, treat null as
     * hidden.
     */
    private View panel;

    public Common_Menu(AsyncViewStub stub, int[] titles, int[] icons, MenuPanelListener listener) {
        this.stub = stub;
        this.titles = titles;
        this.icons = icons;
        this.listener = listener;
    }

    public boolean isShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    /**
     * On the first call the panel opens only once the stub reports it inflated, so onMenuShow can
     * come after this method has returned.
     */
    public void show() {
        if (panel == null) {
            stub.inflateView(new AsyncViewStub.CallBack<View>() {
                @Override
                public void onBackground(View inflated) {
                }

                @Override
                public void onInflated(View inflated) {
                    // Set before open, which makes this view visible.
                    panel = inflated;
                    bind(CommonMenuBinding.bind(inflated));
                    open();
                }
            }, false);
        } else {
            open();
        }
    }

    /**
     * Does nothing while hidden, so onMenuHide is reported once per opening.
     */
    public void dismiss() {
        if (isShowing()) {
            panel.setVisibility(View.GONE);
            listener.onMenuHide();
        }
    }

    private void open() {
        panel.setVisibility(View.VISIBLE);
        listener.onMenuShow();
    }

    private void bind(CommonMenuBinding binding) {
        binding.getRoot().setOnClickListener(v -> dismiss());
        RecyclerView list = binding.commonMenuContain;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                // 16 dp in pixels: at density 2.0 this is 32, giving 32 px side padding, 16 px top
                // and bottom padding, and a 16 px gap beside the icon.
                int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
                TextView row = new TextView(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                row.setCompoundDrawablePadding(padding / 2);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Rows are plain TextViews built in code, so the holder needs no fields of its
                // own.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView row = (TextView) holder.itemView;
                // The title's string resource id doubles as the menu id reported on tap.
                int menuId = titles[position];
                row.setText(menuId);
                // When icons is shorter than titles, the remaining rows get 0, which shows no
                // icon.
                row.setCompoundDrawablesWithIntrinsicBounds(position < icons.length ? icons[position] : 0, 0, 0, 0);
                row.setOnClickListener(v -> listener.onMenuItemClick(v, menuId));
            }

            @Override
            public int getItemCount() {
                // The row count follows titles, not icons.
                return titles.length;
            }
        });
    }
}
