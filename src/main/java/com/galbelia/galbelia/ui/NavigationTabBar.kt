/*
 * Lays out tab items in a row with equal widths and, when one is clicked, dispatches a tab
 * navigation action for its id to the app store. While attached it subscribes to that store. Each
 * new state is handled on the view's message queue: every item gets the plain tint, then the
 * selected tab's item is re-tinted, the stored background is restored, and the guide item's badge
 * is animated when the inbox new-content flag changes. Every child must be a NavigationTabItem
 * with one of the four known ids.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import app.state3.AppState2 as RootState
import app.state2.StateSubscriber
import app.util.resolveColor

class NavigationTabBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StateSubscriber<RootState> {

  companion object

  /**
   * All three colors are read once at construction and fall back to theme colors when the XML
   * leaves them unset.
   */
  private val selectedTint: Int
  private var tint: Int
  private val tintDarkTheme: Int

  /**
   * Last badge state applied, starting false, so a first state without new content causes no
   * animation.
   */
  private var hasNewContent = false

  /**
   * Captured from the XML background at construction, or transparent when there is none, and
   * reapplied on every state.
   */
  private val defaultBackground: Drawable

  init {
    val ta = context.obtainStyledAttributes(
      attrs, R.styleable.NavigationTabBar, 0, 0
    )

    // Index 0 is the first attribute in the NavigationTabBar styleable, and indices 1 and 2 follow
    // the same order.
    selectedTint = ta.getColor(
      0,
      resolveColor(context, android.R.color.background_light, context.theme)
    )

    tint = ta.getColor(
      1,
      resolveColor(context, R.color.colorAccent, context.theme)
    )

    tintDarkTheme = ta.getColor(
      2,
      resolveColor(
        context,
        R.color.colorAccent,
        context.theme
      )
    )

    // The typed array must be recycled after reading and is never used again.
    ta.recycle()

    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    defaultBackground = background ?: ColorDrawable(Color.TRANSPARENT)
  }

  /**
   * Each read builds a new list that gives the same color for every view state.
   */
  private val selectedTintList: ColorStateList
    get() {
      return ColorStateList.valueOf(
        selectedTint
      )
    }

  private val tintDarkThemeList: ColorStateList
    get() {
      return ColorStateList.valueOf(
        tintDarkTheme
      )
    }

  private val tintList: ColorStateList
    get() {
      return ColorStateList.valueOf(
        tint
      )
    }

  private fun onTabClicked(view: View) {
    // Ids outside the four tabs dispatch nothing.
    when (view.id) {
      R.id.home -> {
        GalbeLiaApp.store.dispatch(
          NavigationAction.TabNavigationAction(
            BottomNavTab.HOME
          )
        )
      }
      R.id.history -> {
        GalbeLiaApp.store.dispatch(
          NavigationAction.TabNavigationAction(
            BottomNavTab.HISTORY
          )
        )
      }
      R.id.guide -> {
        GalbeLiaApp.store
          .dispatch(
            NavigationAction.TabNavigationAction(
              BottomNavTab.GUIDE
            )
          )
      }
      R.id.account -> {
        GalbeLiaApp.store.dispatch(
          NavigationAction.TabNavigationAction(
            BottomNavTab.ACCOUNT
          )
        )
      }
    }
  }

  private fun updateNewContentBadge(action: RootState) {
    // The badge animates only when the flag differs from the last applied value, so repeated
    // states do not replay it.
    if (hasNewContent != action.core.appInbox.hasNewContent) {
      val guideTab = findViewById<NavigationTabItem>(R.id.guide)
      guideTab.animateVisibility(action.core.appInbox.hasNewContent)
      hasNewContent = action.core.appInbox.hasNewContent
    }
  }

  /**
   * Layout inflation adds children through this overload. Each child gets weight 1 so the tabs
   * share the width equally, and any click listener it already had is replaced.
   */
  override fun addView(child: View, params: ViewGroup.LayoutParams?) {
    super.addView(child, params)
    (child.layoutParams as LinearLayout.LayoutParams).weight = 1f
    child.setOnClickListener { onTabClicked(it) }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Subscribing on attach and unsubscribing on detach keep a detached bar from receiving states.
    GalbeLiaApp.store.subscribe(this)
  }

  override fun onDetachedFromWindow() {
    GalbeLiaApp.store.unsubscribe(this)
    super.onDetachedFromWindow()
  }

  override fun newState(state: RootState) {
    // Work is queued on the view's message queue. A state may then run after detach, so tinting is
    // skipped unless the view is still attached.
    post {
      if (isAttachedToWindow) {
        // Every child is reset before the selected tab is highlighted. Reversing the order would
        // wipe the highlight, and UNKNOWN leaves all items unselected.
        for (i in 0 until childCount) {
          (getChildAt(i) as NavigationTabItem).setForegroundTint(tintList)
        }

        when (state.app.navigationState.selectedTab) {
          BottomNavTab.HOME -> {
            findViewById<NavigationTabItem>(R.id.home).setForegroundTint(selectedTintList)
          }
          BottomNavTab.HISTORY -> {
            findViewById<NavigationTabItem>(R.id.history).setForegroundTint(selectedTintList)
          }
          BottomNavTab.GUIDE -> {
            findViewById<NavigationTabItem>(R.id.guide).setForegroundTint(selectedTintList)
          }
          BottomNavTab.ACCOUNT -> {
            findViewById<NavigationTabItem>(R.id.account).setForegroundTint(selectedTintList)
          }
          BottomNavTab.UNKNOWN -> Unit
        }

        background = defaultBackground
      }

      // Runs even when the view is detached and needs a child with the guide id.
      updateNewContentBadge(state)
    }
  }
}
