#!/bin/bash
# Starts GreeYou under Robolectric from its launcher intent, with the update server stand-in
# (stubs/update-server) running on this machine and APIs.BASE_URL pointed at it, and prints what
# the screen shows. The stand-in serves the build's resource package as the newer "APK".
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
java stubs/update-server/UpdateServer.java target/android/resources.ap_ 28 2.0.8_231030 > target/update-server.out &
SERVER=$!
trap 'kill $SERVER' EXIT
for i in $(seq 100); do [ -s target/update-server.out ] && break; sleep 0.2; done
BASE_URL=$(head -1 target/update-server.out)
echo "update server stand-in at $BASE_URL"
mvn -B -q surefire:test -Dtest=StartApp -Dgreeyou.baseUrl="$BASE_URL" > target/start.out 2>&1 \
  || { cat target/start.out; exit 1; }
grep -aE '(== |web view loaded|JavaScript interface|screen:|dialog:|toast:)' target/start.out | sed 's/^\x1b\[0m//'
