/*
 * Builds alert dialogs with a fixed title and shows them at once: one with a single confirm
 * button, and one whose confirm and cancel clicks go to listeners supplied by the caller.
 */
package com.lornerix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
	public static void showDialogSingleButton(Context context,String content){
        AlertDialog alert = new AlertDialog.Builder(context)
        	.setTitle("提示")
        	.setMessage(content)
        	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			// The only action of the single button is to close the dialog.
        			dialog.cancel();
        		}
        	})
        	.create();
        alert.show();
	}
	/**
	 * AlertDialog closes itself after either button, so the listeners only add behaviour on top of
	 * that.
	 */
	public static void showDialog(Context context,String content,DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener){
        AlertDialog alert = new AlertDialog.Builder(context)
        	.setTitle("提示")
        	.setMessage(content)
        	.setPositiveButton("确定",positiveListener)
        	.setNegativeButton("取消", negativeListener)
        	.create();
        alert.show();
	}
}
