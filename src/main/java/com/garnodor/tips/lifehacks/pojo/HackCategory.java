package com.garnodor.tips.lifehacks.pojo;

/**
 * A category shown on the home screen, by name.
 */
public class HackCategory {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
