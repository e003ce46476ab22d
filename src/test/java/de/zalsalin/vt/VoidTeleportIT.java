/*
 * Integration test that loads the packaged plug-in jar through a real SimplePluginManager and
 * SimpleCommandMap against a mocked server. It dispatches /set commands and fires PlayerMoveEvent,
 * then checks what was written to Settings.yml and which calls reached the mocked players. The
 * mocks are static and shared across tests. Before each test the settings file is deleted and the
 * plug-in is reloaded, and a test must call load() again before the plug-in can see any settings
 * it saved.
 */
package de.zalsalin.vt;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs in target/: loads the packaged plug-in as a server does, with Mockito standing in for the server, world and players. */
public class VoidTeleportIT {
	/**
	 * RETURNS_MOCKS makes unstubbed server calls made while the plug-in enables return mocks
	 * rather than null.
	 */
	static Server server = mock(Server.class, RETURNS_MOCKS);
	static World world = mock(World.class);
	static File file = new File("plugins/voidteleport/Settings.yml");
	static SimpleCommandMap map;
	static SimplePluginManager pm;

	@BeforeClass
	public static void startServer() {
		new File("plugins").mkdir();
		when(server.getLogger()).thenReturn(Logger.getLogger("server"));
		when(world.getName()).thenReturn("world");
		when(server.getWorld("world")).thenReturn(world);
		// Bukkit accepts a server only once per JVM, so this runs once per class rather than
		// before each test.
		Bukkit.setServer(server);
	}

	@Before
	public void enable() throws Exception {
		// Removing the file makes each test start from the defaults the plug-in writes on enable.
		file.delete();
		load();
	}

	void load() throws Exception {
		// pm is null only on the first load; clearPlugins disables the old instance and drops its
		// handlers, so listeners from earlier loads do not pile up.
		if (pm != null) {
			pm.clearPlugins();
		}
		// A fresh command map per load makes "set" resolve to the newly enabled instance's
		// command.
		map = new SimpleCommandMap(server);
		pm = new SimplePluginManager(server, map);
		pm.registerInterface(JavaPluginLoader.class);
		when(server.getPluginManager()).thenReturn(pm);
		// The lambda reads the static map at call time, so lookups follow each reload.
		when(server.getPluginCommand(anyString())).thenAnswer(a -> map.getCommand(a.getArgument(0)));
		pm.enablePlugin(pm.loadPlugin(new File("VoidTeleport-1.0.jar")));
	}

	YamlConfiguration settings() {
		return YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * Players differ only in permission and height; x, z, yaw and pitch stay fixed so saved
	 * locations can be compared exactly.
	 */
	Player player(boolean allowed, double y) {
		Player p = mock(Player.class);
		when(p.hasPermission("voidteleport.setlocs")).thenReturn(allowed);
		when(p.getLocation()).thenReturn(new Location(world, 1.5, y, -3.5, 90, 10));
		return p;
	}

	@Test
	public void enableCreatesSettingsAndRegisters() {
		assertTrue(settings().getBoolean("VoidTeleport.teleporttospawn"));
		assertEquals("CMD_SetGround", ((PluginCommand) map.getCommand("set")).getExecutor().getClass().getSimpleName());
		// Exactly one listener holds only because load() cleared the previous registrations.
		assertEquals(1, PlayerMoveEvent.getHandlerList().getRegisteredListeners().length);
	}

	@Test
	public void setGroundlocSavesY() {
		Player p = player(true, 42.5);
		map.dispatch(p, "set Groundloc");
		// Only the player's y is stored for the ground height.
		assertEquals(42.5, settings().getDouble("voidteleport.ground.location"), 0);
		verify(p).sendMessage("§aErfolgreich!");
	}

	@Test
	public void setBacklocSavesLocation() {
		map.dispatch(player(true, 64), "set backloc");
		YamlConfiguration cfg = settings();
		assertEquals("world", cfg.getString("voidteleport.backloc.world"));
		assertEquals(new Location(world, 1.5, 64, -3.5, 90, 10), new Location(world, cfg.getDouble("voidteleport.backloc.x"),
				cfg.getDouble("voidteleport.backloc.y"), cfg.getDouble("voidteleport.backloc.z"),
				(float) cfg.getDouble("voidteleport.backloc.yaw"), (float) cfg.getDouble("voidteleport.backloc.pitch")));
	}

	@Test
	public void setAnswersUsageAndRefusesWithoutPermission() {
		Player p = player(true, 42);
		map.dispatch(p, "set");
		map.dispatch(p, "set Groundloc backloc");
		// Both zero and two arguments fall through to the same usage message.
		verify(p, times(2)).sendMessage("§cBitte benutze: §e/set §7<§eGroundloc §7|§e backloc§7>");
		Player other = player(false, 42);
		map.dispatch(other, "set Groundloc");
		verify(other).sendMessage("§cDu hast keine Rechte dafür!");
		CommandSender console = mock(CommandSender.class);
		map.dispatch(console, "set Groundloc");
		verify(console).sendMessage("§cNur Spieler können diesen Befehl benutzen!");
		// None of the refused calls may write a voidteleport section.
		assertFalse(settings().contains("voidteleport"));
	}

	@Test
	public void moveBelowGroundTeleportsBack() throws Exception {
		map.dispatch(player(true, 64), "set backloc");
		map.dispatch(player(true, 50), "set Groundloc");
		// Reloading makes the plug-in read the saved ground height of 50, so y 49 is below it and
		// y 51 is not.
		load();
		Player below = player(true, 49), above = player(true, 51);
		pm.callEvent(new PlayerMoveEvent(below, below.getLocation(), below.getLocation()));
		pm.callEvent(new PlayerMoveEvent(above, above.getLocation(), above.getLocation()));
		verify(below).teleport(new Location(world, 1.5, 64, -3.5, 90, 10));
		verify(below).playSound(any(), eq(Sound.ENDERDRAGON_WINGS), eq(1f), eq(1f));
		verify(above, never()).teleport(any(Location.class));

		YamlConfiguration cfg = settings();
		cfg.set("VoidTeleport.teleporttospawn", false);
		cfg.save(file);
		// With teleporttospawn false after reload, even a player below ground stays put.
		load();
		below = player(true, 49);
		pm.callEvent(new PlayerMoveEvent(below, below.getLocation(), below.getLocation()));
		verify(below, never()).teleport(any(Location.class));
	}
}
