/*
 * Binds the regulatory information screen: a scrolling page of text fields, marking icons, two
 * guidelines, a notch frame, an up button and nine plain views, all required. bind looks up the
 * views under the root by ID in a fixed sequence, and stops with an exception naming the first one
 * that is absent. Only when all thirty-six are present does it cast the root to NestedScrollView
 * and pass the views by position to the private constructor. Several fields are named differently
 * from the layout IDs they come from, so the field name alone does not tell which ID a view is
 * found under.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class RegulatoryInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound from R.id.InfoPageTitle, spelled as the field is. pageTitle further down is a separate
   * view with its own ID.
   */
  @NonNull
  public final TextView InfoPageTitle;

  @NonNull
  public final TextView buildVersion;

  /**
   * Looked up under R.id.cautionDetailsTv, so renaming this field does not change which view it
   * holds.
   */
  @NonNull
  public final TextView cautionDetails;

  @NonNull
  public final ImageView cautionIcon;

  @NonNull
  public final ImageView ceCertifiedIcon;

  @NonNull
  public final TextView compilationDate;

  /**
   * Found under R.id.guideline2.
   */
  @NonNull
  public final Guideline firstGuideline;

  /**
   * Found under R.id.guideline3. It reaches this field through the constructor parameter named
   * guideline3.
   */
  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final TextView manufactureAddress;

  @NonNull
  public final ImageView manufactureFilledIcon;

  @NonNull
  public final ImageView manufactureIcon;

  @NonNull
  public final ImageView mdCertifiedIcon;

  /**
   * Comes from R.id.notchFrameLayout2.
   */
  @NonNull
  public final NotchFrameLayout notchFrameLayout;

  /**
   * Comes from R.id.obelisAddressTv.
   */
  @NonNull
  public final TextView obelisAddress;

  @NonNull
  public final ImageView obelisIcon;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView supportIcon;

  /**
   * Comes from R.id.supportPageLinkTv.
   */
  @NonNull
  public final TextView supportPageLink;

  @NonNull
  public final TextView udiDetailsAndAppVersion;

  @NonNull
  public final ImageView udiIcon;

  @NonNull
  public final ImageView ukcaCertifiedIcon;

  /**
   * Comes from R.id.ukraAddressTv. bind holds it in the local ukraAddressTv before passing it in.
   */
  @NonNull
  public final TextView ukraAddress;

  @NonNull
  public final ImageView ukraIcon;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Comes from R.id.versionNumberTv.
   */
  @NonNull
  public final TextView versionNumber;

  /**
   * view3 through view11 are typed as plain View, so only View methods are available on them
   * without a cast. Their IDs match their field names.
   */
  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  @NonNull
  public final ImageView warningIcon;

  /**
   * Comes from R.id.warningTv.
   */
  @NonNull
  public final TextView warningText;

  /**
   * Parameters arrive in the same order in which bind collects the views. Several are named after
   * their layout IDs (guideline3, notchFrameLayout2, supportPageLinkTv, versionNumberTv,
   * warningTv) and are stored in fields with other names. Adding a view therefore means keeping
   * the parameter list and the call in bind aligned position by position.
   */
  private RegulatoryInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView InfoPageTitle, @NonNull TextView buildVersion,
      @NonNull TextView cautionDetails, @NonNull ImageView cautionIcon,
      @NonNull ImageView ceCertifiedIcon, @NonNull TextView compilationDate,
      @NonNull Guideline firstGuideline, @NonNull Guideline guideline3,
      @NonNull TextView manufactureAddress, @NonNull ImageView manufactureFilledIcon,
      @NonNull ImageView manufactureIcon, @NonNull ImageView mdCertifiedIcon,
      @NonNull NotchFrameLayout notchFrameLayout2, @NonNull TextView obelisAddress,
      @NonNull ImageView obelisIcon, @NonNull TextView pageTitle, @NonNull ImageView supportIcon,
      @NonNull TextView supportPageLinkTv, @NonNull TextView udiDetailsAndAppVersion,
      @NonNull ImageView udiIcon, @NonNull ImageView ukcaCertifiedIcon,
      @NonNull TextView ukraAddress, @NonNull ImageView ukraIcon,
      @NonNull ImageButton upNavigation, @NonNull TextView versionNumberTv, @NonNull View view10,
      @NonNull View view11, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View view6, @NonNull View view7, @NonNull View view8, @NonNull View view9,
      @NonNull ImageView warningIcon, @NonNull TextView warningTv) {
    this.rootView = rootView;
    this.InfoPageTitle = InfoPageTitle;
    this.buildVersion = buildVersion;
    this.cautionDetails = cautionDetails;
    this.cautionIcon = cautionIcon;
    this.ceCertifiedIcon = ceCertifiedIcon;
    this.compilationDate = compilationDate;
    this.firstGuideline = firstGuideline;
    // The parameter named guideline3 fills secondGuideline. The pairing is by position in the
    // call, not by name.
    this.secondGuideline = guideline3;
    this.manufactureAddress = manufactureAddress;
    this.manufactureFilledIcon = manufactureFilledIcon;
    this.manufactureIcon = manufactureIcon;
    this.mdCertifiedIcon = mdCertifiedIcon;
    this.notchFrameLayout = notchFrameLayout2;
    this.obelisAddress = obelisAddress;
    this.obelisIcon = obelisIcon;
    this.pageTitle = pageTitle;
    this.supportIcon = supportIcon;
    this.supportPageLink = supportPageLinkTv;
    this.udiDetailsAndAppVersion = udiDetailsAndAppVersion;
    this.udiIcon = udiIcon;
    this.ukcaCertifiedIcon = ukcaCertifiedIcon;
    this.ukraAddress = ukraAddress;
    this.ukraIcon = ukraIcon;
    this.upNavigation = upNavigation;
    this.versionNumber = versionNumberTv;
    this.view10 = view10;
    this.view11 = view11;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
    this.warningIcon = warningIcon;
    this.warningText = warningTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegulatoryInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every failed lookup breaks out of this block to the shared throw below. The return inside is
    // reached only when none of the thirty-six lookups came back null.
    missingId: {
      // Lookups run in the order below. When several views are absent, only the first one in this
      // order is reported.
      id = R.id.InfoPageTitle;
      TextView InfoPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (InfoPageTitle == null) {
        break missingId;
      }

      id = R.id.buildVersion;
      TextView buildVersion = ViewBindings.findChildViewById(rootView, id);
      if (buildVersion == null) {
        break missingId;
      }

      id = R.id.cautionDetailsTv;
      TextView cautionDetails = ViewBindings.findChildViewById(rootView, id);
      if (cautionDetails == null) {
        break missingId;
      }

      id = R.id.cautionIcon;
      ImageView cautionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cautionIcon == null) {
        break missingId;
      }

      id = R.id.ceCertifiedIcon;
      ImageView ceCertifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ceCertifiedIcon == null) {
        break missingId;
      }

      id = R.id.compilationDate;
      TextView compilationDate = ViewBindings.findChildViewById(rootView, id);
      if (compilationDate == null) {
        break missingId;
      }

      // The field is firstGuideline, but the ID searched is guideline2. The layout must keep that
      // ID for this lookup to succeed.
      id = R.id.guideline2;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.manufactureAddress;
      TextView manufactureAddress = ViewBindings.findChildViewById(rootView, id);
      if (manufactureAddress == null) {
        break missingId;
      }

      id = R.id.manufactureFilledIcon;
      ImageView manufactureFilledIcon = ViewBindings.findChildViewById(rootView, id);
      if (manufactureFilledIcon == null) {
        break missingId;
      }

      id = R.id.manufactureIcon;
      ImageView manufactureIcon = ViewBindings.findChildViewById(rootView, id);
      if (manufactureIcon == null) {
        break missingId;
      }

      id = R.id.mdCertifiedIcon;
      ImageView mdCertifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mdCertifiedIcon == null) {
        break missingId;
      }

      id = R.id.notchFrameLayout2;
      NotchFrameLayout notchFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (notchFrameLayout2 == null) {
        break missingId;
      }

      id = R.id.obelisAddressTv;
      TextView obelisAddress = ViewBindings.findChildViewById(rootView, id);
      if (obelisAddress == null) {
        break missingId;
      }

      id = R.id.obelisIcon;
      ImageView obelisIcon = ViewBindings.findChildViewById(rootView, id);
      if (obelisIcon == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.supportIcon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.supportPageLinkTv;
      TextView supportPageLinkTv = ViewBindings.findChildViewById(rootView, id);
      if (supportPageLinkTv == null) {
        break missingId;
      }

      id = R.id.udiDetailsAndAppVersion;
      TextView udiDetailsAndAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (udiDetailsAndAppVersion == null) {
        break missingId;
      }

      id = R.id.udiIcon;
      ImageView udiIcon = ViewBindings.findChildViewById(rootView, id);
      if (udiIcon == null) {
        break missingId;
      }

      id = R.id.ukcaCertifiedIcon;
      ImageView ukcaCertifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ukcaCertifiedIcon == null) {
        break missingId;
      }

      // The local keeps the ID's name, ukraAddressTv. It is passed to the constructor's
      // ukraAddress parameter.
      id = R.id.ukraAddressTv;
      TextView ukraAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (ukraAddressTv == null) {
        break missingId;
      }

      id = R.id.ukraIcon;
      ImageView ukraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ukraIcon == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.versionNumberTv;
      TextView versionNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (versionNumberTv == null) {
        break missingId;
      }

      // view10 and view11 are searched before view3. In a layout missing both view11 and view3,
      // the error therefore names view11.
      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // This is the last check. If warningTv is absent, every other view was already found and the
      // error names only warningTv.
      id = R.id.warningTv;
      TextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a NestedScrollView; any other type
      // throws ClassCastException here.
      return new RegulatoryInfoBinding((NestedScrollView) rootView, InfoPageTitle, buildVersion,
          cautionDetails, cautionIcon, ceCertifiedIcon, compilationDate, firstGuideline,
          guideline3, manufactureAddress, manufactureFilledIcon, manufactureIcon, mdCertifiedIcon,
          notchFrameLayout2, obelisAddress, obelisIcon, pageTitle, supportIcon, supportPageLinkTv,
          udiDetailsAndAppVersion, udiIcon, ukcaCertifiedIcon, ukraAddressTv, ukraIcon, upNavigation,
          versionNumberTv, view10, view11, view3, view4, view5, view6, view7, view8, view9,
          warningIcon, warningTv);
    }
    // id is the last value assigned before the break. For example, it is R.id.upNavigation if
    // every earlier view existed and the up button did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
