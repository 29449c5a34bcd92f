/*
 * Stores the Context passed at construction in mContext for subclasses, plus a FloatDialog field
 * left unset here.
 */
package com.galratro.core.box.page.base;

import android.content.Context;
import android.view.View;

import com.galratro.core.floatview.dialog.FloatDialog;

public class BaseView extends View {

	public Context mContext;
	public FloatDialog dialog;

	public BaseView(Context context) {
		super(context);
		this.mContext = context;
	}




}
