/*
 * Shows a pop-up that quotes a text fragment and lists error kinds; the reader picks one and may
 * add a comment before sending. The constructor stores its inputs and then binds them into the
 * holder from getViewHolder, whose adapter reads the window's list. submit builds a plain-text
 * body of key=value lines and posts it through BookChapterErrorReporter, closing the window only
 * on a 10000 result.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.textpanel.BookChapterErrorReporter;
import com.tormelin.common.ToastHelper;
import com.tormelin.databinding.TranslateErrorReportBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a wrong translation of a paragraph: the selected text is quoted, the reader picks one
 * of the error kinds the server listed (protocol 8100) and may add words; the report goes out
 * through the chapter error report.
 */
public class TranslateErrorReportPopupWindow extends DownUpPopupWindow<TranslateErrorReportPopupWindow.TranslateErrorReportViewHolder> {

    public final TXTParagraph paragraph;
    public final List<String> errorTypes;
    public final String fragment;

    public TranslateErrorReportPopupWindow(Activity activity, TXTParagraph paragraph, List<String> errorTypes, String fragment) {
        super(activity, null);
        this.paragraph = paragraph;
        // Null inputs become an empty list and an empty string, so the adapter and the text view
        // never get null.
        this.errorTypes = errorTypes == null ? new ArrayList<>() : errorTypes;
        this.fragment = fragment == null ? "" : fragment;
        // Must run after the fields above are set, because bindData reads fragment and errorTypes
        // from this window.
        getViewHolder().bindData(this);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.translate_error_report, null);
    }

    @Override
    public TranslateErrorReportViewHolder createViewHolder() {
        return new TranslateErrorReportViewHolder();
    }

    /** Sends the report and closes the window when the server took it. */
    public void submit(String type, String comment) {
        // Without a paragraph or its chapter there is no book and chapter to report against, so
        // the window just closes.
        BookChapterInfo chapter = paragraph == null ? null : paragraph.getChapterInfo();
        if (chapter == null) {
            dismiss();
            return;
        }
        // Example body: "paragraph=3", then "text=" with the fragment, then translation and
        // comment lines only when present; the comment is trimmed, and a blank one is left out.
        StringBuilder content = new StringBuilder();
        content.append("paragraph=").append(paragraph.index).append('\n');
        content.append("text=").append(fragment).append('\n');
        String translation = paragraph.getTranslation();
        if (translation != null) {
            content.append("translation=").append(translation).append('\n');
        }
        if (comment != null && !comment.trim().isEmpty()) {
            content.append("comment=").append(comment.trim());
        }
        new BookChapterErrorReporter().report(chapter.bookId, chapter.chapterIndex, type, content.toString(),
                new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        // Only a 10000 result closes the window; any other answer shows the
                        // server's message and keeps the window open, and a null response does
                        // nothing.
                        if (response != null && response.resultState == 10000) {
                            ToastHelper.showToast(ResourceExtractor.getString(R.string.thanks_to_feedback));
                            dismiss();
                        } else if (response != null) {
                            ToastHelper.showToast(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        // A failed request shows just the numeric code, and the window stays open.
                        ToastHelper.showToast(String.valueOf(errorCode));
                    }
                });
    }

    /** The window's views: quoted text, error kinds (one to pick), comment, cancel and submit. */
    public static class TranslateErrorReportViewHolder implements DownUpPopupWindow.ViewHolder {
        public TranslateErrorReportBinding binding;
        public TranslateErrorReportPopupWindow window;
        /**
         * Index into errorTypes of the chosen kind; -1 means nothing has been chosen yet.
         */
        public int selected = -1;

        @Override
        public void bind(View rootView) {
            binding = TranslateErrorReportBinding.bind(rootView);
        }

        public void bindData(TranslateErrorReportPopupWindow window) {
            this.window = window;
            binding.contentText.setText(window.fragment);
            binding.errorTypes.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
            binding.errorTypes.setAdapter(new TypeAdapter());
            binding.cancelButton.setOnClickListener(v -> window.dismiss());
            // Submit stays off until a kind is tapped, and the click handler below still checks
            // that the index is in range.
            binding.submitButton.setEnabled(false);
            binding.submitButton.setOnClickListener(v -> {
                if (selected < 0 || selected >= window.errorTypes.size()) {
                    return;
                }
                CharSequence comment = binding.commentInput.getText();
                window.submit(window.errorTypes.get(selected), comment == null ? "" : comment.toString());
            });
        }

        /**
         * An inner (non-static) class, so it can reach the holder's selected, window and binding.
         */
        class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                // 12 dp in pixels for this screen, with half of it as vertical padding, e.g. 36 px
                // and 18 px at density 3.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
                text.setPadding(padding, padding / 2, padding, padding / 2);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView text = (TextView) holder.itemView;
                text.setText(window.errorTypes.get(position));
                boolean isSelected = position == selected;
                text.setSelected(isSelected);
                text.setTextColor(isSelected ? Color.rgb(0xe8, 0x6b, 0x2b) : Color.rgb(0x66, 0x66, 0x66));
                text.setOnClickListener(v -> {
                    int old = selected;
                    // Read at click time rather than taken from the bound position, because the
                    // row may have moved since binding; it is -1 (NO_POSITION) while the row is
                    // going away.
                    selected = holder.getBindingAdapterPosition();
                    // Both the old row and the new row are rebound, so only one of them shows the
                    // selected state and colour.
                    if (old >= 0) {
                        notifyItemChanged(old);
                    }
                    if (selected >= 0) {
                        notifyItemChanged(selected);
                    }
                    binding.submitButton.setEnabled(true);
                });
            }

            @Override
            public int getItemCount() {
                // Zero until bindData sets window, so a layout pass before binding shows no rows.
                return window == null ? 0 : window.errorTypes.size();
            }
        }
    }
}
