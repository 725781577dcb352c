package be.obtalia.farmfrenzy.tokens.types;

/**
 * Lists the five token kinds; declaration order fixes each constant's ordinal.
 */
public enum TokenType {
    ANIMALLEVEL,
    ENHANCERLEVEL,
    CONVERSION,
    CAPTURE,
    SPAWN
}
