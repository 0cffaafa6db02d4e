/*
 * Process-wide Observable singleton that stores the action string of the last message marked read
 * and notifies registered observers, who can read that string back through getReadNdAction.
 */
package com.tormelin.zone.personal;

import com.tormelin.frame.FrameConst;

import java.util.Observable;

public class PrivateMessageObservable extends Observable{
    private static PrivateMessageObservable sInstance;
    private String readMsgNdAction = "";

    private PrivateMessageObservable(){}

    public static PrivateMessageObservable getInstance(){
        if(sInstance == null){
            sInstance = new PrivateMessageObservable();
        }
        return sInstance;
    }

    public String getReadNdAction(){
        return readMsgNdAction;
    }

    public void notifyReadMsg(String ndAction){
        readMsgNdAction = ndAction;
        // Observable.notifyObservers does nothing unless setChanged was called first. The
        // notification itself runs inside a Runnable passed to FrameConst.post.
        setChanged();
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                notifyObservers();
            }
        });
    }
}
