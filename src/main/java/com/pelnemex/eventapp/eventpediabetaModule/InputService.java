/*
 * Implements a soft keyboard as an input method service. It loads the qwerty layout into a
 * CustomKeyBoard with key height scaled by 1.5 and shows it in a KeyboardView. Key presses are
 * forwarded to the current input connection: delete removes one character, positive key codes are
 * committed as characters, and multi-character text is committed as is.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.pelnemex.eventapp.R;

public class InputService extends InputMethodService {
    KeyboardView mInputView;
    CustomKeyBoard mKeyBoard;
    InputMethodManager mInputMethodManager;
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context= this;
        mKeyBoard= new CustomKeyBoard(this, R.xml.qwerty);
        mKeyBoard.changeKeyHeight(1.5);
        mInputMethodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Creating a view here means onStartInputView always has a non-null view, even before
        // onCreateInputView runs.
        mInputView= new KeyboardView(context, null);
    }

    @Override
    public View onCreateInputView() {
        // Each call replaces the field, so onStartInputView later acts on the view the system is
        // actually showing.
        mInputView= new KeyboardView(context, null);
        mInputView.setKeyboard(mKeyBoard);
        mInputView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // There is no connection when no editor is focused, so the key is dropped.
                if (getCurrentInputConnection() == null) return;
                // Keyboard.KEYCODE_DELETE is -5. Any other zero or negative code, such as shift,
                // falls through both branches and sends nothing.
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                } else if (primaryCode > 0) {
                    // A cursor position of 1 places the cursor just after the committed character.
                    getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
                }
            }

            @Override
            public void onText(CharSequence text) {
                if (getCurrentInputConnection() != null) getCurrentInputConnection().commitText(text, 1);
            }

            @Override public void onPress(int primaryCode) { }
            @Override public void onRelease(int primaryCode) { }
            @Override public void swipeLeft() { }
            @Override public void swipeRight() { }
            @Override public void swipeDown() { }
            @Override public void swipeUp() { }
        });
        return mInputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        mInputView.setKeyboard(mKeyBoard);
        // closing() dismisses any key preview popup left over from the previous input session.
        mInputView.closing();
        mInputMethodManager.getCurrentInputMethodSubtype();
    }

}
