#!/usr/bin/env bash
# Starts the stand-in server (stubs/) with the built plug-ins, in the working folder ./run
# (or $RUN_DIR). Build first: mvn -q package -DskipTests. Type console lines; "stop" ends it.
set -e
top=$(cd "$(dirname "$0")" && pwd)
dir=${RUN_DIR:-$top/run}
mkdir -p "$dir/plugins"
for jar in "$top"/0*/target/*.jar; do cp "$jar" "$dir/plugins/"; done
cd "$dir"
exec java -cp "$top/stubs/target/stubs-1.0-SNAPSHOT.jar:$top/stubs/target/lib/*" standin.StandIn "$@"
