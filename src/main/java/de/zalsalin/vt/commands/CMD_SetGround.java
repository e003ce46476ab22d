/*
 * Handles the /set command, which lets a player with the voidteleport.setlocs permission store
 * positions in Settings.yml. With the argument Groundloc only the player's current Y is stored, as
 * the height limit. With backloc the world name, coordinates, yaw and pitch are stored as the
 * return point. Both branches write into this object's own copy of the config and save it.
 */
package de.zalsalin.vt.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMD_SetGround implements CommandExecutor{
	
	File ordner = new File("plugins//voidteleport");
	File file = new File("plugins//voidteleport//Settings.yml");
	/**
	 * Loaded once when the executor is built, and every set and save below goes through this copy.
	 */
	FileConfiguration cfg= YamlConfiguration.loadConfiguration(file);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Console senders have no location to store, so they are stopped here.
		if(!(sender instanceof Player)){
			sender.sendMessage("§cNur Spieler können diesen Befehl benutzen!");
			return true;
		}
		Player p=(Player)sender;
		if(cmd.getName().equalsIgnoreCase("set")){
			if(args.length==1){
				if(p.hasPermission("voidteleport.setlocs")){
					// Matching ignores case, and an argument that matches neither branch gets no
					// reply.
					if(args[0].equalsIgnoreCase("Groundloc")){
						try {
							cfg.set("voidteleport.ground.location"	, p.getLocation().getY());
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage("§aErfolgreich!");
					}
					if(args[0].equalsIgnoreCase("backloc")){
						cfg.set("voidteleport.backloc.world", p.getLocation().getWorld().getName());
						cfg.set("voidteleport.backloc.x", p.getLocation().getX());
						cfg.set("voidteleport.backloc.y", p.getLocation().getY());
						cfg.set("voidteleport.backloc.z", p.getLocation().getZ());
						cfg.set("voidteleport.backloc.yaw", p.getLocation().getYaw());
						cfg.set("voidteleport.backloc.pitch", p.getLocation().getPitch());
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage("§aErfolgreich!");
					}
				}else{
					p.sendMessage("§cDu hast keine Rechte dafür!");
				}
			}else{
				p.sendMessage("§cBitte benutze: §e/set §7<§eGroundloc §7|§e backloc§7>");
			}
		}
		return true;
	}

}
