#!/bin/bash
# The start: builds, runs stubs/server as a program on a free loopback port, then the launcher under
# Robolectric pointed at it (-Dnndj.server); prints the screen reached and writes target/screen.png.
# usage: build/start.sh [PHONE PASSWORD]   (with an account: log in first, so the start finds a saved token)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
rm -f target/server.log
java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.zalrezo.stubserver.ApiServer 0 > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 50); do PORT=$(grep -so "port [0-9]*" target/server.log | head -1 | cut -d' ' -f2 || true); [ -n "$PORT" ] && break; sleep 0.2; done
ARGS=(-Dnndj.server=http://127.0.0.1:$PORT/)
[ $# -ge 2 ] && ARGS+=(-Dnndj.phone="$1" -Dnndj.password="$2")
mvn -B -q -Dstyle.color=never surefire:test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false "${ARGS[@]}" | grep -E '(LOGGED IN|SCREEN|TEXTS|PNG):' | sed 's/^.*\(LOGGED IN\|SCREEN\|TEXTS\|PNG\):/\1:/'
