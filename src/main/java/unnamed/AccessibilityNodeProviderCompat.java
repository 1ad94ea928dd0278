/*
 * Bridges the platform accessibility-node provider to a set of overridable lookup hooks. The
 * no-argument constructor builds a platform provider subclass chosen by SDK level. Its callbacks
 * forward to findNode, findByText, performAction2 and, from API 19, findFocusNode on the owning
 * object, and convert each returned compat node with B(). The base hooks return null or false, so
 * a subclass must override them to expose any nodes. getProvider hands the platform object to
 * callers, and it is null below API 16.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeProviderCompat
{
    /**
     * Platform provider for API 16 to 18 that delegates every query to its owner and turns a null
     * compat result into a null platform result.
     */
    static class P16 extends AccessibilityNodeProvider
    {
        public final AccessibilityNodeProviderCompat owner;

        public P16(final AccessibilityNodeProviderCompat owner) {
            this.owner = owner;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(final int n) {
            final AccessibilityNodeInfoCompat node = this.owner.findNode(n);
            if (node == null) {
                return null;
            }
            return node.B();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(final String s, final int n) {
            final List<AccessibilityNodeInfoCompat> byText = this.owner.findByText(s, n);
            if (byText == null) {
                return null;
            }
            // Converts each compat node with B() in order, so the platform list has the same size
            // and order as the hook's list.
            final List<AccessibilityNodeInfo> list = new ArrayList<>();
            for (int size = byText.size(), i = 0; i < size; ++i) {
                list.add(byText.get(i).B());
            }
            return list;
        }

        @Override
        public boolean performAction(final int n, final int n2, final Bundle bundle) {
            return this.owner.performAction2(n, n2, bundle);
        }
    }

    /**
     * Adds the focus lookup on top of the API 16 forwarding, so input-focus and
     * accessibility-focus queries also reach the owner's findFocusNode hook.
     */
    static class P19 extends P16
    {
        public P19(final AccessibilityNodeProviderCompat accessibilityNodeProviderCompat) {
            super(accessibilityNodeProviderCompat);
        }

        @Override
        public AccessibilityNodeInfo findFocus(final int n) {
            final AccessibilityNodeInfoCompat focusNode = this.owner.findFocusNode(n);
            if (focusNode == null) {
                return null;
            }
            return focusNode.B();
        }
    }

    public final Object provider;

    public AccessibilityNodeProviderCompat() {
        // The newest matching subclass wins; P19 also carries every P16 forward.
        if (Build.VERSION.SDK_INT >= 19) {
            this.provider = new P19(this);
        }
        else if (Build.VERSION.SDK_INT >= 16) {
            this.provider = new P16(this);
        }
        else {
            this.provider = null;
        }
    }

    /**
     * Wraps an existing provider object as-is and creates no forwarding subclass, so the hooks
     * below are not called through it.
     */
    public AccessibilityNodeProviderCompat(final Object o) {
        this.provider = o;
    }

    public List<AccessibilityNodeInfoCompat> findByText(final String s, final int n) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocusNode(final int n) {
        return null;
    }

    public AccessibilityNodeInfoCompat findNode(final int n) {
        return null;
    }

    public Object getProvider() {
        return this.provider;
    }

    public boolean performAction2(final int n, final int n2, final Bundle bundle) {
        return false;
    }
}
