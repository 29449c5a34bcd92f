/*
 * Holds the fixed data of one bar item; the text and both icon ids are set once in the constructor
 * and only read afterwards.
 */
package com.soltanor.box.navigation;

/**
 * One item of a NavigationBar: its text and the icons it shows when selected and when not.
 */
public class NavigationEntity {
    private final String text;
    private final int selectedIcon;
    private final int normalIcon;

    public NavigationEntity(String text, int selectedIcon, int normalIcon) {
        this.text = text;
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
    }

    public String getText() {
        return text;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }
}
