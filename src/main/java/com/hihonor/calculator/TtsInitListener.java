/*
 * When the text-to-speech engine finishes starting up, sets its language to the default locale on
 * success, and otherwise logs a warning.
 */
package com.hihonor.calculator;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {

    final Calculator calculator;

    TtsInitListener(Calculator calculator) {
        this.calculator = calculator;
    }

    public void onInit(int status) {
        // The engine can still be null, so that is checked too.
        if (status == TextToSpeech.SUCCESS && Calculator.accessTts(this.calculator) != null) {
            Calculator.accessTts(this.calculator).setLanguage(Locale.getDefault());
        } else {
            // Reached both on a failed status and when the activity holds no engine.
            AppLog.warn("Calculator", "TTS init failed");
        }
    }
}
