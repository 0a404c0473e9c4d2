#!/usr/bin/env bash
# Starts HelloMidlet as a phone runs it: BlueCove's emulated Bluetooth radio, the DemoBoard stand-in
# on it, and the MIDlet suite in MicroEmulator. Closing MicroEmulator ends the other two.
# Usage: ./start.sh [inputs]  inputs: the board's input levels, channel 1 first (for example 1010; 0000 by default)
# BLUECOVE_EMU_PORT: the port of the emulator server on loopback (8090 by default).
set -eu
cd "$(dirname "$0")"
port=${BLUECOVE_EMU_PORT:-8090}
[ -f target/HelloMidlet.jar ] || mvn -q -B package -DskipTests
[ -f target/classpath ] || mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=target/classpath
cp=$(cat target/classpath)
bluetooth="-Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryHost=localhost -Dbluecove.emu.rmiRegistryPort=$port"
java -Djava.rmi.server.hostname=localhost -cp "$cp" com.intel.bluetooth.emu.EmuServer --port "$port" &
server=$!
trap 'kill $server' EXIT
until (echo >"/dev/tcp/localhost/$port") 2>/dev/null; do sleep 0.2; done
java $bluetooth -cp "target/classes:$cp" demoboard.DemoBoard "${1:-0000}" &
board=$!
trap 'kill $board; wait $board || true; kill $server' EXIT
java $bluetooth -cp "$cp" org.microemu.app.Main target/HelloMidlet.jar
