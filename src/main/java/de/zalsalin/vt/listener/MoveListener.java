/*
 * Sends a moving player who is below the stored ground height back to the stored return point and
 * plays a wing sound, only while teleporttospawn is on.
 */
package de.zalsalin.vt.listener;

import de.zalsalin.vt.main.Main;

import java.io.File;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveListener implements Listener{
	File ordner = new File("plugins//voidteleport");
	File file = new File("plugins//voidteleport//Settings.yml");
	FileConfiguration cfg= YamlConfiguration.loadConfiguration(file);
	private Main pl;
	public MoveListener(Main pl){
		this.pl=pl;
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p=e.getPlayer();
		if(cfg.getBoolean("VoidTeleport.teleporttospawn")){
			// Without a stored height getDouble yields 0.0, so only positions below Y 0 trigger;
			// with 64 stored, a player at Y 63.9 is sent back.
			if(p.getLocation().getY()<cfg.getDouble("voidteleport.ground.location")){
				p.teleport(pl.getspawn());
				p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 1);
			}
		}
	}
}
