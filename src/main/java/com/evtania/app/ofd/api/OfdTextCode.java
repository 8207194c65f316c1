package com.evtania.app.ofd.api;

/**
 * The TextCode element of a text object: its characters and their positions.
 */
public interface OfdTextCode {
}
