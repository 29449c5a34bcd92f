/*
 * Holds one ranking row as three strings (rank, user name and bonus), each an empty string until
 * set.
 */
package com.galratro.core.box.bean;

public class RankingBean {
    private String ranking = "";
    private String userName = "";
    private String bonus = "";

    public RankingBean() {
    }

    /**
     * Arguments are stored as given, so a null passed here replaces the "" default.
     */
    public RankingBean(String ranking, String userName, String bonus) {
        this.ranking = ranking;
        this.userName = userName;
        this.bonus = bonus;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBonus() {
        return bonus;
    }

    public String getRanking() {
        return ranking;
    }

    public String getUserName() {
        return userName;
    }
}
