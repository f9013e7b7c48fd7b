/*
 * Draws the 27 index entries in equal-height rows and maps a touch's vertical position to one of
 * them. While a finger is down or moving, each change of entry fires both listener callbacks once.
 * When the gesture ends, the selection resets and the listener gets null.
 */
package com.evdalia.ui.module.contact.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index of the letters A-Z and '#'; touching a letter tells the listener.
 */
public class CharIndexView extends View {

    /**
     * The letters are in order with '#' last, the same group CNPinyin sorts last.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char c);

        // the touched letter, null when the touch ends
        void onCharIndexSelected(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener listener;
    /**
     * Index of the last reported entry, or -1 between gestures, so moving within one row reports
     * nothing.
     */
    private int selected = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / CHARS.length();
        // The text is 80% of the smaller of row height and view width, so it fits both ways.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < CHARS.length(); i++) {
            // Each baseline lies half a text size below its row's middle, which roughly centres
            // the glyph.
            canvas.drawText(CHARS.substring(i, i + 1), getWidth() / 2f,
                    itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The row comes from y and is clamped to 0..26, so touches past either end pick the first
        // or last entry; height 540 and y 45 give 45*27/540 = 2.25, row 2, 'C'.
        int index = Math.max(0, Math.min(CHARS.length() - 1, (int) (event.getY() * CHARS.length() / getHeight())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected && listener != null) {
                    listener.onCharIndexChanged(CHARS.charAt(index));
                    listener.onCharIndexSelected(CHARS.substring(index, index + 1));
                }
                selected = index;
                break;
            // Up, cancel and any other action end the selection.
            default:
                selected = -1;
                if (listener != null) {
                    listener.onCharIndexSelected(null);
                }
        }
        // Every event is consumed, so the view keeps getting the moves and the up event of the
        // gesture.
        return true;
    }
}
