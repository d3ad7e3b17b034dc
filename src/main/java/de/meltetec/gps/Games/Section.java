/*
 * Holds the settings for one stage of a GPS-guided game: a target position, a time limit,
 * proximity distances, voice texts, timed events and several behaviour flags. The constructor
 * fills in defaults. createDemoSections builds a fixed catalogue of sections, each changing only
 * some of those defaults, and resolves their targets from a caller-supplied position list.
 * getSection finds one entry of such a list by its SectionName. The getters and setters read and
 * write the fields directly, so the lists returned are the section's own, and changes through them
 * show up in the section.
 */
package de.meltetec.gps.Games;

import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Enums.PosName;
import de.meltetec.gps.Enums.PttEventType;
import de.meltetec.gps.Enums.SectionName;
import de.meltetec.gps.Messages.VoiceMessage;
import de.meltetec.gps.POJO.PttEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * One stage of a game. The fields default in the constructor and are changed afterwards through
 * the setters or directly inside createDemoSections, which has access to the private fields of the
 * new instances.
 */
public class Section {

    /**
     * The constructor does not set this, so any section that is never given a duration keeps the
     * int default 0. This applies to WINZ0, TRAINING0, the S0 start sections and HS_SHRT3/HS_TEST1
     * T1S0 and T2S0.
     */
    private int durationInSec;  // wie lange darf die Section dauern
    /**
     * Stays null until assigned. The sections from TRAINING0 to TRAINING4 never get a target, so
     * getTarget returns null for them.
     */
    private Position target;    // zu welcher Position soll gelaufen werden

    /**
     * Public and compared with equals in getSection, so changing it after a section is in a list
     * changes what that lookup finds.
     */
    public SectionName name; // name der Section

    /**
     * These flags are boxed Booleans. The constructor always sets them, but the setters also
     * accept null, and a caller that unboxes a getter result would then get a
     * NullPointerException.
     */
    private Boolean waitForSync; // Solle der Läufer warten bis alle übrigen Läufer dieses Teams im Zielbereich sind
    private Boolean navigate; // soll auf Gps Map navigiert werden
    private Boolean announceTime; // Soll die verbleibende Zeit angesagt werden
    private Boolean announceDistance; // Soll die Distanz zum Ziel angesagt werden
    private Boolean resetPlayer; // Soll der player bestraft werden für diese Section

    /**
     * createDemoSections appends entries in the order they should be listed, and several entries
     * may share the same trigger time. The getter returns this same list object.
     */
    public List<TimedEvent> timedEvents; // events die jeweils nach x-Sekunden ausgelöst werden, nicht wiederholt
    public List<SpecialObject> specialObjects; // Bomb, radioactive etc.

    /**
     * Defaults to 10 and only changes through setProximityDistance. createDemoSections never
     * overrides it.
     */
    private int proximityDistance; // was ist die maximale distanz zielobjekt die erreicht werden sollen
    /**
     * Defaults to 5. As with proximityDistance, no demo section changes it.
     */
    private int proximityDistanceAdditional; // zusätzliche distanz zum zielobjekt

    /**
     * Defaults to 30 seconds for every section. The demo catalogue never changes it.
     */
    private int autoSkipTimeInSec; // skip dieses sections nach x-sec bis das ziel erreicht ist

    /**
     * Defaults to false with autoSwitchOffTime 60. Only WINZ1, HS_SHORT_02_T1_S2,
     * HS_SHORT_02_T2_S2 and HS_TEST1_T1S1/T2S1 leave it false. The first three set a time of 20,
     * 60 and 90 seconds, and the last two keep the default of 60.
     */
    private Boolean autoSwitchedOff; // gerät automatisch ausgeschaltet nach folgender x time
    private int autoSwitchOffTime;

    /**
     * Starts as null, and no demo section assigns one. Set it through setPttEvent.
     */
    private PttEvent pttEvent;

    /**
     * Each of these five texts gets a generic default in the constructor. A section replaces only
     * the ones it needs, and the rest keep the constructor text.
     */
    private VoiceMessage textAssignementDescription;
    private VoiceMessage textNewAssignement;
    private VoiceMessage textSectionAchieved;
    private VoiceMessage textRunHide;
    private VoiceMessage textMoveCareful;

    /**
     * Sets every field except durationInSec and target. Each VoiceMessage here gets false as its
     * second argument.
     */
    public Section(SectionName secname) {
        name = secname;
        waitForSync = true;
        navigate = true;
        announceTime = false;
        announceDistance = false;
        resetPlayer = true;
        timedEvents = new ArrayList<>();
        specialObjects = new ArrayList<>();
        proximityDistance = 10;
        proximityDistanceAdditional = 5;
        autoSkipTimeInSec = 30;
        autoSwitchedOff = false;
        autoSwitchOffTime = 60;
        pttEvent = null;
        textAssignementDescription = new VoiceMessage("Gehe zur nächsten Position. ", false);
        textNewAssignement = new VoiceMessage("Neuer Auftrag.", false);
        textSectionAchieved = new VoiceMessage("Auftrag erfüllt", false);
        textRunHide = new VoiceMessage("Gehe zur Startposition um deinen ersten Auftrag zu erhalten.", false);
        textMoveCareful = new VoiceMessage("Vorsichtig.", false);
    }

    /**
     * Builds a new list on every call in a fixed order: the WINZ sections, then TRAINING,
     * HS_SHORT_01, HS_SHORT_02, HS_SHRT3 and HS_TEST1. Each SectionName appears only once, so
     * getSection finds each of them unambiguously. The method reads no field of this instance.
     */
    public List<Section> createDemoSections(List<Position> positions) {

        List<Section> result = new ArrayList<>();

        // pos is only the object on which each getPosition lookup below is called. Every lookup
        // gets the positions argument passed into this method.
        Position pos = new Position(PosName.HS_Bomb);


        // WINZ0 sets no duration, so it stays 0. It is switched off automatically and does not
        // reset the player.
        Section winz0 = new Section(SectionName.WINZ0);
        winz0.autoSwitchedOff = true;
        winz0.resetPlayer = false;
        winz0.target = pos.getPosition(PosName.WinzererEckeSchelling, positions);
        result.add(winz0);

        Section winz1 = new Section(SectionName.WINZ1);
        // 2 * 60 gives a time limit of 120 seconds.
        winz1.durationInSec = 2 * 60;
        winz1.autoSwitchedOff = false;
        winz1.autoSwitchOffTime = 20;
        // A single HIT event, with 30L as its time argument and 1 as its third argument.
        winz1.timedEvents.add(new TimedEvent(BtTodo.HIT, 30L, 1));
        winz1.resetPlayer = true;
        winz1.target = pos.getPosition(PosName.WinzererEckeHess, positions);
        result.add(winz1);

        Section winz2 = new Section(SectionName.WINZ2);
        winz2.durationInSec = 2 * 60;
        winz2.autoSwitchedOff = true;
        winz2.resetPlayer = true;
        winz2.target = pos.getPosition(PosName.HessContainer, positions);
        result.add(winz2);

        Section winz3 = new Section(SectionName.WINZ3);
        winz3.durationInSec = 1 * 60;
        winz3.autoSwitchedOff = true;
        winz3.resetPlayer = true;
        winz3.target = pos.getPosition(PosName.WinzererEckeHess, positions);
        result.add(winz3);

        Section WINZ4 = new Section(SectionName.WINZ4);
        WINZ4.durationInSec = 2 * 60;
        WINZ4.autoSwitchedOff = true;
        WINZ4.resetPlayer = true;
        WINZ4.target = pos.getPosition(PosName.WinzHome, positions);
        result.add(WINZ4);


        // The training sections from 0 to 4 turn off navigation and set no target. They guide the
        // player by voice texts, timed events and button actions instead.
        Section secTrain0 = new Section(SectionName.TRAINING0);
        secTrain0.navigate = false;
        secTrain0.resetPlayer = false;
        secTrain0.autoSwitchedOff = true;
        secTrain0.textRunHide = new VoiceMessage("Willkommen zur Trainingsmission." +
                " CCC Schalte das Display vom Handy aus und verstaue es sicher." +
                " CCC Warte dann bis der Startcountdown abgelaufen ist.", false);
        // The text for reaching a training section is built with true as its second argument,
        // whereas the constructor defaults use false.
        secTrain0.textSectionAchieved = new VoiceMessage("Der Startcountdown ist abgelaufen, es geht los.", true);
        // This is the only timed event of TRAINING0: a spoken text with 15L as its time argument.
        secTrain0.timedEvents.add(new TimedEvent(
                "OK, gleich geht es los, mache dich bereit.", 15L));
        result.add(secTrain0);

        Section secTrain1 = new Section(SectionName.TRAINING1);
        secTrain1.navigate = false;
        secTrain1.autoSwitchedOff = true;
        secTrain1.durationInSec = 45;
        // The third argument passes the enum constant's name as a String, here the name of
        // EMPTY_AMMO.
        secTrain1.textNewAssignement = new VoiceMessage("Vorne links an der Kanone ist ein Knopf, diesen benutzt du zum Bestätigen." +
                " CCC Bitte drücke den Knopf so lange bis du den Bestätigungs Ton hörst, das dauert etwas.", false,
                BtTodo.EMPTY_AMMO.toString());
        // The description passes SKIP_SECTION's name as its third argument. TRAINING2 and
        // TRAINING4 use the same pattern for their button prompts.
        secTrain1.textAssignementDescription = new VoiceMessage(
                "Um weiter zu machen Drücke ihn jetzt so lange bis du den Bestätigungs Ton hörst.", false, PttEventType.SKIP_SECTION.toString());
        secTrain1.textSectionAchieved = new VoiceMessage("Weiter gehts.", true);
        // Two timed texts are added in order, the first with 15L and the second with 5L.
        secTrain1.timedEvents.add(new TimedEvent("Du musst den Knopf vorne drücken bis du den Bestätigungs Ton hörst. Sonst mache ich einfach weiter.", 15L));
        secTrain1.timedEvents.add(new TimedEvent("Du hast den Knopf immer noch nicht gedrückt.", 5L));
        secTrain1.resetPlayer = false;
        result.add(secTrain1);

        Section secTrain2 = new Section(SectionName.TRAINING2);
        secTrain2.navigate = false;
        secTrain2.autoSwitchedOff = true;
        secTrain2.durationInSec = 45;
        secTrain2.textNewAssignement = new VoiceMessage("Prüfe jetzt das Zielvisier. " +
                "CCC Halte beide Augen geöffnet während du durch das Visier schaust." +
                " CCC Du solltest einen roten Punkt sehen können.", false);
        secTrain2.textAssignementDescription = new VoiceMessage("Wenn du fertig bist drücke die vordere Taste.", false, PttEventType.SKIP_SECTION.toString());
        // A single reminder text with 5L as its time argument.
        secTrain2.timedEvents.add(new TimedEvent("Wir müssen weiter machen.", 5L));
        secTrain2.textSectionAchieved = new VoiceMessage("Weiter gehts.", true);
        secTrain2.resetPlayer = false;
        result.add(secTrain2);


        Section secTrain3 = new Section(SectionName.TRAINING3);
        secTrain3.navigate = false;
        // TRAINING3 has the shortest time limit of the training sections, 30 seconds, compared
        // with 45 for TRAINING1 and TRAINING2 and 50 for TRAINING4.
        secTrain3.durationInSec = 30;
        secTrain3.autoSwitchedOff = true;
        secTrain3.resetPlayer = false;
        secTrain3.textNewAssignement = new VoiceMessage(
                "Während der Mission werde ich dich so gut wie möglich vor Gefahren warnen. " +
                        "CCC Zum Beispiel bekommst du bei radioaktiver Strahlung ein Warnsignal, und du wirst den integrierten Geigerzähler hören." +
                        "Entferne dich dann umgehend von dieser Position. CCC " +
                        "Ich spiele dir kurz vor wie sich der Geigerzähler anhört.", false);
        // The spoken text is a single space. The part that matters is RADIATION_DEMO's name,
        // passed as the third argument.
        secTrain3.textAssignementDescription = new VoiceMessage(" ", false, PttEventType.RADIATION_DEMO.toString());
        secTrain3.textSectionAchieved = new VoiceMessage("Ok, weiter.", true);
        result.add(secTrain3);

        Section secTrain4 = new Section(SectionName.TRAINING4);
        secTrain4.navigate = false;
        secTrain4.autoSwitchedOff = true;
        secTrain4.resetPlayer = false;
        secTrain4.textNewAssignement = new VoiceMessage("Jetzt werde ich dich mit meiner Sprachnavigation vertraut machen." +
                " CCC Zu Beginn der Navigation werde ich dir die Himmelsrichtung ansagen, in die du gehen sollst." +
                " CCC Aber keine Sorge, wenn du falsch gehst leite ich dich schon richtig", false);
        secTrain4.textAssignementDescription = new VoiceMessage("Dennoch wäre es gut wenn du dir wenigstens Richtung Norden einprägst." +
                " CCC Wenn du bereit bist drücke den Knopf um mit der Navigation zu beginnen.", false, PttEventType.SKIP_SECTION.toString());
        secTrain4.timedEvents.add(new TimedEvent("Wir müssen weiter machen.", 5L));
        secTrain4.textSectionAchieved = new VoiceMessage("Los gehts.", true);
        // The duration is assigned after the timed event was added, so TRAINING4 ends up with 50
        // seconds.
        secTrain4.durationInSec = 50;
        result.add(secTrain4);

        // TRAINING5_1 and TRAINING5_2 differ only in their target, HS_SPAWN_WEST or HS_SPAWN_EAST.
        // Both navigate, reset the player and allow 2 * 60 = 120 seconds.
        Section secTrain5_1 = new Section(SectionName.TRAINING5_1);
        secTrain5_1.navigate = true;
        secTrain5_1.resetPlayer = true;
        secTrain5_1.autoSwitchedOff = true;
        secTrain5_1.target = pos.getPosition(PosName.HS_SPAWN_WEST, positions);
        secTrain5_1.textNewAssignement = new VoiceMessage("Folge jetzt meinen Richtungsanweisungen.", false);
        // An empty description replaces the constructor default, "Gehe zur nächsten Position."
        secTrain5_1.textAssignementDescription = new VoiceMessage("", false);
        secTrain5_1.textSectionAchieved = new VoiceMessage("Ziel erreicht.", true);
        secTrain5_1.durationInSec = 2 * 60;
        result.add(secTrain5_1);

        Section secTrain5_2 = new Section(SectionName.TRAINING5_2);
        secTrain5_2.navigate = true;
        secTrain5_2.resetPlayer = true;
        secTrain5_2.autoSwitchedOff = true;
        secTrain5_2.target = pos.getPosition(PosName.HS_SPAWN_EAST, positions);
        secTrain5_2.textNewAssignement = new VoiceMessage("Folge jetzt meinen Richtungsanweisungen.", false);
        secTrain5_2.textAssignementDescription = new VoiceMessage("", false);
        secTrain5_2.textSectionAchieved = new VoiceMessage("Ziel erreicht.", true);
        secTrain5_2.durationInSec = 2 * 60;
        result.add(secTrain5_2);

        // The pair TRAINING6_1 and TRAINING6_2 again differs only in its west or east target, and
        // both allow 190 seconds.
        Section secTrain6_1 = new Section(SectionName.TRAINING6_1);
        secTrain6_1.navigate = true;
        secTrain6_1.resetPlayer = true;
        secTrain6_1.autoSwitchedOff = true;
        secTrain6_1.target = pos.getPosition(PosName.HS_SPAWN_WEST, positions);
        secTrain6_1.textNewAssignement = new VoiceMessage("Jetzt gehen wir mal ein paar Gegner jagen!", false);
        secTrain6_1.textAssignementDescription = new VoiceMessage("", false);
        secTrain6_1.textSectionAchieved = new VoiceMessage("Ziel erreicht.", true);
        secTrain6_1.durationInSec = 190;
        result.add(secTrain6_1);

        Section secTrain6_2 = new Section(SectionName.TRAINING6_2);
        secTrain6_2.navigate = true;
        secTrain6_2.resetPlayer = true;
        secTrain6_2.autoSwitchedOff = true;
        secTrain6_2.target = pos.getPosition(PosName.HS_SPAWN_EAST, positions);
        secTrain6_2.textNewAssignement = new VoiceMessage("Jetzt gehen wir mal ein paar Gegner jagen!.", false);
        secTrain6_2.textAssignementDescription = new VoiceMessage("", false);
        secTrain6_2.textSectionAchieved = new VoiceMessage("Ziel erreicht.", true);
        secTrain6_2.durationInSec = 190;
        result.add(secTrain6_2);


        // HighSpeed Mission Demo START
        Section secShort1T1S0 = new Section(SectionName.HS_SHORT_01_T1_S0);
        // Team 1's start section at the west spawn. Its duration stays 0 and it does not reset the
        // player.
        secShort1T1S0.target = pos.getPosition(PosName.HS_SPAWN_WEST,positions);
        secShort1T1S0.autoSwitchedOff = true;
        secShort1T1S0.resetPlayer = false;
        result.add(secShort1T1S0);

        Section secShort1T1S1 = new Section(SectionName.HS_SHORT_01_T1_S1);
        // A 2 * 60 = 120 second approach to HS_Huegel that resets the player.
        secShort1T1S1.target = pos.getPosition(PosName.HS_Huegel,positions);
        secShort1T1S1.textAssignementDescription = new VoiceMessage("Schleiche dich ungesehen an den Hügel", false);
        secShort1T1S1.durationInSec = 2*60;
        secShort1T1S1.autoSwitchedOff = true;
        secShort1T1S1.resetPlayer = true;
        result.add(secShort1T1S1);

        Section secShort1T1S2 = new Section(SectionName.HS_SHORT_01_T1_S2);
        secShort1T1S2.target = pos.getPosition(PosName.HS_BASE_00,positions);
        secShort1T1S2.textAssignementDescription = new VoiceMessage("Erobere die Basis und Eliminiere alle die sich dir in den Weg stellen!", false);
        // 8 * 60 gives 480 seconds for the base phase.
        secShort1T1S2.durationInSec = 8*60;
        secShort1T1S2.autoSwitchedOff = true;
        secShort1T1S2.resetPlayer = false;
        // 7*60+10L is evaluated as int 420 plus long 10, giving 430L. This spoken event comes
        // before the earliest possible hit, at 410 seconds.
        secShort1T1S2.timedEvents.add(new TimedEvent("Dein gesamtes Team besteht aus Verrätern! Erledige sie falls irgendwas faul ist.", 7*60+10L, true));
        // A fresh Random is created on each call, so the hit times below differ between calls.
        Random random = new Random();
        // nextInt(8) returns 0 to 7, so hit1 and hit2 each fall between 410 and 417 seconds. They
        // are drawn independently, so if the draws are 3 and 6, the near miss comes at 413 and the
        // hits at 416.
        int hit1 = 410 + random.nextInt(8); // hit nach 410 sec
        int hit2 = 410 + random.nextInt(8); // hit nach 410 sec
        secShort1T1S2.timedEvents.add(new TimedEvent(BtTodo.NEARMISS, hit1, 0));
        // The same HIT event is added three times with the same hit2 time, so three HIT entries
        // share one trigger time.
        secShort1T1S2.timedEvents.add(new TimedEvent(BtTodo.HIT,hit2,   0));
        secShort1T1S2.timedEvents.add(new TimedEvent(BtTodo.HIT,hit2,   0));
        secShort1T1S2.timedEvents.add(new TimedEvent(BtTodo.HIT,hit2,   0));
        result.add(secShort1T1S2);

        Section secShort1T2S0 = new Section(SectionName.HS_SHORT_01_T2_S0);
        // Team 2's start section at the east spawn, with its own spoken hint.
        secShort1T2S0.target = pos.getPosition(PosName.HS_SPAWN_EAST, positions);
        secShort1T2S0.textAssignementDescription = new VoiceMessage("Finde Deine Startposition", false);
        secShort1T2S0.autoSwitchedOff = true;
        secShort1T2S0.resetPlayer = false;
        result.add(secShort1T2S0);

        Section secShort1T2S1 = new Section(SectionName.HS_SHORT_01_T2_S1);
        // No description is set, so the constructor default text is used. The section allows 120
        // seconds and resets the player.
        secShort1T2S1.target = pos.getPosition(PosName.HS_0M2, positions);
        secShort1T2S1.durationInSec = 2*60;
        secShort1T2S1.resetPlayer = true;
        secShort1T2S1.autoSwitchedOff = true;
        result.add(secShort1T2S1);

        Section secShort1T2S2 = new Section(SectionName.HS_SHORT_01_T2_S2);
        secShort1T2S2.target = pos.getPosition(PosName.HS_BASE_00, positions);
        secShort1T2S2.textAssignementDescription = new VoiceMessage("Eliminiere die Gegner!", false);
        secShort1T2S2.durationInSec = 8*60;
        secShort1T2S2.autoSwitchedOff = true;
        secShort1T2S2.resetPlayer = false;
        // As with team 1, the spoken event comes at 430 seconds.
        secShort1T2S2.timedEvents.add(new TimedEvent("Dein gesamtes Team besteht aus Verrätern! Erledige sie falls irgendwas faul ist.", 7*60+10L, true));
        Random random2 = new Random();
        // The ranges here differ per event. hitNear2 is 400 to 414 (nextInt(15)), hitSec2 is 400
        // to 411 (nextInt(12)), and hitSec2_2 is 400 to 407 (nextInt(8)).
        int hitNear2 = 400+random2.nextInt(15);
        int hitSec2 = 400+random2.nextInt(12);
        int hitSec2_2 = 400+random2.nextInt(8);
        secShort1T2S2.timedEvents.add(new TimedEvent(BtTodo.NEARMISS, hitNear2, 0));
        secShort1T2S2.timedEvents.add(new TimedEvent(BtTodo.HIT,hitSec2,   0));
        // Both of these HIT entries use hitSec2_2, so two hits fire at the same moment, plus one
        // at hitSec2.
        secShort1T2S2.timedEvents.add(new TimedEvent(BtTodo.HIT,hitSec2_2,   0));
        secShort1T2S2.timedEvents.add(new TimedEvent(BtTodo.HIT,hitSec2_2,   0));
        result.add(secShort1T2S2);
        // HighSpeed Mission Demo ENDE

        // HighSpeed Mission SHORT2 START
        Section secShort2T1S0 = new Section(SectionName.HS_SHORT_02_T1_S0);
        // HS_SHORT_02 team 1 starts at HS_0Lo, not at a spawn point.
        secShort2T1S0.target = pos.getPosition(PosName.HS_0Lo, positions);
        secShort2T1S0.textAssignementDescription = new VoiceMessage("Gehe zur Startposition", false);
        secShort2T1S0.autoSwitchedOff = true;
        secShort2T1S0.resetPlayer = false;
        result.add(secShort2T1S0);

        Section secShort2T1S1 = new Section(SectionName.HS_SHORT_02_T1_S1);
        secShort2T1S1.target = pos.getPosition(PosName.HS_0Lm, positions);
        secShort2T1S1.durationInSec = 2*60;
        secShort2T1S1.autoSwitchedOff = true;
        // Unlike most first-leg sections, this 120 second leg does not reset the player.
        secShort2T1S1.resetPlayer = false;
        result.add(secShort2T1S1);

        Section secShort2T1S2 = new Section(SectionName.HS_SHORT_02_T1_S2);
        // This leg goes to HS_Bomb with 6 * 60 = 360 seconds. It keeps the device on, with
        // autoSwitchOffTime 60, the same as the default, and resets the player.
        secShort2T1S2.target = pos.getPosition(PosName.HS_Bomb, positions);
        secShort2T1S2.durationInSec = 6*60;
        secShort2T1S2.autoSwitchedOff = false;
        secShort2T1S2.autoSwitchOffTime = 60;
        secShort2T1S2.resetPlayer = true;
        result.add(secShort2T1S2);

        Section secShort2T1S3 = new Section(SectionName.HS_SHORT_02_T1_S3);
        // The final leg for team 1 goes to HS_BASE_00 with 360 seconds.
        secShort2T1S3.target = pos.getPosition(PosName.HS_BASE_00, positions);
        secShort2T1S3.durationInSec = 6*60;
        secShort2T1S3.autoSwitchedOff = true;
        secShort2T1S3.resetPlayer = false;
        result.add(secShort2T1S3);



        Section secShort2T2S0 = new Section(SectionName.HS_SHORT_02_T2_S0);
        // Team 2 of HS_SHORT_02 starts at HS_01_05.
        secShort2T2S0.target = pos.getPosition(PosName.HS_01_05, positions);
        secShort2T2S0.textAssignementDescription = new VoiceMessage("Bewege deinen Hintern zur Startposition", false);
        secShort2T2S0.autoSwitchedOff = true;
        secShort2T2S0.resetPlayer = false;
        result.add(secShort2T2S0);

        Section secShort2T2S1 = new Section(SectionName.HS_SHORT_02_T2_S1);
        secShort2T2S1.target = pos.getPosition(PosName.HS_02_m, positions);
        // A short 90 second leg, with no player reset.
        secShort2T2S1.durationInSec = 90;
        secShort2T2S1.autoSwitchedOff = true;
        secShort2T2S1.resetPlayer = false;
        result.add(secShort2T2S1);

        Section secShort2T2S2 = new Section(SectionName.HS_SHORT_02_T2_S2);
        secShort2T2S2.target = pos.getPosition(PosName.HS_0Lm2, positions);
        // 6*60+30 gives 390 seconds, 30 more than team 1's matching leg.
        secShort2T2S2.durationInSec = 6*60+30;
        secShort2T2S2.autoSwitchedOff = false;
        // The device stays on for this leg, with a switch-off time of 90 seconds.
        secShort2T2S2.autoSwitchOffTime = 90;
        secShort2T2S2.resetPlayer = true;
        result.add(secShort2T2S2);

        Section secShort2T2S3 = new Section(SectionName.HS_SHORT_02_T2_S3);
        // The final leg for team 2 also goes to HS_BASE_00 with 360 seconds.
        secShort2T2S3.target = pos.getPosition(PosName.HS_BASE_00, positions);
        secShort2T2S3.durationInSec = 6*60;
        secShort2T2S3.autoSwitchedOff = true;
        secShort2T2S3.resetPlayer = false;
        result.add(secShort2T2S3);

        // HighSpeed Mission SHORT2 ENDE

        // ############ HighSpeed Mission SHORT3 START

        Section secsHS_SHRT3_T1S0 = new Section(SectionName.HS_SHRT3_T1S0);
        // HS_SHRT3 has separate start sections per team, then one shared-looking base section,
        // TS1.
        secsHS_SHRT3_T1S0.target = pos.getPosition(PosName.HS_SPAWN_WEST, positions);
        secsHS_SHRT3_T1S0.autoSwitchedOff = true;
        secsHS_SHRT3_T1S0.resetPlayer = false;
        result.add(secsHS_SHRT3_T1S0);

        Section secsHS_SHRT3_T2S0 = new Section(SectionName.HS_SHRT3_T2S0);
        secsHS_SHRT3_T2S0.target = pos.getPosition(PosName.HS_SPAWN_EAST, positions);
        secsHS_SHRT3_T2S0.autoSwitchedOff = true;
        secsHS_SHRT3_T2S0.resetPlayer = false;
        result.add(secsHS_SHRT3_T2S0);

        // TS1 sets no resetPlayer, so it keeps the default true. waitForSync also stays at its
        // default of true.
        Section secsHS_SHRT3_TS1 = new Section(SectionName.HS_SHRT3_TS1);
        secsHS_SHRT3_TS1.target = pos.getPosition(PosName.HS_BASE_00, positions);
        secsHS_SHRT3_TS1.autoSwitchedOff = true;
        // 10 * 60 gives 600 seconds.
        secsHS_SHRT3_TS1.durationInSec = 10*60;
        result.add(secsHS_SHRT3_TS1);

        // ############ HighSpeed Mission SHORT3 ENDE

        // ############ HighSpeed Mission TEST1 START

        Section HS_TEST1_T1S0 = new Section(SectionName.HS_TEST1_T1S0);
        HS_TEST1_T1S0.target = pos.getPosition(PosName.HS_SPAWN_WEST, positions);
        HS_TEST1_T1S0.autoSwitchedOff = true;
        HS_TEST1_T1S0.resetPlayer = false;
        result.add(HS_TEST1_T1S0);

        // Only target and duration are set here, 60+30 = 90 seconds. autoSwitchedOff stays false
        // and resetPlayer stays true from the constructor.
        Section HS_TEST1_T1S1 = new Section(SectionName.HS_TEST1_T1S1);
        HS_TEST1_T1S1.target = pos.getPosition(PosName.HS_0Lo, positions);
        HS_TEST1_T1S1.durationInSec = 1*60+30;
        result.add(HS_TEST1_T1S1);

        Section HS_TEST1_TS2 = new Section(SectionName.HS_TEST1_TS2);
        HS_TEST1_TS2.target = pos.getPosition(PosName.HS_BASE_00, positions);
        HS_TEST1_TS2.autoSwitchedOff = true;
        // 8*60+30 gives 510 seconds.
        HS_TEST1_TS2.durationInSec = 8*60+30;
        result.add(HS_TEST1_TS2);

        Section HS_TEST1_T2S0 = new Section(SectionName.HS_TEST1_T2S0);
        HS_TEST1_T2S0.target = pos.getPosition(PosName.HS_SPAWN_EAST, positions);
        HS_TEST1_T2S0.autoSwitchedOff = true;
        HS_TEST1_T2S0.resetPlayer = false;
        result.add(HS_TEST1_T2S0);

        // Like HS_TEST1_T1S1, this section keeps the default flags and allows 90 seconds, with the
        // target HS_02_m.
        Section HS_TEST1_T2S1 = new Section(SectionName.HS_TEST1_T2S1);
        HS_TEST1_T2S1.target = pos.getPosition(PosName.HS_02_m, positions);
        HS_TEST1_T2S1.durationInSec = 1*60+30;
        result.add(HS_TEST1_T2S1);

        // ############ HighSpeed Mission TEST1 ENDE


        return result;
    }


    /**
     * A linear scan that returns the first section whose name equals the argument. It returns null
     * when nothing matches, including for an empty list or a null name. The parameter name hides
     * the field name, and the method never reads this instance.
     */
    public Section getSection(SectionName name, List<Section> sections) {

        Iterator<Section> iterator = sections.iterator();
        Section section;
        while (iterator.hasNext()) {
            section = iterator.next();
            // SectionName values are compared with equals. A section whose own name is null would
            // throw a NullPointerException here before the scan reaches later entries.
            if (section.name.equals(name)) {
                return section;
            }
        }
        return null;

    }


    /**
     * Returns the boxed flag as stored. It can be null only if setAutoSwitchedOff was given null.
     */
    public Boolean getAutoSwitchedOff() {
        return autoSwitchedOff;
    }

    public void setAutoSwitchedOff(Boolean autoSwitchedOff) {
        this.autoSwitchedOff = autoSwitchedOff;
    }

    public VoiceMessage getTextAssignementDescription() {
        return textAssignementDescription;
    }

    public VoiceMessage getTextNewAssignement() {
        return textNewAssignement;
    }

    public VoiceMessage getTextSectionAchieved() {
        return textSectionAchieved;
    }

    public VoiceMessage getTextRunHide() {
        return textRunHide;
    }

    public VoiceMessage getTextMoveCareful() {
        return textMoveCareful;
    }


    public PttEvent getPttEvent() {
        return pttEvent;
    }

    /**
     * Set to true by the constructor. The demo catalogue turns it off for the start sections, the
     * training sections up to TRAINING4 and several base sections.
     */
    public Boolean getResetPlayer() {
        return resetPlayer;
    }

    public void setResetPlayer(Boolean resetPlayer) {
        this.resetPlayer = resetPlayer;
    }


    /**
     * Returns the live list, so adding to it changes the events of this section.
     */
    public List<TimedEvent> getTimedEvents() {
        return timedEvents;
    }

    /**
     * Replaces the list reference without copying it. Passing null makes getTimedEvents return
     * null.
     */
    public void setTimedEvents(List<TimedEvent> timedEvents) {
        this.timedEvents = timedEvents;
    }

    /**
     * Returns the live list. createDemoSections never adds special objects, so the list is empty
     * unless a caller fills it.
     */
    public List<SpecialObject> getSpecialObjects() {
        return specialObjects;
    }

    /**
     * Replaces the list reference without copying it, and it accepts null.
     */
    public void setSpecialObjects(List<SpecialObject> specialObjects) {
        this.specialObjects = specialObjects;
    }

    public SectionName getName() {
        return name;
    }

    /**
     * Changing the name affects what getSection finds for this section in any list that holds it.
     */
    public void setName(SectionName name) {
        this.name = name;
    }

    public void setTextNewAssignement(VoiceMessage textNewAssignement) {
        this.textNewAssignement = textNewAssignement;
    }

    public void setTextRunHide(VoiceMessage textRunHide) {
        this.textRunHide = textRunHide;
    }

    public void setTextSectionAchieved(VoiceMessage textSectionAchieved) {
        this.textSectionAchieved = textSectionAchieved;
    }

    public void setTextAssignementDescription(VoiceMessage textAssignementDescription) {
        this.textAssignementDescription = textAssignementDescription;
    }

    public void setTextMoveCareful(VoiceMessage textMoveCareful) {
        this.textMoveCareful = textMoveCareful;
    }

    public void setPttEvent(PttEvent pttEvent) {
        this.pttEvent = pttEvent;
    }

    /**
     * Returns null for sections that never received a target, such as TRAINING0 to TRAINING4.
     */
    public Position getTarget() {
        return target;
    }

    /**
     * This replaces the target resolved by createDemoSections. The Position object is stored
     * without a copy.
     */
    public void setTarget(Position target) {
        this.target = target;
    }

    /**
     * Returns 0 for sections that never set a duration.
     */
    public int getDurationInSec() {
        return durationInSec;
    }

    public void setDurationInSec(int durationInSec) {
        this.durationInSec = durationInSec;
    }

    /**
     * Returns 30 unless changed, because the demo catalogue never alters it.
     */
    public int getAutoSkipTimeInSec() {
        return autoSkipTimeInSec;
    }

    public void setAutoSkipTimeInSec(int autoSkipTimeInSec) {
        this.autoSkipTimeInSec = autoSkipTimeInSec;
    }

    /**
     * Defaults to 60. Among the demo sections only WINZ1 (20) and HS_SHORT_02_T2_S2 (90) set a
     * different value.
     */
    public int getAutoSwitchOffTime() {
        return autoSwitchOffTime;
    }

    public void setAutoSwitchOffTime(int autoSwitchOffTime) {
        this.autoSwitchOffTime = autoSwitchOffTime;
    }

    /**
     * Returns 10 unless changed through setProximityDistance.
     */
    public int getProximityDistance() {
        return proximityDistance;
    }

    public void setProximityDistance(int proximityDistance) {
        this.proximityDistance = proximityDistance;
    }

    /**
     * Returns 5 unless changed through setProximityDistanceAdditional.
     */
    public int getProximityDistanceAdditional() {
        return proximityDistanceAdditional;
    }

    public void setProximityDistanceAdditional(int proximityDistanceAdditional) {
        this.proximityDistanceAdditional = proximityDistanceAdditional;
    }


    /**
     * Defaults to true, and no demo section changes it.
     */
    public Boolean getWaitForSync() {
        return waitForSync;
    }

    public void setWaitForSync(Boolean waitForSync) {
        this.waitForSync = waitForSync;
    }

    /**
     * False for TRAINING0 to TRAINING4 and true for every other demo section.
     */
    public Boolean getNavigate() {
        return navigate;
    }

    public void setNavigate(Boolean navigate) {
        this.navigate = navigate;
    }

    /**
     * Defaults to false, and no demo section turns it on.
     */
    public Boolean getAnnounceTime() {
        return announceTime;
    }

    public void setAnnounceTime(Boolean announceTime) {
        this.announceTime = announceTime;
    }

    /**
     * Defaults to false, and no demo section turns it on.
     */
    public Boolean getAnnounceDistance() {
        return announceDistance;
    }

    public void setAnnounceDistance(Boolean announceDistance) {
        this.announceDistance = announceDistance;
    }

}
