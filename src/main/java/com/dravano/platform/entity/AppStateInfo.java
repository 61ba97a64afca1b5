/*
 * Mutable holder for a single integer app state, set at construction and changeable through the
 * setter.
 */
package com.dravano.platform.entity;

public class AppStateInfo {
    public int appState;

    public AppStateInfo(int appState) {
        this.appState = appState;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }
}
