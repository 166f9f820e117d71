/*
 * Character style that draws text in the GothamBold.otf typeface from FontLoader and in the app's
 * fc_blue color. Its parcel methods write nothing, and getSpanTypeId returns a fixed number.
 */
package com.liulishuo.chipstone.utilities;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.core.FontLoader;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;

public class UnitSpan extends CharacterStyle implements ParcelableSpan,
		UpdateAppearance {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}

	public void writeToParcelInternal(Parcel parcel, int flags) {
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	@Override
	public int getSpanTypeId() {
		return 12321312;
	}

	/**
	 * Called whenever spanned text is drawn, so the typeface and color are looked up on every
	 * draw.
	 */
	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setTypeface(FontLoader.getTypeface("GothamBold.otf"));
		textPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.fc_blue));
	}
}
