/*
 * Lists the .txt entries of an archive opened through CompressFileFactory and passes the tapped
 * one to read. entries and rows stay index-aligned, so a tapped position maps straight to an entry
 * name; with no text entries a single placeholder row is shown and taps on it are ignored. The
 * book id and original url the screen was started with are carried into the result or the reader's
 * intent.
 */
package com.tormelin.browser.compressfile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.browser.iconifiedText.IconifiedText;
import com.tormelin.browser.iconifiedText.IconifiedTextListAdapter;
import com.tormelin.common.ToastHelper;

import java.util.ArrayList;

/**
 * The text files in a zip book ("absolutePath"); the one at "chapterName" is marked. A tap reads
 * the chosen entry: it goes back as the result when the screen was opened for one, else the reader
 * opens it.
 */
public class CompressFileActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("absolutePath");
        CompressFile archive = CompressFileFactory.create(path);
        // A missing path, a non-file or an unsupported type gives null, and the screen closes with
        // a toast.
        if (archive == null) {
            ToastHelper.showToast(R.string.loading_failed);
            finish();
            return;
        }
        final ArrayList<String> entries = new ArrayList<>();
        ArrayList<IconifiedText> rows = new ArrayList<>();
        String current = getIntent().getStringExtra("chapterName");
        int selected = -1;
        for (String name : archive.getFileList()) {
            // Case-insensitive, so "Ch1.TXT" counts; other entries stay out of both lists.
            if (name.toLowerCase().endsWith(".txt")) {
                if (name.equals(current)) {
                    // Taken before the add, so it is the new entry's position in both entries and
                    // rows.
                    selected = entries.size();
                }
                entries.add(name);
                rows.add(new IconifiedText(name, null));
            }
        }
        if (entries.isEmpty()) {
            rows.add(new IconifiedText(getString(R.string.no_chapter), null));
        }
        IconifiedTextListAdapter adapter = new IconifiedTextListAdapter(this);
        adapter.setData(rows);
        adapter.setSelectedPosition(selected);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // With no match selected stays -1: the adapter marks nothing and the list starts at the
        // top.
        list.setSelection(Math.max(selected, 0));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The placeholder sits at position 0 while entries is empty, so it fails this check.
            if (position < entries.size()) {
                read(path, entries.get(position));
            }
        });
        setContentView(list);
    }

    public void read(String path, String entry) {
        Intent data = new Intent();
        data.putExtra("absolutePath", path);
        data.putExtra("chapterName", entry);
        data.putExtra("bookID", getIntent().getStringExtra("bookID"));
        data.putExtra("key_primeval_url", getIntent().getStringExtra("key_primeval_url"));
        // Non-null only when the screen was started for a result, as with FileBrowserHelper's
        // REQUEST_ARCHIVE_ENTRY.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, data);
        } else {
            Intent intent = ReadBookIntent.create(this);
            intent.putExtras(data);
            startActivity(intent);
        }
        // Finishes either way, returning the result or leaving the reader on top.
        finish();
    }
}
