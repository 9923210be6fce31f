/*
 * A KeyboardView that stands in for the system soft keyboard on attached EditText fields. The
 * constructor hooks the key listener, forces the window's soft input hidden and sets up a border
 * paint; attachTo wires focus, click and touch listeners on a field so that it calls show() and
 * hide(). Each key press goes to whichever view has focus and, if that is an EditText, edits its
 * text or cursor or moves focus. Several fields are static, so instances share the border path,
 * sizes and the alignment flag.
 */
package com.lorneza.cash.calculator.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class FloatingKeyboardView extends KeyboardView {

    private static final int shadowColor = Color.parseColor("#AAD1D6D9");
    private static final int fillColor = Color.parseColor("#D1D6D9");
    private static final CornerPathEffect cornerEffect = new CornerPathEffect(20);
    /**
     * Static fields are shared by every instance; each constructor and size change overwrites them
     * for all.
     */
    private static Paint borderPaint;
    private static Path borderPath;
    private static int keyHeight;
    private static int viewWidth;
    /**
     * One flag for the whole view, not per field: only the first focus change across all attached
     * fields skips show().
     */
    private boolean ignoreFirstFocus = true;
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        public void onKey(int primaryCode, int[] keyCodes) {
            View focusCurrent = ((Activity) getContext()).getWindow().getCurrentFocus();
            // Only a view whose class is exactly EditText or a direct subclass of it is edited;
            // deeper subclasses and other views ignore the key.
            if (focusCurrent != null && (
                    focusCurrent.getClass() == EditText.class
                            || focusCurrent.getClass().getSuperclass() == EditText.class)) {

                EditText edittext = (EditText) focusCurrent;
                Editable editable = edittext.getText();

                int start = edittext.getSelectionStart();
                int end = edittext.getSelectionEnd();

                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hide();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // With the cursor past position 0, one character before the selection start is
                    // removed; only when the start is 0 is a non-empty selection deleted.
                    if (editable != null && start > 0)
                        editable.delete(start - 1, start);
                    else if (editable != null && start != end)
                        editable.delete(start, end);
                } else if (primaryCode == 55006) { // clear
                    if (editable != null) {
                        editable.clear();
                    }
                } else if (primaryCode == 55002) { // cursor left
                    if (start > 0) {
                        edittext.setSelection(start - 1);
                    }
                } else if (primaryCode == 55003) { // cursor right
                    if (start < edittext.length()) {
                        edittext.setSelection(start + 1);
                    }
                } else if (primaryCode == 55001) { // cursor to start
                    edittext.setSelection(0);
                } else if (primaryCode == 55004) { // cursor to end
                    edittext.setSelection(edittext.length());
                } else if (primaryCode == 55000) { // previous field
                    View previousView = edittext.focusSearch(View.FOCUS_BACKWARD);
                    if (previousView != null) {
                        previousView.requestFocus();
                    }
                } else if (primaryCode == 55005) { // next field
                    View nextFocusView = edittext.focusSearch(View.FOCUS_FORWARD);
                    if (nextFocusView != null) {
                        nextFocusView.requestFocus();
                    }
                } else {
                    // Any other code is typed as the character with that value, replacing a
                    // selection first; a code of 49 inserts "1".
                    if (start != end)
                        editable.delete(start, end);
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        public void onPress(int arg0) {
        }

        public void onRelease(int primaryCode) {
        }

        public void onText(CharSequence text) {
        }

        public void swipeDown() {
        }

        public void swipeLeft() {
        }

        public void swipeRight() {
        }

        public void swipeUp() {
        }
    };

    public FloatingKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The padding is 5 dp converted to pixels, so the top and bottom insets scale with screen
        // density.
        keyHeight = (int) dpToPx(5, context);
        setOnKeyboardActionListener(keyActionListener);
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setPadding(0, keyHeight, 0, keyHeight);

        borderPaint = new Paint();
        borderPaint.setColor(shadowColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setPathEffect(cornerEffect);
        borderPath = new Path();

    }

    /**
     * Scales by densityDpi over the 160 dpi baseline; at 480 dpi, 5 dp becomes 5 × 3 = 15 px.
     */
    private static float dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return dp * (density / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Traces a stepped outline that starts and ends at y = keyHeight on the two edges: the outer
     * thirds sit at keyHeight - 25 and the middle third rises to y = 0. At width 900 the steps
     * fall at x = 300 and x = 600; when keyHeight is under 25 the outer thirds go above the view's
     * top.
     */
    private void updateBorderPath() {
        borderPath.rewind();
        borderPath.moveTo(0, keyHeight);
        borderPath.lineTo(0, keyHeight - 25);

        borderPath.lineTo(viewWidth / 3, keyHeight - 25);
        borderPath.lineTo(viewWidth / 3, 0);
        borderPath.lineTo((viewWidth) * 2 / 3, 0);
        borderPath.lineTo((viewWidth) * 2 / 3, keyHeight - 25);
        borderPath.lineTo(viewWidth, keyHeight - 25);

        borderPath.lineTo(viewWidth, keyHeight);
        borderPath.lineTo(viewWidth, keyHeight);

    }

    public static boolean isAlignBottomCenter() {
        return alignBottomCenter;
    }

    /**
     * Takes effect only when a view is next attached, since onAttachedToWindow reads the flag.
     */
    public static void setAllignBottomCenter(boolean alignBottomCenter) {
        FloatingKeyboardView.alignBottomCenter = alignBottomCenter;
    }

    private static boolean alignBottomCenter = false;

    /**
     * GONE removes the view from layout, and the view is also marked disabled until show() runs.
     */
    public void hide() {
        setVisibility(View.GONE);
        setEnabled(false);
    }

    public boolean isKeyboardVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Any focus loss hides the keyboard; a click shows it even when focus did not change.
     */
    public void attachTo(EditText editText) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View view, boolean gotFocus) {
                if (gotFocus && !ignoreFirstFocus) {
                    show(view);
                } else
                    hide();

                ignoreFirstFocus = false;
            }
        });

        editText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                show(view);
            }
        });

        editText.setOnTouchListener(new OnTouchListener() {
            // Handles the touch with input disabled so the system keyboard does not open.
            public boolean onTouch(View v, MotionEvent event) {
                // The input type is TYPE_NULL only while the touch is dispatched and is restored
                // right after; the cursor is then moved to the end of the text, and returning true
                // consumes the event.
                EditText editText = ((EditText) v);
                int inType = editText.getInputType();
                editText.setInputType(InputType.TYPE_NULL);
                editText.onTouchEvent(event);
                editText.setInputType(inType);
                editText.setSelection(editText.getText().length());
                return true;
            }
        });
    }

    /**
     * Passing null shows the view without asking the input method manager to hide the system
     * keyboard.
     */
    public void show(View view) {
        setVisibility(View.VISIBLE);
        setEnabled(true);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces the three listeners set by attachTo with no-ops; the touch listener returns false
     * so the field's own touch handling runs again.
     */
    public void clearListeners(EditText editText) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View view, boolean gotFocus) {
            }
        });

        editText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            }
        });

        editText.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (FloatingKeyboardView.isAlignBottomCenter()) {
            // The cast requires the parent to be a RelativeLayout; other parents throw here when
            // the flag is set.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) getLayoutParams();
            ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            setLayoutParams(ll);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width is stored before rebuilding so the path uses the new size.
        viewWidth = w;
        updateBorderPath();

    }

}
