/*
 * Holds seven string-valued measurements for one result and hands them out with a fallback: each
 * getter returns the fixed string "60" when its field is the empty string. Setters store values
 * exactly as given. toString prints the raw fields, so it shows an empty value or "null" where a
 * getter would return "60" or throw.
 */
package com.cymezo.collect.model;

import java.io.Serializable;

public class Result implements Serializable {

    /**
     * Fields are package-private and start out null. A getter called before its setter throws
     * NullPointerException, because it calls equals on the field itself.
     */
    String bfsimilarity;
    String darkillum;
    String eyegaze;
    String eyeskew;
    String facepose;
    String shoulderskew;
    String unbalanceillum;

    /**
     * Example: after setBfsimilarity("") this returns "60", and after setBfsimilarity("75") it
     * returns "75". The other six getters follow the same pattern for their own fields.
     */
    public String getBfsimilarity() {
        if (bfsimilarity.equals(""))
            return "60";
        return bfsimilarity;
    }

    public String getDarkillum() {
        if (darkillum.equals(""))
            return "60";
        return darkillum;
    }

    public String getEyegaze() {
        if (eyegaze.equals(""))
            return "60";
        return eyegaze;
    }

    public String getEyeskew() {
        if (eyeskew.equals(""))
            return "60";
        return eyeskew;
    }

    public String getFacepose() {
        if (facepose.equals(""))
            return "60";
        return facepose;
    }

    public String getShoulderskew() {
        if (shoulderskew.equals(""))
            return "60";
        return shoulderskew;
    }

    public String getUnbalanceillum() {
        if (unbalanceillum.equals(""))
            return "60";
        return unbalanceillum;
    }

    public void setBfsimilarity(String bfsimilarity) {
        this.bfsimilarity = bfsimilarity;
    }

    public void setDarkillum(String darkillum) {
        this.darkillum = darkillum;
    }

    public void setEyegaze(String eyegaze) {
        this.eyegaze = eyegaze;
    }

    public void setEyeskew(String eyeskew) {
        this.eyeskew = eyeskew;
    }

    public void setFacepose(String facepose) {
        this.facepose = facepose;
    }

    public void setShoulderskew(String shoulderskew) {
        this.shoulderskew = shoulderskew;
    }

    public void setUnbalanceillum(String unbalanceillum) {
        this.unbalanceillum = unbalanceillum;
    }

    @Override
    public String toString() {
        return "Result{" +
                "bfsimilarity=" + bfsimilarity +
                ", darkillum=" + darkillum +
                ", eyegaze=" + eyegaze +
                ", eyeskew=" + eyeskew +
                ", facepose=" + facepose +
                ", shoulderskew=" + shoulderskew +
                ", unbalanceillum=" + unbalanceillum +
                '}';
    }
}
