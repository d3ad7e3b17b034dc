/*
 * Describes one playable game: a GameName, slots for up to four team missions, a list of special
 * objects and an announce text. Demo content is built in a fixed chain: createDemoGames asks a
 * helper Position for demo positions, a helper Section turns them into sections, a helper Mission
 * groups those into missions, and getDemoGames pairs missions into games by name. getMyMission
 * then hands a team its mission by number. The helper objects are only receivers for those
 * instance methods, and their own fields play no part in the results.
 */
package de.meltetec.gps.Games;

import de.meltetec.gps.Enums.GameName;
import de.meltetec.gps.Enums.MisName;
import de.meltetec.gps.Enums.PosName;
import de.meltetec.gps.Enums.SectionName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Game implements Serializable {

    private GameName name;
    private Mission team1Mission;
    private Mission team2Mission;
    /**
     * The team 3 and team 4 slots are not filled by getDemoGames, so they stay null for every demo
     * game.
     */
    private Mission team3Mission;
    private Mission team4Mission;
    /**
     * Starts as an empty list in the constructor and nothing in this class adds to it;
     * GameData.resetGameData clears each entry's reached flag.
     */
    private List<SpecialObject> specialObjects;
    /**
     * Nothing in this class assigns it, so getCustomAnnounceText returns null for games built
     * here.
     */
    private String customAnnounceText;

    public Game(GameName name) {
        this.name = name;
        this.specialObjects = new ArrayList<>();
    }

    /**
     * Maps team numbers 1 to 4 onto the matching field. Any other number, for example 0 or 5,
     * falls through the switch and returns null, as does a team whose slot was never assigned.
     */
    public Mission getMyMission(int teamNr) {
        Mission mission = null;
        switch (teamNr) {
            case 1:
                mission = team1Mission;
                break;
            case 2:
                mission = team2Mission;
                break;
            case 3:
                mission = team3Mission;
                break;
            case 4:
                mission = team4Mission;
                break;
        }
        return mission;
    }

    /**
     * Each call builds a fresh list of new Game objects. The stages must run in this order because
     * each factory takes the previous stage's list as its lookup source.
     */
    public List<Game> createDemoGames() {
        Position posHelper = new Position(PosName.posHelper);
        List<Position> demoPositions = posHelper.createDemoPositions();

        Section secHelper = new Section(SectionName.secHelper);
        List<Section> demoSections = secHelper.createDemoSections(demoPositions);

        Mission misHelper = new Mission(MisName.misHelper);
        List<Mission> demoMissions = misHelper.createDemoMissions(demoSections);

        return getDemoGames(demoMissions);
    }

    /**
     * Missions are fetched by MisName from demoMissions through a helper instance; a name absent
     * from the list leaves that team slot null instead of raising an error.
     */
    private List<Game> getDemoGames(List<Mission> demoMissions) {
        List<Game> games = new ArrayList<>();
        Mission mis = new Mission(MisName.misHelper);

        //Trainings Game
        Game gameTraining = new Game(GameName.TRAINING1);
        gameTraining.team1Mission = mis.getMission(MisName.TRAINING1_MIS1, demoMissions);
        gameTraining.team2Mission = mis.getMission(MisName.TRAINING1_MIS2, demoMissions);
        games.add(gameTraining);

        //Winzer Game
        Game gameWinzerer = new Game(GameName.WINZERER1);
        gameWinzerer.team1Mission = mis.getMission(MisName.WINZERER_MIS1, demoMissions);
        gameWinzerer.team2Mission = mis.getMission(MisName.WINZERER_MIS1, demoMissions);
        games.add(gameWinzerer);

        //Game 1 North VS RadStar
        Game gameSHRT1N = new Game(GameName.HS_SHRT1N);
        gameSHRT1N.team1Mission = mis.getMission(MisName.HS_SHORT1_MIS1, demoMissions);
        gameSHRT1N.team2Mission = mis.getMission(MisName.HS_SHORT1_MIS2, demoMissions);
        games.add(gameSHRT1N);

        //Game 1 RadStar VS North
        Game gameSHRT1R = new Game(GameName.HS_SHRT1R);
        // The R variant reuses the N variant's two missions with the teams swapped, so team 1 here
        // plays what team 2 plays in HS_SHRT1N.
        gameSHRT1R.team1Mission = mis.getMission(MisName.HS_SHORT1_MIS2, demoMissions);
        gameSHRT1R.team2Mission = mis.getMission(MisName.HS_SHORT1_MIS1, demoMissions);
        games.add(gameSHRT1R);

        //Game 2 North VS RadStar
        Game gameSHRT2N = new Game(GameName.HS_SHRT2N);
        gameSHRT2N.team1Mission = mis.getMission(MisName.HS_SHORT2_MIS1, demoMissions);
        gameSHRT2N.team2Mission = mis.getMission(MisName.HS_SHORT2_MIS2, demoMissions);
        games.add(gameSHRT2N);

        //Game 2 RadStar VS North
        Game gameSHRT2R = new Game(GameName.HS_SHRT2R);
        gameSHRT2R.team1Mission = mis.getMission(MisName.HS_SHORT2_MIS2, demoMissions);
        gameSHRT2R.team2Mission = mis.getMission(MisName.HS_SHORT2_MIS1, demoMissions);
        games.add(gameSHRT2R);

        //Game 3 North VS RadStar
        Game gameSHRT3N = new Game(GameName.HS_SHRT3N);
        gameSHRT3N.team1Mission = mis.getMission(MisName.HS_SHORT3_MIS1, demoMissions);
        gameSHRT3N.team2Mission = mis.getMission(MisName.HS_SHORT3_MIS2, demoMissions);
        games.add(gameSHRT3N);

        //Game 3 RadStar VS North
        Game gameSHRT3R = new Game(GameName.HS_SHRT3R);
        gameSHRT3R.team1Mission = mis.getMission(MisName.HS_SHORT3_MIS2, demoMissions);
        gameSHRT3R.team2Mission = mis.getMission(MisName.HS_SHORT3_MIS1, demoMissions);
        games.add(gameSHRT3R);

        //Game Test1 North VS RadStar
        Game gameTEST1N = new Game(GameName.HS_TEST1N);
        gameTEST1N.team1Mission = mis.getMission(MisName.HS_TEST1_MIS1, demoMissions);
        gameTEST1N.team2Mission = mis.getMission(MisName.HS_TEST1_MIS2, demoMissions);
        games.add(gameTEST1N);

        //Game Test1 RadStar VS North
        Game gameTEST1R = new Game(GameName.HS_TEST1R);
        gameTEST1R.team1Mission = mis.getMission(MisName.HS_TEST1_MIS2, demoMissions);
        gameTEST1R.team2Mission = mis.getMission(MisName.HS_TEST1_MIS1, demoMissions);
        games.add(gameTEST1R);

        return games;
    }

    public Mission getTeam4Mission() {
        return team4Mission;
    }

    public List<SpecialObject> getSpecialObjects() {
        return specialObjects;
    }

    public Mission getTeam3Mission() {
        return team3Mission;
    }

    public Mission getTeam2Mission() {
        return team2Mission;
    }

    public Mission getTeam1Mission() {
        return team1Mission;
    }

    /**
     * Returns the enum constant's name, for example "TRAINING1" for the training game.
     */
    public String getName() {
        return name.toString();
    }

    public String getCustomAnnounceText() {
        return customAnnounceText;
    }
}
