package com.tormelin.tts.pico;

/**
 * The downloadable component an engine needs; the platform engine needs none.
 */
public class ComponentInfo {
}
