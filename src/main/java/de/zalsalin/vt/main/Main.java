/*
 * Plugin entry point: on enable it writes the default Settings.yml if it is missing, then wires up
 * the /set executor and the move listener. It also rebuilds the return point saved by /set backloc
 * into a Location for the listener.
 */
package de.zalsalin.vt.main;

import de.zalsalin.vt.commands.CMD_SetGround;
import de.zalsalin.vt.filemanager.FileManager;
import de.zalsalin.vt.listener.MoveListener;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	File ordner = new File("plugins//voidteleport");
	File file = new File("plugins//voidteleport//Settings.yml");
	FileConfiguration cfg= YamlConfiguration.loadConfiguration(file);
	
	FileManager fm;
	
	@Override
	public void onEnable() {
		fm=new FileManager();
		// Runs before register so that the executor and the listener, which load Settings.yml when
		// they are constructed, find the file in place.
		if(!fm.exist()){
			fm.create();
		}
		register();
	}

	@Override
	public void onDisable() {

	}

	private void register(){
		this.getCommand("set").setExecutor(new CMD_SetGround());
		Bukkit.getPluginManager().registerEvents(new MoveListener(this), this);
	}
	
	public Location getspawn(){
		String world=cfg.getString("voidteleport.backloc.world");
		double x=cfg.getDouble("voidteleport.backloc.x");
		double y=cfg.getDouble("voidteleport.backloc.y");
		double z=cfg.getDouble("voidteleport.backloc.z");
		// Yaw and pitch are read as doubles and narrowed, since Location takes floats.
		float yaw=(float) cfg.getDouble("voidteleport.backloc.yaw");
		float pitch=(float) cfg.getDouble("voidteleport.backloc.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
}
