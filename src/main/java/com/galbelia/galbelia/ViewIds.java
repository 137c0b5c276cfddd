package com.galbelia.galbelia;

/**
 * View ids that the screens built without view binding look up with findViewById. The values come
 * from the generated R class.
 */
public final class ViewIds {

  public static final int backButton = R.id.backButton;
  public static final int cancelButton = R.id.cancelButton;
  public static final int closeButton = R.id.closeButton;
  public static final int connectivityErrorTextDreamLab = R.id.connectivityErrorTextDreamLab;
  public static final int connectivityIssueLayoutDreamLab = R.id.connectivityIssueLayoutDreamLab;
  public static final int connectivityIssueRetryDreamLab = R.id.connectivityIssueRetryDreamLab;
  public static final int contactSupportButton = R.id.contactSupportButton;
  public static final int createChildProfileText = R.id.createChildProfileText;
  public static final int dream_lab_web_content = R.id.dream_lab_web_content;
  public static final int finishButton = R.id.finishButton;
  public static final int learnMoreButton = R.id.learnMoreButton;
  public static final int loading_animation_dream_lab = R.id.loading_animation_dream_lab;

  private ViewIds() {
  }
}
