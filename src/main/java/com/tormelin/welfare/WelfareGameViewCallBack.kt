package com.tormelin.welfare

import android.view.View
import com.tormelin.netprotocol.data.GameTaskInfoVo

/** Told when a game of a game task is tapped. */
interface WelfareGameViewCallBack {
    fun onGameClick(view: View, gameTaskInfoVo: GameTaskInfoVo)
}
