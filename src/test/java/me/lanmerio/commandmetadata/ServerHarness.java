/*
 * Gives every test a fresh server. Before each test it clears the plugins folder, captures
 * System.out and every root-logger message, and installs a new CraftServer as Bukkit's server;
 * after each test it stops the server and restores both. enable() must run before command(), since
 * command() registers through CMPlugin's manager and names the caller plug-in. printed() drains
 * the captured output, and Recorder is an executor that records its calls.
 */
package me.lanmerio.commandmetadata;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;

/**
 * Starts the stand-in server in-process for each test, in a working directory under target/, and loads CommandMetadata
 * from target/classes by its plugin.yml, as the server does. Keeps what is printed and what is logged.
 */
public abstract class ServerHarness {
    
    protected CraftServer server;
    protected JavaPlugin caller;
    /**
     * Holds the message text of each record reaching the root logger, e.g. the exception reports
     * that CMCmdExe logs.
     */
    protected final List<String> logged = new ArrayList<String>();
    
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real output, saved so it can be restored after each test.
     */
    private final PrintStream stdout = System.out;
    private final Handler handler = new Handler() {
        
        @Override
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }
        
        @Override
        public void flush() {
        }
        
        @Override
        public void close() {
        }
        
    };
    
    @Before
    public void startServer() {
        // Without this, earlier tests' data files, configs and commands.log would leak into this
        // one; the path is relative to the working directory.
        deleteAll(new File("plugins"));
        // Autoflush writes each println straight into out.
        System.setOut(new PrintStream(out, true));
        // Records from other loggers reach this handler through the root logger.
        Logger.getLogger("").addHandler(handler);
        server = new CraftServer();
        Bukkit.setServer(server);
    }
    
    @After
    public void stopServer() {
        server.stop();
        System.setOut(stdout);
        // Removing the handler keeps handlers from piling up on the root logger across tests.
        Logger.getLogger("").removeHandler(handler);
    }
    
    /** Enables CommandMetadata, then a calling plug-in named Caller. */
    protected void enable() throws Exception {
        // Loads CommandMetadata from the directory or jar holding CMPlugin's class and enables it
        // before the caller.
        server.enablePlugin(server.loadPlugin(new File(CMPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
        caller = plugin("Caller");
    }
    
    protected JavaPlugin plugin(String name) {
        // The empty anonymous body is needed because JavaPlugin is abstract.
        JavaPlugin plugin = new JavaPlugin() {};
        plugin.setName(name);
        server.enablePlugin(plugin);
        return plugin;
    }
    
    /** Registers the metadata of a command of the calling plug-in, with permission test.NAME and usage /NAME usage. */
    protected CommandMetadata command(String name, CommandType type, int minArgs, boolean log, String... aliases) {
        // The metadata is owned by caller, so enable() must have run first.
        CommandMetadata meta = new CommandMetadata(name, "test." + name, "", "/" + name + " usage", aliases, type, minArgs, log, caller);
        CMPlugin.getMetadataManager().registerCommandMetadata(meta);
        return meta;
    }
    
    /** What was printed since the last call. */
    protected String printed() {
        String printed = out.toString();
        // Resetting means the next call returns only later output.
        out.reset();
        return printed;
    }
    
    private static void deleteAll(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // deleting a missing file fails quietly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
    
    /** An executor that records each call as "method label args". */
    public static class Recorder extends CMCmdExe {
        
        public final List<String> calls = new ArrayList<String>();
        /**
         * The value each command method returns; setting it to false makes CMCmdExe show the
         * usage.
         */
        public boolean result = true;
        
        public Recorder(JavaPlugin plugin, String... cmds) {
            super("recorder", plugin, cmds);
        }
        
        private boolean record(String method, String label, String[] args) {
            // trim drops the trailing space when there are no arguments, giving "optional greet"
            // rather than "optional greet ".
            calls.add((method + " " + label + " " + String.join(" ", args)).trim());
            return result;
        }
        
        @Override
        public boolean optionalCommand(CommandSender sender, CommandMetadata cmd, String label, String[] args) {
            return record("optional", label, args);
        }
        
        @Override
        public boolean playerCommand(Player sender, CommandMetadata cmd, String label, String[] args) {
            return record("player", label, args);
        }
        
        @Override
        public boolean consoleCommand(ConsoleCommandSender sender, CommandMetadata cmd, String label, String[] args) {
            return record("console", label, args);
        }
        
        @Override
        public void deactivate() {
            calls.add("deactivate");
        }
        
    }
    
}
