/*
 * Drives the app's text entry dialog the way a Unity script does and checks the text it hands back
 * through EditTextFactroy.editStr and editDone. Every test uses the one shared dialog and finds
 * its views by id. Each test relies on AppTestBase having started the app first.
 */
package com.gartelix.catseyeu3d.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.gartelix.u3d.EditDialog;
import com.gartelix.u3d.EditTextFactroy;

import org.junit.Test;

public class EditDialogTest extends AppTestBase {
	/** As a Unity script does: init, then open from its own thread. */
	static EditText open(String text) throws Exception {
		EditDialog dialog = EditTextFactroy.editDialog;
		// With keyboard type 2, the field below expects the number class together with the
		// password variation.
		dialog.init(text, 2, false, false, true, "名字");
		// open is called off the main thread, as Unity calls it. waitFor then runs the main looper
		// until the dialog shows.
		Thread unity = new Thread(dialog::open);
		unity.start();
		unity.join();
		waitFor(dialog::isShowing);
		return dialog.findViewById(0x3f050001);
	}

	@Test
	public void doneAndOkGiveTheTrimmedText() throws Exception {
		EditTextFactroy.unityTarget("InputField", "onEdit");
		EditText field = open(" hello ");
		// The field shows the text exactly as given, because trimming happens only when the text
		// is handed back.
		assertEquals(" hello ", field.getText().toString());
		assertEquals("名字", field.getHint().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
		assertFalse(EditTextFactroy.editDone);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(EditTextFactroy.editDone);
		assertEquals("hello", EditTextFactroy.editStr);
		assertFalse(EditTextFactroy.editDialog.isShowing());

		// A second open with newly typed text checks the OK button path, which must trim and
		// finish the same way.
		open("x").setText("  again ");
		Button ok = EditTextFactroy.editDialog.findViewById(0x3f050002);
		ok.performClick();
		assertTrue(EditTextFactroy.editDone);
		assertEquals("again", EditTextFactroy.editStr);
	}

	@Test
	public void everyKeyboardTypeGetsItsInputClass() throws Exception {
		EditDialog dialog = EditTextFactroy.editDialog;
		EditText field = dialog.findViewById(0x3f050001);
		// Default, ASCIICapable, NumbersAndPunctuation, URL, NumberPad, PhonePad, NamePhonePad, EmailAddress
		int[] classes = {InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_TEXT,
				InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT};
		for (int type = 0; type < classes.length; type++) {
			dialog.init("", type, false, false, false, "");
			// Only the class bits are compared, since flags such as the password variation sit
			// outside TYPE_MASK_CLASS.
			assertEquals("type " + type, classes[type], field.getInputType() & InputType.TYPE_MASK_CLASS);
		}
	}

	@Test
	public void backGivesTheInitialText() throws Exception {
		// Back throws away what was typed and hands back the text given to init.
		open("abc").setText("typed");
		EditTextFactroy.editDialog.onBackPressed();
		assertTrue(EditTextFactroy.editDone);
		assertEquals("abc", EditTextFactroy.editStr);
	}
}
