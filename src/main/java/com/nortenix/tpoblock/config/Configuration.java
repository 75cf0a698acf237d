/*
 * Registers default values in the owning plugin's config for every message text, the Blocked list
 * and the list-display settings, then saves and reloads it. Because copyDefaults is on, saving
 * writes only the keys missing from the file and leaves values already there untouched. Main calls
 * loadMyConfig from onEnable, before any command reads these keys.
 */
package com.nortenix.tpoblock.config;

import com.nortenix.tpoblock.Main;

import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;

public class Configuration {
	/**
	 * The plugin whose config is filled in and saved.
	 */
	Main plugin;

	public Configuration(Main main) {
		this.plugin = main;
	}

	public void loadMyConfig() {
		// I get the configuraion and save it as a variable "c"
		FileConfiguration c = plugin.getConfig();
		// I set a variable "path" to the string "Messages."
		String path = "Messages.";

		// I add default to the config in this format "c.addDefault(path here, value here)
		c.addDefault(path + "NoPermission", "&4You do not have access to this command.");
		c.addDefault(path + "ConsoleError", "&cError: &4Only players can use this command.");
        c.addDefault(path + "Teleporting", "&6Teleporting...");
		c.addDefault(path + "PlayerNotFound", "&cError: &4Player not found.");
        c.addDefault(path + "CannotTeleport", "&cError: &4You cannot teleport to this player.");
        c.addDefault(path + "TPO", "&6{tper} &6teleported you to {tped}&6.");
        c.addDefault(path + "Override", "&fTeleport override for tptoggle.");
        c.addDefault(path + "TPOArgs", "/tpo <player> [otherplayer]");
        c.addDefault(path + "TPOHereArgs", "/tpohere <player>");
        c.addDefault(path + "ListAdd", "&bTPOBlock &5>> &7Added &f{name} &7to the tpoblock list.");
        c.addDefault(path + "ListRemove", "&bTPOBlock &5>> &7Removed &f{name} &7from the tpoblock list.");
        c.addDefault(path + "ListContains", "&cError: &4The TPOBlock list already contains that player.");
        c.addDefault(path + "ListNotContain", "&cError: &4The TPOBlock list doesnt contain that player.");
        // The variable is reused for top-level keys that carry no "Messages." prefix.
        path = "Blocked";
        // These example names are only defaults; once the saved file holds a Blocked list, that
        // list is used instead.
        c.addDefault(path, Arrays.asList("ExampleUser1", "ExampleUser2", "ExampleUser3", "ExampleUser4", "ExampleUser5", "ExampleUser6", "ExampleUser7", "ExampleUser8"));
		path = "Prefix";
		c.addDefault(path, "&6People who have TPO blocked: ");
		path = "Format";
		c.addDefault(path, "&7{name}");
		path = "Divider";
		c.addDefault(path, ", ");

		// With copyDefaults on, the save writes the defaults for any absent key, and reloadConfig
		// then re-reads the file from disk.
		c.options().copyDefaults(true);
		plugin.saveConfig();
		plugin.reloadConfig();
	}
}
