/*
 * Builds and shows standard AlertDialogs: a message box, a single-choice list with a confirm
 * button, and a wrapper that puts a CustomDateTimePicker in a dialog and reads its value on
 * confirm. Each method returns the dialog that is already showing.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dialog.timeView.CustomDateTimePicker;

import java.util.ArrayList;
import java.util.Date;

/**
 * 常用对话框
 */
public class DialogUtils {

	/**
	 * 提示框：title、cancelText 为空时不显示；按钮点击后对话框关闭，监听可为 null
	 */
	public static AlertDialog showDialog(Context context, String title, String msg, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		// The message is always set; the title and both buttons are optional.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(okText)) {
			// A null listener still gives a working button, and an AlertDialog button closes the
			// dialog after its listener runs.
			builder.setPositiveButton(okText, okListener);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		// show() both creates the dialog and displays it, so the caller receives an open dialog.
		return builder.show();
	}

	/**
	 * 单选框：点选一项时 itemListener 收到该项的序号，点"确定"时 okListener 收到 BUTTON_POSITIVE
	 */
	public static AlertDialog showSingleChoiceDialogOk(Context context, String title, ArrayList<String> items,
			int checkedItem, DialogInterface.OnClickListener itemListener,
			DialogInterface.OnClickListener okListener) {
		// Tapping a list item only moves the check and calls itemListener; the dialog stays open
		// until "确定" or "取消" is tapped, and "取消" just closes it.
		return new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items.toArray(new String[items.size()]), checkedItem, itemListener)
				.setPositiveButton("确定", okListener).setNegativeButton("取消", null).show();
	}

	/**
	 * 日期（时间）选择框，点"确定"时把选中的值交给 listener
	 *
	 * @param date 初始值，null 为当前时间
	 * @param type "YMD" 只选日期，见 CustomDateTimePicker
	 */
	public static AlertDialog showDataTimeDialog(Activity activity,
			final CustomDateTimePicker.DateTimeOnClickListener listener, Date date, String type) {
		// The picker holds the chosen value itself; the final reference lets the button read it
		// when it is pressed.
		final CustomDateTimePicker picker = new CustomDateTimePicker(activity, date, type);
		return new AlertDialog.Builder(activity).setView(picker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// The string comes out as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm",
							// depending on type.
							listener.onClick(picker.getDateTime());
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
