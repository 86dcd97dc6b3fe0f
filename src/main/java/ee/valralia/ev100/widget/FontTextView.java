/*
 * Reads the fontName attribute from the inflating layout and, when Typefaces.get can load a
 * typeface of that name, replaces the view's typeface; otherwise the default typeface stays.
 */
package ee.valralia.ev100.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ee.valralia.ev100.R;
import ee.valralia.ev100.util.Typefaces;

/**
 * A TextView in the asset font that its layout names with the fontName attribute.
 */
public class FontTextView extends TextView {

    /**
     * Built without attributes, so no font is applied and the default typeface stays.
     */
    public FontTextView(final Context context) {
        super(context);
    }

    public FontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setFont(attrs);
    }

    public FontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setFont(attrs);
    }

    private void setFont(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String fontName = a.getString(R.styleable.FontTextView_fontName);
        // Recycled as soon as the name is read, because a TypedArray must not be used after
        // recycle.
        a.recycle();

        if (fontName != null) {
            Typeface typeface = Typefaces.get(getContext(), fontName);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}
