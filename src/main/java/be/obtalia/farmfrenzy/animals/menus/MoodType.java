package be.obtalia.farmfrenzy.animals.menus;

/**
 * Moods an animal can show, each with the color code MoodItem prefixes.
 */
public enum MoodType {
    HAPPY("&a"),
    CALM("&e"),
    TENSE("&6"),
    ANGRY("&c");

    private final String color;
    MoodType(String color){
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
