/*
 * Receives one string result; HacksFetcher passes the raw response body here.
 */
package com.garnodor.tips.lifehacks.callbacks;

public interface TextCallback {
    public void onResult(String string);
}
