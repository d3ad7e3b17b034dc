/*
 * Holds a section's game, section and mission names, its number, a success flag, the overtime
 * needed and the finish time as private fields.
 */
package de.meltetec.gps.Results;

import java.util.Date;

public class SectionResult {
    private String gameName;
    private String sectionName;
    private String missionName;
    private int sectionNumber;
    private Boolean sectionSuccess;
    private int overTimeNeeded;
    private Date timeFinished;

}
