package de.meltetec.gps.POJO;

/**
 * Another player as the game's server reports it. UploadThread fills every field with the text
 * the server sent, so numbers stay strings here.
 */
public class OtherPlayer {
    private String lat;
    private String lon;
    private String name;
    private String team;
    private String timeInMs;
    private String acc;
    private String health;

    public String getLat() { return lat; }

    public void setLat(String lat) { this.lat = lat; }

    public String getLon() { return lon; }

    public void setLon(String lon) { this.lon = lon; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTeam() { return team; }

    public void setTeam(String team) { this.team = team; }

    public String getTimeInMs() { return timeInMs; }

    public void setTimeInMs(String timeInMs) { this.timeInMs = timeInMs; }

    public void setAcc(String acc) { this.acc = acc; }

    public void setHealth(String health) { this.health = health; }
}
