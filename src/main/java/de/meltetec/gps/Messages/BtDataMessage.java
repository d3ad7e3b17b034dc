/*
 * Carries game timing, a start time and a SectionResult; isNewGame stays false unless a sender
 * sets it.
 */
package de.meltetec.gps.Messages;

import de.meltetec.gps.Results.SectionResult;

import java.util.Date;

public class BtDataMessage {
    public Boolean isNewGame = false;
    public long runHideAtStartInMs;
    public long gameDurationInMs;
    public Date startTime;
    public SectionResult sectionResult;
}
