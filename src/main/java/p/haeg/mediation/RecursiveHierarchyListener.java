/*
 * Wraps a hierarchy listener so it hears about views added or removed at any depth, not only
 * direct children. On each add it installs itself on nested ViewGroups and replays their existing
 * children; on each removal it walks back down and detaches itself.
 */
package p.haeg.mediation;

import android.view.View;
import android.view.ViewGroup;

public final class RecursiveHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener delegate;

    public RecursiveHierarchyListener(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        // The null check runs only here; clearDelegate can still set the delegate to null later,
        // which both callbacks tolerate.
        if (onHierarchyChangeListener == null) {
            throw new NullPointerException("Delegate must not be null.");
        }
        this.delegate = onHierarchyChangeListener;
    }

    public static RecursiveHierarchyListener wrap(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        return new RecursiveHierarchyListener(onHierarchyChangeListener);
    }

    public void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
        // The delegate hears about a parent before its descendants, and installing this listener
        // replaces any listener the child group already had.
        if (child instanceof ViewGroup) {
            ViewGroup childGroup = (ViewGroup) child;
            childGroup.setOnHierarchyChangeListener(this);
            for (int i = 0; i < childGroup.getChildCount(); i++) {
                onChildViewAdded(childGroup, childGroup.getChildAt(i));
            }
        }
    }

    public void onChildViewRemoved(View parent, View child) {
        // Descendants are reported removed before the child itself, and each nested group's
        // listener is cleared on the way back up.
        if (child instanceof ViewGroup) {
            ViewGroup childGroup = (ViewGroup) child;
            for (int i = 0; i < childGroup.getChildCount(); i++) {
                onChildViewRemoved(childGroup, childGroup.getChildAt(i));
            }
            childGroup.setOnHierarchyChangeListener(null);
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }

    public void clearDelegate() {
        this.delegate = null;
    }
}
