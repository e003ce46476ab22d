#!/usr/bin/env bash
# Builds the plug-in and starts it in a Spigot 1.8.8 server in server/ (accepts the Minecraft EULA).
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q dependency:copy -Dartifact=com.github.azbh111:spigot-1.8.8:R -DoutputDirectory=server
mkdir -p server/plugins/PluginMetrics
cp target/VoidTeleport-1.0.jar server/plugins/
cd server
[ -f eula.txt ] || echo eula=true > eula.txt
[ -f server.properties ] || printf 'server-ip=127.0.0.1\nonline-mode=false\n' > server.properties
[ -f plugins/PluginMetrics/config.yml ] || echo 'opt-out: true' > plugins/PluginMetrics/config.yml
exec java -cp spigot-1.8.8-R.jar org.bukkit.craftbukkit.Main nogui
