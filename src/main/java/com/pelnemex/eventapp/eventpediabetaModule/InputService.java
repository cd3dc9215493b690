package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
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
        mInputMethodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputView= new KeyboardView(context, null);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        mKeyBoard.changeKeyHeight(1.5);
        mInputView.setKeyboard(mKeyBoard);
        mInputView.closing();
        mInputMethodManager.getCurrentInputMethodSubtype();
    }

}
