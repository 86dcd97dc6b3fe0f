/*
 * Shrinks this text view's font until its longest word fits inside the content width, so no word
 * has to break across lines. maxTextSize holds the largest allowed size in pixels. The setTextSize
 * overrides only change that ceiling, while autofit() applies the fitted size through the
 * superclass. Fitting reruns after every text or layout change.
 */
package ee.valralia.ev100.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class NonWordBreakingFontTextView extends FontTextView {

    private static final String TAG = NonWordBreakingFontTextView.class.getSimpleName();

    private static final float DEFAULT_PRECISION = 0.5f;
    private static final String WHITESPACE = "\\s+";

    private TextPaint paint;
    private float maxTextSize;
    private TextWatcher textWatcher;
    private View.OnLayoutChangeListener onLayoutChangeListener;
    private boolean isAutofitting = false;

    public NonWordBreakingFontTextView(final Context context) {
        super(context);
        init();
    }

    public NonWordBreakingFontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NonWordBreakingFontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        paint = new TextPaint();
        textWatcher =  new AutofitTextWatcher();
        onLayoutChangeListener = new AutofitOnLayoutChangeListener();

        addTextChangedListener(textWatcher);
        addOnLayoutChangeListener(onLayoutChangeListener);
        // Does nothing while the view has no width yet; the layout-change listener fits the text
        // once a width is known.
        autofit();
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
    	TransformationMethod transformationMethod = getTransformationMethod();
    	if (transformationMethod != null) {
    		super.setText(transformationMethod.getTransformation(text, this), type);
    	} else {
    		super.setText(text, type);
    	}
    }
    
    /**
     * Sets the size of the text in scaled pixel units.
     *
     * @param size The scaled pixel size.
     */
    @Override
    public void setTextSize(final float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @attr ref android.R.styleable#TextView_textSize
     */
    @Override
    public void setTextSize(final int unit, final float size) {
        // While autofit is applying a size, calls here are ignored so the fitted size never
        // replaces the ceiling. Otherwise the size is only recorded and takes effect the next time
        // autofit runs.
        if (!isAutofitting) {
	        final Context c = getContext();
	        Resources r = Resources.getSystem();
	
	        if (c != null) {
	            r = c.getResources();
	        }
	
	        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        }
    }

    private void autofit() {
        isAutofitting = true;
        final int targetWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Without a positive content width there is nothing to fit against, so the current size is
        // left as it is.
        if (targetWidth > 0) {
            CharSequence text = getText();

            if (getTransformationMethod() != null) {
                text = getTransformationMethod().getTransformation(text, this);
            }

            final Context c = getContext();
            Resources r = Resources.getSystem();

            if (c != null) {
                r = c.getResources();
            }

            float size = maxTextSize;
            final DisplayMetrics displayMetrics = r.getDisplayMetrics();

            // Copying the view's paint keeps the typeface and other text settings, so measured
            // widths match the drawn text.
            paint.set(getPaint());
            paint.setTextSize(size);
            size = getTextSizeByLongestWord(text.toString(), paint, targetWidth, size, DEFAULT_PRECISION, displayMetrics);
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        isAutofitting = false;
    }

    public static float getTextSizeByLongestWord(final String textInput, final TextPaint paint, final float targetWidth, final float maxSize, final float precision, final DisplayMetrics displayMetrics) {
        final TextPaint newPaint = new TextPaint(paint);
        float newSize = maxSize;

        newPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, newSize, displayMetrics));
        // Splitting the trimmed text on whitespace makes each word a unit. Empty text gives one
        // empty word of width zero, so the maximum size is kept.
        final List<String> textWords = Arrays.asList(textInput.trim().split(WHITESPACE));

        for (final String word : textWords) {
            // The size carries over from word to word, so the widest word sets the result. Because
            // the check is >=, a word must be strictly narrower than the target. With maxSize 40
            // and precision 0.5 pixels, a word too wide at 40 is measured at 39.5, then 39.0, and
            // so on until it fits.
            while (newPaint.measureText(word) >= targetWidth) {
                newSize -= precision;

                // The size never reaches zero: if one more step would, it goes back to the last
                // positive size and stops shrinking, even if the word still does not fit.
                if (newSize <= 0) {
                    newSize += precision;
                    break;
                }

                newPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, newSize, displayMetrics));
            }
        }

        return newSize;
    }

    private class AutofitTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			// Do nothing
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			autofit();
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// Do nothing
		}
    }

    private class AutofitOnLayoutChangeListener implements OnLayoutChangeListener {

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			autofit();
		}
    }
}
