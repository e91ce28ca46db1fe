/*
 * Checks CMPlugin's wiring at enable time and afterwards: finding the server's command map,
 * creating player data files, the metadata registry, binding executors, run-time aliases, and
 * dropping executors when their plug-in is disabled. Each test starts from the fresh server and
 * cleared plugins folder that ServerHarness gives it.
 */
package me.lanmerio.commandmetadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import me.lanmerio.commandmetadata.CMPlugin.CMCommandMap;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class CMPluginTest extends ServerHarness {
    
    @Test
    public void enableFindsTheCommandMapAndLoadsPlayersOnlineAndJoining() throws Exception {
        // Alice joins before CommandMetadata is enabled and Bob after, so the two files show that
        // both already-online players and new joiners are loaded.
        server.runLine("join Alice");
        enable();
        server.runLine("join Bob");
        
        assertNotNull(CMPlugin.getCmdMap());
        assertTrue(new File("plugins/CommandMetadata/PlayerData/Alice.nbt").isFile());
        assertTrue(new File("plugins/CommandMetadata/PlayerData/Bob.nbt").isFile());
    }
    
    @Test
    public void metadataRegistryRefusesTakenNames() throws Exception {
        enable();
        CommandMetadataManager manager = CMPlugin.getMetadataManager();
        CommandMetadata greet = command("greet", CommandType.OPTIONAL, 0, false, "hi");
        
        assertSame(greet, manager.getCommandMetadata("greet"));
        // Reusing the name greet is refused.
        assertFalse(manager.registerCommandMetadata(new CommandMetadata("greet", null, "", "", null, CommandType.OPTIONAL, 0, false, caller)));
        // An alias equal to an existing command name is refused too, and neither refusal replaces
        // or adds an entry.
        assertFalse(manager.registerCommandMetadata(new CommandMetadata("wave", null, "", "", new String[] { "greet" }, CommandType.OPTIONAL, 0, false, caller)));
        assertSame(greet, manager.getCommandMetadata("greet"));
        assertNull(manager.getCommandMetadata("wave"));
    }
    
    @Test
    public void executorPutsItsCommandsInTheCommandMapAndRefusesUnknownOnes() throws Exception {
        enable();
        CommandMetadata greet = command("greet", CommandType.OPTIONAL, 0, false, "hi");
        // "unknown" has no metadata, so it is logged and skipped while greet is still bound.
        Recorder exe = new Recorder(caller, "greet", "unknown");
        server.runLine("greet a");
        // The alias hi reaches the same executor, with hi as the label.
        server.runLine("hi b");
        
        assertEquals(Arrays.asList("optional greet a", "optional hi b"), exe.calls);
        // The permission given in the metadata is set on the bound command.
        assertEquals("test.greet", greet.getCommand().getPermission());
        assertTrue(logged.contains("COMMAND NOT FOUND: unknown"));
        assertTrue(logged.contains("Attempted command register failed: \"unknown\" is not a registered command!"));
    }
    
    @Test
    public void aliasesAreSetAndRemovedAtRunTime() throws Exception {
        enable();
        command("greet", CommandType.OPTIONAL, 0, false, "hi");
        Recorder exe = new Recorder(caller, "greet");
        CMCommandMap map = CMPlugin.getCmdMap();
        
        // hi is taken as greet's alias, while wave is free.
        assertFalse(map.checkAliasAvailable("hi"));
        assertTrue(map.checkAliasAvailable("wave"));
        map.setAlias("greet", "wave");
        server.runLine("wave a");
        map.removeAlias("wave");
        // Clears output so only the second wave's reply is checked.
        printed();
        // After removeAlias the server no longer knows wave, so the executor gets no second call.
        server.runLine("wave b");
        
        assertEquals(Arrays.asList("optional wave a"), exe.calls);
        assertTrue(printed().contains("Unknown command"));
    }
    
    @Test
    public void disablingAPluginDeactivatesAndDropsOnlyItsExecutors() throws Exception {
        enable();
        JavaPlugin other = plugin("Other");
        command("greet", CommandType.OPTIONAL, 0, false);
        command("wave", CommandType.OPTIONAL, 0, false);
        Recorder mine = new Recorder(caller, "greet");
        Recorder theirs = new Recorder(other, "wave");
        // Only Other's executor gets deactivate and leaves the shared exes list; Caller's executor
        // stays, with no calls.
        server.runLine("disable Other");
        
        assertEquals(Collections.emptyList(), mine.calls);
        assertEquals(Arrays.asList("deactivate"), theirs.calls);
        assertTrue(CMCmdExe.exes.contains(mine));
        assertFalse(CMCmdExe.exes.contains(theirs));
    }
    
}
