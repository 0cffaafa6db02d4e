/*
 * Binds the person_list_head_layout resource into one object: a LinearLayout root with text views,
 * a divider, a nested included layout and a ViewStub. inflate loads the layout and passes the root
 * to bind. bind looks the children up in a fixed order and wraps the recent_read view in its own
 * ItemFormTopGridImageBinding. It then returns the result or throws a NullPointerException naming
 * the first missing ID, and nothing here inflates the ViewStub.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("all")
public final class PersonListHeadLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView personRecentReadTv;

  @NonNull
  public final View readMoreDivider;

  @NonNull
  public final TextView readMoreTv;

  /**
   * A binding for the included recent_read layout rather than a plain view; its children are
   * reached through this object.
   */
  @NonNull
  public final ItemFormTopGridImageBinding recentRead;

  @NonNull
  public final TextView viewNoRecord;

  /**
   * Holds the stub object itself; once a ViewStub is inflated it leaves the hierarchy, so this
   * reference does not point at the inflated content.
   */
  @NonNull
  public final ViewStub viewStubOtherBook;

  public PersonListHeadLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
      @NonNull TextView personRecentReadTv, @NonNull View readMoreDivider,
      @NonNull TextView readMoreTv, @NonNull ItemFormTopGridImageBinding recentRead,
      @NonNull TextView viewNoRecord, @NonNull ViewStub viewStubOtherBook) {
    this.rootView = rootView;
    this.comment = comment;
    this.personRecentReadTv = personRecentReadTv;
    this.readMoreDivider = readMoreDivider;
    this.readMoreTv = readMoreTv;
    this.recentRead = recentRead;
    this.viewNoRecord = viewNoRecord;
    this.viewStubOtherBook = viewStubOtherBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating only when asked; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.person_list_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonListHeadLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.person_recent_read_tv;
      TextView personRecentReadTv = ViewBindings.findChildViewById(rootView, id);
      if (personRecentReadTv == null) {
        break missingId;
      }

      id = R.id.read_more_divider;
      View readMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (readMoreDivider == null) {
        break missingId;
      }

      id = R.id.read_more_tv;
      TextView readMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (readMoreTv == null) {
        break missingId;
      }

      // Found as a plain View first so a missing include is reported as R.id.recent_read before
      // any nested binding is attempted.
      id = R.id.recent_read;
      View recentRead = ViewBindings.findChildViewById(rootView, id);
      if (recentRead == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, and view_no_record and the stub
      // are then not looked up.
      ItemFormTopGridImageBinding binding_recentRead = ItemFormTopGridImageBinding.bind(recentRead);

      id = R.id.view_no_record;
      TextView viewNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewNoRecord == null) {
        break missingId;
      }

      id = R.id.view_stub_other_book;
      // The view with this ID must still be a ViewStub when bind runs, since it is held under that
      // type.
      ViewStub viewStubOtherBook = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOtherBook == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws even though every lookup succeeded.
      return new PersonListHeadLayoutBinding((LinearLayout) rootView, comment, personRecentReadTv,
          readMoreDivider, readMoreTv, binding_recentRead, viewNoRecord, viewStubOtherBook);
    }
    // id is the first ID whose lookup returned null; for example, R.id.read_more_tv if comment,
    // person_recent_read_tv and read_more_divider were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
