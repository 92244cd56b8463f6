// Stand-in for the ViewFlow widget library: a horizontally paged view showing one adapter page at a time.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    /** Listener told whenever a page is shown through setSelection. */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private ViewSwitchListener listener;
    private int position;
    private boolean marquee;
    private float downX;

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the adapter and shows page 0 without calling the listener. */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter.getCount() > 0) {
            show(0);
        }
    }

    /** Shows the page for the position and always calls the listener. */
    public void setSelection(int position) {
        View view = show(position);
        if (listener != null) {
            listener.onSwitched(view, position);
        }
    }

    public int getSelectedItemPosition() {
        return position;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.listener = listener;
    }

    /** Hides the pages until stopMarquee is called. */
    public void startMarquee() {
        marquee = true;
        if (getChildCount() > 0) {
            getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the pages again. */
    public void stopMarquee() {
        marquee = false;
        if (getChildCount() > 0) {
            getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                return Math.abs(event.getX() - downX) > slop;
            case MotionEvent.ACTION_UP:
                return swipe(event.getX());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                swipe(event.getX());
                return true;
            default:
                return true;
        }
    }

    /** Moves one page if the drag from downX to upX passes the threshold; returns whether it did. */
    private boolean swipe(float upX) {
        if (adapter == null) {
            return false;
        }
        // Changes page at once when the drag passes a sixth of the width, without the real
        // widget's scroll animation.
        float threshold = getWidth() > 0 ? getWidth() / 6f : 50f;
        float dx = upX - downX;
        if (dx < -threshold && position < adapter.getCount() - 1) {
            setSelection(position + 1);
            return true;
        }
        if (dx > threshold && position > 0) {
            setSelection(position - 1);
            return true;
        }
        return false;
    }

    /** Replaces the child with the adapter's view for the position. */
    private View show(int position) {
        // Only the shown page exists as a child, whereas the real widget also keeps neighbouring
        // pages loaded.
        View view = adapter.getView(position, null, this);
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(marquee ? View.INVISIBLE : View.VISIBLE);
        this.position = position;
        return view;
    }
}
