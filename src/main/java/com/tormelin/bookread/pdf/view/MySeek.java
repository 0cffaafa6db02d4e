/*
 * Seek bar that returns false for down, up and cancel events whenever Utils.isClickAllowed refuses
 * them with a 200 argument; every other action goes straight to the base class.
 */
package com.tormelin.bookread.pdf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tormelin.mainutil.tutil.Utils;

public class MySeek extends AppCompatSeekBar {

    public MySeek(Context context){
        this(context, null);
    }

    public MySeek(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The key is the view id XOR the action code, so each action is filtered
                // separately; with id 5, down uses key 5 and up uses key 4.
                if(!Utils.isClickAllowed(getId() ^ event.getAction(),200))
                    return false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
