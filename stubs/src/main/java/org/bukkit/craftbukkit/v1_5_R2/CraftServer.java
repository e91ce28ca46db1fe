// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit.craftbukkit.v1_5_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its command map, plug-ins, online players and console. main starts it with the
 * plug-in jars named on the command line, then reads console lines until stop or the end of input.
 */
public class CraftServer implements Server {

    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final PluginClassLoader loader = new PluginClassLoader();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /**
     * Bukkit's server starts from its own launcher class and loads plug-ins from the plugins
     * folder, not from command-line arguments.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        for (String jar : args) {
            server.enablePlugin(server.loadPlugin(new File(jar)));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.runLine(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /** Loads a plug-in jar or class folder by its plugin.yml, into the one class loader of all plug-ins. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URL url = file.toURI().toURL();
        Map<String, Object> description;
        try (URLClassLoader own = new URLClassLoader(new URL[] { url }, null);
                InputStream yml = own.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(yml);
        }
        // All plug-ins share this one class loader, while Bukkit gives each plug-in its own.
        loader.addURL(url);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.setName((String) description.get("name"));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugins.remove(plugin);
        // Here onDisable runs before PluginDisableEvent; Bukkit calls the event first and then
        // onDisable.
        plugin.onDisable();
        pluginManager.callEvent(new PluginDisableEvent(plugin));
        pluginManager.unregisterEvents(plugin);
    }

    /** Online players quit, then plug-ins are disabled, the last loaded first. */
    public void stop() {
        for (String name : new ArrayList<String>(players.keySet())) {
            runLine("quit " + name);
        }
        List<JavaPlugin> loaded = new ArrayList<JavaPlugin>(plugins);
        Collections.reverse(loaded);
        for (JavaPlugin plugin : loaded) {
            disablePlugin(plugin);
        }
    }

    /** One console line: join, quit, as, disable, or a console command. */
    public void runLine(String line) {
        String[] words = line.trim().split("\\s+", 3);
        String name = words.length > 1 ? words[1] : "";
        if (words[0].equals("join") && !players.containsKey(name)) {
            players.put(name, new OnlinePlayer(name));
            pluginManager.callEvent(new PlayerJoinEvent(players.get(name)));
        } else if (words[0].equals("quit") && players.containsKey(name)) {
            pluginManager.callEvent(new PlayerQuitEvent(players.get(name)));
            players.remove(name);
        } else if (words[0].equals("as") && players.containsKey(name) && words.length > 2) {
            dispatch(players.get(name), words[2]);
        } else if (words[0].equals("disable")) {
            for (JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins)) {
                if (plugin.getName().equals(name)) {
                    disablePlugin(plugin);
                }
            }
        } else if (!line.trim().isEmpty()) {
            dispatch(console, line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) {
            sender.sendMessage("Unknown command");
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    @Override
    public Player getPlayerExact(String name) {
        // Names match exactly, case included, whereas Bukkit's getPlayerExact ignores case.
        return players.get(name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = players.get(name);
        return player != null ? player : () -> name;
    }

    private static class PluginClassLoader extends URLClassLoader {

        PluginClassLoader() {
            super(new URL[0], CraftServer.class.getClassLoader());
        }

        @Override
        protected void addURL(URL url) {
            super.addURL(url);
        }
    }

    /** Messages to a player print as [NAME] message. */
    private static class OnlinePlayer implements Player {

        private final String name;

        OnlinePlayer(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public boolean isOp() {
            return false;
        }
    }
}
