/*
 * Keeps the expanded flag and a component id hint for a widget's view and saves and restores both
 * through a Bundle. After restoring an expanded state, it tells a CoordinatorLayout parent, so
 * that views depending on this one can react.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.window.xg.ZcvBdvWUHlmJkO;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableViewHelper {
   private final View view;
   private boolean expanded = false;
   private int expandedComponentIdHint = 0;

   public ExpandableViewHelper(ExpandableWidget expandable) {
      // The widget must also be a View, or this cast throws ClassCastException.
      this.view = (View) expandable;
   }

   private void notifyParentOfChange() {
      ViewParent parent = this.view.getParent();
      CoordinatorLayout layout;
      // Only a direct CoordinatorLayout parent is told; any other parent, or no parent, means no
      // notification.
      if (parent instanceof CoordinatorLayout) {
         layout = (CoordinatorLayout)parent;
      } else {
         layout = null;
      }

      if (layout != null) {
         layout.dispatchDependentViewsChanged(this.view);
      }

   }

   public int getExpandedComponentIdHint() {
      return this.expandedComponentIdHint;
   }

   public boolean isExpanded() {
      return this.expanded;
   }

   public void restoreState(Bundle bundle) {
      // Missing keys fall back to collapsed and a hint of 0, so an empty Bundle resets the state.
      this.expanded = bundle.getBoolean("expanded", false);
      this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
      if (this.expanded) {
         this.notifyParentOfChange();
      }

   }

   public Bundle saveState() {
      Bundle bundle = new Bundle();
      bundle.putBoolean(ZcvBdvWUHlmJkO.dLKMxQYglM, this.expanded);
      bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
      return bundle;
   }

   public void setExpandedComponentIdHint(int expandedComponentIdHint) {
      this.expandedComponentIdHint = expandedComponentIdHint;
   }
}
