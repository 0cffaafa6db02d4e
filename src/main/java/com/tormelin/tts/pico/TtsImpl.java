/*
 * Adapts the Android TextToSpeech engine to TtsApi and speaks text one sentence at a time. create
 * starts the engine, and onInit applies whatever locale setLocal stored by then. If that language
 * fails, it opens the engine's data-install screen or retries once with another installed engine;
 * otherwise it reports a numeric status to the TtsInitListener. startSpeaking splits the text with
 * a sentence BreakIterator and queues each sentence under an id of the form start_end_total. The
 * progress listener parses those ids to report percent progress and to record where the last
 * finished sentence ended, so resumeSpeaking can queue only the remainder.
 */
package com.tormelin.tts.pico;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import com.tormelin.frame.FrameConst;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.tts.TtsApi;
import com.tormelin.tts.TtsInitListener;
import com.tormelin.tts.TtsListener;
import com.google.auto.service.AutoService;

import java.text.BreakIterator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@AutoService(TtsApi.class)
public class TtsImpl implements TtsApi {
    private static final String TAG = "PICO_TTS_IMPL";
    /**
     * Main-thread handler used to deliver progress and completion callbacks from the engine's
     * callback thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    private Locale locale;
    /**
     * Created only by setLocal; while it is null, setDataAndPlay queues nothing and returns false.
     */
    BreakIterator sentenceBreaker;
    private String content;
    /**
     * Character offset where the last fully spoken sentence ended; only onDone advances it, and
     * startSpeaking resets it to 0.
     */
    private int sentenceIndex;
    private TtsListener ttsListener;
    private Runnable onSpeakProgress;

    /**
     * Shuts the engine down and clears the field, so a pending onInit sees null and reports 99.
     * Any exception from the engine is swallowed, so callers can invoke this repeatedly.
     */
    private void destroyTts() {
        if (tts != null) {
            try {
                tts.shutdown();
                tts.setOnUtteranceProgressListener(null);
                tts = null;
            } catch (Throwable t) {
            }
        }
    }

    @Deprecated
    public static int[] getSentence(int startIndex, String string, boolean isTtsSpeakBySentence) {
        String[] endWords;
        String[] startWords;
        int[] result = new int[2];
        result[1] = 0;
        result[0] = 0;
        int offsetBegin = startIndex;
        // Skips leading U+FEFF, ASCII spaces and U+3000 ideographic spaces, so the begin offset
        // lands on visible text.
        while (offsetBegin < string.length()
                && (string.charAt(offsetBegin) == 65279 || string.charAt(offsetBegin) == ' ' || string
                .charAt(offsetBegin) == 12288)) {
            offsetBegin++;
        }
        // Strings of 14 chars or fewer are taken whole from the skipped-to offset up to the last
        // character.
        if (string.length() <= 14) {
            result[1] = string.length() - 1;
            result[0] = offsetBegin;
            if (offsetBegin == -1)
                result[0] = 0;
        } else {
            result[0] = offsetBegin;
            // Sentence mode also treats commas and line breaks as delimiters, which gives shorter
            // pieces than the stop-punctuation-only set.
            if (isTtsSpeakBySentence) {
                startWords = new String[]{", ", "，", "，\u0020", "\n",
                        "\r", ". ", "。", "。\"", "。”", "!", "!\"", "!”", "！", "！\"",
                        "！”", "?", "?\"", "?”", "？", "？”", "？\"", ";", "；", "..."};
                endWords = startWords;
            } else {
                startWords = new String[]{". ", "。", "。\"", "。”", "!", "!\"", "!”", "！",
                        "！\"",
                        "！”", "?", "?\"", "?”", "？", "？”", "？\"", ";", "；", "..."};
                endWords = new String[]{". ", "。", "。\"", "。”", "!", "!\"", "!”", "！",
                        "！\"",
                        "！”", "?", "?\"", "?”", "？", "？”", "？\"", ";", "；", "..."};
            }

            int index = startIndex;
            // Runs at most once, because index is set to -1, and only when startIndex is above 1.
            // The begin offset moves forward to the end of a delimiter found before startIndex,
            // and only if that end reaches the current begin.
            while (index > 1) {
                for (int i = 0; i < startWords.length; i++) {
                    int startIndex_move = string.lastIndexOf(startWords[i], index - 1);
                    if ((startIndex_move != -1)
                            && (startIndex_move + startWords[i].length() >= result[0]))
                        result[0] = (startIndex_move + startWords[i].length());
                }
                index = -1;
            }
            result[1] = string.length() - 1;
            // Takes the earliest delimiter found at or after startIndex and sets the end to that
            // delimiter's last character.
            for (String word : endWords) {
                int endIndex = string.indexOf(word, startIndex);
                if ((endIndex != -1 && endIndex <= result[1]))
                    result[1] = endIndex + word.length() - 1;
            }
        }
        // Trim trailing line breaks and spaces
        while (result[1] > 0 && (string.charAt(result[1]) == '\r' || string.charAt(result[1]) == '\n' || (string.charAt(result[1])) == ' ' || (string.charAt(result[1])) == 12288)) {
            result[1]--;
        }
        return result;
    }

    /**
     * Reports the sentence midpoint as a percentage of the whole text; for example, start 8, end
     * 20 and total 40 give midpoint 14 and 35 percent. It runs inline on the main thread and is
     * posted from any other thread, so the listener always sees it on the main thread.
     */
    private void handleSpeakProgress(String id, final int start, final int end, final int total) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int aimPoint = (start + end) / 2;
                int percent = aimPoint * 100 / total;
                if (ttsListener != null) {
                    ttsListener.onSpeakProgress(percent, start, end);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void initListeners() {
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onAudioAvailable(String utteranceId, byte[] audio) {
                super.onAudioAvailable(utteranceId, audio);
            }

            @Override
            public void onBeginSynthesis(String utteranceId, int sampleRateInHz, int audioFormat,
                                         int channelCount) {
                super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount);
            }

            @Override
            public void onDone(String utteranceId) {
                // Ids are produced only by setDataAndPlay, so three numeric parts are expected;
                // ids without at least three parts are ignored.
                String[] ids = utteranceId.split("_");
                if (ids.length > 2) {
                    int current = Integer.valueOf(ids[0]);
                    current = Integer.valueOf(ids[1]);
                    int total = Integer.valueOf(ids[2]);
                    // current holds the sentence's end offset here, so the last sentence, whose
                    // end equals the text length, triggers onCompleted.
                    if (current >= total) {
                        // All done
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ttsListener != null) {
                                    ttsListener.onCompleted();
                                }
                            }
                        });
                    } else {
                        // The next resume skips every sentence ending at or before end. For
                        // example, "0_8_20" sets 8, and speaking restarts at the sentence that
                        // begins at offset 8.
                        sentenceIndex = current;
                    }
                }
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                super.onRangeStart(utteranceId, start, end, frame);
            }

            @Override
            public void onStart(String utteranceId) {
                // Fires for every queued sentence, not once per startSpeaking call, and on the
                // engine's callback thread.
                if (ttsListener != null) {
                    ttsListener.onSpeakBegin();
                }
                String[] ids = utteranceId.split("_");
                if (ids.length > 2) {
                    int start = Integer.valueOf(ids[0]);
                    int end = Integer.valueOf(ids[1]);
                    int total = Integer.valueOf(ids[2]);
                    handleSpeakProgress(utteranceId, start, end, total);
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    /**
     * Any engine already held is destroyed first. The engine argument null selects the default
     * engine. notretry stops a second engine switch, so an unsupported language on the fallback
     * engine ends in 98 rather than looping.
     */
    private void initTts(final Context context, String engine, final TtsInitListener listener, final boolean notretry) {
        destroyTts();

        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Reads the field rather than the constructor result, because destroyTts may have
                // cleared it before initialisation finished.
                TextToSpeech tts = TtsImpl.this.tts;
                if (tts == null) {
                    if (listener != null) {
                        listener.onInit(99);
                    }
                    return;
                }

                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA) {
                        // The install activity is resolved off the main thread, and the toast and
                        // launch happen on the UI thread. When an activity is found, the listener
                        // is not called.
                        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                            @Override
                            public void run() {
                                final Intent intent = new Intent();
                                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                                // Required because the activity is started from the application
                                // context rather than an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                final ComponentName componentName = intent.resolveActivity(context.getPackageManager());

                                FrameConst.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (componentName != null) {
                                            Toast.makeText(context, R.string.tip_tts_data_miss, Toast.LENGTH_LONG)
                                                    .show();
                                            context.startActivity(intent);
                                        } else {
                                            if (listener != null) {
                                                listener.onInit(97);
                                            }
                                        }
                                    }
                                });
                            }
                        });

                    } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                            @Override
                            public void run() {
                                String engineName = null;
                                List<TextToSpeech.EngineInfo> engineInfoAll = tts.getEngines();
                                // Looks for an alternative only on the first attempt and only when
                                // more than one engine is installed; otherwise engineName stays
                                // null and 98 is reported.
                                if (!notretry) {
                                    if (engineInfoAll.size() > 1) {
                                        // Pick the first engine that is not the default one
                                        for (TextToSpeech.EngineInfo engineinfo : engineInfoAll) {
                                            if (!engineinfo.name.equals(tts.getDefaultEngine())) {
                                                engineName = engineinfo.name;
                                                break;
                                            }
                                        }
                                    }
                                }

                                final String enginename = engineName;

                                FrameConst.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (enginename == null) {
                                            if (listener != null) {
                                                listener.onInit(98);
                                            }
                                        } else {
                                            initTts(context, enginename, listener, true);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // The progress listener is attached only once the language is usable,
                        // right before status 0 is reported.
                        initListeners();
                        if (listener != null) {
                            listener.onInit(0);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onInit(99);
                    }
                }
            }
        }, engine);
    }

    private boolean isEmpty(String content) {
        return content == null || content.trim().equals("");
    }

    /**
     * Queues, in order, every sentence that ends after index, each with QUEUE_ADD and its own
     * start_end_total id. Returns whether anything was queued, which is false when the engine or
     * sentence iterator is missing or every sentence ends at or before index.
     */
    private boolean setDataAndPlay(String content, int index) {
        if (tts == null) {
            return false;
        }

        if (sentenceBreaker == null) {
            return false;
        }

        boolean hasSpeak = false;

        HashMap<String, String> params = new HashMap<>();
        int total = content.length();
        sentenceBreaker.setText(content);

        int start = sentenceBreaker.first();
        int end = sentenceBreaker.next();
        while (end != BreakIterator.DONE) {
            // A sentence straddling index is still spoken whole from its start, so a resume
            // repeats any partly spoken sentence.
            if (end <= index) {
                start = end;
                end = sentenceBreaker.next();
                continue;
            }
            String sentence = content.substring(start, end);
            // Utterance id encodes "start_end_total" for progress reporting
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, start + "_" + end + "_" + total);
            tts.speak(sentence, TextToSpeech.QUEUE_ADD, params);
            hasSpeak = true;
            start = end;
            end = sentenceBreaker.next();
        }
        return hasSpeak;
    }

    @Override
    public void create(Context context, TtsInitListener listener) {
        // Uses the application context, so the engine and the later install-screen launch do not
        // keep an Activity alive.
        initTts(context.getApplicationContext(), null, listener, false);
    }

    @Override
    public void destroy() {
        // Cleared first so callbacks already posted to the handler find no listener.
        ttsListener = null;
        stopSpeaking();
        destroyTts();
    }

    @Override
    public String getName() {
        return "Pico";
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isServiceInstalled() {
        return true;
    }

    @Override
    public boolean isSupportAddSpeaker(boolean isLogin) {
        return false;
    }

    @Override
    public ComponentInfo getComponentInfo() {
        return null;
    }

    @Override
    public void requestAddMoreSpeaker(Context context) {

    }

    @Override
    public void pauseSpeaking() {
        // stop() drops the whole queue; sentenceIndex keeps the end of the last sentence onDone
        // saw, and resumeSpeaking uses it.
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }

    @Override
    public void resumeSpeaking() {
        if (!isEmpty(this.content)) {
            // When nothing is left to queue, completion is reported directly on the caller's
            // thread instead of through the handler.
            if (!setDataAndPlay(content, sentenceIndex)) {
                if (ttsListener != null) {
                    ttsListener.onCompleted();
                }
            }
        }
    }

    @Override
    public void setLocal(Locale locale) {
        // Recreating the iterator only on change keeps the current one if the same locale is set
        // again; a null locale throws here.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        sentenceBreaker = BreakIterator.getSentenceInstance(locale);
    }

    @Override
    public void setOffLine(boolean isOnline) {

    }

    @Override
    public void setSpeakPitch(String pitch) {

    }

    @Override
    public void setSpeaker(String speaker) {

    }

    @Override
    public void setSpeakSpeed(String speed) {

    }

    @Override
    public Map<String, String> getSpeakers(boolean isOffline) {
        return null;
    }

    @Override
    public boolean isSupportLocal() {
        return true;
    }

    @Override
    public int startSpeaking(String content, TtsListener listener) {
        // The text and listener are stored before stopping, so resumeSpeaking later works on this
        // text.
        this.content = content;
        this.ttsListener = listener;
        // Earlier queued utterances are flushed here, so QUEUE_ADD queues only the new sentences.
        stopSpeaking();
        sentenceIndex = 0;
        // Returns 0 whether or not any sentence was queued; an empty text or a missing iterator
        // queues nothing and reports no completion.
        setDataAndPlay(content, sentenceIndex);
        return 0;
    }

    @Override
    public void stopSpeaking() {
        // Unlike destroy, this keeps content, sentenceIndex and the listener, so resumeSpeaking
        // continues after the last completed sentence.
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public boolean isUseSystemTtsSetting() {
        return true;
    }
}
