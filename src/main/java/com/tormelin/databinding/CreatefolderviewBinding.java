/*
 * Binds the createfolderview layout, a LinearLayout holding one required EditText, to typed
 * fields. The inflate overloads inflate the layout and delegate to bind, which looks up the text
 * field and throws a NullPointerException naming its resource if the field is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * {@link ViewBinding} wrapper class for layout file createfolderview.xml.
 */
public final class CreatefolderviewBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull
  public final EditText newFolderName;

  public CreatefolderviewBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText newFolderName) {
    this.rootLayout = rootLayout;
    this.newFolderName = newFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CreatefolderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatefolderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the binding is built before any attach; calling with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.createfolderview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatefolderviewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so a break always leaves id set to newfoldername.
    missingId: {
      id = R.id.newfoldername;
      EditText newFolderName = ViewBindings.findChildViewById(rootView, id);
      if (newFolderName == null) {
        break missingId;
      }

      return new CreatefolderviewBinding((LinearLayout) rootView, newFolderName);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
