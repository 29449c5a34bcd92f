/*
 * Resizes a view when the soft keyboard opens or closes, detected on each global layout pass by
 * comparing the window's visible display frame with the root view height. The static assist
 * methods discard the new instance, so it stays alive only through the listener it registers on
 * the view tree observer. In default mode the content view's height is set to the visible height.
 * In offset mode a separate parent group is shrunk from its original height by the keyboard
 * height. An optional listener is told which state was detected.
 */
package com.dorvolin.sdk.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {

	/**偏移模式下 parentGroup 的目标高度*/
	private int targetHeight;
	/**
	 * Holds the visible height from the previous pass. updateLayout does nothing while this is
	 * unchanged, so the layout it requests does not make it repeat its work.
	 */
	private int lastVisibleHeight;
	/**
	 * Stays 0 when no parent group is given, so the negative-height check in updateLayout never
	 * reads the null parentGroup.
	 */
	private int originalParentHeight;
	private ViewGroup parentGroup;
	
	/**页面uiContainer*/
	private View contentView;	
	/**contentView 的布局参数*/
	private ViewGroup.LayoutParams contentLayoutParams;
	/**使用偏移模式UI，则view的高度不变，底部多出的偏移量*/
	private boolean useOffsetMode;
	/**是否把计算出的高度应用到布局*/
	private boolean applyLayout;
	private Activity activity;
	
	private SoftInputListener listener;
	
	public static void assistActivity(Activity activity){
		new SoftInputAdjuster(activity);
	}
	
	public static void assistGroup(Activity activity, ViewGroup parentGroup){
		new SoftInputAdjuster(activity, parentGroup);
	}

	public static void assistGroupWithListener(Activity activity, ViewGroup parentGroup, 
									boolean useOffsetMode, boolean applyLayout, SoftInputListener listener){
		new SoftInputAdjuster(activity, parentGroup, useOffsetMode, applyLayout, listener);
	}
	
	private SoftInputAdjuster(Activity activity){
		this.activity = activity;
		this.useOffsetMode = false;
		this.applyLayout = true;

		// Uses the first child of the window's content frame, or the frame itself when it has no
		// children yet.
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		if (contentView == null) {
			contentView = (FrameLayout) activity.findViewById(android.R.id.content);
		}
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {			
 			@Override
 			public void onGlobalLayout() {
 				updateLayout();
 			}
 		});
        // Captured once. updateLayout changes the height on this same object and sets it back on
        // the view.
        contentLayoutParams = contentView.getLayoutParams();
	}
	
	private SoftInputAdjuster(Activity activity, ViewGroup container){
		this.activity = activity;
		this.useOffsetMode = false;
		this.applyLayout = true;

		contentView = container;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				updateLayout();
				
			}
		});
        contentLayoutParams = contentView.getLayoutParams();
	}
	
	private SoftInputAdjuster(Activity activity, ViewGroup parentGroup, boolean useOffsetMode, boolean applyLayout, SoftInputListener listener){
		this.activity = activity;
		this.useOffsetMode = useOffsetMode;
		this.applyLayout = applyLayout;
		this.listener = listener;
		
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		if (contentView == null) {
			contentView = (FrameLayout) activity.findViewById(android.R.id.content);
		}
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {			
 			@Override
 			public void onGlobalLayout() {
 				updateLayout();
 			}
 		});
        contentLayoutParams = contentView.getLayoutParams();
        this.parentGroup = parentGroup;
        originalParentHeight = parentGroup.getLayoutParams().height;
	}
	
	private void updateLayout() {
		int visibleHeight = computeVisibleHeight();
		if (visibleHeight != lastVisibleHeight) {
			int contentHeight = contentView.getRootView().getHeight();
			// Below KitKat the visible frame's top offset is subtracted from the root height
			// before the two heights are compared.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Rect rect = new Rect();
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				contentHeight -= rect.top;
			}
			int keyboardHeight = Math.abs(contentHeight - visibleHeight);
			// A MATCH_PARENT or WRAP_CONTENT parent is measured at the first layout, before any
			// keyboard has shrunk it.
			if (originalParentHeight < 0) originalParentHeight = parentGroup.getHeight();
			// For example, a root height of 1920 and a visible height of 1080 give a keyboard
			// height of 840. That exceeds 1920 / 6 = 320, so the keyboard counts as shown. Smaller
			// differences are treated as hidden.
			if (keyboardHeight > (contentHeight / 6)) {
				if(useOffsetMode){
					// For example, an original parent height of 1600 minus 840 gives 760.
					targetHeight = originalParentHeight - keyboardHeight;
				}else{
					contentLayoutParams.height = visibleHeight;
				}
				
				if(listener != null){
					listener.onKeyboardShown();
				}
			} else {
				if(useOffsetMode){
					targetHeight = originalParentHeight;
				}else{
					contentLayoutParams.height = contentHeight;
				}
				if(listener != null){
					listener.onKeyboardHidden();
				}
			}
			//修改内部指定view的高度
			if(applyLayout){
				if(useOffsetMode){
					ViewGroup.LayoutParams layoutParams = parentGroup.getLayoutParams();
					layoutParams.height = targetHeight;
					parentGroup.setLayoutParams(layoutParams);
					parentGroup.requestLayout();
				}else{
					contentView.setLayoutParams(contentLayoutParams);
					contentView.requestLayout();
				}
			}
			lastVisibleHeight = visibleHeight;
		}
	}
	
	/**
	 * Returns the height of the window area not covered by system UI or the keyboard, as seen from
	 * contentView.
	 */
	private int computeVisibleHeight() {
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		return rect.bottom - rect.top;
	}
	
	public interface SoftInputListener{
		/**软键盘显示时触发*/
		public void onKeyboardShown();
		/**软键盘隐藏时触发*/
		public void onKeyboardHidden();
	}

}
