/*
 * The content is laid across the full row width, with the left menu placed just off its left edge
 * and the right menu just off its right edge. A menu is shown by scrolling the whole layout
 * horizontally: a positive scrollX reveals the right menu and a negative one the left.
 * onInterceptTouchEvent decides from the first moves whether a gesture is a horizontal drag; after
 * that, onTouchEvent follows the finger and, on release, settle() animates to open or closed. The
 * animation runs through an OverScroller that computeScroll steps once per frame. The scroll
 * offset is the only open/closed state.
 */
package com.bravarex.wallet.ui.widget.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.bravarex.wallet.R;

// A list row that slides sideways: dragging left shows the right menu, dragging right the left menu.
// The row scrolls as a whole: left menu | content | right menu. A released drag settles open past
// half a menu's width, else closed. The content view gets id R.id.middle when it has none.
public class SwipeMenuLayout extends FrameLayout {
    private static final int ANIM_MS = 250;
    private final View content;
    private final SwipeMenuView rightMenu;
    private final SwipeMenuView leftMenu;
    private final Interpolator closeInterpolator;
    private final Interpolator openInterpolator;
    private final int touchSlop;
    /**
     * Replaced on every animation so each one runs with its own interpolator; computeScroll always
     * reads the current one.
     */
    private OverScroller scroller;
    private float downX;
    private float downY;
    /**
     * Scroll offset at touch-down. Drags move relative to it, so a drag can start from an open
     * menu.
     */
    private int downScrollX;
    private boolean dragging;

    public SwipeMenuLayout(View content, SwipeMenuView rightMenu, SwipeMenuView leftMenu,
                           Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(content.getContext());
        this.content = content;
        this.rightMenu = rightMenu;
        this.leftMenu = leftMenu;
        this.closeInterpolator = closeInterpolator;
        this.openInterpolator = openInterpolator;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new OverScroller(getContext(), openInterpolator);
        if (content.getId() == View.NO_ID) {
            content.setId(R.id.middle);
        }
        ViewGroup.LayoutParams clp = content.getLayoutParams();
        // The row takes its height from the content's params, or wraps the content when it has
        // none.
        int height = clp != null ? clp.height : LayoutParams.WRAP_CONTENT;
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        if (leftMenu != null) {
            addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (rightMenu != null) {
            addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Under an unspecified width, the row is as wide as its content.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = content.getMeasuredWidth();
        }
        int height = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Menus are measured with an unspecified width so each takes the summed width of its
        // buttons, and with exactly the content's height.
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftMenu != null) {
            leftMenu.measure(menuWidth, menuHeight);
        }
        if (rightMenu != null) {
            rightMenu.measure(menuWidth, menuHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        content.layout(0, 0, w, h);
        if (leftMenu != null) {
            // Placed at negative x, the left menu stays off screen until scrollX goes negative.
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, h);
        }
        if (rightMenu != null) {
            rightMenu.layout(w, 0, w + rightMenu.getMeasuredWidth(), h);
        }
    }

    private int leftWidth() {
        return leftMenu == null ? 0 : leftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return rightMenu == null ? 0 : rightMenu.getMeasuredWidth();
    }

    private boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Example: a 300 px right menu is open (scrollX 300) on a 1080 px row. A touch at x
            // 500 maps to 800, inside 0..1080, so it is taken and closes the menu. A touch at x
            // 900 maps to 1200 and goes on to the menu button.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                // A touch-down stops a running open or close animation so the finger takes over
                // from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // A tap on the content while a menu is open only closes the menu.
                return isMenuOpen() && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() <= getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag starts only when horizontal travel passes the touch slop and also exceeds
                // vertical travel, so vertical gestures are left to the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached for a down that no child took, or for an intercepted down. Returning
                // true keeps the rest of the gesture coming here.
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Here any horizontal move past the slop starts a drag, without the vertical check
                // used when intercepting.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // Example: a 300 px right menu and no left menu, dragging from closed. dx -120
                    // gives 120; dx +50 would give -50, which is clamped to 0 because the left
                    // width is 0.
                    int x = (int) (downScrollX - dx);
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            // Stops the parent, such as the list, from intercepting the rest of this gesture for
            // its own scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void settle() {
        int x = getScrollX();
        // Example with a 300 px right menu: released at 160 (past 150) it opens fully to 300,
        // while released at 140 it closes.
        if (x > 0 && x > rightWidth() / 2) {
            smoothScrollTo(rightWidth(), openInterpolator);
        } else if (x < 0 && -x > leftWidth() / 2) {
            smoothScrollTo(-leftWidth(), openInterpolator);
        } else {
            smoothCloseMenu();
        }
    }

    /**
     * Also called by SwipeMenuView after one of its buttons is clicked.
     */
    public void smoothCloseMenu() {
        smoothScrollTo(0, closeInterpolator);
    }

    private void smoothScrollTo(int x, Interpolator interpolator) {
        scroller = new OverScroller(getContext(), interpolator);
        // The distance is measured from the current offset, so an animation can begin mid-drag or
        // mid-animation. postInvalidateOnAnimation leads to computeScroll on the next frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIM_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Applies one animation step per frame and asks for another until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
