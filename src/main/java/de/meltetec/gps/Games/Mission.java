/*
 * A mission is a named, ordered list of sections that one team plays. createDemoMissions assembles
 * the demo missions by looking up each Section by its SectionName in the list produced by
 * Section.createDemoSections. getMission later finds a mission in such a list by its MisName.
 * Neither method reads the receiver's own fields, so callers create helper instances just to call
 * them.
 */
package de.meltetec.gps.Games;

import de.meltetec.gps.Enums.MisName;
import de.meltetec.gps.Enums.SectionName;

import java.util.ArrayList;
import java.util.List;

public class Mission {

    public MisName name;
    /**
     * Public and mutable; GameData.resetGameData iterates it directly to reactivate timed events.
     */
    public List<Section> sections;

    /**
     * Starts with an empty sections list, so a fresh mission can be iterated without a null check.
     */
    public Mission(MisName name) {
        this.name = name;
        this.sections = new ArrayList<>();
    }

    /**
     * Linear scan that returns the first mission whose name matches, so duplicate names resolve to
     * the earliest entry. It returns null when nothing matches, including for an empty list. A
     * null name never matches, because equals is called on each element's name with it as the
     * argument.
     */
    public Mission getMission(MisName name, List<Mission> missionList) {
        for (Mission m : missionList) {
            if (m.name.equals(name)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Insertion order matters: sections are added in the sequence a team plays them, for example
     * WINZ0 through WINZ4. Each result of getSection is added exactly as returned, with no check
     * for a missing match.
     */
    public List<Mission> createDemoMissions(List<Section> demoSections) {

        List<Mission> demoMissions = new ArrayList<>();

        // The helper's own name plays no part in the result; it only serves as a receiver for
        // getSection.
        Section secHelper = new Section(SectionName.HS_SHORT_01_T1_S0);

        //Winzerer
        Mission misWinz_1 = new Mission(MisName.WINZERER_MIS1);
        // Only one Winzerer mission is built, so WINZERER_MIS2 has no entry and getMission returns
        // null for it.
        misWinz_1.sections.add(secHelper.getSection(SectionName.WINZ0, demoSections));
        misWinz_1.sections.add(secHelper.getSection(SectionName.WINZ1, demoSections));
        misWinz_1.sections.add(secHelper.getSection(SectionName.WINZ2, demoSections));
        misWinz_1.sections.add(secHelper.getSection(SectionName.WINZ3, demoSections));
        misWinz_1.sections.add(secHelper.getSection(SectionName.WINZ4, demoSections));
        demoMissions.add(misWinz_1);
        //Training
        Mission misTraining_1 = new Mission(MisName.TRAINING1_MIS1);
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING0, demoSections));
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING1, demoSections));
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING2, demoSections));
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING3, demoSections));
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING4, demoSections));
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING5_1, demoSections));
        misTraining_1.sections.add(secHelper.getSection(SectionName.TRAINING6_1, demoSections));
        demoMissions.add(misTraining_1);
        //Training2
        Mission misTraining_2 = new Mission(MisName.TRAINING1_MIS2);
        // Uses the same first five sections as TRAINING1_MIS1. The two training missions differ
        // only in their last two sections, 5_2 and 6_2 instead of 5_1 and 6_1.
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING0, demoSections));
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING1, demoSections));
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING2, demoSections));
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING3, demoSections));
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING4, demoSections));
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING5_2, demoSections));
        misTraining_2.sections.add(secHelper.getSection(SectionName.TRAINING6_2, demoSections));
        demoMissions.add(misTraining_2);
        //HS_SHORT1 - MIS1
        Mission misHS_SHORT_T1 = new Mission(MisName.HS_SHORT1_MIS1);
        misHS_SHORT_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_01_T1_S0, demoSections));
        misHS_SHORT_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_01_T1_S1, demoSections));
        misHS_SHORT_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_01_T1_S2, demoSections));
        demoMissions.add(misHS_SHORT_T1);
        //HS_SHORT1 - MIS2
        Mission misHS_SHORT_T2 = new Mission(MisName.HS_SHORT1_MIS2);
        misHS_SHORT_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_01_T2_S0, demoSections));
        misHS_SHORT_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_01_T2_S1, demoSections));
        misHS_SHORT_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_01_T2_S2, demoSections));
        demoMissions.add(misHS_SHORT_T2);
        //HS_SHORT2 - MIS1
        Mission misHS_SHORT2_T1 = new Mission(MisName.HS_SHORT2_MIS1);
        // The HS_SHORT2 missions have four sections each, one more than the HS_SHORT1 missions.
        misHS_SHORT2_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T1_S0, demoSections));
        misHS_SHORT2_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T1_S1, demoSections));
        misHS_SHORT2_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T1_S2, demoSections));
        misHS_SHORT2_T1.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T1_S3, demoSections));
        demoMissions.add(misHS_SHORT2_T1);
        //HS_SHORT2 - MIS2
        Mission misHS_SHORT2_T2 = new Mission(MisName.HS_SHORT2_MIS2);
        misHS_SHORT2_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T2_S0, demoSections));
        misHS_SHORT2_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T2_S1, demoSections));
        misHS_SHORT2_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T2_S2, demoSections));
        misHS_SHORT2_T2.sections.add(secHelper.getSection(SectionName.HS_SHORT_02_T2_S3, demoSections));
        demoMissions.add(misHS_SHORT2_T2);
        //HS_SHRT3 - MIS1
        Mission misHS_SHRT3_MIS1 = new Mission(MisName.HS_SHORT3_MIS1);
        misHS_SHRT3_MIS1.sections.add(secHelper.getSection(SectionName.HS_SHRT3_T1S0, demoSections));
        misHS_SHRT3_MIS1.sections.add(secHelper.getSection(SectionName.HS_SHRT3_TS1, demoSections));
        demoMissions.add(misHS_SHRT3_MIS1);
        //HS_SHRT3 - MIS2
        Mission misHS_SHRT3_MIS2 = new Mission(MisName.HS_SHORT3_MIS2);
        misHS_SHRT3_MIS2.sections.add(secHelper.getSection(SectionName.HS_SHRT3_T2S0, demoSections));
        // HS_SHRT3_TS1 closes both HS_SHORT3 missions, so after their separate start sections both
        // teams end on the same section name.
        misHS_SHRT3_MIS2.sections.add(secHelper.getSection(SectionName.HS_SHRT3_TS1, demoSections));
        demoMissions.add(misHS_SHRT3_MIS2);
        //HS_TEST1 - MIS1
        Mission misHS_TEST1_MIS1 = new Mission(MisName.HS_TEST1_MIS1);
        misHS_TEST1_MIS1.sections.add(secHelper.getSection(SectionName.HS_TEST1_T1S0, demoSections));
        misHS_TEST1_MIS1.sections.add(secHelper.getSection(SectionName.HS_TEST1_T1S1, demoSections));
        misHS_TEST1_MIS1.sections.add(secHelper.getSection(SectionName.HS_TEST1_TS2, demoSections));
        demoMissions.add(misHS_TEST1_MIS1);
        //HS_TEST1 - MIS2
        Mission misHS_TEST1_MIS2 = new Mission(MisName.HS_TEST1_MIS2);
        misHS_TEST1_MIS2.sections.add(secHelper.getSection(SectionName.HS_TEST1_T2S0, demoSections));
        misHS_TEST1_MIS2.sections.add(secHelper.getSection(SectionName.HS_TEST1_T2S1, demoSections));
        // Likewise, HS_TEST1_TS2 is the third and last section of both test missions, after two
        // team-specific ones.
        misHS_TEST1_MIS2.sections.add(secHelper.getSection(SectionName.HS_TEST1_TS2, demoSections));
        demoMissions.add(misHS_TEST1_MIS2);

        return demoMissions;
    }

}
