/*
 * Stand-in written by us for the outside image-gallery library (package
 * com.etiennelawlor.imagegallery.library), which is not served by Maven Central. Only the
 * constants the app's WorkProgressAdapter switches on are provided.
 */
package com.etiennelawlor.imagegallery.library.enums;

/** Which palette swatch a full-screen image background should be coloured from. */
public enum PaletteColorType {
    VIBRANT,
    LIGHT_VIBRANT,
    DARK_VIBRANT,
    MUTED,
    LIGHT_MUTED,
    DARK_MUTED
}
