/*
 * Creates the plugin folder and Settings.yml with teleporttospawn set to true, and reports whether
 * that file exists, so defaults are written only once.
 */
package de.zalsalin.vt.filemanager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	File ordner = new File("plugins//voidteleport");
	File file = new File("plugins//voidteleport//Settings.yml");
	FileConfiguration cfg= YamlConfiguration.loadConfiguration(file);
	
	public void create(){
		try {
			ordner.mkdir();
			file.createNewFile();
			// This key sits under the capitalised VoidTeleport section, which is the one
			// MoveListener reads.
			cfg.set("VoidTeleport.teleporttospawn", true);
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean exist(){
		if(file.exists()){
			return true;
		}
		return false;
	}
}
