/*
 * Provides a single text-entry dialog pinned to the top of the screen over a transparent
 * background, and passes its result through EditTextFactroy's static fields.
 * EditTextFactroy.initial builds the dialog once. init loads the text, hint and input type. open
 * clears the previous result and posts to the static handler, which shows the dialog and focuses
 * the field. The Done action, the button, and the back key all end in closeDoneOrBack. It stores
 * either the trimmed text or, for back, the initial text in EditTextFactroy.editStr, sets editDone
 * and dismisses. Dismissal resets the input type to TYPE_NULL, so init has to run again before
 * each open.
 */
package com.gartelix.u3d;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EditDialog extends Dialog implements TextWatcher , View.OnClickListener{

	private Context context = null;
	private EditText et = null;
	private Button btn = null;
	private String defaultStr;
	/**
	 * Holds the most recently constructed dialog. The handler shows this instance, whichever
	 * instance called open.
	 */
	public static EditDialog edialog;
	
	/**
	 * The handler is bound to the looper of the thread that first loads this class. It ignores the
	 * message contents and only shows and focuses edialog.
	 */
	static public Handler handler =new Handler() {  
        public void handleMessage(Message msg) {   
        	edialog.show();
        	edialog.et.requestFocus();
            super.handleMessage(msg); 
        }
	};
	public enum KeyboardType{
		Default,ASCIICapable,NumbersAndPunctuation,URL,NumberPad,PhonePad,NamePhonePad,EmailAddress
	};
	/**
	 * Indexed by KeyboardType ordinal.
	 */
	static public int[] inputtype = {
			InputType.TYPE_CLASS_TEXT,//Default
			InputType.TYPE_CLASS_TEXT,//ASCIICapable
			InputType.TYPE_CLASS_NUMBER,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
	};
	public EditDialog(Context context) {
		super(context);
		this.context = context;
		edialog = this;
		if(et == null) {
        	Log.d("test", "EditDialog");
			et = new EditText(context) {
				
				@Override
				public boolean onKeyPreIme(int keyCode, KeyEvent event) {
					Log.d("test_text","onKeyPreIme == "+keyCode+",   "+
							event.getCharacters()+","+event.getAction());
					
					if(keyCode == KeyEvent.KEYCODE_BACK) {
						closeDoneOrBack(true);
					}else if(keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					}
					return super.onKeyPreIme(keyCode, event);
				}
				
				@Override
				public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
					outAttrs.imeOptions = EditorInfo.IME_NULL | EditorInfo.IME_FLAG_NO_FULLSCREEN;
					return super.onCreateInputConnection(outAttrs);
				}
				
			};
			et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only IME_ACTION_DONE closes the dialog. Returning false lets the default
					// editor-action handling still run.
					if(actionId == EditorInfo.IME_ACTION_DONE) {
						closeDoneOrBack(false);
					}
					
					return false;
				}
			});
			et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					
				}
			});
        }
        if(btn == null) {
        	btn = new Button(context);
        	btn.setOnClickListener(this);
        }
        // Runs onCreate now: its key listener would otherwise replace the input type that init
        // sets before the first open.
        create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.TOP);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This needs et and btn to exist already, and the constructor creates both before it calls
		// create().
		setContentView(createSoftInputView());
		et.addTextChangedListener(this);
        et.setKeyListener(TextKeyListener.getInstance());
        et.setClickable(true); 
        
        Log.d("test", "oncreate");
        setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				Log.d("test", "onshow"+et);
				            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
				            // The soft keyboard is requested every time the dialog is shown, not
				            // only the first time.
				            imm.showSoftInput(et, 0); 
			}
		});
        setOnDismissListener(new OnDismissListener()  {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The field is left without an input type after each close. The next init sets a
				// real type again.
				et.setInputType(InputType.TYPE_NULL);
				et.setRawInputType(InputType.TYPE_NULL);
			}
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	/**
	 * type is a KeyboardType ordinal and ph is the hint. The raw input type is set to the same
	 * value without swapping the key listener. For single-line input, the text is selected so that
	 * typing replaces the default.
	 */
	public void init(String text,int type,boolean correct,boolean multiline,boolean password,String ph){
		defaultStr = text;
		et.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		et.setText(text);
		et.setHint(ph);
		int inputType = getInputType(type, correct, multiline, password);
		Log.d("test", "输入法格式：type="+type+", correct="+correct
				+", multiline="+multiline+", password="+password+"    value="+inputType);
		et.setInputType(inputType);
		et.setRawInputType(et.getInputType());
		if(!multiline)
			et.selectAll();
	}
	/**
	 * editDone and editStr are reset before the dialog is shown, so a caller polling
	 * EditTextFactroy sees no stale result. The message code 1 is not read by the handler.
	 */
	public void open(){
		EditTextFactroy.editDone=false;
		EditTextFactroy.editStr="";
		handler.sendEmptyMessage(1);
	}
	
	final  protected View createSoftInputView() {
		RelativeLayout rl = new RelativeLayout(context);
		// These ids let the field's LEFT_OF rule name the button before the button is added. The
		// field therefore fills the width left of the button.
		int btnId = 0x3f050002;
		int textId = 0x3f050001;
		//__________________________________设置根布局______________________________________
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		//__________________________________设置edit布局______________________________________
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(10, 0 , 0, 0);
        params.addRule(RelativeLayout.LEFT_OF, btnId);
        et.setLayoutParams(params);
        et.setId(textId);
        rl.addView(et);
		//__________________________________设置button布局______________________________________
        btn.setText(context.getResources().getIdentifier("ok", "string", "android"));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn.setLayoutParams(params1);
        btn.setOnClickListener(this);
        btn.setId(btnId);
        rl.addView(btn);
        return rl;
    }
	/**
	 * Example: type 2 with password and no other flags gives TYPE_TEXT_VARIATION_PASSWORD |
	 * TYPE_CLASS_NUMBER = 0x80 | 0x2 = 0x82. A type that is no KeyboardType keeps only the flag bits.
	 */
	private static int getInputType(int type, boolean correct, boolean multiline, boolean password){
		int inputType = 0;
		if(multiline){
			inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		if(correct){
			inputType |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
		}
		if(password){
			inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}
		// An index outside inputtype, negative or too large, adds no class bits.
		if(type<0 || type>=inputtype.length){
			return inputType;
		}else{
			return inputType | inputtype[type];
		}
	}
	/**
	 * back restores defaultStr. Otherwise the trimmed text is stored, so "  abc " becomes "abc".
	 * editDone is set before dismissal.
	 */
	private void closeDoneOrBack(boolean back){
		if(back){
			EditTextFactroy.setStr(defaultStr);
		}else{
			EditTextFactroy.setStr(et.getText().toString().trim());
		}
        EditTextFactroy.unityTarget_close();
        dismiss();
	}
	@Override
	public void afterTextChanged(Editable s) {
		EditTextFactroy.addStr(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		closeDoneOrBack(false);
	}
	@Override
	public void onBackPressed() {
		closeDoneOrBack(true);
	}
}
