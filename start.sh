#!/usr/bin/env bash
# Starts the stand-in server (stubs/) with the built plug-ins, in the working folder ./run
# (or $RUN_DIR). Build first: mvn -q package -DskipTests. Type console lines; "stop" ends it.
set -e
top=$(cd "$(dirname "$0")" && pwd)
dir=${RUN_DIR:-$top/run}
mkdir -p "$dir/plugins"
for jar in "$top"/{uuidapi,bullion,quicktools,swearfilter,quicktoolsconverter}/target/*.jar; do cp "$jar" "$dir/plugins/"; done
cd "$dir"
cp="$top/stubs/target/stubs-1.0-SNAPSHOT.jar:$top/stubs/target/lib/*"
# The web stand-in (standin.WebServer, files in web/) runs beside the server, on $WEB_PORT or a free port;
# the server's JVM reaches the plug-ins' web addresses through it as its HTTP proxy.
# web.log is emptied first, so the port read below is this run's.
: > web.log
java -cp "$cp" standin.WebServer "${WEB_PORT:-0}" > web.log 2>&1 &
web=$!
trap 'kill $web 2>/dev/null' EXIT
port=
for i in $(seq 100); do
	port=$(sed -n 's/.*127\.0\.0\.1:\([0-9]*\).*/\1/p' web.log)
	[ -n "$port" ] && break
	sleep 0.1
done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "$cp" standin.StandIn "$@"
