/*
 * Turns message templates into coloured chat text and sends it to players, other command senders
 * or the console. The support-chat, donation and command-help banners are built inline here. Most
 * other messages are fetched from the LanguageManager held since construction and have their
 * angle-bracket placeholders filled. Every result then passes through parseColorCodes, which swaps
 * #RRGGBB hex codes for chat colour sequences before converting ampersand codes. Static helpers
 * also render item names, using the LangUtils library when FarmFrenzy reports it enabled and the
 * lowercase material name otherwise.
 */
package be.obtalia.farmfrenzy.language;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;

import com.meowj.langutils.lang.LanguageHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Printer {

	private final FarmFrenzy plugin;
	/**
	 * Captured once in the constructor, so it is whatever manager the plugin returned at that
	 * moment; a manager the plugin swaps in later is not seen by this Printer.
	 */
	private final LanguageManager languageManager;
	private final String discordLink;
	/**
	 * Matches a hash followed by exactly six hex digits of either case; "#abc" is left alone, and
	 * in "#1234567" only the first six digits are consumed, leaving the trailing "7" as plain
	 * text.
	 */
	public static final Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9]{6})");

	/**
	 * The plugin's language manager must already exist when a Printer is built, since it is read
	 * here rather than on each message.
	 */
	public Printer(FarmFrenzy plugin) {
		this.plugin = plugin;
		this.discordLink = "https://chat.example/invite/support";

		this.languageManager = plugin.getLanguageManager();
	}

	/**
	 * Ampersand codes such as &f, &l and &m are turned into chat colours and styles by
	 * parseColorCodes; the trailing spaces only pad the banner lines.
	 */
	public String getDiscordMessage() {
		StringBuilder str = new StringBuilder();
		str.append("&f&l>&8&m-------&f&l[ &a&o&lFarmFrenzy Discord &f&l]&8&m-----&f&l<\n");
		str.append("      &7For &esupport/issues&7 or &esuggestions           \n");
		str.append("           &7join our official discord!               \n");
		str.append("        &b&o&n" + discordLink + "\n");
		str.append("&f&l>&8&m------------------------------------&f&l<\n");
		return parseColorCodes(str.toString());
	}
	
	/**
	 * Built from literal text only, so unlike the template-based messages it cannot be changed
	 * through the language file.
	 */
	public String getPatreonmessage() {
		StringBuilder str = new StringBuilder();
		str.append("&f&l>&8&m-----------&f&l[ &d&o&lPatreon &f&l]&8&m---------&f&l<\n");
		str.append(" &bIf you like our work, feel free to support us for perks!\n");
		str.append("      &9https://donate.example/plugin-team\n");
		str.append("&f&l>&8&m------------------------------------&f&l<\n");
		return parseColorCodes(str.toString());
	}

	/**
	 * The command list is hard-coded, so a new subcommand only shows up in help once a line is
	 * added here.
	 */
	public String getHelpMessage() {
		StringBuilder str = new StringBuilder();
		str.append("&f&l>&8&m---------&f&l[ &a&o&lFarmFrenzy Help &f&l]&8&m-------&f&l<\n");
		str.append("&7&l> &e/ff &fanimalleveltoken give &7<player> <token> <amount>\n");
		str.append("&7&l> &e/ff &fanimalleveltoken remove &7<player> <token> <amount>\n");
		str.append("&7&l> &e/ff &fenhancerleveltoken give &7<player> <token> <amount>\n");
		str.append("&7&l> &e/ff &fenhancerleveltoken remove &7<player> <token> <amount>\n");
		str.append("&7&l> &e/ff &fspawntoken give &7<player> <token> <amount>\n");
		str.append("&7&l> &e/ff &fspawntoken remove &7<player> <token> <amount>\n");
		str.append("&7&l> &e/ff &fenhancer give &7<player> <type> <tier> <level> <amount>\n");
		str.append("&7&l> &e/ff &fenhancer remove &7<player> <type> <tier> <level> <amount>\n");
		str.append("&7&l> &e/ff &fspawn &7<animaltype> <tier> <level> <amount>\n");
		str.append("&7&l> &e/ff &fdiscord \n");
		str.append("&7&l> &e/ff &fpatreon \n");
		str.append("&7&l> &e/ff &freload \n");
		str.append("&f&l>&8&m------------------------------------&f&l<\n");
		return parseColorCodes(str.toString());
	}

	/**
	 * Plain pass-through: the template is fetched from the language manager and only
	 * colour-translated, with no placeholders filled.
	 */
	public String getSpecifyAction() {
		return parseColorCodes(languageManager.getSpecifyAction());
	}

	public String getInvalidAction() {
		return parseColorCodes(languageManager.getInvalidAction());
	}

	public String getMissingPlayername() {
		return parseColorCodes(languageManager.getMissingPlayername());
	}

	public String getPlayerNotOnline() {
		return parseColorCodes(languageManager.getPlayerNotOnline());
	}

	public String getMissingTokenname() {
		return parseColorCodes(languageManager.getMissingTokenname());
	}

	public String getMissingAmount() {
		return parseColorCodes(languageManager.getMissingAmount());
	}

	public String getInvalidAmount() {
		return parseColorCodes(languageManager.getInvalidAmount());
	}

	public String getMissingEnhancertype() {
		return parseColorCodes(languageManager.getMissingEnhancertype());
	}

	public String getInvalidEnhancertype() {
		return parseColorCodes(languageManager.getInvalidEnhancertype());
	}

	public String getMissingEnhancertier() {
		return parseColorCodes(languageManager.getMissingEnhancertier());
	}

	public String getMissingEnhancerlevel() {
		return parseColorCodes(languageManager.getMissingEnhancerlevel());
	}

	public String getInvalidEnhancerlevel() {
		return parseColorCodes(languageManager.getInvalidEnhancerlevel());
	}

	public String getMissingAnimaltype() {
		return parseColorCodes(languageManager.getMissingAnimaltype());
	}

	public String getInvalidAnimaltype() {
		return parseColorCodes(languageManager.getInvalidAnimaltype());
	}

	public String getMissingAnimaltier() {
		return parseColorCodes(languageManager.getMissingAnimaltier());
	}

	public String getMissingAnimallevel() {
		return parseColorCodes(languageManager.getMissingAnimallevel());
	}

	public String getInvalidAnimallevel() {
		return parseColorCodes(languageManager.getInvalidAnimallevel());
	}

	/**
	 * replaceAll reads its first argument as a regex, but "<tokenname>" and "<player>" hold no
	 * metacharacters, so each literal occurrence in the template is replaced.
	 */
	public String getSuccessfullyGivenSingle(String tokenname, String playername) {
		return parseColorCodes(languageManager.getSuccessfullyGivenSingle()
				.replaceAll("<tokenname>", tokenname).replaceAll("<player>", playername));
	}

	/**
	 * The int amount is rendered with String.valueOf, so 3 becomes "3" wherever "<amount>"
	 * appears.
	 */
	public String getSuccessfullyGivenMultiple(String tokenname, String playername, int amount) {
		return parseColorCodes(languageManager.getSuccessfullyGivenMultiple()
				.replaceAll("<tokenname>", tokenname).replaceAll("<player>", playername).replaceAll("<amount>", String.valueOf(amount)));
	}

	public String getSuccessfullyTakenSingle(String tokenname, String playername) {
		return parseColorCodes(languageManager.getSuccessfullyTakenSingle()
				.replaceAll("<tokenname>", tokenname).replaceAll("<player>", playername));
	}

	public String getSuccessfullyTakenMultiple(String tokenname, String playername, int amount) {
		return parseColorCodes(languageManager.getSuccessfullyTakenMultiple()
				.replaceAll("<tokenname>", tokenname).replaceAll("<player>", playername).replaceAll("<amount>", String.valueOf(amount)));
	}

	public String getNopermissionAnimalleveltoken() {
		return parseColorCodes(languageManager.getNopermissionAnimalleveltoken());
	}

	/**
	 * Entity types are lowercased and underscores become hyphens, so ZOMBIE_HORSE fills
	 * "<animaltype>" as "zombie-horse"; the same formatting is repeated in every animal-type
	 * message below.
	 */
	public String getAnimalleveltokenWrongtype(EntityType type) {
		return parseColorCodes(languageManager.getAnimalleveltokenWrongtype()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-")));
	}

	public String getAnimalleveltokenWrongtier(EntityType type, String tier) {
		return parseColorCodes(languageManager.getAnimalleveltokenWrongtier()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-")).replaceAll("<tier>", tier));
	}

	public String getAnimalleveltokenWronglevel(EntityType type, int level) {
		return parseColorCodes(languageManager.getAnimalleveltokenWronglevel()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-")).replaceAll("<level>", String.valueOf(level)));
	}

	/**
	 * Tier is inserted as given, while the level is stringified, e.g. "<newlevel>" with 4 becomes
	 * "4".
	 */
	public String getAnimalleveltokenSuccess(EntityType type, String newTier, int newLevel) {
		return parseColorCodes(languageManager.getAnimalleveltokenSuccess()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-"))
				.replaceAll("<newtier>", newTier).replaceAll("<newlevel>", String.valueOf(newLevel)));
	}

	public String getNopermissionSpawntoken() {
		return parseColorCodes(languageManager.getNopermissionSpawntoken());
	}

	public String getSpawntokenAnimalLimit() {
		return parseColorCodes(languageManager.getSpawntokenAnimalLimit());
	}

	public String getNopermissionEnhancerleveltoken() {
		return parseColorCodes(languageManager.getNopermissionEnhancerleveltoken());
	}

	/**
	 * Enhancer types are lowercased, but unlike animal types their underscores are kept as they
	 * are.
	 */
	public String getEnhancerleveltokenWrongtype(EnhancerType type) {
		return parseColorCodes(languageManager.getEnhancerleveltokenWrongtype()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()));
	}

	public String getEnhancerleveltokenWrongtier(EnhancerType type, String tier) {
		return parseColorCodes(languageManager.getEnhancerleveltokenWrongtier()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()).replaceAll("<tier>", tier));
	}

	public String getEnhancerleveltokenWronglevel(EnhancerType type, int level) {
		return parseColorCodes(languageManager.getEnhancerleveltokenWronglevel()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()).replaceAll("<level>", String.valueOf(level)));
	}

	public String getEnhancerleveltokenSuccess(EnhancerType type, String newTier, int newLevel) {
		return parseColorCodes(languageManager.getEnhancerleveltokenSuccess()
				.replaceAll("<enhancertype>", type.toString().toLowerCase())
				.replaceAll("<newtier>", newTier).replaceAll("<newlevel>", String.valueOf(newLevel)));
	}

	public String getSpawnError() {
		return parseColorCodes(languageManager.getSpawnError());
	}
	
	public String getSpawnErrorWorld() {
		return parseColorCodes(languageManager.getSpawnErrorWorld());
	}

	/**
	 * String.replace is literal and replaces every occurrence, so the display name is inserted
	 * without any regex handling of "<displayname>".
	 */
	public String getAlreadyMaxfood(String animalDisplayname) {
		return parseColorCodes(languageManager.getAlreadyMaxfood().replace("<displayname>", animalDisplayname));
	}

	/**
	 * The amount is a double, so String.valueOf shows a whole value with a fraction: 2 prints as
	 * "2.0" and 2.5 as "2.5".
	 */
	public String getReplenishedFood(double amount, String animalDisplayname) {
		return parseColorCodes(languageManager.getReplenishedFood().replaceAll("<amount>", String.valueOf(amount))
				.replace("<displayname>", animalDisplayname));
	}

	public String getAlreadyMaxthirst(String animalDisplayname) {
		return parseColorCodes(languageManager.getAlreadyMaxthirst().replace("<displayname>", animalDisplayname));
	}

	public String getReplenishedThirst(double amount, String animalDisplayname) {
		return parseColorCodes(languageManager.getReplenishedThirst().replaceAll("<amount>", String.valueOf(amount))
				.replace("<displayname>", animalDisplayname));
	}

	public String getCannotBreed(EntityType type) {
		return parseColorCodes(languageManager.getCannotBreed()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-")));
	}

	/**
	 * The animal name is substituted literally, like the other display-name messages.
	 */
	public String getWantsToBreed(String animalname) {
		return parseColorCodes(languageManager.getWantsToBreed().replace("<displayname>", animalname));
	}

	public String getSuccessfullySpawnedSingle(EntityType type) {
		return parseColorCodes(languageManager.getSuccessfullySpawnedSingle()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-")));
	}

	public String getSuccessfullySpawnedMultiple(EntityType type, int amount) {
		return parseColorCodes(languageManager.getSuccessfullySpawnedMultiple()
				.replaceAll("<animaltype>", type.toString().toLowerCase().replaceAll("_", "-"))
				.replaceAll("<amount>", String.valueOf(amount)));
	}

	public String getEnhancersSingleGiven(EnhancerType type, String player) {
		return parseColorCodes(languageManager.getEnhancersSingleGiven()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()).replaceAll("<player>", player));
	}

	public String getEnhancersMultipleGiven(EnhancerType type, String player, int amount) {
		return parseColorCodes(languageManager.getEnhancersMultipleGiven()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()).replaceAll("<player>", player)
				.replaceAll("<amount>", String.valueOf(amount)));
	}

	public String getEnhancersSingleTaken(EnhancerType type, String player) {
		return parseColorCodes(languageManager.getEnhancersSingleTaken()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()).replaceAll("<player>", player));
	}

	public String getEnhancersMultipleTaken(EnhancerType type, String player, int amount) {
		return parseColorCodes(languageManager.getEnhancersMultipleTaken()
				.replaceAll("<enhancertype>", type.toString().toLowerCase()).replaceAll("<player>", player)
				.replaceAll("<amount>", String.valueOf(amount)));
	}

	public String getPlaceErrorWorld() {
		return parseColorCodes(languageManager.getPlaceErrorWorld());
	}

	public String getPlaceSuccess(String animalDisplayname) {
		return parseColorCodes(languageManager.getPlaceSuccess().replace("<displayname>", animalDisplayname));
	}

	public String getBrokeSuccess(String animalDisplayname) {
		return parseColorCodes(languageManager.getBrokeSuccess().replace("<displayname>", animalDisplayname));
	}

	/**
	 * Colour codes are translated here, so callers pass raw template text with ampersand and hex
	 * codes.
	 */
	public void sendConsoleMessage(String msg) {
		plugin.getServer().getConsoleSender().sendMessage(parseColorCodes(msg));
	}

	/**
	 * Chosen at compile time when the argument's static type is Player; it does the same as the
	 * CommandSender overload below.
	 */
	public void sendMessage(Player sender, String msg) {
		sender.sendMessage(parseColorCodes(msg));
	}

	public void sendMessage(CommandSender sender, String msg) {
		sender.sendMessage(parseColorCodes(msg));
	}

	/**
	 * The version comes from the plugin's description, so the message tracks whatever version the
	 * plugin declares.
	 */
	public String getReloadMessage() {
		return parseColorCodes("&a&o&lFF &7&l>> &aSuccessfully reloaded &aFarmFrenzy &eV"
				+ plugin.getDescription().getVersion());
	}

	/**
	 * Fills "<level>" in a caller-supplied display name before colouring, e.g. "&eLevel <level>"
	 * with 2 becomes a yellow "Level 2".
	 */
	public String getLevelDisplayname(String levelDisplayname, int level) {
		return parseColorCodes(levelDisplayname.replaceAll("<level>", String.valueOf(level)));
	}

	/**
	 * Upper-cases the first character and lower-cases the rest, so "cOW" becomes "Cow"; an empty
	 * string throws StringIndexOutOfBoundsException from substring(0, 1).
	 */
	public String capitalize(String text) {
		return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
	}

	/**
	 * Hex codes are handled first; translateHexCodes already converts ampersand codes too, so the
	 * outer call runs the same conversion over text that has been converted once.
	 */
	public String parseColorCodes(String text) {
		return ChatColor.translateAlternateColorCodes('&', translateHexCodes(text));
	}

	/**
	 * Static twin of parseColorCodes for code that has no Printer instance at hand.
	 */
	public static String parseColor(String text) {
		return ChatColor.translateAlternateColorCodes('&', translateHexCodes(text));
	}

	/**
	 * Rebuilds the text in a StringBuffer because Matcher.appendReplacement and appendTail in this
	 * form take a StringBuffer.
	 */
	public static String translateHexCodes(String textToTranslate) {
		Matcher matcher = HEX_PATTERN.matcher(textToTranslate);
		StringBuffer buffer = new StringBuffer();

		// Each match is replaced by the Bungee colour for that hex value; that string holds only
		// the section sign and hex digits, so it carries no "$" or backslash that
		// appendReplacement would treat specially.
		while (matcher.find()) {
			matcher.appendReplacement(buffer, net.md_5.bungee.api.ChatColor.of("#" + matcher.group(1)).toString());
		}

		// appendTail copies the text after the last match; without it everything past the final
		// hex code would be lost, and with no match at all the whole input is copied unchanged.
		textToTranslate = matcher.appendTail(buffer).toString();

		// Ampersand codes are converted after hex codes, so "&l#00FF00Hi" ends up bold and green.
		return ChatColor.translateAlternateColorCodes('&', textToTranslate);
	}

	/**
	 * The LangUtils name is looked up for a single-item stack in the language FarmFrenzy reports;
	 * otherwise WHEAT_SEEDS comes back as "wheat_seeds".
	 */
	public static String parseItem(Material material) {
		return FarmFrenzy.isLangUtilsIsEnabled() ?
				LanguageHelper.getItemName(new ItemStack(material), FarmFrenzy.getLang())
				: material.toString().toLowerCase();
	}

	/**
	 * Capitalises the first character and lower-cases the rest, turning underscores after the
	 * first character into spaces, so "IRON_INGOT" becomes "Iron ingot"; an empty input throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String formatItem(String input) {
		return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase().replace("_", " ");
	}

}
