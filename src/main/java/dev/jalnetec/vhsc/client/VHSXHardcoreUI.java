package dev.jalnetec.vhsc.client;

/**
 * Client-side hardcore UI overlay (currently empty).
 */
public class VHSXHardcoreUI {
}
