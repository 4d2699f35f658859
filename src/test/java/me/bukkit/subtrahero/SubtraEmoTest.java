/*
 * Tests the SubtraEmo plug-in end to end by typing command lines into a Server built in the
 * working directory and reading what each player and the console log received. Each test starts
 * from an empty plugins folder, so the plug-in writes its default config.yml on enable. Tests then
 * edit that file, reload or restart, and dispatch more lines. The helpers build expected text from
 * the live config and drop permission, sound and particle lines, so assertions do not hard-code
 * message wording.
 */
package me.bukkit.subtrahero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Runs in target/server (surefire's working directory), loading SubtraEmo by its plugin.yml. */
class SubtraEmoTest {
	/**
	 * Relative to the working directory, the same path the plug-in's getConfig resolves, so the
	 * test edits the very file the plug-in reads.
	 */
	static final Path CONFIG = Path.of("plugins/SubtraEmo/config.yml");
	Server server;
	JavaPlugin plugin;
	Player alice, bob, carol;

	@BeforeEach
	void start() throws Exception {
		// Files.walk throws on a missing start folder, hence the check.
		if (Files.exists(Path.of("plugins")))
		{
			try (Stream<Path> files = Files.walk(Path.of("plugins")))
			{
				// Reverse order puts each child path before its parent folder, so every folder is
				// already empty when File::delete reaches it.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		restart();
	}

	void restart() throws Exception {
		// alice is op and passes every check; bob holds exactly these three names, so no .all or
		// admin permission; carol holds none.
		server = new Server("alice:op", "bob:SubtraEmo.hug,SubtraEmo.popcorn,SubtraEmo.kiss", "carol");
		// The test class loader supplies plugin.yml; load also runs onEnable, so config.yml exists
		// on return, and the new Server replaces the one Bukkit returns statically.
		plugin = server.load(getClass().getClassLoader());
		alice = server.getPlayer("alice");
		bob = server.getPlayer("bob");
		carol = server.getPlayer("carol");
	}

	/** The configured text of key, with alice as player1 and target as player2. */
	String text(String key, String target) {
		// For example, a default "§a%player1% §9is hugging §byou!" under gethug becomes "§aalice
		// §9is hugging §byou!".
		return plugin.getConfig().getString(key).replace("%player1%", "alice").replace("%player2%", target);
	}

	void edit(String key, String value) throws IOException {
		// (?m) lets ^ and $ match at each line, so only the line starting with key is rewritten;
		// edit("allowselfkiss", "'no'") leaves "allowselfkiss: 'no'". The console reload makes the
		// plug-in read it.
		Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("(?m)^" + key + ":.*$", key + ": " + value));
		server.dispatch("console emo reload");
	}

	/** What the player was sent, without permission checks, sounds and particles. */
	static List<String> messages(Player player) {
		// matches needs the whole line, so only lines beginning with one of these words and a
		// space are dropped.
		return player.received.stream().filter(line -> !line.matches("(has|sound|particle) .*")).collect(Collectors.toList());
	}

	static long lines(Player player, String start) {
		return player.received.stream().filter(line -> line.startsWith(start)).count();
	}

	@Test
	void enableWritesDefaultsKeepsEditsAndRegistersPermissions() throws Exception {
		assertTrue(Files.readString(CONFIG).contains("gethug: §a%player1% §9is hugging §byou!"));
		assertTrue(new File("plugins/SubtraEmo/timed").isDirectory());
		Set<String> names = server.getPluginManager().getPermissions().stream().map(Permission::getName).collect(Collectors.toSet());
		assertEquals(Set.of("SubtraEmo.hug", "SubtraEmo.hug.all", "SubtraEmo.kiss", "SubtraEmo.kiss.all", "SubtraEmo.popcorn", "SubtraEmo.popcorn.all", "SubtraEmo.admin"), names);

		// A file holding one key; the restart must keep it and add every missing default.
		Files.writeString(CONFIG, "gethug: '%player1% squeezes you'\n");
		restart();
		String config = Files.readString(CONFIG);
		assertTrue(config.contains("gethug: '%player1% squeezes you'"));
		assertTrue(config.contains("kissparticle: DAMAGE_INDICATOR"));
	}

	@Test
	void reloadReadsEditsForConsoleAndAdminOnly() throws Exception {
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("is hugging", "squeezes"));
		server.dispatch("console emo reload");
		assertTrue(server.log.contains("SubtraEmo configfile has been reloaded"));
		server.dispatch("alice hug bob");
		assertTrue(bob.received.contains("§aalice §9squeezes §byou!"));

		alice.received.clear();
		bob.received.clear();
		server.dispatch("alice emo reload");
		server.dispatch("alice emo other");
		server.dispatch("bob emo reload");
		// alice, as op, can reload; an unknown subcommand and bob, lacking admin, both get the
		// not-found reply.
		assertEquals(List.of("§aSubtraEmo configfile has been reloaded", "§cCommand not found"), messages(alice));
		assertEquals(List.of("§cCommand not found"), messages(bob));
	}

	@ParameterizedTest
	@CsvSource({ "hug, hug, HEART", "popcorn, pop, VILLAGER_ANGRY", "kiss, kiss, DAMAGE_INDICATOR" })
	void emoteForEveryone(String command, String key, String particle) {
		server.dispatch("alice " + command);
		for (Player player : List.of(alice, bob, carol))
		{
			assertTrue(player.received.contains(text(key + "allbc", "")));
			// The sender gets the self text, everyone else the get text.
			assertTrue(player.received.contains(player == alice ? text("self" + key, "") : text("get" + key, "")));
			assertEquals(1, lines(player, "sound " + plugin.getConfig().getString(key + "sound")));
			assertEquals(1, lines(player, "particle " + particle + " x50"));
		}
		assertTrue(server.log.contains(text(key + "allbc", "")));
	}

	@ParameterizedTest
	@CsvSource({ "hug, hug", "pop, pop", "kiss, kiss" })
	void emoteForOnePlayer(String command, String key) {
		server.dispatch("alice " + command + " bob");
		assertTrue(bob.received.contains(text("get" + key, "bob")));
		assertTrue(alice.received.contains(text("you" + key, "bob")));
		for (Player player : List.of(alice, bob, carol))
		{
			assertTrue(player.received.contains(text(key + "bc", "bob")));
			// carol sees only the broadcast; sound and particle reach just the sender and the
			// target.
			assertEquals(player == carol ? 0 : 1, lines(player, "sound "));
			assertEquals(player == carol ? 0 : 1, lines(player, "particle "));
		}
	}

	@Test
	void cooldownRefusesUntilItExpiresAndEachEmoteHasItsOwn() throws Exception {
		server.dispatch("alice hug bob");
		// One file per emote and player, holding the epoch second of the last use; the UUID comes
		// from the name, so it matches across restarts.
		Path timed = Path.of("plugins/SubtraEmo/timed/hug." + alice.getUniqueId());
		long now = System.currentTimeMillis() / 1000L;
		// A tolerance of one second covers a second boundary crossed between the plug-in's write
		// and this read.
		assertTrue(Math.abs(Long.parseLong(Files.readString(timed)) - now) <= 1);

		server.dispatch("alice hug bob");
		assertEquals("§c" + text("cooldownhugmess", ""), alice.received.get(alice.received.size() - 1));
		// On Linux each entry links to a file this process holds open.
		for (File fd : new File("/proc/self/fd").listFiles())
		{
			assertFalse(fd.getCanonicalPath().endsWith(timed.toString()), "the timed file is left open");
		}
		server.dispatch("alice kiss bob");
		assertTrue(bob.received.contains(text("getkiss", "bob")));

		// Backdating the stamp: 200 seconds ago is still refused and 240 is accepted, so the
		// cooldown ends after 200 and by 240 seconds.
		Files.writeString(timed, String.valueOf(now - 200));
		server.dispatch("alice hug carol");
		assertFalse(carol.received.contains(text("gethug", "carol")));
		Files.writeString(timed, String.valueOf(now - 240));
		server.dispatch("alice hug carol");
		assertTrue(carol.received.contains(text("gethug", "carol")));
	}

	@Test
	void missingPermissionGivesMessageThenUsage() {
		server.dispatch("carol hug bob");
		server.dispatch("bob popcorn");
		// The plug-in sends the refusal, then onCommand returns false and dispatch sends the
		// usage.
		assertEquals(List.of("§cYou do not have permission to perform a hug!", "/hug [player]"), messages(carol));
		assertEquals(List.of("§cYou do not have permission throw popcorn on everyone!", "/popcorn [player]"), messages(bob));
		assertFalse(alice.received.stream().anyMatch(line -> line.contains("bob")));
	}

	@Test
	void selfTargetFollowsAllowSelf() throws Exception {
		server.dispatch("alice hug alice");
		assertTrue(alice.received.contains(text("selfhug", "")));
		assertTrue(bob.received.contains(text("selfhugbc", "")));

		edit("allowselfkiss", "'no'");
		server.dispatch("alice kiss alice");
		assertTrue(alice.received.contains(text("performkiss", "")));
		assertFalse(bob.received.contains(text("selfkissbc", "")));
	}

	@Test
	void unknownTargetIsNamedAsWritten() {
		// Zed is not online, so no one receives the get text, yet the messages name the target as
		// typed.
		server.dispatch("alice hug Zed");
		assertTrue(alice.received.contains(text("youhug", "Zed")));
		assertTrue(carol.received.contains(text("hugbc", "Zed")));
		assertFalse(bob.received.contains(text("gethug", "")));
	}

	@Test
	void switchIsOnForYesEvenUnquotedAndOffForOff() throws Exception {
		// SnakeYAML reads an unquoted yes as Boolean true, so getString yields "true"; the quoted
		// 'off' stays text.
		edit("allowhugsound", "yes");
		edit("allowhugparticle", "'off'");
		server.dispatch("alice hug bob");
		assertTrue(bob.received.contains(text("gethug", "bob")));
		// One sound each for sender and target.
		assertEquals(2, lines(alice, "sound ") + lines(bob, "sound "));
		assertEquals(0, lines(alice, "particle ") + lines(bob, "particle "));
	}
}
