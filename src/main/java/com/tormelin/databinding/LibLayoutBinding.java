/*
 * Binds the views of lib_layout into one object with a typed field per view, rooted at a
 * RelativeLayout. Callers either call inflate, which builds the tree from R.layout.lib_layout and
 * passes it to bind, or call bind directly on a view they already hold. bind looks up thirty-three
 * child views in a fixed order. It stops at the first one that is absent and throws a
 * NullPointerException naming that resource. The fields are final and set once in the constructor,
 * so a binding never changes which views it points to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.PinnedHeaderListView;
import com.tormelin.common.view.TabGroup;

public final class LibLayoutBinding implements ViewBinding {
  /**
   * This is the view that was inflated or passed to bind. bind casts it to RelativeLayout, and
   * both this field and getRoot return that same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDeleteSmart;

  @NonNull
  public final Button btnImportAll;

  @NonNull
  public final Button btnImportAllSmart;

  @NonNull
  public final Button btnSelectAll;

  @NonNull
  public final Button btnSelectAllSmart;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final TextView fileTypeTv;

  @NonNull
  public final RelativeLayout infoRL;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ListView list;

  /**
   * listSmart, navigationBar and tabGroup use project view classes from com.tormelin.common.view.
   * bind gets them through a generic lookup, so a view of another class under that id fails with
   * ClassCastException at the assignment instead of coming back null.
   */
  @NonNull
  public final PinnedHeaderListView listSmart;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final TextView messageResult;

  @NonNull
  public final TextView messageSearching;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelImport;

  @NonNull
  public final LinearLayout panelImportSmart;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final RelativeLayout progressSmart;

  @NonNull
  public final LinearLayout resultPanel;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final EditText searchContentTv;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final LinearLayout searchingPanel;

  @NonNull
  public final LinearLayout searchingPanelContent;

  @NonNull
  public final LinearLayout smart;

  @NonNull
  public final LinearLayout smartEmpty;

  @NonNull
  public final Button smartSearchBtn;

  @NonNull
  public final TabGroup tabGroup;

  /**
   * Arguments are stored by position in the same order as the fields. Several runs of parameters
   * share a type, such as the seven Buttons right after the root, so two swapped arguments still
   * compile and quietly bind the wrong view.
   */
  public LibLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull Button btnDelete,
      @NonNull Button btnDeleteSmart, @NonNull Button btnImportAll,
      @NonNull Button btnImportAllSmart, @NonNull Button btnSelectAll,
      @NonNull Button btnSelectAllSmart, @NonNull Button cancelBtn, @NonNull TextView emptyHint,
      @NonNull TextView fileSizeTv, @NonNull TextView fileTypeTv, @NonNull RelativeLayout infoRL,
      @NonNull TextView leftText, @NonNull ListView list,
      @NonNull PinnedHeaderListView listSmart, @NonNull ProgressBar messageProgress,
      @NonNull TextView messageResult, @NonNull TextView messageSearching,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelImport,
      @NonNull LinearLayout panelImportSmart, @NonNull LinearLayout phone,
      @NonNull RelativeLayout progress, @NonNull RelativeLayout progressSmart,
      @NonNull LinearLayout resultPanel, @NonNull TextView rightText,
      @NonNull EditText searchContentTv, @NonNull LinearLayout searchPanel,
      @NonNull LinearLayout searchingPanel, @NonNull LinearLayout searchingPanelContent,
      @NonNull LinearLayout smart, @NonNull LinearLayout smartEmpty, @NonNull Button smartSearchBtn,
      @NonNull TabGroup tabGroup) {
    this.rootLayout = rootLayout;
    this.btnDelete = btnDelete;
    this.btnDeleteSmart = btnDeleteSmart;
    this.btnImportAll = btnImportAll;
    this.btnImportAllSmart = btnImportAllSmart;
    this.btnSelectAll = btnSelectAll;
    this.btnSelectAllSmart = btnSelectAllSmart;
    this.cancelBtn = cancelBtn;
    this.emptyHint = emptyHint;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeTv = fileTypeTv;
    this.infoRL = infoRL;
    this.leftText = leftText;
    this.list = list;
    this.listSmart = listSmart;
    this.messageProgress = messageProgress;
    this.messageResult = messageResult;
    this.messageSearching = messageSearching;
    this.navigationBar = navigationBar;
    this.panelImport = panelImport;
    this.panelImportSmart = panelImportSmart;
    this.phone = phone;
    this.progress = progress;
    this.progressSmart = progressSmart;
    this.resultPanel = resultPanel;
    this.rightText = rightText;
    this.searchContentTv = searchContentTv;
    this.searchPanel = searchPanel;
    this.searchingPanel = searchingPanel;
    this.searchingPanelContent = searchingPanelContent;
    this.smart = smart;
    this.smartEmpty = smartEmpty;
    this.smartSearchBtn = smartSearchBtn;
    this.tabGroup = tabGroup;
  }

  /**
   * Returns the root with its concrete RelativeLayout type. getRoot below returns the same object
   * as a plain View to meet the ViewBinding interface.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LibLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not applied and the
    // view is not attached. The caller has to add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the layout root and bind would search the wrong view. A given parent only
    // supplies layout params. Attaching is done by addView below, which means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_layout, parent, false);
    if (attachToParent) {
      // Added after inflation with the params the inflater derived from parent, so the root is
      // laid out as if it had been inflated straight into it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it still holds the id of the failed lookup
    // after a break leaves the block.
    int id;
    // Each lookup sets id first and breaks out of missingId on null. The order of lookups decides
    // which id is reported when several views are missing. For example, if both btn_delete and
    // tabGroup are absent, only btn_delete is named.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete_smart;
      Button btnDeleteSmart = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSmart == null) {
        break missingId;
      }

      id = R.id.btn_import_all;
      Button btnImportAll = ViewBindings.findChildViewById(rootView, id);
      if (btnImportAll == null) {
        break missingId;
      }

      id = R.id.btn_import_all_smart;
      Button btnImportAllSmart = ViewBindings.findChildViewById(rootView, id);
      if (btnImportAllSmart == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_select_all_smart;
      Button btnSelectAllSmart = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAllSmart == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTv == null) {
        break missingId;
      }

      id = R.id.info_RL;
      RelativeLayout infoRL = ViewBindings.findChildViewById(rootView, id);
      if (infoRL == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_smart;
      PinnedHeaderListView listSmart = ViewBindings.findChildViewById(rootView, id);
      if (listSmart == null) {
        break missingId;
      }

      id = R.id.message_progress;
      ProgressBar messageProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_result;
      TextView messageResult = ViewBindings.findChildViewById(rootView, id);
      if (messageResult == null) {
        break missingId;
      }

      id = R.id.message_searching;
      TextView messageSearching = ViewBindings.findChildViewById(rootView, id);
      if (messageSearching == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_import;
      LinearLayout panelImport = ViewBindings.findChildViewById(rootView, id);
      if (panelImport == null) {
        break missingId;
      }

      id = R.id.panel_import_smart;
      LinearLayout panelImportSmart = ViewBindings.findChildViewById(rootView, id);
      if (panelImportSmart == null) {
        break missingId;
      }

      id = R.id.phone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_smart;
      RelativeLayout progressSmart = ViewBindings.findChildViewById(rootView, id);
      if (progressSmart == null) {
        break missingId;
      }

      id = R.id.result_panel;
      LinearLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The view under search_content_tv is bound as an EditText, so a different view class at
      // that id fails the cast at this assignment.
      id = R.id.search_content_tv;
      EditText searchContentTv = ViewBindings.findChildViewById(rootView, id);
      if (searchContentTv == null) {
        break missingId;
      }

      id = R.id.search_panel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.searching_panel;
      LinearLayout searchingPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchingPanel == null) {
        break missingId;
      }

      id = R.id.searching_panel_content;
      LinearLayout searchingPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (searchingPanelContent == null) {
        break missingId;
      }

      id = R.id.smart;
      LinearLayout smart = ViewBindings.findChildViewById(rootView, id);
      if (smart == null) {
        break missingId;
      }

      id = R.id.smart_empty;
      LinearLayout smartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (smartEmpty == null) {
        break missingId;
      }

      id = R.id.smart_search_btn;
      Button smartSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartSearchBtn == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeeded. The root is cast rather than looked
      // up, so a root that is not a RelativeLayout throws ClassCastException here, after every
      // child was found.
      return new LibLayoutBinding((RelativeLayout) rootView, btnDelete, btnDeleteSmart, btnImportAll,
          btnImportAllSmart, btnSelectAll, btnSelectAllSmart, cancelBtn, emptyHint, fileSizeTv,
          fileTypeTv, infoRL, leftText, list, listSmart, messageProgress, messageResult,
          messageSearching, navigationBar, panelImport, panelImportSmart, phone, progress,
          progressSmart, resultPanel, rightText, searchContentTv, searchPanel, searchingPanel,
          searchingPanelContent, smart, smartEmpty, smartSearchBtn, tabGroup);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. This
    // line is reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
