/*
 * Carries a text, a flush flag and an optional utterance id.
 */
package de.meltetec.gps.Messages;

public class VoiceMessage {
    public String voiceText;
    public Boolean flush;
    public String utteranceId;

    public VoiceMessage(String text, Boolean flush) {
        this.voiceText = text;
        this.flush = flush;
        // The two-argument constructor leaves utteranceId null; the three-argument one sets it.
        this.utteranceId = null;
    }

    public VoiceMessage(String text, Boolean flush, String utteranceId) {
        this.voiceText = text;
        this.flush = flush;
        this.utteranceId = utteranceId;
    }
}
