/*
 * Checks how a CMCmdExe handles a command before and after calling its methods: the minimum
 * argument count, routing by command type, showing usage on false or thrown results, logging to
 * commands.log, config files, player lookup and argument rules. Each test enables CommandMetadata
 * and a caller plug-in through ServerHarness, registers metadata with command() and builds an
 * executor. It then drives the server by typed lines or calls execute directly, and reads what was
 * printed or logged.
 */
package me.lanmerio.commandmetadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.lanmerio.commandmetadata.argumentvalidation.ArgumentRuleset;
import me.lanmerio.commandmetadata.argumentvalidation.rules.BasicArgumentRule;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

public class CMCmdExeTest extends ServerHarness {
    
    @Test
    public void tooFewArgumentsStopTheCommand() throws Exception {
        enable();
        command("greet", CommandType.OPTIONAL, 1, false);
        Recorder exe = new Recorder(caller, "greet");
        // greet requires one argument, so the bare line is refused before the executor records
        // anything.
        server.runLine("greet");
        
        assertTrue(printed().contains("You have not supplied enough arguments for that command!"));
        assertEquals(Collections.emptyList(), exe.calls);
    }
    
    @Test
    public void eachCommandTypeRoutesToItsMethodOrTellsTheWrongSender() throws Exception {
        enable();
        server.runLine("join Alice");
        command("opt", CommandType.OPTIONAL, 0, false);
        command("play", CommandType.REQUIRES_PLAYER, 0, false);
        command("cons", CommandType.REQUIRES_CONSOLE, 0, false);
        command("diff", CommandType.DIFFERENTIATE, 0, false);
        Recorder exe = new Recorder(caller, "opt", "play", "cons", "diff");
        // Drops the join output so only the lines below are checked.
        printed();
        // Lines without "as" run from the console. Console "opt" and Alice's "opt" both go to
        // optionalCommand, while console "play" and Alice's "cons" are refused. "diff" goes to
        // consoleCommand from the console and to playerCommand from Alice, giving the six recorded
        // calls.
        for (String line : new String[] { "opt", "as Alice opt", "as Alice play", "play", "cons", "as Alice cons", "diff", "as Alice diff" }) {
            server.runLine(line);
        }
        
        assertEquals(Arrays.asList("optional opt", "optional opt", "player play", "console cons", "console diff", "player diff"), exe.calls);
        String printed = printed();
        assertTrue(printed.contains("\nYou are not a player, this command requires you to be a player"));
        assertTrue(printed.contains("[Alice] You are not a console, this command requires the console!"));
        // A refusal for the wrong sender type does not print the usage.
        assertFalse(printed.contains("usage"));
    }
    
    @Test
    public void falseUnhandledOrThrowingCommandsShowTheUsage() throws Exception {
        enable();
        command("fails", CommandType.OPTIONAL, 0, false);
        command("unhandled", CommandType.OPTIONAL, 0, false);
        command("throws", CommandType.OPTIONAL, 0, false);
        new Recorder(caller, "fails").result = false;
        // A plain CMCmdExe overrides nothing, and the test expects its use to be logged like a
        // thrown exception, with the usage shown.
        new CMCmdExe("unhandled", caller, "unhandled");
        new CMCmdExe("throws", caller, "throws") {
            
            @Override
            public boolean optionalCommand(CommandSender sender, CommandMetadata cmd, String label, String[] args) {
                throw new IllegalStateException();
            }
            
        };
        server.runLine("fails");
        server.runLine("unhandled");
        server.runLine("throws a b");
        
        String printed = printed();
        assertTrue(printed.contains("/fails usage") && printed.contains("/unhandled usage") && printed.contains("/throws usage"));
        // The log names the command, its label and the arguments joined by spaces, which is empty
        // when there are none.
        assertTrue(logged.contains("Exception thrown on command: unhandled\nLabel: unhandled\nArgs: "));
        assertTrue(logged.contains("Exception thrown on command: throws\nLabel: throws\nArgs: a b"));
    }
    
    @Test
    public void loggedCommandsAreAppendedToCommandsLog() throws Exception {
        enable();
        command("logged", CommandType.OPTIONAL, 0, true);
        command("quiet", CommandType.OPTIONAL, 0, false);
        new Recorder(caller, "logged", "quiet");
        server.runLine("logged a b");
        server.runLine("quiet c");
        server.runLine("logged d");
        
        // The path is relative to the working directory, whose plugins folder ServerHarness clears
        // before each test; "quiet" is not logged, so two lines remain.
        List<String> lines = Files.readAllLines(Paths.get("plugins/CommandMetadata/commands.log"));
        assertEquals(2, lines.size());
        // Each line starts with the [yyyy-MM-dd HH:mm:ss] timestamp, followed by the sender, the
        // full line with its label in parentheses, the return value and whether the sender was the
        // console.
        assertTrue(lines.get(0).matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] Logged command executed by user: CONSOLE: /logged a b \\(logged\\)\\. Command returned true and user Is Console\\."));
        assertTrue(lines.get(1).contains(": /logged d (logged)."));
    }
    
    @Test
    public void configIsCreatedSavedAndReadBack() throws Exception {
        enable();
        // The config file is created in the data folder, which must exist first.
        caller.getDataFolder().mkdirs();
        CMCmdExe exe = new CMCmdExe("config", caller);
        
        // loadConfig returns true when the file was new; the second executor finds the file, gets
        // false and reads count back as 3.
        assertTrue(exe.loadConfig("test.yml"));
        exe.getConfig().set("count", 3);
        exe.saveConfig();
        CMCmdExe fresh = new CMCmdExe("config", caller);
        assertFalse(fresh.loadConfig("test.yml"));
        assertEquals(3, fresh.getConfig().getInt("count"));
    }
    
    @Test
    public void playerLookupPrefersExactNamesAndReportsFailures() throws Exception {
        enable();
        // Bob ends up offline, while Alice, Alina and Al are online.
        for (String line : new String[] { "join Bob", "quit Bob", "join Alice", "join Alina", "join Al" }) {
            server.runLine(line);
        }
        Player al = Bukkit.getPlayerExact("Al");
        CMCmdExe exe = new CMCmdExe("lookup", caller);
        printed();
        
        // "AL" equals Al's name ignoring case. "ali" matches both Alice and Alina and prints the
        // too-many message, and "zed" prints not found. "bo" falls back to the offline Bob with no
        // message, hence only two printed lines.
        assertSame(al, exe.getOnlinePlayer("AL", true, al));
        assertNull(exe.getOnlinePlayer("ali", true, al));
        assertNull(exe.getOnlinePlayer("zed", true, al));
        assertEquals("Bob", exe.getOnlineOfflinePlayer("bo", true, al).getName());
        assertEquals("[Al] \u00A7cToo many matches found! Found 2 players whos name contained that string!\n[Al] That player could not be found!\n", printed());
    }
    
    @Test
    public void argumentRulesStopTheCommandWithTheirMessageAndResult() throws Exception {
        enable();
        server.runLine("join Alice");
        CommandMetadata shown = command("shown", CommandType.OPTIONAL, 0, false);
        // "x" makes the rule fail with its message shown and the command return true.
        shown.setDefaultArgs(new ArgumentRuleset(refuse("x", "no x", true, true)));
        CommandMetadata hidden = command("hidden", CommandType.OPTIONAL, 0, false);
        // "y" fails the first rule silently with false; the second rule's "z" is never sent.
        hidden.setDefaultArgs(new ArgumentRuleset(refuse("y", "no y", false, false), refuse("z", "no z", true, true)));
        Recorder exe = new Recorder(caller, "shown", "hidden");
        Player alice = Bukkit.getPlayerExact("Alice");
        printed();
        
        // execute is called directly, so its return value is the outcome the rules chose.
        assertTrue(shown.getCommand().execute(alice, "shown", new String[] { "x" }));
        assertFalse(hidden.getCommand().execute(alice, "hidden", new String[] { "y" }));
        // "a" passes both rules, so only this call reaches the executor.
        assertTrue(hidden.getCommand().execute(alice, "hidden", new String[] { "a" }));
        assertEquals(Arrays.asList("optional hidden a"), exe.calls);
        String printed = printed();
        assertTrue(printed.contains("[Alice] no x"));
        // A false from a failed rule does not print the usage, unlike a false from the executor.
        assertFalse(printed.contains("no y") || printed.contains("usage"));
    }
    
    /** A rule that fails when the first argument is the given one. */
    private static BasicArgumentRule refuse(String argument, String message, boolean show, boolean returnOnFail) {
        // Reads only args[0], so it assumes at least one argument.
        return new BasicArgumentRule(message, show, returnOnFail) {
            
            @Override
            public boolean checkRule(String[] args) {
                return !args[0].equals(argument);
            }
            
        };
    }
    
}
