#!/usr/bin/env bash
# The start command: the app under Robolectric (its host here) against the backend stand-in
# (src/test/kotlin/fortuna/vegas/android/StartApp.kt): prints the screen reached, saves target/start/screen.png.
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtestOutputToFile=false "$@"
