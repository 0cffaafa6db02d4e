/*
 * Base for reader overlay layers: a FrameLayout whose every constructor ends by running init. init
 * creates a Handler when isPersistent allows, inflates the subclass layout when getLayoutResId is
 * positive, and hands the result to onViewInflated. All send and replace helpers post to that one
 * handler, and ThisHandler routes MSG_FADE_STEP to stepAlpha and every other message to
 * onLayerMessage. Subclasses report back through two optional callbacks, one taking an Integer and
 * one taking a BaseLayer.
 */
package com.tormelin.bookread.ndb.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.tormelin.changdulib.parser.ndb.Callback;
import com.tormelin.changdulib.parser.ndb.bean.BaseLayer;

public abstract class BaseLayerView extends FrameLayout {
    /**
     * Created only by ensureHandler. Every send helper dereferences it unchecked, so a subclass
     * whose isPersistent returns false must call ensureHandler before sending; only cancelMessages
     * tolerates null.
     */
    public Handler handler;
    public Callback<Integer> callback;
    public Callback<BaseLayer> layerCallback;

    public int level = 0;
    public float scale = 1.0f;
    public boolean onlineMode;

    public final static int MAX_FADE_LEVELS = 10;
    /**
     * 10 * 1000 = 10000. ThisHandler intercepts this id, so subclass message ids must differ from
     * it.
     */
    public final static int MSG_FADE_STEP = MAX_FADE_LEVELS * 1000;
    public final static float DIM_ALPHA = 0.4f;
    public final static int MSG_HIDE = 4;
    /**
     * Serves as both the alpha increment and the delay in milliseconds between fade steps.
     */
    public final static int FADE_STEP = 40; // 淡入速度

    public BaseLayerView(Context context) {
        super(context);
        init();
    }

    public BaseLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onAttach() {

    }

    public void notifyCallback(int progress) {
        if (callback != null) {
            callback.onResult(progress);
        }
    }

    private void init() {
        // Runs inside the superclass constructor, before subclass field initializers and
        // constructor bodies, so the overrides called here see subclass fields at their default
        // values. The handler is made first so that onViewInflated can already send messages.
        if (isPersistent()) {
            ensureHandler();
        }

        // >0说明有XML
        if (getLayoutResId() > 0) {
            // The layout is inflated with a null parent, so layout_ attributes on its root element
            // are not applied before addView.
            ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
            addView(root);
            onViewInflated(root);
        } else {
            onViewInflated(null);
        }

        alphaLevel = 0;
    }

    public final void ensureHandler() {
        if (null == handler) {
            handler = new ThisHandler();
        }
    }

    public Message obtainLayerMessage(int what, Object msgInfo) {
        return handler.obtainMessage(what, msgInfo);
    }

    public void cancelMessages(int what) {
        if (null != handler) {
            handler.removeMessages(what);
        }
    }

    public void sendNow(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendObjectNow(int what, Object msgInfo) {
        handler.sendMessage(handler.obtainMessage(what, msgInfo));
    }

    public void sendMessageNow(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void sendObjectDelayed(int what, Object msgInfo, long delay) {
        handler.sendMessageDelayed(obtainLayerMessage(what, msgInfo), delay);
    }

    public void sendMessageDelayed(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    public void replaceAndSend(int what) {
        cancelMessages(what);
        handler.sendEmptyMessage(what);
    }

    public void replaceAndSendDelayed(int what, long delay) {
        cancelMessages(what);
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void replaceObjectAndSendDelayed(int what, Object msgInfo, long delay) {
        cancelMessages(what);
        handler.sendMessageDelayed(obtainLayerMessage(what, msgInfo), delay);
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setCallback2(Callback<BaseLayer> callback) {
        this.layerCallback = callback;
    }

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public void notifyLayerCallback(BaseLayer layer) {
        if (null != layerCallback) {
            layerCallback.onResult(layer);
        }
    }

    public int alphaLevel;

    public class ThisHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_FADE_STEP) {
                stepAlpha();
            } else {
                onLayerMessage(message);
            }
        }
    }

    public final void stepAlpha() {
        // Each call raises alphaLevel by 40 and reschedules itself until the value reaches 200: 0,
        // 40, 80, 120, 160, 200 over five steps 40 ms apart, and the next call that finds 200 ends
        // the chain. The background is dark grey (40, 40, 40) at the current alpha.
        if (alphaLevel < 200) {
            alphaLevel += FADE_STEP;
            sendDelayed(MSG_FADE_STEP, FADE_STEP);
        }
        setBackgroundColor(Color.argb(alphaLevel, 40, 40, 40));
    }

    /**
     * 取得该图层扩展View的XML布局文件ID
     */
    public abstract int getLayoutResId();

    /**
     * 扩展View初始化
     */
    public abstract void onViewInflated(ViewGroup group);

    /**
     * 是否启用Handler
     */
    public boolean isPersistent() {
        return true;
    }

    /**
     * 资源释放
     */
    public void onRelease() {

    }

    /**
     * 扩展View消息响应
     */
    public void onLayerMessage(Message message) {

    }

    /**
     * 设置该图层扩展View的数据
     */
    public abstract void setBaseLayer(BaseLayer layer, Object... args) throws Exception;

    // 是否可显示
    public boolean canShow() {
        return true;
    }

    public boolean canSwitch(boolean next) {
        if (!canShow()) {
            return false;
        }
        // Moving forward needs a level below 4 and moving back needs a level above 0; at level 4,
        // canSwitch(true) is false and canSwitch(false) is true.
        return next && level < 4 || !next && level > 0;
    }

    public Animation createScaleAnimation(double from, double to) {
        // The pivot is half the current size in pixels, computed by integer division, so it is 0,0
        // before layout; fillAfter keeps the end scale after the 300 ms run.
        ScaleAnimation scale =
                new ScaleAnimation((float) from, (float) to, (float) from, (float) to, getWidth() / 2, getHeight() / 2);
        scale.setFillAfter(true);
        scale.setDuration(300);

        return scale;
    }
}
