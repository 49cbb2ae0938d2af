#!/usr/bin/env bash
# Starts the stand-in game server (stubs/server) on 127.0.0.1 and the game in MicroEmulator's window.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-19149}
mvn -q -DskipTests test-compile
EMU=$(mvn -q -B dependency:build-classpath -Dmdep.includeArtifactIds=microemulator -Dmdep.outputFile=target/emu.classpath >/dev/null && cat target/emu.classpath)
java -cp target/test-classes stubs.GameServer --port "$PORT" --data stubs/server/data <&0 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
java -Dterrain.server=127.0.0.1:$PORT -cp "$EMU:target/classes" org.microemu.app.Main --appclasspath target/classes selnoVo.TerrainMidlet
