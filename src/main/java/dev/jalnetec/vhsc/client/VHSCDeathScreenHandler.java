package dev.jalnetec.vhsc.client;

/**
 * Client-side death screen handler (currently empty).
 */
public class VHSCDeathScreenHandler {
}
