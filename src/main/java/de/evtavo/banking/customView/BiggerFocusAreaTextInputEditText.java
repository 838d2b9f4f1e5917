package de.evtavo.banking.customView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Text field whose focus area is the whole enclosing TextInputLayout: a tap anywhere on the
 * layout focuses the field and opens the keyboard, and scrolling to the focused field brings the
 * whole layout (label, helper and error text included) on screen, not only the cursor line.
 */
public class BiggerFocusAreaTextInputEditText extends TextInputEditText {

    public BiggerFocusAreaTextInputEditText(Context context) {
        super(context);
    }

    public BiggerFocusAreaTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiggerFocusAreaTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The TextInputLayout around this field; the layout puts the field into an inner frame, so
     * the parents are walked up until one is found.
     */
    private TextInputLayout findTextInputLayout() {
        ViewParent current = getParent();
        while (current != null) {
            if (current instanceof TextInputLayout) {
                return (TextInputLayout) current;
            }
            current = current.getParent();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout layout = findTextInputLayout();
        if (layout != null) {
            layout.setOnClickListener(v -> {
                if (isEnabled() && requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
        TextInputLayout layout = findTextInputLayout();
        if (layout == null) {
            return super.requestRectangleOnScreen(rectangle, immediate);
        }
        return layout.requestRectangleOnScreen(new Rect(0, 0, layout.getWidth(), layout.getHeight()), immediate);
    }
}
