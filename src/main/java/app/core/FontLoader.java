package app.core;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for font switching
 * 
 */
public class FontLoader {
	/**
	 * Keyed by file name inside the assets font/ folder, e.g. "a.ttf" loads "font/a.ttf"; one
	 * Typeface per file.
	 */
	public static Map<String, Typeface> typefaceCache = new HashMap<>();

	/**
	 * Setting font for the given {@code widget}.
	 * 
	 * @param set
	 *            the attrs
	 * @param widget
	 *            the widget
	 */
	public static void applyFontAttribute(AttributeSet set, TextView widget) {
		TypedArray styledAttrs = widget.getContext().obtainStyledAttributes(set, R.styleable.AnyTextViewFont);
		// Index 0 is the first attribute of AnyTextViewFont; if the attribute is absent, the name
		// is null and "font/null" is tried.
		String fontName = styledAttrs.getString(0);
		if (typefaceCache.containsKey(fontName)) {
			widget.setTypeface(typefaceCache.get(fontName));
		} else {
			Typeface face;
			try {
				face = Typeface.createFromAsset(widget.getContext().getAssets(), "font/" + fontName);
			} catch (Exception e) {
				styledAttrs.recycle();
				return;
			}
			typefaceCache.put(fontName, face);
			widget.setTypeface(face);
		}
		styledAttrs.recycle();
	}

	/**
	 * Sets font for view. The difference between this and the applyFontAttribute
	 * method is that this is used directly by developer, and the above is
	 * through xml attributes.
	 * 
	 * @param widget
	 *            the widget
	 * @param fileName
	 *            the file name of font
	 */
	public static void setFont(TextView widget, String fileName) {
		// Same cache as the attribute path, so fonts set in XML and in code share one Typeface per
		// file.
		if (typefaceCache.containsKey(fileName)) {
			widget.setTypeface(typefaceCache.get(fileName));
		} else {
			Typeface tf;
			try {
				tf = Typeface.createFromAsset(widget.getContext().getAssets(), "font/" + fileName);
			} catch (Exception e) {
				return;
			}
			typefaceCache.put(fileName, tf);
			widget.setTypeface(tf);
		}
	}

	/**
	 * Get a {@code Typeface} instance given a font file name.
	 * 
	 * @param fileName
	 *            font file name
	 * @return Typeface instance
	 */
	public static Typeface getTypeface(String fileName) {
		if (typefaceCache.containsKey(fileName)) {
			return typefaceCache.get(fileName);
		} else {
			// Unlike setFont, a load failure here reaches the caller.
			Typeface tf = Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/" + fileName);
			typefaceCache.put(fileName, tf);
			return tf;
		}
	}
}
