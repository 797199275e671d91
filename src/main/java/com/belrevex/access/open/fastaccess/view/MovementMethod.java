package com.belrevex.access.open.fastaccess.view;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for clickable spans: the touched link gets pressedColor as background while the
 * finger is down, and the text selection (the link highlight) is drawn in highlightColor.
 */
public class MovementMethod extends LinkMovementMethod {
    private final int pressedColor;
    private final int highlightColor;
    private BackgroundColorSpan pressedSpan;

    public MovementMethod(int pressedColor, int highlightColor) {
        this.pressedColor = pressedColor;
        this.highlightColor = highlightColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Set on every touch so the selection LinkMovementMethod makes on a link is drawn in
        // highlightColor.
        widget.setHighlightColor(highlightColor);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan link = findLink(widget, buffer, event);
            if (link != null) {
                pressedSpan = new BackgroundColorSpan(pressedColor);
                // The span covers exactly the link's range; EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at its edges uncolored.
                buffer.setSpan(pressedSpan, buffer.getSpanStart(link), buffer.getSpanEnd(link), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The pressed color is removed on up or cancel, before super handles the up and may
            // run the link's onClick.
            if (pressedSpan != null) {
                buffer.removeSpan(pressedSpan);
                pressedSpan = null;
            }
            boolean handled = super.onTouchEvent(widget, buffer, event);
            // super leaves the link selected after a click; removing the selection clears the
            // highlight.
            Selection.removeSelection(buffer);
            return handled;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates become layout coordinates: x 100 with left padding 20 and scrollX 0
        // gives 80.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        // The layout is null before the first measure; no link is found then.
        if (widget.getLayout() == null) {
            return null;
        }
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // getSpans(offset, offset) also returns a span ending exactly at offset; the first one is
        // used.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
