/*
 * Holds two int counters, cards and matchNumber, each 0 until set and stored unchecked by its
 * setter.
 */
package com.weltalia.one.model.match;

public class MatchInfo {

    public int cards;
    public int matchNumber;

    public int getCards() {
        return cards;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    public void setCards(int cards) {
        this.cards = cards;
    }

    public void setMatchNumber(int matchNumber) {
        this.matchNumber = matchNumber;
    }
}
