/*
 * Static state shared by the edit dialog and its callers. initial builds the dialog, and
 * unityTarget records a Unity object and method name. Closing the dialog sets editStr first and
 * then editDone, so a caller can poll editDone.
 */
package com.gartelix.u3d;

import android.content.Context;
import android.util.Log;

public class EditTextFactroy {
	public static String editStr;
	public static boolean editDone=false;
	public static String unity_object;
	public static String unity_funcName;
	public static EditDialog editDialog;
	

	public static void initial(Context context){
		Log.d("softinpu", "初始化编辑框");
		editDialog = new EditDialog(context);
	}
	public static void unityTarget(String unityObject,String funcName){
		Log.d("softinpu", "进入接口");
		unity_object = unityObject;
		unity_funcName = funcName;
	}
	public static void getStr(){
		
	}
	public static void addStr(String str){
	}
	public static void setStr(String str){
		editStr = str;
	}
	public static void unityTarget_close(){
		editDone = true;
	}
	
}
