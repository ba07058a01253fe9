/*
 * Holds a typed reference to each view in the activity_main layout, so callers reach its widgets
 * without repeated lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands the result to bind, or calls bind directly on a view that is already inflated. bind
 * resolves the 24 child views by ID and passes them, with the root, to the private constructor.
 * The instance never changes after that, and getRoot returns the ConstraintLayout that all the
 * other fields sit under.
 */
package ru.nt202.pwder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.nt202.pwder.NDSpinner;
import ru.nt202.pwder.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, and each holds the view in
   * activity_main whose ID has the same name.
   */
  @NonNull
  public final ImageView btnEditLink;

  @NonNull
  public final ImageView btnSrcLink;

  @NonNull
  public final FloatingActionButton copy;

  @NonNull
  public final EditText editLink;

  @NonNull
  public final Switch extendedMode;

  @NonNull
  public final Group groupExtended;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineH1;

  @NonNull
  public final Guideline guidelineH2;

  @NonNull
  public final Guideline guidelineH3;

  @NonNull
  public final Guideline guidelineV1;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView output;

  @NonNull
  public final EditText password;

  @NonNull
  public final FloatingActionButton reveal;

  @NonNull
  public final EditText site;

  @NonNull
  public final NDSpinner sites;

  @NonNull
  public final EditText srcLink;

  @NonNull
  public final TextView srcLinkInfo;

  @NonNull
  public final TextView tvEditLink;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSrcLink;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has returned
   * non-null. A caller therefore never sees a null field.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnEditLink,
      @NonNull ImageView btnSrcLink, @NonNull FloatingActionButton copy,
      @NonNull EditText editLink, @NonNull Switch extendedMode, @NonNull Group groupExtended,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guidelineH1,
      @NonNull Guideline guidelineH2, @NonNull Guideline guidelineH3,
      @NonNull Guideline guidelineV1, @NonNull ProgressBar loader, @NonNull TextView output,
      @NonNull EditText password, @NonNull FloatingActionButton reveal, @NonNull EditText site,
      @NonNull NDSpinner sites, @NonNull EditText srcLink, @NonNull TextView srcLinkInfo,
      @NonNull TextView tvEditLink, @NonNull TextView tvPassword, @NonNull TextView tvSite,
      @NonNull TextView tvSrcLink) {
    this.rootView = rootView;
    this.btnEditLink = btnEditLink;
    this.btnSrcLink = btnSrcLink;
    this.copy = copy;
    this.editLink = editLink;
    this.extendedMode = extendedMode;
    this.groupExtended = groupExtended;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guidelineH1 = guidelineH1;
    this.guidelineH2 = guidelineH2;
    this.guidelineH3 = guidelineH3;
    this.guidelineV1 = guidelineV1;
    this.loader = loader;
    this.output = output;
    this.password = password;
    this.reveal = reveal;
    this.site = site;
    this.sites = sites;
    this.srcLink = srcLink;
    this.srcLinkInfo = srcLinkInfo;
    this.tvEditLink = tvEditLink;
    this.tvPassword = tvPassword;
    this.tvSite = tvSite;
    this.tvSrcLink = tvSrcLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call. This is the view to pass to setContentView or to add to
    // a container.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout_* attributes have no parent to be resolved
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent is used only to build layout params. With
    // true, LayoutInflater would return the parent rather than the layout's own root, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching is done by hand after inflation. A true attachToParent therefore requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound only after any attach step, but bind searches only the inflated tree, so
    // the order does not affect which views are found.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by ID.
    int id;
    // A labelled block: any break skips the return below and falls through to the error path, and
    // id still holds the ID whose lookup failed.
    missingId: {
      // id is set before each lookup, not after it, so after a break it names the view that was
      // missing rather than the last one that was found.
      id = R.id.btnEditLink;
      // findChildViewById returns null when no view under rootView carries the ID, and the generic
      // return type takes on the declared type of the local.
      ImageView btnEditLink = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLink == null) {
        break missingId;
      }

      id = R.id.btnSrcLink;
      ImageView btnSrcLink = ViewBindings.findChildViewById(rootView, id);
      if (btnSrcLink == null) {
        break missingId;
      }

      id = R.id.copy;
      FloatingActionButton copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.editLink;
      EditText editLink = ViewBindings.findChildViewById(rootView, id);
      if (editLink == null) {
        break missingId;
      }

      id = R.id.extendedMode;
      Switch extendedMode = ViewBindings.findChildViewById(rootView, id);
      if (extendedMode == null) {
        break missingId;
      }

      id = R.id.groupExtended;
      // The Group and the Guidelines are ConstraintLayout helper objects, but they are checked the
      // same way as visible widgets. A layout variant without one of them fails the whole bind.
      Group groupExtended = ViewBindings.findChildViewById(rootView, id);
      if (groupExtended == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineH1;
      Guideline guidelineH1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH1 == null) {
        break missingId;
      }

      id = R.id.guidelineH2;
      Guideline guidelineH2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH2 == null) {
        break missingId;
      }

      id = R.id.guidelineH3;
      Guideline guidelineH3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH3 == null) {
        break missingId;
      }

      id = R.id.guidelineV1;
      Guideline guidelineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV1 == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.output;
      TextView output = ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.reveal;
      FloatingActionButton reveal = ViewBindings.findChildViewById(rootView, id);
      if (reveal == null) {
        break missingId;
      }

      id = R.id.site;
      EditText site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      id = R.id.sites;
      NDSpinner sites = ViewBindings.findChildViewById(rootView, id);
      if (sites == null) {
        break missingId;
      }

      id = R.id.srcLink;
      EditText srcLink = ViewBindings.findChildViewById(rootView, id);
      if (srcLink == null) {
        break missingId;
      }

      id = R.id.srcLinkInfo;
      TextView srcLinkInfo = ViewBindings.findChildViewById(rootView, id);
      if (srcLinkInfo == null) {
        break missingId;
      }

      id = R.id.tvEditLink;
      TextView tvEditLink = ViewBindings.findChildViewById(rootView, id);
      if (tvEditLink == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvSrcLink;
      TextView tvSrcLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSrcLink == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast assumes the layout's root element is
      // a ConstraintLayout and throws ClassCastException if it is another type.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnEditLink, btnSrcLink, copy,
          editLink, extendedMode, groupExtended, guideline, guideline2, guidelineH1, guidelineH2,
          guidelineH3, guidelineV1, loader, output, password, reveal, site, sites, srcLink,
          srcLinkInfo, tvEditLink, tvPassword, tvSite, tvSrcLink);
    }
    // getResourceName turns the integer ID into its "package:id/name" form, so the message names
    // the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout that lacks any required view fails at bind
    // time rather than later, when a field would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
