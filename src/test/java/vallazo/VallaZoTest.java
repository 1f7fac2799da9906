package vallazo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Drives the plug-in, loaded by the stand-in server from plugin.yml, through console lines. */
public class VallaZoTest {

	/**
	 * Gives each test an empty folder, so saveDefaultConfig writes a fresh config.yml and edits
	 * made by an earlier test never carry over.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Both collections are static and outlive a test. They are cleared before the server
		// starts, so no entries or magnets from the previous test remain.
		VallaZo.cosmonauts.clear();
		VallaZo.magnets.clear();
		server = new StandInServer(tmp.getRoot());
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) {
		// In the stubs, Player.sendMessage prints to System.out, so swapping the stream is how a
		// test sees replies. The finally block restores it even when a line throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			for (String line : lines)
				server.line(line);
		} finally {
			System.setOut(out);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	/** Writes "key: value" settings into config.yml, then Alice types /gc reload. */
	private void configure(String... settings) throws IOException {
		Path file = tmp.getRoot().toPath().resolve("VallaZo/config.yml");
		String yml = Files.readString(file);
		for (String s : settings)
			yml = yml.replaceAll(s.split(":")[0] + ": .*", s);
		Files.writeString(file, yml);
		// Typed by Alice, so every caller joins her first.
		run("Alice /gc reload");
	}

	private Player alice() {return server.getPlayer("Alice");}
	/**
	 * Null once Alice has quit or been kicked.
	 */
	private Cosmonaut cosmonaut() {return VallaZo.cosmonauts.get("Alice");}

	private static void assertXYZ(double x, double y, double z, Vector v) {
		assertArrayEquals(new double[] {x, y, z}, new double[] {v.getX(), v.getY(), v.getZ()}, 1e-9);
	}

	private static void assertXYZ(double x, double y, double z, Location l) {
		assertXYZ(x, y, z, new Vector(l.getX(), l.getY(), l.getZ()));
	}

	// One test a feature.

	@Test
	public void startWritesConfigMakesEntriesAndTheMagnetAndStopCancelsTimers() {
		assertTrue(new File(tmp.getRoot(), "VallaZo/config.yml").isFile());
		assertEquals(1, VallaZo.magnets.size());
		run("join Alice", "tick 60");
		assertEquals(64, cosmonaut().getL(0).getY(), 0);
		// After stop the timers no longer run: with magnet mode on, 100 ticks leave y velocity at
		// 0, and the flying list is never cleared.
		run("stop", "Alice /gc magnet on", "throw Alice", "tick 100");
		assertEquals(0, alice().getVelocity().getY(), 0);
		assertEquals(List.of(true), cosmonaut().getFlyingList());

		VallaZo.cosmonauts.clear();
		// Calling onEnable again with the entries cleared makes a new entry for the already online
		// Alice, with the default thrust of 1.
		server.getPlugin().onEnable();
		assertEquals(1, cosmonaut().getThrust(), 0);
	}

	@Test
	public void menuAndInfoPagesAnswer() {
		String out = run("join Alice", "Alice /gc", "Alice /gc about", "Alice /gc wiki", "Alice /gc help",
				"Alice /gc help 2", "Alice /gc foo bar");
		assertTrue(out.contains("[Alice] §b/gc help [#]"));
		assertTrue(out.contains("the quantum world."));
		assertTrue(out.contains("§e http://docs.example/vallazo/"));
		// Of the six commands, exactly three must print the first help page.
		assertEquals(3, out.split("Help <1/1>").length - 1);
	}

	/**
	 * Reload resets values set by command: charge goes back to 1, mass to 20, magnet mode to off,
	 * and one magnet remains. The new thrust of 3 throws 0.5 * 3 = 1.5 toward -z. One magnet push
	 * adds 1 * 1 / 20 = 0.05 to y.
	 */
	@Test
	public void reloadRereadsConfigAndResetsEntriesAndTimers() throws IOException {
		run("join Alice", "Alice /gc set thrust 5", "Alice /gc set charge 3", "Alice /gc set mass 5",
				"Alice /gc magnet on");
		configure("thrust: 3");
		assertEquals(1, VallaZo.magnets.size());
		assertEquals(1, cosmonaut().getCharge(), 0);
		assertEquals(20, cosmonaut().getMass(), 0);
		assertFalse(cosmonaut().getMagnetMode());
		run("throw Alice", "Alice /gc magnet on", "tick 80");
		assertXYZ(0, 0.05, -1.5, alice().getVelocity());
		assertTrue(run("console /gc reload").endsWith("[CONSOLE] §adone.\n"));
	}

	/**
	 * Pushes add up: in the unit field one push is 1 * 1 / 20 = 0.05, so 0.1 after 85 ticks means
	 * two pushes. After off, five more ticks add nothing. A missing and an unknown argument both
	 * print the usage.
	 */
	@Test
	public void magnetModePushesEachMagnetRunUntilOff() {
		run("join Alice", "Alice /gc magnet on", "tick 85");
		assertEquals(0.1, alice().getVelocity().getY(), 1e-9);
		String out = run("Alice /gc magnet off", "tick 5", "Alice /gc magnet", "Alice /gc magnet maybe");
		assertEquals(0.1, alice().getVelocity().getY(), 1e-9);
		assertEquals(2, out.split("/gc magnet <on/off>").length - 1);
	}

	/**
	 * Charge -2 gives -2 * 1 / 20 = -0.1. The next push, with charge 1 and mass 10, adds 1 * 1 /
	 * 10 = 0.1, which brings y back to 0.
	 */
	@Test
	public void chargeAndMassChangeThePush() {
		run("join Alice", "Alice /gc magnet on", "Alice /gc set charge -2", "tick 80");
		assertEquals(-0.1, alice().getVelocity().getY(), 1e-9);
		run("Alice /gc set charge 1", "Alice /gc set mass 10", "tick 5");
		assertEquals(0, alice().getVelocity().getY(), 1e-9);
		assertTrue(run("Alice /gc set mass heavy").contains("§e/gc set mass <#>"));
	}

	/**
	 * The push is 0.5 per unit of thrust, so a thrust of 5 gives -2.5 on z.
	 */
	@Test
	public void setThrustScalesTheSnowballPush() {
		run("join Alice", "Alice /gc set thrust 5", "throw Alice");
		assertXYZ(0, 0, -2.5, alice().getVelocity());
	}

	@Test
	public void teleportMovesThePlayerAndBadInputAnswersTheUsage() {
		run("join Alice", "Alice /gctp 10 70 -5");
		assertXYZ(10, 70, -5, alice().getLocation());
		String out = run("Alice /gravitycontrolteleport 10 up -5", "Alice /gctp 1 2");
		assertEquals(2, out.split("/gctp <x> <y> <z>").length - 1);
		assertXYZ(10, 70, -5, alice().getLocation());
	}

	/**
	 * Quit removes the entry, so the rejoined Alice gets the default thrust of 1 rather than 5.
	 */
	@Test
	public void loginMakesAFreshEntryAndQuitDropsIt() {
		run("join Alice", "Alice /gc set thrust 5", "quit Alice");
		assertNull(cosmonaut());
		run("join Alice");
		assertEquals(1, cosmonaut().getThrust(), 0);
	}

	/**
	 * The throw resets a fall distance of 5 to 0 and gives one item of type 332 back. While Alice
	 * rides, the push of -1 goes to the vehicle, and she keeps the -0.5 from her first throw.
	 */
	@Test
	public void snowballPushesOppositeTheViewAndGivesItBack() {
		run("join Alice");
		alice().setFallDistance(5);
		run("throw Alice");
		assertXYZ(0, 0, -0.5, alice().getVelocity());
		assertEquals(1, alice().getInventory().count(332));
		assertEquals(0, alice().getFallDistance(), 0);
		assertEquals(List.of(true), cosmonaut().getFlyingList());
		run("ride Alice", "throw Alice");
		assertXYZ(0, 0, -1, alice().getVehicle().getVelocity());
		assertXYZ(0, 0, -0.5, alice().getVelocity());
	}

	/**
	 * The asserted values are not plain negation: thrust 1 becomes -2, a second snowball click
	 * gives 1 again, and a click while holding item 1 leaves it unchanged.
	 */
	@Test
	public void leftClickWithASnowballReversesPolarity() {
		String out = run("join Alice", "hold Alice 332", "click Alice");
		assertTrue(out.contains("[Alice] §bPolarity reversed!"));
		assertEquals(-2, cosmonaut().getThrust(), 0);
		run("click Alice", "hold Alice 1", "click Alice");
		assertEquals(1, cosmonaut().getThrust(), 0);
	}

	/**
	 * A flyer moved from y 100 to 70 takes 27 instead of the 20 that the fall event carried.
	 */
	@Test
	public void fallDamageOfAFlyerFollowsItsFallSpeed() {
		run("join Alice", "move Alice 0.5 100 0.5", "throw Alice", "tick 90", "move Alice 0.5 70 0.5");
		assertEquals("damage 27", run("fall Alice 20").trim());
	}

	/**
	 * Keeping a moved-too-quickly kick lifts Alice 0.1 above 64. The flying kick is kept only
	 * after a throw has made her a flyer.
	 */
	@Test
	public void kickGuardKeepsPlayersThatMovedTooQuicklyAndSnowballFlyers() {
		assertEquals("kept", run("join Alice", "kick Alice You moved too quickly :( (Hacking?)").trim());
		assertEquals(64.1, alice().getLocation().getY(), 1e-9);
		assertTrue(run("throw Alice", "kick Alice Flying is not enabled on this server").endsWith("kept\n"));
	}

	/**
	 * Sneaking with a [Vector] sign one block away sets the velocity to the sign's vector and
	 * allows flight.
	 */
	@Test
	public void sneakingNearAVectorSignBoosts() {
		run("join Alice", "sign 1 64 0 [Vector]|<0,1.5,0>||", "sneak Alice");
		assertXYZ(0, 1.5, 0, alice().getVelocity());
		assertTrue(alice().getAllowFlight());
	}

	/**
	 * After 60 ticks the first history entries hold the boost plus the throw, (0, 1.5, -0.5), and
	 * the spawn point. Flight is taken back and the flying list is emptied. Sneaking twice more
	 * does not restore flight within 10 ticks.
	 */
	@Test
	public void landingRecordsTheTickAndTakesBackBoostFlight() {
		run("join Alice", "sign 1 64 0 [Vector]|<0,1.5,0>||", "sneak Alice", "throw Alice", "tick 60");
		assertXYZ(0, 1.5, -0.5, cosmonaut().getV(0));
		assertXYZ(0.5, 64, 0.5, cosmonaut().getL(0));
		assertFalse(alice().getAllowFlight());
		assertTrue(cosmonaut().getFlyingList().isEmpty());
		run("sneak Alice", "sneak Alice", "tick 10");
		assertFalse(alice().getAllowFlight());
	}

	/**
	 * The default magnet gives (0, 1, 0) at y 64. A magnet of charge 2 at y 100 is above Alice, so
	 * signum(64 - 100) = -1 adds (0, -2, 0), for a sum of (0, -1, 0).
	 */
	@Test
	public void eFieldSumsEveryMagnet() {
		run("join Alice");
		VallaZo plugin = (VallaZo) server.getPlugin();
		assertXYZ(0, 1, 0, plugin.getEField(alice()));
		new Magnet(plugin, 2, 100);
		assertXYZ(0, -1, 0, plugin.getEField(alice()));
	}

	// The rules and branches that the features rest on.

	@Test
	public void thrustBeyondTenIsRefusedAndTheOldOneKept() {
		run("join Alice", "Alice /gc set thrust 10");
		assertEquals(10, cosmonaut().getThrust(), 0);
		run("Alice /gc set thrust -10");
		assertTrue(run("Alice /gc set thrust 10.5").contains("Operation aborted."));
		assertEquals(-10, cosmonaut().getThrust(), 0);
	}

	@Test
	public void unparseableNumbersAnswerTheUsage() {
		String out = run("join Alice", "Alice /gc set thrust fast", "Alice /gc set charge plus");
		assertTrue(out.contains("§e/gc set thrust <#>"));
		assertTrue(out.contains("§e/gc set charge <#>"));
		// Failed parses leave the thrust at its default of 1.
		assertEquals(1, cosmonaut().getThrust(), 0);
	}

	/**
	 * Alice has neither op nor any node, so her set, teleport, throw and sneak change nothing. Op
	 * passes through isOp and Bob through his nodes. Bob's throw with thrust 6 gives -3 on z, and
	 * the sign adds 1.5 on y.
	 */
	@Test
	public void withPermissionsOnlyOpsAndNodeHoldersPass() throws IOException {
		run("join Alice", "join Op", "op Op", "join Bob", "perm Bob VallaZo.setThrust", "perm Bob VallaZo.SnowballEngine",
				"perm Bob VallaZo.SonicBoosters",
				"sign 1 64 0 [Vector]|<0,1.5,0>||");
		configure("usePermissions: true");
		String out = run("Alice /gc set thrust 5", "Alice /gctp 1 2 3", "throw Alice", "sneak Alice",
				"Op /gc set thrust 5", "Bob /gc set thrust 6");
		assertTrue(out.contains("[Alice] §cYou do not have the \"VallaZo.setThrust\" node to do that."));
		assertTrue(out.contains("[Alice] §cYou do not have the \"VallaZo.teleport\" node to do that."));
		assertXYZ(0.5, 64, 0.5, alice().getLocation());
		assertXYZ(0, 0, 0, alice().getVelocity());
		assertEquals(5, VallaZo.cosmonauts.get("Op").getThrust(), 0);
		assertEquals(6, VallaZo.cosmonauts.get("Bob").getThrust(), 0);
		run("throw Bob", "sneak Bob");
		assertXYZ(0, 1.5, -3, server.getPlayer("Bob").getVelocity());
	}

	/**
	 * With snowballs off, a throw neither pushes nor gives a snowball back. Once snowballs alone
	 * are back on, fall damage stays at the vanilla 20 because its switch is still off.
	 */
	@Test
	public void switchedOffFeaturesDoNothing() throws IOException {
		run("join Alice", "sign 1 64 0 [Vector]|<0,1.5,0>||");
		configure("activateSnowballs: false", "activateFallDamage: false", "activateSonicBoosters: false");
		run("sneak Alice", "move Alice 0.5 100 0.5", "throw Alice");
		assertXYZ(0, 0, 0, alice().getVelocity());
		assertEquals(0, alice().getInventory().count(332));
		configure("activateSnowballs: true");
		run("throw Alice", "tick 90", "move Alice 0.5 70 0.5");
		assertEquals("damage 20", run("fall Alice 20").trim());
	}

	/**
	 * A sign that does not parse is rewritten to say so, and sneaking leaves the velocity at 0.
	 */
	@Test
	public void badVectorSignIsMarkedAndAddsNothing() {
		run("join Alice", "sign 1 64 0 [Vector]|<a,b>||", "sneak Alice");
		assertTrue(run("sign 1 64 0").contains("[Vector]|not a proper|vector sign.|"));
		assertXYZ(0, 0, 0, alice().getVelocity());
	}

	/**
	 * A one-block drop from 100 gives damage clamped at 0. Bob, who is not a flyer, keeps the
	 * vanilla 7.
	 */
	@Test
	public void fallDamageIsClampedAtZeroAndVanillaForOthers() {
		run("join Alice", "join Bob", "move Alice 0.5 100 0.5", "throw Alice", "tick 90", "move Alice 0.5 99 0.5");
		assertEquals("damage 0\ndamage 7", run("fall Alice 20", "fall Bob 7").trim());
	}

	/**
	 * Reasons are compared case-sensitively, so a lowercase "you" gets Alice kicked. Bob is told
	 * the attempt was aborted yet is still kicked, and his entry is dropped.
	 */
	@Test
	public void kickReasonsMatchExactlyAndSpareOnlyFlyers() {
		String out = run("join Alice", "join Bob", "kick Alice you moved too quickly :( (Hacking?)",
				"kick Bob Flying is not enabled on this server");
		assertTrue(out.endsWith("kicked\n[Bob] kick attempt aborted!\nkicked\n"));
		assertTrue(out.startsWith("kicked\n"));
		assertNull(VallaZo.cosmonauts.get("Bob"));
	}
}
