/*
 * Lists the four enhancer kinds, which are stored and parsed back by name.
 */
package be.obtalia.farmfrenzy.enhancers.types;

public enum EnhancerType {
    FEEDINGBOWL,
    DRINKINGTROUGH,
    FERTILITYBOOSTER,
    DROPRATEBOOSTER
}
