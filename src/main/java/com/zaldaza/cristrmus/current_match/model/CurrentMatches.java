/*
 * Carries the data for one match: series, timing, venue, status, both sides' scores, the striker
 * and non-striker, the bowler and nsbowler, and both teams. Being Parcelable, it can be passed
 * between Android components. Callers fill it through setters. writeToParcel flattens every field,
 * and the Parcel constructor rebuilds them in the same order, with CREATOR as the entry point
 * Android uses to unparcel. Strings never set stay null, and numeric fields stay 0.
 */
package com.zaldaza.cristrmus.current_match.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentMatches implements Parcelable {

    /**
     * matchId and srsid are the only int fields and are written first, so they lead the parcel.
     */
    private int matchId;
    private int srsid;
    private String srs;
    private String datapath;
    /**
     * start_time and end_time are the only long fields and travel through readLong/writeLong. The
     * parcel copies their 64-bit values without interpreting them.
     */
    private long start_time;
    private long end_time;
    /**
     * Dates and times are also kept as separate strings beside the two longs, and are copied
     * exactly as given.
     */
    private String startdt;
    private String stTme;
    private String stTmeGMT;
    private String enddt;
    private String type;
    private String mnum;
    private String mchDesc;
    private String mchState;
    private String TW;
    private String decisn;
    private String grnd;
    private String vzone;
    private String vcity;
    private String vcountry;
    private String status;
    private String addnStatus;
    private String MOM;
    private String NoOfIngs;
    /**
     * The only boolean field; in the parcel order it sits between NoOfIngs and batteamid.
     */
    private boolean hasMiniScore;
    /**
     * Score, over and rate values from here on are Strings, so they pass through as text exactly
     * as set. Any arithmetic needs parsing by the caller.
     */
    private String batteamid;
    private String batteamscore;
    private String bowlteamid;
    private String bowlteamscore;
    private String overs;
    private String bowlteamovers;
    private String rrr;
    private String crr;
    private String cprtshp;
    private String prevOvers;
    private String lWkt;
    private String oversleft;
    /**
     * The next four groups share one pattern, a full name and then four stats as strings, for
     * striker, nonStriker, bowler and nsbowler. They appear in that order here and in the parcel.
     */
    private String striker_fullName;
    private String striker_runs;
    private String striker_balls;
    private String striker_fours;
    private String striker_sixes;
    private String nonStriker_fullName;
    private String nonStriker_runs;
    private String nonStriker_balls;
    private String nonStriker_fours;
    private String nonStriker_sixes;
    private String bowler_fullName;
    private String bowler_overs;
    private String bowler_maidens;
    private String bowler_runs;
    private String bowler_wicket;
    private String nsbowler_fullName;
    private String nsbowler_overs;
    private String nsbowler_maidens;
    private String nsbowler_runs;
    private String nsbowler_wicket;
    /**
     * Each team has id, fName, sName and flag; sName is what SquadActivity uses for its tab
     * titles.
     */
    private String team1_id;
    private String team1_fName;
    private String team1_sName;
    private String team1_flag;
    private String team2_id;
    private String team2_fName;
    private String team2_sName;
    private String team2_flag;

    /**
     * Leaves every field at its default, so a screen reading an unset field gets null, 0 or false.
     */
    public CurrentMatches() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries values
     * by position with no names. Adding, moving or removing a field on one side only shifts every
     * later read onto the wrong value. For example, dropping the readLong for end_time would make
     * startdt read those bytes as a string.
     */
    protected CurrentMatches(Parcel in) {
        matchId = in.readInt();
        srsid = in.readInt();
        srs = in.readString();
        datapath = in.readString();
        // Read as a long to match writeLong; reading an int here would misalign everything after
        // it.
        start_time = in.readLong();
        end_time = in.readLong();
        startdt = in.readString();
        stTme = in.readString();
        stTmeGMT = in.readString();
        enddt = in.readString();
        type = in.readString();
        mnum = in.readString();
        mchDesc = in.readString();
        mchState = in.readString();
        TW = in.readString();
        decisn = in.readString();
        grnd = in.readString();
        vzone = in.readString();
        vcity = in.readString();
        vcountry = in.readString();
        status = in.readString();
        addnStatus = in.readString();
        MOM = in.readString();
        NoOfIngs = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written in writeToParcel.
        hasMiniScore = in.readByte() != 0;
        // The remaining 40 reads are all strings and mirror the write list from batteamid to
        // team2_flag.
        batteamid = in.readString();
        batteamscore = in.readString();
        bowlteamid = in.readString();
        bowlteamscore = in.readString();
        overs = in.readString();
        bowlteamovers = in.readString();
        rrr = in.readString();
        crr = in.readString();
        cprtshp = in.readString();
        prevOvers = in.readString();
        lWkt = in.readString();
        oversleft = in.readString();
        striker_fullName = in.readString();
        striker_runs = in.readString();
        striker_balls = in.readString();
        striker_fours = in.readString();
        striker_sixes = in.readString();
        nonStriker_fullName = in.readString();
        nonStriker_runs = in.readString();
        nonStriker_balls = in.readString();
        nonStriker_fours = in.readString();
        nonStriker_sixes = in.readString();
        bowler_fullName = in.readString();
        bowler_overs = in.readString();
        bowler_maidens = in.readString();
        bowler_runs = in.readString();
        bowler_wicket = in.readString();
        nsbowler_fullName = in.readString();
        nsbowler_overs = in.readString();
        nsbowler_maidens = in.readString();
        nsbowler_runs = in.readString();
        nsbowler_wicket = in.readString();
        team1_id = in.readString();
        team1_fName = in.readString();
        team1_sName = in.readString();
        team1_flag = in.readString();
        team2_id = in.readString();
        team2_fName = in.readString();
        team2_sName = in.readString();
        team2_flag = in.readString();
    }

    /**
     * Writes all 65 fields. The flags argument is not consulted, so the output is the same for
     * every write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchId);
        dest.writeInt(srsid);
        dest.writeString(srs);
        dest.writeString(datapath);
        // start_time and end_time go in as longs between datapath and startdt; the constructor
        // reads them back at the same spot.
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(startdt);
        dest.writeString(stTme);
        dest.writeString(stTmeGMT);
        dest.writeString(enddt);
        dest.writeString(type);
        dest.writeString(mnum);
        dest.writeString(mchDesc);
        dest.writeString(mchState);
        dest.writeString(TW);
        dest.writeString(decisn);
        dest.writeString(grnd);
        dest.writeString(vzone);
        dest.writeString(vcity);
        dest.writeString(vcountry);
        dest.writeString(status);
        dest.writeString(addnStatus);
        dest.writeString(MOM);
        dest.writeString(NoOfIngs);
        // true becomes byte 1 and false byte 0.
        dest.writeByte((byte) (hasMiniScore ? 1 : 0));
        // From here each field is a string written in declaration order, and the constructor's
        // reads follow it one for one.
        dest.writeString(batteamid);
        dest.writeString(batteamscore);
        dest.writeString(bowlteamid);
        dest.writeString(bowlteamscore);
        dest.writeString(overs);
        dest.writeString(bowlteamovers);
        dest.writeString(rrr);
        dest.writeString(crr);
        dest.writeString(cprtshp);
        dest.writeString(prevOvers);
        dest.writeString(lWkt);
        dest.writeString(oversleft);
        dest.writeString(striker_fullName);
        dest.writeString(striker_runs);
        dest.writeString(striker_balls);
        dest.writeString(striker_fours);
        dest.writeString(striker_sixes);
        dest.writeString(nonStriker_fullName);
        dest.writeString(nonStriker_runs);
        dest.writeString(nonStriker_balls);
        dest.writeString(nonStriker_fours);
        dest.writeString(nonStriker_sixes);
        dest.writeString(bowler_fullName);
        dest.writeString(bowler_overs);
        dest.writeString(bowler_maidens);
        dest.writeString(bowler_runs);
        dest.writeString(bowler_wicket);
        dest.writeString(nsbowler_fullName);
        dest.writeString(nsbowler_overs);
        dest.writeString(nsbowler_maidens);
        dest.writeString(nsbowler_runs);
        dest.writeString(nsbowler_wicket);
        dest.writeString(team1_id);
        dest.writeString(team1_fName);
        dest.writeString(team1_sName);
        dest.writeString(team1_flag);
        dest.writeString(team2_id);
        dest.writeString(team2_fName);
        dest.writeString(team2_sName);
        dest.writeString(team2_flag);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors, which fits because every field is
        // a primitive or a String.
        return 0;
    }

    /**
     * CREATOR must be public static and named exactly this, since Android looks it up by that name
     * when rebuilding a CurrentMatches from a Parcel.
     */
    public static final Creator<CurrentMatches> CREATOR = new Creator<CurrentMatches>() {
        @Override
        public CurrentMatches createFromParcel(Parcel in) {
            return new CurrentMatches(in);
        }

        @Override
        public CurrentMatches[] newArray(int size) {
            // Only allocates the array; every slot starts null and is filled by the caller.
            return new CurrentMatches[size];
        }
    };

    /**
     * Returns 0 when the id was never set, since it is a primitive int.
     */
    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * srsid has a setter but no getter in this class, yet its value is still written to and read
     * from the parcel.
     */
    public void setSrsid(int srsid) {
        this.srsid = srsid;
    }

    public String getSrs() {
        return srs;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }

    /**
     * Takes the long as is. start_time and end_time are independent of the startdt and enddt
     * strings, and no setter here derives one from the other.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getStartdt() {
        return startdt;
    }

    public void setStartdt(String startdt) {
        this.startdt = startdt;
    }

    public String getStTme() {
        return stTme;
    }

    public void setStTme(String stTme) {
        this.stTme = stTme;
    }

    public void setStTmeGMT(String stTmeGMT) {
        this.stTmeGMT = stTmeGMT;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMnum() {
        return mnum;
    }

    public void setMnum(String mnum) {
        this.mnum = mnum;
    }

    public String getMchDesc() {
        return mchDesc;
    }

    public void setMchDesc(String mchDesc) {
        this.mchDesc = mchDesc;
    }

    public String getMchState() {
        return mchState;
    }

    public void setMchState(String mchState) {
        this.mchState = mchState;
    }

    /**
     * Returns TW exactly as stored, or null if setTW was never called.
     */
    public String getTW() {
        return TW;
    }

    public void setTW(String TW) {
        this.TW = TW;
    }

    public String getDecisn() {
        return decisn;
    }

    public void setDecisn(String decisn) {
        this.decisn = decisn;
    }

    public String getGrnd() {
        return grnd;
    }

    public void setGrnd(String grnd) {
        this.grnd = grnd;
    }

    public void setVzone(String vzone) {
        this.vzone = vzone;
    }

    public String getVcity() {
        return vcity;
    }

    public void setVcity(String vcity) {
        this.vcity = vcity;
    }

    public void setVcountry(String vcountry) {
        this.vcountry = vcountry;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddnStatus(String addnStatus) {
        this.addnStatus = addnStatus;
    }

    public void setMOM(String MOM) {
        this.MOM = MOM;
    }

    public void setNoOfIngs(String NoOfIngs) {
        this.NoOfIngs = NoOfIngs;
    }

    /**
     * False by default; after unparcelling it is true for any nonzero stored byte.
     */
    public boolean isHasMiniScore() {
        return hasMiniScore;
    }

    public void setHasMiniScore(boolean hasMiniScore) {
        this.hasMiniScore = hasMiniScore;
    }

    public String getBatteamid() {
        return batteamid;
    }

    public void setBatteamid(String batteamid) {
        this.batteamid = batteamid;
    }

    /**
     * Returns the score text unchanged; this class does no formatting or parsing of scores.
     */
    public String getBatteamscore() {
        return batteamscore;
    }

    public void setBatteamscore(String batteamscore) {
        this.batteamscore = batteamscore;
    }

    public void setBowlteamid(String bowlteamid) {
        this.bowlteamid = bowlteamid;
    }

    public String getBowlteamscore() {
        return bowlteamscore;
    }

    public void setBowlteamscore(String bowlteamscore) {
        this.bowlteamscore = bowlteamscore;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setBowlteamovers(String bowlteamovers) {
        this.bowlteamovers = bowlteamovers;
    }

    public void setRrr(String rrr) {
        this.rrr = rrr;
    }

    public String getCrr() {
        return crr;
    }

    public void setCrr(String crr) {
        this.crr = crr;
    }

    public String getCprtshp() {
        return cprtshp;
    }

    public void setCprtshp(String cprtshp) {
        this.cprtshp = cprtshp;
    }

    public void setPrevOvers(String prevOvers) {
        this.prevOvers = prevOvers;
    }

    public void setlWkt(String lWkt) {
        this.lWkt = lWkt;
    }

    public void setOversleft(String oversleft) {
        this.oversleft = oversleft;
    }

    /**
     * Each striker and non-striker getter returns only its own field, and setting one player's
     * value never touches the other's.
     */
    public String getStriker_fullName() {
        return striker_fullName;
    }

    public void setStriker_fullName(String striker_fullName) {
        this.striker_fullName = striker_fullName;
    }

    public String getStriker_runs() {
        return striker_runs;
    }

    public void setStriker_runs(String striker_runs) {
        this.striker_runs = striker_runs;
    }

    public String getStriker_balls() {
        return striker_balls;
    }

    public void setStriker_balls(String striker_balls) {
        this.striker_balls = striker_balls;
    }

    public String getStriker_fours() {
        return striker_fours;
    }

    public void setStriker_fours(String striker_fours) {
        this.striker_fours = striker_fours;
    }

    public String getStriker_sixes() {
        return striker_sixes;
    }

    public void setStriker_sixes(String striker_sixes) {
        this.striker_sixes = striker_sixes;
    }

    public String getNonStriker_fullName() {
        return nonStriker_fullName;
    }

    public void setNonStriker_fullName(String nonStriker_fullName) {
        this.nonStriker_fullName = nonStriker_fullName;
    }

    public String getNonStriker_runs() {
        return nonStriker_runs;
    }

    public void setNonStriker_runs(String nonStriker_runs) {
        this.nonStriker_runs = nonStriker_runs;
    }

    public String getNonStriker_balls() {
        return nonStriker_balls;
    }

    public void setNonStriker_balls(String nonStriker_balls) {
        this.nonStriker_balls = nonStriker_balls;
    }

    public String getNonStriker_fours() {
        return nonStriker_fours;
    }

    public void setNonStriker_fours(String nonStriker_fours) {
        this.nonStriker_fours = nonStriker_fours;
    }

    public String getNonStriker_sixes() {
        return nonStriker_sixes;
    }

    public void setNonStriker_sixes(String nonStriker_sixes) {
        this.nonStriker_sixes = nonStriker_sixes;
    }

    public String getBowler_fullName() {
        return bowler_fullName;
    }

    public void setBowler_fullName(String bowler_fullName) {
        this.bowler_fullName = bowler_fullName;
    }

    public String getBowler_overs() {
        return bowler_overs;
    }

    public void setBowler_overs(String bowler_overs) {
        this.bowler_overs = bowler_overs;
    }

    public String getBowler_maidens() {
        return bowler_maidens;
    }

    public void setBowler_maidens(String bowler_maidens) {
        this.bowler_maidens = bowler_maidens;
    }

    public String getBowler_runs() {
        return bowler_runs;
    }

    public void setBowler_runs(String bowler_runs) {
        this.bowler_runs = bowler_runs;
    }

    public String getBowler_wicket() {
        return bowler_wicket;
    }

    public void setBowler_wicket(String bowler_wicket) {
        this.bowler_wicket = bowler_wicket;
    }

    /**
     * The nsbowler group has setters only in this class, but all five of its values still go
     * through the parcel.
     */
    public void setNsbowler_fullName(String nsbowler_fullName) {
        this.nsbowler_fullName = nsbowler_fullName;
    }

    public void setNsbowler_overs(String nsbowler_overs) {
        this.nsbowler_overs = nsbowler_overs;
    }

    public void setNsbowler_maidens(String nsbowler_maidens) {
        this.nsbowler_maidens = nsbowler_maidens;
    }

    public void setNsbowler_runs(String nsbowler_runs) {
        this.nsbowler_runs = nsbowler_runs;
    }

    public void setNsbowler_wicket(String nsbowler_wicket) {
        this.nsbowler_wicket = nsbowler_wicket;
    }

    /**
     * Team ids are strings, unlike matchId, so comparing them by content needs equals rather than
     * ==.
     */
    public String getTeam1_id() {
        return team1_id;
    }

    public void setTeam1_id(String team1_id) {
        this.team1_id = team1_id;
    }

    public String getTeam1_fName() {
        return team1_fName;
    }

    public void setTeam1_fName(String team1_fName) {
        this.team1_fName = team1_fName;
    }

    public String getTeam1_sName() {
        return team1_sName;
    }

    public void setTeam1_sName(String team1_sName) {
        this.team1_sName = team1_sName;
    }

    public void setTeam1_flag(String team1_flag) {
        this.team1_flag = team1_flag;
    }

    public String getTeam2_id() {
        return team2_id;
    }

    public void setTeam2_id(String team2_id) {
        this.team2_id = team2_id;
    }

    public String getTeam2_fName() {
        return team2_fName;
    }

    public void setTeam2_fName(String team2_fName) {
        this.team2_fName = team2_fName;
    }

    public String getTeam2_sName() {
        return team2_sName;
    }

    public void setTeam2_sName(String team2_sName) {
        this.team2_sName = team2_sName;
    }

    /**
     * team2_flag is the last value written to the parcel and the last one read back.
     */
    public void setTeam2_flag(String team2_flag) {
        this.team2_flag = team2_flag;
    }
}
