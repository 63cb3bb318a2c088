/*
 * Holds a pair of Strings, an achievement time and a descriptive text, set by the constructor and
 * changeable later through setters.
 */
package com.ixlefen.ixlefen.bean.center;

public class Achievment {
    private String achievementTime;
    private String achievementInfo;

    /**
     * This is the only constructor, and it takes both values, so the class has no no-arg
     * constructor. Either argument may be null and is stored as given.
     */
    public Achievment(String achievementTime, String achievementInfo) {
        this.achievementTime = achievementTime;
        this.achievementInfo = achievementInfo;
    }

    /**
     * new Achievment("t1", "won") prints as Achievment{achievementTime='t1',
     * achievementInfo='won'}. A null field appears as 'null' inside the quotes, and nothing is
     * escaped.
     */
    @Override
    public String toString() {
        return "Achievment{" +
                "achievementTime='" + achievementTime + '\'' +
                ", achievementInfo='" + achievementInfo + '\'' +
                '}';
    }

    public String getAchievementTime() {
        return achievementTime;
    }

    public void setAchievementTime(String achievementTime) {
        this.achievementTime = achievementTime;
    }

    public String getAchievementInfo() {
        return achievementInfo;
    }

    public void setAchievementInfo(String achievementInfo) {
        this.achievementInfo = achievementInfo;
    }
}
