/*
 * Shows the notes picked by id in a RecyclerView and, in edit mode, lets taps build a selection.
 * refresh reads editMode and ids from the arguments, builds a parameterised IN query, runs it on
 * the database thread and posts the notes into the adapter. NoteAdapter holds the edit flag and
 * the selected notes. Its ViewHolder draws each note and shows the check box only in edit mode.
 */
package com.tormelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.databinding.ItemBooknoteBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.BookNote;
import com.tormelin.frame.FrameConst;
import com.tormelin.label.Label;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes whose ids the "ids" argument lists (comma-separated). With editMode each note gets a
 * check box that a tap ticks or clears.
 */
public class BookNoteLabel extends Label {
    public NoteAdapter adapter;

    @Override
    protected View onCreateView(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoteAdapter(activity);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Taps do nothing outside edit mode, or on views whose tag is not a BookNote.
                if (tag instanceof BookNote && adapter.isEdit()) {
                    BookNote note = (BookNote) tag;
                    if (adapter.isSelected(note)) {
                        adapter.removeSelectedItem(note);
                    } else {
                        adapter.addSelectedItem(note);
                    }
                    // bindData reads isSelected, so the check box shows the toggle once the row is
                    // bound again.
                    adapter.onItemChange(note);
                }
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void refresh() {
        if (arguments == null) {
            return;
        }
        // Edit mode is set before the ids check, so it takes effect even when there is nothing to
        // load.
        adapter.setEdit(arguments.getBoolean("editMode", false));
        String ids = arguments.getString("ids");
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        final List<Object> args = new ArrayList<>();
        StringBuilder marks = new StringBuilder();
        // Each id is trimmed and blank entries are dropped. For example, ids "4, 9,,12 " gives
        // args 4, 9, 12 and marks "?,?,?", one placeholder per value.
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                args.add(id.trim());
                marks.append(marks.length() == 0 ? "?" : ",?");
            }
        }
        // Only the placeholder marks go into the SQL text; the ids themselves are bound as
        // arguments.
        final String sql = "SELECT * FROM T_BookNote WHERE deleteFlag = 0 AND id IN (" + marks + ")";
        // The view is taken now, on the calling thread, and handed to the post that delivers the
        // result.
        final View view = getView();
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final List<BookNote> notes = AppDBHelper.getDatabase().getBookNoteDao().rawQuery(new SimpleSQLiteQuery(sql, args.toArray()));
                FrameConst.post(view, new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDataArray(notes);
                    }
                });
            }
        });
    }

    public static class NoteAdapter extends AbsRecycleViewAdapter<BookNote, NoteAdapter.ViewHolder> {

        public NoteAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemBooknoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<BookNote> {
            public final ItemBooknoteBinding binding;
            public final NoteAdapter adapter;

            public ViewHolder(ItemBooknoteBinding binding, NoteAdapter adapter) {
                super(binding.getRoot(), 0);
                this.binding = binding;
                this.adapter = adapter;
            }

            @Override
            public void bindData(BookNote note, int position) {
                binding.name.setText(note.chapterName);
                // A note with empty text shows its marked summary instead.
                binding.content.setText(TextUtils.isEmpty(note.noteContent) ? note.summary : note.noteContent);
                binding.percent.setText(note.percentum + "%");
                binding.time.setText(note.lastReadTime);
                // The check area is GONE in normal mode, so it takes no space.
                binding.layoutCheck.setVisibility(adapter.isEdit() ? View.VISIBLE : View.GONE);
                // The check's selected state mirrors the adapter's selection.
                binding.check.setSelected(adapter.isSelected(note));
            }
        }
    }
}
